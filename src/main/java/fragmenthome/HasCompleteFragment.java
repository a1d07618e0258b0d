/*
 * Shows a paged list of questions from the "Question_GetAlreadyDo" request, ten rows per page, in
 * a pull-to-refresh list. The refresh and load-more callbacks set pageindex and start a worker
 * thread that waits 700 ms and sends the request. The reply callback posts the parsed page to
 * handler, with what 0 for a refresh or 1 for a load. handler then replaces or extends list, which
 * the adapter shares, and redraws. Tapping a row opens a HasComplete fragment that carries that
 * row's question id.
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

import details.HasComplete;

import java.util.ArrayList;
import java.util.List;

import newbean.WaitThinkBean;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import utils.Tools;

import widget.AutoListView;
import widget.ParmsJsons;

public class HasCompleteFragment extends BaseFragment implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    public static final int Get_Data = 5;
    private PayAdapter adapter;
    private AutoListView lv_pay;
    private List<WaitThinkBean> list = new ArrayList<WaitThinkBean>();
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. In the shown code, list is changed only here. A what other than 0
     * or 1 skips both cases but still sets the result size and redraws.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<WaitThinkBean> result = (List<WaitThinkBean>) msg.obj;
            switch (msg.what) {
                // refresh: replace the list contents
                case 0:
                    lv_pay.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                // load more: append to the list
                case 1:
                    lv_pay.onLoadComplete();
                    list.addAll(result);
                    break;
            }
            // setResultSize receives the size of the page just received, so it gets 0 when the
            // server sent no rows.
            lv_pay.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Starts at 1 and is reset to 1 on every refresh. onLoad increments it before the request, so
     * the first load-more asks for page 2.
     */
    private int pageindex = 1;

    private void initData() {
        loadData(0);

    }

    /**
     * The page is read from pageindex when loadData is called. So the reset in onRefresh and the
     * increment in onLoad, made just before this call, are the values the request uses.
     */
    private void loadData(final int what) {
        final int page = pageindex;
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getData(page, what);
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        loadData(0);

    }

    @Override
    public void onLoad() {
        pageindex++;
        loadData(1);

    }

    /**
     * Runs on the worker thread started by loadData and only forwards to getNewData.
     */
    public void getData(int pagerindex, int what) {
        getNewData(pagerindex, what);
    }

    private void getNewData(int pagerindex, final int what) {

        // The company and project ids are read again on each request, so whatever is stored at
        // that moment is what gets sent.
        String companyid = Tools.getXml("companyid");
        String projectId = Tools.getXml("projectId");
        // The first entry names the request, and each other entry is a "name,value" pair, such as
        // "pageindex,2" on the first load-more.
        String[] paramt = {"Question_GetAlreadyDo", "pagesize,10", "pageindex," + pagerindex, "companyid," + companyid,
                "projectinfoid," + projectId, "usercode," + MG.getMg().getLoginName()};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> pair) {
                ArrayList<WaitThinkBean> beans = ParmsJsons.stringToGson(pair.second, new TypeToken<ArrayList<WaitThinkBean>>() {
                }.getType());
                // A null or empty page posts an empty list, so the indicator closes and a refresh
                // clears the rows already shown.
                if (beans != null && beans.size() != 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = beans;
                    handler.sendMessage(msg);
                } else {
                    handler.sendMessage(handler.obtainMessage(what, new ArrayList<WaitThinkBean>()));
                }
            }
        }, "", true).execute(paramt);

    }

    @Override
    public int getSourseView() {
        return R.layout.list_fragment_item;
    }

    @Override
    public void createData() {
        lv_pay = (AutoListView) mainView.findViewById(R.id.lv_pay);
        lv_pay.setOnItemClickListener(Commissionclick);
        // The adapter holds the same list instance that handler fills, so notifyDataSetChanged
        // alone is enough to show new rows.
        adapter = new PayAdapter(getActivity(), list);
        lv_pay.setAdapter(adapter);
        lv_pay.setOnRefreshListener(this);
        lv_pay.setOnLoadListener(this);
        // initData runs last because a reply uses lv_pay and adapter, and both must already be
        // assigned.
        initData();

    }

    AdapterView.OnItemClickListener Commissionclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (list.size() != 0 && list != null) {
                // Positions are offset by one, so position i maps to list index i - 1. Position 1
                // opens the first row, and position 0 opens nothing.
                if (i >= 1 && i <= list.size()) {
                    Bundle bundle = new Bundle();
                    HasComplete reportContent = new HasComplete();
                    bundle.putString("payadapter", list.get(i - 1).getQuestionid());
                    reportContent.setArguments(bundle);
                    Main.switchFg(reportContent);
                }
            }
        }
    };
}
