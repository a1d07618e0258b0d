/*
 * Edits a locally saved question draft, chosen by the "id" argument, and then saves it back,
 * submits it to the server or deletes it. createData loads the draft row, its cc recipients and
 * its image paths through ReadBaseData, and fills the form from the first draft row. Room,
 * position, question type and people are picked in other activities. Each picker reports back
 * through a Handler that this screen registers on MG under a string key just before starting the
 * activity. Ids picked on this screen travel through Tools preferences, which SetDatSp empties on
 * entry. Saveproblem rewrites the rows in the per-login SQLite database, and Submit posts the data
 * as JSON through CommonQuestionBuss.
 */
package fragmenthome;

import allactivity.Gridandroid;
import allactivity.QuestlistTypeActivity;
import allactivity.SortModel;
import allactivity.otherChaner;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import bean.CommonBean;
import bean.Projectname;
import bean.RoomandId;

import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import draft.ReportPerson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenleto.ZipImage;

import newbean.FileProjectinfobean;
import newbean.FiletxtBean;
import newbean.Question;
import newbean.SuccessBean;

import sanji.cascadingmenu.MainListActivity;

import taskpage.CommonQuestionBuss;

import utils.BastImage;
import utils.LoadingDialog;
import utils.ReadBaseData;
import utils.TaskDataBase;
import utils.Tools;

import view.FixedItemGridView;

import widget.OnMeanListView;

/**
 * 添加问题模块
 */
public class Cachedetailsinfo extends SendIconFragment implements View.OnClickListener {

	private EditText edit_questionType =  null;
	/**
	 * Shows the position or question-type text; Saveproblem stores this text as questiontypename,
	 * and SetData and onResume both write into it.
	 */
	private EditText edit_position =  null;
	private EditText edit_roomNumber =  null;
	private EditText edit_description =  null;
	private EditText edit_urgency =  null;
	private EditText edit_requireddate =null;
	private TextView text_right;
	/**
	 * Only compared with 3 in initView to switch labels to task wording; the savetype value that
	 * is saved or sent comes from the "savetype" preference instead.
	 */
	private int savetype = 1;//保存类型
	/**
	 * Replaced in createData by the "IMAGETYPE" argument, with 1 as the default; it is sent with
	 * each image and stored with each image row.
	 */
	private int IMAGETYPE = 1;
	private TextView tv_zhenggai;//整改人员
	private TextView tv_yanzheng;//验证人员
	private TextView tv_chaoshong;//抄送人员
	private EditText edit_projectwhere;
	private RelativeLayout rl_add_taskinfo;
	private RelativeLayout rl_add_three;
	private RelativeLayout rl_add_two;
	private ToggleButton ibtn_type_task;
	TimePickerView pvTime;
	/**
	 * Result of the cc picker, holding comma-joined ids and names; while null, save and submit
	 * keep the draft's stored cc list.
	 */
	private SortModel name;
	private CommonBean positionBean;
	/**
	 * Rectifier picked on this screen; while null, save and submit fall back to the rectifier
	 * stored in the draft.
	 */
	private SortModel firshprobleamBean;
	/**
	 * Certifier picked on this screen; while null, the draft's certifier is kept, just as for the
	 * rectifier.
	 */
	private SortModel secondprobleamBean;
	private List<String> listdata;
	/**
	 * Set by the question-type picker and only used to build the text of edit_questionType.
	 */
	private FiletxtBean.QuestiontypethreesBean problemBean;
	private OnMeanListView lv_addedit;
	private View alertShow1;
	private Projectname setProjetname;
	private String roomber;
	private String questiontypethreesBeanname;
    private String chaosong;
    private String zhenggai;
    private String yanzheng;
    private String onestagedata;
    private String twostagedata;
    private RoomandId roomandid;
    private String roomberid;
    private String questiontypethreesBeanid;
    private StringBuffer sbf;
    /**
     * Starts at 0 and is read and written only in the toggle branch of onClick.
     */
    private int taskType;
    private String three;
    private String two;
    private String one;
    private String bast64text;
    /**
     * Draft rows for id. Element 0 is read everywhere, so every path that reaches SetData, save,
     * submit or delete needs at least one row.
     */
    private ArrayList<Question> founddata;
    /**
     * Cc recipients stored with the draft; they are shown in SetData and reused when no new cc
     * pick was made.
     */
    private ArrayList<Question.QuestionccinfosBean> Querychaosong;
    /**
     * Image rows of the draft, whose imagecontents hold the paths that Saveproblem wrote.
     */
    private ArrayList<Question.QuestionimagesBean> quertimage;
    private String id;
    private LoadingDialog mLoadingDialog;
    int itemnum = 3;
    private boolean flag = true;
    private FileProjectinfobean.ProjectroomsBean roomidandnum = new FileProjectinfobean.ProjectroomsBean();






	/**
	 * Layout inflated by SendIconFragment for this screen.
	 */
	@Override
	public int getSourseView() {
		return R.layout.fragment_question_content;
	}

	/**
	 * Order matters here. The lists are loaded before SetData reads them, and the preferences are
	 * cleared before any picker can write to them. initView binds the views before anything
	 * touches them. SetData runs last so the draft's date and description overwrite the today date
	 * set by initView and the empty description set by loadProblem.
	 */
	@Override
	public void createData() {
		id = (String) getFgBundle().get("id");
		// onResume later reads isSendFinish to decide whether this fragment stays
		// Main.currentFragment.
		Main.currentFragment = this;
		Main.isSendFinish = false;
        foundData();
        SetDatSp();
		initView();
		//找到控件
		loadProblem();//?问题
		readPositionData();
		loadUrgency();//? 紧急度
		loadAdapter_change();

		setBack();
		roomnum();
		inittime();

        CheckProjectperson();
		// The default of 1 applies when the argument is missing.
		IMAGETYPE = getArguments().getInt("IMAGETYPE",1);
        SetData();


	}

    /**
     * All three queries use the same draft id, so the row, cc and image lists belong to one draft.
     */
    private void foundData() {
        ReadBaseData wd = new ReadBaseData(getActivity());
        founddata = wd.QueryproblemData(id);
        Querychaosong = wd.QueryChaosongData(id);
        quertimage = wd.QueryImage(id);
        quertimage.size();
    }

    /**
     * Copies the first draft row into the views. It also writes the marker coordinates to the
     * shared "x" and "y" preferences, which Submit and Saveproblem read back later.
     */
    private void SetData() {
        edit_roomNumber.setText(founddata.get(0).getProjectroomname());
        edit_position.setText(founddata.get(0).getQuestiontypename());
        edit_requireddate.setText(founddata.get(0).getRequireddate());
        edit_description.setText(founddata.get(0).getDescription());
        tv_zhenggai.setText(founddata.get(0).getRectpeopleusername());
        tv_yanzheng.setText(founddata.get(0).getCertifierusername());
        String Cache_x = founddata.get(0).getImagex();
        String Cache_y = founddata.get(0).getImagey();
        // Coordinates pass through Float, so a stored "12" is written to the preference as "12.0".
        // With no x stored, both preferences are set to null so a marker from another draft is not
        // sent with this one.
        if (Cache_x != null) {
            String DOC_X = new Float(Cache_x).toString();
            String DoC_Y = new Float(Cache_y).toString();

            Tools.insertXml("x", DOC_X);
            Tools.insertXml("y", DoC_Y);
        } else {
            Tools.insertXml("x", null);
            Tools.insertXml("y", null);
        }
        // Joins the cc names with a trailing comma: ["A","B"] gives "A,B,". The branch below
        // removes the final comma and shows "A,B".
        StringBuffer sbname = new StringBuffer();
       for (int i=0;i<Querychaosong.size();i++){
           sbname.append(Querychaosong.get(i).getReceiveusername()+",");
       }
        if(sbname.equals(",")){
            tv_chaoshong.setText("");
        }else{
            if (!TextUtils.isEmpty(sbname)){
                String Name = sbname.substring(0,sbname.length()-1);
                tv_chaoshong.setText(Name);
            }
        }
        // Only "1" checks the urgent toggle; any other value leaves it in its layout default.
        // Submit and Saveproblem map checked to "1" and unchecked to "2".
        if (founddata.get(0).getIsurgent().equals("1")){
            ibtn_type_task.setChecked(true);
        }
        // Replaces the inherited image list with the stored paths, then loads their bitmaps. The
        // check uses only the first row's contents to decide whether any image is loaded.
        if (quertimage!=null&&quertimage.size()>0){
            quertimage.get(0).getImagecontents();
            if (quertimage!=null&&quertimage.get(0).getImagecontents()!=null) {
                imageSrc.clear();
                for (int i = 0; i < quertimage.size(); i++) {
                    imageSrc.add(quertimage.get(i).getImagecontents());
                }
                loadAllBitamp();

            }
        }

    }


    /**
     * Builds a year-month-day picker that opens at the current date. Its click listener replaces
     * the one initView set on edit_requireddate, because a view keeps only its last listener, and
     * the picked date is written back with getTime.
     */
    private void inittime() {
		pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		
		edit_requireddate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pvTime.show();
				}
			});
			
		//时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
		
			@Override
			public void onTimeSelect(Date date) {
				edit_requireddate.setText(getTime(date));
			}
		});
	}

	
	//格式化时间
		public static String getTime(Date date) {
			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			return format.format(date);
		}

	/**
	 * Looks up every view from mainView, so it must run before any method that touches a field.
	 */
	@SuppressLint("SimpleDateFormat")
	private void initView() {
		text_right = (TextView) mainView.findViewById(R.id.text_right);
		text_right.setOnClickListener(this);
		edit_questionType = (EditText) mainView.findViewById(R.id.edit_questionType);
		edit_position = (EditText) mainView.findViewById(R.id.edit_position);
		edit_roomNumber = (EditText) mainView.findViewById(R.id.edit_room);
		edit_description = (EditText) mainView.findViewById(R.id.description);
		edit_requireddate = (EditText) mainView.findViewById(R.id.requireddate);
		edit_urgency = (EditText) mainView.findViewById(R.id.edit_urgency);
		mainView.findViewById(R.id.img_next).setOnClickListener(this);
		mainView.findViewById(R.id.img_jishu).setOnClickListener(this);
		edit_position.setOnClickListener(this);
		fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView);
		
		// Sets today's date as the default; in createData, SetData later replaces it with the
		// draft's date.
		edit_requireddate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		// With focus and the key listener removed, the date can't be typed in and changes only
		// through the picker.
		edit_requireddate.setFocusable(false);
		edit_requireddate.setFocusableInTouchMode(false);
		edit_requireddate.setOnClickListener(this);
		edit_requireddate.setKeyListener(null);
		tv_zhenggai = (TextView) mainView.findViewById(R.id.tv_zhenggai);
		tv_yanzheng = (TextView) mainView.findViewById(R.id.tv_yanzheng);
		tv_chaoshong = (TextView) mainView.findViewById(R.id.tv_chaoshong);
		edit_projectwhere = (EditText) mainView.findViewById(R.id.edit_projectwhere);
		rl_add_taskinfo = (RelativeLayout) mainView.findViewById(R.id.rl_add_taskinfo);
		rl_add_three = (RelativeLayout) mainView.findViewById(R.id.rl_add_three);
		rl_add_two = (RelativeLayout) mainView.findViewById(R.id.rl_add_two);
		ibtn_type_task = (ToggleButton) mainView.findViewById(R.id.ibtn_type_task);
		//true is close
				Boolean isClose = ibtn_type_task.isChecked();
				if (isClose) {
					isClose = true;
				} else {
					isClose = false;
				}

		ibtn_type_task.setOnClickListener(this);
		//口语化
		if(savetype==3){
			TextView yy = (TextView) mainView.findViewById(R.id.text_category);
			yy.setText("任务类别:");
			edit_description.setHint("任务描述");

		}


		
	}

    /**
     * Each person field registers its reply Handler on MG before starting otherChaner, so the
     * reply finds a handler. The "rectify" extra, 1, 2 or 3, tells the picker which role is being
     * chosen.
     */
    private void CheckProjectperson() {
        tv_zhenggai.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				MG.getMg().setHandler("selectfirshperson", new Handler() {

					@Override
					public void handleMessage(Message msg) {
						
						super.handleMessage(msg);
					    // The rectifier arrives under "firshprobleamBean", and only its name is
					    // shown; Submit and Saveproblem later read both its id and its name.
					    firshprobleamBean = (SortModel) msg.getData().getSerializable("firshprobleamBean");
					    String ds = firshprobleamBean.getName().toString();
					    firshprobleamBean.getNameid().toString();
					    tv_zhenggai.setText(ds);
					    }
					}
				);
            	Intent intent = new Intent(getActivity(),otherChaner.class);//创建Intent对象
            	Bundle bundle = new Bundle();
                intent.putExtra("rectify",1);
                getActivity().startActivity(intent.putExtras(bundle));
            }
        });
        tv_yanzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	MG.getMg().setHandler("selectseccondperson", new Handler() {
    				@Override
    				public void handleMessage(Message msg) {
    					
    					
    					super.handleMessage(msg);
    					 // The certifier arrives under "secondprobleamBean" and is stored for save
    					 // and submit.
    					 secondprobleamBean = (SortModel) msg.getData().getSerializable("secondprobleamBean");
    					    String ds = secondprobleamBean.getName().toString();
    					    tv_yanzheng.setText(ds);
    				}
    			});
            	Intent intent = new Intent(getActivity(),otherChaner.class);//创建Intent对象
            	Bundle bundle = new Bundle();
                intent.putExtra("rectify",2);
                getActivity().startActivity(intent.putExtras(bundle));
            }
        });
        tv_chaoshong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	MG.getMg().setHandler("selectthreeperson", new Handler() {
    				@Override
    				public void handleMessage(Message msg) {
    					super.handleMessage(msg);
    					Bundle sds = msg.getData();
    					// The returned name string has its last character dropped, so "A,B," is
    					// shown as "A,B". An empty string is shown unchanged.
    					name = (SortModel) sds.getSerializable("probleamBean");
    					String ds = name.getName();
                        if (TextUtils.isEmpty(ds)){
                            tv_chaoshong.setText(ds);
                        }else{
                            String Name = ds.substring(0,ds.length()-1);
                            tv_chaoshong.setText(Name);
                        }

    				}
    			});
            	Intent intent = new Intent(getActivity(),otherChaner.class);//创建Intent对象
            	Bundle bundle = new Bundle();
                intent.putExtra("rectify",3);
                getActivity().startActivity(intent.putExtras(bundle));
            }
        });
    }

	/**
	 * Clears the description, which SetData refills later. It also wires the question-type field
	 * to MainListActivity, opened with savetype_where 2.
	 */
	private void loadProblem(){
		edit_description.setText("");

		edit_questionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MG.getMg().setHandler("QuestiontypeActivity", new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                         problemBean = (FiletxtBean.QuestiontypethreesBean) msg.getData().getSerializable("Questiontypethrees");
                        if (problemBean!=null){
                            String partStr2 = problemBean.getId();
                            String partStr3 = problemBean.getName();
                            // Text is name, then id, then name again, each non-empty part after
                            // "--->": name "N" and id "7" give "N--->7--->N".
                            edit_questionType.setText(problemBean.getName()+(TextUtils.isEmpty(partStr2)?"":"--->"+partStr2)+(TextUtils.isEmpty(partStr3)?"":"--->"+partStr3));

                        }
                    }

                });
                Intent intent = new Intent(getActivity(),MainListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "问题类别选择");
                bundle.putInt("savetype_where", 2);
                getActivity().startActivity(intent.putExtras(bundle));
            }

        });

	}

	/**
	 * This listener replaces the onClick(this) that initView set on edit_position. The reply shows
	 * project-->item-->floor, and a non-empty second id re-wires the room-number picker.
	 */
	private void readPositionData() {
		edit_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MG.getMg().setHandler("flooeridandnumSize", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        positionBean = (CommonBean) msg.getData().getSerializable("Projectitem");
                        if (positionBean!=null){
                            String pbg = positionBean.getSecondID();
                            edit_position.setText(positionBean.getProjectName()+"-->"+positionBean.getItemname()+"-->"+positionBean.getFlooName());
                            if (!TextUtils.isEmpty(pbg)){
                                roomnum();
                            }
                            
                        }

                    }
                });
                Intent intent = new Intent(getActivity(), QuestlistTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("choolswhere", "问题位置");
                bundle.putInt("savetype", 1);
                getActivity().startActivity(intent.putExtras(bundle));
            }
        });
    }


	/**
	 * The urgency list is read but not kept, and clicks on the urgency field do nothing; urgency
	 * comes only from the toggle.
	 */
	private void loadUrgency() {
		getActivity().getResources().getStringArray(R.array.urgency);
		edit_urgency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_next:
				skipNext();
				Log.i("bundle","newxtdoi1");
				break;
			// Deletes this draft's rows from all three tables in the database named after the
			// login, then leaves the screen without saving.
			case R.id.text_right:
				SQLiteDatabase mSQLiteDatabase;
				mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
				String sql = "DELETE FROM tb_save_data_question WHERE ID =?";
				mSQLiteDatabase.execSQL(sql,new String[] { founddata.get(0).getId() });
                String sqLImage = "DELETE FROM tb_save_questionimages WHERE ID =?";
                mSQLiteDatabase.execSQL(sqLImage, new String[]{founddata.get(0).getId()});
                String sqLchaosong = "DELETE FROM tb_save_questionccinfos WHERE ID =?";
                mSQLiteDatabase.execSQL(sqLchaosong, new String[]{founddata.get(0).getId()});
				mSQLiteDatabase.close();
				getFragmentManager().popBackStack();
				break;
			// Any taskType other than 1 becomes 2. Save and submit read urgency from the toggle's
			// checked state, not from taskType.
			case R.id.ibtn_type_task:
	              if(taskType == 1){
	            	  taskType = 1;
		              ibtn_type_task.setEnabled(true);
	              }else{
	            	  taskType = 2;
	            	  
	              }
	              break;
			// Checks run in a fixed order, and only the first failing check shows a message: room,
			// position, date, then an image or a description, rectifier and certifier. Cc
			// recipients are optional. If all pass, Submit sends the question.
			case R.id.img_jishu:
                zhenggai = tv_zhenggai.getText().toString().trim();
                yanzheng = tv_yanzheng.getText().toString().trim();
                chaosong = tv_chaoshong.getText().toString().trim();

				String roomnumber = edit_roomNumber.getText().toString().trim();
				String weizhi = edit_position.getText().toString().trim();
				edit_description.getText().toString().trim();
				if (TextUtils.isEmpty(roomnumber)) {
					Tools.ShowByStr("请选择房号");
				}else  if (TextUtils.isEmpty(weizhi)) {
					Tools.ShowByStr("请选择位置");
				}else if (TextUtils.isEmpty(edit_requireddate.getText())) {
					Tools.ShowById(R.string.emptyRequireddate);
				}else if (imageSrc.size() < 1 && TextUtils.isEmpty(edit_description.getText())) {
					Toast.makeText(getActivity(), R.string.imageorpusible, Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(zhenggai)){
                    Tools.ShowByStr("请选择整改人");
                }else if (TextUtils.isEmpty(yanzheng)){
                    Tools.ShowByStr("请选择验收人");
                }else{

                     Submit();
                }
                break;

		}
	}
    /**
     * Each call creates a new dialog and keeps it in mLoadingDialog, which the save or submit path
     * dismisses later.
     */
    private void SetText(String message) {
        mLoadingDialog = new LoadingDialog(getActivity(), R.style.dialogNeed,message);
        mLoadingDialog.show();
    }

    private void Submit() {
        SetText("正在提交");
        // Both ids are empty unless a picker stored one after SetDatSp ran; in that case the
        // draft's stored ids are sent instead.
        roomberid =  Tools.getXml("ProjectroomsBeanid");
        questiontypethreesBeanid = Tools.getXml("QuestiontypethreesBeanid");
        Map<String, String> map = new HashMap<String, String>();
        // A room or question type picked on this screen is sent; otherwise the draft's stored id.
        map.put("projectroomid", TextUtils.isEmpty(roomberid) ? founddata.get(0).getProjectroomid() : roomberid);
        map.put("questiontypeid", TextUtils.isEmpty(questiontypethreesBeanid) ? founddata.get(0).getQuestiontypeid() : questiontypethreesBeanid);
        // Reads the coordinates that SetData normalized, or null when the draft had none.
        String X = Tools.getXml("x");
        String Y = Tools.getXml("y");
        map.put("imagex",X);
        map.put("imagey",Y);

        map.put("description", edit_description.getText().toString());
        map.put("requireddate",edit_requireddate.getText().toString());

        Boolean offorno = ibtn_type_task.isChecked();

        if(offorno){
            map.put("isurgent","1");
        }else{
            map.put("isurgent","2");
        }
        if (firshprobleamBean!=null){
            map.put("rectpeopleusercode", firshprobleamBean.getNameid());
            map.put("rectpeopleusername", firshprobleamBean.getName());
        }else{
            map.put("rectpeopleusercode",founddata.get(0).getRectpeopleusercode());
            map.put("rectpeopleusername",founddata.get(0).getRectpeopleusername());
        }
        if (secondprobleamBean!=null){
            map.put("certifierusercode", secondprobleamBean.getNameid());
            map.put("certifierusername", secondprobleamBean.getName());
        }else{
            map.put("certifierusercode", founddata.get(0).getCertifierusercode());
            map.put("certifierusername", founddata.get(0).getCertifierusername());
        }

        // The creator code is the login name, which is also the name of the local database.
        map.put("createusercode", MG.getMg().getLoginName());
        map.put("createusername", Tools.getIntXml("name"));
        // A missing or empty "savetype" preference is sent as "1"; any other value is passed on as
        // it is.
        String Sp_savetype = Tools.getXml("savetype");
        if(Sp_savetype==null){
            map.put("savetype","1");
        }else{
            if (Sp_savetype.equals("")){
                map.put("savetype","1");
            }else{
                map.put("savetype", Sp_savetype);
            }
        }

        ArrayList<Question.QuestionccinfosBean> name_sb = new ArrayList<Question.QuestionccinfosBean>();

        Map<String,Object> Mapquestionc =new HashMap<>();
        ArrayList<Question.QuestionccinfosBean> codename = new ArrayList<Question.QuestionccinfosBean>();
        StringBuffer receiveusercode = new StringBuffer();
        // Splits the picked ids and names on commas and pairs them by index. The loop runs over
        // the names, so the id list must have at least as many entries. The one map is reused, and
        // each pass overwrites both keys before serializing it.
        if (name!=null){
            String nameid = name.getNameid();
            String names = name.getName();
            String[] singlenameid = nameid.split(",");
            String[] sinalegename = names.split(",");
            for (int i=0;i<sinalegename.length;i++){
                name_sb.add(new Question.QuestionccinfosBean(singlenameid[i],sinalegename[i]));
            }
            new ArrayList<Question.QuestionccinfosBean>();
            new Question.QuestionccinfosBean();
            for (int i=0;i<sinalegename.length;i++){
                Mapquestionc.put("receiveusercode",name_sb.get(i).getReceiveusercode());
                Mapquestionc.put("receiveusername",name_sb.get(i).getReceiveusername());
                Gson question_gson =new Gson();
                String jsondata = question_gson.toJson(Mapquestionc).toString();
                // The objects are joined with commas and no brackets. Two recipients give
                // {...A...},{...B...}; the brackets are added when the body is built.
                if(i==sinalegename.length-1){
                    receiveusercode.append(jsondata);
                }else{
                    receiveusercode.append(jsondata+",");
                }
                (codename).clear();
            }
        }else{
            // Without a new cc pick, the draft's stored recipients are serialized the same way.
            for (int i=0;i<Querychaosong.size();i++){
                Mapquestionc.put("receiveusercode",Querychaosong.get(i).getReceiveusercode());
                Mapquestionc.put("receiveusername",Querychaosong.get(i).getReceiveusername());
                Gson question_gson =new Gson();
                String jsondata = question_gson.toJson(Mapquestionc).toString();
                if(i==Querychaosong.size()-1){
                    receiveusercode.append(jsondata);
                }else{
                    receiveusercode.append(jsondata+",");
                }
                (codename).clear();
            }
        }


        Map<String,Object> mapimage =new HashMap<String, Object>();
        ArrayList<String> listimage = new ArrayList<String>();
        // Each image path is compressed through ZipImage and turned into a Base64 string with
        // BastImage, so the upload carries image data rather than paths.
        for(int i =0 ;i<imageSrc.size();i++) {
            String selected_path = imageSrc.get(i);
            Bitmap bitmaps = ZipImage.getimages(selected_path);
            bast64text = BastImage.bitmaptoString(bitmaps);
            listimage.add(bast64text);
        }
        StringBuffer sbfimage = new StringBuffer();
        String imagetype = String.valueOf(IMAGETYPE);

        for (int i=0;i<listimage.size();i++){
            mapimage.put("imagecontents",listimage.get(i));
            mapimage.put("imagetype",imagetype);
            mapimage.put("imagecontenttype","jpeg");
            Gson question_gson =new Gson();
            String jsondata = question_gson.toJson(mapimage).toString();
            // The comma test uses imageSrc.size(), which equals listimage.size() because each path
            // adds exactly one entry.
            if(i==imageSrc.size()-1){
                sbfimage.append(jsondata);
            }else{
                sbfimage.append(jsondata+",");
            }
        }

        String lastjson = receiveusercode.toString();
        String image = sbfimage.toString();
        System.out.println(image);
        new ArrayList<Question>();
        Gson gson =new Gson();

        // Every map value is a String, so Gson ends the object with a quote and a brace. With a
        // last entry of "a":"x", the cut leaves "a":"x and the appended text closes that quote
        // before adding the two arrays.
        String questionjson=gson.toJson(map);
        // Cuts the closing quote and brace of the last value, then appends the cc and image arrays
        String indexdata = questionjson.substring(0, questionjson.lastIndexOf("}")-1)+"\",\"questionccinfos\":["+lastjson+"],\"questionimages\":["+image+"]";

        // The first entry names the action; the second is the JSON body passed to
        // CommonQuestionBuss.
        String[] params = new String[2];
        params[0]="Question_Add";
        params[1]=indexdata;
        new CommonQuestionBuss(new taskpage.Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                // A body that can't be parsed leaves Data null, which shows the same failure toast
                // as a non-success status. The loading dialog is dismissed in every branch.
                Gson gson = new Gson();
                SuccessBean Data = null;
                try {
                    Data = gson.fromJson(t.second,SuccessBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (Data!=null){
                    // After a successful submit, the draft's rows in all three tables are removed
                    // and the screen closes. Any other status shows a failure toast
                    // instead.
                    if ("success".equals(Data.getStatus())) {
                        mLoadingDialog.dismiss();

                        SQLiteDatabase mSQLiteDatabase;
                        mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
                        String sql = "DELETE FROM tb_save_data_question WHERE ID =?";
                       mSQLiteDatabase.execSQL(sql,new String[] { founddata.get(0).getId() });
                        String sqLImage = "DELETE FROM tb_save_questionimages WHERE ID =?";
                        mSQLiteDatabase.execSQL(sqLImage, new String[]{founddata.get(0).getId()});
                        String sqLchaosong = "DELETE FROM tb_save_questionccinfos WHERE ID =?";
                        mSQLiteDatabase.execSQL(sqLchaosong, new String[]{founddata.get(0).getId()});

                        mSQLiteDatabase.close();
                        getFragmentManager().popBackStack();
                    }else{
                        mLoadingDialog.dismiss();
                        Tools.ShowByStr("提交失败");
                    }

                }else{
                    mLoadingDialog.dismiss();
                    Tools.ShowByStr("提交失败");
                }

            }
        },"",true).execute(params);

    }

    /**
     * Runs the same checks in the same order as the submit button, stopping at the first failure.
     * If all pass, it shows a saving dialog and rewrites the draft locally.
     */
    private void skipNext() {
        zhenggai = tv_zhenggai.getText().toString().trim();
        yanzheng = tv_yanzheng.getText().toString().trim();
        chaosong = tv_chaoshong.getText().toString().trim();

        String roomnumber = edit_roomNumber.getText().toString().trim();
        String weizhi = edit_position.getText().toString().trim();
        edit_description.getText().toString().trim();
        if (TextUtils.isEmpty(roomnumber)) {
            Tools.ShowByStr("请选择房号");
            return;
        }else  if (TextUtils.isEmpty(weizhi)) {
            Tools.ShowByStr("请选择位置");
            return;

        }else if (TextUtils.isEmpty(edit_requireddate.getText())) {
            Tools.ShowById(R.string.emptyRequireddate);

        return;
    }else if (imageSrc.size() < 1 && TextUtils.isEmpty(edit_description.getText())) {
        Toast.makeText(getActivity(), R.string.imageorpusible, Toast.LENGTH_SHORT).show();
        return;
    }else if (TextUtils.isEmpty(zhenggai)){
            Tools.ShowByStr("请选择整改人");
            return;
    }else {
            if (TextUtils.isEmpty(yanzheng)) {
                Tools.ShowByStr("请选择验收人");
                return;
            }
                SetText("正在保存");
                Saveproblem();

        }

    }
    /**
     * Rewrites the draft in place under its existing ID by deleting each table's rows and
     * inserting new ones. It then closes the database, dismisses the dialog opened by skipNext and
     * leaves the screen.
     */
    private void Saveproblem() {
        TaskDataBase tdb = new TaskDataBase(getActivity(),true);
        SQLiteDatabase mSQLiteDatabase;
        roomberid = Tools.getXml("ProjectroomsBeanid");
        questiontypethreesBeanid = Tools.getXml("QuestiontypethreesBeanid");
        mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
        ContentValues cv = new ContentValues();
        int saveTableExists = tdb.existstables("tb_save_data_question");
        // When existstables reports 0, the table is only created. The main row is deleted and
        // reinserted only when the result was 1.
        if (saveTableExists==0) {
            createTempDatabase();
        }
        if (saveTableExists==1){
            // Delete-then-insert keeps one main row per draft ID instead of adding a second one.
            String sql = "DELETE FROM tb_save_data_question WHERE ID =?";
            mSQLiteDatabase.execSQL(sql,new String[] { founddata.get(0).getId() });
            // An id is non-empty only after a new pick, because SetDatSp cleared it on entry.
            // Otherwise the draft's stored room or question-type id is kept.
            cv.put("projectroomid", TextUtils.isEmpty(roomberid) ? founddata.get(0).getProjectroomid() : roomberid);
            cv.put("questiontypeid", TextUtils.isEmpty(questiontypethreesBeanid) ? founddata.get(0).getQuestiontypeid() : questiontypethreesBeanid);

            cv.put("projectroomname", edit_roomNumber.getText().toString());
            cv.put("questiontypename", edit_position.getText().toString());

            String X = Tools.getXml("x");
            String Y = Tools.getXml("y");
            cv.put("imagex",X);
            cv.put("imagey",Y);

            cv.put("description", edit_description.getText().toString());
            cv.put("requireddate",edit_requireddate.getText().toString());

            Boolean offorno = ibtn_type_task.isChecked();

            if(offorno){
                cv.put("isurgent","1");
            }else{
                cv.put("isurgent","2");
            }

            if (firshprobleamBean==null){
                cv.put("rectpeopleusercode", founddata.get(0).getRectpeopleusercode());
                founddata.get(0).getRectpeopleusername();
                cv.put("rectpeopleusername", founddata.get(0).getRectpeopleusername());
            }else{
                cv.put("rectpeopleusercode", firshprobleamBean.getNameid());
                firshprobleamBean.getName();
                cv.put("rectpeopleusername", firshprobleamBean.getName());
            }
            if (secondprobleamBean==null){
                cv.put("certifierusercode", founddata.get(0).getCertifierusercode());
                cv.put("certifierusername",  founddata.get(0).getCertifierusername());
            }else{
                cv.put("certifierusercode",  secondprobleamBean.getNameid());
                cv.put("certifierusername",  secondprobleamBean.getName());
            }

            cv.put("createusercode", MG.getMg().getLoginName());
            cv.put("createusername", Tools.getIntXml("name"));
            // Unlike Submit, only null falls back to "1" here; an empty preference is stored as
            // empty.
            String Sp_savetype = Tools.getXml("savetype");
            cv.put("ID", founddata.get(0).getId());
            if(Sp_savetype==null){
                cv.put("savetype","1");
            }else{
                cv.put("savetype", Sp_savetype);
            }
            mSQLiteDatabase.insert("tb_save_data_question", null, cv);
            cv.clear();

        }
        // Cc rows for the draft are always deleted first. Without a new pick, the draft's list is
        // reinserted; a new pick is inserted only when the table exists.
        int question = tdb.existstables("tb_save_questionccinfos");
        String sqLchaosong = "DELETE FROM tb_save_questionccinfos WHERE ID =?";
        mSQLiteDatabase.execSQL(sqLchaosong, new String[]{founddata.get(0).getId()});
        ContentValues cv_question = new ContentValues();
        if (name==null) {
            // cv_question is reused across inserts, and each pass overwrites the same three keys.
            for (int i = 0; i < Querychaosong.size(); i++) {

                cv_question.put("receiveusercode", Querychaosong.get(i).getReceiveusercode());
                cv_question.put("receiveusername", Querychaosong.get(i).getReceiveusername());
                cv_question.put("ID", founddata.get(0).getId());
                mSQLiteDatabase.insert("tb_save_questionccinfos", null, cv_question);
            }
            cv_question.clear();
        }else{
            String nameid = name.getNameid();
            String names = name.getName();
            ArrayList<Question.QuestionccinfosBean> name_sb = new ArrayList<Question.QuestionccinfosBean>();
            // Pairs ids and names by index as in Submit, so the id list needs at least as many
            // entries as the name list.
            String[] singlenameid = nameid.split(",");
            String[] sinalegename = names.split(",");
            for (int i=0;i<sinalegename.length;i++){
                name_sb.add(new Question.QuestionccinfosBean(singlenameid[i],sinalegename[i]));
            }

            if (question==1){
                for (int i=0;i<name_sb.size();i++){

                    cv_question.put("receiveusercode",name_sb.get(i).getReceiveusercode());
                    cv_question.put("receiveusername",name_sb.get(i).getReceiveusername());
                    cv_question.put("ID", founddata.get(0).getId());
                    mSQLiteDatabase.insert("tb_save_questionccinfos", null, cv_question);
                }
                cv_question.clear();
            }
        }
        ContentValues cv_questionimages = new ContentValues();
        int questionimages = tdb.existstables("tb_save_questionimages");

        // Stores the raw paths from imageSrc rather than Base64, so SetData can reload them later
        // with loadAllBitamp. If the images table isn't reported as existing, the old image rows
        // stay untouched.
        if (questionimages ==1){
                String sqLImage = "DELETE FROM tb_save_questionimages WHERE ID =?";
                mSQLiteDatabase.execSQL(sqLImage, new String[]{founddata.get(0).getId()});
                for (int i=0;i<imageSrc.size();i++){
                    cv_questionimages.put("imagecontents", imageSrc.get(i));
                    cv_questionimages.put("imagecontenttype","jpeg");
                    cv_questionimages.put("imagetype", IMAGETYPE);
                    cv_questionimages.put("ID", founddata.get(0).getId());
                    mSQLiteDatabase.insert("tb_save_questionimages", null, cv_questionimages);

                }
            cv_questionimages.clear();
            }
        mSQLiteDatabase.close();
        mLoadingDialog.dismiss();
        getFragmentManager().popBackStack();
    }

    /**
     * Opens ReportPerson with the given bundle through Main.switchFg.
     */
    private void addDataNext(Bundle bundle) {
		ReportPerson targetFg = new ReportPerson();
		targetFg.setArguments(bundle);
		Main.switchFg(targetFg);
	}

	/**
	 * Removes the handler keys from MG, covering every key this screen registers and a few more.
	 * It then calls cleardata on a new otherChaner instance.
	 */
	@Override
	public void onDestroy() {
		MG.getMg().removeHandler("selectQuestionType");
		MG.getMg().removeHandler("selectPosition");
		MG.getMg().removeHandler("roomidandnum");
		MG.getMg().removeHandler("flooeridandnumSize");
		MG.getMg().removeHandler("selectthreeperson");
		MG.getMg().removeHandler("selectseccondperson");
		MG.getMg().removeHandler("selectfirshperson");
		MG.getMg().removeHandler("QuestiontypeActivity");
		MG.getMg().removeHandler("Roomnumber");
		otherChaner otc = new otherChaner();
		otc.cleardata();
		super.onDestroy();
		Log.i("tag", "onDestroy");
	}
	/**
	 * Empties the pick preferences on entry. An empty id then means "keep the draft's value" in
	 * save and submit, and onResume ignores names of two characters or fewer.
	 */
	private void SetDatSp() {


		Tools.insertXml("ProjectroomsBeanid","");
		Tools.insertXml("ProjectroomsBeamRoomber","");
		Tools.insertXml("QuestiontypethreesBeanid","");
		Tools.insertXml("QuestiontypethreesBeanname","");
		Tools.insertXml("onestagedata","");
		Tools.insertXml("twostagedata","");
	    
	}
	/**
	 * Pickers write their names to the preferences, and on return, values longer than two
	 * characters replace the field text. Right after SetDatSp the value is empty, which has length
	 * 0, so the draft's text stays.
	 */
	@Override
	public void onResume() {
		super.onResume();

		roomber = Tools.getXml("ProjectroomsBeamRoomber");
		
		 questiontypethreesBeanname = Tools.getXml("QuestiontypethreesBeanname");
		 onestagedata = Tools.getXml("onestagedata");
		 twostagedata = Tools.getXml("twostagedata");
		
		
		if(roomber.length()>2){
			edit_roomNumber.setText(roomber);
		}
		if(questiontypethreesBeanname.length()>2){
			edit_position.setText(questiontypethreesBeanname);
		}

		// Once Main reports sending finished, this fragment stops being Main.currentFragment.
		if (Main.isSendFinish) {
			Main.currentFragment = null;
		} else {
			 Main.currentFragment = this;
		}
		Log.i("tag", "onResume");
	}

	/**
	 * Registers the "Roomnumber" reply before opening Gridandroid. The reply carries a room bean
	 * under "id", whose room number is shown in the room field.
	 */
	private void roomnum() {
		edit_position.getText().toString();
		edit_roomNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MG.getMg().setHandler("Roomnumber", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        msg.getData();
                        roomidandnum = (FileProjectinfobean.ProjectroomsBean) msg.getData().getSerializable("id");
                        edit_roomNumber.setText(roomidandnum.getRoomnumber());
                    }
                });
                Intent intent = new Intent(getActivity(), Gridandroid.class);
                Bundle bundles = new Bundle();
                bundles.putString("title", "房号");
                bundles.putInt("savetype_where", 2);
                getActivity().startActivity(intent.putExtras(bundles));

            }
        });

	}
	/**
	 * Creates the main draft table with untyped columns, which SQLite accepts. The columns match
	 * the keys Saveproblem writes. Errors are only printed.
	 */
	public void createTempDatabase() {
		try {
			SQLiteDatabase mSQLiteDatabase;
			mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), 0, null); //如果不存在则创建
		
			//Create table
			String sql = "CREATE TABLE if not exists tb_save_data_question(ID,projectroomid,projectroomname,questiontypeid,questiontypename,imagex,imagey,description" +
					",requireddate,isurgent,rectpeopleusercode,rectpeopleusername,certifierusercode" +
					",certifierusername,createusercode,createusername,savetype)";
			mSQLiteDatabase.execSQL(sql);

			mSQLiteDatabase.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
