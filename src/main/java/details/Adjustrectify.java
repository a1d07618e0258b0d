/*
 * Shows one question audit record and lets the user send a date-adjustment decision for it.
 * createData reads a WaitThinkBean from the fragment bundle, binds views in initView and requests
 * the full record through CommonQuestionBuss. The reply is parsed into the auditid field, decides
 * which image sections stay visible, and then loadView fills the form. Every click handler first
 * requires auditid to be loaded. Both confirm dialogs call changeStatus, which posts a JSON
 * payload to Question_Handler and switches the main screen to Tab_Quality when the reply status
 * contains "success".
 */
package details;

import allactivity.AdjustViewActivity;

import alladapter.ImgAdapter;
import alladapter.ImgAdapterComm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.gson.JsonSyntaxException;

import fragmenthome.SendIconFragment;
import fragmenthome.Tab_Quality;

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

/**
 * Implements View.OnClickListener, so one onClick serves the buttons, contact rows and date field
 * registered in initView and loadView.
 */
public class Adjustrectify extends SendIconFragment implements View.OnClickListener {
    private ImageView imageView_1, imageView_2, imageView_3;
    private ExpandableListView mExpandableListView;
    private TextView my_recive_tv_tag, my_recive_tv_3, my_recive_tv_tag_two, my_recive_tv_tag_3, chaosongren;
    private Button bt_delay_quit, bt_delay_quits, bt_delay_transmit, bt_delay_summit;
    private TextView my_recive_tv_tag_text, my_send_tv_text, my_send_tv_end, my_send_tv_tag, my_send_tv_tag_two, my_recive_tv_tag_end;
    private TextView end_tv_tag, end_tv_tags, end_tv_end, end_tv_s_end, edit_choolserequireddate;


    /**
     * Day-granularity picker opened from ll_time; its selection is written into
     * edit_choolserequireddate in yyyy-MM-dd form.
     */
    TimePickerView pvTime;
    private ExpandableListViewAdapter mExpandableListViewAdapter;


    /**
     * Row passed in under the bundle key "payadapter"; only its question audit id is used, to
     * request the full record.
     */
    private WaitThinkBean beans;
    /**
     * Full record parsed from the server reply. It stays null until that reply arrives, and after
     * a parse failure, and onClick refuses every action while it is null.
     */
    private GetinfoByAuditid auditid;

    private EditText edit_isurgentfont, edit_sendpersion, edit_questionno,
            edit_satetypefont, edit_questionType, edit_description, edit_opinion,
            edit_projectInfo;
    private TextView tv_imager;
    private LinearLayout ll_time;
    private WaitThinkBean paydata;
    private TextView textview, textView2;
    /**
     * Image list from the loaded record, scanned by type to decide which image sections stay
     * visible.
     */
    private List<GetinfoByAuditid.QuestionimagesBean> imagesize;
    private int IMAGETYPE = 1;

    @Override
    public int getSourseView() {
        return R.layout.rectify_adjust;
    }

    @Override
    public void createData() {
        // A null value here skips the record request entirely, which leaves auditid null for the
        // life of the screen.
        beans = (WaitThinkBean) getFgBundle().get("payadapter");
        setBack();
        if (beans != null) {
            // The reply handler calls loadView, which writes into views found by initView, so
            // those views must be bound by the time the reply is handled.
            loadPicList(beans.getQuestionauditid());
        }

        initView();
    }

    private void initView() {
        my_send_tv_text = (TextView) mainView.findViewById(R.id.my_send_tv_text);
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
        mExpandableListView = (ExpandableListView) mainView.findViewById(R.id.expandableListView);
        chaosongren = (TextView) mainView.findViewById(R.id.chaosongren);
        mainView.findViewById(R.id.bt_delay_quit).setOnClickListener(this);

        // Returning false leaves group clicks to the list's default expand and collapse handling.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        edit_opinion = (EditText) mainView.findViewById(R.id.edit_opinion);
        edit_choolserequireddate = (TextView) mainView.findViewById(R.id.edit_choolserequireddate);
        bt_delay_quit = (Button) mainView.findViewById(R.id.bt_delay_quit);
        bt_delay_quit.setOnClickListener(this);
        bt_delay_quits = (Button) mainView.findViewById(R.id.bt_delay_quits);
        bt_delay_quits.setOnClickListener(this);
        mainView.findViewById(R.id.rl_add).setOnClickListener(this);
        mainView.findViewById(R.id.rl_add2).setOnClickListener(this);

        edit_isurgentfont = (EditText) mainView.findViewById(R.id.edit_isurgentfont);
        edit_sendpersion = (EditText) mainView.findViewById(R.id.edit_sendpersion);
        edit_questionno = (EditText) mainView.findViewById(R.id.edit_questionno);
        edit_satetypefont = (EditText) mainView.findViewById(R.id.edit_satetypefont);
        textview = (TextView) mainView.findViewById(R.id.textview);
        textView2= (TextView) mainView.findViewById(R.id.textview2);
        edit_questionType = (EditText) mainView.findViewById(R.id.edit_questionType);
        edit_description = (EditText) mainView.findViewById(R.id.edit_description);
        EditText text=(EditText)mainView.findViewById(R.id.edit_roomNumber);
        EditText text1=(EditText)mainView.findViewById(R.id.edit_urgency);
        EditText text2=(EditText)mainView.findViewById(R.id.edit_RectPeopleUserName);
        EditText text3=(EditText)mainView.findViewById(R.id.edit_CertifierUserName);
        edit_projectInfo = (EditText) mainView.findViewById(R.id.edit_ProjectInfo);
        mainView.findViewById(R.id.rl_add).setOnClickListener(this);
        mainView.findViewById(R.id.rl_add2).setOnClickListener(this);
        ll_time = (LinearLayout) mainView.findViewById(R.id.ll_time);

        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);//控制时间范围
        // Opens on today's date; with cyclic off, the wheels stop at their ends instead of
        // wrapping around.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // Taps on the ll_time row open this picker, while taps on the date field itself open the
        // dialog from selectTime; both write to the same field.
        ll_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                edit_choolserequireddate.setText(getTime(date));
            }
        });

        // The grids are found here so that loadPicList's reply can attach image adapters to them.
        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItem1);
        fixedItemGridView2 = (FixedItemGridView) mainView.findViewById(R.id.fixedItem2);
        fixedItemGridView3 = (FixedItemGridView) mainView.findViewById(R.id.fixedItem3);
        loadAdapter_change();
        loadAdapter_changetwo();
        loadAdapter_changethree();
        tv_imager = (TextView) mainView.findViewById(R.id.tv_imager);
        tv_imager.setOnClickListener(this);
    }

    /**
     * Uses the same yyyy-MM-dd pattern that selectTime parses and that onClick compares with the
     * server's required date, so these must stay in step.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Fills the form from the loaded record; called only from loadPicList's reply handler after
     * auditid is set.
     */
    private void loadView(GetinfoByAuditid bean) {
        edit_questionType.setText(bean.getQuestiontypename());
        edit_description.setText(bean.getDescription());


        // Making the field non-focusable and removing its key listener stops keyboard input, so a
        // tap reaches onClick and opens selectTime instead.
        edit_choolserequireddate.setFocusable(false);
        edit_choolserequireddate.setFocusableInTouchMode(false);
        edit_choolserequireddate.setOnClickListener(this);
        edit_choolserequireddate.setKeyListener(null);

        textview.setText(bean.getRectpeopleusername());
        textView2.setText(bean.getCertifierusername());
        edit_projectInfo.setText(bean.getPointinfo());
        // Seeds the date field with the server's required date; the confirm action later refuses
        // to submit while the field still equals this value.
        edit_choolserequireddate.setText(bean.getRequireddate());
        edit_sendpersion.setText(bean.getQuestionstatusfont());
        edit_isurgentfont.setText(bean.getIsurgentfont());
        edit_questionno.setText("");
        edit_satetypefont.setText(bean.getSatetypefont());
        //questionaudits审核信息

        mExpandableListViewAdapter = new ExpandableListViewAdapter(
                getActivity(),
                bean.getQuestionaudits()
        );

        mExpandableListView.setAdapter(mExpandableListViewAdapter);
        //抄送人

        List<GetinfoByAuditid.QuestionccinfosBean> question = bean.getQuestionccinfos();
        // Joins receiver names with commas and no trailing comma. Names A, B, C give "A,B,C", a
        // single name gives just that name, and an empty list leaves the text empty.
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
        my_send_tv_end.setText(bean.getCreatetime());
        // Hides the later step markers and icons, so only the first step's text and time remain
        // shown.
        my_send_tv_tag.setVisibility(View.INVISIBLE);
        my_recive_tv_tag.setVisibility(View.INVISIBLE);
        my_recive_tv_3.setVisibility(View.INVISIBLE);
        imageView_1.setVisibility(View.INVISIBLE);
        imageView_2.setVisibility(View.INVISIBLE);
        imageView_3.setVisibility(View.INVISIBLE);
    }

    /**
     * Dialog date picker opened from the date field. It starts from the date already in the field
     * when that text parses as yyyy-MM-dd, otherwise from the current date, and on confirm writes
     * wheelMain.getTime() back into the field.
     */
    private void selectTime() {
        Calendar calendar = Calendar.getInstance();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View timepickerview = inflater.inflate(R.layout.select_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = edit_choolserequireddate.getText().toString();

        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                // If parsing still fails, the exception is only printed and the calendar keeps the
                // current date.
                e.printStackTrace();
            }

        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is passed on as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(getActivity())
                .setTitle("选择日期")
                .setView(timepickerview)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edit_choolserequireddate.setText(wheelMain.getTime());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The cancel listener is empty; the dialog still closes and the field keeps
                    // its text.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // Until loadPicList has parsed a record, every click only shows the data-failure message,
        // because each branch reads auditid.
        if (auditid == null) {
            Tools.ShowById(R.string.datafail);
            return;
        }
        switch (v.getId()) {
            case R.id.bt_delay_quit://延期确认
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确定延期确认吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed before the check, so it closes whether
                                // or not the submission goes ahead.
                                dialog.dismiss();
                                // Submits only when the picked date differs from the server's
                                // required date. The two are compared as plain strings, so an
                                // unchanged date shows the emptyOption_time message, and the same
                                // date written in another format counts as changed.
                                if (edit_choolserequireddate.getText().toString().equals(auditid.getRequireddate())) {
                                    Tools.ShowById(R.string.emptyOption_time);
                                } else {
                                    changeStatus(2, "正在提交调整确认···");
                                }
                            }
                        }).setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.tv_imager:
                // Hands the record's image coordinates and project room id to AdjustViewActivity.
                Intent image=new Intent(getActivity(), AdjustViewActivity.class);
                image.putExtra("imagex",auditid.getImagex());
                image.putExtra("imagey",auditid.getImagey());
                image.putExtra("imageid",auditid.getProjectroomid());
                getActivity().startActivity(image);
                break;
            case R.id.edit_choolserequireddate://调整要求完成时间
                selectTime();
                break;
            case R.id.rl_add://整改人
                // Passes the person's user code from the record as the number to dial.
                MakePhone(auditid.getRectpeopleusercode());
                break;
            case R.id.rl_add2://审核人
                MakePhone(auditid.getCertifierusercode());
                break;
            case R.id.bt_delay_quits://退回
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确定要延期退回吗吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The return action requires a non-empty opinion.
                                // TextUtils.isEmpty treats null and zero-length text as empty, so
                                // text made only of spaces passes.
                                if (TextUtils.isEmpty(edit_opinion.getText())) {
                                    Tools.ShowById(R.string.emptyOption);
                                } else {
                                    // Uses the same status value 2 as the confirm action, so
                                    // changeStatus also puts the date field's text into this
                                    // request.
                                    changeStatus(2, "正在退回···");
                                }
                            }
                        }).setNegativeButton("取消", null)
                        .show();

                break;
            default:
                break;

        }
    }

    /**
     * The DIAL action opens the dialer with the number filled in and leaves placing the call to
     * the user, so it needs no call permission.
     */
    private void MakePhone(String phonenumber) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel: " + phonenumber));
        startActivity(intent);
    }

    /**
     * Builds the request from the loaded audit id, the target status and the typed opinion, then
     * leaves for the quality tab on success.
     */
    private void changeStatus(int targetStatus, String notice) {
        String date = auditid.getRequireddate();
        Map<String, Object> map = new HashMap<>();
        map.put("questionauditid", auditid.getQuestionauditid());
        // Only status 2 carries the date from the field; any other status sends an empty
        // requireddate. Both callers pass 2.
        if (targetStatus == 2) {
            String requireddate1 = edit_choolserequireddate.getText().toString();
            map.put("requireddate", requireddate1);
        } else {
            map.put("requireddate", "");
        }
        String stat = String.valueOf(targetStatus);

        // The status is sent as a string, so 2 becomes "2".
        map.put("status", stat);
        map.put("opinion", edit_opinion.getText().toString());
        Gson gson = new Gson();
        // Gson writes the keys in the HashMap's iteration order, so which value ends up last, and
        // is therefore trimmed by the cut below, depends on that order.
        String questionjson = gson.toJson(map);
        List<GetinfoByAuditid.QuestionimagesBean> questionimages = auditid.getQuestionimages();
        Map picInfo = new HashMap();
        StringBuffer filePath = new StringBuffer();
        // Cuts the JSON just before the character preceding the last '}' and re-adds a quote, so
        // it only fits when the last serialized value is a string. For {"k":"v"} the append
        // yields {"k":"v","questionimages":[], which CommonQuestionBuss closes.
        String quest = questionjson.substring(0, questionjson.lastIndexOf("}") - 1);
        String indexdata = quest + "\",\"questionimages\":[]";

        // The progress dialog opened here is closed first thing in onFinish, before parsing, so a
        // reply that fails to parse still closes it.
        Progress.onCreateDialog(notice);

        // The first element names the server handler and the second carries the JSON text; both go
        // to CommonQuestionBuss.execute.
        String[] params = {"Question_Handler", indexdata};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {
                Progress.onfinishDialog();
                try {
                    //更新相关数据，关闭当前界面
                    Gson gson = new Gson();
                    // A body that is not valid JSON throws here and lands in the catch, which only
                    // prints the trace, so no failure toast appears in that case.
                    SuccessBean bean = gson.fromJson(result.second, SuccessBean.class);

                    if (bean == null) {
                        Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                    } else {

                        // Only a status containing "success" leaves this screen; any other reply,
                        // including a null status, keeps it open with a failure message.
                        if (bean.getStatus() != null && bean.getStatus().contains("success")) {
                            // A new Tab_Quality instance is handed to Main.switchFg on each
                            // successful reply.
                            Tab_Quality targetFg = new Tab_Quality();
                            Main.switchFg(targetFg);
                        } else {
                            Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

                , "", true).execute(params);
    }


    /**
     * Puts the id under the key "id" in a Message's data bundle and sends it to the Handler
     * returned for the key "update".
     */
    private void removeItem(String ID) {
        // 通知列表页移除该条记录
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putString("id", ID);
        localMessage.setData(localBundle);
        MG.getMg().getHandler("update").sendMessage(localMessage);
    }

    private void loadPicList(String ID) {
        // The second parameter is the text "questionauditid ," followed by the id; for example, id
        // 57 gives "questionauditid ,57".
        String[] paramt = {"Question_GetInfoByAuditId", "questionauditid ," + ID};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {
                Gson gson = new Gson();
                try {
                    // A malformed body leaves auditid null instead of throwing, so the null branch
                    // below handles it the same way as a null parse result.
                    auditid = gson.fromJson(result.second, GetinfoByAuditid.class);
                } catch (JsonSyntaxException e) {
                    auditid = null;
                }
                if (auditid == null) {
                    // In this branch loadView is skipped, so the form stays blank and the null
                    // check in onClick keeps blocking every action.
                    Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
                } else {

                    imagesize = auditid.getQuestionimages();
                    if (imagesize.size() > 0) {
                        // hasCert records whether a type "2" entry with contents has been seen.
                        // With types "1" and then "2" with contents, layout_2 is hidden at the
                        // first entry and shown at the second; with "2" with contents and then
                        // "1", it is shown and stays shown.
                        boolean hasCert = false;
                        for (int i = 0; i < imagesize.size(); i++) {
                            String imagetype = imagesize.get(i).getImagetype();
                            if (imagesize.get(i).getImagetype().equals("1")) {
                                if (imagesize.get(i).getImagecontents() == null) {
                                    mainView.findViewById(R.id.layout_1).setVisibility(View.GONE);
                                } else {
                                    // For each type "1" entry that has contents, a new adapter
                                    // over the whole image list, with "1" as its type argument, is
                                    // attached to the first grid.
                                    ImgAdapterComm adapter = new ImgAdapterComm(
                                            getActivity(),
                                            auditid.getQuestionimages(),"1"
                                    );
                                    adapter.setGridView(fixedItemGridView, false);
                                }
                            }
                            // An entry of type "2" with null contents hides layout_2 unless a
                            // type "2" image has already been shown.
                            if (imagesize.get(i).getImagetype().equals("2")) {
                                if (imagesize.get(i).getImagecontents() == null) {
                                    if (!hasCert) {
                                        mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);
                                    }
                                } else {
                                    hasCert = true;
                                    mainView.findViewById(R.id.layout_2).setVisibility(View.VISIBLE);
                                    ImgAdapter adapter = new ImgAdapter(
                                            getActivity(),
                                            auditid.getQuestioncertimages());
                                    adapter.setGridView(fixedItemGridView2, false);
                                }
                            } else {
                                // Runs for every entry not of type "2"; layout_2 is hidden only
                                // while no type "2" image has been shown, and a later one shows it.
                                if (!hasCert) {
                                    mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);
                                }
                            }

                            // Type "3" entries with contents fill the third grid from
                            // getQuestioncertimages, the same list the type "2" branch uses.
                            if (imagesize.get(i).getImagetype().equals("3")
                                    && imagesize.get(i).getImagecontents() != null) {
                                ImgAdapter adapter = new ImgAdapter(
                                        getActivity(),
                                        auditid.getQuestioncertimages());
                                adapter.setGridView(fixedItemGridView3, false);
                            }
                        }
                    } else {
                        // With no images all three sections are hidden; when images exist,
                        // layout_3 is never hidden by this method.
                        mainView.findViewById(R.id.layout_1).setVisibility(View.GONE);
                        mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);
                        mainView.findViewById(R.id.layout_3).setVisibility(View.GONE);
                    }
                    // loadView runs after the image sections are set, for any non-null record,
                    // whether or not it has images.
                    loadView(auditid);
                }
            }
        }
                , "", true).execute(paramt);
    }

    /**
     * Adds nothing beyond the base class's onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


}
