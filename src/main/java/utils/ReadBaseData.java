/*
 * Reads rows from a per-user SQLite database, whose file name is the current login name from MG,
 * and turns them into bean lists for screens: question-type levels, projects, project items,
 * floors, units, rooms, people, data versions, saved questions with their copy recipients and
 * images, and user details. The constructor opens one shared connection in mSQLite, which the
 * methods up to GetPosition use. getdaiban and the ReadSql*, Query* and GetUserDataDetails methods
 * each open their own connection to the same file and close it before returning. Many methods
 * first ask TaskDataBase or WrideotherData whether a table exists and return null or an empty list
 * when it does not. close() ends the shared connection and clears the context, so a new instance
 * is needed after it.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import bean.BaseBean;
import bean.BaseQuestionTypeBean;
import bean.CommonBean;
import bean.FoolerandNameBean;
import bean.GetModelBean;
import bean.RoomDataBean;
import bean.VersionBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;

import java.util.ArrayList;
import java.util.LinkedList;

import newbean.FileProjectinfobean;
import newbean.FiletxtBean;
import newbean.GetUserInfoBean;
import newbean.Question;
import newbean.UserProjectinfo;

import util.OnlyYouHelpMe;

/**
 * 执行对基础数据(项目信息，位置管理类，半代表属性表，人员，户型数集)表的查询
 */

public class ReadBaseData {
    /**
     * Set to this instance by the constructor and cleared by close(); nothing else in this class
     * reads it.
     */
    public  ReadBaseData readSqlData = null;
    /**
     * Used to open the database files and to build the TaskDataBase and WrideotherData table
     * checkers; close() sets it to null, after which any method that opens a connection or builds
     * a checker throws NullPointerException.
     */
    private Context mContext = null;
    /**
     * Shared connection opened by the constructor and used by every method up to GetPosition;
     * close() closes it and sets it to null.
     */
    public SQLiteDatabase mSQLite = null;

    public ReadBaseData(Context mContext) {
        this.mContext = mContext;
        if (readSqlData == null) {
            readSqlData = this;
        }
        // The file is named after the login name, so each user reads a separate private database;
        // openOrCreateDatabase creates an empty file when none exists, and later queries on
        // missing tables then fail inside each method's error handling.
        if(mSQLite == null || !mSQLite.isOpen()) {
            mSQLite = mContext.openOrCreateDatabase(MG.getMg().getLoginName(), Activity.MODE_PRIVATE, null);
        }
    }

    /**
     * Reads ID and Name from tb_type_one at one of three levels. IDtype 1 gives all level-1 rows
     * and ignores ID. IDtype 2 gives level-2 rows whose TypeOneID equals ID. Any other IDtype
     * gives level-3 rows whose TypeTwoID equals ID. Example: IDtype=2 and ID="7" runs "... WHERE
     * TypeOneID=? AND level=2" with the argument "7". Returns null when nothing matches, so
     * callers must test for null before iterating. An exception is swallowed and the list built so
     * far is returned.
     */
    public ArrayList<BaseQuestionTypeBean> getAllProBleams(int IDtype, String ID) {
        ArrayList<BaseQuestionTypeBean> tempArray = new ArrayList<BaseQuestionTypeBean>();
        String partSql = "";
        String[] strs = null;
        if (IDtype == 1) {
            // Level 1 has no placeholder, so strs stays null and rawQuery receives no bind
            // arguments.
            partSql = " WHERE level=1";
        } else if (IDtype == 2) {
            partSql = " WHERE TypeOneID=?" + " AND level=2";
            strs = new String[]{ID};
        } else {
            partSql = " WHERE TypeTwoID=?" + " AND level=3";
            strs = new String[]{ID};
        }

        try {
            // partSql begins with a space and the fixed text ends with one, so the two always join
            // into valid SQL.
            Cursor cursor = mSQLite
                    .rawQuery("select ID,Name from tb_type_one " + partSql,
                            strs);
            // 如果cursor没有数据返回的话，就把list设置为null
            if (cursor.getCount() <= 0) {
                cursor.close();
                // An empty result becomes null rather than an empty list; a list is returned only
                // when at least one row was read.
                tempArray = null;
            } else {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        BaseQuestionTypeBean bean1 = new BaseQuestionTypeBean();
                        bean1.setName(cursor.getString(cursor
                                .getColumnIndex("Name")));
                        bean1.setID(cursor.getString(cursor.getColumnIndex("ID")));
                        tempArray.add(bean1);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return tempArray;
    }

    /**
     * Gives the same result as getAllProBleams(1, ...), the level-1 rows of tb_type_one, whatever
     * IDtype is passed, and likewise returns null when there are none.
     */
    public ArrayList<BaseQuestionTypeBean> AllProBleams(int IDtype) {
        ArrayList<BaseQuestionTypeBean> tempArray = new ArrayList<BaseQuestionTypeBean>();
        String partSql = " WHERE level=1";
        // An empty argument array matches the query, which has no placeholders.
        String[] strs = new String[]{};

        try {
            Cursor cursor = mSQLite
                    .rawQuery("select ID,Name from tb_type_one " + partSql,
                            strs);
            // 如果cursor没有数据返回的话，就把list设置为null
            if (cursor.getCount() <= 0) {
                cursor.close();
                tempArray = null;
            } else {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        BaseQuestionTypeBean bean1 = new BaseQuestionTypeBean();
                        bean1.setName(cursor.getString(cursor
                                .getColumnIndex("Name")));
                        bean1.setID(cursor.getString(cursor.getColumnIndex("ID")));
                        tempArray.add(bean1);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return tempArray;
    }


    /**
     * 查询对应的项目位置信息
     *
     * @param UserName
     * @return
     */
    public ArrayList<CommonBean> getProjectsByUsserName(String UserName) {
        // Returns the projects whose Usercode equals UserName, newest CreateTime first, as
        // CommonBean objects holding ID and ProjectName. When TaskDataBase reports that tb_project
        // does not exist (result 0), the list comes back empty without a query. String.valueOf
        // turns a null UserName into the text "null", so it matches no real user instead of
        // throwing.
        ArrayList<CommonBean> projectBeans = new ArrayList<CommonBean>();
        int tableversion = new TaskDataBase(mContext, false)
                .existstable("tb_project");
        if (tableversion == 0) {

        } else {
            Cursor cursor = null;
            try {
                cursor = mSQLite
                        .rawQuery(
                                "select ID,ProjectName from tb_project where Usercode=?"
                                        + " order by CreateTime desc",
                                new String[]{String.valueOf(UserName)});
                while (cursor.moveToNext()) {
                    CommonBean bean1 = new CommonBean();
                    bean1.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    bean1.setName(cursor.getString(cursor
                            .getColumnIndex("ProjectName")));
                    projectBeans.add(bean1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                // The cursor is closed in finally, so it is released even when reading a row
                // throws.
                if (cursor != null) cursor.close();
            }
        }
        return projectBeans;
    }
    /**
     * 查询对应的项目位置信息
     *
     * @return
     */
    public ArrayList<UserProjectinfo> getCompanyName() {
        // Reads every row of tb_user_data_projectinfo into UserProjectinfo beans, copying id,
        // name, dataversion and companyid. It returns an empty list when the shared connection is
        // no longer open or when TaskDataBase reports the table missing.
        ArrayList<UserProjectinfo> projectBeans = new ArrayList<UserProjectinfo>();
        // Guards against use after close() or after the connection was closed elsewhere.
        if (mSQLite.isOpen()){
        int tableversion = new TaskDataBase(mContext, false)
                .existstable("tb_user_data_projectinfo");
        if (tableversion == 0) {

        } else {
            Cursor cursor = null;
            try {
                cursor = mSQLite
                        .rawQuery(
                                "Select id,name,companyid,sort,dataversion,datafileaddress from " +
                                        "tb_user_data_projectinfo",
                                new String[]{});
                while (cursor.moveToNext()) {
                    UserProjectinfo bean = new UserProjectinfo();
                    bean.setId(cursor.getString(cursor.getColumnIndex("id")));
                    bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                    bean.setDataversion(cursor.getString(cursor.getColumnIndex("dataversion")));
                    bean.setCompanyid(cursor.getString(cursor.getColumnIndex("companyid")));


                    projectBeans.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                cursor.close();
            }
        }}
        return projectBeans;
    }

    /**
     * 将List<CommonBean>转换为<String,string>
     *
     * @param arrayLength
     * @param listCommon
     * @return
     */
    public LinkedList<String[]> formatArray(int arrayLength,
                                            ArrayList<CommonBean> listCommon) {
        // Turns each CommonBean into a String array of arrayLength slots, name in slot 0 and ID in
        // slot 1, keeping list order; extra slots stay null. Example: arrayLength 3 and a bean
        // ("Block A","12") give {"Block A","12",null}. arrayLength must be at least 2, or slot 1
        // throws ArrayIndexOutOfBoundsException.
        LinkedList<String[]> tempArray = new LinkedList<String[]>();
        for (int i = 0; i < listCommon.size(); i++) {
            String[] array = new String[arrayLength];
            array[0] = listCommon.get(i).getName();
            array[1] = listCommon.get(i).getID();
            tempArray.add(array);
        }
        return tempArray;
    }




    /**
     * 将List<UserProjectinfo>转换为<String,string>
     *
     * @param arrayLength
     * @param listCommon
     * @return
     */
    public LinkedList<String[]> formatArrays(int arrayLength,
                                            ArrayList<UserProjectinfo> listCommon) {
        // Same as formatArray but for UserProjectinfo, with getName in slot 0 and getId in slot 1;
        // arrayLength must again be at least 2.
        LinkedList<String[]> tempArray = new LinkedList<String[]>();
        for (int i = 0; i < listCommon.size(); i++) {
            String[] array = new String[arrayLength];
            array[0] = listCommon.get(i).getName();
            array[1] = listCommon.get(i).getId();
            tempArray.add(array);
        }
        return tempArray;
    }

    /**
     * 根据项目ID和类型分别来查询分区或者楼号
     *
     * @param pID
     * @return
     */
    public ArrayList<CommonBean> getPositionData(String pID, int type) {
        // Loads one level of the location tree as CommonBean name and ID pairs. With type 1, pID
        // is a project ID and the rows are its items from tb_project_item. With any other type,
        // pID is an item ID and the rows are its floors from tb_project_floor. Exceptions are
        // swallowed and whatever was read is returned.
        ArrayList<CommonBean> alist = new ArrayList<CommonBean>();
        try {
        // TextUtils.isEmpty treats null and "" alike. Either one shows the gotoRequestData message
        // and returns null instead of a list.
        if (TextUtils.isEmpty(pID)) {
            Tools.ShowById(R.string.gotoRequestData);
            alist = null;
        } else {
            if (type == 1) {
                Cursor cursor = mSQLite
                        .rawQuery(
                                "select ItemName,ID from tb_project_item where ProjectInfoID=?",
                                new String[]{pID});

                while (cursor.moveToNext()) {
                    CommonBean bean1 = new CommonBean();
                    bean1.setName(cursor.getString(cursor
                            .getColumnIndex("ItemName")));
                    bean1.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    alist.add(bean1);
                }cursor.close();
            } else {
                // Here pID is read as a ProjectItemID, the parent of the floors, not a project ID.
                Cursor cursor = mSQLite
                        .rawQuery(
                                "select FloorName,ID from tb_project_floor where ProjectItemID=?",
                                new String[]{pID});
                while (cursor.moveToNext()) {
                    CommonBean bean1 = new CommonBean();
                    bean1.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    bean1.setName(cursor.getString(cursor.getColumnIndex("FloorName")));
                    alist.add(bean1);
                }cursor.close();
            }
        }
        } catch (Exception e) {

        }
        return alist;
    }

    /**
     * 根据分区ID，或者是楼号ID来查询数据送去展示
     *
     * @param ID
     * @return
     */
    public ArrayList<CommonBean> getPersons(String ID) {
        // Lists the people attached to one floor, ordered by Note and then by ProjectNumber,
        // highest first. Each bean's ID is the UserCode, and its name is "UserName(Note)".
        // Example: UserName "Li" and Note "Inspector" give "Li(Inspector)". A null Note is
        // concatenated as the text "null".
        ArrayList<CommonBean> tempArray = new ArrayList<CommonBean>();
        try {
            Cursor cursor = mSQLite
                    .rawQuery(
                            "select UserName,UserCode,Note from tb_project_person where ProjectItemFloorID=? order by Note,ProjectNumber desc",
                            new String[]{ID});

            while (cursor.moveToNext()) {
                CommonBean commBean = new CommonBean();
                commBean.setName(cursor.getString(cursor
                        .getColumnIndex("UserName"))
                        + "("
                        + cursor.getString(cursor.getColumnIndex("Note"))
                        + ")");
                commBean.setID(cursor.getString(cursor
                        .getColumnIndex("UserCode")));
                tempArray.add(commBean);
            }cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArray;
    }

    /**
     * 查询该指定用户的专有的ProjectNumber,一旦过来之后就直接返回给程序
     *
     * @param UserCode
     * @return
     */
    public int getProjectNumber(String UserCode) {
        // Defaults to 1000 when the user has no row or the query throws. When several rows share
        // the UserCode, the loop overwrites the value each time, so the last row read wins.
        int projectNumber = 1000;
        try {
            Cursor cursor = mSQLite
                    .rawQuery(
                            "select ProjectNumber from tb_project_person where UserCode=?",
                            new String[]{UserCode});
            while (cursor.moveToNext()) {
                projectNumber = cursor.getInt(cursor
                        .getColumnIndex("ProjectNumber"));
            }cursor.close();
        } catch (Exception e) {

        }
        return projectNumber;
    }

    // 用来查询，根据当前项目的ID查询此人的信息
    public CommonBean getDefaultPosition() {
        CommonBean commBean = null;
        ArrayList<String> ProjectItemIDs = new ArrayList<String>();
        ArrayList<BaseBean> projectItemFloorIDs = new ArrayList<BaseBean>();
        Cursor cursor;
        try {
            String idere = Tools.getMyPorjectId();
            cursor = mSQLite.rawQuery(
                    "select ID from tb_project_item where ProjectInfoID=?",
                    new String[]{idere});
        } catch (Exception e) {
            // Only the first query is guarded. A failure here returns null because commBean has
            // not been created yet, while failures in the later queries propagate to the caller.
            return commBean;
        }
        while (cursor.moveToNext()) {
            ProjectItemIDs.add(cursor.getString(cursor.getColumnIndex("ID")));
        }cursor.close();
        // A project with no items has no floors to search, so the method stops here.
        if (ProjectItemIDs.size() < 1) {
            return null;
        } else {
            int i, j;
            for (i = 0; i < ProjectItemIDs.size(); i++) {
                // Runs one query per item and gathers floors from every item into a single list,
                // keeping each floor's ID and FloorName as a BaseBean.
                cursor = mSQLite
                        .rawQuery(
                                "select ID,FloorName from tb_project_floor where ProjectItemID=?",
                                new String[]{ProjectItemIDs.get(i)});
                while (cursor.moveToNext()) {
                    BaseBean bean1 = new BaseBean();
                    bean1.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    bean1.setKeepName(cursor.getString(cursor
                            .getColumnIndex("FloorName")));
                    projectItemFloorIDs.add(bean1);
                }cursor.close();
            }
            if (projectItemFloorIDs.size() < 1) {
                return null;
            } else {
                commBean = new CommonBean();
                for (j = 0; j < projectItemFloorIDs.size(); j++) {
                    BaseBean bean1 = projectItemFloorIDs.get(j);
                    // Checks membership floor by floor. When the user is active on more than one
                    // floor, each match overwrites SecondID and SecondName, so the last matching
                    // floor in the list is kept.
                    cursor = mSQLite
                            .rawQuery(
                                    "select ID from tb_project_person where ProjectItemFloorID=? AND Status='1' AND UserCode=?",
                                    new String[]{bean1.getID(),
                                            MG.getMg().getLoginName()});
                    while (cursor.moveToNext()) {
                        commBean.setSecondID(bean1.getID());
                        commBean.setSecondName(bean1.getKeepName());
                    }cursor.close();
                }
                // When the membership loop matched no floor, no position exists and the method
                // returns null.
                if (OnlyYouHelpMe.isEmpty(commBean.getSecondID())) {
                    return null;
                } else {
                    // Walks back up from the chosen floor to its item through
                    // tb_project_floor.ProjectItemID.
                    cursor = mSQLite
                            .rawQuery(
                                    "select ProjectItemID from tb_project_floor where ID=?",
                                    new String[]{commBean.getSecondID()});
                    while (cursor.moveToNext()) {
                        commBean.setID(cursor.getString(cursor
                                .getColumnIndex("ProjectItemID")));
                    }cursor.close();
                }
            }

            if (OnlyYouHelpMe.isEmpty(commBean.getID())) {
                return null;
            } else {
                // Fills Name with the item's display name so the bean can show both levels.
                cursor = mSQLite
                        .rawQuery(
                                "select ItemName from tb_project_item where ID=?",
                                new String[]{commBean.getID()});
                while (cursor.moveToNext()) {
                    commBean.setName(cursor.getString(cursor
                            .getColumnIndex("ItemName")));
                }cursor.close();
            }

        }
        return commBean;
    }
    /**
     * Returns rooms as ID and RoomNumber pairs, or null when sID is empty. An empty UserName
     * returns every row of tb_room_size, without filtering on sID, but only when the table check
     * does not report 0; otherwise it returns null. A non-empty UserName returns rooms on floor
     * sID whose RoomNumber contains it, ordered by CreateTime then RoomNumber. A null UserName
     * throws at equals, is caught, and yields an empty list.
     */
    public ArrayList<RoomDataBean> getRoomDataUserName(String sID, String UserName) {
        Cursor cursor;
        ArrayList<RoomDataBean> list = new ArrayList<RoomDataBean>();
        if (TextUtils.isEmpty(sID))
            return null;
        try {
            if (UserName.equals("")) {
                int tableversion = new TaskDataBase(mContext,
                        true).existsprojectforotherusercode("tb_room_size");
                if (tableversion == 0) {

                    return null;
                } else {
                    // select * still has to provide the ID and RoomNumber columns read in the loop
                    // below.
                    cursor = mSQLite.rawQuery("select * from tb_room_size",
                            new String[]{});
                }
            } else {
                // The LIKE pattern wraps the text in % on both sides, so it matches as a
                // substring. Example: "12" matches "1203" and "A312". A % or _ typed by the user
                // also acts as a wildcard.
                cursor = mSQLite
                        .rawQuery(
                                "select ID,RoomNumber from tb_room_size where ProjectItemFloorID = ? and RoomNumber like ?  order by CreateTime,RoomNumber",
                                new String[]{
                                        sID,
                                        new StringBuffer().append("%")
                                                .append(UserName).append("%")
                                                .toString()});
            }
            while (cursor.moveToNext()) {
                RoomDataBean room = new RoomDataBean();
                room.setID(cursor.getString(cursor.getColumnIndex("ID")));
                room.setRoomNumber(cursor.getString(cursor
                        .getColumnIndex("RoomNumber")));
                list.add(room);
            }cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Looks up rooms by their own ID, normally at most one. Returns an empty list, not null, when
     * ID is empty or the query fails.
     */
    public ArrayList<RoomDataBean> getRoomID(String ID) {
        ArrayList<RoomDataBean> list = new ArrayList<RoomDataBean>();
        if (!TextUtils.isEmpty(ID)) {
            try {
                Cursor cursor = mSQLite
                        .rawQuery(
                                "select ID,RoomNumber from tb_room_size where ID=?",
                                new String[]{ID});

                while (cursor.moveToNext()) {
                    RoomDataBean room = new RoomDataBean();
                    room.setID(cursor.getString(cursor.getColumnIndex("ID")));
                    room.setRoomNumber(cursor.getString(cursor
                            .getColumnIndex("RoomNumber")));
                    list.add(room);
                }cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }
    /**
     * 查询所有项目的ID、名称以及人员和房间的数据版本
     * @param id
     * @return
     */


    public ArrayList<FoolerandNameBean> getIdandNameData(String id) {
        // Reads ID, ProjectName and both data-version columns for every project in tb_project,
        // whatever id is passed. The project ID is stored through setFloor and the project name
        // through setFloorId, so callers read them back through getFloor and getFloorId.
        ArrayList<FoolerandNameBean> foolerid = new ArrayList<FoolerandNameBean>();
        try {
            Cursor cursor = mSQLite
                    .rawQuery(
                            "select ID,ProjectName,PersonDataVersion,RoomDataVersion from tb_project",
                            new String[]{});
            while (cursor.moveToNext()) {
                FoolerandNameBean idname = new FoolerandNameBean();
                idname.setFloor(cursor.getString(cursor.getColumnIndex("ID")));
                idname.setFloorId(cursor.getString(cursor
                        .getColumnIndex("ProjectName")));
                idname.setPersionVersion(cursor.getString(cursor
                        .getColumnIndex("PersonDataVersion")));
                idname.setRoomVersion(cursor.getString(cursor
                        .getColumnIndex("RoomDataVersion")));
                foolerid.add(idname);
            }cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foolerid;
    }
    /**
     * Always returns a bean, never null. When no project has this ID, its fields keep the values a
     * new VersionBean starts with. A null id becomes the text "null" through String.valueOf and
     * matches nothing.
     */
    public VersionBean getVersion(String id) {
        VersionBean version = new VersionBean();
        try {
            Cursor cursor = mSQLite
                    .rawQuery(
                            "select PersonDataVersion,RoomDataVersion,ID from tb_project where ID=?",
                            new String[]{String.valueOf(id)});
            while (cursor.moveToNext()) {

                version.setPersonDataVersion(cursor.getString(cursor
                        .getColumnIndex("PersonDataVersion")));
                version.setRoomDataVersion(cursor.getString(cursor
                        .getColumnIndex("RoomDataVersion")));
                version.setId(cursor.getString(cursor.getColumnIndex("ID")));
            }cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Joins floors to their items and the item to its project, and returns every floor of project
     * prject with the item name, project name, floor name and floor ID (held in SecondID). ABS
     * makes the text Sort columns compare as numbers, so "2" sorts before "10", first by item and
     * then by floor. A null prject gives an empty list. No exception is caught here, so query
     * errors reach the caller.
     */
    public ArrayList<CommonBean> GetPosition(String prject) {
        ArrayList<CommonBean> commBean = new ArrayList<CommonBean>();
        if (prject != null) {
            Cursor cursor = mSQLite
                    .rawQuery(
                            "select a.ID as ID,a.FloorName as FloorName,b.ItemName as ItemName,c.ProjectName as ProjectName from tb_project_floor a,tb_project_item b,tb_project c where a.ProjectItemID=b.ID and b.ProjectInfoID=c.ID and c.ID =?"
                                    + " order by ABS(b.Sort),ABS(a.Sort)",
                            new String[]{prject});
            while (cursor.moveToNext()) {
                CommonBean bean1 = new CommonBean();
                bean1.setItemname(cursor.getString(cursor
                        .getColumnIndex("ItemName")));
                bean1.setProjectName(cursor.getString(cursor
                        .getColumnIndex("ProjectName")));
                bean1.setSecondID(cursor.getString(cursor.getColumnIndex("ID")));
                bean1.setFlooName(cursor.getString(cursor
                        .getColumnIndex("FloorName")));
                commBean.add(bean1);

            }cursor.close();
        }
        return commBean;
    }

    /**
     * 获取到待办数据
     * @return
     */
    public ArrayList<GetModelBean> getdaiban(int savetype){
        // This local connection hides the shared mSQLite field, and it is closed on each return
        // path below. Returns null when there is no current project or when WrideotherData reports
        // that tb_paydata is missing. Otherwise it returns every row of tb_paydata as Title and ID
        // beans.
        SQLiteDatabase mSQLite = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        String porjectid = Tools.getMyPorjectId();

        if(TextUtils.isEmpty(porjectid)){
            mSQLite.close();
            return null;
        }
        ArrayList<GetModelBean> gmb = new ArrayList<>();
            // A result of 0 from existstabletwo means the table is absent. The other checks in
            // this class treat 1 as present.
            int yes = new WrideotherData(mContext,true).existstabletwo("tb_paydata");
            if(yes==0){
                mSQLite.close();
                return null;
            }
           String savetypesql = "";
            if(savetype>=0){
                savetypesql = "AND savetype="+savetype;
            }
            Cursor cursor=null;
            String porjectidsql = String.valueOf(porjectid);

             // The query reads all of tb_paydata; each row must have Title and ID columns, or
             // getColumnIndex returns -1 and getString fails.
             cursor = mSQLite.rawQuery(
                    "select * from tb_paydata",
                    new String[]{});
            while (cursor.moveToNext()){
                GetModelBean gb = new GetModelBean();
                gb.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                gb.setID(cursor.getString(cursor.getColumnIndex("ID")));
                gmb.add(gb);
            }cursor.close();
        mSQLite.close();
        return gmb;
    }




    /**
     * First of four readers that walk the location tree one level at a time, each taking the
     * parent ID: project to items, item to floors, floor to units, unit to rooms. Each opens its
     * own connection and closes it in finally. Each returns an empty list when the table is
     * missing or the connection is not open. This one returns the items whose projectid equals
     * needsID.
     */
    public ArrayList<FileProjectinfobean.ProjectitemsBean> ReadSqlProjectinfo(String needsID) {
        SQLiteDatabase devydb = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<FileProjectinfobean.ProjectitemsBean> gmb = null;
        try {
            gmb = new ArrayList<>();
            int yes = new WrideotherData(mContext,true).existstabletwo("tb_project_data_projectitems");
            // Both conditions are needed: the table must exist, and the freshly opened connection
            // must be usable.
            if(yes==1&&devydb.isOpen()){

                Cursor cursor=null;
                cursor = devydb.rawQuery(
                        "select * from tb_project_data_projectitems where projectid=?",
                        new String[]{needsID});
                int index =    cursor.getColumnCount();
                while (cursor.moveToNext()){
                    FileProjectinfobean.ProjectitemsBean fb = new FileProjectinfobean.ProjectitemsBean();

                    fb.setId(cursor.getString(cursor.getColumnIndex("id")));
                    fb.setItemname(cursor.getString(cursor.getColumnIndex("itemname")));
                    fb.setProjectid(cursor.getString(cursor.getColumnIndex("projectid")));

                    gmb.add(fb);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            devydb.close();
        }
        return gmb;
    }

    /**
     *
     * @param needsID projectitemid
     * @return
     */
    public ArrayList<FileProjectinfobean.ProjectitemfloorsBean> ReadSqlProjectfloors(String needsID) {
        // Returns the floors of the project item needsID from tb_project_data_projectitemfloors,
        // with id, floorname and projectitemid.
        SQLiteDatabase dev = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<FileProjectinfobean.ProjectitemfloorsBean> gmb = null;
        try {
            gmb = new ArrayList<>();
            int yes = new WrideotherData(mContext,true).existstabletwo("tb_project_data_projectitemfloors");
            if(yes==1&&dev.isOpen()){

                Cursor cursor=null;
                cursor = dev.rawQuery(
                        "select id,projectitemid,floorname from tb_project_data_projectitemfloors where projectitemid=?",
                        new String[]{needsID});
                while (cursor.moveToNext()){
                    FileProjectinfobean.ProjectitemfloorsBean fb = new FileProjectinfobean.ProjectitemfloorsBean();

                    fb.setId(cursor.getString(cursor.getColumnIndex("id")));
                    fb.setFloorname(cursor.getString(cursor.getColumnIndex("floorname")));
                    fb.setProjectitemid(cursor.getString(cursor.getColumnIndex("projectitemid")));

                    gmb.add(fb);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            dev.close();
        }
        return gmb;
    }





    /**
     * Returns the units of the floor needsID from tb_project_data_projectitemfloorunits, with id,
     * projectitemfloorid and unitname.
     */
    public ArrayList<FileProjectinfobean.ProjectitemfloorunitsBean> ReadSqlfloorunits(String needsID) {
        SQLiteDatabase dev = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<FileProjectinfobean.ProjectitemfloorunitsBean> gmb = null;
        try {
            gmb = new ArrayList<>();
            int yes = new WrideotherData(mContext,true).existstabletwo("tb_project_data_projectitemfloorunits");
            if(yes==1&&dev.isOpen()){
                Cursor cursor=null;
                cursor = dev.rawQuery(
                        "select id,projectitemfloorid,unitname from tb_project_data_projectitemfloorunits where projectitemfloorid=?",
                        new String[]{needsID});
                while (cursor.moveToNext()){
                    FileProjectinfobean.ProjectitemfloorunitsBean fb = new FileProjectinfobean.ProjectitemfloorunitsBean();
                    fb.setId(cursor.getString(cursor.getColumnIndex("id")));
                    fb.setProjectitemfloorid(cursor.getString(cursor.getColumnIndex("projectitemfloorid")));

                    fb.setUnitname(cursor.getString(cursor.getColumnIndex("unitname")));

                    gmb.add(fb);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            dev.close();
        }
        return gmb;
    }


    /**
     * Returns the rooms of the unit needsID, each with its room number and house-type ID.
     */
    public ArrayList<FileProjectinfobean.ProjectroomsBean> ReadSqlRooms(String needsID) {
        SQLiteDatabase dev = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<FileProjectinfobean.ProjectroomsBean> gmb = null;
        try {
            gmb = new ArrayList<>();
            int yes = new WrideotherData(mContext,true).existstabletwo("tb_project_data_projectrooms");
            if(yes==1&&dev.isOpen()){
                Cursor cursor=null;
                cursor = dev.rawQuery(
                        "select id,projectitemfloorunitid,projecthousetypeid,roomnumber from tb_project_data_projectrooms where projectitemfloorunitid=?",
                        new String[]{needsID});
                while (cursor.moveToNext()){
                    FileProjectinfobean.ProjectroomsBean  fb =  new FileProjectinfobean.ProjectroomsBean();
                    fb.setId(cursor.getString(cursor.getColumnIndex("id")));
                    fb.setRoomnumber(cursor.getString(cursor.getColumnIndex("roomnumber")));
                    fb.setProjecthousetypeid(cursor.getString(cursor.getColumnIndex("projecthousetypeid")));
                    fb.setProjectitemfloorunitid(cursor.getString(cursor.getColumnIndex("projectitemfloorunitid")));

                    gmb.add(fb);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dev.close();
        }
        return gmb;
    }
/*
问题类型page*/
public ArrayList<FiletxtBean.QuestiontypeonesBean> ReadSqQuestiontype(String questiontype) {
    SQLiteDatabase dev = mContext.openOrCreateDatabase(MG.getMg()
            .getLoginName(), Activity.MODE_PRIVATE, null);
    ArrayList<FiletxtBean.QuestiontypeonesBean> gmb = null;
    try {
        gmb = new ArrayList<>();
        int yes = new WrideotherData(mContext, true).existstabletwo("tb_base_system_data_questiontypeones");
        if (yes == 1 && dev.isOpen()) {
            Cursor cursor = null;
            cursor = dev.rawQuery(
                    "select id,companyid,name,questiontype from tb_base_system_data_questiontypeones where questiontype=?",
                    new String[]{questiontype});
            while (cursor.moveToNext()) {
                FiletxtBean.QuestiontypeonesBean fb = new FiletxtBean.QuestiontypeonesBean();
                fb.setId(cursor.getString(cursor.getColumnIndex("id")));
                fb.setCompanyid(cursor.getString(cursor.getColumnIndex("companyid")));
                fb.setName(cursor.getString(cursor.getColumnIndex("name")));
                fb.setQuestiontype(cursor.getString(cursor.getColumnIndex("questiontype")));

                gmb.add(fb);
            }cursor.close();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }finally {
        dev.close();
    }
    return gmb;
}
    /**
     * Returns the second-level question types under the level-one type typeoneid.
     */
    public ArrayList<FiletxtBean.QuestiontypetwosBean> ReadSqQuestionTwos(String typeoneid) {
        SQLiteDatabase dev = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<FiletxtBean.QuestiontypetwosBean> gmb = null;
        try {
            gmb = new ArrayList<>();
            int yes = new WrideotherData(mContext, true).existstabletwo("tb_base_system_data_questiontypetwos");
            if (yes == 1 && dev.isOpen()) {
                Cursor cursor = null;
                cursor = dev.rawQuery(
                        "select id,typeoneid,name from tb_base_system_data_questiontypetwos where typeoneid=?",
                        new String[]{typeoneid});
                while (cursor.moveToNext()) {
                    FiletxtBean.QuestiontypetwosBean fb = new FiletxtBean.QuestiontypetwosBean();
                    fb.setId(cursor.getString(cursor.getColumnIndex("id")));
                    fb.setName(cursor.getString(cursor.getColumnIndex("name")));
                    fb.setTypeoneid(cursor.getString(cursor.getColumnIndex("typeoneid")));

                    gmb.add(fb);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            dev.close();
        }
        return gmb;
    }
    /**
     * Returns the third-level question types under the level-two type typetwoid.
     */
    public ArrayList<FiletxtBean.QuestiontypethreesBean> ReadSqQuestionThrees(String typetwoid) {
        SQLiteDatabase dev = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<FiletxtBean.QuestiontypethreesBean> gmb = null;
        try {
            gmb = new ArrayList<>();
            int yes = new WrideotherData(mContext, true).existstabletwo("tb_base_system_data_questiontypethrees");
            if (yes == 1 && dev.isOpen()) {
                Cursor cursor = null;
                cursor = dev.rawQuery(
                        "select id,typetwoid,name from tb_base_system_data_questiontypethrees where typetwoid=?",
                        new String[]{typetwoid});
                while (cursor.moveToNext()) {
                    FiletxtBean.QuestiontypethreesBean fb = new FiletxtBean.QuestiontypethreesBean();
                    fb.setId(cursor.getString(cursor.getColumnIndex("id")));
                    fb.setName(cursor.getString(cursor.getColumnIndex("name")));
                    fb.setTypetwoid(cursor.getString(cursor.getColumnIndex("typetwoid")));

                    gmb.add(fb);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            dev.close();
        }
        return gmb;
    }

    /**
     * Reads saved questions from tb_save_data_question. The savetype argument picks the filter:
     * null or "" gives all rows, one character filters on the savetype column, and anything longer
     * is matched against the id column. Example: "1" selects rows with savetype 1, while "a3f9"
     * selects the question with id "a3f9". Each row copies the room, type, position, description,
     * dates, people and savetype fields into a Question.
     */
    public ArrayList<Question> QueryproblemData(String savetype){
        SQLiteDatabase  dev = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<Question> questionlist = new ArrayList<Question>();
        try {
            int yes = new WrideotherData(mContext, true).existstabletwo("tb_save_data_question");
            if (yes == 1 && dev.isOpen()) {
                Cursor cursor = null;
               if(savetype==null){
                   cursor = dev.rawQuery(
                           "select * from tb_save_data_question",
                           new String[]{});
               }else if (savetype.length()==1){
                   cursor = dev.rawQuery(
                           "select * from tb_save_data_question where savetype=?",
                           new String[]{savetype});
               }else if (savetype.length()>1){
                   cursor = dev.rawQuery(
                           "select * from tb_save_data_question where id=?",
                           new String[]{savetype});
               }else if (savetype.equals("")){
                   cursor = dev.rawQuery(
                           "select * from tb_save_data_question",
                           new String[]{});
               }

                // The four branches cover every possible value of savetype, so cursor has been
                // assigned by the time this loop runs.
                while (cursor.moveToNext()) {

                    Question question = new Question();
                    question.setId(cursor.getString(cursor.getColumnIndex("ID")));
                    question.setProjectroomid(cursor.getString(cursor.getColumnIndex("projectroomid")));
                    question.setProjectroomname(cursor.getString(cursor.getColumnIndex("projectroomname")));
                    question.setQuestiontypeid(cursor.getString(cursor.getColumnIndex("questiontypeid")));
                    question.setQuestiontypename(cursor.getString(cursor.getColumnIndex("questiontypename")));
                    question.setImagex(cursor.getString(cursor.getColumnIndex("imagex")));
                    question.setImagey(cursor.getString(cursor.getColumnIndex("imagey")));
                    question.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    question.setRequireddate(cursor.getString(cursor.getColumnIndex("requireddate")));
                    question.setIsurgent(cursor.getString(cursor.getColumnIndex("isurgent")));
                    question.setRectpeopleusercode(cursor.getString(cursor.getColumnIndex("rectpeopleusercode")));
                    question.setRectpeopleusername(cursor.getString(cursor.getColumnIndex("rectpeopleusername")));
                    question.setCertifierusercode(cursor.getString(cursor.getColumnIndex("certifierusercode")));
                    question.setCertifierusername(cursor.getString(cursor.getColumnIndex("certifierusername")));
                    question.setCreateusercode(cursor.getString(cursor.getColumnIndex("createusercode")));
                    question.setCreateusername(cursor.getString(cursor.getColumnIndex("createusername")));
                    question.setSavetype(cursor.getString(cursor.getColumnIndex("savetype")));

                    questionlist.add(question);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dev.close();
        }
        return questionlist;
    }


    /**
     * Reads copy-recipient rows from tb_save_questionccinfos. An id longer than one character
     * filters on id, while "" or a single character returns every row. A null id throws at
     * length(), is caught, and yields an empty list.
     */
    public ArrayList<Question.QuestionccinfosBean> QueryChaosongData(String id){
        SQLiteDatabase  dev = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<Question.QuestionccinfosBean> questionlist =new ArrayList<Question.QuestionccinfosBean>();
        try {
            int yes = new WrideotherData(mContext, true).existstabletwo("tb_save_questionccinfos");
            if (yes == 1&&dev.isOpen()) {
                Cursor cursor = null;
                if (id.length()>1){
                    cursor = dev.rawQuery(
                            "select * from tb_save_questionccinfos where id=?",
                            new String[]{id});
                }else {
                    cursor = dev.rawQuery(
                            "select * from tb_save_questionccinfos",
                            new String[]{});
                }

                while (cursor.moveToNext()) {
                    Question.QuestionccinfosBean qfb = new Question.QuestionccinfosBean();
                    qfb.setReceiveusercode(cursor.getString(cursor.getColumnIndex("receiveusercode")));
                    qfb.setReceiveusername(cursor.getString(cursor.getColumnIndex("receiveusername")));
                    qfb.setId(cursor.getString(cursor.getColumnIndex("ID")));


                    questionlist.add(qfb);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            dev.close();
        }
        return questionlist;
    }


    /**
     * Reads image rows from tb_save_questionimages with the same id rule as QueryChaosongData:
     * longer than one character filters, anything shorter returns all rows. Each row keeps the
     * image contents, content type, image type and ID as strings.
     */
    public ArrayList<Question.QuestionimagesBean> QueryImage(String id){
        SQLiteDatabase  dev = mContext.openOrCreateDatabase(MG.getMg()
                .getLoginName(), Activity.MODE_PRIVATE, null);
        ArrayList<Question.QuestionimagesBean> imagelist = new ArrayList<Question.QuestionimagesBean>();
        try {
            int yes = new WrideotherData(mContext, true).existstabletwo("tb_save_questionimages");
            if (yes == 1&&dev.isOpen()) {
                Cursor cursor = null;
                  if (id.length()>1){
                      cursor = dev.rawQuery(
                              "select * from tb_save_questionimages where id=?",
                              new String[]{id});
                  }else {
                      cursor = dev.rawQuery(
                              "select * from tb_save_questionimages",
                              new String[]{});
                  }
                while (cursor.moveToNext()) {
                    Question.QuestionimagesBean qb = new Question.QuestionimagesBean();
                    qb.setImagecontents(cursor.getString(cursor.getColumnIndex("imagecontents")));
                    qb.setImagecontenttype(cursor.getString(cursor.getColumnIndex("imagecontenttype")));
                    qb.setImagetype(cursor.getString(cursor.getColumnIndex("imagetype")));
                    qb.setId(cursor.getString(cursor.getColumnIndex("ID")));

                    imagelist.add(qb);
                }cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            dev.close();
        }
        return imagelist;
    }

    /**
     * Reads every row of tb_save_user_details into GetUserInfoBean objects, copying company name,
     * email, note, user code and user name.
     */
    public ArrayList<GetUserInfoBean> GetUserDataDetails() {
        SQLiteDatabase devyDb = mContext.openOrCreateDatabase(MG.getMg().getLoginName(),Activity.MODE_PRIVATE,null);
        int tableversion = new TaskDataBase(mContext, false)
                .existstable("tb_save_user_details");
        ArrayList<GetUserInfoBean> gublist = new ArrayList<>();
        // Returns an empty list when tb_save_user_details is absent; the local connection is
        // closed on that path too, and in the finally on the path that queries.
        if (tableversion == 1){
            // When the table exists but the connection did not open, the empty list is returned
            // without a query.
            if(devyDb.isOpen()){
                Cursor cursor = null;
                try {
                    cursor = devyDb.rawQuery("select * from tb_save_user_details", new String[]{});
                    while (cursor.moveToNext()){
                        GetUserInfoBean gub = new GetUserInfoBean();

                        gub.setCompanyname(cursor.getString(cursor.getColumnIndex("companyname")));
                        gub.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                        gub.setNote(cursor.getString(cursor.getColumnIndex("note")));
                        gub.setUsercode(cursor.getString(cursor.getColumnIndex("usercode")));
                        gub.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                        gublist.add(gub);
                    }cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    devyDb.close();
                }
            }
            return gublist;
        }else{
            devyDb.close();
            return gublist;
        }
    }
    /**
     * Closes the shared connection if it is still open, then clears it, the context and the self
     * reference. Calling it twice does nothing more, since each step checks for null first.
     * Afterwards any method here throws NullPointerException.
     */
    public void close(){
        if(mSQLite!=null){
            if(mSQLite.isOpen())
                mSQLite.close();
            mSQLite = null;
        }
        if(mContext!=null){
            mContext =null;
        }
        if(readSqlData!=null){
            readSqlData =null;
        }
    }
}
