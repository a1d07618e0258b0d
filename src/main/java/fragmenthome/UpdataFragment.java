/*
 * Lists the user's projects and downloads a chosen project's data file into local storage.
 * GetUserinfos fetches the server project list into b, and initData then reads the locally stored
 * project list through ReadMyData and gives it to updataadapter. Each row's button text is chosen
 * by comparing its local entry with b by name and data version. A click shows a loading dialog and
 * hands the row's file address to UserProjectInfo. That method downloads the file with OkGo,
 * parses and writes it, updates the matching project record, saves the project's name, id and
 * version as preferences and leaves the screen.
 */
package fragmenthome;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;

import common.BaseFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import newbean.FileProjectinfobean;
import newbean.UserProject;
import newbean.UserProjectinfo;

import okhttp3.Call;
import okhttp3.Response;

import taskpage.Callback;
import taskpage.CommonTasklogin;

import utils.LoadingDialog;
import utils.ReadFileData;
import utils.ReadMyData;
import utils.Tools;
import utils.WrideotherData;

import widget.ParmsJsons;

public class UpdataFragment extends BaseFragment{
    /**
     * Server project list. It is set in GetUserinfos before initData runs, so the adapter's
     * comparisons and the download callback see it filled.
     */
    private ArrayList<UserProjectinfo> b;
    private ArrayList<UserProjectinfo> sql_versioon;

    private  updataadapter upadapter;
    private ListView lv_receiver;
    /**
     * Set only when insetnewversion reports 1 in initData.
     */
    private ArrayList<UserProject> dersion;
    /**
     * Replaced by each SetText call; the download callbacks dismiss whichever dialog is current.
     */
    private LoadingDialog mLoadingDialog;

    private TextView room_text_left;

    @Override
    public int getSourseView() {
        return R.layout.updata_list;
    }



    @Override
    public void createData() {
        lv_receiver = (ListView)mainView.findViewById(R.id.lv_updata);
        room_text_left = (TextView) mainView.findViewById(R.id.room_text_left);

        room_text_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        GetUserinfos();


    }

    private void initData(ArrayList<UserProjectinfo> b) {


        ReadMyData myversion = new ReadMyData(getActivity());
        sql_versioon = myversion.getCompanyName();
        // The local list is passed to insetnewversion. dersion is read only when that returns 1;
        // otherwise the adapter gets its earlier value, which is null on the first call.
        int rt = myversion.insetnewversion(sql_versioon);
        if(rt==1){
            dersion = myversion.foundversiondata( );
        }


        upadapter = new updataadapter(getActivity(),sql_versioon,dersion);
        lv_receiver.setAdapter(upadapter);

    }



    class updataadapter extends BaseAdapter{

        private ArrayList<UserProjectinfo> sql_versioon;
        private ArrayList<UserProject> versioon;

        private   Context mcontext;

        /**
         * The parameter named sql_versioon is stored in versioon, not in the field of the same
         * name; the rows come from sqlVersioon.
         */
        public updataadapter(FragmentActivity activity, ArrayList<UserProjectinfo> sqlVersioon, ArrayList<UserProject> sql_versioon) {
            mcontext = activity;
            this.sql_versioon = sqlVersioon;
            this.versioon = sql_versioon;
        }

        @Override
        public int getCount() {
            return sql_versioon == null ? 0 : sql_versioon.size();
        }

        @Override
        public Object getItem(int position) {
            return sql_versioon.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = new ViewHolder();
            // A new row is inflated on every call; the recycled view passed in is not reused.
            View view1 = LayoutInflater.from(mcontext).inflate(R.layout.upfdata_fragment,viewGroup,false);
            holder.textview = (TextView) view1.findViewById(R.id.textview);
            holder.imave = (ImageView) view1.findViewById(R.id.iv_upload);
            holder.tv_btn = (TextView) view1.findViewById(R.id.btn);
            holder.btns = (TextView) view1.findViewById(R.id.btns);


            holder.textview.setText(sql_versioon.get(i).getName());

            // Sets the downloaded text when some entry in b has the same name and the same data
            // version as local entry i. With no such match, the layout's own button text stays.
            for(int j = 0;j<sql_versioon.size();j++){
                for(int x= 0;x< b.size();x++){

                    if(sql_versioon.get(i).getName().equals(b.get(x).getName())) {

                        if(sql_versioon.get(i).getDataversion().equals(b.get(x).getDataversion())){

                            holder.tv_btn.setText("已下载");
                        }
                    } else if(sql_versioon.get(i).getName().equals(b.get(x).getName())&&sql_versioon.get(i).getDataversion().equals(b.get(x).getDataversion())){
                        holder.tv_btn.setText("未下载");

                      }

                }

            }
            holder.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SetText("数据下载中");

                    // Both values come from row i's local entry; the name is later used to find
                    // the matching entries in b.
                    String datafileaddress = sql_versioon.get(i).getDatafileaddress();
                    String projectName = sql_versioon.get(i).getName();

                    UserProjectInfo(sql_versioon.get(i).getDatafileaddress(), projectName);

                }
            });

            return view1;
        }

        public class ViewHolder{

            ImageView imave;
            TextView textview;
            ProgressBar bar1;
            TextView tv_btn;
            TextView btns;


        }

        private void Settype(ArrayList<String> updata) {
        }
    }
    private void SetText(String string) {
        mLoadingDialog = new LoadingDialog(getActivity(),R.style.dialogNeed,string);
        mLoadingDialog.show();
    }

    private void UserProjectInfo(final String string, final String s) {


       // The OkGo request is issued from a new thread, and its callbacks receive the downloaded
       // file.
       new Thread(){
           @Override
           public void run() {
               super.run();


                ((GetRequest) OkGo.get(string).tag(this)).execute(new FileCallback() {
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    String name = file.toString();

                    ReadMyData my_data = new ReadMyData(getActivity());
                    try{
                        InputStream content = new FileInputStream(name);
                       String JSON =  ReadFileData.getString(content);
                       // Drops everything up to and including the first double quote and puts '{
                       // "' back in front, so xy{"id":1} becomes { "id":1}. Text with no quote
                       // gets the prefix on all of it, since indexOf returns -1 and substring(0)
                       // keeps everything.
                       String afterFirstQuote = JSON.substring(JSON.indexOf("\"") + 1);
                       String  newstring = "{ \""+afterFirstQuote;
                       Gson gson = new Gson();
                       // fromJson returns null for empty text; the getId call below then throws
                       // into the catch, which reports failure.
                       FileProjectinfobean  beans = gson .fromJson(newstring,FileProjectinfobean.class);
                            String checkProjectid = null;
                            checkProjectid = beans.getId();
                        WrideotherData wrideotherData = new WrideotherData(getActivity(),true);
                        // A result of 1 means the data was written; anything else reports failure.
                        int sd = wrideotherData.UserProjectData(beans);
                        if(sd ==1){


                            ReadMyData myversion = new ReadMyData(getActivity());
                            // Every entry in b whose name equals the clicked project is updated.
                            // Each successful update saves that project's name, id and version to
                            // preferences and pops the back stack.
                            for(int h = 0;h<b.size();h++){
                                if(b.get(h).getName().equals(s)) {
                                    UserProjectinfo updata = b.get(h);
                                        int updateResult = myversion.UpdataSingleProject(updata);
                                        if(updateResult==1){
                                            upadapter.notifyDataSetChanged();
                                            Tools.ShowByStr("下载完成");

                                                    Tools.insertXml("updataprojectName",beans.getProjectname());
                                                    Tools.insertXml("updataprojectId",beans.getId());
                                                    Tools.insertXml("dataverson",beans.getDataversion());

                                            getFragmentManager().popBackStack();

                                        }else{
                                            Tools.ShowByStr("下载失败");
                                        }
                                }

                            }

                            // Closed after the loop whether or not any entry matched; with no
                            // match, no message is shown.
                            mLoadingDialog.dismiss();
                        }else{
                            Tools.ShowByStr("下载失败");
                            mLoadingDialog.dismiss();
                        }

                    }catch (Exception e){
                        Tools.ShowByStr("下载失败");
                        mLoadingDialog.dismiss();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Tools.ShowByStr("下载失败");
                    mLoadingDialog.dismiss();
                }
            });
           }
       }.start();
    }

    private void GetUserinfos() {

        String companyid = Tools.getXml("companyid");
        String userid = Tools.getXml("usercode");
        String usertype = Tools.getXml("usertype");
        // The first entry names the server operation; user code, user type and company id come
        // from stored preferences.
        String[] partsen = {"Base_GetUserProjectInfo", "usercode "+","+userid, "usertype "+","+usertype, "companyid,"+companyid};

        new CommonTasklogin(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                try {
                    // A null parse result leaves the list without an adapter; exceptions are only
                    // printed.
                    b = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<UserProjectinfo>>() { }.getType());
                    if(b!= null){

                           initData(b);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }}
        },"",true).execute(partsen);

    }
}
