/*
 * Stores and reads app data in on-device SQLite databases opened through the context. Most methods
 * open the database named by MG.getMg().getLoginName(). The two tb_project and tb_paydata counters
 * and PutPayData use a database named "mydatabase". Write methods take beans (company
 * dictionaries, a project's building hierarchy, project lists, user details, bill rows) and either
 * drop and recreate tables before inserting, or delete matching rows and insert them again. Read
 * methods rebuild question image and cc beans from saved tables. Counts from sqlite_master decide
 * whether a table is created or reused, and most public methods open their own database handle and
 * close it when done.
 */
package utils;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import bean.GetModelBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import newbean.FileProjectinfobean;
import newbean.FiletxtBean;
import newbean.GetUserInfoBean;
import newbean.Question;
import newbean.SingleProjectBean;
import newbean.UserProjectinfo;

public class WrideotherData {
    /**
     * Context set once by the constructor. It opens the database files, shows the Toasts and
     * resolves string resources.
     */
    private  Context mContext;
    /**
     * Listener that goOver calls without a null check, so setOnFinishData must run before anything
     * reaches goOver.
     */
    public OnFinishData   onFinishData = null;
    /**
     * Decides whether goOver cancels pBar before calling the listener. It is taken from the
     * constructor argument.
     */
    private Boolean isShowPro = true;
    /**
     * Progress dialog that goOver cancels when isShowPro is true.
     */
    private ProgressDialog pBar;
    private static final String WRITE_EXTERNAL_STORAGE_REQUEST_CODE = "内存";

    /**
     * bo fills isShowPro. QueryImage and QueryChaosongData build instances with true only to call
     * existstabletwo, which never touches the dialog or the listener.
     */
    public  WrideotherData(Context context,Boolean bo)
    {
        mContext = context;
        isShowPro = bo;
    }
    /**
     * Finishing step: dismisses the dialog first, when it is shown, and then hands resultTag to
     * the registered listener, so the listener runs with the dialog already gone.
     */
    private void goOver(int  resultTag){
        if(isShowPro){
            pBar.cancel();
        }
        onFinishData.onFinishData(resultTag); // 通过回调返回值
    }
    /**
     * Replaces any listener set before; only one is held at a time.
     */
    public void setOnFinishData(OnFinishData onFinishData) {
        this.onFinishData = onFinishData;
    }
    /**
     * Single-method callback that receives the integer tag passed to goOver.
     */
    public interface OnFinishData{
        public void onFinishData(int resultTag);
    }
    /**
     * 判断是表是否存在
     * @param tablename
     * @return
     */
    public int existstable(String tablename)
    {
        // Counts sqlite_master entries of type table with this exact name in the login-named
        // database, so the result is 1 when the table exists and 0 when it does not. Any exception
        // is caught and printed and the starting 0 is returned, so a failed check looks the same
        // as a missing table.
        int _nResult = 0;
        try {

            // openOrCreateDatabase creates an empty file when none exists, so on a first run the
            // check returns 0 instead of failing.
            SQLiteDatabase mSQLiteDatabase=mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);

            Cursor cursor = mSQLiteDatabase.rawQuery("select count(*) as result from sqlite_master where type='table' and name=?", new String[] {tablename});

            // count(*) yields exactly one row, so this loop reads a single value; the loop form
            // also leaves 0 if the cursor were empty.
            while (cursor.moveToNext()) {
                _nResult = cursor.getInt(0);
            }
            cursor.close();
            mSQLiteDatabase.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return _nResult;
    }
    /***********
     * 判断项目是否存在
     * @param projectinfoid
     * @param usercode
     * @return
     */
    public int existsprojectforusercode(String projectinfoid, String usercode) {
        // Counts tb_project rows in "mydatabase" whose ID and Usercode both match, for example 1
        // for a project stored once for that user. There is no try block, so a missing tb_project
        // table makes rawQuery throw to the caller.
        int _nResult = 0;
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase("mydatabase", Context.MODE_PRIVATE, null);
        Cursor  cursor = mSQLiteDatabase.rawQuery("select count(*) as result from tb_project " + "where ID=? and " + "Usercode=?", new String[] { projectinfoid, usercode });
        while (cursor.moveToNext()) {
            _nResult = cursor.getInt(0);
        }
        cursor.close();
        mSQLiteDatabase.close();
        return _nResult;
    }

    /**
     * 统计其他用户的账单数据条数
     * @param usercode
     * @return
     */
    public int existsprojectforotherusercode(String usercode)
    {
        // Counts tb_paydata rows in "mydatabase" whose Usercode differs from the given code. With
        // rows for users a, a and b and usercode a, the result is 1. PutPayData treats any nonzero
        // result as a signal to empty the table. A missing tb_paydata table throws to the caller.
        int _nResult = 0;
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase("mydatabase", Context.MODE_PRIVATE, null);
        Cursor  cursor =mSQLiteDatabase.rawQuery("select count(*) as result from tb_paydata where Usercode!=?", new String[] {usercode });
        while (cursor.moveToNext()) {
            _nResult = cursor.getInt(0);
        }
        cursor.close();
        mSQLiteDatabase.close();
        return _nResult;
    }
    //获取支付单据ID
    public String getDataID(String id) {
        // Returns the Title of a tb_paydata row whose Title equals id, or null when none matches.
        // Because the selected column is the one being matched, a found result is equal to id.
        // This reads the login-named database.
        String payid = null;
        SQLiteDatabase mSQLiteDatabase =mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        Cursor cursor = mSQLiteDatabase.rawQuery("select Title from tb_paydata where Title=?", new String[]{id});
        while (cursor.moveToNext()) {
            payid = cursor.getString(0);
        }
        cursor.close();
        mSQLiteDatabase.close();
        return payid;
    }

    /**
     * 缴费保存账单信息
     *
     * @param paydata
     */
    public void PutPayData(ArrayList<GetModelBean> paydata) {
        String id = Tools.getMyPorjectId();
       // One UUID is made per call and written as ID into each row this call inserts, so a whole
       // batch shares one ID value and a delete keyed on ID removes the batch together.
       String ID= UUID.randomUUID().toString();
        // A null list does nothing. An empty list creates the table if needed and then throws
        // IndexOutOfBoundsException at get(0); the finally block still closes the handle.
        if (paydata != null) {
            SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase("mydatabase", Context.MODE_PRIVATE, null);
            try {
            existstable("tb_paydata");
            // The check runs on the handle already open on "mydatabase", so the existence test and
            // the create below act on the same file.
            if (existstableIn(mSQLiteDatabase, "tb_paydata") == 0) {
                // Columns have no declared types, so SQLite keeps values exactly as put. The
                // column is named UserCode while the inserts use Usercode; SQLite column names are
                // case-insensitive, so they refer to the same column.
                String Sql = "create table tb_paydata (" +
                        "ID," +
                        "Title," +
                        "UserCode," +
                        "UserName," +
                        "CreateTime," +
                        "Status," +
                        "Note,"+
                        "ProjectNumber," +
                        "TypeNumber)";
                mSQLiteDatabase.execSQL(Sql);
            }
            String havadata = null;
             // Only the first bean's Title is checked. If a stored row already has that Title, the
             // whole list is skipped, including any beans with new titles.
             id= paydata.get(0).getTitle();
            Cursor cursor = mSQLiteDatabase.rawQuery("select Title from tb_paydata where Title=?", new String[]{id});
            while (cursor.moveToNext()) {
                havadata = cursor.getString(0);
            }
            cursor.close();
            // Insertion goes ahead when no stored row has the first bean's Title, that is when
            // havadata stayed null.
            if (havadata == null || !havadata.contains(havadata)) {
                Boolean _bExistsOtherUserData=false;;
                // If any stored row belongs to another user code, all tb_paydata rows are deleted
                // first, so afterwards the table holds only rows written under the current login.
                // The count opens a second handle on the same file while this one is still open.
                if (existsprojectforotherusercode(MG.getMg().getLoginName()) != 0) {
                    mSQLiteDatabase.execSQL("delete from tb_paydata");
                    _bExistsOtherUserData=true;
                }
                ContentValues cv = new ContentValues();

                // Both branches put the same fields: the bean's Title, the batch UUID, the current
                // login as Usercode, fixed literal text for the other columns and TypeNumber 2.
                // The flag only records whether the wipe happened.
                for (int i = 0; i < paydata.size(); i++) {
                    if (_bExistsOtherUserData) {
                        cv.put("Title",paydata.get(i).getTitle());
                        cv.put("ID", ID);
                        cv.put("Usercode", MG.getMg().getLoginName());
                        cv.put("UserName", "lip");
                        cv.put("CreateTime", "sds");
                        cv.put("Status", "sd");
                        cv.put("Note", "d");
                        cv.put("ProjectNumber","lo");
                        //支付的为2
                        cv.put("TypeNumber", 2);
                        // insert returns the new rowid, or -1 on failure without throwing. cv is
                        // cleared after each row so the next row starts empty.
                        mSQLiteDatabase.insert("tb_paydata", null, cv);
                        cv.clear();
                    }else {
                        paydata.get(i).getTitle();
                        cv.put("Title", paydata.get(i).getTitle());
                        cv.put("ID", ID);
                        cv.put("Usercode", MG.getMg().getLoginName());
                        cv.put("UserName", "lip");
                        cv.put("CreateTime", "sds");
                        cv.put("Status", "sd");
                        cv.put("Note", "d");
                        cv.put("ProjectNumber","lo");
                        cv.put("TypeNumber", 2);
                        mSQLiteDatabase.insert("tb_paydata", null, cv);
                        cv.clear();
                    }
                }
            }
            } finally {
                // Closes the handle even when get(0) or a SQL statement throws; the exception
                // still reaches the caller.
                mSQLiteDatabase.close();
            }
        }
    }
    /**
     * Same sqlite_master count as existstable, but on a handle the caller already holds, which
     * stays open and belongs to the caller. Exceptions are not caught here.
     */
    private int existstableIn(SQLiteDatabase db, String tablename)
    {
        int _nResult = 0;
        Cursor cursor = db.rawQuery("select count(*) as result from sqlite_master where type='table' and name=?", new String[] {tablename});
        while (cursor.moveToNext()) {
            _nResult = cursor.getInt(0);
        }
        cursor.close();
        return _nResult;
    }
    public int existstabletwo(String tablename)
    {
        // Same check as existstable against the login-named database: 1 when the table exists, 0
        // when it is absent or the query throws. QueryImage and QueryChaosongData use it to decide
        // whether to read at all.
        int _nResult = 0;
        try {
            SQLiteDatabase mSQLiteDatabase=mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
            Cursor cursor = mSQLiteDatabase.rawQuery("select count(*) as result from sqlite_master where type='table' and name=?", new String[] {tablename});
            while (cursor.moveToNext()) {
                _nResult = cursor.getInt(0);
            }

            cursor.close();
            mSQLiteDatabase.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return _nResult;
    }
    /***********
     * 保存主要信息
     * @param
     */
    public  void BaseSystemData( FiletxtBean bean){
        // The handle is opened before the null check. On a null bean only the questionTypeError
        // Toast is shown, and the close at the end of the non-null branch is not reached.
        SQLiteDatabase mSQLiteDatabase=mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        if (bean == null) {
            Toast.makeText(mContext, mContext.getString(R.string.questionTypeError), Toast.LENGTH_LONG).show();
        } else {
            //基础字典数据
            mSQLiteDatabase.execSQL("drop table if exists tb_base_system_data_company");
            String Sql = "create table tb_base_system_data_company(" +
                    "id," +
                    "companyname," +
                    "basedataversion)";
            mSQLiteDatabase.execSQL(Sql);
            ContentValues cv = new ContentValues();
            cv.put("id", bean.getId());
            cv.put("companyname", bean.getCompanyname());
            cv.put("basedataversion", bean.getBasedataversion());
            mSQLiteDatabase.insert("tb_base_system_data_company", null, cv);
            cv.clear();

            // Each list below replaces its table only when it is non-null and non-empty; otherwise
            // the table from an earlier call keeps its old rows. For example, with no project
            // infos and three question types of the first level, the project infos table keeps its
            // previous contents and the first-level table holds exactly three rows.
            List<FiletxtBean.ProjectinfosBean> projectinfos=bean.getProjectinfos();
            //项目信息
            if (projectinfos != null && projectinfos.size() > 0) {
                // Drop then create removes old rows. No transaction is used, so each insert
                // commits on its own and a failure partway through leaves the table partly filled.
                mSQLiteDatabase.execSQL("drop table if exists tb_base_system_data_projectinfos");
                String projectinfost = "create table tb_base_system_data_projectinfos(" +
                        "id," +
                        "companyid," +
                        "projectname," +
                        "sort)";
                mSQLiteDatabase.execSQL(projectinfost);
                ContentValues cvs = new ContentValues();
                for (int i = 0; i < projectinfos.size(); i++) {
                    cvs.put("id", projectinfos.get(i).getId());
                    cvs.put("companyid", projectinfos.get(i).getCompanyid());
                    cvs.put("projectname", projectinfos.get(i).getProjectname());
                    cvs.put("sort", projectinfos.get(i).getSort());
                    mSQLiteDatabase.insert("tb_base_system_data_projectinfos", null, cvs);
                    cvs.clear();
                }
            }
            // First-level question types carry a companyid. The second and third levels point to
            // their parent through typeoneid and typetwoid, copied as given from the beans; no
            // foreign keys are declared, so nothing checks that the parents exist.
            List<FiletxtBean.QuestiontypeonesBean> Questiontypeones=bean.getQuestiontypeones();
                //问题大类
            if (Questiontypeones != null && Questiontypeones.size() > 0) {
                mSQLiteDatabase.execSQL("drop table if exists tb_base_system_data_questiontypeones");
                String questiontypeones = "create table tb_base_system_data_questiontypeones(" +
                        "id," +
                        "companyid," +
                        "name," +
                        "questiontype," +
                        "sort)";
                mSQLiteDatabase.execSQL(questiontypeones);
                ContentValues cvb = new ContentValues();

                for (int i = 0; i < Questiontypeones.size(); i++) {
                    cvb.put("id", Questiontypeones.get(i).getId());
                    cvb.put("companyid", Questiontypeones.get(i).getCompanyid());
                    cvb.put("name", Questiontypeones.get(i).getName());
                    cvb.put("questiontype", Questiontypeones.get(i).getQuestiontype());
                    cvb.put("sort", Questiontypeones.get(i).getSort());

                    mSQLiteDatabase.insert("tb_base_system_data_questiontypeones", null, cvb);
                    cvb.clear();
                }
            }
            // Second-level types link to first-level ids through typeoneid. They are replaced only
            // when their own list is non-empty, independently of the first level.
            List<FiletxtBean.QuestiontypetwosBean> Questiontypetwos=bean.getQuestiontypetwos();
              //问题小类
            if (Questiontypetwos != null && Questiontypetwos.size() > 0) {
                mSQLiteDatabase.execSQL("drop table if exists tb_base_system_data_questiontypetwos");
                String questiontypetwos = "create table tb_base_system_data_questiontypetwos (" +
                        "id," +
                        "typeoneid," +
                        "name," +
                        "sort)";
                mSQLiteDatabase.execSQL(questiontypetwos);

                ContentValues cva = new ContentValues();

                    for (int i = 0; i < Questiontypetwos.size(); i++) {
                    cva.put("id", Questiontypetwos.get(i).getId());
                    cva.put("typeoneid", Questiontypetwos.get(i).getTypeoneid());
                    cva.put("name", Questiontypetwos.get(i).getName());
                    cva.put("sort", Questiontypetwos.get(i).getSort());

                    mSQLiteDatabase.insert("tb_base_system_data_questiontypetwos", null, cva);
                    cva.clear();
                }
            }
            // Third-level types link to second-level ids through typetwoid. An empty list here
            // keeps the old third-level rows even when the levels above were just replaced.
            List<FiletxtBean.QuestiontypethreesBean> Questiontypethrees=bean.getQuestiontypethrees();
              //问题三级分类
            if (Questiontypethrees != null && Questiontypethrees.size() > 0) {
                mSQLiteDatabase.execSQL("drop table if exists tb_base_system_data_questiontypethrees");
                String questiontypethrees = "create table tb_base_system_data_questiontypethrees (" +
                        "id," +
                        "typetwoid," +
                        "name," +
                        "sort)";
                mSQLiteDatabase.execSQL(questiontypethrees);
                ContentValues cvc = new ContentValues();
                for (int i = 0; i < Questiontypethrees.size(); i++) {
                    cvc.put("id", Questiontypethrees.get(i).getId());
                    cvc.put("typetwoid", Questiontypethrees.get(i).getTypetwoid());
                    cvc.put("name", Questiontypethrees.get(i).getName());
                    cvc.put("sort", Questiontypethrees.get(i).getSort());
                    mSQLiteDatabase.insert("tb_base_system_data_questiontypethrees", null, cvc);
                    cvc.clear();
                }
            }
            // Closes the handle opened at the start of the method; the null-bean path never
            // reaches here.
            mSQLiteDatabase.close();
        }
    }

    /**
     * 保存项目详细信息
     * @param
     */
    public  int  UserProjectData( FileProjectinfobean beans){
        // Returns -1 for a null bean after showing the Toast, and 1 otherwise. The 1 does not tell
        // whether the refresh path, the rebuild path or neither one wrote anything.
        int ones;
        SQLiteDatabase mSQLiteDatabase= mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        if (beans == null) {
            Toast.makeText(mContext, mContext.getString(R.string.questionTypeError), Toast.LENGTH_LONG).show();
            ones=-1;
        }else {
            //分楼分户表是否存在
            int tb_one = existstable("tb_project_data_floors");
            if (tb_one == 1) {//楼盘信息表是存在
                // The refresh only runs when TaskDataBase.existstable returns 1 for the project
                // persons table and this handle is still open; otherwise nothing is written and
                // the method still returns 1.
                int tableversion =   new TaskDataBase(mContext,false).existstable("tb_project_data_projectpersons");//存在看是否可以删除
               if(tableversion == 1 && mSQLiteDatabase.isOpen())
                {
                    try {
                        // The project id is read through Tools.getXml("projectId"). Every delete
                        // below is limited to that project, except the floors table.
                        String  projectId = Tools.getXml("projectId");
                        //房间信息
                        String SQL = " DELETE  from tb_project_data_projectrooms where projectitemfloorunitid in(select id from tb_project_data_projectitemfloorunits where projectitemfloorid in(select id from tb_project_data_projectitemfloors where projectitemid  in( select id from tb_project_data_projectitems where projectid= ?)))";
                        mSQLiteDatabase.execSQL(SQL, new String[]{projectId});
                        //删除单元信息
                        mSQLiteDatabase.execSQL(" DELETE  from tb_project_data_projectitemfloorunits where projectitemfloorid in(select id from tb_project_data_projectitemfloors where projectitemid  in(select id from tb_project_data_projectitems where projectid= ?))",new String[]{projectId});
                       //删除楼层信息
                      mSQLiteDatabase.execSQL(" DELETE  from tb_project_data_projectitemfloors where projectitemid in(select id from tb_project_data_projectitems where projectid=?)",new String[]{projectId});
                        //楼系
                        mSQLiteDatabase.execSQL(" DELETE  from tb_project_data_projectitems where projectid=?",new String[]{projectId});
                        //户型类型
                        String houseTypesSql=" DELETE  from tb_project_data_projecthousetypes where projectid=?";
                        mSQLiteDatabase.execSQL(houseTypesSql,new String[]{projectId});
                      //项目人员
                        mSQLiteDatabase.execSQL(" DELETE  from tb_project_data_projectpersons where projectId=?",new String[]{projectId});

                        //楼栋信息
                        mSQLiteDatabase.execSQL(" DELETE from tb_project_data_floors",new String[]{});
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (beans != null) {
                        //楼栋信息
                        ContentValues cv = new ContentValues();
                        cv.put("id", beans.getId());
                        cv.put("projectname", beans.getProjectname());
                        cv.put("dataversion", beans.getDataversion());
                        mSQLiteDatabase.insert("tb_project_data_floors", null, cv);
                        cv.clear();
                    }
                    // In this path the lists are used without null checks, so a null list throws
                    // NullPointerException and an empty one inserts nothing. An insert into a
                    // table that does not exist returns -1 instead of throwing.
                    List<FileProjectinfobean.ProjectitemsBean> projectitems= beans.getProjectitems();
                    ContentValues cva = new ContentValues();
                    for (int i = 0; i < projectitems.size(); i++) {
                        //楼系
                         cva.put("id", projectitems.get(i).getId());
                        cva.put("projectid", projectitems.get(i).getProjectid());
                        cva.put("itemname", projectitems.get(i).getItemname());
                        cva.put("sort", projectitems.get(i).getSort());
                        mSQLiteDatabase.insert("tb_project_data_projectitems", null, cva);
                        cva.clear();
                    }
                    // Floor rows point to items through projectitemid. They go back in after the
                    // items, but no constraint depends on that order.
                    List<FileProjectinfobean.ProjectitemfloorsBean> projectitemfloors=beans.getProjectitemfloors();
                    ContentValues cvb = new ContentValues();
                    for (int i = 0; i < projectitemfloors.size(); i++) {
                        //楼层
                        cvb.put("id", projectitemfloors.get(i).getId());
                        cvb.put("projectitemid", projectitemfloors.get(i).getProjectitemid());
                        cvb.put("floorname", projectitemfloors.get(i).getFloorname());
                        cvb.put("sort", projectitemfloors.get(i).getSort());
                        mSQLiteDatabase.insert("tb_project_data_projectitemfloors", null, cvb);
                        cvb.clear();
                    }
                    List<FileProjectinfobean.ProjectitemfloorunitsBean> floorunits=beans.getProjectitemfloorunits();
                    ContentValues cvc = new ContentValues();
                    for (int i = 0; i < floorunits.size(); i++) {
                        //单元
                        cvc.put("id", floorunits.get(i).getId());
                        cvc.put("projectitemfloorid", floorunits.get(i).getProjectitemfloorid());
                        cvc.put("unitname", floorunits.get(i).getUnitname());
                        cvc.put("sort", floorunits.get(i).getSort());
                        mSQLiteDatabase.insert("tb_project_data_projectitemfloorunits", null, cvc);
                        cvc.clear();
                    }
                    // Room rows reference a unit id and a house type id; house types are inserted
                    // afterwards, which matters only to readers that join the tables.
                    List<FileProjectinfobean.ProjectroomsBean> rooms=beans.getProjectrooms();
                    ContentValues cvd = new ContentValues();
                    for (int i = 0; i < rooms.size(); i++) {
                        //房间
                        cvd.put("id", rooms.get(i).getId());
                        cvd.put("projectitemfloorunitid", rooms.get(i).getProjectitemfloorunitid());
                        cvd.put("projecthousetypeid", rooms.get(i).getProjecthousetypeid());
                        cvd.put("roomnumber", rooms.get(i).getRoomnumber());
                        cvd.put("sort", rooms.get(i).getSort());
                        mSQLiteDatabase.insert("tb_project_data_projectrooms", null, cvd);
                        cvd.clear();
                    }
                    // House type rows include imagecontents and imagecontenttype, stored as the
                    // bean supplies them.
                    List<FileProjectinfobean.ProjecthousetypesbBean> housetypes=beans.getProjecthousetypes();
                    ContentValues cve = new ContentValues();
                    for (int i = 0; i < housetypes.size(); i++) {
                        //户型类型
                        cve.put("id", housetypes.get(i).getId());
                        cve.put("projectid", housetypes.get(i).getProjectid());
                        cve.put("housetypename", housetypes.get(i).getHousetypename());
                        cve.put("imagecontents", housetypes.get(i).getImagecontents());
                        cve.put("imagecontenttype", housetypes.get(i).getImagecontenttype());
                        cve.put("sort", housetypes.get(i).getSort());
                        mSQLiteDatabase.insert("tb_project_data_projecthousetypes", null, cve);
                        cve.clear();
                    }
                    List<FileProjectinfobean.ProjectpersonsBean> projectsons=beans.getProjectpersons();
                    ContentValues cvf = new ContentValues();
                    for (int i = 0; i < projectsons.size(); i++) {
                        //项目人员
                        cvf.put("id", projectsons.get(i).getId());
                        cvf.put("projectid", projectsons.get(i).getProjectid());
                        cvf.put("usercode", projectsons.get(i).getUsercode());
                        cvf.put("usertype", projectsons.get(i).getUsertype());
                        cvf.put("name", projectsons.get(i).getName());
                        cvf.put("note", projectsons.get(i).getNote());
                        cvf.put("companyname", projectsons.get(i).getCompanyname());
                        mSQLiteDatabase.insert("tb_project_data_projectpersons", null, cvf);
                        cvf.clear();
                    }

                }
            }
            else if (tb_one == 0) {
                //楼层表
                mSQLiteDatabase.execSQL("drop table if exists tb_project_data_floors");
                String Sql = "create table tb_project_data_floors(" +
                        "id," +
                        "projectname," +
                        "dataversion)";
                mSQLiteDatabase.execSQL(Sql);
                if (beans != null) {
                    ContentValues cv = new ContentValues();
                    cv.put("id", beans.getId());
                    cv.put("projectname", beans.getProjectname());
                    cv.put("dataversion", beans.getDataversion());
                    mSQLiteDatabase.insert("tb_project_data_floors", null, cv);
                    cv.clear();
                }
                // Each child table is rebuilt only when its list is non-null and non-empty;
                // otherwise any earlier table of that name is left as it was. A null getter result
                // is handled here, unlike in the refresh path.
                List<FileProjectinfobean.ProjectitemsBean> projectitems= beans.getProjectitems();


                if(projectitems !=null && projectitems.size()>0)
                {

                    //楼系

                    mSQLiteDatabase.execSQL("drop table if exists tb_project_data_projectitems");
                    // The drop sits outside the try while the create and inserts sit inside. An
                    // error is printed, leaves this table partly filled and does not stop the next
                    // section.
                    try
                    {
                        String projectitem = "create table tb_project_data_projectitems (" +
                                "id," +
                                "projectid," +
                                "itemname," +
                                "sort)";
                        mSQLiteDatabase.execSQL(projectitem);

                        ContentValues cva = new ContentValues();
                        for (int i = 0; i < projectitems.size(); i++) {
                            cva.put("id", projectitems.get(i).getId());
                            cva.put("projectid", projectitems.get(i).getProjectid());
                            cva.put("itemname", projectitems.get(i).getItemname());
                            cva.put("sort", projectitems.get(i).getSort());

                            mSQLiteDatabase.insert("tb_project_data_projectitems", null, cva);
                            cva.clear();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                //楼层
                List<FileProjectinfobean.ProjectitemfloorsBean> projectitemfloors=beans.getProjectitemfloors();
                // Floors are rebuilt on their own condition, so floors can be replaced while items
                // keep older rows when the items list is empty.
                if (projectitemfloors !=null && projectitemfloors.size()>0)
                {
                    mSQLiteDatabase.execSQL("drop table if exists tb_project_data_projectitemfloors");
                    try
                    {
                        String  projectitemfloor= "create table tb_project_data_projectitemfloors (" +
                                "id," +
                                "projectitemid," +
                                "floorname," +
                                "sort)";
                        mSQLiteDatabase.execSQL(projectitemfloor);
                        ContentValues cvb = new ContentValues();
                        for (int i = 0; i < projectitemfloors.size(); i++) {
                            cvb.put("id", projectitemfloors.get(i).getId());
                            cvb.put("projectitemid",  projectitemfloors.get(i).getProjectitemid());
                            cvb.put("floorname", projectitemfloors.get(i).getFloorname());
                            cvb.put("sort", projectitemfloors.get(i).getSort());
                            mSQLiteDatabase.insert("tb_project_data_projectitemfloors", null, cvb);
                            cvb.clear();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                //单元
                List<FileProjectinfobean.ProjectitemfloorunitsBean> floorunits=beans.getProjectitemfloorunits();
                // Units link to floors through projectitemfloorid and are replaced only when their
                // list has entries.
                if (floorunits !=null && floorunits.size()>0)
                {
                    mSQLiteDatabase.execSQL("drop table if exists tb_project_data_projectitemfloorunits");
                    try
                    {
                        String floorunit = "create table tb_project_data_projectitemfloorunits(" +
                                "id," +
                                "projectitemfloorid," +
                                "unitname," +
                                "sort)";
                        mSQLiteDatabase.execSQL(floorunit);
                        ContentValues cvc = new ContentValues();
                        for (int i = 0; i < floorunits.size(); i++) {
                            cvc.put("id", floorunits.get(i).getId());
                            cvc.put("projectitemfloorid", floorunits.get(i).getProjectitemfloorid());
                            cvc.put("unitname", floorunits.get(i).getUnitname());
                            cvc.put("sort", floorunits.get(i).getSort());
                            mSQLiteDatabase.insert("tb_project_data_projectitemfloorunits", null, cvc);
                            cvc.clear();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                //房间
                List<FileProjectinfobean.ProjectroomsBean> rooms=beans.getProjectrooms();

                // Rooms link to units through projectitemfloorunitid and to house types through
                // projecthousetypeid.
                if (rooms !=null && rooms.size()>0)
                {
                    //房间
                    mSQLiteDatabase.execSQL("drop table if exists tb_project_data_projectrooms");
                    try {
                        String room = "create table tb_project_data_projectrooms (" +
                                "id," +
                                "projectitemfloorunitid," +
                                "projecthousetypeid," +
                                "roomnumber," +
                                "sort)";
                        mSQLiteDatabase.execSQL(room);

                        ContentValues cvd = new ContentValues();
                        for (int i = 0; i < rooms.size(); i++) {
                            cvd.put("id", rooms.get(i).getId());
                            cvd.put("projectitemfloorunitid", rooms.get(i).getProjectitemfloorunitid());
                            cvd.put("projecthousetypeid", rooms.get(i).getProjecthousetypeid());
                            cvd.put("roomnumber", rooms.get(i).getRoomnumber());
                            cvd.put("sort", rooms.get(i).getSort());
                            mSQLiteDatabase.insert("tb_project_data_projectrooms", null, cvd);
                            cvd.clear();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                //户型类型
                List<FileProjectinfobean.ProjecthousetypesbBean> housetypes=beans.getProjecthousetypes();

                // House types hold the image columns; they are dropped and rebuilt only when the
                // list has entries.
                if (housetypes !=null && housetypes.size()>0) {

                    mSQLiteDatabase.execSQL("drop table if exists tb_project_data_projecthousetypes");
                    //户型类型
                    try {
                        String projecthousetype = "create table tb_project_data_projecthousetypes (" +
                                "id," +
                                "projectid," +
                                "housetypename," +
                                "imagecontents," +
                                "imagecontenttype," +
                                "sort)";
                        mSQLiteDatabase.execSQL(projecthousetype);

                        ContentValues cve = new ContentValues();
                        for (int i = 0; i < housetypes.size(); i++) {
                            cve.put("id", housetypes.get(i).getId());
                            cve.put("projectid", housetypes.get(i).getProjectid());
                            cve.put("housetypename", housetypes.get(i).getHousetypename());
                            cve.put("imagecontents", housetypes.get(i).getImagecontents());
                            cve.put("imagecontenttype", housetypes.get(i).getImagecontenttype());
                            cve.put("sort", housetypes.get(i).getSort());

                            mSQLiteDatabase.insert("tb_project_data_projecthousetypes", null, cve);
                            cve.clear();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                List<FileProjectinfobean.ProjectpersonsBean> projectsons=beans.getProjectpersons();
                // Project persons are rebuilt last. The refresh path needs this table to exist, so
                // a first run without persons means a later call skips the refresh.
                if (projectsons !=null && projectsons.size()>0)
                {    //项目人员
                    mSQLiteDatabase.execSQL("drop table if exists tb_project_data_projectpersons");
                    try {
                        String projectson = "create table tb_project_data_projectpersons (" +
                                "id," +
                                "projectid," +
                                "usercode," +
                                "usertype," +
                                "name," +
                                "note," +
                                "companyname)";
                        mSQLiteDatabase.execSQL(projectson);
                        ContentValues cvf = new ContentValues();
                        for (int i = 0; i < projectsons.size(); i++) {
                            cvf.put("id", projectsons.get(i).getId());
                            cvf.put("projectid", projectsons.get(i).getProjectid());
                            cvf.put("usercode", projectsons.get(i).getUsercode());
                            cvf.put("usertype", projectsons.get(i).getUsertype());
                            cvf.put("name", projectsons.get(i).getName());
                            cvf.put("note", projectsons.get(i).getNote());
                            cvf.put("companyname", projectsons.get(i).getCompanyname());
                            mSQLiteDatabase.insert("tb_project_data_projectpersons", null, cvf);
                            cvf.clear();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // Closes the handle for both the refresh and the rebuild path before reporting 1.
            mSQLiteDatabase.close();
            ones=1;
        }
        return ones;
    }

    /**
     * Appends one row per bean without deleting anything first, so calling it twice with the same
     * list stores each project twice. It returns true for a null list after the Toast and on
     * success, and false when an exception was caught.
     */
    public Boolean UserProjectInfo(ArrayList<UserProjectinfo> bean) {
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        if (bean == null) {
            Toast.makeText(mContext, mContext.getString(R.string.questionTypeError), Toast.LENGTH_LONG).show();
            mSQLiteDatabase.close();
            return true;
        } else {
            try {
                ContentValues cv = new ContentValues();
                // The existence check opens a separate handle on the same login-named file; when
                // the table is missing it is created with untyped columns.
                int tb = existstable("tb_user_data_projectinfo");
                if (tb == 0) {
                    String Sql = "create table tb_user_data_projectinfo(" +
                            "id," +
                            "name," +
                            "companyid," +
                            "sort," +
                            "dataversion," +
                            "datafileaddress," +
                            "isorno)";
                    mSQLiteDatabase.execSQL(Sql);
                }

                // Each row is stored with an empty dataversion and isorno "0"; the single-project
                // updates below rewrite a row with isorno "1". A null element throws and is
                // caught; rows inserted before it stay.
                for (int i = 0; i < bean.size(); i++) {
                    cv.put("id", bean.get(i).getId());
                    cv.put("name", bean.get(i).getName());
                    cv.put("companyid", bean.get(i).getCompanyid());
                    cv.put("sort", bean.get(i).getSort());
                    cv.put("dataversion", "");
                    cv.put("datafileaddress", bean.get(i).getDatafileaddress());
                    cv.put("isorno", "0");
                    mSQLiteDatabase.insert("tb_user_data_projectinfo", null, cv);
                    cv.clear();
                }

                mSQLiteDatabase.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                mSQLiteDatabase.close();
                return false;
            }
        }
    }


    //更新单个项目数据
    public void UpdataSingleProjectData(SingleProjectBean b) {
        // Replaces a project row: deletes rows with the bean's id, then inserts one with the
        // bean's dataversion and isorno "1". This only happens when b is non-null and
        // TaskDataBase.existstable returns 1; otherwise the method only opens and closes the
        // database.
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        int tableversion = new TaskDataBase(mContext,false).existstable("tb_user_data_projectinfo");//存在看是否可以删除
        ContentValues cv = new ContentValues();
        if (b != null && tableversion == 1) {
            // WHERE ID matches the lowercase id column because SQLite column names ignore case.
            // Deleting first keeps a single row per id after the insert.
            String sql = "DELETE FROM tb_user_data_projectinfo WHERE ID =?";
            mSQLiteDatabase.execSQL(sql, new String[]{b.getId()});
            cv.put("id", b.getId());
            cv.put("name", b.getName());
            cv.put("companyid", b.getCompanyid());
            cv.put("sort", b.getSort());
            cv.put("dataversion", b.getDataversion());
            cv.put("datafileaddress", b.getDatafileaddress());
            cv.put("isorno", "1");
            mSQLiteDatabase.insert("tb_user_data_projectinfo", null, cv);
            cv.clear();
        }
        mSQLiteDatabase.close();
    }

    /**
     * Same delete-then-insert replacement for a UserProjectinfo bean. Because this bean's
     * dataversion is not used, the stored dataversion is an empty string.
     */
    public void UpdataSingleProject(UserProjectinfo b) {
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        int tableversion = new TaskDataBase(mContext,false).existstable("tb_user_data_projectinfo");//存在看是否可以删除
        ContentValues cv = new ContentValues();
        if (b != null && tableversion == 1) {
            String sql = "DELETE FROM tb_user_data_projectinfo WHERE ID =?";
            mSQLiteDatabase.execSQL(sql, new String[]{b.getId()});
            cv.put("id", b.getId());
            cv.put("name", b.getName());
            cv.put("companyid", b.getCompanyid());
            cv.put("sort", b.getSort());
            cv.put("dataversion", "");
            cv.put("datafileaddress", b.getDatafileaddress());
            cv.put("isorno", "1");
            mSQLiteDatabase.insert("tb_user_data_projectinfo", null, cv);
            cv.clear();
        }
        mSQLiteDatabase.close();
    }

    /**
     * Deletes every project row with b's id when b is non-null and TaskDataBase.existstable
     * returns 1. It returns true whether or not anything was deleted.
     */
    public Boolean DelterTable(UserProjectinfo b) {
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        int tableversion =   new TaskDataBase(mContext,false).existstable("tb_user_data_projectinfo");//存在看是否可以删除
        ContentValues cv = new ContentValues();
        if (b != null && tableversion == 1) {
            String sql = "DELETE FROM tb_user_data_projectinfo WHERE ID =?";
            mSQLiteDatabase.execSQL(sql, new String[]{b.getId()});
        }
        mSQLiteDatabase.close();
        return true;
    }

    //保存用户详细信息
    public void SetUserDataDetails(GetUserInfoBean success){
        // Creates the details table on first use and appends one row per call, so repeated calls
        // build up several rows. A null bean throws inside the try, is printed, and the finally
        // block still closes the handle.
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        try
        {
            String sql="CREATE TABLE if not exists tb_save_user_details(usercode,username,email,note,companyname)";
            mSQLiteDatabase.execSQL(sql);
            ContentValues cv = new ContentValues();
            cv.put("usercode", success.getUsercode());
            cv.put("username", success.getUsername());
            cv.put("email", success.getEmail());
            cv.put("note", success.getNote());
            cv.put("companyname", success.getCompanyname());
            mSQLiteDatabase.insert("tb_save_user_details", null, cv);
            cv.clear();
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            mSQLiteDatabase.close();
        }

    }

    //获取问题图片
    public ArrayList<Question.QuestionimagesBean> QueryImage(String id){
        // Ids longer than one character filter by id. An empty or one-character id returns every
        // saved image row: "ab" reads only the rows for ab, while "" reads them all. A null id
        // throws, is caught, and gives an empty list.
        Cursor cursor;
        SQLiteDatabase mSQLite = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        WrideotherData wd = new WrideotherData(mContext, true);
        ArrayList<Question.QuestionimagesBean>imagelist=new ArrayList<>();
        try {
            int tb = wd.existstabletwo("tb_save_questionimages");
            // A missing table, or a handle already closed, returns the empty list without running
            // a query.
            if (tb == 1 && mSQLite.isOpen()) {

                if (id.length() > 1) {
                    cursor = mSQLite.rawQuery("select * from tb_save_questionimages where id=?", new String[]{id});
                } else {
                    cursor = mSQLite.rawQuery("select * from tb_save_questionimages", new String[]{});
                }
                Question.QuestionimagesBean qb = null;
                while (cursor.moveToNext()) {
                      qb =new Question.QuestionimagesBean();
                     // getColumnIndex gives -1 for a missing column and getString(-1) throws. The
                     // catch then returns the beans read so far, and the cursor is left unclosed.
                     qb.setImagecontents(cursor.getString(cursor.getColumnIndex("imagecontents")));
                     qb.setImagecontenttype(cursor.getString(cursor.getColumnIndex("imagecontenttype")));
                     qb.setImagetype(cursor.getString(cursor.getColumnIndex("imagetype")));
                    qb.setId(cursor.getString(cursor.getColumnIndex("ID")));
                    imagelist.add(qb);
                }
                cursor.close();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            mSQLite.close();
        }
        return  imagelist;

    }
    //获取问题抄送人信息
    public ArrayList<Question.QuestionccinfosBean> QueryChaosongData(String id){
        // Reads cc recipients in the same way as QueryImage: ids longer than one character filter
        // by id, shorter ids return every row, and a missing table gives an empty list.
        SQLiteDatabase mSQLite = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        Cursor cursor;
        ArrayList<Question.QuestionccinfosBean> questionlist =new ArrayList<>();
        Question.QuestionccinfosBean qfb=null;
        WrideotherData wd = new WrideotherData(mContext, true);
        try {
            int tb = wd.existstabletwo("tb_save_questionccinfos");
            if (tb == 1 && mSQLite.isOpen()) {


                if (id.length() > 1) {
                    cursor = mSQLite.rawQuery("select * from tb_save_questionccinfos where id=?", new String[]{id});
                } else {
                    cursor = mSQLite.rawQuery("select * from tb_save_questionccinfos", new String[]{});
                }
                // Each row becomes a new bean with the receiving user code, name and ID, kept in
                // cursor order.
                while (cursor.moveToNext()) {
                    qfb =new Question.QuestionccinfosBean();
                    qfb.setReceiveusercode(cursor.getString(cursor.getColumnIndex("receiveusercode")));
                    qfb.setReceiveusername(cursor.getString(cursor.getColumnIndex("receiveusername")));
                    qfb.setId(cursor.getString(cursor.getColumnIndex("ID")));
                    questionlist.add(qfb);
                }
                cursor.close();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            mSQLite.close();
        }
        return  questionlist;
    }
    //删除账单数据
    public void deltledata(String id) {
        // Deletes every tb_paydata row with this ID in the login-named database. There is no try
        // block, so a missing table makes execSQL throw to the caller and the handle is not
        // closed.
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        mSQLiteDatabase.execSQL("DELETE FROM tb_paydata WHERE ID = ?", new String[]{id});
        mSQLiteDatabase.close();

    }
}
