/*
 * Lists the locally stored problems of one save type, 1 for drafts and 2 for problems, taken from
 * the "savetype" argument, and opens TempReportProblemContent for a tapped item. The list is
 * reloaded from ReadMyData on every resume. It is also reloaded when a message with what 1 reaches
 * the Handler registered with MG under "updataTemp", which onDestroy removes again.
 */
package draft;

import alladapter.DraftAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import bean.SpecifiedQuestionBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;

import common.BaseFragment;

import java.util.ArrayList;

import utils.ReadMyData;

public class TempReport extends BaseFragment implements DraftAdapter.OnItemListener {
    private ListView list = null;
    private int savetype = 1;//离线问题是草稿 1  还是 问题 2

    @Override
    public int getSourseView() {
        return R.layout.fragment_report;
    }

    @Override
    public void createData() {
        try {
            // Defaults to 1 when the argument is absent. An exception anywhere in this setup is
            // only printed, and the steps after it do not run.
            savetype = getArguments().getInt("savetype", 1);
            initView();
            setBack();
            MG.getMg().setHandler("updataTemp", new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        readTempPositionData();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The title is shown only when the bundle supplies one, as the draft path in ReportPerson
        // does.
        if (!(getFgBundle().getString("title") == null)) {
            TextView text_center = (TextView) mainView.findViewById(R.id.text_center);
            text_center.setText(getFgBundle().getString("title"));
        }
        list = (ListView) mainView.findViewById(R.id.list);
    }

    private void readTempPositionData() {
        ReadMyData myData = new ReadMyData(getActivity());
        try {
            ArrayList<SpecifiedQuestionBean> arrayLink = myData.getDraftData(savetype);
            // A null result becomes an empty list, so an adapter is still built.
            if (arrayLink == null) {
                arrayLink = new ArrayList<SpecifiedQuestionBean>();
            }
            loadAdapter(arrayLink);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    private void loadAdapter(ArrayList<SpecifiedQuestionBean> beans) {
        try {
            // A new DraftAdapter is created on every reload, and this fragment is its item
            // listener.
            DraftAdapter adapter = new DraftAdapter(getActivity(), beans);
            adapter.setListView(list);
            adapter.setOnItemListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemSelect(SpecifiedQuestionBean bean) {
        // The chosen bean is passed to the detail screen under "SpecifiedQuestionBean".
        TempReportProblemContent targetFg = new TempReportProblemContent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SpecifiedQuestionBean", bean);
        targetFg.setArguments(bundle);
        Main.switchFg(targetFg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the Handler registered in createData, so MG no longer holds this fragment's
        // Handler.
        MG.getMg().getHD().remove("updataTemp");
    }

    @Override
    public void onResume() {
        super.onResume();
        readTempPositionData();
    }


}
