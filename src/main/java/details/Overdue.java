/*
 * Shows the details of one audited question and lets the user submit a status change for it.
 * createData reads a WaitThinkBean from the fragment bundle and, when one is present, requests the
 * audit record by its audit id. The response is kept in the auditid field and drawn into the views
 * by loadView; changeStatus and the two dial rows read it later. Each action button opens a
 * confirmation dialog whose positive choice calls changeStatus with a status code, which posts a
 * JSON header plus the record's images and pops the fragment when the server reports success. The
 * required date can be picked through a TimePickerView or through a wheel dialog, and both write
 * yyyy-MM-dd text into the same field.
 */
package details;

import alladapter.ImgAdapter;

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

/**
 * Registers itself as the click listener for the action buttons, the dial rows and the date field,
 * so every such click is routed through the single onClick switch.
 */
public class Overdue extends BaseFragment implements View.OnClickListener {

    public FixedItemGridView fixedItemGridView;
    private EditText edit_isurgentfont;
    private EditText edit_sendpersion;
    private EditText edit_questionno;
    private EditText edit_satetypefont;
    private TextView textview;
    private TextView textView2;
    private EditText edit_questionType;
    private ImageView imageView_1;
    private ImageView imageView_2;
    private ImageView imageView_3;
    private TextView my_recive_tv_tag_two;
    private TextView my_recive_tv_tag;
    private TextView my_recive_tv_3;
    private TextView my_send_tv_tag_two;
    private EditText edit_description;
    private EditText edit_projectInfo;
    private TextView end_tv_end;
    private TextView my_send_tv_end;
    private TextView my_recive_tv_tag_end;
    private TextView end_tv_s_end;
    private TextView end_tv_tags;
    private TextView end_tv_tag;
    /**
     * Item handed in through the bundle under "payadapter"; only its audit id is used here. When
     * it is null no request is made and the summit button gets no listener.
     */
    private WaitThinkBean beans;
    private TextView my_send_tv_tag;
    private TextView my_recive_tv_tag_3;
    private TextView my_send_tv_text;
    private TextView my_recive_tv_tag_text;
    private ExpandableListView mExpandableListView;
    private ExpandableListViewAdapter mExpandableListViewAdapter;
    private TextView chaosongren;
    private EditText edit_opinion;          //意见
    private TextView edit_choolserequireddate;    //要求拆除时间
    /**
     * Audit record parsed from the Question_GetInfoByAuditId response. It stays null until that
     * response arrives, or if it parses to null, and changeStatus and the dial rows check it
     * before use.
     */
    private GetinfoByAuditid auditid;
    private List<GetinfoByAuditid.QuestionimagesBean> imagesize;
    private LinearLayout ll_time;
    private WaitThinkBean paydata;
    //滚轮控件
    TimePickerView pvTime;
    private int IMAGETYPE = 1;

    @Override
    public int getSourseView() {
        return R.layout.details_adjust;
    }

    @Override
    public void createData() {

        // Unchecked cast: the bundle entry under "payadapter" must be a WaitThinkBean or this
        // throws ClassCastException, while a missing entry gives null.
        beans = (WaitThinkBean) getFgBundle().get("payadapter");
        setBack();



        //调取获取审核信息的接口
        if (beans != null) {
            // The callback of this request calls loadView, which writes into views that initView
            // assigns, so the response must be handled only after initView below has run.
            loadPicList(beans.getQuestionauditid());
        }


        initView();

    }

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

        // INVISIBLE hides the submit row but keeps its space in the layout, unlike the GONE used
        // just below, which removes the view from layout.
        mainView.findViewById(R.id.ll_submit).setVisibility(View.INVISIBLE);

        my_send_tv_tag = (TextView) mainView.findViewById(R.id.my_send_tv_tag);
        my_recive_tv_tag_two = (TextView) mainView.findViewById(R.id.my_recive_tv_tag_two);
        my_recive_tv_tag_3 = (TextView) mainView.findViewById(R.id.my_recive_tv_tag_3);

        my_recive_tv_tag_3.setVisibility(View.GONE);


        mExpandableListView = (ExpandableListView) mainView.findViewById(R.id.expandableListView);
        chaosongren = (TextView) mainView.findViewById(R.id.chaosongren);


        mainView.findViewById(R.id.bt_delay_quit).setOnClickListener(this);

        // Returning false leaves the click unconsumed, so the list still performs its default
        // expand or collapse of the tapped group.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView);
        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView2); //拒绝原因的图片
        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView3); //整改完成后的图片


        edit_opinion = (EditText) mainView.findViewById(R.id.edit_opinion);         //意见
        edit_choolserequireddate = (TextView) mainView.findViewById(R.id.edit_choolserequireddate);         //要求拆除时间


        // The summit button is wired only when a bean was passed in; without one, tapping it does
        // nothing.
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
        EditText edit_roomNumber = (EditText) mainView.findViewById(R.id.edit_roomNumber);
        EditText edit_urgency = (EditText) mainView.findViewById(R.id.edit_urgency);
        EditText edit_RectPeopleUserName = (EditText) mainView.findViewById(R.id.edit_RectPeopleUserName);
        EditText edit_CertifierUserName = (EditText) mainView.findViewById(R.id.edit_CertifierUserName);
        edit_projectInfo = (EditText) mainView.findViewById(R.id.edit_ProjectInfo);



        mainView.findViewById(R.id.rl_add).setOnClickListener(this);
        mainView.findViewById(R.id.rl_add2).setOnClickListener(this);
        mainView.findViewById(R.id.bt_delay_transmit).setOnClickListener(this);
        mainView.findViewById(R.id.bt_delay_quits).setOnClickListener(this);

        //滚轮控件
        //时间选择器
        ll_time = (LinearLayout) mainView.findViewById(R.id.ll_time);

        // Shows year, month and day wheels only, and starts at today's date.
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);


        pvTime.setTime(new Date());
        pvTime.setCyclic(false);//不循环
        pvTime.setCancelable(true); //点击屏幕空白处可关闭

        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });

        // A picked date replaces the required-date text in yyyy-MM-dd form, the same form
        // selectTime parses and changeStatus sends with status 4.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {//选中事件回调
                edit_choolserequireddate.setText(getTime(date));
            }


        });

    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone; month and day
     * are zero-padded to two digits and no time part is included.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 适配信息
     *
     * @param bean
     */
    private void loadView(GetinfoByAuditid bean) {
        // Fills the form from the audit record; it runs once per successful response and builds a
        // new audit list adapter each time.
        edit_questionType.setText(bean.getQuestiontypename());
        edit_description.setText(bean.getDescription());

        //要求拆除时间
        edit_choolserequireddate.setFocusable(false);   //设置不可编辑状态
        edit_choolserequireddate.setFocusableInTouchMode(false);
        edit_choolserequireddate.setOnClickListener(this);
        // Removing the key listener, together with turning off focus, stops typing into the field,
        // so the date changes only through a picker; the click listener set above routes taps to
        // selectTime through onClick.
        edit_choolserequireddate.setKeyListener(null);


        textview.setText(bean.getRectpeopleusername());      //整改人
        textView2.setText(bean.getCreateusername());      //发起人
        edit_projectInfo.setText(bean.getPointinfo());

        // Shows the server's required date as received; selectTime preloads its wheels from this
        // text only when it parses as yyyy-MM-dd.
        edit_choolserequireddate.setText(bean.getRequireddate());

        edit_sendpersion.setText(bean.getQuestionstatusfont());
        edit_isurgentfont.setText(bean.getIsurgentfont());
        edit_questionno.setText(bean.getQuestionno());
        edit_satetypefont.setText(bean.getSatetypefont());


        // Groups come from the record's audit list.
        mExpandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), bean.getQuestionaudits());
        mExpandableListView.setAdapter(mExpandableListViewAdapter);


        List<GetinfoByAuditid.QuestionccinfosBean> question = bean.getQuestionccinfos();
        StringBuffer sbp = new StringBuffer();

        // Joins receiver names with commas and no trailing separator: receivers A, B and C give
        // "A,B,C", a single receiver gives just its name, and an empty list leaves the text empty.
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
     * 重新选择时间
     * 根据获取的时间提示修改时间
     */

    private void selectTime() {
        // Defaults to the current date and time when the field holds no valid date.
        Calendar calendar = Calendar.getInstance();
        View timepickerview = LayoutInflater.from(getActivity())
                .inflate(R.layout.select_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = edit_choolserequireddate.getText().toString();
        // Only text matching yyyy-MM-dd moves the calendar; anything else, such as an empty field,
        // keeps today, and a parse failure is printed and also keeps today.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reaches the wheels as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(getActivity())
                .setTitle("选择日期")
                .setView(timepickerview)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Confirm copies the wheel's value into the field as WheelMain returns it;
                        // cancel closes the dialog without any change.
                        edit_choolserequireddate.setText(wheelMain.getTime());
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



    @Override
    public void onClick(View v) {

        // Each action button asks for confirmation first, and only the positive choice calls
        // changeStatus; the negative button with a null listener just closes the dialog. Codes
        // sent: 4 from bt_delay_quit, 10 from bt_delay_summit, 3 from bt_delay_quits and 5 from
        // bt_delay_transmit.
        switch (v.getId()) {
            case R.id.bt_delay_quit:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确定延迟退出吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Status 4 is the only code for which changeStatus sends the text
                                // of the required-date field.
                                changeStatus(4, "正在提交调整确认···");

                            }
                        }).setNegativeButton("取消", null).show();
                break;

            case R.id.bt_delay_summit:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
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

            // The dial actions do nothing until the audit record has loaded.
            case R.id.rl_add:
                if (auditid != null) {
                    MakePhone(auditid.getRectpeopleusercode());
                }
                break;

            case R.id.rl_add2:
                if (auditid != null) {
                    MakePhone(auditid.getCertifierusercode());
                }
                break;

            case R.id.bt_delay_quits:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确定要延期确认吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                changeStatus(3, "正在退回···");// 退回
                            }
                        }).setNegativeButton("取消", null).show();
                break;

            case R.id.bt_delay_transmit:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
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


    /*
   打开拨号界面
     */
    private void MakePhone(String phonenumber) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so it needs
        // no call permission.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel: " + phonenumber));
        startActivity(intent);
    }


    /**
     * @param targetStatus 目标状态
     * @param notice       加载框提示
     */
    private void changeStatus(final int targetStatus, String notice) {
        String statusstr = null;
        // Without a loaded audit record there is no id to send, so the user is told the data
        // failed and nothing is posted.
        if (auditid == null) {
            Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
            return;
        }

        if (targetStatus == 2 && TextUtils.isEmpty(edit_opinion.getText())) {
            Tools.ShowById(R.string.emptyOption);
        } else {

            //准备header数据
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("questionauditid", auditid.getQuestionauditid());
            //只有状态为4时才提交要求时间
            if (targetStatus == 4) {
                String requireddate = edit_choolserequireddate.getText().toString();
                map.put("requireddate", requireddate);
            } else {
                // Other statuses still send the key, with an empty value.
                map.put("requireddate", "");
            }
            statusstr = String.valueOf(targetStatus);
            map.put("status", statusstr);
            map.put("opinion", edit_opinion.getText().toString());
            Gson gson = new Gson();
            String questionjson = gson.toJson(map); //此处获取header的json格式
            //图片信息
            List<GetinfoByAuditid.QuestionimagesBean> image = auditid.getQuestionimages();
            Map<String, Object> mapimage = new HashMap<String, Object>();
            StringBuffer sbfimage = new StringBuffer();
            // mapimage is reused, but each pass overwrites all three keys and serializes at once,
            // so every entry holds only its own image. Entries are joined with commas: two images
            // give "{...},{...}", and no images give an empty string, so the array below is empty.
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

            //把header的json截去结尾后与图片数组拼接
            String quest = questionjson.substring(0, (questionjson.lastIndexOf("}") - 1));
            String indexdata = quest + "\",\"questionimages\":[" + images + "]";
            // The progress dialog opened here is closed first thing in the callback, whatever the
            // response.
            Progress.onCreateDialog(notice);
            String[] params = {
                    "Question_Handler",
                    indexdata         //根据状态区分处理方式
            };

            new CommonQuestionBuss(new Callback<Pair<String, String>>()

            {

                @Override
                public void onFinish(Pair<String, String> t) {
                    Progress.onfinishDialog();
                    Gson gson = new Gson();
                    // A response that parses to null shows a failure toast, and a status
                    // containing "Success" leaves the screen by popping the back stack; any other
                    // status only closes the progress dialog and keeps the form open.
                    SuccessBean bean = gson.fromJson(t.second, SuccessBean.class);
                    if (bean == null) {
                        Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                    } else if (bean.getStatus().contains("Success")) {
                        getFragmentManager().popBackStack();
                    }
                }
            }, "", true).

                    execute(params)

            ;


        }


    }


    private void removeItem(String ID) {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putString("id", ID);
        localMessage.setData(localBundle);
        MG.getMg().getHandler("update").sendMessage(localMessage);
    }



    /**
     * 调取获取审核信息的接口，
     * questionauditid
     */
    private void loadPicList(String ID) {
        // The second entry carries the key and the audit id together in one comma-separated
        // string.
        String[] paramt = {
                "Question_GetInfoByAuditId",
                "questionauditid ," + ID
        };
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> k) {
                Gson gson = new Gson();
                // Overwrites the shared record on every response; a null result leaves auditid
                // null, so the actions that need it keep refusing.
                auditid = gson.fromJson(k.second, GetinfoByAuditid.class);


                if (auditid == null) {
                    Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();

                } else {
                    imagesize = auditid.getQuestionimages();
                    // The grid is bound only when the audit has at least one certification image.
                    if (auditid.getQuestioncertimages() != null && auditid.getQuestioncertimages().size() > 0) {
                        // The raw List cast hands the certification image beans to ImgAdapter
                        // without a compile-time element type check; they are bound into
                        // fixedItemGridView.
                        ImgAdapter adapter = new ImgAdapter(getActivity(), (List) auditid.getQuestioncertimages());
                        adapter.setGridView(fixedItemGridView, false);
                    }

                    //选择适配显示的信息
                    loadView(auditid);

                }
            }

        }, "", true).

                execute(paramt);

    }


}
