/*
 * Shows a report list fetched with the Question_ReportForProject request, filtered by a project
 * and a time type chosen in a drop-down menu with two titles. getNewData reads the filter values
 * from Tools storage under "dropprojectid" and "newchecktimetype", and cleardata empties both when
 * the screen is built and when it detaches. The first load and each onFilterDone fetch with what
 * 0, so handler replaces list, which PayAdapter shows. The back text pops the fragment back stack.
 */
package fragmenthome;

import alladapter.DropMenuNewAdapter;
import alladapter.PayAdapter;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import founddata.entity.FilterUrl;

import java.util.ArrayList;
import java.util.List;

import newbean.WaitThinkBean;

import taskpage.CommonQuestionBuss;

import utils.Tools;

import widget.AutoListView;
import widget.ParmsJsons;

//图片按照项目，按时间

public class Picfragment extends BaseFragment implements OnFilterDoneListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @Override
    public int getSourseView() {
        // This layout must hold dropDownMenu, mFilterContentView (an AutoListView) and text_back.
        return R.layout.picfragment_fragment;
    }

    @Override
    public void createData() {
        // Runs first, so the first request sends empty projectinfoid and checktimetype values.
        cleardata();
        // Starts the fetch on a worker thread that sleeps 700 ms first. The reply reaches handler,
        // which uses the lv_pay and adapter set below.
        initData();
        dropDownMenu = (DropDownMenu) mainView.findViewById(R.id.dropDownMenu);
        lv_pay = (AutoListView) mainView.findViewById(R.id.mFilterContentView);
        adapter = new PayAdapter(getActivity(), list);
        lv_pay.setAdapter(adapter);
        lv_pay.setOnRefreshListener(this);
        text_back = (TextView) mainView.findViewById(R.id.text_back);
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the latest entry from the fragment back stack.
                getFragmentManager().popBackStack();
            }
        });
        initFilterDropDownView();
    }

    DropDownMenu dropDownMenu;
    private TextView text_back;
    private AutoListView lv_pay;
    private PayAdapter adapter;

    TextView mFilterContentView;

    private void initFilterDropDownView() {
        // Menu titles for the project and time columns; this fragment receives the filter-done
        // callback.
        String titleList[] = {"项目","时间"};
        dropDownMenu.setMenuAdapter(new DropMenuNewAdapter(getActivity(), titleList, this));
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        // For any position other than 3, the menu header shows the position and title held in
        // FilterUrl rather than the arguments.
        if (position!=3)
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        dropDownMenu.close();
        FilterUrl.instance().toString();
        // Each filter change fetches again with what 0, which replaces the rows.
        getNewData(1,0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears FilterUrl and the stored filter values, so the next visit starts with no filter.
        FilterUrl.instance().clear();
        cleardata();
    }
    private void cleardata(){
        // With empty strings stored, the next request sends "projectinfoid," and "checktimetype,"
        // with no value.
        Tools.insertXml("dropprojectid","");
        Tools.insertXml("newchecktimetype","");
    }
    // 存储数据的ArrayList;
    private List<WaitThinkBean> list = new ArrayList<WaitThinkBean>();
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // result is the list posted by getNewData; only what 0 and 1 change list.
            List<WaitThinkBean> result = (List<WaitThinkBean>) msg.obj;

            switch (msg.what) {

                case 0:
                    // Refresh closes the pull indicator and replaces every row.
                    lv_pay.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                //加载更多
                case 1:
                    // Appends to the rows already shown.
                    list.addAll(result);
                    break;
            }
            // The report comes whole (no page is sent), so there is no next page to load.
            lv_pay.setResultSize(0);
            adapter.notifyDataSetChanged();
        }
    };

    private int pageindex = 1;
    public static final int Get_Data = 5;


    /**
     * 加载初始化数据
     */
    private void initData() {
        loadData(0);
    }


    private void loadData(final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The worker reads pageindex after its sleep, not when loadData is called.
                getData(pageindex, what);
            }
        }).start();
    }

    //下拉刷新数据
    @Override
    public void onRefresh() {
        // what 0 makes handler replace the rows.
        loadData(0);
        pageindex = 1;
    }

    //加载更多
    @Override
    public void onLoad() {
        loadData(1);
        pageindex++;
    }

    /**
     * @param pagerindex 页数
     * @param what       是刷新还是加载
     */
    public void getData(int pagerindex, int what) {
        getNewData(pagerindex, what);
    }

    /**
     * @param pagerindex
     * @param what
     */
    private void getNewData(final int pagerindex, final int what) {
        // Read on every call, so each request uses whatever filter values are stored at that
        // moment.
        String checktime = Tools.getXml("newchecktimetype");
        String dropprojectid = Tools.getXml("dropprojectid");
        String companyid = Tools.getXml("companyid");
        Tools.getXml("projectId");
        // The request name comes first, then "name,value" pairs taken from storage.
        String[] params = new String[]{
                "Question_ReportForProject",
                "companyid," + companyid,
                "projectinfoid," + dropprojectid,
                "checktimetype," + checktime
        };
        CommonQuestionBuss commonQuestionBuss = new CommonQuestionBuss(new taskpage.Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> pair) {
                try {
                    // Parsing happens before the checks below, so a reply that throws while
                    // parsing goes to the catch.
                    ArrayList<WaitThinkBean> allList =
                            ParmsJsons.stringToGson(pair.second,new TypeToken<ArrayList<WaitThinkBean>>() {}.getType());

                    // A reply of exactly "empty" is shown as no rows.
                    if (pair.second.equals("empty")) {
                        ArrayList<WaitThinkBean> allLists = new ArrayList<>();
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = allLists;
                        handler.sendMessage(msg);
                    } else if (allList != null && allList.size() >= 0) {
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = allList;
                        handler.sendMessage(msg);
                    }
                }catch (Exception e) {
                    // A failure posts an empty list, so handler still completes a refresh.
                    e.printStackTrace();
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = new ArrayList<WaitThinkBean>();
                    handler.sendMessage(msg);
                }
            }
        }, "", true);
        commonQuestionBuss.execute(params);
    }
}
