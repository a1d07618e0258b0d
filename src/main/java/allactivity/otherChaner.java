package allactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import newbean.FileProjectinfobean;

import utils.PinYin2Abbreviation;
import utils.ReadMyData;
import utils.Tools;

/**
 * Person picker of the current project, sorted by the pinyin initial of each name. Extra "rectify"
 * picks the role: 1 rectifier and 2 certifier (single choice), 3 cc list (several). Confirm hands
 * the choice to SortAdapter.getchecktrue, which posts it to the caller's handler.
 */
public class otherChaner extends Activity {
    private int rectify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_chooser_activity);
        rectify = getIntent().getIntExtra("rectify", 0);
        TextView title_center = (TextView) findViewById(R.id.title_center);
        if (rectify == 1) {
            title_center.setText("选择整改人");
        } else if (rectify == 2) {
            title_center.setText("选择验收人");
        } else if (rectify == 3) {
            title_center.setText("选择抄送人");
        } else {
            title_center.setText("选择人员");
        }
        findViewById(R.id.back_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        List<SortModel> persons = loadPersons(this);
        // A kept selection belongs to the list it was made on; drop it when the list has changed.
        HashMap<Integer, Boolean> kept = rectify == 1 ? SortAdapter.oneSelected
                : rectify == 2 ? SortAdapter.twoSelected : rectify == 3 ? SortAdapter.threeSelected : null;
        if (kept != null && kept.size() != persons.size()) {
            SortAdapter.DeleterData(rectify);
        }
        SortAdapter adapter = new SortAdapter(this, persons, rectify);
        listView.setAdapter(adapter);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortAdapter.getchecktrue();
                finish();
            }
        });
    }

    /**
     * 清空已选人员
     */
    public void cleardata() {
        SortAdapter.onecleardata();
    }

    /**
     * The persons of the current project (prefs "projectId") as SortModel rows: the name, its
     * initial letter (A-Z, otherwise "#") and the user code as id, "#" rows last.
     */
    public static List<SortModel> loadPersons(Activity activity) {
        ReadMyData readMyData = new ReadMyData(activity);
        List<FileProjectinfobean.ProjectpersonsBean> persons = readMyData.FoundName(Tools.getXml("projectId"));
        List<SortModel> models = new ArrayList<>();
        for (FileProjectinfobean.ProjectpersonsBean person : persons) {
            String name = person.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            models.add(new SortModel(name, initialOf(name), person.getUsercode(), null));
        }
        Collections.sort(models, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel a, SortModel b) {
                if (a.getSortLetters().equals(b.getSortLetters())) {
                    return 0;
                }
                if (a.getSortLetters().equals("#")) {
                    return 1;
                }
                if (b.getSortLetters().equals("#")) {
                    return -1;
                }
                return a.getSortLetters().compareTo(b.getSortLetters());
            }
        });
        return models;
    }

    private static String initialOf(String name) {
        String py = PinYin2Abbreviation.cn2py(name.trim());
        String first = TextUtils.isEmpty(py) ? "#" : py.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }
}
