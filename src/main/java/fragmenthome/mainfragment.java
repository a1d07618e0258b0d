/*
 * Drives a home screen fragment: createData binds header views, fills two menu grids and a notice
 * list, wires a project picker, then checks the company base-data version against what is stored
 * locally. Menu adapters share mhandler; a message's what picks the navigation switch and its obj
 * the item number, and each target is shown through Main.switchFg or started as an activity.
 * Remote calls go through CommonAuxiliary and CommonTasklogin with a method name plus "name,value"
 * strings, and answers are parsed with Gson. Base data files are fetched with OkGo and written
 * locally by WrideotherData, while project and company identifiers are kept via Tools.getXml and
 * Tools.insertXml.
 */
package fragmenthome;

import alladapter.FuzhiAdapter;
import alladapter.HomeListViewAdapter;
import alladapter.NewGridadapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import common.BaseFragment;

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
import newbean.SingleProjectBean;
import newbean.Tongzhibean;
import newbean.UserProjectinfo;

import valbenor.Myproject;
import valbenor.controlinfofragment;

import okhttp3.Call;
import okhttp3.Response;

import taskpage.CommonAuxiliary;
import taskpage.CommonTasklogin;

import utils.ReadFileData;
import utils.ReadMyData;
import utils.TaskDataBase;
import utils.Tools;
import utils.WrideotherData;

import widget.ParmsJsons;

/****
 * 项目质检主页面
 */
public class mainfragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getSourseView() {
        return R.layout.newmainactivity;
    }

    @Override
    public void createData() {
        //方法入口
        initView();
        // initView must run first because initData and roomnum use the text views it assigns.
        initData();
        roomnum();
        getDataVersion();
    }

    /***
     * 头部视图
     */
    private TextView tv_dengluren,projectname;
    private TextView tv_gengduo;
    private void initView() {
        mainView.findViewById(R.id.title_top_poc);
        tv_dengluren = (TextView) mainView.findViewById(R.id.tv_dengluren);
        mainView.findViewById(R.id.tv_guanliuan);
        projectname = (TextView) mainView.findViewById(R.id.tv_projectname);
        tv_gengduo = (TextView) mainView.findViewById(R.id.tv_gengduo);
        // roomnum later replaces this listener on projectname, so onClick here only acts for
        // tv_gengduo.
        projectname.setOnClickListener(this);
        tv_gengduo.setOnClickListener(this);
        projectname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().trim();

                 // Any change to the project name, including the one roomnum's handler makes after
                 // a pick, refetches that project's info.
                 BaseProjectInfo();
            }
        });
     }
    /**
     * Menu grids for the main and extra actions; list shows the notices loaded by Tongzhi.
     */
    private MeasureGridView grid_view_work,grid_work;
    MeasueList list ;
    /****
     * 页面跳转消息处理
     */
    private Handler mhandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int num;
            int fuzhinum;
            switch (msg.what) {
                case 1:
             //其他页面跳转
                     num = (int) msg.obj;
                    otherpage(num);
                    break;
                case 2:
                    fuzhinum = (int) msg.obj;
                       Tiaozhuan(fuzhinum);
                    break;
                default:
            }
        }
    };
    private void initData() {
        String[] alltext = {"新增问题","任务处理","数据查询","统计报表","暂存问题","数据同步"};
          grid_view_work = (MeasureGridView) mainView.findViewById(R.id.grid_view_work);//新增问题
        // Passing mhandler lets the adapter post navigation messages back to this fragment's
        // handler.
        NewGridadapter gridAdapter = new NewGridadapter(getActivity(),alltext,mhandler);
        grid_view_work.setAdapter(gridAdapter);

        String[] settext = {"传承资料库","消息中心","质询反馈",};
        grid_work = (MeasureGridView) mainView.findViewById(R.id.grid_view);
        FuzhiAdapter fuAdapter = new FuzhiAdapter(getActivity(),settext,mhandler);
        grid_work.setAdapter(fuAdapter);

        list = (MeasueList) mainView.findViewById(R.id.list);
        list.setVerticalScrollBarEnabled(true);

        //登录人姓名
        tv_dengluren.setText(MG.getMg().getUserName());

        // Runs after list is assigned, since the notice callback sets list's adapter.
        Tongzhi();
    }

    /****
     * 其他页面跳转
     */
    private void otherpage(int num) {
        // Cases exist for 0, 1, 2, 4 and 5; 3 or any other number falls through with no
        // navigation.
        switch (num) {
            case 0:
                //新增进入
                Bundle bundle = new Bundle();
                TaskInfo report = new TaskInfo();
                bundle.putInt("savetype",1);//接口新增参数
                bundle.putString("title", "\u65b0\u5897\u95ee\u9898");
                bundle.putInt("IMAGETYPE",1);
                // Arguments are attached before switchFg so the fragment already has them when it
                // is shown.
                report.setArguments(bundle);
                Main.switchFg(report);
                break;
            case 1:
                /****任务处理页面***/
                Tab_Quality tq = new Tab_Quality();
                Main.switchFg(tq);
                break;
            case 2:
                //数据查询页面
                Tools.insertXml("savetype", "3");
                controlinfofragment reportContent = new controlinfofragment();
                Main.switchFg(reportContent);
                break;
            case 4:
                //暂存问题
                Myproject offine = new Myproject();
                Main.switchFg(offine);
                break;
            case 5:
                //数据同步
                UpdataFragment uf = new UpdataFragment();
                Main.switchFg(uf);
                break;
        }
    }

    /***
     * 附加页面跳转
     * @param fuzhinum
     */
    private void Tiaozhuan(int fuzhinum) {
        // Handles 0 to 2; any other value does nothing.
        switch (fuzhinum){
            case 0:
                //传承资料库
                InheritFragment hf = new InheritFragment();
                Main.switchFg(hf);
                break;
            case 1:
                //消息中心
                MessageFragment mf= new MessageFragment();
                Main.switchFg(mf);
                break;
            case 2:
                //问题反馈
                Intent intent = new Intent(getActivity(),TaskActivity.class);
                startActivity(intent);
                break;
             default:

        }
    }
    @Override
    public void onClick(View view) {
        // Only tv_gengduo is handled; it opens Noticemore.
        switch (view.getId()){
            case R.id.tv_gengduo:
                //更多跳转
                Noticemore mtc = new Noticemore();
                Main.switchFg(mtc);
                break;
             default:
        }
    }

    /****
     * 点击项目切换房间数
     */
    private void roomnum() {
        // Replaces initView's listener on projectname. Each click registers a new handler under
        // projecidandnumbean with MG, then opens RoomLookup; the handler expects a UserProjectinfo
        // stored under projecidandnum and does nothing if it is missing.
        projectname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 MG.getMg().setHandler("projecidandnumbean", new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        UserProjectinfo roomidandbean = (UserProjectinfo) msg.getData().getSerializable("projecidandnum");
                        if(roomidandbean!=null){
                            String id = roomidandbean.getId();
                            String name = roomidandbean.getName();
                            // Both preferences are written before setText, because setText fires
                            // afterTextChanged and BaseProjectInfo reads projectId from Tools.
                            Tools.insertXml("projectName", name);
                            Tools.insertXml("projectId", id);
                            projectname.setText(name);
                        }
                    };
                });
                Intent intent = new Intent(getActivity(),RoomLookup.class);
                startActivity(intent);
            }
        });
    }
     /****
     *下载基础数据文件并写入本地
     */
    public void UserLoginData(final String url){
        // Fetches the file at url off the calling thread, parses it as FiletxtBean and hands it to
        // WrideotherData.BaseSystemData; failures are only printed.
        new Thread(){
            @Override
            public void run() {
                super.run();

                // Inside the anonymous Thread, this is the thread object, so the request is tagged
                // with it rather than with the fragment.
                GetRequest getRequest = (GetRequest) OkGo.get(url).tag(this);
                getRequest.execute(new FileCallback() {

                    // Runs once OkGo has saved the download; the file's path is reopened as a
                    // stream.
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        String name = file.toString();
                        try {
                            InputStream inputStream =new FileInputStream(name);
                            String JSON = ReadFileData.getString(inputStream);
                            /***
                             * 去掉第一个引号之前的内容，再补上开头的 { " 后解析
                             */
                            String afterFirstQuote = JSON.substring(JSON.indexOf("\"" )+1);
                            String newstring = "{ \""+afterFirstQuote;
                            Gson gson = new Gson();
                            FiletxtBean beans = gson.fromJson(newstring,FiletxtBean.class);
                            WrideotherData wrideotherData = new WrideotherData(getActivity(), true);
                            wrideotherData.BaseSystemData(beans);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    /***
     * 公司ID
     * 用户编码
     * 参数
     */
    private void Tongzhi(){
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");

        // The first entry is the remote method name and each following entry is a name and value
        // joined by a comma; the last slot is left null.
        String [] parsen = new String[5];
        parsen[0] = "Notice_GetListForTake";
        parsen[1] = "usercode ,"+usercode;
        parsen[2] = "companyid,"+companyid;
        parsen[3] = "take,5";

        new taskpage.CommonAuxiliary(new taskpage.Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                // A null parse result leaves the list's existing adapter in place.
                ArrayList<Tongzhibean> b = ParmsJsons.stringToGson(t.second,new TypeToken<ArrayList<Tongzhibean>>(){}.getType());
                if(b!=null){
                    HomeListViewAdapter hlva = new HomeListViewAdapter(getActivity(),b);
                    list.setAdapter(hlva);
                }

            }

        },"",true).execute(parsen);
    }
    /****
     *获取系统基础数据版本
     */
    public void getDataVersion(){
        String companyid = Tools.getXml("companyid");
        String [] params = new String[2];
        params[0] = "Base_GetCompanyBaseDataVersion";
        params[1] = "companyid,"+companyid;
        // The callback ignores a missing answer; otherwise the server version decides whether base
        // data is reloaded.
        new CommonTasklogin(new taskpage.Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                if(t!=null&&t.second!=null){
                    Gson gson = new Gson();
                    CompanyBaseDataVersion company = gson.fromJson(t.second,CompanyBaseDataVersion.class);
                    if(company!=null){
                        String version = company.getBasedataversion();
                        if (version!=null){
                            //不为空就进行数据转换
                            ReadMyData mydata = new ReadMyData(getActivity());
                            ArrayList<Company> userproject = mydata.Findversion();
                            // With local version rows, only the first row's version is compared:
                            // server 5 versus local 4 deletes the company rows, starts the
                            // download and reinserts the rows read before the delete; equal
                            // versions change nothing.
                            if(userproject!=null&&userproject.size()>0){
                                String versions = userproject.get(0).getBasedataversion();
                                if (!version.equals(versions)||(userproject==null||userproject.size()==0)){
                                    mydata.delter(company.getId());
                                    UserLoginData(company.getBasedatafileaddress());
                                    Boolean.valueOf(mydata.InsertData(userproject));
                                }
                            }else{
                                // With no local version rows, the download starts only when
                                // existstable reports 0 for tb_project.
                                int tableversion = new TaskDataBase(getActivity(), false).existstable("tb_project");
                                if (tableversion==0){
                                    UserLoginData(company.getBasedatafileaddress());
                                }
                            }
                        }
                    }
                }
            }
        },"",true).execute(params);
    }

    /****
     * 选中的项目基础数据版本
     */
    private void BaseProjectInfo(){
        // Uses the projectId preference, so it must be saved before this runs, as roomnum does.
        String projectId = Tools.getXml("projectId");
        String [] params = new String[2];
        params[0] = "Base_GetProjectInfo";
        params[1] = "projectinfoid,"+projectId;

        new CommonTasklogin(new taskpage.Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                String second = t.second;
                if(t!=null && !TextUtils.isEmpty(t.second)&&t.second!=null){
                    // Same prefix trimming as UserLoginData: text before the first quote is
                    // dropped and { " is prepended before Gson parsing.
                    String afterFirstQuote = t.second.substring(t.second.indexOf("\"" )+1);
                    String newstring = "{ \""+afterFirstQuote;
                    Gson gson = new Gson();
                    SingleProjectBean beans = gson.fromJson(newstring,SingleProjectBean.class);
                    String Version =beans.getDataversion();
                    // Ver is read before the new Version is saved, so the comparison below uses
                    // the previous value.
                    String Ver = Tools.getXml("Version");
                    Tools.insertXml("Version",Version );
                    // Project data is rewritten only when a previous version exists and differs;
                    // if Ver is null the update is skipped though the new version is still stored,
                    // so later answers compare against it.
                    if (beans!=null&&Ver!=null&&!Ver.equals(beans.getDataversion())){
                        WrideotherData rm = new WrideotherData(getActivity(),true);
                        rm.UpdataSingleProjectData(beans);
                    }


                }
            }
        },"",true).execute(params);
    }
}
