/*
 * Shows a paged list of WaitThinkBean rows fetched with the Question_GetWaitAuditTask request for
 * the stored company, the stored project and the login name, with pull-to-refresh and load-more.
 * onRefresh and onLoad set pageindex and start a delayed worker thread. That thread builds the
 * request in getNewData, and its callback posts the parsed page to handler with what 0 (replace)
 * or 1 (append). In this class only handler changes list, which PayAdapter was built from, and it
 * redraws the adapter after each change. Tapping a row opens one of four detail fragments chosen
 * by the row's status.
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

//责改待复核
public class PayForFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {


    /**
     * createData registers this fragment as the list's refresh and load listener.
     */
    private AutoListView lv_pay;
    /**
     * Built in createData from list; handler calls notifyDataSetChanged after every change to
     * list.
     */
    private PayAdapter adapter;
    // 存储数据的ArrayList;
    private List<WaitThinkBean> list = new ArrayList<WaitThinkBean>();
    /**
     * In this class msg.obj is never null: every send in getNewData, including the failure path,
     * supplies a list.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            List<WaitThinkBean> result = (List<WaitThinkBean>) msg.obj;

            switch (msg.what) {

                // Refresh closes the pull indicator and replaces every row with the new result.
                case 0:
                    lv_pay.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                //加载更多
                case 1:
                    // Load more closes the footer indicator and appends, so earlier pages stay on
                    // screen.
                    lv_pay.onLoadComplete();
                    list.addAll(result);
                    break;
            }
            // The list view gets this page's count, which is 0 for an empty or failed fetch.
            lv_pay.setResultSize(result.size());
            // Runs after either case, so the rows shown always match list.
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * Page of the most recent request; it starts at 1, onRefresh resets it and onLoad raises it.
     */
    private int pageindex = 1;
    public static final int Get_Data = 5;


    /**
     * 加载初始化数据
     */
    private void initData() {
        // The first fetch uses what 0, so it takes the refresh path in handler.
        loadData(0);
    }


    /**
     * The worker sleeps 700 ms before fetching the page that pageindex held when this method was
     * called. onRefresh/onLoad update pageindex before calling it.
     */
    private void loadData(final int what) {
        // Copying the value now means a pageindex change during the 700 ms wait does not alter
        // this request.
        final int page = pageindex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The page comes back only through handler messages.
                getData(page, what);
            }
        }).start();
    }

    //下拉刷新数据
    @Override
    public void onRefresh() {
        // Page 1 is the first page.
        pageindex = 1;
        // what 0 makes handler replace the rows.
        loadData(0);
    }

    //加载更多
    @Override
    public void onLoad() {
        // For example, after page 1 this raises pageindex to 2, so page 2 is requested and
        // appended.
        pageindex++;
        loadData(1);
    }


    /**
     * @param pagerindex 页数
     * @param what       是刷新还是加载
     */
    public void getData(int pagerindex, int what) {
        // Public entry that only forwards to getNewData.
        getNewData(pagerindex, what);
    }

    /**
     * @param pagerindex
     * @param what
     */
    private void getNewData(final int pagerindex, final int what) {
        // Both values are read from Tools storage on every request and sent as companyid and
        // projectinfoid.
        String companyid = Tools.getXml("companyid");
        String projectId = Tools.getXml("projectId");
        // The first entry names the request, and each later entry is a "name,value" pair. For
        // example, pagerindex 2 gives "pageindex,2". isurgent and isbeoverdue go out with empty
        // values.
        String[] params = new String[]{
                "Question_GetWaitAuditTask",
                "pagesize,10",
                "pageindex," + pagerindex,
                "companyid," + companyid,
                "projectinfoid," + projectId,
                "usercode," + MG.getMg().getLoginName(),
                "isurgent,",
                "isbeoverdue,"
        };
        // The Pair's second value is the response text, which is parsed into WaitThinkBean rows.
        CommonQuestionBuss commonQuestionBuss = new CommonQuestionBuss(new taskpage.Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> pair) {
                try {
                    ArrayList<WaitThinkBean> allList =
                            ParmsJsons.stringToGson(pair.second,new TypeToken<ArrayList<WaitThinkBean>>() {}.getType());
                    // On a null or empty page an empty list is sent, so the indicator closes, a
                    // refresh clears the rows and the result size is set to 0.
                    if (allList == null || allList.size() == 0) {
                        handler.sendMessage(handler.obtainMessage(what, new ArrayList<WaitThinkBean>()));
                    } else {
                        // A non-empty page is posted as the parsed list itself, under the same
                        // what as the request.
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = allList;
                        handler.sendMessage(msg);
                    }
                }catch (Exception e) {
                    // A parse or other failure is handled like an empty page, so handler still
                    // closes the indicator.
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(what, new ArrayList<WaitThinkBean>()));
                }
            }
        }, "", true);
        commonQuestionBuss.execute(params);
    }

    @Override
    public int getSourseView() {
        // This layout must contain the AutoListView with id lv_pay.
        return R.layout.list_fragment_item;
    }

    @Override
    public void createData() {
        // lv_pay and adapter are set before initData, because handler uses both when the first
        // page arrives.
        lv_pay = (AutoListView) mainView.findViewById(R.id.lv_pay);
        lv_pay.setOnItemClickListener(Commissionclick);
        adapter = new PayAdapter(getActivity(), list);
        lv_pay.setAdapter(adapter);
        lv_pay.setOnRefreshListener(this);
        lv_pay.setOnLoadListener(this);
        initData();
    }

    /**
     * The row goes under the key "payadapter" to AdjustDetails for status "2", Adjustyanshuou for
     * "5", AdjustSuredelay for "3" or Adjustrectify for "4". Any other status does nothing.
     */
    AdapterView.OnItemClickListener Commissionclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Taps on an empty list do nothing.
            if (list.size() != 0 && list != null) {
                // 位置0是列表头部
                if (i >= 1 && i <= list.size()) {
                    // Each row's status is expected to be non-null here.
                    if (list.get(i - 1).getStatus().equals("2")) {
                        Bundle bundle = new Bundle();
                        AdjustDetails reportContent = new AdjustDetails();
                        bundle.putSerializable("payadapter", (Serializable) list.get(i - 1));
                        reportContent.setArguments(bundle);
                        Main.switchFg(reportContent);
                    } else if (list.get(i - 1).getStatus().equals("5")) {
                        Bundle bundle = new Bundle();
                        Adjustyanshuou reportContent = new Adjustyanshuou();
                        bundle.putSerializable("payadapter", (Serializable) list.get(i - 1));
                        reportContent.setArguments(bundle);
                        Main.switchFg(reportContent);
                    } else if (list.get(i - 1).getStatus().equals("3")) {
                        Bundle bundle = new Bundle();
                        AdjustSuredelay reportContent = new AdjustSuredelay();
                        bundle.putSerializable("payadapter", (Serializable) list.get(i - 1));
                        reportContent.setArguments(bundle);
                        Main.switchFg(reportContent);
                    } else if (list.get(i - 1).getStatus().equals("4")) {
                        Bundle bundle = new Bundle();
                        Adjustrectify reportContent = new Adjustrectify();
                        bundle.putSerializable("payadapter", (Serializable) list.get(i - 1));
                        reportContent.setArguments(bundle);
                        Main.switchFg(reportContent);
                    }
                }
            }

        }
    };

}
