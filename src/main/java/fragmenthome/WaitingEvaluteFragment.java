/*
 * Shows a pull-to-refresh, load-more list of tasks waiting for audit, ten per page, for the stored
 * company, the stored project and the logged-in user. Refresh and load-more set pageindex and call
 * loadData, which waits on a background thread and then calls getNewData. The server callback
 * posts the parsed rows to handler with what 0 to replace the list or 1 to append. handler updates
 * list, tells the AutoListView the load finished and redraws. Tapping a row opens one of four
 * detail fragments chosen by the row's status, passing the row in a Bundle.
 */
package fragmenthome;

import alladapter.PayAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import details.AdjustDetails;
import details.AdjustSuredelay;
import details.Adjustrectify;
import details.Adjustyanshuou;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import newbean.WaitThinkBean;

import taskpage.CommonQuestionBuss;

import utils.Tools;

import widget.AutoListView;
import widget.ParmsJsons;

public class WaitingEvaluteFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {


    private AutoListView lv_pay;

    private List<WaitThinkBean> list = new ArrayList<WaitThinkBean>();
    private PayAdapter adapter;
    public static final int Get_Data = 5;
    /**
     * Created with no looper argument, so it runs on the looper of the thread that creates the
     * fragment; list is changed only here.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Never null here, because getNewData posts an empty list when nothing parses.
            List<WaitThinkBean> result = (List<WaitThinkBean>) msg.obj;
            switch (msg.what) {
                case 0:
                    //刷新数据
                    lv_pay.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                case 1:
                    //加载更多
                    lv_pay.onLoadComplete();
                    list.addAll(result);
                    break;
            }

            // Reports this page's row count to the list view, also for an empty page.
            lv_pay.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getSourseView() {
        return R.layout.list_fragment_item;
    }

    @Override
    public void createData() {

        lv_pay = (AutoListView) mainView.findViewById(R.id.lv_pay);




        lv_pay.setOnItemClickListener(Commissionclick);
        // The adapter is given list, which handler later clears and fills in place before calling
        // notifyDataSetChanged.
        adapter = new PayAdapter(getActivity(), list);
        lv_pay.setAdapter(adapter);
        lv_pay.setOnRefreshListener(this);
        lv_pay.setOnLoadListener(this);
        //加载初始值
        initData();
    }

    /**
     * Current page, starting at 1. onRefresh resets it and onLoad increments it; an empty page
     * does not move it back.
     */
    private int pageindex=1;

    AdapterView.OnItemClickListener Commissionclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions are shifted by one against list: position 1 is list index 0, so tapping
            // position 3 opens list.get(2). Position 0 and positions past the list are ignored.
            if(list==null||position<1||position>list.size()){
                return;
            }else{

                // Statuses 2, 5, 3 and 4 each open a different detail fragment, with the row under
                // the key payadapter; any other status does nothing.
                if (list.get(position - 1).getStatus().equals("2")) {
                    Bundle bundle = new Bundle();
                    AdjustDetails reportContent = new AdjustDetails();
                    bundle.putSerializable("payadapter", (Serializable) list.get(position - 1));
                    reportContent.setArguments(bundle);
                    Main.switchFg(reportContent);
                }else if (list.get(position - 1).getStatus().equals("5")) {
                    Bundle bundle = new Bundle();
                    Adjustyanshuou reportContent = new Adjustyanshuou();
                    bundle.putSerializable("payadapter", (Serializable) list.get(position - 1));
                    reportContent.setArguments(bundle);
                    Main.switchFg(reportContent);
                }else if (list.get(position - 1).getStatus().equals("3")) {
                    Bundle bundle = new Bundle();
                    AdjustSuredelay reportContent = new AdjustSuredelay();
                    bundle.putSerializable("payadapter", (Serializable) list.get(position - 1));
                    reportContent.setArguments(bundle);
                    Main.switchFg(reportContent);
                }else if (list.get(position - 1).getStatus().equals("4")) {
                    Bundle bundle = new Bundle();
                    Adjustrectify reportContent = new Adjustrectify();
                    bundle.putSerializable("payadapter", (Serializable) list.get(position - 1));
                    reportContent.setArguments(bundle);
                    Main.switchFg(reportContent);
                }


            }

        }
    };
    /**
     * 加载初始值
     */
    private void initData() {
        // The first load is a refresh with pageindex still 1.
        loadData(0);
    }




    /**
     * type 0 刷新数据 type 1 加载更多
     */
    private void loadData(final int type) {
        // The request is sent from a background thread after a 700 ms pause. pageindex is read
        // before that pause.
        final int page = pageindex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getData(page,type);
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // This is set before loadData reads it, so the request uses page 1.
        pageindex = 1;
        loadData(0);
    }

    @Override
    public void onLoad() {
        // The increment happens before the read. For example, with pageindex at 1,
        // load-more requests page 2.
        pageindex++;
        loadData(1);
    }


    /**
     * Public entry point; forwards the page and message type to getNewData unchanged.
     */
    public void getData(int pagerindex, final int what){

        getNewData(pagerindex, what);
    }

        private void getNewData(int pagerindex, final int what) {
            String companyid = Tools.getXml("companyid");
            String projectId = Tools.getXml("projectId");
            // Requests 10 rows for the given page, with an empty isurgent value and isbeoverdue
            // set to 1.
            String[] paramt = {"Question_GetWaitAuditTask", "pagesize," + 10, "pageindex," + pagerindex, "companyid," + companyid, "projectinfoid," + projectId, "usercode,"+ MG.getMg().getLoginName(), "isurgent,", "isbeoverdue,1"};
            new CommonQuestionBuss(new taskpage.Callback<Pair<String, String>>() {
                @Override
                public void onFinish(Pair<String, String> k) {
                    ArrayList<WaitThinkBean> b = ParmsJsons.stringToGson(k.second, new TypeToken<ArrayList<WaitThinkBean>>() {
                    }.getType());
                    // An empty or unparseable response posts an empty list, so the indicator closes
                    // and a refresh clears the rows already shown.
                    if (b == null || b.size() == 0) {
                        handler.sendMessage(handler.obtainMessage(what, new ArrayList<WaitThinkBean>()));
                    } else {
                        // A non-empty page is posted as parsed, under the same what value the
                        // caller passed.
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = b;
                        handler.sendMessage(msg);
                    }

                }
            }, "",true).execute(paramt);

    }




}
