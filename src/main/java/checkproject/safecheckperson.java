package checkproject;

import allactivity.SortModel;
import allactivity.otherChaner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.HashMap;
import java.util.List;

/**
 * Person picker for a draft question. Extras: "tempsaveint" 1 rectifier, 2 certifier (single
 * choice), 3 cc list (several); "tempsavestring" the names already chosen. Confirm hands the choice
 * to stagingsortadapter.getchecktrue, which posts it to the caller's handler.
 */
public class safecheckperson extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_chooser_activity);
        Bundle extras = getIntent().getExtras();
        int save = extras == null ? 0 : extras.getInt("tempsaveint");
        String chosen = extras == null ? null : extras.getString("tempsavestring");
        TextView title_center = (TextView) findViewById(R.id.title_center);
        if (save == 1) {
            title_center.setText("选择整改人");
        } else if (save == 2) {
            title_center.setText("选择验收人");
        } else {
            title_center.setText("选择抄送人");
        }
        findViewById(R.id.back_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        List<SortModel> persons = otherChaner.loadPersons(this);
        // A kept selection belongs to the list it was made on; drop it when the list has changed.
        HashMap<Integer, Boolean> kept = save == 1 ? stagingsortadapter.oneSelected
                : save == 2 ? stagingsortadapter.twoSelected : save == 3 ? stagingsortadapter.threeSelected : null;
        if (kept != null && kept.size() != persons.size()) {
            kept.clear();
        }
        stagingsortadapter adapter = new stagingsortadapter(this, persons, save, chosen == null ? "" : chosen, true);
        listView.setAdapter(adapter);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stagingsortadapter.getchecktrue();
                finish();
            }
        });
    }

    /**
     * 清空已选人员
     */
    public void Deleterdata() {
        stagingsortadapter.DataClear();
    }
}
