/*
 * Shows the user's messages from "UserNews_GetInfoList" in a pull-to-refresh list, ten per page.
 * onRefresh resets pageindex to 1 and onLoad advances it, and both start a worker thread that
 * sleeps 700 ms and then requests that page. A non-empty reply is posted to handler, which
 * replaces list on a refresh (what 0) or appends to it on a load (what 1), then redraws the shared
 * adapter. An empty or unparsable reply instead closes the list's refresh or load indicator
 * directly and reports a result size of zero, leaving the rows as they were.
 */
package fragmenthome;

import alladapter.CollectorListAdapter;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import newbean.GetInfoListBean;
import newbean.MessageBean;

import taskpage.Callback;
import taskpage.CommonAuxiliary;

import utils.Tools;

import widget.AutoListView;
import widget.ParmsJsons;

public class MessageFragment extends BaseFragment implements
        AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
    public static final int Get_Data = 5;
    private CollectorListAdapter adapter;
    private AutoListView lv_message;
    private ArrayList<GetInfoListBean> list = new ArrayList<GetInfoListBean>();
    /**
     * Runs on the looper of the thread that constructs the fragment, and it is the only place list
     * changes. The size passed to setResultSize is that of the page just received.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<MessageBean> result = (List<MessageBean>) msg.obj;
            switch (msg.what) {
                // refresh: replace the list contents
                case 0:
                    lv_message.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                // load more: append to the list
                case 1:
                    lv_message.onLoadComplete();
                    list.addAll(result);
                    break;
            }
            lv_message.setResultSize(result.size());
            adapter.notifyDataSetChanged();
        }

    };

    /**
     * Reset to 1 by onRefresh and incremented by onLoad before the request is built, so the first
     * load-more asks for page 2.
     */
    private int pageindex = 1;
    private void initData() {
        loadData(0);

    }

    /**
     * pageindex is read when this is called, so onRefresh and onLoad set it before calling
     * this, and the thread sends that page after its 700 ms sleep.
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
     * Runs on the worker thread started by loadData and only forwards the page and mode.
     */
    public void getData(int pagerindex, int what) {
        getNewData(pagerindex, what);
    }

    private void getNewData(int pagerindex, final int what) {

        String companyid = Tools.getXml("companyid");
        // "status," sends the status name with an empty value. The user code comes from the
        // logged-in user, not from the stored settings.
        String[] paramt = {"UserNews_GetInfoList", "pagesize,10", "pageindex," + pagerindex,"companyid," + companyid,
                "status,","usercode,"+MG.getMg().getLoginName()};
        new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> pair) {
                String Press = pair.second;
               ArrayList<MessageBean> beans = ParmsJsons.stringToGson(pair.second, new TypeToken<ArrayList<MessageBean>>() {
               }.getType());
                if (beans != null && beans.size() != 0) {
                  Message msg = handler.obtainMessage();
                    msg.what = what;
                  msg.obj = beans;
                    handler.sendMessage(msg);
                } else {
                    // This branch does not go through handler, so list keeps its current rows even
                    // after a refresh. pageindex also stays advanced after an empty load-more.
                    if (what == 0) {
                        lv_message.onRefreshComplete();
                    } else {
                        lv_message.onLoadComplete();
                    }
                    lv_message.setResultSize(0);
                }
            }
        }, "", true).execute(paramt);

  }
    @Override
    public int getSourseView() {
        return R.layout.messagefragment_fragment;
    }

    @Override
    public void createData() {
        lv_message = (AutoListView) mainView.findViewById(R.id.lv_message);
        lv_message.setOnItemClickListener(Commissionclick);
        // The adapter shares list with handler, so the handler's changes show after
        // notifyDataSetChanged.
        adapter = new CollectorListAdapter(getActivity(), list);
        lv_message.setAdapter(adapter);
        lv_message.setOnRefreshListener(this);
        lv_message.setOnLoadListener(this);
        // Loading starts last because every reply path uses lv_message, and the handler also uses
        // adapter.
        initData();

    }
    AdapterView.OnItemClickListener Commissionclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
           if(list.size()!=0&& list!=null){
           }
        }
    };

}
