/*
 * Shows a paged list of question records that can be narrowed with a drop-down filter menu. Filter
 * choices are saved as string keys through Tools.insertXml, and they are blanked when the screen
 * is created and again on detach. Each request reads those keys in getNewData and sends a
 * Question_Search call through CommonQuestionBuss. Its callback posts the parsed list to handler,
 * where the message what picks the mode: 0 replaces the list and resets pageindex, and 1 appends
 * and advances it. Pull-to-refresh and load-more go through loadData's delayed background thread,
 * while a confirmed filter requests page 1 directly.
 */
package founddata;

import alladapter.PayAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import details.HasComplete;

import founddata.entity.FilterUrl;

import java.util.ArrayList;
import java.util.List;

import newbean.WaitThinkBean;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import utils.Tools;

import view.XListView;

import widget.AutoListView;
import widget.ParmsJsons;

public class DemoFoundActivity extends BaseFragment implements OnFilterDoneListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    DropDownMenu dropDownMenu;
    private XListView xli_view;
    private AutoListView lv_pay;
    private TextView text_back;

    TextView mFilterContentView;

    private PayAdapter adapter;

    /**
     * The adapter displays this same instance, so handler edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<WaitThinkBean> list = new ArrayList<WaitThinkBean>();
    public static final int Get_Data = 5;

    @Override
    public int getSourseView() {
        return R.layout.demofoundactivity;
    }

    @Override
    public void createData() {

        // Blanking the keys first means the first request started by initData reads empty filter
        // values, not ones left from an earlier visit.
        cleardata();

        initData();

        dropDownMenu = (DropDownMenu) mainView.findViewById(R.id.dropDownMenu);

        lv_pay =  (AutoListView) mainView.findViewById(R.id.mFilterContentView);


        mainView.findViewById(R.id.text_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始返回
                getFragmentManager().popBackStack();
            }
        });

        lv_pay.setOnItemClickListener(Commissionclick);

        adapter = new PayAdapter(getActivity(), list);
        lv_pay.setAdapter(adapter);
        lv_pay.setOnRefreshListener(this);
        lv_pay.setOnLoadListener(this);
        text_back = (TextView) mainView.findViewById(R.id.text_back);

        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        initFilterDropDownView();
    }

    private void cleardata() {

        Tools.insertXml("edit_phne","");

        Tools.insertXml("financePhase","");

        Tools.insertXml("area","");

        Tools.insertXml("singliststats","");

        Tools.insertXml("singlistsavetype","");

        Tools.insertXml("checktimetype","");

        Tools.insertXml("stayId","");
    }

    private void initFilterDropDownView() {

        String[] titleList = {"位置", "状态", "时间", "类别", "人员"};

        // The menu adapter receives this fragment as its OnFilterDoneListener, so confirmed
        // filters arrive in onFilterDone.
        dropDownMenu.setMenuAdapter(new DropMenuAdapter(getActivity(), titleList, this));
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {

        // DoubleGridView reports position 3 with an empty title, so for it the indicator text
        // stays as it is. Other positions take the text stored in FilterUrl, not the method
        // arguments.
        if (position != 3) { //如果不是其他的布局
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        }

        dropDownMenu.close();

        FilterUrl.instance().toString();

        // A new filter starts over at page 1, and what 0 makes handler replace the list instead of
        // appending. getNewData is called here without the loadData delay.
        pageindex = 1;
        //从网络获取最新数据
        getNewData(1, 0);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resetting both FilterUrl and the saved keys means the next visit starts with no filter
        // applied.
        FilterUrl.instance().clear();//清空已选择条件

        //清空存入的数据
        cleardata();
    }

    private void initData() {

        loadData(0);

    }

    /**
     * Number of the last page shown. handler sets it to 1 on a refresh result and adds 1 for each
     * non-empty load result.
     */
    private int pageindex = 1;

    /**
     * The page is chosen on the calling thread: page 1 for what 0, otherwise the page after
     * pageindex. The thread then sleeps 700 ms. An interrupted sleep is only printed, and the
     * request still runs.
     */
    private void loadData(final int what) {
        final int page = what == 0 ? 1 : pageindex + 1;
        //延迟后从服务器获取数据
        new Thread(new Runnable() {
            @Override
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

    /**
     * 刷新监听器
     */
    @Override
    public void onRefresh() {
        // Resetting after the call still works because what 0 always requests page 1. For example, at
        // page 3 the delayed request asks for page 1.
        loadData(0);
        pageindex = 1;

    }

    /**
     * 加载监听器
     */
    @Override
    public void onLoad() {
        // The page after pageindex is requested, and pageindex advances only when that page
        // returns results. For example, at page 1 this requests page 2.
        loadData(1);

    }


    //获取网络数据
    public void getData(int pagerindex, final int what) {

        getNewData(pagerindex, what);
    }

    private void getNewData(final int pagerindex, final int what) {

        String edit_phne, financePhase, area, singliststats, singlistsavetype, checktime, ID;
        // These keys are written by the filter views and blanked by cleardata.
        edit_phne = Tools.getXml("edit_phne");

        financePhase = Tools.getXml("financePhase");

        area = Tools.getXml("area");

        singliststats = Tools.getXml("singliststats");

        singlistsavetype = Tools.getXml("singlistsavetype");

        checktime = Tools.getXml("checktimetype");

        ID = Tools.getXml("stayId");

        String jiancha = "";
        String yanshou = "";
        String zhenggai = "";

        // The top grid choice in financePhase puts the logged-in user's name into one role, and
        // the first matching test wins. For example, "检查人：本人" fails the first two tests and sets
        // jiancha. The texts must match the grid labels exactly, including the different colon in
        // the 验收人 text.
        if (financePhase.contains("整改人：本人")) {
            zhenggai = MG.getMg().getLoginName();
        } else if (financePhase.contains("验收人: 本人")) {
            yanshou = MG.getMg().getLoginName();
        } else if (financePhase.contains("检查人")) {
            jiancha = MG.getMg().getLoginName();
        }

        // A typed name goes to the role chosen in area. Because it is applied after financePhase,
        // it overwrites the login name when both pick the same role. Example: financePhase
        // "整改人：本人", area "整改人" and edit_phne "abc" send "rectuser,abc".
        if (!TextUtils.isEmpty(edit_phne)) {
            if (area.contains("整改人")) {
                zhenggai = edit_phne;
            } else if (area.contains("验收人")) {
                yanshou = edit_phne;
            } else if (area.contains("检查人")) {
                jiancha = edit_phne;
            }
        }

        String companyid = Tools.getXml("companyid");

        String projectId = Tools.getXml("projectId");


        // The first entry names the remote method. Each later entry joins a key and a value with a
        // comma, and roles that were not chosen go as empty values. Each page holds ten records.
        String[] paramt = new String[]{"Question_Search",
                "pagesize,10",
                "pageindex," + pagerindex,
                "companyid," + companyid,
                "projectinfoid," + projectId,
                "createuser," + jiancha,
                "rectuser," + zhenggai,//整改人
                "certuser," + yanshou,//验收人
                "projectitemfloorid," + ID,//楼盘ID
                "checktimetype," + checktime, //时间
                "savetype," + singlistsavetype,//类型
                "status," + singliststats//状态
        };


        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> k) {

                try {

                    // Parsing happens before the "empty" check. If it throws, the catch sends an
                    // empty list, so the handler still ends the refresh or load.
                    ArrayList<WaitThinkBean> b = ParmsJsons.stringToGson(k.second, new TypeToken<ArrayList<WaitThinkBean>>() {
                    }.getType());

                    // Each branch, and the catch below, posts a message with the same what, so the
                    // list view leaves its refresh or loading state. A response of "empty", or one
                    // that parses to null, gives an empty list.
                    if (k.second.equals("empty")) { //返回数据为空
                        ArrayList<WaitThinkBean> b1 = new ArrayList<>();
                        lv_pay.setResultSize(0);

                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = b1;

                        handler.sendMessage(msg);
                    } else if (b == null) {
                        lv_pay.setResultSize(0);

                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = new ArrayList<WaitThinkBean>();

                        handler.sendMessage(msg);
                    } else {//加载数据

                        if (b.size() >= 0) {

                            // The zero set here is provisional, and handler sets the real size
                            // once the list is updated.
                            lv_pay.setResultSize(0);

                            //返回状态码
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = b;

                            handler.sendMessage(msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(what, new ArrayList<WaitThinkBean>()));
                }
            }
        }, "", true).execute(paramt);

    }


    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // A Handler built without a looper uses the looper of the thread that creates the
            // fragment. So list and adapter are changed there, not on the request thread.
            List<WaitThinkBean> result = (List<WaitThinkBean>) msg.obj;
            switch (msg.what) {
                // A refresh result replaces everything. Example: with 25 rows shown, a refresh
                // returning 10 leaves 10 rows and pageindex 1.
                case 0:
                    lv_pay.onRefreshComplete();
                    pageindex = 1;
                    list.clear();
                    list.addAll(result);//数据
                    break;
                // A load-more result is appended. An empty page leaves pageindex unchanged, so the
                // next onLoad asks for the same page again. Example: at pageindex 2, page 3
                // returns 10 rows and pageindex becomes 3.
                case 1:
                    lv_pay.onLoadComplete();
                    if (!result.isEmpty()) {
                        pageindex++;
                    }
                    list.addAll(result);//数据
                    break;
            }
            // Passes this result's row count to the list view, replacing the zero the callback had
            // set.
            lv_pay.setResultSize(result.size());

            adapter.notifyDataSetChanged();

        }
    };


    AdapterView.OnItemClickListener Commissionclick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {

            if (list.size() == 0 || list == null)
                return;
            // 位置 0 是列表头部，数据项从 1 开始
            if (position >= 1 && position <= list.size()) {

                Bundle bundle = new Bundle();
                HasComplete reportContent = new HasComplete();

                // The index shifts by one for the header, so position 1 opens list.get(0). The
                // question id goes to HasComplete under the key "payadapter", and Main.switchFg
                // shows it.
                bundle.putString("payadapter", list.get(position - 1).getQuestionid());
                reportContent.setArguments(bundle);
                Main.switchFg(reportContent);
            }
        }

    };

}
