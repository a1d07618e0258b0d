/*
 * Builds the home screen fragment and keeps the locally stored project data in step with the
 * server. createData reads stored user and project values through Tools, fills the two grids and
 * the notice list, and starts several server calls whose onFinish callbacks update the screen or
 * the local database. The grid adapters are handed mhandler, which routes a message to otherpage
 * (what 1) or Tiaozhuan (what 2) to open a fragment through Main.switchFg or start an activity.
 * The stored keys projectName, projectId, dataverson, companyid and usercode tie these calls
 * together. mLoadingDialog is opened by SetText and closed by the download callbacks in
 * UserLoginData. onResume applies any pending project choice, then refreshes the counts and the
 * project version check.
 */
package fragmenthome;

import alladapter.FuzhiAdapter;
import alladapter.HomeListViewAdapter;
import alladapter.NewGridadapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.ChangePassWord;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import common.BaseFragment;

import foundactivity.dropdownmenu.FoundActivity;

import founddata.DemoFoundActivity;

import gridView.MeasueList;
import gridView.MeasureGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import fenleto.TaskActivity;

import newbean.Company;
import newbean.CompanyBaseDataVersion;
import newbean.FiletxtBean;
import newbean.GetCount;
import newbean.SingleProjectBean;
import newbean.Tongzhibean;
import newbean.UserProjectinfo;

import valbenor.Myproject;

import okhttp3.Call;
import okhttp3.Response;

import taskpage.Callback;
import taskpage.CommonAuxiliary;
import taskpage.CommonQuestionBuss;
import taskpage.CommonTasklogin;

import update.UpdateNewApk;

import utils.BastImage;
import utils.LoadingDialog;
import utils.ReadFileData;
import utils.ReadMyData;
import utils.TaskDataBase;
import utils.Tools;
import utils.WrideotherData;

import widget.ParmsJsons;

/**
 * Implements View.OnClickListener for the tv_projectname and tv_gengduo labels; the project label
 * gets its own listener in roomnum.
 */
public class Tab_Home extends BaseFragment implements View.OnClickListener{
    private ImageView title_top_poc;
    /**
     * daibai_number, jiancha_number and number show the three counts that Taday fetches;
     * projectname shows the current project and is rewritten whenever another project is chosen or
     * adopted.
     */
    private TextView tv_dengluren,tv_guanliuan,daibai_number,jiancha_number,number,projectname,tv_gengduo
            ,tv_company,tv_projectname;
    private MeasureGridView grid_view_work,grid_work;
    private ACache cache;
    /**
     * Both are first read from stored values in initView; Taday reads projectId from storage again
     * and overwrites it on each call.
     */
    private String projectName,projectId;
    /**
     * Holds the last project bean delivered to the handler set up in roomnum; it stays null until
     * a selection arrives.
     */
    private UserProjectinfo roomidandbean;
    MeasueList list;//系统通知ListView
    /**
     * The latest project list parsed from the server in GetUserinfos; null when the response can't
     * be parsed into a list.
     */
    private ArrayList<UserProjectinfo>bup;
    /**
     * Only the dialog from the most recent SetText call is kept here, so it is the one the
     * download callbacks dismiss.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public int getSourseView() {
        return R.layout.newmainactivity;
    }

    @Override
    public void createData() {
        // Passing false to checkNewVersion is the only version-check call here; the rest of the
        // setup runs right after it.
        new UpdateNewApk(getActivity()).checkNewVersion(false);
        // cache must be set before initView, which reads the header bitmap from it.
        cache = ACache.get(getActivity());
        Main.tb_home = this;
        // initView runs before initData because initData writes to tv_dengluren, which initView
        // looks up; roomnum must follow initView so it can replace the click listener on
        // projectname.
        initView();
        initData();
        roomnum();
        getDataVersion();//获取版本号
        GetUserinfos();//获取项目信息；
        Taday();
        // This stored name replaces the user name that initData wrote into tv_dengluren a few
        // calls earlier.
        tv_dengluren.setText(Tools.getXml("name"));
        tv_guanliuan.setText(Tools.getXml("rolename"));
        tv_company.setText(Tools.getXml("companyname"));
    }
    /*
       加载数据
         */
    private void SetText(String text) {
        // Each call builds a new dialog and replaces the field, so an earlier dialog can no longer
        // be reached through mLoadingDialog.
        mLoadingDialog = new LoadingDialog(getActivity(), R.style.dialogNeed,
                text);
        mLoadingDialog.show();
    }

    private void initView() {
        title_top_poc = (ImageView) mainView.findViewById(R.id.title_top_poc);
        tv_dengluren= (TextView) mainView.findViewById(R.id.tv_dengluren);
        tv_guanliuan= (TextView) mainView.findViewById(R.id.tv_guanliuan);
        daibai_number= (TextView) mainView.findViewById(R.id.daibai_number);
        jiancha_number= (TextView) mainView.findViewById(R.id.jiancha_number);
        number= (TextView) mainView.findViewById(R.id.number);
        projectname= (TextView) mainView.findViewById(R.id.tv_new_project);
        tv_gengduo= (TextView) mainView.findViewById(R.id.tv_gengduo);
        tv_company = (TextView) mainView.findViewById(R.id.tv_company);
        tv_projectname= (TextView) mainView.findViewById(R.id.tv_projectname);
        // roomnum later sets a new listener on projectname, so clicks on it go to the project
        // lookup and not to onClick.
        projectname.setOnClickListener(this);
        tv_gengduo.setOnClickListener(this);
        tv_projectname.setOnClickListener(this);
        projectName = Tools.getXml("projectName");
        projectId = Tools.getXml("projectId");

        // The label text is set only when a stored name exists; otherwise the text from the layout
        // stays.
        if (projectName!=null) {
            projectname.setText(projectName);
        }

        projectname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The header image changes only when the cache holds a bitmap under the key testBitmap;
        // otherwise the layout's image stays.
        if (cache!=null){
            Bitmap testBitmap = cache.getAsBitmap("testBitmap");
            if (testBitmap != null){
                BastImage.toRoundCorner(testBitmap,4);
                title_top_poc.setImageBitmap(testBitmap);
            }
        }
    }
    private void initData() {
        // The order of these six labels matches cases 0 to 5 in otherpage, so reordering them
        // changes which screen each cell opens.
        String[] alltext = {"新增问题","任务处理","数据查询","统计报表","暂存问题","数据同步"};
        grid_view_work= (MeasureGridView) mainView.findViewById(R.id.grid_view_work);
        NewGridadapter gridAdapter = new NewGridadapter(getActivity(), alltext,mhandler);
        grid_view_work.setAdapter(gridAdapter);
        /*
        复制三 个gridview
         */
        String[] settext = {"传承资料库","消息中心","咨询反馈"};
        grid_work= (MeasureGridView) mainView.findViewById(R.id.grid_view);
        FuzhiAdapter fuAdapter = new FuzhiAdapter(getActivity(), settext,mhandler);
        grid_work.setAdapter(fuAdapter);
        // The notice list stays empty until the Tongzhi callback gives it an adapter.
        list = (MeasueList) mainView.findViewById(R.id.list);
        list.setVerticalScrollBarEnabled(true);//是否显示垂直滚动条
        tv_dengluren.setText(MG.getMg().getUserName());//赋值用户名；
        Tongzhi();
    }
    /**
     * msg.obj must hold an Integer index, since both cases cast it to int; a message with any
     * other what value is ignored.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int num = (int) msg.obj;
                    otherpage(num);
                    break;
                case 2:
                    int fuzhinum = (int)msg.obj;
                    Tiaozhuan(fuzhinum);

            }
        }
    };
    /*
    跳转页面
     */
    private void otherpage(int num){
        Bundle bundle = new Bundle();
        switch (num){
            case 0:
                TaskInfo report = new TaskInfo();
                bundle.putInt("savetype", 1);
                bundle.putString("title", "\u65b0\u5897\u95ee\u9898");
                bundle.putInt("IMAGETYPE",1);
                report.setArguments(bundle);
                Main.switchFg(report);
                break;
            case 1:
                ((RadioButton) ((Main) getActivity()).rg.getChildAt(1)).setChecked(true);
                Main.switchFg(new Tab_Quality());
                Tab_Quality tabTask = new Tab_Quality();
                bundle.putString("title", "任务");
                bundle.putInt("QUESTIONTYPE", 3);
                tabTask.setArguments(bundle);
                Main.switchFg(tabTask);
                break;
            case 2:
                DemoFoundActivity st = new DemoFoundActivity();//数据搜索
                Main.switchFg(st);
                break;
            case 3:
                Intent expop = new Intent(getActivity(), FoundActivity.class);
                    startActivity(expop);
                break;
            case 4:
                Myproject offine = new Myproject();
                    Main.switchFg(offine);
                break;
            case 5:
                UpdataFragment uf = new UpdataFragment();
                Main.switchFg(uf);

                break;

        }
    }
    /**
     * Handles second-grid indices: 0 checks radio child 2 and opens Tab_Safety, 1 checks radio
     * child 3 and opens Tab_Task (both with QUESTIONTYPE 3), and 2 starts TaskActivity. Other
     * values do nothing.
     */
    private void Tiaozhuan(int fuzhinum){
        Bundle bundle = new Bundle();
        switch (fuzhinum){
            case 0:
                ((RadioButton) ((Main) getActivity()).rg.getChildAt(2)).setChecked(true);
                Main.switchFg(new Tab_Quality());
                Tab_Safety hf = new Tab_Safety();
                bundle.putInt("QUESTIONTYPE", 3);
                hf.setArguments(bundle);
                Main.switchFg(hf);
                break;
            case 1:
                ((RadioButton) ((Main) getActivity()).rg.getChildAt(3)).setChecked(true);
                Main.switchFg(new Tab_Quality());
                Tab_Task tb = new Tab_Task();
                bundle.putInt("QUESTIONTYPE", 3);
                tb.setArguments(bundle);
                Main.switchFg(tb);
                break;
            case 2:
                Intent intent = new Intent(getActivity(), TaskActivity.class);
                startActivity(intent);
                break;


        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_projectname:
                Intent intents = new Intent(getActivity(), ChangePassWord.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "修改用户信息");
                getActivity().startActivity(intents.putExtras(bundle2));
                break;
            case R.id.tv_gengduo:
                Noticemore mtc = new Noticemore();
                Main.switchFg(mtc);
                break;
        }
    }

    /*
    房间号获取
     */
    private void roomnum() {
        projectname.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MG.getMg().setHandler("projecidandnumbean", new Handler() {
                    public void handleMessage(android.os.Message msg) {
                        super.handleMessage(msg);
                        roomidandbean = (UserProjectinfo)msg.getData().getSerializable("projecidandnum");
                        // A message without a bean leaves the stored values and the label
                        // unchanged.
                        if (roomidandbean!=null){
                            String id = roomidandbean.getId();
                            String Name = roomidandbean.getName();
                            String dataversion = roomidandbean.getDataversion();
                            Tools.insertXml("projectName", Name);
                            Tools.insertXml("projectId", id);
                            Tools.insertXml("dataverson", dataversion);
                            projectname.setText(Name);
                        }
                    }
                });
                Intent intent = new Intent(getActivity(), RoomLookup.class);
                startActivity(intent);
            }
        });
    }
    /*
    系统通知
     */
    private void Tongzhi(){
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");
        String [] parsen = new String[5];
        parsen[0]="Notice_GetListForTake";
        parsen[1]="usercode"+ " ,"+usercode;
        parsen[2]="companyid"+","+companyid;
        // The take parameter is set to 5.
        parsen[3]="take"+","+"5";
        new CommonAuxiliary(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                // t.second carries the JSON body; if it doesn't parse into a list, b is null and
                // the list keeps no adapter.
                ArrayList<Tongzhibean> b = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<Tongzhibean>>() {
                }.getType());
                    if (b!=null){
                        HomeListViewAdapter hlva = new HomeListViewAdapter(getActivity(), b);
                        list.setAdapter(hlva);
                    }
            }
        },"",true).execute(parsen);

    }
    /*
    获取后台版本比对sqlite数据库版本
     */
    public void getDataVersion(){
        String companyid = Tools.getXml("companyid");
        String[] params = {"Base_GetCompanyBaseDataVersion","companyid"+","+companyid};
        new CommonTasklogin(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                // Each level returns quietly when the response, its body, the parsed object or its
                // version is null.
                if (t!=null){
                    if (t.second!=null){
                        Gson gson = new Gson();
                        CompanyBaseDataVersion company = gson.fromJson(t.second, CompanyBaseDataVersion.class);
                        if (company!=null){
                            String version = company.getBasedataversion();
                            if (version!=null){
                                ReadMyData mydata = new ReadMyData(getActivity());
                                ArrayList<Company> userproject = mydata.Findversion();
                                if (userproject!=null&&userproject.size()>0){
                                    String versions = userproject.get(0).getBasedataversion();
                                    // version is known to be non-null here, so equals can't throw;
                                    // a null local version counts as different and starts a sync.
                                    if (!version.equals(versions)||userproject==null||userproject.size()==0){
                                        SetText("数据开始同步");
                                        // The delete runs before the download starts, so the local
                                        // tables stay without this company's data until the
                                        // download succeeds.
                                        mydata.delter(company.getId());//删除数据表；
                                        // UserLoginData only starts the download on another
                                        // thread. The success message is shown once the file
                                        // has been read.
                                        UserLoginData(company.getBasedatafileaddress());
                                        }
                                }else{
                                    // On this path no loading dialog is opened; existstable
                                    // returning 0 is the condition that starts the download.
                                    TaskDataBase helper = new TaskDataBase(getActivity(), false);//查询存在有无sql数据表
                                    int tableversion = helper.existstable("tb_project");
                                    if (tableversion==0){
                                        UserLoginData(company.getBasedatafileaddress());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },"",true).execute(params);
    }
    /*
    单个项目信息比较版本号
     */
    private void BaseProjectInfo(){
        final String projectId = Tools.getXml("projectId");
        if (projectId != null) {
            String []parmes = new String[2];
            parmes[0]="Base_GetProjectInfo";
            parmes[1]="projectinfoid" +","+ projectId;
        new CommonTasklogin(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                if (t!=null){
                    if (!TextUtils.isEmpty(t.second)){
                        if (t.second!=null){
                            String afterFirstQuote = null;
                            try {
                                // Drops everything before the first double quote and puts back an
                                // opening brace and quote. For example, a body of
                                // xx{"dataversion":"3"} becomes { "dataversion":"3"}; with no
                                // quote at all, indexOf gives -1, so the whole body is kept behind
                                // the prefix.
                                afterFirstQuote = t.second.substring(t.second.indexOf("\"") + 1);
                                String newstring = "{ \"" + afterFirstQuote;
                                Gson gson = new Gson();
                                SingleProjectBean beans = gson.fromJson(newstring, SingleProjectBean.class);
                                String Version = beans.getDataversion();
                                Tools.getXml("dataverson");
                                ReadMyData reads = new ReadMyData(getActivity());
                                ArrayList<UserProjectinfo> allProject = reads.getCompanyName();
                                if (allProject.size()>0) {
                                    // Only the local row whose id equals projectId is compared; a
                                    // null server version returns before any dialog.
                                    for (int i=0;i<allProject.size();i++){
                                        if (allProject.get(i).getId().equals(projectId)){
                                            if (Version == null){
                                                return;
                                        }
                                        String version = allProject.get(i).getDataversion();
                                        if (!Version.equals(version)){
                                            skipnextpage();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        },"",true).execute(parmes);
        }
    }

    /*
    获取用户有限项目信息
     */
    private void GetUserinfos() {
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");
        final String usertype = Tools.getXml("usertype");
        String[] parsen = {"Base_GetUserProjectInfo", "usercode" + " ," + usercode, "usertype" + " ," + usertype, "companyid" + "," + companyid};
        new CommonTasklogin(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                WrideotherData wddata = new WrideotherData(getActivity(),true);
                bup = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<UserProjectinfo>>() {
                }.getType());
                if (bup != null) {
                    ReadMyData myversion = new ReadMyData(getActivity());
                    ArrayList<UserProjectinfo> sql_versioon = myversion.getCompanyName();
                    ArrayList<UserProjectinfo> baocundata = new ArrayList<UserProjectinfo>();
                    if (sql_versioon.size()==0){
                        Boolean success = wddata.UserProjectInfo(bup);
                        if (success){
                            SetProject();
                        }
                    }else {//添加新增项目
                        // Collects server projects whose id matches no local id. For example,
                        // local {A,B} and server {B,C} give C. A local row with a null id counts
                        // as a match for every server project.
                        for (int i = 0; i < bup.size(); i++) {
                            boolean flag = true;
                            for (int j = 0; j < sql_versioon.size(); j++) {
                                String sql_data = sql_versioon.get(j).getId();
                                if (sql_data == null ||sql_versioon.get(j).getId().equals(bup.get(i).getId())) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                baocundata.add(bup.get(i));
                            }
                        }
                        ArrayList<UserProjectinfo> delterdataUp = new ArrayList<UserProjectinfo>();
                        // The reverse check: local rows whose id appears in no server project are
                        // removed; with the example above this gives A. A null local id keeps the
                        // row.
                        for (int x=0;x<sql_versioon.size();x++){//删除原有不存在项目
                            Boolean datadel = true;
                            for (int y=0;y<bup.size();y++){
                                String sql_data = sql_versioon.get(x).getId();
                                if (sql_data == null ||sql_versioon.get(x).getId().equals(bup.get(y).getId())) {
                                    datadel=false;
                                    break;
                                    }
                            }
                            if (datadel){
                                delterdataUp.add(sql_versioon.get(x));
                            }
                        }
                        //向数据库写入保存信息
                        if (baocundata.size()>0||delterdataUp.size()>0){
                            for (int p=0;p<delterdataUp.size();p++){
                                wddata.DelterTable(delterdataUp.get(p));
                            }
                            Boolean fast = wddata.UserProjectInfo(baocundata);
                            if (fast){
                                SetProjectName();
                            }
                        }
                    }
                }
            }
        },"",true).execute(parsen);
    }

    /*
    下载数据
     */
    public void UserLoginData(final String url){
        Thread th = new Thread(){
            @Override
            public void run() {
                super.run();
                if ("".equals("")) {
                    // tag(this) tags the request with the anonymous Thread instance, not with the
                    // fragment.
                    OkGo.get(url)//
                            .tag(this)//
                            .execute(new FileCallback() {
                                @Override
                                public void onSuccess(File file, Call call, Response response) {
                                    String name = file.toString();
                                    InputStream inputStream = null;
                                    try {
                                        inputStream = new FileInputStream(name);
                                        String JSON = ReadFileData.getString(inputStream);
                                        // Applies the same first-quote trimming as
                                        // BaseProjectInfo, with the prefix written without a
                                        // space, before parsing into FiletxtBean.
                                        String afterFirstQuote = JSON.substring(JSON.indexOf("\"") + 1);
                                        String  newstring  =  "{\"" + afterFirstQuote;
                                        Gson gson = new Gson();
                                        FiletxtBean beans = gson.fromJson(newstring, FiletxtBean.class);
                                        WrideotherData wrideotherData = new WrideotherData(getActivity(), true);
                                        // BaseSystemData writes the parsed base data into local
                                        // storage; any exception before or during it gives the
                                        // failure message instead of the success one.
                                        wrideotherData.BaseSystemData(beans);
                                        Tools.ShowByStr("数据同步成功");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Tools.ShowByStr("数据同步失败");
                                    } finally {
                                        // The stream is closed in finally so the file handle is
                                        // released even when parsing fails; an error on close is
                                        // only printed.
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (mLoadingDialog != null) {
                                            mLoadingDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    Tools.ShowByStr("数据同步失败");
                                    if (mLoadingDialog != null) {
                                        mLoadingDialog.dismiss();
                                    }
                                }
                            });

                }
            }
        };
        th.start();
    }

    /*
    获取今天总数
     */
    private void Taday(){
        // Reads projectId from storage again so the counts follow a project changed in roomnum,
        // onResume or SetProject.
        projectId = Tools.getXml("projectId");
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");
        String [] parsen = new String[4];
        parsen[0]="Index_GetCount";
        parsen[1]="usercode"+ " ,"+usercode;
        parsen[2]="projectinfoid" +" ,"+projectId;
        parsen[3]="companyid"+"," +companyid;

        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                String second = t.second;
                Gson gson = new Gson();
                GetCount b = gson.fromJson(t.second, GetCount.class);
                if (b!=null){
                    daibai_number.setText(b.getWait());
                    jiancha_number.setText(b.getNotice());
                    number.setText(b.getBeoverdue());
                }
            }
        },"",true).execute(parsen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending project choice is read from updataprojectName and updataprojectId; if either
        // one is non-empty, both are copied into the current project keys and the label.
        String updataname = Tools.getIntXml("updataprojectName");
        String upprojectid = Tools.getIntXml("updataprojectId");
        if (!TextUtils.isEmpty(updataname) || !TextUtils.isEmpty(upprojectid)) {
            Tools.insertXml("projectName", updataname);
            Tools.insertXml("projectId", upprojectid);
            projectname.setText(updataname);
        }
        // Both pending keys are cleared every time, so a pending choice is applied only once.
        Tools.insertXml("updataprojectName", "");
        Tools.insertXml("updataprojectId", "");
        // The counts and the version check run on every resume, after any pending project has been
        // stored.
        Taday();
        BaseProjectInfo();
    }

    /*
    提醒下载新工程
     */
    private void skipnextpage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        final View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home, null);
        Button btn_sponer_xianxia = (Button) root.findViewById(R.id.dialog_cancel_btn);
        Button btn_sponer_dianhua = (Button) root.findViewById(R.id.dialog_ok_btn);
        btn_sponer_xianxia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UpdataFragment uf = new UpdataFragment();
                Main.switchFg(uf);

            }
        });
        btn_sponer_dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The view is set with zero padding on all sides.
        dialog.setView(root, 0, 0, 0, 0);
        dialog.show();
    }

    /*
    当版本号每一致是削减新增删除项目
     */
    private void SetProjectName(){
        String projectnames= projectname.getText().toString();//sqliite上的项目名称
        ReadMyData reads = new ReadMyData(getActivity());
        ArrayList<UserProjectinfo> allProject = reads.getCompanyName();
        String project = allProject.get(0).getId();
        String newprojectname = allProject.get(0).getName();
        if (projectnames.equals(newprojectname)){
            if (allProject.get(0).getDataversion()!=null){
                projectname.setText(newprojectname);
                Tools.insertXml("projectName", newprojectname);
                Tools.insertXml("projectId", project);
                Taday();
                BaseProjectInfo();
            }
        }
    }
    /*
    第一次新增数据给服务器默认项目；
     */
    private void SetProject(){
        projectname.getText().toString();
        ReadMyData reads = new ReadMyData(getActivity());
        ArrayList<UserProjectinfo> allProject = reads.getCompanyName();
        String project = allProject.get(0).getId();
        String newprojectname = allProject.get(0).getName();
            if (allProject.get(0).getDataversion()!=null){
                projectname.setText(newprojectname);
                Tools.insertXml("projectName", newprojectname);
                Tools.insertXml("projectId", project);
                Taday();
                BaseProjectInfo();
            }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
