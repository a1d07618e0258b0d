package sanji.cascadingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;

import java.util.ArrayList;

import newbean.FiletxtBean;

import utils.ReadBaseData;
import utils.Tools;

/**
 * Three-level cascading menu of question categories, read from the local base data: a first-level
 * pick fills the second column, a second-level pick fills the third, and a third-level pick is
 * posted to the "QuestiontypeActivity" handler under "Questiontypethrees" before the screen closes.
 * Extras: "title" (screen title).
 */
public class MainListActivity extends Activity {
    private ListView lv_one, lv_two, lv_three;
    private ReadBaseData readData;
    private ArrayList<FiletxtBean.QuestiontypeonesBean> ones = new ArrayList<>();
    private ArrayList<FiletxtBean.QuestiontypetwosBean> twos = new ArrayList<>();
    private ArrayList<FiletxtBean.QuestiontypethreesBean> threes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cascading_menu_activity);
        TextView title_center = (TextView) findViewById(R.id.title_center);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("title") != null) {
            title_center.setText(extras.getString("title"));
        }
        findViewById(R.id.back_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_one = (ListView) findViewById(R.id.lv_one);
        lv_two = (ListView) findViewById(R.id.lv_two);
        lv_three = (ListView) findViewById(R.id.lv_three);
        lv_one.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_two.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        readData = new ReadBaseData(this);

        // 一级: 当前问题类型(质量1/安全2/设计3)的一级分类
        String savetype = Tools.getXml("savetype");
        if (!"2".equals(savetype) && !"3".equals(savetype)) {
            savetype = "1";
        }
        ones = readData.ReadSqQuestiontype(savetype);
        ArrayList<String> names = new ArrayList<>();
        for (FiletxtBean.QuestiontypeonesBean one : ones) {
            names.add(one.getName());
        }
        lv_one.setAdapter(newAdapter(names));
        showTwos(null);

        lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showTwos(ones.get(position).getId());
            }
        });
        lv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showThrees(twos.get(position).getId());
            }
        });
        lv_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Handler handler = MG.getMg().getHandler("QuestiontypeActivity");
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Questiontypethrees", threes.get(position));
                    Message msg = new Message();
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        readData.close();
        super.onDestroy();
    }

    /** 二级: null 时清空二级和三级 */
    private void showTwos(String typeoneid) {
        twos = typeoneid == null ? new ArrayList<FiletxtBean.QuestiontypetwosBean>() : readData.ReadSqQuestionTwos(typeoneid);
        ArrayList<String> names = new ArrayList<>();
        for (FiletxtBean.QuestiontypetwosBean two : twos) {
            names.add(two.getName());
        }
        lv_two.clearChoices();
        lv_two.setAdapter(newAdapter(names));
        showThrees(null);
    }

    /** 三级: null 时清空 */
    private void showThrees(String typetwoid) {
        threes = typetwoid == null ? new ArrayList<FiletxtBean.QuestiontypethreesBean>() : readData.ReadSqQuestionThrees(typetwoid);
        ArrayList<String> names = new ArrayList<>();
        for (FiletxtBean.QuestiontypethreesBean three : threes) {
            names.add(three.getName());
        }
        lv_three.setAdapter(newAdapter(names));
    }

    private ArrayAdapter<String> newAdapter(ArrayList<String> names) {
        return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, names);
    }
}
