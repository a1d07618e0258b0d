/*
 * Lists the drafts stored on the device for the save type read from "stype", and opens a chosen
 * draft in TempReportProblemContent through Main.switchFg. Drafts are reloaded when the screen is
 * created, on every resume, and when a message with what == 1 reaches the handler registered with
 * MG under "updataTemp". onDestroy removes that handler from MG's map again.
 */
package allactivity;

import zentaNia.Model;

import alladapter.DraftAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import bean.SpecifiedQuestionBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import draft.TempReportProblemContent;

import java.util.ArrayList;

import utils.ReadMyData;
import utils.Tools;

public class MyEndTaskActivity extends TaskBaseActivity implements DraftAdapter.OnItemListener {

    private ListView lv_receiver;
    private int savetype;
    private ArrayList<Model> setData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receiver_list);

        initData();
    }

    private void initData() {
        // savetype must be set before readTempPositionData runs, because it selects which drafts
        // are loaded.
        savetype = new Tools().getNumber(this, "stype");
        initView();
        readTempPositionData();

        // Other screens can post what == 1 to this key to make the list reload; any other what
        // value is ignored.
        MG.getMg().setHandler("updataTemp", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        readTempPositionData();
                        break;

                }
            }
        });
    }

    private void initView() {
        lv_receiver = (ListView) findViewById(R.id.lv_receiver);
    }

    //读取草稿
    private void readTempPositionData() {
        ReadMyData myData = new ReadMyData(this);
        try {
            // A null result is turned into an empty list, so the adapter is still built, with zero
            // rows.
            ArrayList<SpecifiedQuestionBean> arrayLink = myData.getDraftData(savetype);
            if (arrayLink == null) {
                arrayLink = new ArrayList<>();
            }
            loadAdapter(arrayLink);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }


    //适配器
    private void loadAdapter(ArrayList<SpecifiedQuestionBean> beans) {
        try {
            // The adapter attaches itself through setListView instead of ListView.setAdapter, and
            // row taps come back to this activity's itemSelect.
            DraftAdapter adapter = new DraftAdapter(this, beans);
            adapter.setListView(lv_receiver);
            adapter.setOnItemListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemSelect(SpecifiedQuestionBean specBean) {
        TempReportProblemContent targetFg = new TempReportProblemContent();
        Bundle bundle = new Bundle();
        // The draft goes to the fragment as a Serializable argument under the key
        // "SpecifiedQuestionBean".
        bundle.putSerializable("SpecifiedQuestionBean", specBean);
        targetFg.setArguments(bundle);
        Main.switchFg(targetFg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MG.getMg().getHD().remove("updataTemp");
    }

    @Override
    public void onResume() {
        super.onResume();
        readTempPositionData();//读取草稿
    }


}
