/*
 * Downloads reference data from the server and writes it into a SQLite database whose file is
 * named by MG.getMg().getLoginName(). The data comes in a fixed order: three levels of question
 * types, projects, items, floors, then paged rooms and paged persons for the first project. Each
 * step sends a CommonTask request, and its callback parses the JSON and calls the matching save
 * method, which writes rows and then starts the next request, so the steps run strictly one after
 * another. A failure at any step ends the chain through goOver(1). The projectBeans list is kept
 * from the project step and reused later to compare and store data versions; an optional
 * ProgressDialog advances through fixed percentages along the way.
 */
package utils;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import bean.BaseBean;
import bean.BaseProjectBean;
import bean.BaseProjectFloorBean;
import bean.BaseProjectItemBean;
import bean.BaseProjectPersonBean;
import bean.BaseQuestionTypeBean;
import bean.FoolerandNameBean;
import bean.RoomCountnBean;
import bean.RoomDataBean;
import bean.VersionBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import taskpage.Callback;
import taskpage.CommonTask;

import widget.ParmsJsons;

/**
 * Each instance holds the state of one download run: the page counts, the first project's ID and
 * the server project list all live in fields that later callbacks read.
 */
public class TaskDataBase {
	private Context mContext;
	private ProgressDialog pBar;
	/**
	 * Must be set through setOnFinishData before the chain can end, because goOver calls it
	 * without a null check.
	 */
	public OnFinishData onFinishData = null;
	private String mkl;
	/**
	 * When false, pBar is never created, and every progress call and pBar.cancel() is guarded by
	 * this flag.
	 */
	private Boolean isShowPro =true;
	private int roompageCountnum = 100;
	/**
	 * Number of 300-row person pages, set by getPersonCount and read by the person paging and its
	 * progress formula.
	 */
	private int totalPages = 0;
	/**
	 * ID of the first server project; the room and person downloads are requested for this ID
	 * only.
	 */
	private String project;
	/**
	 * Server project list, assigned in the project callback and read by the floor, room and person
	 * steps for version checks and the final version updates.
	 */
	private ArrayList<BaseProjectBean> projectBeans;
	/**
	 * isShow is a boxed Boolean that startTask unboxes, so passing null fails with a
	 * NullPointerException there.
	 */
	public TaskDataBase(Context context,Boolean isShow) {
		super();
		mContext = context;
		isShowPro = isShow;
	}

	/**
	 * Entry point: optionally shows a 0–100 horizontal progress dialog, then fires the first
	 * request. Everything after that happens in the request callbacks.
	 */
	public void startTask() {
		if(isShowPro) {
			pBar = new ProgressDialog(mContext); // 新建ProgressDialog
			pBar.setTitle(R.string.progressDownData); // 设置ProgressDialog 标题
			pBar.setMessage(mContext.getString(R.string.progress_wait)); // 设置ProgressDialog 提示信息
			// Back-button cancel only closes the dialog and sets the flag below; the request chain
			// keeps running and still reports through onFinishData.
			pBar.setCancelable(true);
			pBar.setCanceledOnTouchOutside(false);
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置ProgressDialog 的进度条样式
		    pBar.setMax(100);
			pBar.show();
			// Dialog.cancel() also calls this listener, so the pBar.cancel() in goOver sets the
			// same flag at the end of every run with a dialog.
			pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					MG.getMg().setIsKnowUpdate(true);
				}
			});
		}
		// Starts the chain; each save method calls the next getter only after its own rows are
		// written.
		getQuestionType_GetList();

	}

	/**
	 * 读取一级问题类型
	 */
	private void getQuestionType_GetList() {

		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				// The parse result goes straight to the save method, whose null branch handles a
				// failed or empty parse.
				ArrayList<BaseQuestionTypeBean> questionTypeBeans = ParmsJsons.stringToGson(t.second,
						new TypeToken<ArrayList<BaseQuestionTypeBean>>() {
						}.getType());

				saveQuestionType_GetList(questionTypeBeans);

			}
		};
		new CommonTask(callback, "", true)
				.execute(new String[] { "TypeOne_GetList" });
	}

	/**
	 * 保存一级问题类型
	 * 
	 * @param questionTypeBeans
	 * 
	 */
	public void saveQuestionType_GetList(
			ArrayList<BaseQuestionTypeBean> questionTypeBeans) {
		// A null list shows a toast and ends the run with result 1; no table is touched.
		if (questionTypeBeans == null) {
			Toast.makeText(mContext,
					mContext.getString(R.string.questionTypeError),
					Toast.LENGTH_LONG).show();
			goOver(1);
		} else {
			if (isShowPro)
				pBar.setProgress(5);
			// Each step opens its own connection to the per-login database file and closes it
			// before starting the next request.
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
					MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			// 删除tb_type_one
			mSQLiteDatabase
					.execSQL("drop table if exists tb_type_one");
			// Rebuilt on every run with untyped columns, so SQLite keeps each value as given. All
			// three type levels share this table and are told apart by the level column.
			String Sql = "create table tb_type_one"
					+ " (ID,Name,Sort,UpdateTime,TypeOneID,TypeTwoID,level)";
			mSQLiteDatabase.execSQL(Sql);
			ContentValues cv = new ContentValues();
			// One ContentValues is reused, and clear() after each insert keeps earlier values out
			// of the next row. Level-1 rows leave TypeOneID and TypeTwoID null.
			for (int i = 0; i < questionTypeBeans.size(); i++) {
				cv.put("ID", questionTypeBeans.get(i).getID());
				// 加入等级
				cv.put("level", 1);

				cv.put("Name", questionTypeBeans.get(i).getName());
				cv.put("Sort", questionTypeBeans.get(i).getSort());
				cv.put("UpdateTime", questionTypeBeans.get(i).getUpdateTime());
				Log.i("updatatime", "questionTypeBeans.get(i).getUpdateTime()"+questionTypeBeans.get(i).getUpdateTime());
				mSQLiteDatabase.insert("tb_type_one", null, cv);
				cv.clear();
			}
			mSQLiteDatabase.close();
			// The level-2 request is only sent after this connection is closed.
			getTwo();

		}
	}

	/**
	 * 读取二级问题类型
	 */
	private void getTwo() {
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				ArrayList<BaseQuestionTypeBean> questionTypeBeans = ParmsJsons.stringToGson(t.second,
						new TypeToken<ArrayList<BaseQuestionTypeBean>>() {
						}.getType());

				saveTwo(questionTypeBeans);

			}
		};
		new CommonTask(callback, "", true)
				.execute(new String[] { "TypeTwo_GetList" });

	}

	/**
	 * Appends level-2 rows to tb_type_one without dropping it, so it depends on the level-1 step
	 * having just recreated the table.
	 */
	public void saveTwo(ArrayList<BaseQuestionTypeBean> questionTypeBeans){
		if (questionTypeBeans == null) {
			Toast.makeText(mContext,
					mContext.getString(R.string.questionTypeError),
					Toast.LENGTH_LONG).show();
			goOver(1);
		}else{
			if (isShowPro)
				pBar.setProgress(10);
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
					MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			ContentValues cv = new ContentValues();
			for (int i = 0; i < questionTypeBeans.size(); i++) {
				cv.put("ID", questionTypeBeans.get(i).getID());
				cv.put("Name", questionTypeBeans.get(i).getName());
				cv.put("Sort", questionTypeBeans.get(i).getSort());
				cv.put("UpdateTime", questionTypeBeans.get(i).getUpdateTime());
				// Parent link to a level-1 row; TypeTwoID stays null for level 2.
				cv.put("TypeOneID", questionTypeBeans.get(i).getTypeOneID());
				cv.put("level", 2);
				mSQLiteDatabase.insert("tb_type_one", null, cv);
				cv.clear();
			}
			mSQLiteDatabase.close();
			getThree();
		}
		
		
	}
	
	/**
	 * 读取三级问题类型
	 */
	private void getThree() {
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				ArrayList<BaseQuestionTypeBean> questionTypeBeans = ParmsJsons.stringToGson(t.second,
						new TypeToken<ArrayList<BaseQuestionTypeBean>>() {
						}.getType());

				saveThree(questionTypeBeans);

			}
		};
		new CommonTask(callback, "", true)
				.execute(new String[] { "TypeThree_GetList" });

	}
	/**
	 * Appends level-3 rows to the same table, linking each one to a level-2 row through TypeTwoID.
	 * It then moves on to projects at progress 15.
	 */
	public void saveThree(ArrayList<BaseQuestionTypeBean> questionTypeBeans){
		if (questionTypeBeans == null) {
			Toast.makeText(mContext,
					mContext.getString(R.string.questionTypeError),
					Toast.LENGTH_LONG).show();
			goOver(1);
		}else{
			if (isShowPro)
				pBar.setProgress(15);
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
					MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			ContentValues cv = new ContentValues();
			for (int i = 0; i < questionTypeBeans.size(); i++) {
				cv.put("ID", questionTypeBeans.get(i).getID());
				cv.put("Name", questionTypeBeans.get(i).getName());
				cv.put("Sort", questionTypeBeans.get(i).getSort());

				cv.put("UpdateTime", questionTypeBeans.get(i).getUpdateTime());

				cv.put("TypeTwoID", questionTypeBeans.get(i).getTypeTwoID());
				cv.put("level", 3);
				mSQLiteDatabase.insert("tb_type_one", null, cv);
				cv.clear();
			}
			mSQLiteDatabase.close();
			getProjectInfo_GetList();
		}
		
	}
	/**
	 * 读取项目信息
	 */
	private void getProjectInfo_GetList() {
		// Parameters are "name,value" strings after the request name; the login name is sent as
		// usercode.
		String[] prge = new String[] { "ProjectInfo_GetList1",
				"usercode," + MG.getMg().getLoginName() };
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				// Assigned to the field, not a local, because the floor, room and person steps
				// read this list later.
				projectBeans = ParmsJsons.stringToGson(t.second,
						new TypeToken<ArrayList<BaseProjectBean>>() {
						}.getType());

				saveProjectInfo_GetList(projectBeans);

			}
		};
		new CommonTask(callback, "", true).execute(prge);

	}

	/**
	 * 保存项目ID信息
	 * 
	 * @param projectBeans
	 */
	public void saveProjectInfo_GetList(ArrayList<BaseProjectBean> projectBeans){
		// Unlike the type and item tables, tb_project is kept between runs, so existing rows keep
		// their stored room and person versions.
		if (projectBeans == null) {
			Toast.makeText(mContext,
					mContext.getString(R.string.projectInfoError),
					Toast.LENGTH_LONG).show();
			goOver(1);
		}else{
			if (isShowPro)
				pBar.setProgress(35);
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
					MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			// 判断表是否存在
			if (existstable("tb_project") == 0) {
				// Created only when missing. PersonDataVersion and RoomDataVersion are never set
				// by the inserts below; only the update statements at the end of the room and
				// person paging fill them.
				String Sql = "create table tb_project (ID,ProjectID,ProjectName,Code,Company,ProjectManagerCode,ProjectManagerName,ProjectAssistantCode,ProjectAssistantName,ProjectLeaderCode,ProjectLeaderName,CreateTime,UpdateTime,PersonDataVersion,RoomDataVersion,Usercode)";
				mSQLiteDatabase.execSQL(Sql);
			}
			Boolean _bExistsOtherUserData = false;
			// Any row stored under a different Usercode clears the whole table. A row with a NULL
			// Usercode is not counted, because != never matches NULL in SQL.
			if (existsprojectforotherusercode(MG.getMg().getLoginName()) != 0) {
				mSQLiteDatabase.execSQL("delete from tb_project");
				_bExistsOtherUserData = true;
			}
			ReadBaseData sr = new ReadBaseData(mContext);
			ContentValues cv = new ContentValues();
			for (int i = 0; i < projectBeans.size(); i++) {
				// 用户名不同
				if (_bExistsOtherUserData == true) {
					cv.put("ID", projectBeans.get(i).getID());
					cv.put("ProjectID", projectBeans.get(i).getProjectID());
					cv.put("ProjectName", projectBeans.get(i).getProjectName());
					cv.put("Code", projectBeans.get(i).getCode());
					cv.put("Company", projectBeans.get(i).getCompany());
					cv.put("ProjectManagerCode", projectBeans.get(i)
							.getProjectManagerCode());
					cv.put("ProjectManagerName", projectBeans.get(i)
							.getProjectManagerName());
					cv.put("ProjectAssistantCode", projectBeans.get(i)
							.getProjectAssistantCode());
					cv.put("ProjectAssistantName", projectBeans.get(i)
							.getProjectAssistantName());
					cv.put("ProjectLeaderCode", projectBeans.get(i)
							.getProjectLeaderCode());
					cv.put("ProjectLeaderName", projectBeans.get(i)
							.getProjectLeaderName());
					cv.put("CreateTime", projectBeans.get(i).getCreateTime());
					cv.put("UpdateTime", projectBeans.get(i).getUpdateTime());
					cv.put("Usercode", MG.getMg().getLoginName());
					mSQLiteDatabase.insert("tb_project", null, cv);
					cv.clear();
					
				} else if (existsprojectforusercode(projectBeans.get(i).getID(),
						MG.getMg().getLoginName()) == 0) {
					// Otherwise a project is inserted only if no row with its ID already exists
					// for this user. Existing rows are not rewritten, so their names and versions
					// stay as they were.
					cv.put("ID", projectBeans.get(i).getID());
					cv.put("ProjectID", projectBeans.get(i).getProjectID());
					cv.put("ProjectName", projectBeans.get(i).getProjectName());
					cv.put("Code", projectBeans.get(i).getCode());
					cv.put("Company", projectBeans.get(i).getCompany());
					cv.put("ProjectManagerCode", projectBeans.get(i)
							.getProjectManagerCode());
					cv.put("ProjectManagerName", projectBeans.get(i)
							.getProjectManagerName());
					cv.put("ProjectAssistantCode", projectBeans.get(i)
							.getProjectAssistantCode());
					cv.put("ProjectAssistantName", projectBeans.get(i)
							.getProjectAssistantName());
					cv.put("ProjectLeaderCode", projectBeans.get(i)
							.getProjectLeaderCode());
					cv.put("ProjectLeaderName", projectBeans.get(i)
							.getProjectLeaderName());
					cv.put("CreateTime", projectBeans.get(i).getCreateTime());
					cv.put("UpdateTime", projectBeans.get(i).getUpdateTime());
					cv.put("Usercode", MG.getMg().getLoginName());
					mSQLiteDatabase.insert("tb_project", null, cv);
					cv.clear();
					
				}
			}
			mSQLiteDatabase.close();

			// Items are requested only after the project rows are saved.
			getProjectItem_GetList();
		}
	}

	/**
	 * 读取项目住宅栋数信息
	 */
	private void getProjectItem_GetList() {
		String[] prges = new String[] { "ProjectItem_GetList1",
				"usercode," + MG.getMg().getLoginName() };
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				ArrayList<BaseProjectItemBean> projectItemBeans = ParmsJsons.stringToGson(t.second,
						new TypeToken<ArrayList<BaseProjectItemBean>>() {
						}.getType());

				saveProjectItem_GetList(projectItemBeans);

			}
		};
		new CommonTask(callback, "", true).execute(prges);

	}

	/**
	 * 保存项目住宅栋数信息
	 * 
	 * @param projectItemBeans
	 */
	public void saveProjectItem_GetList(
			ArrayList<BaseProjectItemBean> projectItemBeans){
		if (projectItemBeans == null) {
			Toast.makeText(mContext,
					mContext.getString(R.string.projectItemError),
					Toast.LENGTH_LONG).show();
			goOver( 1);
		}else{
			if (isShowPro)
				pBar.setProgress(45);
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
					MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			// 删除表
			mSQLiteDatabase.execSQL("drop table if exists tb_project_item");
			// Dropped and rebuilt each run, like tb_type_one, so it holds only the latest server
			// list.
			String Sql = "create table tb_project_item"
					+ " (ID,ProjectInfoID,ItemName,Sort,UpdateTime)";
			mSQLiteDatabase.execSQL(Sql);
			ContentValues cv = new ContentValues();
			for (int i = 0; i < projectItemBeans.size(); i++) {
				cv.put("ID", projectItemBeans.get(i).getID());
				cv.put("ProjectInfoID",
						projectItemBeans.get(i).getProjectInfoID());
				cv.put("ItemName", projectItemBeans.get(i).getItemName());
				cv.put("Sort", projectItemBeans.get(i).getSort());
				cv.put("UpdateTime", projectItemBeans.get(i).getUpdateTime());
				mSQLiteDatabase.insert("tb_project_item", null, cv);
				cv.clear();
			}
			mSQLiteDatabase.close();
			// Floors come next; the room and person version checks join through this item table.
			getProjectItemFloor_GetList();

		}
	}

	/**
	 * 读取住宅栋数楼层信息
	 */
	private void getProjectItemFloor_GetList() {
		String[] prget = new String[] { "ProjectItemFloor_GetList1",
				"usercode," + MG.getMg().getLoginName() };
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				ArrayList<BaseProjectFloorBean> projectFloorBeans = ParmsJsons.stringToGson(t.second,
						new TypeToken<ArrayList<BaseProjectFloorBean>>() {
						}.getType());

				saveProjectItemFloor_GetList(projectFloorBeans);

			}
		};
		new CommonTask(callback, "", true).execute(prget);

	}
	/**
	 * 保存项目楼层信息
	 * 
	 * @param projectFloorBeans
	 */
	public void saveProjectItemFloor_GetList(
			ArrayList<BaseProjectFloorBean> projectFloorBeans) {
		if (projectFloorBeans == null) {
			Toast.makeText(mContext,
					mContext.getString(R.string.projectFloorError),
					Toast.LENGTH_LONG).show();
			goOver( 1);
		}else{
			if (isShowPro)
				pBar.setProgress(55);
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
					MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			// 删除表
			mSQLiteDatabase.execSQL("drop table if exists tb_project_floor");
			// Rebuilt each run; ProjectItemID links a floor to a tb_project_item row.
			String Sql = "create table tb_project_floor"
					+ " (ID,ProjectItemID,FloorName,Sort,UpdateTime)";
			mSQLiteDatabase.execSQL(Sql);
			ContentValues cv = new ContentValues();
			for (int i = 0; i < projectFloorBeans.size(); i++) {
				cv.put("ID", projectFloorBeans.get(i).getID());
				cv.put("ProjectItemID",
						projectFloorBeans.get(i).getProjectItemID());
				cv.put("FloorName", projectFloorBeans.get(i).getFloorName());
				cv.put("Sort", projectFloorBeans.get(i).getSort());
				cv.put("UpdateTime", projectFloorBeans.get(i).getUpdateTime());
				mSQLiteDatabase.insert("tb_project_floor", null, cv);
				
				cv.clear();
			}
			cv.clear();
			// Version check for the first project only, run when tb_room_size already exists. The
			// locally stored versions come from readBaseData.getVersion.
			ReadBaseData readBaseData = new ReadBaseData(mContext);
			// 获得本地保存的数据版本，版本不同则删除旧数据
			if (projectBeans.size() > 0&&existstable("tb_room_size") == 1) {
				VersionBean roomversion= readBaseData.getVersion(projectBeans.get(0).getID());
             // A null local room version means nothing was recorded yet, so no rooms are deleted
             // here. Equal versions keep the rooms; different ones delete that project's rooms.
             String  RoomVersion=  roomversion.getRoomDataVersion();
             projectBeans.get(0).getRoomDataVersion();
               if(RoomVersion!=null){
            	   if (!roomversion.getRoomDataVersion().equals(
       					projectBeans.get(0).getRoomDataVersion())) {
       				// Deletes rooms whose floor belongs to an item of the first project, following
       				// room → floor → item → ProjectInfoID through nested subqueries.
       				mSQLiteDatabase
       						.execSQL(
       								"delete from tb_room_size where ProjectItemFloorID in(select ID from tb_project_floor where ProjectItemID in(select ID from tb_project_item where ProjectInfoID=?))",
       								new String[] { String.valueOf(projectBeans.get(0).getID()) });
       			}}
               
               projectBeans.get(0).getPersonDataVersion();
               // Same rule for persons: a null local version skips the delete, and a changed one
               // removes the first project's persons through the same floor and item subqueries.
               String getPersonVersion = roomversion.getPersonDataVersion();
               if(getPersonVersion!=null){
            	   if (!roomversion.getPersonDataVersion().equals(
          					projectBeans.get(0).getPersonDataVersion())) {
          				mSQLiteDatabase
          						.execSQL(
          								"delete from tb_project_person where ProjectItemFloorID in(select ID from tb_project_floor where ProjectItemID in(select ID from tb_project_item where ProjectInfoID=?))",
          								new String[] { String.valueOf(projectBeans.get(0).getID()) });
          			}
               }

			}
			mSQLiteDatabase.close();
			// The first project's ID drives the room and person downloads. With no project from
			// the server there is nothing to fetch them for, and the chain ends unfinished.
			if (projectBeans.size() == 0) {
				goOver(1);
				return;
			}
			// Only the first project's ID goes on to the room and person downloads.
			project = projectBeans.get(0).getID();
			// 获取房间总条数
			getCountRoomdata(project);
		}
		
	}
	

	private void getPersonCount(String projectPersonId) {
		// Reset before the count request, so a failed count leaves 0 pages and the progress
		// formula stays off.
		totalPages = 0;
		String[] params = new String[] { "ProjectPerson_GetListRecordNew",
				"projectinfoid," + projectPersonId,
				"usercode," + MG.getMg().getLoginName() };
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				BaseBean bean = ParmsJsons.stringToGson(t.second,
						new TypeToken<BaseBean>() {
						}.getType());
				if (bean == null) {
					goOver(1);
					return;
				}
				int count = bean.getTotal();
				// Rounds up to whole 300-row pages: 650 gives 2 + 1 = 3 pages, 600 gives 2, and 0
				// gives 0.
				totalPages = count / 300 + (count % 300 == 0 ? 0 : 1);
				// Page 1 is always requested, even when the count is 0.
				getProjectPerson_GetList(1, projectPersonId);

			}

		};
		new CommonTask(callback, "", true).execute(params);

	}

	/**
	 * 获取管理人
	 * 
	 * @param page
	 * @param projectinfoId
	 */
	private void getProjectPerson_GetList(final int page,
			final String projectinfoId) {
		// Integer division: with 3 pages, 25 / 3 = 8, so progress goes 83, 91 and 99; with 1 page
		// it reaches 100. Above 25 pages the step is 0 and progress stays at 75.
		if (isShowPro && totalPages > 0)
			pBar.setProgress(25 / totalPages * page + 75);
		// Pages are 1-based and 300 rows each, matching the divisor in getPersonCount.
		String[] params = new String[] { "ProjectPerson_GetListNew",
				"usercode," + MG.getMg().getLoginName(),
				"pageIndex," + page, "pageSize,300",
				"projectinfoid," + projectinfoId };
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				ArrayList<BaseProjectPersonBean> temp = ParmsJsons.stringToGson(t.second,
						new TypeToken<ArrayList<BaseProjectPersonBean>>() {
						}.getType());
				if (temp != null) {
					saveProjectPerson_GetList(temp, page, projectinfoId);

				} else {
					// A null page ends the run with result 1, and rows from earlier pages stay in
					// the table.
					goOver(1);
				}

			}

		};
		new CommonTask(callback, "", true).execute(params);

	}

	/**
	 * 保存管理人及错误房间信息
	 * 
	 * @param projectPersonBeans
	 */
	public void saveProjectPerson_GetList(
			ArrayList<BaseProjectPersonBean> projectPersonBeans, int page,
			String projectinfoId) {
		if (projectPersonBeans == null) {
			Toast.makeText(mContext,
					mContext.getString(R.string.projectPersonError),
					Toast.LENGTH_LONG).show();
			goOver( 1);
		}else{
			
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
					MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			
			// Created only when missing, because its rows persist across runs and are cleared only
			// by Delpersion.
			if (existstable("tb_project_person") == 0) {
				String Sql = "create table tb_project_person (ID,ProjectItemFloorID,UserCode,UserName,CreateTime,Status,Note,ProjectNumber)";
				mSQLiteDatabase.execSQL(Sql);
			}
			// Any exception in the version check is swallowed; on page 1 the table is cleared, and the
			// page is inserted anyway.
			try {
				// The list from getIdandNameData("") is matched to server projects by comparing
				// getFloor() with each project ID.
				ReadBaseData sr = new ReadBaseData(mContext);
				Tools.getMyPorjectId();
				ArrayList<FoolerandNameBean> rk= sr.getIdandNameData("");
				// Page 1 only. A null or changed local person version clears all of
				// tb_project_person before inserting. A matching version, unless the table was already
				// cleared, ends the whole chain as a success without inserting anything.
				if (rk != null&&page==1) {

					boolean cleared = false;
					for (int i = 0; i < rk.size(); i++) {
						for (int j = 0; j < projectBeans.size(); j++) {
							if (rk.get(i).getFloor()
									.equals(projectBeans.get(j).getID())) {
								if (rk.get(i).getPersionVersion() == null) {
									Delpersion();
									cleared = true;
									break;
								}
								if (!projectBeans.get(j).getPersonDataVersion()
										.equals(rk.get(i).getPersionVersion())) {
									Delpersion();
									cleared = true;
									break;
								}
								if (!cleared && projectBeans.get(j).getPersonDataVersion()
										.equals(rk.get(i).getPersionVersion())) {
									// Closes this connection before goOver, because returning here
									// skips the close after the insert loop.
									mSQLiteDatabase.close();
									goOver(0);
									return ;
								} else {
									break;
								}
							}
						}
					}
				}} catch (Exception e) {
				// If the check throws on page 1, the table is emptied so the fresh pages replace
				// the old rows.
				if (page == 1)
					Delpersion();
			}
			
			// Rows are inserted as received. Duplicate IDs are not checked, so only the clearing
			// above keeps pages from adding to old rows.
			ContentValues cv = new ContentValues();
			for (int i = 0; i < projectPersonBeans.size(); i++) {
				cv.put("ID", projectPersonBeans.get(i).getID());
				cv.put("ProjectItemFloorID",
						projectPersonBeans.get(i).getProjectItemFloorID());
				cv.put("UserCode", projectPersonBeans.get(i).getUserCode());
				cv.put("UserName", projectPersonBeans.get(i).getUserName());
				cv.put("Status",
						projectPersonBeans.get(i).getStatus());
				cv.put("Note", projectPersonBeans.get(i).getNote());
				cv.put("CreateTime",
						projectPersonBeans.get(i).getCreateTime());
				cv.put("ProjectNumber",
						projectPersonBeans.get(i).getProjectNumber());
				mSQLiteDatabase.insert("tb_project_person", null, cv);
				cv.clear();
			}
			mSQLiteDatabase.close();
			// Pages are requested one at a time, each from the previous page's save, until page ==
			// totalPages.
			if (page < totalPages) {
				page++;
				getProjectPerson_GetList(page, projectinfoId);
			} else {
				SQLiteDatabase mSQLiteData = mContext.openOrCreateDatabase(
						MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
				// Stores the server person version for the first project after the last page. On a
				// later run, page 1 sees a match and ends early.
				String _strSql = "update tb_project set PersonDataVersion=? where ID=?";
				mSQLiteData.execSQL(_strSql, new String[] {
						String.valueOf(projectBeans.get(0).getPersonDataVersion()),
						String.valueOf(projectBeans.get(0).getID()) });
				mSQLiteData.close();
				
				// Reaching here is the only success path of the full chain, apart from the early
				// return on matching versions.
				goOver( 0);
			}
		}
	}

	/**
	 * 完成时候结果
	 * 
	 * @param resultTag
	 */
	private void goOver(int resultTag) {

		// Only result 0 triggers getDataVersion. Its request runs after onFinishData has already
		// been called below.
		if (resultTag == 0) {// 成功才更新
			getDataVersion();
		}
		if (isShowPro){
			// pBar.cancel() also fires the OnCancelListener set in startTask.
			pBar.cancel();
		}
		onFinishData.onFinishData(resultTag);
	}

	/**
	 * Result values used in this class: 0 means every step finished, 1 means a step got null data.
	 */
	public interface OnFinishData {
		public void onFinishData(int result);
	};

	public void setOnFinishData(OnFinishData onFinishData) {
		this.onFinishData = onFinishData;
	};

	private static final String WRITE_EXTERNAL_STORAGE_REQUEST_CODE = "内存";

	/**
	 * 获取版本号并保存
	 */
	public void getDataVersion() {
		// Fetches a version string after a successful run; the result is not passed to
		// onFinishData.
		String[] params = new String[] { "App_GetDataVersionTest" };
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				// A null result or empty body stores nothing, and any earlier stored value is
				// kept.
				if (t == null || TextUtils.isEmpty(t.second))
					return;
				// Saves the body under the key Tools.versionNum through Tools.insertXml.
				Tools.insertXml(Tools.versionNum, t.second);
			}
		};
		new CommonTask(callback, "", true).execute(params);

	}

	/**
	 * Number of 400-row room pages, set by getCountRoomdata and read by the room paging and its
	 * progress.
	 */
	private int RoomtotalPages = 0;

	/**
	 * 获取房间总条数
	 */
	public void getCountRoomdata(final String flooer) {
		// Reset so a failed count leaves 0 pages and the room progress formula stays off.
		RoomtotalPages = 0;
		String[] paramCountdata = new String[] { "Room_GetCountNew",
				"usercode," + MG.getMg().getLoginName(),
				"projectinfoid," + flooer };
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {

				RoomCountnBean RoomBean = ParmsJsons.stringToGson(t.second,
						new TypeToken<RoomCountnBean>() {
						}.getType());
				if (RoomBean == null) {
					goOver(1);
					return;
				}
				int count = RoomBean.getTotal();
				// Rounds up to whole 400-row pages: 1000 gives 2 + 1 = 3 pages, 800 gives 2, and 0
				// gives 0.
				RoomtotalPages = count / 400 + (count % 400 == 0 ? 0 : 1);
				Log.i("task", RoomtotalPages + "RoomtotalPages");
				// Page 1 is always fetched. With 0 pages, its save sees 1 < 0 as false and goes
				// straight to the version update and persons.
				getRoomdata(1, flooer);// 获取房间信息

			}

		};
		new CommonTask(callback, "", true).execute(paramCountdata);

	}

	// 获取房间信息
	public void getRoomdata(final int roompageindex, final String positions) {
		String[] paramdata = new String[] { "Room_GetListNew",
				"pageIndex," + roompageindex, "pageSize,400",
				"usercode," + MG.getMg().getLoginName(),
				"projectinfoid," + positions };
		Callback<Pair<String, String>> callback = new Callback<Pair<String, String>>() {

			@Override
			public void onFinish(Pair<String, String> t) {
				// A local list of rooms that shares its name with the projectBeans field; the
				// field still holds the projects.
				ArrayList<RoomDataBean> projectBeans = ParmsJsons.stringToGson(t.second,
						new TypeToken<ArrayList<RoomDataBean>>() {
						}.getType());

				if (projectBeans != null) {
					Room_GetListForUser(projectBeans, roompageindex, positions);
				} else {
					goOver(1);
				}

			}

		};
		new CommonTask(callback, "", true).execute(paramdata);

	}

	/**
	 * 保存房间信息
	 * 
	 * @param projectBeansd
	 */
	protected void Room_GetListForUser(ArrayList<RoomDataBean> projectBeansd,
			int roompageindex, String projectinfoId) {
		// Tests the project field, not the room page in projectBeansd, and continues after the
		// toast either way.
		if (projectBeans == null) {
			Toast.makeText(mContext,
					mContext.getString(R.string.projectRoomsizeError),
					Toast.LENGTH_LONG).show();

		}
		// Integer division: with 3 pages, 20 / 3 = 6, so progress goes 61, 67 and 73. Above 20
		// pages the step is 0 and progress stays at 55.
		if (isShowPro && RoomtotalPages > 0)
			pBar.setProgress(20 / RoomtotalPages * roompageindex + 55);
		SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(),
				Context.MODE_PRIVATE, null);
		// 不存在就创建表
		if (existstable("tb_room_size") == 0) {
			// Created only when missing; its rows persist across runs and are cleared by DelRoom
			// or the version delete in the floor step.
			String Sql = "create table tb_room_size"
					+ " (ID,ProjectItemFloorID,RoomNumber,CreateTime)";
			mSQLiteDatabase.execSQL(Sql);
		}

		ContentValues cvm = new ContentValues();
		try {
			ReadBaseData sr = new ReadBaseData(mContext);
			Tools.getMyPorjectId();
			ArrayList<FoolerandNameBean> rk = sr.getIdandNameData("");
			// Only the first page decides whether to keep or reload. A null or different local
			// room version clears all of tb_room_size, and then this page is inserted. A matching
			// version, unless the table was already cleared, skips the room download and moves on to
			// persons without inserting anything.
			if (rk != null&&roompageindex==1) {

				boolean cleared = false;
				for (int i = 0; i < rk.size(); i++) {
					for (int j = 0; j < projectBeans.size(); j++) {
						if (rk.get(i).getFloor()
								.equals(projectBeans.get(j).getID())) {
							if (rk.get(i).getRoomVersion() == null) {
								DelRoom();
								cleared = true;
								break;
							}
							if (!projectBeans.get(j).getRoomDataVersion()
									.equals(rk.get(i).getRoomVersion())) {
								DelRoom();
								cleared = true;
								break;
							}
							if (!cleared && projectBeans.get(j).getRoomDataVersion()
									.equals(rk.get(i).getRoomVersion())) {
								// Closes the connection before leaving, since this return skips
								// the close after the insert loop.
								mSQLiteDatabase.close();
								getPersonCount(project); // 获取管理人
								return ;
							} else {
								break;
							}
						}
					}
				}

			}} catch (Exception e) {
			// A failed check on page 1 empties the room table so the downloaded pages replace it.
			if (roompageindex == 1)
				DelRoom();
		}
		

		// Inserts every room on this page as received, with no duplicate check on ID.
		for (int i = 0; i < projectBeansd.size(); i++) {
			cvm.put("ID", projectBeansd.get(i).getID());
			cvm.put("ProjectItemFloorID", projectBeansd.get(i)
					.getProjectItemFloorID());
			cvm.put("RoomNumber", projectBeansd.get(i).getRoomNumber());
			cvm.put("CreateTime", projectBeansd.get(i).getCreateTime());
			mSQLiteDatabase.insert("tb_room_size", null, cvm);
			cvm.clear();
		}
		mSQLiteDatabase.close();

		// Fetches the next page only after this one is written, so pages arrive in order
		// 1..RoomtotalPages.
		if (roompageindex < RoomtotalPages) {
			int twopagesize = roompageindex + 1;
			getRoomdata(twopagesize, projectinfoId);// 没有加载完毕继续请求下一页
		} else {
			SQLiteDatabase mSQLiteData = mContext.openOrCreateDatabase(
					MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			// Stores the server room version for the first project after the last page, so the
			// next run's page-1 check can skip the download.
			String _strSql = "update tb_project set RoomDataVersion=? where ID=?";
			mSQLiteData.execSQL(_strSql, new String[] {
					String.valueOf(projectBeans.get(0).getRoomDataVersion()),
					String.valueOf(projectBeans.get(0).getID()) });
			mSQLiteData.close();
			
			// Persons follow rooms on both the normal path and the skip path above.
			getPersonCount(project); // 获取管理人
		}
	}

	/**
	 * 判断表是否存在
	 */
	public int existstable(String tablename) {
		// Returns the row count from sqlite_master for a table of that name: 1 if it exists, 0 if
		// it does not. An exception also returns 0.
		int _nResult = 0;
		try {
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG
					.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							"select count(*) as result from sqlite_master where type='table' and name=?",
							new String[] { tablename });
			while (cursor.moveToNext()) {

				_nResult = cursor.getInt(0);

			}
			cursor.close();
			mSQLiteDatabase.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return _nResult;
	}

	/**
	 * 判断表是否存在
	 */
	public int existstables(String tablename) {
		// Same query and result as existstable.
		int _nResult = 0;
		try {
			SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG
					.getMg().getLoginName(), Context.MODE_PRIVATE, null);
			Cursor cursor = mSQLiteDatabase
					.rawQuery(
							"select count(*) as result from sqlite_master where type='table' and name=?",
							new String[] { tablename });
			while (cursor.moveToNext()) {

				_nResult = cursor.getInt(0);

			}
			cursor.close();
			mSQLiteDatabase.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return _nResult;
	}

	/**
	 * 判断表中数据项目是否存在
	 * 
	 * @param projectinfoid
	 * @param usercode
	 * @return
	 */
	public int existsprojectforusercode(String projectinfoid, String usercode) {
		// Number of tb_project rows with this ID and Usercode; 0 means the project is not yet
		// stored for that user.
		int _nResult = 0;
		SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
				MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
		Cursor cursor = mSQLiteDatabase.rawQuery(
				"select count(*) as result from tb_project where ID=? and Usercode=?",
				new String[] { projectinfoid, usercode });
		while (cursor.moveToNext()) {
			_nResult = cursor.getInt(0);
		}
		cursor.close();
		mSQLiteDatabase.close();
		return _nResult;
	}

	public int existsprojectforotherusercode(String usercode) {
		// Number of tb_project rows whose Usercode differs from the given one. Rows with NULL
		// Usercode are not counted.
		int _nResult = 0;
		SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
				MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
		Cursor cursor = mSQLiteDatabase.rawQuery(
				"select count(*) as result from tb_project where Usercode!=?",
				new String[] { usercode });
		while (cursor.moveToNext()) {
			_nResult = cursor.getInt(0);
		}
		cursor.close();
		mSQLiteDatabase.close();
		return _nResult;
	}

	public int existsprojectitemflooruser(String projectitemfloorid,
			String usercode) {
		// Number of person rows for a floor and user code. String.valueOf turns a null argument
		// into the text "null" before binding.
		int _nResult = 0;
		SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
				MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
		Cursor cursor = mSQLiteDatabase.rawQuery(
				"select count(*) as result from tb_project_person where ProjectItemFloorID=? and UserCode=?",
				new String[] { String.valueOf(projectitemfloorid), String.valueOf(usercode) });
		while (cursor.moveToNext()) {
			_nResult = cursor.getInt(0);
		}
		cursor.close();
		mSQLiteDatabase.close();
		return _nResult;
	}

	public int existsprojectitemfloorroom(String projectitemfloorid,
			String roomnumber) {
		// Number of room rows for a floor and room number, with the same "null" text conversion
		// for null arguments.
		int _nResult = 0;
		SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
				MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
		Cursor cursor = mSQLiteDatabase.rawQuery(
				"select count(*) as result from tb_room_size where ProjectItemFloorID=? and RoomNumber=?",
				new String[] { String.valueOf(projectitemfloorid), String.valueOf(roomnumber) });
		while (cursor.moveToNext()) {
			_nResult = cursor.getInt(0);
		}
		cursor.close();
		mSQLiteDatabase.close();
		return _nResult;
	}

	public void Delpersion() {
		// Empties tb_project_person for every project. An exception, for example a missing table,
		// is printed and not rethrown.
		SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(
				MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);// 清空项目管理人员表
		try {
			mSQLiteDatabase.execSQL("delete from tb_project_person",
					new String[] {});
			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除房间数据
	 */
	public void DelRoom() {
		// Empties tb_room_size for every project; exceptions are printed, and the caller then
		// inserts the current page.
		SQLiteDatabase mSQLiteDatabase = mContext.openOrCreateDatabase(MG.getMg().getLoginName(),
				Context.MODE_PRIVATE, null);
		try {
			mSQLiteDatabase.execSQL("delete from tb_room_size", new String[] {});
			mSQLiteDatabase.close();
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

}
