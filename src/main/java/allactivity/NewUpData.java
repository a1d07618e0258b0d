/*
 * Shows a list of floors read from local data, marks each one whose stored room or person data
 * version differs from the server's project list, and downloads that data into local SQLite tables
 * when a row's label is tapped. At start the server project list is fetched into projectBeans, and
 * initData builds two label lists aligned by index with the local rows in rk. A tap in the adapter
 * posts a message to mhandler, which records the row's floor as roomid or persionid and starts a
 * count request. The count gives a page count, then pages of 300 records are fetched and inserted
 * one after another. After the last page the project's version is written into tb_project and the
 * project list is reloaded, which rebuilds the labels.
 */
package allactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.BaseBean;
import bean.BaseProjectBean;
import bean.BaseProjectPersonBean;
import bean.FoolerandNameBean;
import bean.RoomCountnBean;
import bean.RoomDataBean;
import bean.VersionBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import taskpage.Callback;
import taskpage.CommonTask;

import update.FoolrDataUP;


import utils.LoadingDialog;
import utils.ReadBaseData;
import utils.TaskDataBase;
import utils.Tools;

import widget.ParmsJsons;

/**
 * Room and person downloads each keep their own page count and floor id in fields, so one of each
 * can be followed separately.
 */
public class NewUpData extends Activity implements View.OnClickListener{
    private TextView tv_title;
    private TextView tv_number;
    private Button bt_persion;
    private Button bt_room;
    private ListView mainlistview;
    /**
     * Server project list; it is replaced on every reload and is the source of the versions
     * compared and stored.
     */
    private ArrayList<BaseProjectBean> projectBeans;
    private UpdataAdapter updatas;
    private String roomname,persionname;
    private String persionid,roomid;
    private String defaultProjectId;
    private String defaultProjectName;
    /**
     * Page count for the person download, set from the count response before page 1 is requested.
     */
    private int totalPages=0;
    /**
     * Page count for the room download, derived the same way as totalPages.
     */
    private int RoomtotalPages=0;
    private LoadingDialog mLoadingDialog;
    private SharedPreferences colorkeep;
    private SharedPreferences.Editor buttoncolor;
    /**
     * Local rows shown in the list; labels and taps refer to them by index.
     */
    private ArrayList<FoolerandNameBean> rk;
    private int persionnum,roomnnum;
    /**
     * Label lists with one entry per rk row at the same index; an empty entry means no update is
     * needed.
     */
    private List<String> listroom,listpersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addupdata);
       mainlistview=(ListView)findViewById(R.id.el_list);
        // The project request starts before the views below are looked up, and its callback fills
        // the list through initData.
        getProjectInfo_GetList();
       tv_title=(TextView)findViewById(R.id.tv_title);
       tv_number=(TextView)findViewById(R.id.tv_numdata);
       bt_persion=(Button)findViewById(R.id.bt_persion);
       bt_persion.setOnClickListener(this);
       bt_room=(Button)findViewById(R.id.bt_room);
       bt_room.setOnClickListener(this);
       findViewById(R.id.text_left).setOnClickListener(this);
       defaultProjectId=Tools.getMyPorjectId();
        defaultProjectName=Tools.getMyPorjectName();
        tv_title.setText(defaultProjectName);
       // Preferences file opened here with its editor kept in buttoncolor.
       colorkeep=getSharedPreferences("buttoncolor",MODE_PRIVATE);
        buttoncolor=colorkeep.edit();
    }
    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }
    /**
     * Runs on every onStart.
     */
    private void initView() {
            // Both buttons are disabled only when a default project id and name were both found.
            if(defaultProjectId!=null&&defaultProjectName!=null){
           bt_persion.setEnabled(false);
           bt_room.setEnabled(false);

            }

        // The dialog is created once, so a download started earlier dismisses the same dialog.
        if(mLoadingDialog==null){
        mLoadingDialog=new LoadingDialog(this,R.style.dialogNeed," ");
        }
    }

    /**
     * 从本地文件里获得最新的 数据 并校对
     */
    List<String> parent=null;
    Map<String, List<String>> map=null;
    /**
     * Called from the project list callback, so projectBeans holds the newest server list, or null
     * if parsing failed.
     */
    public void initData(){
        listroom=new ArrayList<String>();
        listpersion=new ArrayList<String>();

        ReadBaseData readFoolerandName=new ReadBaseData(NewUpData.this);
          // Each rk entry's floor is matched against project IDs below.
          rk=readFoolerandName.getIdandNameData("");

        try {

            String roomnane;
            String persionnane;
        for(int i=0;i<rk.size();i++)
        {
            // Each rk entry is compared only with the project whose ID equals its floor. The break
            // keeps it to at most one label pair per rk entry. An rk entry with no matching
            // project gets empty labels after the loop.
            for(int j=0;projectBeans!=null&&j<projectBeans.size();j++){
                if(rk.get(i).getFloor().equals(projectBeans.get(j).getID())){
                    // A missing stored room version or one that differs from the server's gives
                    // the update label. For example, a stored version of null always gives the
                    // label, even if the server value is also null.
                    if(rk.get(i).getRoomVersion()==null||!(rk.get(i).getRoomVersion().equals(projectBeans.get(j).getRoomDataVersion()))){
                        roomnane="房号需更新";
                        listroom.add(roomnane);
                    }
                    else
                    {
                        if(projectBeans.get(j).getRoomDataVersion().equals(rk.get(i).getRoomVersion())){
                            roomnane="";
                            listroom.add(roomnane);
                        }
                    }


                    // Same test for person data, using the stored person version and the server's
                    // person version.
                    if(rk.get(i).getPersionVersion()==null||!(rk.get(i).getPersionVersion().equals(projectBeans.get(j).getPersonDataVersion()))){
                        persionnane="人员需更新";
                        listpersion.add(persionnane);
                    }
                else {
                        if(projectBeans.get(j).getPersonDataVersion().equals(rk.get(i).getPersionVersion())){
                            persionnane="";
                        listpersion.add(persionnane);
                        }
                    }
                    break;
                }
            }
            // Pads both lists so that after row i each has at least i+1 entries. This keeps
            // getView's index lookups in range when projectBeans is null or has no match.
            if(listroom.size()<=i){
                listroom.add("");
            }
            if(listpersion.size()<=i){
                listpersion.add("");
            }
        }



         // The adapter holds the same list objects just built, so refreshData receives the lists
         // it already has.
         updatas = new UpdataAdapter(this, rk,mhandler,listroom,listpersion);
        mainlistview.setAdapter(updatas);
        updatas.refreshData(listroom,listpersion);
        }
        catch (Exception e){
            e.printStackTrace();}
    }

    /**
     * 房号数据下载的点击处理
     * @param mk
     */
    private void getRoomID(int mk) {
        // roomid must already hold the clicked row's floor, which mhandler sets just before this
        // call.
        GetRoomData(roomid);
       mLoadingDialog.show();
                    bt_room.setEnabled(true);
                    // Enables the room button and turns it gray at the start of a room download.
                    bt_room.setBackgroundColor(Color.GRAY);
        roomname = rk.get(mk).getFloorId();        //名字
        tv_title.setText(roomname.toString());
    }

    /**
     * 人员数据下载的点击处理
     * @param mk
     */
    private void getPersionID(int mk) {
            // persionid is set by mhandler before this call and is read again when later pages are
            // requested.
            getPersonCount(persionid);
           mLoadingDialog.show();
                    bt_persion.setBackgroundColor(Color.GRAY);
                    bt_persion.setEnabled(true);
                    persionname = rk.get(mk).getFloorId();        //名字
                    tv_title.setText(persionname);
    }


    /**
     * Asks for the record count of the given floor, then starts paging at page 1.
     */
    private void getPersonCount(final String position) {
        // Reset so a previous download's count is not used before the new count arrives.
        totalPages = 0;
        // Built as a remote method name followed by name,value strings.
        String[] persion = {"ProjectPerson_GetListRecordNew", "projectinfoid," + position, "usercode," + MG.getMg().getLoginName()};
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                            int pagesize = 300;
                            BaseBean baseBeantotal= ParmsJsons.stringToGson(t.second,new TypeToken<BaseBean>(){}.getType());
                            int total=baseBeantotal.getTotal();
                            // Ceiling division by 300: a total of 650 gives 2 + 1 = 3 pages, 600
                            // gives 2, and 0 gives 0 pages. With 0 pages, page 1 is still
                            // requested and then ends the download.
                            totalPages = total / pagesize + (total % pagesize == 0 ? 0 : 1);
                            getProjectPerson_GetList(1,position);}
            }, "", true).execute(persion);
    }

    /**
     * 分页获取项目人员数据
     */
    private void getProjectPerson_GetList(final int page,final String position2) {

        String[] pplAll = {"ProjectPerson_GetListNew","usercode,"+MG.getMg().getLoginName(),
                "pageIndex,"+page, "pageSize,"+new Integer(300),
                "projectinfoid,"+position2};
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                Type ProperSoninfo = new TypeToken<ArrayList<BaseProjectPersonBean>>() {
                }.getType();
                // t.second is the response text parsed as JSON into the person list.
                ArrayList<BaseProjectPersonBean> projectpersonBean = ParmsJsons.stringToGson(t.second, ProperSoninfo);
                // A null parse stops the chain here, so no further pages are requested and the
                // dialog stays open.
                if(projectpersonBean!=null){
                    saveProjectPerson_GetList(projectpersonBean, page);

                }
            }
        }, "", true).execute(pplAll);
    }

    /**
     * Stores one page and then either requests the next page or finishes the download.
     */
    public void saveProjectPerson_GetList(ArrayList<BaseProjectPersonBean> projectPersonBeans, int page) {
        if (projectPersonBeans == null) {
            Toast.makeText(this, getString(R.string.projectPersonError), Toast.LENGTH_LONG).show();

        } else {
            // Integer arithmetic: with 4 pages, page 2 shows 100/4*2 = 50%. With 3 pages, page 2
            // shows 33*2 = 66%. A page count of 0 shows 100%.
            tv_number.setText((totalPages==0?100:100/totalPages*page)+"%");
            // The database is named after the login name, so each user has separate tables.
            SQLiteDatabase mSQLiteDatabase = NewUpData.this.openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
            String sql;
            TaskDataBase numbertask = new TaskDataBase(NewUpData.this.getApplicationContext(), false);
            // A result of 0 means the table does not exist yet, so it is created with untyped
            // columns.
            int number = numbertask.existstable("tb_project_person");
            if (number == 0) {
                sql = "create table tb_project_person (ID,ProjectItemFloorID,UserCode,UserName,CreateTime,Status,Note,ProjectNumber)";
                mSQLiteDatabase.execSQL(sql);

            }

            TaskDataBase projectuser = new TaskDataBase(NewUpData.this, false);
            ContentValues cv = new ContentValues();
            for (int i = 0; i < projectPersonBeans.size(); i++) {
                // A row is inserted only when no row exists with the same floor id and user code,
                // so records repeated across pages or downloads are not duplicated.
                int s = projectuser.existsprojectitemflooruser(projectPersonBeans.get(i).getProjectItemFloorID(), projectPersonBeans.get(i).getUserCode());
                if (s == 0) {
                    cv.put("ID", projectPersonBeans.get(i).getID());
                    cv.put("ProjectItemFloorID", projectPersonBeans.get(i).getProjectItemFloorID());
                    cv.put("UserCode", projectPersonBeans.get(i).getUserCode());
                    cv.put("UserName", projectPersonBeans.get(i).getUserName());
                    cv.put("Status", projectPersonBeans.get(i).getStatus());
                    cv.put("Note", projectPersonBeans.get(i).getNote());
                    cv.put("CreateTime", projectPersonBeans.get(i).getCreateTime());
                    cv.put("ProjectNumber", projectPersonBeans.get(i).getProjectNumber());
                    mSQLiteDatabase.insert("tb_project_person", null, cv);
                    // The same ContentValues is reused, so it is cleared after each insert.
                    cv.clear();
                }
            }
            // Closed after each page, so every page opens the database again.
            mSQLiteDatabase.close();
            // Example: with totalPages 3, pages 1 and 2 request the next page, and page 3 goes to
            // the finishing branch.
            if (page<totalPages){
                int kk=page+1;
                Log.i("asdf","page"+page+"totalPages"+totalPages);

                // The next page uses the persionid field rather than the page's parameter, so a
                // person tap during a download changes the floor for the remaining pages.
                getProjectPerson_GetList(kk,persionid.toString());

            }
            else
            {
                mLoadingDialog.dismiss();
                tv_number.setText("下载完成");
                Tools.ShowById(R.string.Projiectread);
                SQLiteDatabase mSQLiteData =NewUpData.this.openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
                // The project is looked up in projectBeans by the clicked row's floor id.
                BaseProjectBean personProject=findProject(persionid);
                String PersonVersion= personProject==null?null:personProject.getPersonDataVersion();
                String updateSql = "update tb_project set PersonDataVersion=? where ID=?";
                // When the floor has no matching project, nothing is written, but the list is
                // still reloaded.
                if(personProject!=null){
                mSQLiteData.execSQL(updateSql, new Object[]{PersonVersion,
                        personProject.getID()});
                }
                mSQLiteData.close();
                // Reloads the server project list, which runs initData again and rebuilds the
                // adapter and labels.
                getProjectInfo_GetList();
            }
        }
    }
    /**
     * Room counterpart of getPersonCount; fills RoomtotalPages and starts paging at page 1.
     */
    protected void GetRoomData(final String positions) {
        String [] getroom={"Room_GetCountNew", "projectinfoid,"+positions, "usercode,"+MG.getMg().getLoginName()};
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                int pagesize = 300;
                RoomCountnBean RoomBean= ParmsJsons.stringToGson(t.second,new TypeToken<RoomCountnBean>(){}.getType());
                int total=RoomBean.getTotal();
                // Same ceiling division: 301 rooms give 1 + 1 = 2 pages.
                RoomtotalPages = total / pagesize + (total % pagesize == 0 ? 0 : 1);

                Log.i("task",RoomtotalPages+"RoomtotalPages");
                getRoomdata(1,positions);
            }
        }, "", true).execute(getroom);
    }
    public void getRoomdata(final int roompageindex, final String positions) {
        int pagesize = 300;
        String[] paramdata = {
                "Room_GetListNew",
                "pageIndex," +roompageindex,
                "pageSize," + new Integer(pagesize),
                "usercode," + MG.getMg().getLoginName(),
                "projectinfoid," + positions};
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                    // This local list shadows the projectBeans field, so the server project list
                    // in the field is unchanged.
                    ArrayList<RoomDataBean> projectBeans = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<RoomDataBean>>(){}.getType());
                    if(projectBeans!=null){
                        Room_GetListForUser(projectBeans,roompageindex);
                    }

            }
        }, "", true).execute(paramdata);
    }
    /**
     * Stores one page of rooms and then either chains to the next page or finishes, in the same
     * order as the person download.
     */
    protected void Room_GetListForUser(final ArrayList<RoomDataBean> projectroom,int roompageindex) {
        if (projectBeans==null){
            Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.projectRoomsizeError), Toast.LENGTH_LONG).show();
        }
        // With RoomtotalPages 2, page 1 shows 100/2*1 = 50%.
        tv_number.setText((RoomtotalPages==0?100:100/RoomtotalPages*roompageindex)+"%");
        SQLiteDatabase mSQLiteDatabase =openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
        String sql;
        TaskDataBase numbertask=new TaskDataBase(getApplicationContext(),false);
        // The room table is created with untyped columns if existstable reports 0.
        int number=numbertask.existstable("tb_room_size");
        if (number==0){
            sql="create table tb_room_size (ID,ProjectItemFloorID,RoomNumber,CreateTime)";
            mSQLiteDatabase.execSQL(sql);

        }

        TaskDataBase Roomex=new TaskDataBase(NewUpData.this,false);
        ContentValues cvm=new ContentValues();
        for(int i=0;i<projectroom.size();i++){
            // Inserts only rooms whose floor id and room number pair is not already stored.
            int m=Roomex.existsprojectitemfloorroom(projectroom.get(i).getProjectItemFloorID(),projectroom.get(i).getRoomNumber());
            if (m==0){
                cvm.put("ID",projectroom.get(i).getID());
                cvm.put("ProjectItemFloorID",projectroom.get(i).getProjectItemFloorID());
                cvm.put("RoomNumber",projectroom.get(i).getRoomNumber());
                cvm.put("CreateTime",projectroom.get(i).getCreateTime());
                mSQLiteDatabase.insert("tb_room_size",null,cvm);
                cvm.clear();

            }

        }
        mSQLiteDatabase.close();
        if(roompageindex<RoomtotalPages){
            Log.i("asdf","roompageindex"+roompageindex+"RoomtotalPages"+RoomtotalPages);
            int twopagesize=roompageindex+1;
            // The next page uses the roomid field, which a new room tap may have changed.
            getRoomdata(twopagesize, roomid.toString());
        }
        else{
            mLoadingDialog.dismiss();
            tv_number.setText("下载完成");

            Tools.ShowById(R.string.Roomread);
            SQLiteDatabase mSQLiteData =openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
            String sql2="update tb_project set RoomDataVersion=? where ID=?";
            // The project is looked up in projectBeans by the clicked row's floor id to pick
            // the version and ID to store.
            BaseProjectBean roomProject=findProject(roomid);
            // The version and ID come from the server project whose ID equals roomid; with no
            // match, no update is made.
            if(roomProject!=null){
            mSQLiteData.execSQL(sql2, new Object[]{roomProject.getRoomDataVersion(),
                    roomProject.getID()});
            }
            mSQLiteData.close();
            getProjectInfo_GetList();
        }
    }

    /**
     * Linear search of the server project list by ID. It returns null when the list or id is null
     * or when no project matches.
     */
    private BaseProjectBean findProject(String id) {
        if (projectBeans == null || id == null) {
            return null;
        }
        for (int j = 0; j < projectBeans.size(); j++) {
            if (id.equals(projectBeans.get(j).getID())) {
                return projectBeans.get(j);
            }
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        // Only the left text finishes the activity; the room button case does nothing.
        switch (v.getId())
        {
            case R.id.text_left:
                finish();
                break;
            case R.id.bt_room:
                if(roomid==null){}
                break;

        }
    }

    /**
     * Fetches the projects for the logged-in user and rebuilds the list in its callback.
     */
    private void getProjectInfo_GetList() {
        String[] prge = {"ProjectInfo_GetList1", "usercode," + MG.getMg().getLoginName()};
        new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                Type ProperSoninfo = new TypeToken<ArrayList<BaseProjectBean>>() {
                }.getType();
                // Null if parsing fails; initData then gives every row empty labels.
                projectBeans = ParmsJsons.stringToGson(t.second, ProperSoninfo);
                initData();


            }
        }, "", true).execute(prge);
    }

    /**
     *
     * @return  VersionBean
     */
    private VersionBean CompareRoomandProject(){
        ReadBaseData readBaseData=new ReadBaseData(NewUpData.this);
        VersionBean roomandpersion=readBaseData.getVersion(defaultProjectId);
        return roomandpersion;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the first back press so the page cannot be left with the back key
        if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0)
        {
            return true;

        }

        // Other keys, and repeated back events, return false without reaching the superclass
        // handler.
        return false;
    }

    /**
     * Binds each rk row to its name and the two labels, and turns label taps into messages for
     * mhandler.
     */
    class UpdataAdapter extends BaseAdapter{
        private Context mcontext;
        private ArrayList<FoolerandNameBean> itemdata;
        private Handler handler;
        private FoolrDataUP binder;
        private List<String> listroom;
        private List<String> persionlist;
        /**
         * Keeps the given label lists by reference, not as copies.
         */
        public UpdataAdapter(Context newUpData, ArrayList<FoolerandNameBean> itemdata, Handler mhandler, List<String> listroom, List<String> persionlist) {
            mcontext=newUpData;
            this.itemdata=itemdata;
            this.handler=mhandler;
            this.listroom=listroom;
            this.persionlist=persionlist;
        }

        @Override
        public int getCount() {
            // A null item list shows an empty list.
            return itemdata==null? 0:itemdata.size();
        }

        @Override
        public Object getItem(int position) {
            return itemdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is created on every call but is replaced by the tagged one when a view
            // is reused.
            ViewHolder holer=new ViewHolder();

            if(convertView==null)
            {
                // Only newly inflated views look up their child views; reused views get them from
                // the tag.
                convertView= LayoutInflater.from(mcontext).inflate(R.layout.item_choole,null);
                holer.project_name=(TextView)convertView.findViewById(R.id.project_name);
                holer.room_updata=(TextView)convertView.findViewById(R.id.room_updata);
                holer.ry_updata=(TextView)convertView.findViewById(R.id.ry_updata);
                convertView.setTag(holer);
            }
            else
            {
                holer=(ViewHolder)convertView.getTag();
            }
            holer.project_name.setText(itemdata.get(position).getFloorId());
            if(!holer.room_updata.getText().toString().equals(""))
            {

            }
            // Listeners are attached again on every bind, so a reused view reports the position it
            // is now showing.
            holer.room_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(position,1);
                }

            });
            // The person click listener is attached on every bind.
            {
            holer.ry_updata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(position,2);
                }
            });
            }
            try {
                String roomnane = listroom.get(position);
                // An empty room label hides the room view, so that row's room download cannot be
                // tapped.
                if(roomnane.equals(""))
                {

                    holer.room_updata.setVisibility(View.GONE);

                }
                else
                {
                    holer.room_updata.setVisibility(View.VISIBLE);
                }

                holer.room_updata.setText(roomnane);
                // The person label is set but never hidden, so an empty one stays in the layout.
                holer.ry_updata.setText(persionlist.get(position));

            }
            catch (Exception e) {
                            }



            return convertView;
        }

        /**
         * Replaces the lists only when both current ones are non-null, then redraws through the
         * outer updatas field, which must already point at this adapter.
         */
        public void refreshData(List<String> room, List<String> per) {
            if(listroom!=null&&persionlist!=null){
                listroom=room;
                persionlist=per;
            }
            updatas.notifyDataSetChanged();
        }

        public class ViewHolder
        {
            private TextView project_name;
            private TextView room_updata;
            private TextView ry_updata;
        }

        /**
         * Sends message 1 for a room tap and 2 for a person tap, with the row position as obj.
         * Other values send nothing.
         */
        private void handlerData(int position, int getnum) {
            if(getnum==1){
                Message message = new Message();
                                message.what = 1;
                                message.obj = position;
                                handler.sendMessage(message);
            }
            else if(getnum==2){
                                Message message = new Message();
                                message.what = 2;
                message.obj = position;
                handler.sendMessage(message);
                            }
        }


    }
    /**
     * Runs on the thread whose looper it was created with, the activity's thread when the activity
     * is built there. It turns a tapped row into a room or person download.
     */
    private Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    int mk=(Integer)msg.obj;
                    // roomnnum and persionnum record the last tapped row.
                    roomnnum=mk;
                    Log.i("mk",mk+"房号数据下载");

                   // The row's floor becomes roomid before getRoomID so the first request and
                   // later pages use it.
                   roomid= rk.get(mk).getFloor();
                    getRoomID(mk);

                    break;
                case 2:
                    int mks=(Integer)msg.obj;
                    persionnum=mks;
                    Log.i("mk",mks+"人员数据下载");
                    // Sets the person floor id that getPersonCount and later page requests use.
                    persionid= rk.get(mks).getFloor();
                    getPersionID(mks);
            }
        }
    };
}
