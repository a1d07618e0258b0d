/*
 * Shows the details of one question audit in a fragment and lets the user move it to a new status.
 * createData reads a WaitThinkBean from the fragment bundle and uses its audit id to start loading
 * the audit through CommonQuestionBuss, then binds the views in initView. The load callback stores
 * the parsed GetinfoByAuditid in auditid, fills the certification image grid and copies the audit
 * fields into the views. The buttons open a confirm dialog and then call changeStatus with a
 * status code, which sends a hand-built JSON string and pops the back stack on success. The
 * auditid field is state shared by every handler, and the phone and status actions do nothing
 * useful until the load callback has set it.
 */
package details;

import alladapter.ImgAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;

import common.BaseFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import newbean.GetinfoByAuditid;
import newbean.SuccessBean;
import newbean.WaitThinkBean;

import select_time.JudgeDate;
import select_time.ScreenInfo;
import select_time.WheelMain;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import utils.Tools;

import view.FixedItemGridView;

//紧急任务
public class UrgentDetails extends BaseFragment implements View.OnClickListener {

    /**
     * edit_choolserequireddate holds the required date as yyyy-MM-dd text; both date pickers write
     * it, and changeStatus reads it only for status 4.
     */
    private TextView textview, textView2, edit_choolserequireddate;
    private EditText edit_opinion, edit_questionType, edit_description, edit_sendpersion,
            edit_questionno, edit_satetypefont, edit_isurgentfont, edit_projectInfo;

    /**
     * Audit loaded by loadPicList; it stays null until a response parses to a non-null object, and
     * onClick and changeStatus check it before use.
     */
    private GetinfoByAuditid auditid;
    /**
     * Question images of the loaded audit, assigned in the load callback.
     */
    private List<GetinfoByAuditid.QuestionimagesBean> imagesize;
    /**
     * Bean passed in the fragment bundle under "payadapter"; only its question audit id is read.
     */
    private WaitThinkBean beans;
    private ImageView imageView_1, imageView_2, imageView_3;
    private TextView chaosongren;
    private int IMAGETYPE = 1;
    private LinearLayout ll_time;
    /**
     * Year-month-day picker opened from ll_time; its selection is written into
     * edit_choolserequireddate.
     */
    TimePickerView pvTime;
    private TextView my_send_tv_text, my_recive_tv_tag_text, end_tv_tag, end_tv_tags;
    private TextView my_send_tv_end, my_recive_tv_tag_end, end_tv_end, end_tv_s_end;
    private TextView my_send_tv_tag_two, my_recive_tv_tag, my_recive_tv_3;
    private TextView my_send_tv_tag, my_recive_tv_tag_two, my_recive_tv_tag_3;
    /**
     * After initView this refers to the view with id fixedItemGridView3, the last of the three
     * lookups; loadPicList binds the certification images to it.
     */
    public FixedItemGridView fixedItemGridView;
    private WaitThinkBean paydata;
    private ExpandableListView mExpandableListView;
    /**
     * Adapter over the audit's questionaudits list, created in loadView once the data has arrived.
     */
    private ExpandableListViewAdapter mExpandableListViewAdapter;


    /**
     * Returns the layout resource used for this fragment's view.
     */
    @Override
    public int getSourseView() {
        return R.layout.details_urgentdetails;
    }

    /**
     * Reads the bundle and starts the load before initView, so the load callback, which writes to
     * views, depends on initView having bound them by the time it runs.
     */
    @Override
    public void createData() {
        beans = ((WaitThinkBean) getFgBundle().get("payadapter"));//仅仅是为了取paydata里的id
        setBack();
        // Without a bean no request is made, so auditid stays null; the status buttons then show
        // the datafail toast and the phone buttons ignore taps.
        if (null != beans) {
            loadPicList(beans.getQuestionauditid());
        }
        initView();
    }

    //填充页面数据
    private void loadView(GetinfoByAuditid auditids) {

        edit_questionType.setText(auditids.getQuestiontypename());
        edit_description.setText(auditids.getDescription());
        // Removes focus and the key listener so the date cannot be typed; a tap reaches onClick,
        // which opens selectTime instead.
        edit_choolserequireddate.setFocusable(false);
        edit_choolserequireddate.setFocusableInTouchMode(false);
        edit_choolserequireddate.setOnClickListener(this);
        edit_choolserequireddate.setKeyListener(null);
        textview.setText(auditids.getRectpeopleusername());
        textView2.setText(auditids.getCreateusername());
        edit_projectInfo.setText(auditids.getPointinfo());
        edit_choolserequireddate.setText(auditids.getRequireddate());
        edit_sendpersion.setText(auditids.getQuestionstatusfont());
        edit_isurgentfont.setText(auditids.getIsurgentfont());
        edit_questionno.setText(auditids.getQuestionno());
        edit_satetypefont.setText(auditids.getSatetypefont());

        mExpandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), auditids.getQuestionaudits());
        mExpandableListView.setAdapter(mExpandableListViewAdapter);

        // Joins receiver names with commas and no trailing comma: names A, B, C give "A,B,C". The
        // list must be non-null here; an empty list leaves the text empty.
        List<GetinfoByAuditid.QuestionccinfosBean> question = auditids.getQuestionccinfos();
        StringBuffer sbp = new StringBuffer();
        for (int i = 0; i < question.size(); i++) {
            if (i == question.size() - 1) {
                sbp.append(question.get(i).getReceiveusername());
            } else {
                sbp.append(question.get(i).getReceiveusername() + ",");
            }
        }
        chaosongren.setText(sbp.toString());
    }

    /**
     * Looks up all views, attaches click listeners and configures pvTime; loadView relies on the
     * fields set here.
     */
    private void initView() {

        my_send_tv_text = (TextView) mainView.findViewById(R.id.my_send_tv_text);
        my_send_tv_text.setText("loplop");
        my_recive_tv_tag_text = (TextView) mainView.findViewById(R.id.my_recive_tv_tag_text);
        end_tv_tag = (TextView) mainView.findViewById(R.id.end_tv_tag);
        end_tv_tags = (TextView) mainView.findViewById(R.id.end_tv_tags);
        my_send_tv_end = (TextView) mainView.findViewById(R.id.my_send_tv_end);
        my_recive_tv_tag_end = (TextView) mainView.findViewById(R.id.my_recive_tv_tag_end);
        end_tv_end = (TextView) mainView.findViewById(R.id.end_tv_end);
        end_tv_s_end = (TextView) mainView.findViewById(R.id.end_tv_s_end);
        imageView_1 = (ImageView) mainView.findViewById(R.id.imageView_1);
        imageView_2 = (ImageView) mainView.findViewById(R.id.imageView_2);
        imageView_3 = (ImageView) mainView.findViewById(R.id.imageView_3);
        my_send_tv_tag_two = (TextView) mainView.findViewById(R.id.my_send_tv_tag_two);
        my_recive_tv_tag = (TextView) mainView.findViewById(R.id.my_recive_tv_tag);
        my_recive_tv_3 = (TextView) mainView.findViewById(R.id.my_recive_tv_3);
        my_send_tv_tag = (TextView) mainView.findViewById(R.id.my_send_tv_tag);
        my_recive_tv_tag_two = (TextView) mainView.findViewById(R.id.my_recive_tv_tag_two);
        my_recive_tv_tag_3 = (TextView) mainView.findViewById(R.id.my_recive_tv_tag_3);
        my_recive_tv_tag_3.setVisibility(View.GONE);
        mExpandableListView = (ExpandableListView) mainView.findViewById(R.id.expandableListView);
        chaosongren = (TextView) mainView.findViewById(R.id.chaosongren);
        mainView.findViewById(R.id.bt_delay_quit).setOnClickListener(this);
        // Returning false lets the ExpandableListView handle the click itself, so groups still
        // expand and collapse.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView);//整改后图片
        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView2);//整改后图片
        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView3);//整改后图片

        edit_opinion = (EditText) mainView.findViewById(R.id.edit_opinion);
        edit_choolserequireddate = (TextView) mainView.findViewById(R.id.edit_choolserequireddate);

        // bt_delay_summit gets a listener only when a bean was supplied; bt_delay_quit already
        // received this fragment as its listener above.
        if (beans != null) {
            mainView.findViewById(R.id.bt_delay_quit).setOnClickListener(this);
            mainView.findViewById(R.id.bt_delay_summit).setOnClickListener(this);
        }
        mainView.findViewById(R.id.rl_add).setOnClickListener(this);
        mainView.findViewById(R.id.rl_add2).setOnClickListener(this);

        edit_isurgentfont = (EditText) mainView.findViewById(R.id.edit_isurgentfont);
        edit_sendpersion = (EditText) mainView.findViewById(R.id.edit_sendpersion);
        edit_questionno = (EditText) mainView.findViewById(R.id.edit_questionno);
        edit_satetypefont = (EditText) mainView.findViewById(R.id.edit_satetypefont);
        textview = (TextView) mainView.findViewById(R.id.textview);
        textView2 = (TextView) mainView.findViewById(R.id.textview2);
        edit_questionType = (EditText) mainView.findViewById(R.id.edit_questionType);
        edit_description = (EditText) mainView.findViewById(R.id.edit_description);
        EditText text = (EditText) mainView.findViewById(R.id.edit_roomNumber);
        EditText text1 = (EditText) mainView.findViewById(R.id.edit_urgency);
        EditText text2 = (EditText) mainView.findViewById(R.id.edit_RectPeopleUserName);
        EditText text3 = (EditText) mainView.findViewById(R.id.edit_CertifierUserName);
        edit_projectInfo = (EditText) mainView.findViewById(R.id.edit_ProjectInfo);

        mainView.findViewById(R.id.rl_add).setOnClickListener(this);
        mainView.findViewById(R.id.rl_add2).setOnClickListener(this);
        mainView.findViewById(R.id.bt_delay_transmit).setOnClickListener(this);//转发
        mainView.findViewById(R.id.bt_delay_quits).setOnClickListener(this);//退回修改
        ll_time = (LinearLayout) mainView.findViewById(R.id.ll_time);

        //时间选择器
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker opens on today's date, and setCyclic(false) makes its wheels stop at the ends
        // instead of wrapping around.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });

        // The picked Date is formatted by getTime, so the field always gets the same yyyy-MM-dd
        // form that selectTime and changeStatus expect.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                edit_choolserequireddate.setText(UrgentDetails.getTime(date));
            }
        });

    }

    //时间选择器
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 弹出选择时间对话框
     */
    private void selectTime() {
        // The calendar starts at the current time and is moved to the date already in the field
        // only when that text passes the yyyy-MM-dd check, so the wheels open on the shown date or
        // else on today.
        Calendar calendar = Calendar.getInstance();
        View timepickerview = LayoutInflater.from(getActivity()).inflate(
                R.layout.select_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = edit_choolserequireddate.getText().toString();
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed to initDateTimePicker as returned.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(getActivity())
                .setTitle("选择日期")
                .setView(timepickerview)
                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Confirming copies the wheel's formatted time into the field;
                                // cancelling leaves the field unchanged.
                                edit_choolserequireddate.setText(wheelMain.getTime(
                                ));
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
    }

    /**
     * Each status button confirms first and then calls changeStatus with its own code:
     * bt_delay_quit sends 4, bt_delay_summit 10, bt_delay_quits 3 and bt_delay_transmit 5. Tapping
     * the date field opens selectTime, and the two rl_add rows dial a person from the loaded
     * audit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_delay_quit://延期退出
                new AlertDialog.Builder(getActivity()).setTitle("提示:")
                        .setMessage("确定延迟退出吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                changeStatus(4, "正在提交调整确认···");
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.bt_delay_summit://延期确认
                new AlertDialog.Builder(getActivity()).setTitle("提示:")
                        .setMessage("确定要延期确认吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                changeStatus(10, "正在提交···");
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.edit_choolserequireddate:
                selectTime();
                break;
            case R.id.rl_add://图标
                // Both phone rows need the loaded audit for the user code; before it arrives the
                // tap does nothing.
                if (auditid != null) {
                    MakePhone(auditid.getRectpeopleusercode());
                }
                break;
            case R.id.rl_add2:
                if (auditid != null) {
                    MakePhone(auditid.getCertifierusercode());
                }
                break;

            case R.id.bt_delay_quits: {
                new AlertDialog.Builder(getActivity()).setTitle("提示:")
                        .setMessage("确定要延期确认吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                changeStatus(3, "正在退回···");
                            }
                        }).setNegativeButton("取消", null).show();

                break;
            }
            case R.id.bt_delay_transmit: {
                new AlertDialog.Builder(getActivity()).setTitle("提示:")
                        .setMessage("确定要延期确认吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                changeStatus(5, "正在提交···");
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            }
        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so it
     * needs no call permission.
     */
    private void MakePhone(String phonenumber) {

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_DIAL);

        intent.setData(Uri.parse("tel: " + phonenumber));

        startActivity(intent);
    }


    /**
     * Stops with the datafail toast when no audit is loaded. Otherwise it builds the request body
     * from the audit id, required date, status, opinion and the audit's question images, shows a
     * progress dialog, sends the request, and on a success status pops this fragment off the back
     * stack.
     */
    private void changeStatus(int targetStatus, String notice) {
        if (auditid == null) {
            Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only status 2 demands an opinion; with an empty one a message is shown and nothing is
        // sent.
        if (targetStatus == 2 && TextUtils.isEmpty(edit_opinion.getText())) {
            Tools.ShowById(R.string.emptyOption);

        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("questionauditid", auditid.getQuestionauditid());//问题审核ID

            // Only status 4 sends the chosen date; every other code sends an empty requireddate.
            if (targetStatus == 4) {
                String requireddate = edit_choolserequireddate.getText().toString();
                map.put("requireddate", requireddate);

            } else {
                map.put("requireddate", "");
            }
            // The status goes in as a string, so Gson writes it quoted, e.g. "4".
            String stat = String.valueOf(targetStatus);
            map.put("status", stat);
            map.put("opinion", edit_opinion.getText().toString());

            Gson gson = new Gson();
            String questionjson = gson.toJson(map);
            List<GetinfoByAuditid.QuestionimagesBean> image = auditid.getQuestionimages();

            // One map is reused for every image; each pass overwrites the same three keys, so each
            // serialized object holds only the current image. Two images give {...},{...}, and an
            // empty list gives an empty string, which becomes [] below.
            Map<String, Object> mapimage = new HashMap<>();

            StringBuffer sbfimage = new StringBuffer();
            for (int i = 0; i < image.size(); i++) {
                mapimage.put("imagecontents", image.get(i).getImagecontents());
                mapimage.put("imagecontenttype", image.get(i).getImagecontenttype());
                mapimage.put("imagetype", image.get(i).getImagetype());
                Gson question_gson = new Gson();
                String jsondata = question_gson.toJson(mapimage).toString();
                if (i == image.size() - 1) {
                    sbfimage.append(jsondata);
                } else {
                    sbfimage.append(jsondata + ",");
                }

            }
            String images = sbfimage.toString();
            // Cuts the Gson output just before its last "}", dropping that brace and the quote
            // closing the last value. This only holds while whichever entry the HashMap writes
            // last is a string. Example: {"status":"4","opinion":"ok"} becomes
            // {"status":"4","opinion":"ok
            String quest = questionjson.substring(0, questionjson.lastIndexOf("}") - 1);

            // Reopens the cut-off last value with a quote and appends the image array:
            // {"status":"4","opinion":"ok plus this gives
            // {"status":"4","opinion":"ok","questionimages":[{...}] as the string that is sent.
            String indexdata = quest + "\",\"questionimages\":[" + images + "]";
            // The progress dialog is closed in onFinish, whatever the response holds.
            Progress.onCreateDialog(notice);
            // The first parameter names the server call and the second carries the JSON text built
            // above.
            String[] params = {"Question_Handler", indexdata};
            new CommonQuestionBuss(new Callback<Pair<String, String>>() {

                @Override
                public void onFinish(Pair<String, String> t) {
                    Progress.onfinishDialog();
                    Gson gson = new Gson();
                    // A response that parses to null shows a failure toast; a status containing
                    // "Success" returns to the previous fragment; any other status leaves the
                    // screen open with no message.
                    SuccessBean bean = gson.fromJson(t.second, SuccessBean.class);
                    if (bean == null) {
                        Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                    } else if (bean.getStatus().contains("Success")) {
                        getFragmentManager().popBackStack();
                    }
                }
            }, "", true).execute(params);

        }
    }

    /**
     * Builds a Message whose bundle carries the given id under "id" and sends it to the handler
     * that MG.getMg() returns for the name "update".
     */
    private void removeItem(String ID) {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putString("id", ID);
        localMessage.setData(localBundle);
        MG.getMg().getHandler("update").sendMessage(localMessage);
    }

    /**
     * Requests the audit by id; the second parameter joins the key and the id with a space and
     * comma, e.g. id 17 gives "questionauditid ,17".
     */
    private void loadPicList(String ID) {
        String[] paramt = {"Question_GetInfoByAuditId", "questionauditid ," + ID};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> k) {
                Gson gson = new Gson();
                // The field is assigned before the null check, so a response that parses to null
                // also clears any audit loaded earlier.
                auditid = gson.fromJson(k.second, GetinfoByAuditid.class);
                if (auditid == null) {
                    Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
                } else {

                    imagesize = auditid.getQuestionimages();
                    // The grid is bound only when the audit has at least one certification image.
                    if (auditid.getQuestioncertimages() != null && auditid.getQuestioncertimages().size() > 0) {

                        ImgAdapter adapter = new ImgAdapter(getActivity(), auditid.getQuestioncertimages());
                        adapter.setGridView(fixedItemGridView, false);
                    }
                    // loadView writes to views bound in initView, so it needs initView to have run
                    // before this callback.
                    loadView(auditid);
                }
            }
        }, "", true).execute(paramt);

    }
}
