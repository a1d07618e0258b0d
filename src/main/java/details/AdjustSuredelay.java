/*
 * A detail screen for one question audit: it loads the audit record from the server, fills a
 * read-only form, and lets the user send the question back or close it. createData passes the id
 * from the bundle to loadPicList. Its callback stores the parsed record in auditid, sorts the
 * record's images into three grids, and calls loadView to fill the text fields, the copy list, the
 * audit history and the fixed progress labels. The two action buttons go through a confirm dialog
 * into changeStatus. It sends the status, the opinion and the picked photos as JSON, then switches
 * to Tab_Quality when the reply's status contains "success". Every action that needs the record
 * first checks auditid, which stays null until the load succeeds.
 */
package details;

import allactivity.AdjustViewActivity;

import alladapter.ImgAdapter;
import alladapter.ImgAdapterComm;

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

/**
 * 功能描述：延期整改审核
 **/
public class AdjustSuredelay extends SendIconFragment implements View.OnClickListener {
    private LinearLayout ll_time;
    private TextView tv_imager;
    private Button bt_delay_transmit;
    private EditText edit_sendpersion;
    private EditText edit_isurgentfont;
    private EditText edit_opinion;
    private EditText edit_satetypefont;
    private EditText edit_questionno;
    private TextView textview;
    private TextView textView2;
    private EditText edit_questionType;
    private EditText edit_description;
    private Button bt_delay_quit;
    private Button bt_delay_quits;
    private Button bt_delay_summit;
    private TextView edit_choolserequireddate;
    /**
     * Sent as the "imagetype" string ("1") on every photo that changeStatus attaches.
     */
    private int IMAGETYPE = 1;
    /**
     * Holds the base64 text of the most recently encoded photo; each loop pass in changeStatus
     * overwrites it.
     */
    private String bast64text;
    /**
     * JSON for the most recently serialised image entry; rewritten for each image in changeStatus.
     */
    private String questionjsons;
    /**
     * The question images of the loaded record. An empty list hides layout_1.
     */
    private List<GetinfoByAuditid.QuestionimagesBean> imagesize;
    private EditText edit_projectInfo;
    /**
     * Year-month-day picker opened from ll_time; the picked day goes into the required-date field
     * as yyyy-MM-dd.
     */
    TimePickerView pvTime;

    @Override
    public int getSourseView() {
        return R.layout.delay_adjust;
    }

    /**
     * Reads the WaitThinkBean passed under "payadapter" and starts the load before initView runs.
     * The load callback writes to views that initView looks up, so it must arrive after initView.
     * When no bean is passed, nothing loads, auditid stays null, and every action that needs the
     * record does nothing or shows the datafail toast.
     */
    @Override
    public void createData() {
        beans = ((WaitThinkBean) getFgBundle().get("payadapter"));
        setBack();
        if (beans != null) {
            loadPicList(beans.getQuestionauditid());
        }
        initView();
    }

    /**
     * Progress-timeline views; loadView gives them fixed labels and hides the tags and the three
     * images.
     */
    private TextView my_recive_tv_3;
    private TextView my_recive_tv_tag_3;
    private TextView my_send_tv_tag_two;
    private TextView my_recive_tv_tag_two;
    private TextView my_recive_tv_tag;
    private TextView my_send_tv_tag;
    private TextView my_recive_tv_tag_end;
    private TextView my_send_tv_end;
    private TextView my_recive_tv_tag_text;
    private TextView my_send_tv_text;
    private TextView end_tv_tag;
    private TextView end_tv_s_end;
    private TextView end_tv_tags;
    private TextView end_tv_end;
    private ImageView imageView_1;
    private ImageView imageView_2;
    private ImageView imageView_3;

    private ExpandableListView mExpandableListView;
    /**
     * Built in loadView from the record's audit list, so the history list stays empty until the
     * load succeeds.
     */
    private ExpandableListViewAdapter mExpandableListViewAdapter;

    /**
     * Looks up every view, wires the clicks to onClick, and sets up the date picker and the three
     * image grids. It must run before the load callback, which fills these views.
     */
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
        // Returning false leaves the click unhandled, so the list keeps its default
        // expand-and-collapse behaviour for the group.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;//弹出子列表
            }
        });
        mainView.findViewById(R.id.ll_opinion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        ll_time = (LinearLayout) mainView.findViewById(R.id.ll_time);
        // The picker starts on the current day, with wheels that stop at their ends rather than
        // wrap, and can be dismissed without choosing.
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });
        // The chosen day replaces whatever the field held, including the required date the server
        // sent.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                edit_choolserequireddate.setText(getTime(date));
            }
        });

        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItem1);
        fixedItemGridView2 = (FixedItemGridView) mainView.findViewById(R.id.fixedItem2);
        fixedItemGridView3 = (FixedItemGridView) mainView.findViewById(R.id.fixedItem3);
        // The grids are set up here and filled again by the load callback once the record arrives.
        loadAdapter_change();
        loadAdapter_changetwo();
        loadAdapter_changethree();
        tv_imager = (TextView) mainView.findViewById(R.id.tv_imager);
        tv_imager.setOnClickListener(this);
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens. A new
     * formatter is made on each call, so no formatter instance is shared between callers.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Shows the names of the users copied on the question, joined by commas.
     */
    private TextView chaosongren;

    //加载详情，数据填充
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

        mExpandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), bean.getQuestionaudits());
        mExpandableListView.setAdapter(mExpandableListViewAdapter);
        List<GetinfoByAuditid.QuestionccinfosBean> question = bean.getQuestionccinfos();
        // Joins receiver names with a comma between entries and none at the end: names A, B and C
        // give "A,B,C", and an empty list gives "". A null list throws here, and the load
        // callback's catch turns that into the datafail toast.
        StringBuffer sbp = new StringBuffer();
        for (int i = 0; i < question.size(); i++) {
            if (i == question.size() - 1) {
                sbp.append(question.get(i).getReceiveusername());
            } else {
                sbp.append(question.get(i).getReceiveusername() + ",");
            }
        }
        chaosongren.setText(sbp.toString());
        auditid.getQuestioncertimages();
        chaosongren.setText(sbp.toString());
        // The timeline labels are fixed strings and do not depend on the record's status; only the
        // send time comes from the record.
        my_send_tv_text.setText("已送达");
        my_send_tv_end.setText(bean.getCreatetime());
        my_send_tv_tag.setVisibility(View.INVISIBLE);
        my_recive_tv_tag.setVisibility(View.INVISIBLE);
        my_recive_tv_3.setVisibility(View.INVISIBLE);
        imageView_1.setVisibility(View.INVISIBLE);
        imageView_2.setVisibility(View.INVISIBLE);
        imageView_3.setVisibility(View.INVISIBLE);
        my_recive_tv_tag_end.setText("待整改");
        end_tv_s_end.setText("已关闭");
        end_tv_tag.setText("待验收");
    }

    //选择日期（旧）
    private void selectTime() {
        Calendar calendar = Calendar.getInstance();//获取当前日期
        View timepickerview = LayoutInflater.from(getActivity()).inflate(R.layout.select_timepicker,
                null);
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = edit_choolserequireddate.getText().toString();
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 为解析给定字符串的正规化文本时间格式设置绑定指定日期/时间模式
                calendar.setTime(dateFormat.parse(time));// 将给定的日期数转换为Date类
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);//获的年份
        // Calendar.MONTH counts from zero and is passed to the wheel unchanged.
        int month = calendar.get(Calendar.MONTH);//获得月份
        int day = calendar.get(Calendar.DATE);//获得日期
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(getActivity())
                .setTitle("选择日期")
                .setView(timepickerview)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button writes the wheel's time back; cancelling leaves
                        // the field as it was.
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
            // Send back. After confirmation it calls changeStatus with 2, which refuses to submit
            // while the opinion is empty.
            case R.id.bt_delay_quit:
                //退回整改
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确认退回整改？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                changeStatus(2, "正在退回···");
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
            // Opens AdjustViewActivity with the record's image coordinates and room id.
            case R.id.tv_imager:
                if (auditid == null) break;
                Intent image = new Intent(getActivity(), AdjustViewActivity.class);
                image.putExtra("imagex", auditid.getImagex());
                image.putExtra("imagey", auditid.getImagey());
                image.putExtra("imageid", auditid.getProjectroomid());
                getActivity().startActivity(image);
                break;
            case R.id.edit_choolserequireddate:
                selectTime();
                break;
            // Dials the person responsible for the fix, using the code the record gives for that
            // user.
            case R.id.rl_add:
                if (auditid == null) break;
                MakePhone(auditid.getRectpeopleusercode());
                break;
            // Dials the certifier, using the certifier code from the record.
            case R.id.rl_add2:
                if (auditid == null) break;
                MakePhone(auditid.getCertifierusercode());
                break;
            // Close. After confirmation it calls changeStatus with 10; no opinion is required.
            case R.id.bt_delay_quits:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确认关闭问题吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                changeStatus(10, "正在关闭问题···");
                            }
                        })
                        .setNegativeButton("取消", null).show();

                break;
            default:
                break;
        }
    }

    // 拨号： 调用系统的拨号服务实现电话拨打功能
    private void MakePhone(String phonenumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel: " + phonenumber));
        startActivity(intent);
    }

    /**
     * Set only by the load callback. It is the shared state that every action and changeStatus
     * check before use.
     */
    private GetinfoByAuditid auditid;
    private WaitThinkBean beans;
    private WaitThinkBean paydata;

    /**
     * Builds and posts the status change. It shows the datafail toast if the record is not loaded,
     * and for status 2 it stops with an empty-opinion message when no opinion is typed. Only
     * status 4 sends the chosen required date; for 2 and 10 the date is sent as an empty string.
     * The notice text is shown in the progress dialog while the request runs.
     */
    private void changeStatus(int targetStatus, final String notice) {
        if (auditid == null) {
            Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
            return;
        }
        String CLYJ = edit_opinion.getText().toString();
        if (targetStatus == 2 && TextUtils.isEmpty(edit_opinion.getText().toString())) {
            Tools.ShowById(R.string.emptyOption);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("questionauditid", auditid.getQuestionauditid());
        if (targetStatus == 4) {
            String requireddate = edit_choolserequireddate.getText().toString();
            map.put("requireddate", requireddate);
        } else {
            map.put("requireddate", "");
        }
        String stat = String.valueOf(targetStatus);
        map.put("status", stat);
        map.put("opinion", CLYJ);
        Gson gson = new Gson();
        String questionjson = gson.toJson(map);
        Map<String, Object> mapimage = new HashMap<>();
        ArrayList<String> listimage = new ArrayList<>();

        // Each path in imageSrc is shrunk by ZipImage and turned into base64 text, one entry per
        // picked photo, kept in picking order.
        for (int i = 0; i < imageSrc.size(); i++) {
            Bitmap bit = ZipImage.getimages(imageSrc.get(i));
            bast64text = BastImage.bitmaptoString(bit);
            listimage.add(bast64text);
        }
        StringBuffer sbfimage = new StringBuffer();
        // The same map is reused for every image, but all three keys are overwritten before each
        // toJson, so each entry holds only the current photo. Entries are joined with commas: two
        // photos give "{…},{…}", and no photos give "", which becomes an empty questionimages
        // array.
        for (int i = 0; i < listimage.size(); i++) {
            mapimage.put("imagecontents", listimage.get(i));
            mapimage.put("imagecontenttype", "jpeg");
            mapimage.put("imagetype", String.valueOf(IMAGETYPE));
            Gson question_gson = new Gson();
            questionjsons = question_gson.toJson(mapimage);
            String jsondata = questionjsons.toString();

            if (i == listimage.size() - 1) {
                sbfimage.append(jsondata);
            } else {
                sbfimage.append(jsondata + ",");
            }
        }
        String images = sbfimage.toString();
        // Cuts the JSON just before the last "}" and also drops the character in front of it.
        // That character is expected to be the closing quote of the last string value, which the
        // next line puts back. Every value in the map is a String, so for {"status":"10"} the cut
        // leaves {"status":"10 and the next line gives {"status":"10","questionimages":[]. A "}"
        // typed into the opinion stays in the opinion text, because lastIndexOf finds the
        // closing brace of the object.
        String quest = questionjson.substring(0, questionjson.lastIndexOf("}") - 1); //提交数据
        // Appends the image list key with the base64 images built above.
        String indexdata = quest + '\"' + "," + '\"' + "questionimages" + '\"' + ":" + "[" + images + "]";
        // The dialog is closed first thing in onFinish, whatever the outcome.
        Progress.onCreateDialog(notice);
        // The first element names the server handler; the second is the hand-built JSON payload.
        String[] params = new String[]{"Question_Handler", indexdata};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> stringStringPair) {
                Progress.onfinishDialog();
                try {
                    Gson gson = new Gson();
                    SuccessBean bean = gson.fromJson(stringStringPair.second, SuccessBean.class);
                    if (bean == null) {
                        Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (bean.getStatus() != null && bean.getStatus().contains("success")) {//成功提示
                            Tab_Quality targetFg = new Tab_Quality();
                            Main.switchFg(targetFg);
                        } else {
                            Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, "", true).execute(params);
    }

    /**
     * Posts a Message whose bundle carries the id under the key "id" to the handler registered
     * under the name "update".
     */
    private void removeItem(String ID) {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putString("id", ID);
        localMessage.setData(localBundle);
        MG.getMg().getHandler("update").sendMessage(localMessage);
    }

    /**
     * Asks the "Question_GetInfoByAuditId" handler for one record. The parameter is the key and
     * the id separated by " ,", so an id of 42 is sent as "questionauditid ,42".
     */
    private void loadPicList(String ID) {
        final String[] paramt = new String[]{"Question_GetInfoByAuditId", "questionauditid ," + ID};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            private List<GetinfoByAuditid.QuestioncertimagesBean> certimage;

            @Override
            public void onFinish(Pair<String, String> k) {
                try {
                    Gson gson = new Gson();
                    // The parsed record is stored in the shared field before any view work, so the
                    // buttons can act on it even if a later step in this callback throws.
                    auditid = gson.fromJson(k.second, GetinfoByAuditid.class);
                    if (auditid == null) {
                        Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
                    } else {
                        imagesize = auditid.getQuestionimages();
                        // Question images go to the first grid through ImgAdapterComm with the tag
                        // "1". A null image list throws and ends in the datafail toast.
                        if (imagesize.size() > 0) {
                            for (int i = 0; i < imagesize.size(); i++) {
                                ImgAdapterComm adapter = new ImgAdapterComm(getActivity(), auditid.getQuestionimages(), "1");
                                adapter.setGridView(fixedItemGridView, false);
                            }
                        } else {
                            mainView.findViewById(R.id.layout_1).setVisibility(View.GONE);
                        }
                        certimage = auditid.getQuestioncertimages();
                        // Each cert image is sorted by image type. "2" entries fill the second
                        // grid and "3" entries the third. When other types are present, a layout
                        // whose type has no entry is hidden.
                        if (certimage.size() > 0) {
                            List<GetinfoByAuditid.QuestioncertimagesBean> certs2 = new ArrayList<>();
                            List<GetinfoByAuditid.QuestioncertimagesBean> certs3 = new ArrayList<>();
                            boolean otherType = false;
                            // Worked cases: types "3","3" give certs3 two entries and certs2 none,
                            // and since no other type appears, layout_2 stays visible. Types
                            // "2","5" fill the second grid and hide layout_3. A null type throws,
                            // which leads to the catch.
                            for (int j = 0; j < certimage.size(); j++) {
                                String Certentype = certimage.get(j).getImagetype();
                                if (Certentype.equals("2")) {
                                    certs2.add(certimage.get(j));
                                } else if (Certentype.equals("3")) {
                                    certs3.add(certimage.get(j));
                                } else {
                                    otherType = true;
                                }
                            }
                            if (certs2.size() > 0) {
                                ImgAdapter adapter = new ImgAdapter(getActivity(), (List) certs2);
                                adapter.setGridView(fixedItemGridView2, false);
                            } else if (otherType) {
                                mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);
                            }
                            if (certs3.size() > 0) {
                                ImgAdapter adapter = new ImgAdapter(getActivity(), (List) certs3);
                                adapter.setGridView(fixedItemGridView3, false);
                            } else if (otherType) {
                                mainView.findViewById(R.id.layout_3).setVisibility(View.GONE);
                            }
                        } else {
                            // layout_2 stays: its grid holds the photos picked to go with the step.
                            mainView.findViewById(R.id.layout_3).setVisibility(View.GONE);
                        }
                        // The form is filled last, after the grids. Any exception from loadView is
                        // caught below and shown as the datafail toast.
                        loadView(auditid);
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                    Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
                }
            }
        }, "", true).execute(paramt);
    }

    /**
     * Adds nothing beyond the superclass pause handling.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
