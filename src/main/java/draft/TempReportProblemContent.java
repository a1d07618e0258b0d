/*
 * Reopens a saved draft problem or task report, fills the form from the SpecifiedQuestionBean in
 * the fragment bundle, lets the user re-pick category, position, room, urgency, date and people,
 * then packs the result into a TempProBlemBean and switches to TempReportPerson. Each picker is
 * started as an activity and answers through a Handler registered in MG under a string key just
 * before the start, and onDestroy removes those keys. problemBean, positionBean, roomidandnum and
 * setnetRoom carry the picker replies into skipNext. createData calls initView before the listener
 * setup methods, because they attach listeners to the fields initView looks up.
 */
package draft;

import allactivity.SortModel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.BaseQuestionTypeBean;
import bean.CommonBean;
import bean.Readid;
import bean.RoomDataBean;
import bean.SpecifiedQuestionBean;
import bean.TempProBlemBean;

import checkproject.safecheckperson;

import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.PositionChooleListActivity;
import com.example.administrator.myapplication.R;

import fragmenthome.ProbleamListActivity;
import fragmenthome.SendIconFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import utils.ReadBaseData;
import utils.Tools;

import view.FixedItemGridView;

/**
 * Relies on mainView, imageSrc, fixedItemGridView, getFgBundle, loadAllBitamp and
 * loadAdapter_change from SendIconFragment, none of which are declared here.
 */
public class TempReportProblemContent extends SendIconFragment implements
		View.OnClickListener {
	private EditText edit_questionType = null;
	private EditText edit_position = null;
	private EditText edit_roomNumber = null;
	private EditText edit_description = null;
	private EditText edit_urgency = null;
	private EditText edit_requireddate = null;
	/**
	 * Read from the bundle key "SpecifiedQuestionBean"; initView dereferences it without a check,
	 * so the bundle must carry it.
	 */
	private SpecifiedQuestionBean draftBean;
	/**
	 * Built from the draft in createData and replaced whenever the selectQuestionType handler
	 * receives a reply.
	 */
	private BaseQuestionTypeBean problemBean;
	/**
	 * Built from the draft in createData and replaced by the flooeridandnumSize handler; skipNext
	 * takes the item and floor IDs from it.
	 */
	private CommonBean positionBean;
	/**
	 * Starts as an empty Readid; skipNext uses its room number if set, otherwise falls back to
	 * setnetRoom.
	 */
	private Readid roomidandnum;
	/**
	 * Room numbers from the lookup in initView, appended with no separator, so rows "101" and
	 * "102" give "101102".
	 */
	private StringBuffer setnetID;
	/**
	 * IDs of the same looked-up rows, concatenated the same way; skipNext sends this as the room
	 * number when no room was picked.
	 */
	private StringBuffer setnetRoom;
	TimePickerView pvTime;
	/**
	 * Overwritten by the draft's savetype; 3 relabels the category field and makes skipNext send
	 * the top-level category instead of the second level.
	 */
	private int QUESTIONTYPE = 1;// 3：任务
	private int IMAGETYPE = 1;
	/**
	 * Set false when a chosen position has no second name, true otherwise.
	 */
	private Boolean flag = true;
	private String risd;
	private RelativeLayout rl_add_two,rl_add_taskinfo,rl_chaosong;
	@Override
	public int getSourseView() {
		return R.layout.fragment_question_detalis;
	}

	/**
	 * 选择结束时间
	 */
	private void inittime() {
		// 时间选择器
		pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
		// 默认显示当前日期
		pvTime.setTime(new Date());
		// Keeps the wheels from wrapping past their first or last value.
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		// 点击弹出时间选择器
		edit_requireddate.setOnClickListener(new View.OnClickListener() {
			// Replaces the listener initView set on this field, since a view keeps one click
			// listener, so a tap opens the picker instead of reaching the fragment's onClick.
			@Override
			public void onClick(View view) {
				pvTime.show();
			}
		});
		// 时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Stores the date as four-digit year, two-digit month and two-digit day joined by
				// hyphens, the same form skipNext passes on.
				edit_requireddate.setText(getTime(date));
			}
		});

	}

	public static String getTime(Date date) {
		// A new formatter per call keeps this static method free of shared SimpleDateFormat state.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void createData() {
		// onResume also writes currentFragment, clearing it once isSendFinish becomes true.
		Main.currentFragment = this;
		Main.isSendFinish = false;
		roomidandnum = new Readid();
		draftBean = (SpecifiedQuestionBean) getFgBundle().getSerializable(
				"SpecifiedQuestionBean");
		// Rebuilds the category and position beans from the draft's stored fields, so the form and
		// skipNext behave as if the user had already picked them.
		if (draftBean != null) {
			problemBean = new BaseQuestionTypeBean();
			problemBean.setID(draftBean.getSql_questionId());
			problemBean.setName(draftBean.getSql_questionName());
			problemBean.setTypeOneID(draftBean.getSql_questionOneId());
			problemBean.setTypeOneName(draftBean.getSql_questionOneName());
			problemBean.setTypeTwoID(draftBean.getSql_questionTwoId());
			problemBean.setTypeTwoName(draftBean.getSql_questionTwoName());
			QUESTIONTYPE = draftBean.getSavetype();
			IMAGETYPE = 1;
			positionBean = new CommonBean();
			positionBean.setID(draftBean.getItemID());
			positionBean.setName(draftBean.getItemName());
			positionBean.setSecondID(draftBean.getFloorID());
			positionBean.setSecondName(draftBean.getFloorName());
		}
		// Tasks (savetype 3) get a different label on the category row.
		if (QUESTIONTYPE == 3) {
			((TextView) mainView.findViewById(R.id.text_category)).setText("任务类别:");

		}
		/** 初始化 */
		initView();

		/** 问题类型点击 */
		loadProblem();
		/** 位置 */
		readPositionData();

		/** 紧急度 */
		loadUrgency();

		/** 显示图片视图的 */
		loadAdapter_change();
		/** 设置返回 */
		setBack();
		/** 相对人 */
		CheckProjectperson();
		/** 限制日期 */
		inittime();
		/** 房间 */
		roomnum();
	}

	/** 初始化 */
	@SuppressLint("SimpleDateFormat")
	private void initView() {
		// Looks up the three people rows that CheckProjectperson attaches listeners to.
		newid();
		edit_questionType = (EditText) mainView
				.findViewById(R.id.edit_questionType);
		edit_position = (EditText) mainView.findViewById(R.id.edit_position);
		edit_roomNumber = (EditText) mainView
				.findViewById(R.id.edit_roomNumber);
		edit_description = (EditText) mainView.findViewById(R.id.description);
		edit_requireddate = (EditText) mainView.findViewById(R.id.requireddate);
		edit_urgency = (EditText) mainView.findViewById(R.id.edit_urgency);
		// The next arrow goes through onClick to skipNext.
		mainView.findViewById(R.id.img_next).setOnClickListener(this);
		edit_position.setOnClickListener(this);
		fixedItemGridView = (FixedItemGridView) mainView
				.findViewById(R.id.fixedItemGridView);
		// The date field takes no focus or keyboard input, so only the picker can change its text.
		edit_requireddate.setFocusable(false);
		edit_requireddate.setFocusableInTouchMode(false);
		edit_requireddate.setOnClickListener(this);
		edit_requireddate.setKeyListener(null);
		//显示房间号
		risd = draftBean.getRoomNumber();
		ReadBaseData sr = new ReadBaseData(getActivity());
		ArrayList<RoomDataBean> rk = sr.getRoomID(risd);
		setnetID = new StringBuffer();
		setnetRoom = new StringBuffer();
		if (sr!= null) {
		for (int i = 0; i < rk.size(); i++) {
		setnetID.append(rk.get(i).getRoomNumber());
		setnetRoom.append(rk.get(i).getID());
		}
		}
		if (TextUtils.isEmpty(risd)) {
			edit_roomNumber.setText(setnetID.toString());
		}
		
		// Whatever the check above set is overwritten here: when the lookup matched rows the field
		// shows their concatenated numbers, for example "A1", otherwise it shows the draft's raw
		// room value.
		if (setnetID.toString().length() == 0) {
			edit_roomNumber.setText(draftBean.getRoomNumber());
		}else {
			edit_roomNumber.setText(setnetID.toString());
		}
		
		// 问题类别
		String partStr2 = problemBean.getTypeOneName();
		String partStr3 = problemBean.getTypeTwoName();

		// Joins the available levels, so name "X", empty level one and level two "Y" show as
		// "X--->Y".
		edit_questionType
				.setText(problemBean.getName()
						+ (TextUtils.isEmpty(partStr2) ? "" : "--->" + partStr2)
						+ (TextUtils.isEmpty(partStr3) ? "" : "--->"
								+ partStr3));
		// 位置
		edit_position.setText(positionBean.getSecondName());

		getActivity().getResources().getStringArray(R.array.urgency);
		edit_urgency.setText(draftBean.getIsUrgent());
		edit_requireddate.setText(draftBean.getRequiredDate());
		edit_description.setText(draftBean.getDescription());
		// 添加图片
		if (draftBean != null && draftBean.getPicArray() != null) {
			imageSrc.clear();
			for (int i = 0; i < draftBean.getPicArray().length; i++) {
				imageSrc.add(draftBean.getPicArray()[i]);
			}
			loadAllBitamp();
		}
	}
	private void newid() {
		rl_add_two = (RelativeLayout) mainView.findViewById(R.id.rl_add_two);
		rl_add_taskinfo = (RelativeLayout) mainView.findViewById(R.id.rl_add_taskinfo);
		rl_chaosong = (RelativeLayout) mainView.findViewById(R.id.rl_chaosong);

	}
	/** 删除草稿 */
	private void delitem() {
		// Asks first; only the yes button deletes the draft.
		AlertDialog.Builder sd = new AlertDialog.Builder(getActivity());
		sd.setTitle("确认");
		sd.setMessage(R.string.deleteDraft);
		sd.setPositiveButton(R.string.yes,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each login name has its own database file, and the draft row is removed
						// from it by the draft's ID.
						SQLiteDatabase mSQLiteDatabase = getActivity()
								.openOrCreateDatabase(
										MG.getMg().getLoginName(), 0, null);
						String sql = "DELETE FROM tb_save_question WHERE ID =?";

						mSQLiteDatabase.execSQL(sql,
								new String[] { draftBean.getID() });
						mSQLiteDatabase.close();
						// Message what=1 goes to whatever handler is registered as "updataTemp" in
						// MG.
						Message msg = new Message();
						msg.what = 1;
						MG.getMg().getHandler("updataTemp").sendMessage(msg);

					}
				});

		// The no button has a null listener, so it only closes the dialog.
		sd.setNeutralButton(getActivity().getString(R.string.no), null).show();
	}

	private void loadProblem() {
		edit_questionType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registered before the activity starts so that the reply has a handler to reach;
				// a later click replaces it under the same key.
				MG.getMg().setHandler("selectQuestionType", new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						problemBean = (BaseQuestionTypeBean) msg.getData()
								.getSerializable("probleamBean");
						String partStr2 = problemBean.getTypeOneName();
						String partStr3 = problemBean.getTypeTwoName();

						edit_questionType
								.setText(problemBean.getName()
										+ (TextUtils.isEmpty(partStr2) ? ""
												: "--->" + partStr2)
										+ (TextUtils.isEmpty(partStr3) ? ""
												: "--->" + partStr3));
					}
				});
				// ProbleamListActivity answers the handler above from its third level.
				Intent intent = new Intent(getActivity(), ProbleamListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "问题类别");
				// The list screen receives QUESTIONTYPE under "savetype".
				bundle.putInt("savetype", QUESTIONTYPE);
				getActivity().startActivity(intent.putExtras(bundle));
			}
		});
	}

	/** 位置 */
	private void readPositionData() {
		// Replaces the listener initView put on this field with one that opens the position
		// picker.
		edit_position.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MG.getMg().setHandler("flooeridandnumSize", new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						positionBean = (CommonBean) msg.getData()
								.getSerializable("Projectitem");
						if (positionBean != null) {

							// Displays the pick as project-->item-->floor.
							edit_position.setText(positionBean.getProjectName()
									+ "-->" + positionBean.getItemname() + "-->"
									+ positionBean.getFlooName());
							String prableRoom = positionBean.getSecondName();
							// A position without a second name clears the room field and reruns
							// roomnum against the new position text.
							if (prableRoom == null) {
								edit_roomNumber.setText("");
								flag = false;
								roomnum();
							} else {
								flag = true;
							}
						}

					}
				});

				Intent intent = new Intent(getActivity(),
						PositionChooleListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "选择位置");
				getActivity().startActivity(intent.putExtras(bundle));
			}
		});

	}

	/** 紧急度 */
	private void loadUrgency() {
		// Loaded once; the dialog and its callback share this array.
		final String[] array = getActivity().getResources().getStringArray(
				R.array.urgency);

		edit_urgency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(getActivity())
						.setTitle("是否紧急")
						.setSingleChoiceItems(array, -1,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										edit_urgency.setText(array[which]);
										// The tag holds the 1-based choice, so the second entry
										// gives "2"; skipNext reads only the text.
										edit_urgency.setTag(String
												.valueOf(which + 1));

										dialog.dismiss();
									}
								}).create().show();
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_next:
			skipNext();
			break;
		default:
			break;
		}
	}

	private void skipNext() {
		// Checks run in this order, and only the first failure shows its message; nothing moves on
		// until all pass.
		if (problemBean == null) {
			Tools.ShowByStr("请选择问题类别");
		} else if (positionBean == null) {
			Tools.ShowByStr("请选择位置");
		} else if (TextUtils.isEmpty(edit_requireddate.getText())) {
			Tools.ShowById(R.string.emptyRequireddate);
		} else if (TextUtils.isEmpty(edit_urgency.getText())) {
			Tools.ShowByStr("请选择紧急度");
		} else if ((imageSrc.size() < 1)
				&& TextUtils.isEmpty(edit_description.getText())) {
			Toast.makeText(getActivity(), R.string.imageorpusible, 0).show();
		} else {

			String problemName;
			String problemID;

			// Tasks send the top-level category; problems send the second level, so a category
			// A--->B--->C sends C and its ID.
			if (QUESTIONTYPE == 3) {
				problemName = problemBean.getName();
				problemID = problemBean.getID();
			} else {
				problemName = problemBean.getTypeTwoName();
				problemID = problemBean.getTypeTwoID();
			}

			// Copies the image paths into an array for the bean.
			String imagesSrc[] = new String[imageSrc.size()];
			for (int i = 0; i < imageSrc.size(); i++) {
				imagesSrc[i] = imageSrc.get(i);
			}
			String description = String.valueOf(edit_description.getText());
             String requireddate = String.valueOf(edit_requireddate.getText());
			String urgency = String.valueOf(edit_urgency.getText());
			Bundle bundle = new Bundle();
			TempProBlemBean tempProBlemBean = new TempProBlemBean();
			// A room picked on this screen wins; otherwise the IDs found from the draft's room
			// value are sent.
			if (roomidandnum.getRoomNumber() != null) {
				roomidandnum.getRoomNumber();
				tempProBlemBean.setRoomNumber(roomidandnum.getRoomNumber());
			}else{
				tempProBlemBean.setRoomNumber(setnetRoom.toString());
			}
			tempProBlemBean.setProjectInfoID(Tools.getMyPorjectId());
			tempProBlemBean.setProjectName(Tools.getMyPorjectName());
			tempProBlemBean.setImagetype(IMAGETYPE);
			tempProBlemBean.setQuestiontypeName(problemName);
			tempProBlemBean.setQuestiontypeid(problemID);
			tempProBlemBean.setDescription(description);
			tempProBlemBean.setItemID(positionBean.getID());
			tempProBlemBean.setItemName(positionBean.getName());
			tempProBlemBean.setFloorID(positionBean.getSecondID());
			// The floor name sent is the position field's display text, not a field of
			// positionBean.
			String position =  edit_position.getText().toString();
			tempProBlemBean.setFloorName(position);
			tempProBlemBean.setUrgency(urgency);
			tempProBlemBean.setRequireddate(requireddate);
			tempProBlemBean.setPicArray(imagesSrc);
			tempProBlemBean.setSavetype(QUESTIONTYPE);
			tempProBlemBean.setSql_questionId(problemBean.getID());
			tempProBlemBean.setSql_questionName(problemBean.getName());
			tempProBlemBean.setSql_questionOneId(problemBean.getTypeOneID());
			tempProBlemBean
					.setSql_questionOneName(problemBean.getTypeOneName());
			tempProBlemBean.setSql_questionTwoId(problemBean.getTypeTwoID());
			tempProBlemBean
					.setSql_questionTwoName(problemBean.getTypeTwoName());
			//抄送人
			tempProBlemBean.setCCPersons(draftBean.getCCPersons());
			//整改人
			tempProBlemBean.setRectpeopleusercode(draftBean.getRectPeopleUserCode());
			tempProBlemBean.setRectpeopleusername(draftBean.getRectPeopleUserName());
			//确认人
			tempProBlemBean.setCertifierusercode(draftBean.getCertifierUserCode());
			tempProBlemBean.setCertifierusername(draftBean.getCertifierUserName());
			//设置ID，临时保存用的
			tempProBlemBean.setID(draftBean.getID());
			bundle.putSerializable("tempProBlemBean",
					tempProBlemBean);
			// Hands the finished bean to the next step through fragment arguments.
			TempReportPerson targetFg = new TempReportPerson();
			targetFg.setArguments(bundle);
			Main.switchFg(targetFg);
		}
	}

	@Override
	public void onDestroy() {
		// Removes the MG handler keys so MG stops holding handlers that point at this destroyed
		// fragment.
		MG.getMg().removeHandler("selectQuestionType");
		MG.getMg().removeHandler("selectPosition");
		MG.getMg().removeHandler("roomidandnum");
		MG.getMg().removeHandler("flooeridandnumSize");
		MG.getMg().removeHandler("roomidandnumSize");
		MG.getMg().removeHandler("selectfirshperson");
		MG.getMg().removeHandler("selectseccondperson");
		MG.getMg().removeHandler("selectthreeperson");

		safecheckperson sfk = new safecheckperson();
		sfk.Deleterdata();

		super.onDestroy();

	}

	/** 房间 */
	private void roomnum() {
		// The room picker is wired only when the position field has text; on the first call that
		// text is the draft's floor name.
		String position = edit_position.getText().toString();

		if (!TextUtils.isEmpty(position)) {
			edit_roomNumber.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MG.getMg().setHandler("roomidandnumSize", new Handler() {
						@Override
						public void handleMessage(android.os.Message msg) {
							super.handleMessage(msg);
							msg.getData();
							// A reply replaces roomidandnum and the field shows its ID, while
							// skipNext later sends its room number.
							roomidandnum = (Readid) msg.getData()
									.getSerializable("roomidandnum");
							edit_roomNumber.setText(roomidandnum
									.getID());
							Log.i("ssd", roomidandnum.getID() + roomidandnum.getRoomNumber());
							if (roomidandnum != null) {
								roomidandnum.getID();
							}
						}
					});

					String pg = positionBean.getSecondID();
					String psa = positionBean.getSecondName();

					// With neither a floor ID nor a floor name there is no floor to choose rooms
					// from, so a toast is shown instead.
					if (pg == null && psa == null) {
						Toast.makeText(getActivity(), R.string.yiqi, 0).show();
					} else {
						Bundle bdata = new Bundle();
						bdata.putString("pg", pg);
						bdata.putString("title", "选择房号");
					}
				}
			});

		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Once sending has finished, this fragment stops being the current one even when it
		// resumes.
		if (Main.isSendFinish) {
			Main.currentFragment = null;
		} else {
			Main.currentFragment = this;
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		//删除保存的排序数据
		Tools.insertXml("Sortflagone", "");
		Tools.insertXml("Sortflagtwo", "");
	}

	/** 获取相对人 */
	private void CheckProjectperson() {

		// The three rows open the same person picker, told apart by tempsaveint 1, 2 and 3, and
		// each has its own reply key in MG.
		rl_add_taskinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MG.getMg().setHandler("selectfirshperson", new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						SortModel sd = (SortModel) msg.getData()
								.getSerializable("firshprobleamBean");
						sd.getName().toString();

					}

				});
				Intent one = new Intent(getActivity(), safecheckperson.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tempsaveint", 1);
				// Row 1 passes the draft's level-one category name.
				bundle.putString("tempsavestring", draftBean.getSql_questionOneName().toString());
				getActivity().startActivity(one.putExtras(bundle));

			}
		});

		rl_add_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				MG.getMg().setHandler("selectseccondperson", new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						SortModel sd = (SortModel) msg.getData()
								.getSerializable("secondprobleamBean");
						sd.getName().toString();

					}

				});
				Intent two = new Intent(getActivity(), safecheckperson.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("tempsaveint", 2);
				// Row 2 passes the draft's level-two category ID.
				bundle2.putString("tempsavestring", draftBean.getSql_questionTwoId().toString());
				getActivity().startActivity(two.putExtras(bundle2));
			}
		});
		rl_chaosong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				MG.getMg().setHandler("selectthreeperson", new Handler() {
					@Override
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						SortModel name = (SortModel) msg.getData()
								.getSerializable("probleamBean");
						name.getName();

					}

				});
				Intent three = new Intent(getActivity(), safecheckperson.class);
				Bundle bundle3 = new Bundle();
				bundle3.putInt("tempsaveint", 3);
				// The copy row passes the draft's level-two category name, and its reply arrives
				// under "probleamBean".
				bundle3.putString("tempsavestring", draftBean.getSql_questionTwoName().toString());
				getActivity().startActivity(three.putExtras(bundle3));
			}
		});
	}

}
