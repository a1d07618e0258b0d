/*
 * Loads one quality question's full record and lets the user accept it, return it or forward it.
 * createData takes a WaitThinkBean from the fragment bundle and asks CommonQuestionBuss for the
 * details by audit id. The callback parses the reply into auditid, binds the image grids and calls
 * loadView to fill the form. The accept and return buttons go through changeStatus, which builds a
 * JSON body with base64 images, posts it, and switches to Tab_Quality when the reply status
 * contains "success". Forward opens Listpersion instead. Until the reply has been parsed, auditid
 * is null: the actions that need it either do nothing or show the datafail message.
 */
package details;

import allactivity.AdjustViewActivity;

import alladapter.ImgAdapterComm;
import alladapter.ImgrectAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;

import fragmenthome.SendIconFragment;
import fragmenthome.Tab_Quality;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenleto.ZipImage;

import newbean.GetinfoByAuditid;
import newbean.SuccessBean;
import newbean.WaitThinkBean;

import select_time.JudgeDate;
import select_time.ScreenInfo;
import select_time.WheelMain;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import utils.BastImage;
import utils.Tools;

import view.FixedItemGridView;

public class Adjustyanshuou extends SendIconFragment implements
        View.OnClickListener {
	private TextView textview, textView2;
	/**
	 * Progress-timeline labels; loadView fills only some of them, with fixed stage texts and the
	 * record's times.
	 */
	private TextView my_send_tv_tag_two, my_recive_tv_tag, my_recive_tv_3,
			my_send_tv_tag, my_recive_tv_tag_two, my_recive_tv_tag_3,
			my_send_tv_text, chaosongren;

	private TextView my_recive_tv_tag_end, my_send_tv_end, my_recive_tv_tag_text,
			end_tv_tag, end_tv_tags, end_tv_end, end_tv_s_end;

	private TextView edit_choolserequireddate;
	private Button bt_delay_summit, bt_delay_transmit, bt_delay_quits, bt_delay_quit;
	private ExpandableListView mExpandableListView;
	private ExpandableListViewAdapter mExpandableListViewAdapter;

	/**
	 * List item passed in under "payadapter"; only its questionauditid is read, to start the
	 * detail request.
	 */
	private WaitThinkBean beans;
	private FixedItemGridView fixedItemGridView, fixedItemGridView2;
	private WaitThinkBean paydata;
	/**
	 * Detail record set by the loadPicList callback; it stays null when the bundle had no bean or
	 * the reply could not be parsed, and the click handlers and changeStatus check it before use.
	 */
	private GetinfoByAuditid auditid;
	private EditText edit_opinion, edit_projectInfo, edit_questionType,
			edit_description,edit_questionno,edit_sendpersion,edit_satetypefont,
			edit_isurgentfont;
	private LinearLayout ll_time;
	private ImageView imageView_1, imageView_2, imageView_3;
	/**
	 * Question images from the last parsed reply, iterated to decide whether layout_1 is shown.
	 */
	private List<GetinfoByAuditid.QuestionimagesBean> imagesize;
	/**
	 * Sent as the "imagetype" of every uploaded image in changeStatus, converted to the string
	 * "3".
	 */
	private int IMAGETYPE = 3;
	private TextView tv_imager;

	@Override
	public int getSourseView() {
		return R.layout.yanshoi_adjust;
	}
	


	@Override
	public void createData() {
		// Without a bean no request is made, so auditid stays null and the form keeps its layout
		// defaults; loadView, reached from the loadPicList callback, writes into views that
		// initView assigns.
		this.beans = (WaitThinkBean) getFgBundle().get("payadapter");
		setBack();
		if (beans != null)
			loadPicList(beans.getQuestionauditid());
		initView();
	}

	/**
	 * Finds every view in mainView, routes the buttons, the two call rows and tv_imager to this
	 * class's onClick, and builds the date picker that fills edit_choolserequireddate.
	 */
	private void initView() {
		my_send_tv_text = (TextView) mainView
				.findViewById(R.id.my_send_tv_text);
		my_recive_tv_tag_text = (TextView) mainView
				.findViewById(R.id.my_recive_tv_tag_text);
		end_tv_tag = (TextView) mainView.findViewById(R.id.end_tv_tag);
		end_tv_tags = (TextView) mainView.findViewById(R.id.end_tv_tags);
		my_send_tv_end = (TextView) mainView.findViewById(R.id.my_send_tv_end);
		my_recive_tv_tag_end = (TextView) mainView
				.findViewById(R.id.my_recive_tv_tag_end);
		end_tv_end = (TextView) mainView.findViewById(R.id.end_tv_end);
		end_tv_s_end = (TextView) mainView.findViewById(R.id.end_tv_s_end);
		imageView_1 = (ImageView) mainView.findViewById(R.id.imageView_1);
		imageView_2 = (ImageView) mainView.findViewById(R.id.imageView_2);
		imageView_3 = (ImageView) mainView.findViewById(R.id.imageView_3);
		my_send_tv_tag_two = (TextView) mainView
				.findViewById(R.id.my_send_tv_tag_two);
		my_recive_tv_tag = (TextView) mainView
				.findViewById(R.id.my_recive_tv_tag);
		my_recive_tv_3 = (TextView) mainView
				.findViewById(R.id.my_recive_tv_3);
		my_send_tv_tag = (TextView) mainView.findViewById(R.id.my_send_tv_tag);
		my_recive_tv_tag_two = (TextView) mainView
				.findViewById(R.id.my_recive_tv_tag_two);
		my_recive_tv_tag_3 = (TextView) mainView
				.findViewById(R.id.my_recive_tv_tag_3);
		mExpandableListView = (ExpandableListView) mainView
				.findViewById(R.id.expandableListView);
		chaosongren = (TextView) mainView.findViewById(R.id.chaosongren);
		// Returning false leaves the click unconsumed, so the list still expands and collapses
		// groups in the default way.
		mExpandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return false;
					}
				});
		
		edit_opinion = (EditText) mainView.findViewById(R.id.edit_opinion);
        edit_choolserequireddate = (TextView) mainView.findViewById(R.id.edit_choolserequireddate);
		
		bt_delay_summit = (Button)mainView.findViewById(R.id.bt_delay_summit);
		bt_delay_summit.setOnClickListener(this);
		bt_delay_transmit = (Button)mainView.findViewById(R.id.bt_delay_transmit);
		bt_delay_transmit.setOnClickListener(this);
		bt_delay_quits = (Button)mainView.findViewById(R.id.bt_delay_quits);
		bt_delay_quits.setOnClickListener(this);
		mainView.findViewById(R.id.rl_add).setOnClickListener(this);
		mainView.findViewById(R.id.rl_add2).setOnClickListener(this);
		edit_isurgentfont = (EditText) mainView
				.findViewById(R.id.edit_isurgentfont);
		edit_sendpersion = (EditText) mainView
				.findViewById(R.id.edit_sendpersion);
		edit_questionno = (EditText) mainView
				.findViewById(R.id.edit_questionno);
		edit_satetypefont = (EditText) mainView
				.findViewById(R.id.edit_satetypefont);
		 textview = (TextView) mainView.findViewById(R.id.textview);
		textView2 = (TextView) mainView.findViewById(R.id.textview2);
		edit_questionType = (EditText) mainView
				.findViewById(R.id.edit_questionType);
		edit_description = (EditText) mainView
				.findViewById(R.id.edit_description);
		EditText edit_roomNumber = (EditText) mainView.findViewById(R.id.edit_roomNumber);

		EditText edit_urgency = (EditText) mainView.findViewById(R.id.edit_urgency);
		EditText edit_RectPeopleUserName = (EditText) mainView
				.findViewById(R.id.edit_RectPeopleUserName);
		EditText edit_CertifierUserName = (EditText) mainView
				.findViewById(R.id.edit_CertifierUserName);
		edit_projectInfo = (EditText) mainView
				.findViewById(R.id.edit_ProjectInfo);
		mainView.findViewById(R.id.rl_add).setOnClickListener(this);
		mainView.findViewById(R.id.rl_add2).setOnClickListener(this);
		 
		ll_time = (LinearLayout) mainView.findViewById(R.id.ll_time);
		// 时间选择器
		pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);

		ll_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pvTime.show();
			}
		});
		// A chosen date replaces the field text in yyyy-MM-dd form through getTime.
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// 对应的控件添加一个显示时间的字段
				edit_choolserequireddate.setText(getTime(date));
			}
		});
		

		fixedItemGridView = (FixedItemGridView) mainView
				.findViewById(R.id.fixedItem1);
		fixedItemGridView2 = (FixedItemGridView) mainView
				.findViewById(R.id.fixedItem2);

		// This third grid receives the type "3" rectification images in loadPicList.
		fixedItemGridView3 = (FixedItemGridView) mainView
				.findViewById(R.id.fixedItem3);

		loadAdapter_change();
		loadAdapter_changetwo();
		loadAdapter_changethree();

        //初始化tv_imager
        tv_imager = (TextView) mainView.findViewById(R.id.tv_imager);
        tv_imager.setOnClickListener(this);
	}


	TimePickerView pvTime;
	/**
	 * Builds a new SimpleDateFormat on each call, using the default locale and time zone, so the
	 * result is always a four-digit year, then two-digit month and day, joined by dashes.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * Copies the parsed record into the form and makes the date field a click-only text: no focus,
	 * no key listener, and a click opens selectTime.
	 */
	private void loadView(GetinfoByAuditid bean) {
		edit_questionType.setText(bean.getQuestiontypename());
		edit_description.setText(bean.getDescription());
		
		
		edit_choolserequireddate.setFocusable(false);
		edit_choolserequireddate.setFocusableInTouchMode(false);
		edit_choolserequireddate.setOnClickListener(this); 
		edit_choolserequireddate.setKeyListener(null);
		textview.setText(bean.getRectpeopleusername());
		textView2.setText(bean.getCertifierusername());
		edit_projectInfo.setText(bean.getPointinfo());
		edit_choolserequireddate.setText(bean.getRequireddate());
		
		edit_sendpersion.setText(bean.getQuestionstatusfont());
		edit_isurgentfont.setText(bean.getIsurgentfont());
		edit_questionno.setText("");
		edit_satetypefont.setText(bean.getSatetypefont());
		mExpandableListViewAdapter = new ExpandableListViewAdapter(
				getActivity(), bean.getQuestionaudits());
		mExpandableListView.setAdapter(mExpandableListViewAdapter);

		// Joins the CC receivers with commas and no trailing comma: three receivers give "A,B,C",
		// and an empty list gives an empty label. A null list throws here, and the catch in
		// loadPicList turns that into the datafail toast.
		List<GetinfoByAuditid.QuestionccinfosBean> question = bean.getQuestionccinfos();
		StringBuffer sbp = new StringBuffer();
		for (int i = 0; i < question.size(); i++) {
			if (i == question.size() - 1) {
				sbp.append(question.get(i).getReceiveusername());
			} else {
				sbp.append(question.get(i).getReceiveusername() + ",");
			}
		}

		chaosongren.setText(sbp.toString());
		my_send_tv_text.setText("已送达");
		end_tv_tag.setText("待验收");
		my_recive_tv_tag_end.setText("已整改");
		my_send_tv_end.setText(bean.getCreatetime());
		my_recive_tv_tag_text.setText(bean.getRectdate());
		// Hides the third stage text and its icon; the other stages get fixed labels and the
		// create and rectify times.
		my_recive_tv_3.setVisibility(View.INVISIBLE);
		imageView_3.setVisibility(View.INVISIBLE);
		end_tv_s_end.setText(R.string.yiwancheng);
	}

	/**
	 * Offers a wheel-based date dialog as an alternative to pvTime. It opens on the date already
	 * in the field when that text parses as yyyy-MM-dd, and on today otherwise.
	 */
	private void selectTime() {


		final Calendar c = Calendar.getInstance();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View timepickerview = inflater.inflate(R.layout.select_timepicker,
				null);
		ScreenInfo screenInfo = new ScreenInfo(getActivity());
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = this.edit_choolserequireddate.getText().toString();

		// isDate guards the parse; a ParseException is only printed, which leaves the calendar at
		// the current time.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date date;
				date = df.parse(time);
				c.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Calendar.MONTH is zero-based (January is 0) and is passed to initDateTimePicker
		// unchanged.
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year,month,day);

		new AlertDialog.Builder(getActivity())
				.setTitle("选择日期")
				.setView(timepickerview)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirm replaces the field with the wheel's value; cancel leaves the
						// field as it was.
						edit_choolserequireddate.setText(wheelMain.getTime());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Accepting asks for confirmation first, then requests status 10; changeStatus does its
		// own validation.
		case R.id.bt_delay_summit:
			new AlertDialog.Builder(getActivity())
					.setTitle("提示:")
					.setMessage("确定验收吗？")
					.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									changeStatus(10, "正在提交···");
								}
							}).setNegativeButton("取消", null).show();

			break;
		case R.id.tv_imager:
			// Opens the pin view with the record's pin coordinates and project room id; nothing
			// happens before the record has loaded.
			if (auditid == null) break;
			//点击查看图钉
			Intent image=new Intent(getActivity(),AdjustViewActivity.class);
			image.putExtra("imagex",auditid.getImagex());
			image.putExtra("imagey",auditid.getImagey());
			image.putExtra("imageid",auditid.getProjectroomid());
			getActivity().startActivity(image);
			break;
		case R.id.edit_choolserequireddate:
			selectTime();
			break;
		case R.id.rl_add:
			if (auditid == null) break;
			MakePhone(auditid.getRectpeopleusercode());
			break;
		case R.id.rl_add2:
			if (auditid == null) break;
			MakePhone(auditid.getCertifierusercode());
			break;

		// Returning asks for confirmation and requests status 2, which changeStatus rejects when
		// the opinion is empty.
		case R.id.bt_delay_quits:
			new AlertDialog.Builder(getActivity())
					.setTitle("提示:")
					.setMessage("确定要退回验收吗？")
					.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									changeStatus(2, "正在退回···");
								}
							}).setNegativeButton("取消", null).show();
			break;
		// Forwarding hands Listpersion the audit id and current status plus fixed option and
		// rectify strings, then swaps fragments through Main.switchFg.
		case R.id.bt_delay_transmit:
			if (auditid == null) break;
			Listpersion tar = new Listpersion();
			Bundle bundle = new Bundle();
			bundle.putString("questionauditid", auditid.getQuestionauditid());
			bundle.putString("questionstatus", auditid.getQuestionstatus());
			bundle.putString("option", "123eerwe");
			bundle.putString("rectify", "2");
			tar.setArguments(bundle);
			Main.switchFg(tar);
			break;
		default:
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
	 * number comes from the rectifier's or certifier's user code.
	 */
	private void MakePhone(String phonenumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel: " + phonenumber));
		startActivity(intent);
	}

	/**
	 * Checks run in this order: status 2 needs an opinion; status 10 needs at least one image in
	 * imageSrc or an opinion; then the record must be loaded. requireddate is filled only for
	 * status 4, and the callers here pass only 2 and 10, so it goes out empty.
	 */
	private void changeStatus(int targetStatus, String notice) {
		String CLYJ = edit_opinion.getText().toString();
		if (targetStatus == 2
				&& TextUtils.isEmpty(edit_opinion.getText().toString())) {
			Tools.ShowById(R.string.emptyOption);
			return;
		} else if (targetStatus == 10 && imageSrc.size() < 1
				&& TextUtils.isEmpty(edit_opinion.getText().toString())) {
			Tools.ShowById(R.string.imageorpusible);
			return;
		} else {
			if (auditid == null) {
				Tools.ShowById(R.string.datafail);
				return;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("questionauditid", auditid.getQuestionauditid());
			if (targetStatus == 4) {
				String requireddate = edit_choolserequireddate
						.getText().toString();
				map.put("requireddate", requireddate);
			} else {
				map.put("requireddate", "");
			}
			String stat = String.valueOf(targetStatus);
			map.put("status", stat);
			map.put("opinion", CLYJ);

			Gson gson = new Gson();
			String questionjson = gson.toJson(map);

			auditid.getQuestionimages();
			Map<String, Object> mapimage = new HashMap<String, Object>();
			StringBuffer sbfimage = new StringBuffer();

			ArrayList<String> listimage = new ArrayList<String>();

			// Each path in imageSrc is turned into a bitmap by ZipImage.getimages and then into
			// base64 text, so the upload holds one string per selected image.
			for (int i = 0; i < imageSrc.size(); i++) {

				Bitmap bit = ZipImage.getimages(imageSrc.get(i));

				String bast64text = BastImage.bitmaptoString(bit);
				listimage.add(bast64text);

			}

			String IMAGE = String.valueOf(IMAGETYPE);
			// One map is reused: each pass overwrites the same three keys and serializes them,
			// giving one JSON object per image. The objects are comma-joined, so two images give
			// "{...},{...}".
			for (int i = 0; i < listimage.size(); i++) {
				mapimage.put("imagecontents", listimage.get(i));
				mapimage.put("imagecontenttype", "jpeg");
				mapimage.put("imagetype", IMAGE);
				Gson question_gson = new Gson();
				String jsondata = question_gson.toJson(mapimage).toString();
				if (i == imageSrc.size() - 1) {
					sbfimage.append(jsondata);
				} else {
					sbfimage.append(jsondata + ",");
				}
			}

			String images = sbfimage.toString();

			// cut the JSON before its last closing quote and brace so the image list can be appended
			String quest = questionjson.substring(0,
					questionjson.lastIndexOf("}") - 1);
			String indexdata;

			// Only acceptance carries the images; any other status sends an empty questionimages
			// array.
			if (targetStatus == 10) {
				indexdata = quest + "\",\"questionimages\":[" + images + "]";
			} else {
				indexdata = quest + "\",\"questionimages\":[]";
			}
			// The progress dialog opens before the request starts, and onFinish closes it before
			// it parses the reply.
			Progress.onCreateDialog(notice);
			String[] params = { "Question_Handler", indexdata };

			// The call takes the handler name and the assembled body. A null SuccessBean, or a
			// status without "success", shows the failure toast and keeps this screen.
			new CommonQuestionBuss(new Callback<Pair<String, String>>() {
				@Override
				public void onFinish(Pair<String, String> t) {
					Progress.onfinishDialog();
					Gson gson = new Gson();
					SuccessBean bean = gson.fromJson(t.second,
							SuccessBean.class);
					if (bean == null) {
						Toast.makeText(getActivity(), "问题处理失败",
								Toast.LENGTH_SHORT).show();
					} else {
						// The screen moves to Tab_Quality only when the status text contains
						// "success". Any other status, null included, shows a failure message.
						if (bean.getStatus() != null && bean.getStatus().contains("success")) {
							Tab_Quality targetFg = new Tab_Quality();
							Main.switchFg(targetFg);
						} else {
							Toast.makeText(getActivity(), "问题处理失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}, "", true).execute(params);
		}
	}

	/**
	 * Sends a message whose bundle carries the id under "id" to the handler that MG holds under
	 * the name "update".
	 */
	private void removeItem(String ID) {
		Message localMessage = new Message();
		Bundle localBundle = new Bundle();
		localBundle.putString("id", ID);
		localMessage.setData(localBundle);
		MG.getMg().getHandler("update").sendMessage(localMessage);
	}

	/**
	 * Requests the full record. The parameter is the key and the id joined as "questionauditid ,"
	 * plus the id. Any exception thrown while handling the reply, loadView included, is printed
	 * and reported with the datafail toast.
	 */
	private void loadPicList(String ID) {
		String paramt[] = { "Question_GetInfoByAuditId",
				"questionauditid ," + ID };
		new CommonQuestionBuss(
				new Callback<Pair<String, String>>() {
					private List<GetinfoByAuditid.QuestionrectimagesBean> rection;

					@Override
					public void onFinish(Pair<String, String> k) {
						try {
							Gson gson = new Gson();
							auditid = gson.fromJson(k.second,
									GetinfoByAuditid.class);
							if (auditid == null) {
								Toast.makeText(getActivity(),
										R.string.datafail, Toast.LENGTH_SHORT)
										.show();
							} else {
								// layout_1 is hidden when the list is empty or when an entry has
								// null contents. Otherwise the first grid is bound to
								// ImgAdapterComm over the whole list with type "1", once per
								// entry.
								imagesize = auditid.getQuestionimages();
								rection = auditid.getQuestionrectimages();
								if (imagesize.size() > 0) {
									for (int i = 0; i < imagesize.size(); i++) {
										imagesize.get(i).getImagetype();
										String typeone = "1";
										if (imagesize.get(i).getImagecontents() == null) {
											mainView.findViewById(R.id.layout_1).setVisibility(View.GONE);
										} else {
											ImgAdapterComm adapter = new ImgAdapterComm(
													getActivity(),
													auditid.getQuestionimages(),
													typeone);
											adapter.setGridView(
													fixedItemGridView, false);
										}
									}
								} else {
									mainView.findViewById(R.id.layout_1).setVisibility(View.GONE);
								}

								// Type "2" images go to fixedItemGridView2 and type "3" images go
								// to fixedItemGridView3. A type "2" entry with null contents
								// is skipped.
								if (rection != null && rection.size() > 0) {
									for (int i = 0; i < rection.size(); i++) {
										if (rection.get(i).getImagetype()
												.equals("2")) {
											if (rection.get(i)
													.getImagecontents() == null) {
												continue;
											}
											ImgrectAdapter adapter = new ImgrectAdapter(
													getActivity(),
													auditid.getQuestionrectimages(),
													"2");
											adapter.setGridView(
													fixedItemGridView2, false);
										}else{
											// Any rectification entry whose type is not "2", type
											// "3" included, hides layout_2 when it is reached.
											mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);
										}
										if (rection.get(i).getImagetype()
												.equals("3")
												&& rection.get(i)
														.getImagecontents() != null) {
											ImgrectAdapter adapter = new ImgrectAdapter(
													getActivity(),
													auditid.getQuestionrectimages(),
													"3");
											adapter.setGridView(
													fixedItemGridView3, false);
										}
									}
								} else {
									mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);
								}
								// The form is filled only after the grids are bound and only for a
								// non-null record, inside the same try.
								loadView(auditid);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(),
									R.string.datafail, Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, "", true).execute(paramt);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
