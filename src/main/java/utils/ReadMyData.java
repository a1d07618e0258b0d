/*
 * Reads and writes tables in a per-login SQLite database and turns rows into bean lists. The
 * constructor opens the database under the name from MG.getMg().getLoginName(). The tables cover
 * saved questions, pay data, project info versions, company data, project persons, house types and
 * a tb_save_user_fuzu version table. Most methods first call TaskDataBase.existstable, where 1
 * means present and 0 absent, and return an empty list when the table is absent. Some methods use
 * the shared mSQLite handle and others open their own handle under the same name. Several close
 * mSQLite, so later queries through it need a new instance.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.GetModelBean;
import bean.SpecifiedQuestionBean;

import com.example.administrator.myapplication.MG;

import java.util.ArrayList;
import java.util.List;

import newbean.Company;
import newbean.FileProjectinfobean.ProjecthousetypesbBean;
import newbean.FileProjectinfobean.ProjectpersonsBean;
import newbean.UserProject;
import newbean.UserProjectinfo;

import util.OnlyYouHelpMe;

/**
 * 自己数据库宝箱
 */
public class ReadMyData {
    /**
     * Set to this instance by the constructor. It is an instance field, so each ReadMyData only
     * ever refers to itself here.
     */
    public ReadMyData readSqlData = null;
    private Context mContext = null;


    /**
     * Shared handle opened in the constructor. getDraftData, GetAllData, deleteById, InsertData
     * and close() close it, so any call made after those on the same instance meets a closed
     * database.
     */
    public android.database.sqlite.SQLiteDatabase mSQLite = null;


    public ReadMyData(Context mContext) {
        this.mContext = mContext;
        if (readSqlData == null) readSqlData = this;
        // Both fields are still null while the constructor runs, so this branch always opens the
        // database. Because the file is named after the login name, each logged-in user gets a
        // separate database file.
        if (mSQLite == null || !mSQLite.isOpen())
            mSQLite = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);

    }


    /**
     * Returns null in two cases: when the current project id is empty, or when tb_save_question
     * has no rows. Otherwise it returns one bean per row. The query reads every row of the table,
     * and the project id only decides whether the query runs at all.
     */
    public ArrayList<SpecifiedQuestionBean> getDraftData(int QUESTIONTYPE) {
        ArrayList<SpecifiedQuestionBean> GMM = null;
        String myProjectInfoId = Tools.getMyPorjectId();
        if (!OnlyYouHelpMe.isEmpty(myProjectInfoId)) {
            String databasecursor = QUESTIONTYPE >= 0 ? " AND savetype=" + QUESTIONTYPE : "";
            Cursor cursor = mSQLite.rawQuery("select * from tb_save_question", new
                    String[]{});
            if (cursor.getCount() > 0) {
                GMM = new ArrayList<SpecifiedQuestionBean>();
                while (cursor.moveToNext()) {
                    SpecifiedQuestionBean GMB = new SpecifiedQuestionBean();
                    GMB.setItemName(cursor.getString(cursor.getColumnIndex("ItemName")));
                    GMB.setItemID(cursor.getString(cursor.getColumnIndex("ItemID")));
                    GMB.setFloorName(cursor.getString(cursor.getColumnIndex("FloorName")));
                    GMB.setFloorID(cursor.getString(cursor.getColumnIndex("FloorID")));
                    GMB.setProjectName(cursor.getString(cursor.getColumnIndex("ProjectName")));
                    GMB.setProjectInfoID(cursor.getString(cursor.getColumnIndex("ProjectInfoID")));
                    GMB.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    GMB.setRequiredDate(cursor.getString(cursor.getColumnIndex("requireddate")));
                    GMB.setQuestionTypeID(cursor.getString(cursor.getColumnIndex("questiontypeid")));
                    // The picture list is stored as one string joined with ':' and split back with
                    // Tools.strToArray. Its first element becomes the image key, so "a:b" gives
                    // the key "a". A null array gives a null key.
                    String[] picArray = Tools.strToArray(cursor.getString(cursor.getColumnIndex("picArray")), ":");
                    GMB.setPicArray(picArray);
                    GMB.setImageKeyID(picArray == null ? null : picArray[0]);
                    GMB.setIsUrgent(cursor.getString(cursor.getColumnIndex("isurgent")));
                    GMB.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    GMB.setSavetype(cursor.getInt(cursor.getColumnIndex("savetype")));
                    GMB.setRoomNumber(cursor.getString(cursor.getColumnIndex("roomnumber")));
                    GMB.setIMAGETYPE(cursor.getInt(cursor.getColumnIndex("IMAGETYPE")));
                    GMB.setSql_questionId(cursor.getString(cursor.getColumnIndex("sql_questionId")));
                    GMB.setSql_questionName(cursor.getString(cursor.getColumnIndex("sql_questionName")));
                    GMB.setSql_questionOneId(cursor.getString(cursor.getColumnIndex("sql_questionOneId")));
                    GMB.setSql_questionOneName(cursor.getString(cursor.getColumnIndex("sql_questionOneName")));
                    GMB.setSql_questionTwoId(cursor.getString(cursor.getColumnIndex("sql_questionTwoId")));
                    GMB.setSql_questionTwoName(cursor.getString(cursor.getColumnIndex("sql_questionTwoName")));
                    // CC persons are stored as one pipe-separated string. The separator is passed
                    // as the escaped pattern "\\|" rather than a bare pipe.
                    GMB.setCCPersons(Tools.strToArray(cursor.getString(cursor.getColumnIndex("CCPersons")), "\\|"));
                    GMB.setRectPeopleUserCode(cursor.getString(cursor.getColumnIndex("rectpeopleusercode")));
                    GMB.setRectPeopleUserName(cursor.getString(cursor.getColumnIndex("rectpeopleusername")));
                    GMB.setCertifierUserCode(cursor.getString(cursor.getColumnIndex("certifierusercode")));
                    GMB.setCertifierUserName(cursor.getString(cursor.getColumnIndex("certifierusername")));
                    GMB.setCreateTime(cursor.getString(cursor.getColumnIndex("CreateTime")));
                    GMM.add(GMB);
                }
                // The shared handle is closed only when rows were read. With an empty table it
                // stays open and only the cursor is closed.
                cursor.close();
                mSQLite.close();
            } else {
                cursor.close();
            }
        }
        return GMM;
    }

    /**
     * Removes the saved question whose ID matches. It then closes the shared handle, so this
     * instance can no longer query through mSQLite.
     */
    public void deleteById(String sqlId) {
        mSQLite.execSQL("DELETE FROM tb_save_question WHERE ID = ?", new String[]{sqlId});
        mSQLite.close();
    }

    /**
     * Same flow as getDraftData, applied to tb_paydata and keeping only ID, Title and CreateTime.
     * It returns null when the project id is empty or the table is empty, and closes the shared
     * handle only when rows were read.
     */
    public ArrayList<GetModelBean> GetAllData(int QUESTIONTYPE) {
        ArrayList<GetModelBean> GMM = null;
        String myProjectInfoId = Tools.getMyPorjectId();
        if (!OnlyYouHelpMe.isEmpty(myProjectInfoId)) {
            Cursor cursor = mSQLite.rawQuery("select * from tb_paydata",
                    new String[]{});
            if (cursor.getCount() > 0) {
                GMM = new ArrayList<GetModelBean>();
                while (cursor.moveToNext()) {
                    GetModelBean GMB = new GetModelBean();
                    GMB.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    GMB.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                    GMB.setCreateTime(cursor.getString(cursor.getColumnIndex("CreateTime")));
                    GMM.add(GMB);
                }
                cursor.close();
                mSQLite.close();
            } else {
                cursor.close();
            }
        }
        return GMM;
    }

    public ArrayList<GetModelBean> getCommisson(String id) {

        ArrayList<GetModelBean> userlist;
        // A null id returns null. An absent table returns an empty list instead, so callers must
        // handle both results.
        if (id == null) {
            return null;
        }
        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        // Whether tb_project exists decides if the query runs, but the rows come from
        // tb_save_question.
        int existstable = taskDataBase.existstable("tb_project");
        userlist = new ArrayList<>();
        if (existstable == 0) {
            return userlist;
        }

        Cursor cursor = mSQLite.rawQuery("select * from tb_save_question  where questionid=?", new
                String[]{id});
        while (cursor.moveToNext()) {
            GetModelBean bg = new GetModelBean();
            // Each bean's Title holds the questionid column. Because the WHERE clause matches on
            // that column, every title equals id, and the list size is the number of matching
            // rows.
            bg.setTitle(cursor.getString(cursor.getColumnIndex("questionid")));
            userlist.add(bg);
        }
        cursor.close();

        return userlist;
    }

    public ArrayList<UserProjectinfo> getProjectInfoVersion() {

        ArrayList<UserProjectinfo> userlist;
        // Returns an empty list when tb_user_data_projectinfo is absent. Each bean carries only
        // dataversion and datafileaddress. id, name and companyid are selected but not copied.
        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        int existstable = taskDataBase.existstable("tb_user_data_projectinfo");
        userlist = new ArrayList<>();
        if (existstable == 0) {
            return userlist;
        }

        Cursor cursor = mSQLite.rawQuery("select dataversion,datafileaddress,id,name,companyid from tb_user_data_projectinfo", new
                String[]{});

        while (cursor.moveToNext()) {
            UserProjectinfo bg = new UserProjectinfo();
            bg.setDataversion(cursor.getString(cursor.getColumnIndex("dataversion")));
            bg.setDatafileaddress(cursor.getString(cursor.getColumnIndex("datafileaddress")));
            userlist.add(bg);
        }
        cursor.close();

        return userlist;
    }

    public ArrayList<UserProjectinfo> getInfoVersion() {

        ArrayList<UserProjectinfo> userlist;
        // Same result as getProjectInfoVersion, except the query selects all columns. Only
        // dataversion and datafileaddress are still copied into each bean.
        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        int existstable = taskDataBase.existstable("tb_user_data_projectinfo");
        userlist = new ArrayList<>();
        if (existstable == 0) {
            return userlist;
        }

        Cursor cursor = mSQLite.rawQuery("select * from tb_user_data_projectinfo", new
                String[]{});

        while (cursor.moveToNext()) {
            UserProjectinfo bg = new UserProjectinfo();
            bg.setDataversion(cursor.getString(cursor.getColumnIndex("dataversion")));
            bg.setDatafileaddress(cursor.getString(cursor.getColumnIndex("datafileaddress")));
            userlist.add(bg);
        }
        cursor.close();

        return userlist;
    }

    //GET ALL NAME
    public ArrayList<UserProjectinfo> getCompanyName() {

        // Lists every project info row with all five selected columns copied: datafileaddress, id,
        // name, dataversion and companyid. It returns an empty list when the table is absent.
        ArrayList<UserProjectinfo> findcompany;
        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        int existstable = taskDataBase.existstable("tb_user_data_projectinfo");
        findcompany = new ArrayList<>();
        if (existstable == 0) {
            return findcompany;
        }

        Cursor cursor = mSQLite.rawQuery("select dataversion,datafileaddress,id,name,companyid from tb_user_data_projectinfo", new
                String[]{});

        while (cursor.moveToNext()) {
            UserProjectinfo bc = new UserProjectinfo();
            bc.setDatafileaddress(cursor.getString(cursor.getColumnIndex("datafileaddress")));
            bc.setId(cursor.getString(cursor.getColumnIndex("id")));
            bc.setName(cursor.getString(cursor.getColumnIndex("name")));
            bc.setDataversion(cursor.getString(cursor.getColumnIndex("dataversion")));
            bc.setCompanyid(cursor.getString(cursor.getColumnIndex("companyid")));
            findcompany.add(bc);
        }
        cursor.close();

        return findcompany;
    }

    public ArrayList<Company> Findversion() {
        // Starts as null and is set to the list before any rows are read. The result is null only
        // if TaskDataBase or existstable throws. If reading throws partway, the caller gets the
        // rows read so far.
        ArrayList<Company> cbdata = null;
        try {
            TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
            int existstable = taskDataBase.existstable("tb_base_system_data_company");
            ArrayList<Company> findcompany = new ArrayList<>();
            // Only basedataversion is copied from each company row. The result is one bean per
            // row, used as a list of version strings.
            if (existstable == 1) {
                cbdata = findcompany;
                Cursor cursor = mSQLite.rawQuery("select * from tb_base_system_data_company", new
                        String[]{});
                while (cursor.moveToNext()) {
                    Company pany = new Company();
                    pany.setBasedataversion(cursor.getString(cursor.getColumnIndex("basedataversion")));
                    findcompany.add(pany);
                }
                cursor.close();
            } else {
                cbdata = findcompany;
            }
        } catch (Exception e) {
            e.printStackTrace();


        }
        return cbdata;
    }

    public boolean InsertData(ArrayList<Company> b) {

        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        int existstable = taskDataBase.existstable("tb_user_data_projectinfo");
        // One ContentValues object is reused for every row. The clear() after each insert stops
        // one company's values from leaking into the next row.
        ContentValues cv = new ContentValues();
        if (existstable == 1) {
            // b.size() is only reached when the table exists, so a null list throws only in that
            // case.
            for (int i = 0; i < b.size(); i++) {
                cv.put("id", b.get(i).getId());
                cv.put("companyname", b.get(i).getCompanyname());
                cv.put("basedataversion", b.get(i).getBasedataversion());
                mSQLite.insert("tb_user_data_projectinfo", null, cv);
                cv.clear();
            }
        }
        // The shared handle is closed even when nothing was inserted.
        mSQLite.close();
        return true;
    }

    public void delter(String id) {
        // Opens and closes its own handle, so it still works after mSQLite has been closed.
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        String sql = "DELETE FROM tb_base_system_data_company WHERE ID =?";
        mSQLiteDatabase.execSQL(sql, new String[]{id});
        mSQLiteDatabase.close();
    }


    public List<ProjectpersonsBean> FoundName(String id) {
        // Returns the person rows whose projectid equals id, or an empty list when the table is
        // absent. Any exception is printed and the rows read up to that point are returned.
        List<ProjectpersonsBean> persion = new ArrayList<>();


        try {

            TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
            int existstable = taskDataBase.existstable("tb_project_data_projectpersons");
            if (existstable == 1) {
                Cursor cursor = mSQLite.rawQuery("select * from tb_project_data_projectpersons where projectid=?", new
                        String[]{id});
                while (cursor.moveToNext()) {
                    ProjectpersonsBean pany = new ProjectpersonsBean();
                    pany.setName(cursor.getString(cursor.getColumnIndex("name")));
                    pany.setId(cursor.getString(cursor.getColumnIndex("id")));
                    pany.setProjectid(cursor.getString(cursor.getColumnIndex("projectid")));
                    pany.setCompanyname(cursor.getString(cursor.getColumnIndex("companyname")));
                    pany.setUsercode(cursor.getString(cursor.getColumnIndex("usercode")));
                    pany.setUsertype(cursor.getString(cursor.getColumnIndex("usertype")));
                    pany.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    persion.add(pany);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return persion;
    }

    //根据户型id 获取户型图片
    public List<ProjecthousetypesbBean> roomimage(String id) {

        // Looks up a house type row by its own id and returns only imagecontents. The list is
        // empty when the table is absent or no row matches.
        List<ProjecthousetypesbBean> housetypes = new ArrayList<>();


        try {
            TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
            int existstable = taskDataBase.existstable("tb_project_data_projecthousetypes");
            if (existstable == 1) {

                Cursor cursor = mSQLite.rawQuery("select * from tb_project_data_projecthousetypes where id=? ", new
                        String[]{id});

                while (cursor.moveToNext()) {
                    ProjecthousetypesbBean fb = new ProjecthousetypesbBean();
                    fb.setImagecontents(cursor.getString(cursor.getColumnIndex("imagecontents")));
                    housetypes.add(fb);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return housetypes;
    }

    public List<ProjecthousetypesbBean> roomimageid(String id) {
        List<ProjecthousetypesbBean> housetypes = new ArrayList<>();
        try {
            TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
            int existstable = taskDataBase.existstable("tb_project_data_projecthousetypes");
            if (existstable == 1) {
                // The subquery turns a room id into the house type id stored on that room in
                // tb_project_data_projectrooms. So id here is a room id, not a house type id.
                String sql = " Select * from tb_project_data_projecthousetypes where id in(select projecthousetypeid from tb_project_data_projectrooms where id=?)";
                Cursor cursor = mSQLite.rawQuery(sql, new String[]{id});
                while (cursor.moveToNext()) {
                    ProjecthousetypesbBean fb = new ProjecthousetypesbBean();
                    fb.setImagecontents(cursor.getString(cursor.getColumnIndex("imagecontents")));
                    fb.setId(cursor.getString(cursor.getColumnIndex("id")));
                    housetypes.add(fb);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return housetypes;
    }

    public int insetnewversion(ArrayList<UserProjectinfo> sql_versioon) {
        // Creates and fills tb_save_user_fuzu only when it does not exist yet. If the table is
        // already there, nothing is written. It returns 1 in every case.
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        int existstable = taskDataBase.existstable("tb_save_user_fuzu");
        ContentValues cv = new ContentValues();
        if (existstable == 0) {
            // The columns are declared without types, which SQLite accepts. Values keep whatever
            // type ContentValues supplies.
            String Sql = "create table tb_save_user_fuzu(id,companyid,dataversion,companyname)";
            mSQLiteDatabase.execSQL(Sql);
            if (sql_versioon != null) {
                for (int i = 0; i < sql_versioon.size(); i++) {
                    cv.put("id", sql_versioon.get(i).getId());
                    cv.put("companyid", sql_versioon.get(i).getCompanyid());
                    cv.put("dataversion", sql_versioon.get(i).getDataversion());
                    // The bean's name is stored in the companyname column, and foundversiondata
                    // reads it back into setName.
                    cv.put("companyname", sql_versioon.get(i).getName());
                    mSQLiteDatabase.insert("tb_save_user_fuzu", null, cv);
                    cv.clear();
                }
            }
        }
        return 1;
    }

    public ArrayList<UserProject> foundversiondata() {
        // Reads every tb_save_user_fuzu row into UserProject beans, mapping companyname back to
        // name. It uses its own handle and closes it before returning, even when the table is
        // absent.
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        int existstable = taskDataBase.existstable("tb_save_user_fuzu");
        ArrayList<UserProject> up = new ArrayList<>();
        if (existstable == 1) {
            String Sql = "select * from  tb_save_user_fuzu";
            Cursor cursor = mSQLiteDatabase.rawQuery(Sql, new String[]{});
            while (cursor.moveToNext()) {
                UserProject upf = new UserProject();
                upf.setId(cursor.getString(cursor.getColumnIndex("id")));
                upf.setName(cursor.getString(cursor.getColumnIndex("companyname")));
                upf.setDataversion(cursor.getString(cursor.getColumnIndex("dataversion")));
                upf.setCompanyid(cursor.getString(cursor.getColumnIndex("companyid")));
                up.add(upf);
            }
            cursor.close();
        }
        mSQLiteDatabase.close();
        return up;
    }

    public int Updataprojectversion(ArrayList<UserProjectinfo> sql_versioon, String id) {
        // Appends a row built from the first list element only. Other elements are not stored. An
        // empty list throws IndexOutOfBoundsException when the table exists. A null list or an
        // absent table writes nothing, and the method returns 1 either way.
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        int existstable = taskDataBase.existstable("tb_save_user_fuzu");
        ContentValues cv = new ContentValues();
        if (sql_versioon != null) {
            if (existstable == 1) {
                cv.put("id", sql_versioon.get(0).getId());
                cv.put("companyid", sql_versioon.get(0).getCompanyid());
                cv.put("dataversion", sql_versioon.get(0).getDataversion());
                cv.put("companyname", sql_versioon.get(0).getName());
                mSQLiteDatabase.insert("tb_save_user_fuzu", null, cv);
                cv.clear();
            }
        }
        mSQLiteDatabase.close();
        return 1;
    }

    //单个项目更新。
    public int UpdataSingleProject(UserProjectinfo b) {
        // Replaces the project info row for b's id on a separately opened handle, and returns 1
        // whether or not anything was written. Nothing changes when b is null or the table is
        // absent.
        SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        TaskDataBase taskDataBase = new TaskDataBase(mContext, false);
        int existstable = taskDataBase.existstable("tb_user_data_projectinfo");
        ContentValues cv = new ContentValues();
        if (b != null) {
            if (existstable == 1) {
                //删除 版本信息
                String sql = "DELETE FROM tb_user_data_projectinfo WHERE ID =?";
                mSQLiteDatabase.execSQL(sql, new String[]{b.getId()});
                cv.put("id", b.getId());
                cv.put("name", b.getName());
                cv.put("companyid", b.getCompanyid());
                cv.put("sort", b.getSort());
                cv.put("dataversion", b.getDataversion());
                cv.put("datafileaddress", b.getDatafileaddress());
                mSQLiteDatabase.insert("tb_user_data_projectinfo", null, cv);
                cv.clear();
            }
        }
        return 1;
    }

    public void close() {
        // Closes the shared handle if it is open and then drops every reference. After this, any
        // method that touches mSQLite or mContext throws NullPointerException, so the instance
        // must not be used again.
        if (mSQLite != null) {
            if (mSQLite.isOpen()) mSQLite.close();
            mSQLite = null;
        }
        if (mContext != null) mContext = null;
        if (readSqlData != null) readSqlData = null;
    }
}
