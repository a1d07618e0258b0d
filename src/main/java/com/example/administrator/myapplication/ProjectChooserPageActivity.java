/*
 * Loads the coop companies of the stored company id from the Reg_GetCoopCompanyInfo call, ten per
 * page, and shows their names in an AutoListView. Refresh, load-more and search all end in
 * getNewData, which builds the request and, on a non-empty reply, hands the rows to handler with
 * what 0 to replace the list or 1 to append to it. Refresh and load-more go through loadData,
 * which first waits 700 ms on a new thread; search calls getNewData at once. pageindex and
 * findname are shared state that decide which page and which name filter the next request uses.
 */
package com.example.administrator.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import newbean.AllCompany;

import taskpage.Callback;
import taskpage.CommonTask;

import utils.Tools;

import widget.AutoListView;
import widget.ParmsJsons;

/**
 * Paged company chooser. Pull-to-refresh reloads page 1, scrolling to the end appends the next
 * page, and the search button queries by name. Tapping a row posts FirstEvent "id,name,4" and
 * closes this screen.
 */
public class ProjectChooserPageActivity extends Activity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener, View.OnClickListener {

    private AutoListView lv_danwei;
    private List<AllCompany> list = new ArrayList<AllCompany>();
    private ProjectChooserPageadapter adapter;
    private TextView text_left, text_center, iv_findtext, iv_deleter;

    public static final int Get_Data = 5;
    /**
     * 处理加载结果：0 为刷新，1 为加载更多
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only non-empty lists reach here, since getNewData sends a message only when the
            // reply parsed to at least one row.
            List<AllCompany> result = (List<AllCompany>) msg.obj;
            switch (msg.what) {
                case 0:
                    lv_danwei.onRefreshComplete();
                    // Clearing before adding makes a refresh or a new search replace the rows
                    // instead of stacking them on the old ones.
                    list.clear();
                    list.addAll(result);
                    break;
                case 1:
                    lv_danwei.onLoadComplete();
                    // Appends below what is shown, e.g. 10 rows plus a second page of 10 gives 20.
                    list.addAll(result);
                    break;
            }
            // onCreate already sets adapter, so this creates one only if that had not happened.
            if (adapter == null) {
                adapter = new ProjectChooserPageadapter(ProjectChooserPageActivity.this, list);
                lv_danwei.setAdapter(adapter);
            }
            // The list view is given how many rows this page brought, e.g. 10 for a full page or
            // fewer for a short last one.
            lv_danwei.setResultSize(result.size());
            // The adapter holds this same list object, so notifying is enough for it to show the
            // change.
            adapter.notifyDataSetChanged();
        }

    };
    /**
     * Page to request next; starts at 1, is raised by onLoad and is reset by refresh and search.
     */
    private int pageindex = 1;
    /**
     * Name filter sent as coopcompanyname; empty means no filter.
     */
    private String findname = "";
    private RelativeLayout rl_found;
    private EditText atRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projectchooserpageactivity_activiy);
        lv_danwei = (AutoListView) findViewById(R.id.lv_danwei);
        text_left = (TextView) findViewById(R.id.text_left);
        text_center = (TextView) findViewById(R.id.text_center);
        iv_findtext = (TextView) findViewById(R.id.iv_findtext);
        iv_deleter = (TextView) findViewById(R.id.iv_deleter);
        rl_found = (RelativeLayout) findViewById(R.id.rl_found);
        atRoom = (EditText) findViewById(R.id.at_room);
        // The adapter is bound to the list field itself, which handler later clears and fills in
        // place.
        adapter = new ProjectChooserPageadapter(this, list);
        lv_danwei.setAdapter(adapter);
        lv_danwei.setOnRefreshListener(this);
        lv_danwei.setOnLoadListener(this);
        text_left.setOnClickListener(this);
        iv_findtext.setOnClickListener(this);
        rl_found.setOnClickListener(this);
        atRoom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // The first page loads as a refresh, what 0, with pageindex 1 and no filter.
        loadData(0);
    }

    /**
     * 延时后加载数据
     *
     * @param what
     */
    private void loadData(final int what) {
        // Copying into a final local lets the thread use the page as it was at this call, so an
        // onLoad or onRefresh during the wait does not change this request.
        final int page = pageindex;
        new Thread(new Runnable() {

            public void run() {
                try {
                    // An interrupt only cuts the wait short; the request still runs.
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // pageindex is read when loadData is called, so callers set it before calling.
                getData(page, what);
            }

        }).start();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // pageindex is set back to 1 before loadData reads it.
        pageindex = 1;
        // Clearing the filter makes the refresh return the unfiltered list.
        findname = "";
        loadData(0);
    }

    /**
     * 加载刷新
     */
    @Override
    public void onLoad() {
        // Raised before loadData reads it, e.g. after page 1 the next load asks for page 2 with
        // what 1, which appends.
        pageindex++;
        loadData(1);
    }

    public void getData(int pagerindex, final int what) {

        // Passes the current search name, which is empty when no search is active.
        getNewData(pagerindex, what, findname);

    }

    private void getNewData(int pagerindex, final int what, String findprojectname) {
        // The company id comes from stored settings under "getcompanyid" and is sent as it is.
        String companyId = Tools.getXml("getcompanyid");
        // The first element names the call and the rest are "key,value" strings, e.g. page 2 of a
        // search for "Foo" gives "pageindex,2" and "coopcompanyname,Foo".
        String[] pares = {
                "Reg_GetCoopCompanyInfo",
                "pagesize," + 10,
                "coopcompanyname," + findprojectname,
                "companyid," + companyId,
                "pageindex," + pagerindex,
        };
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {
                ArrayList<AllCompany> readData = null;
                // The second value of the reply is parsed as a JSON list of AllCompany;
                // result.first is not read.
                readData = ParmsJsons.stringToGson(result.second, new TypeToken<ArrayList<AllCompany>>() {
                }.getType());
                // An empty or unparseable reply skips the handler, ends the refresh or load and
                // reports a result size of 0.
                if (readData != null && readData.size() != 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = readData;
                    handler.sendMessage(msg);
                } else {
                    // what picks which of the two loading states to end, 0 for refresh and
                    // anything else for load-more.
                    if (what == 0) {
                        lv_danwei.onRefreshComplete();
                    } else {
                        lv_danwei.onLoadComplete();
                    }
                    lv_danwei.setResultSize(0);
                }

            }

        }, "", true).execute(pares);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text_left:
                finish();
                break;
            case R.id.iv_findtext:
                // Leading and trailing spaces are removed, so input of only spaces counts as
                // empty, shows the toast and keeps the current filter.
                String trim = atRoom.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(this, "请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // The search asks for page 1 and is delivered as what 0, so its rows replace
                    // the list. Later pages continue the same search.
                    findname = trim;
                    pageindex = 1;
                    // This skips loadData and its 700 ms wait.
                    getNewData(1, 0, trim);
                }
                break;
            // Clicks on rl_found, which onCreate also registers, land here and do nothing.
            default:
                break;
        }
    }

    class ProjectChooserPageadapter extends BaseAdapter {
        private Context context;
        private List<AllCompany> listdata;

        public ProjectChooserPageadapter(Context activity, List<AllCompany> list) {
            context = activity;
            listdata = list;
        }

        @Override
        public int getCount() {
            // Null data gives an empty list.
            return listdata == null ? 0 : listdata.size();
        }

        @Override
        public Object getItem(int i) {
            return listdata.get(i);
        }

        @Override
        public long getItemId(int i) {
            // All rows report id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            ViewHolder holderViews;
            if (convertview == null) {
                holderViews = new ViewHolder();
                convertview = LayoutInflater.from(context).inflate(R.layout.auto_listview_item, null);
                holderViews.text = (TextView) convertview.findViewById(R.id.text);
                convertview.setTag(holderViews);
            } else {
                holderViews = (ViewHolder) convertview.getTag();
            }
            // Each row shows only the company name.
            String name = listdata.get(position).getname();
            holderViews.text.setText(name);
            convertview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The payload is "id,name,4", e.g. "12,Foo,4"; RegisterActivity takes any code
                    // other than 1, 2 and 3 as the unit. finish() closes the enclosing activity.
                    EventBus.getDefault().post
                            (new FirstEvent(listdata.get(position).getid() + "," + listdata.get(position).getname() + ",4"));
                    finish();
                }
            });
            return convertview;
        }

        /**
         * Replaces the data only when given a non-null list, then refreshes through the activity's
         * adapter field.
         */
        public void NewListdata(List<AllCompany> newcompany) {
            if (newcompany != null) {
                listdata = newcompany;
            }
            adapter.notifyDataSetChanged();

        }

        private class ViewHolder {
            TextView text;
        }
    }
}
