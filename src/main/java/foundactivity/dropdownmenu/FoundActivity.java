package foundactivity.dropdownmenu;

import alladapter.DropMenuNewAdapter;
import alladapter.PayAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import details.HasComplete;

import founddata.entity.FilterUrl;

import java.util.ArrayList;
import java.util.List;

import newbean.WaitThinkBean;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import utils.Tools;

import widget.AutoListView;
import widget.ParmsJsons;

/**
 * "统计报表": the questions of a project over a period (Question_ReportForProject), filtered by
 * the "项目" and "时间" menus of DropMenuNewAdapter (prefs dropprojectid and newchecktimetype,
 * cleared on entry and on leaving). A tap closes the report and opens the question in Main.
 */
public class FoundActivity extends Activity implements OnFilterDoneListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private DropDownMenu dropDownMenu;
    private AutoListView lv_pay;
    private PayAdapter adapter;
    private List<WaitThinkBean> list = new ArrayList<WaitThinkBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demofoundactivity);
        cleardata();
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        lv_pay = (AutoListView) findViewById(R.id.mFilterContentView);
        findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new PayAdapter(this, list);
        lv_pay.setAdapter(adapter);
        lv_pay.setOnRefreshListener(this);
        lv_pay.setOnLoadListener(this);
        lv_pay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 位置 0 是列表头部
                if (position >= 1 && position <= list.size()) {
                    HasComplete target = new HasComplete();
                    Bundle bundle = new Bundle();
                    bundle.putString("payadapter", list.get(position - 1).getQuestionid());
                    target.setArguments(bundle);
                    Main.switchFg(target);
                    finish();
                }
            }
        });
        String[] titleList = {"项目", "时间"};
        dropDownMenu.setMenuAdapter(new DropMenuNewAdapter(this, titleList, this));
        getData();
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        dropDownMenu.close();
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoad() {
        // The report comes in one piece, there is no next page.
        lv_pay.setResultSize(0);
    }

    @Override
    protected void onDestroy() {
        FilterUrl.instance().clear();
        cleardata();
        super.onDestroy();
    }

    private void cleardata() {
        Tools.insertXml("dropprojectid", "");
        Tools.insertXml("newchecktimetype", "");
    }

    private void getData() {
        String[] params = new String[]{
                "Question_ReportForProject",
                "companyid," + Tools.getXml("companyid"),
                "projectinfoid," + Tools.getXml("dropprojectid"),
                "checktimetype," + Tools.getXml("newchecktimetype")
        };
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> pair) {
                ArrayList<WaitThinkBean> result = null;
                try {
                    if (!"empty".equals(pair.second)) {
                        result = ParmsJsons.stringToGson(pair.second, new TypeToken<ArrayList<WaitThinkBean>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.clear();
                if (result != null) {
                    list.addAll(result);
                }
                adapter.notifyDataSetChanged();
                lv_pay.onRefreshComplete();
                lv_pay.setResultSize(0);
            }
        }, "", true).execute(params);
    }
}
