/*
 * Shows the read-only details of one question. createData builds the views, reads the question id
 * from the fragment bundle under "payadapter" and, when it is present, asks CommonQuestionBuss for
 * the full record. The callback parses the JSON into auditid, fills up to three image grids from
 * the record's image lists and then calls loadView. loadView copies the fields into the form,
 * joins the copied-to user names and sets the progress timeline from the status text. auditid is
 * the shared state: onClick ignores every click until it is set, then uses it for the plan view
 * and the two dial actions.
 */
package details;

import allactivity.AdjustViewActivity;

import alladapter.ImgAdapter;
import alladapter.ImgAdapterComm;
import alladapter.ImgrectAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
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
import com.google.gson.reflect.TypeToken;

import fragmenthome.SendIconFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import newbean.GetinfoByAuditid;
import newbean.PictureBean;
import newbean.WaitThinkBean;

import select_time.JudgeDate;
import select_time.ScreenInfo;
import select_time.WheelMain;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import view.FixedItemGridView;

import widget.ParmsJsons;

public class HasComplete extends SendIconFragment implements View.OnClickListener {
    private TextView tv_imager;
    private ImageView imageView_1, imageView_2, imageView_3;
    private ExpandableListView mExpandableListView;
    private ExpandableListViewAdapter mExpandableListViewAdapter;
    public FixedItemGridView fixedItemGridView2, fixedItemGridView3;
    private EditText edit_opinion;
    private TextView edit_choolserequireddate;
    private EditText edit_isurgentfont;
    private EditText edit_sendpersion;
    private EditText edit_questionno;
    private EditText edit_satetypefont;
    private TextView textview, textView2;
    private EditText edit_description;
    private EditText edit_projectInfo;
    private EditText edit_questionType;
    /**
     * The loaded question record; it is null until loadPicList's callback parses a response, and
     * onClick relies on that to ignore early clicks.
     */
    private GetinfoByAuditid auditid;

    private WaitThinkBean paydata;
    /**
     * Question id string taken from the bundle; when it is null nothing is requested and the form
     * stays empty.
     */
    private String beans;

    private TextView chaosongren;
    private LinearLayout ll_time;
    private int IMAGETYPE = 1;

    /**
     * Supplies the layout resource id for this screen's views.
     */
    @Override
    public int getSourseView() {
        return R.layout.details_urgentdetails;
    }

    @Override
    public void createData() {
        initView();
        beans = (String) getFgBundle().get("payadapter");
        setBack();
        if (beans != null) {
            loadPicList(beans);
        }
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
        // Returning false keeps the list's default expand and collapse on group clicks.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView1);
        fixedItemGridView2 = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView2);
        fixedItemGridView3 = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView3);
        edit_opinion = (EditText) mainView.findViewById(R.id.edit_opinion);
        edit_choolserequireddate = (TextView) mainView.findViewById(R.id.edit_choolserequireddate);



        // beans is assigned in createData only after initView returns, so on a first pass this
        // block is skipped and these two registrations do not happen here.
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
        // The submit area is hidden, so this screen only shows the record.
        mainView.findViewById(R.id.ll_submit).setVisibility(View.GONE);

        edit_questionType = (EditText) mainView.findViewById(R.id.edit_questionType);


        edit_description = (EditText) mainView.findViewById(R.id.edit_description);
        EditText edit_roomNumber = (EditText) mainView.findViewById(R.id.edit_roomNumber);

        EditText edit_urgenc = (EditText) mainView.findViewById(R.id.edit_urgency);
        EditText edit_RectPeopleUserName = (EditText) mainView.findViewById(R.id.edit_RectPeopleUserName);
        EditText edit_CertifierUserName = (EditText) mainView.findViewById(R.id.edit_CertifierUserName);
        edit_projectInfo = (EditText) mainView.findViewById(R.id.edit_ProjectInfo);


        mainView.findViewById(R.id.rl_add).setOnClickListener(this);
        mainView.findViewById(R.id.rl_add2).setOnClickListener(this);

        mainView.findViewById(R.id.bt_delay_transmit).setOnClickListener(this);
        mainView.findViewById(R.id.bt_delay_quits).setOnClickListener(this);
        ll_time = (LinearLayout) mainView.findViewById(R.id.ll_time);

        // The picker starts at the current date, picks year, month and day only, does not wrap its
        // wheels and can be cancelled. A chosen date is written to the required-date field as
        // yyyy-MM-dd.
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {

                edit_choolserequireddate.setText(getTime(date));

            }
        });
        loadAdapter_change();
        loadAdapter_changetwo();
        loadAdapter_changethree();
        tv_imager = (TextView) mainView.findViewById(R.id.tv_imager);
        tv_imager.setOnClickListener(this);

    }

    TimePickerView pvTime;

    /**
     * Formats with the pattern yyyy-MM-dd in the default locale and time zone, so month and day
     * are zero-padded to two digits. A new SimpleDateFormat is built on each call, so no formatter
     * instance is shared.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private TextView my_send_tv_text, my_recive_tv_tag_text, end_tv_tag, end_tv_tags;
    private TextView my_send_tv_end, my_recive_tv_tag_end, end_tv_end, end_tv_s_end;
    private TextView my_send_tv_tag_two, my_recive_tv_tag, my_recive_tv_3, my_send_tv_tag, my_recive_tv_tag_two, my_recive_tv_tag_3;

    /**
     * Copies the parsed record into the form; it is called only from the detail request callback,
     * once auditid is non-null.
     */
    private void loadView(GetinfoByAuditid bean) {

        edit_questionType.setText(bean.getQuestiontypename());
        edit_description.setText(bean.getDescription());
        // The required date can't be edited by keyboard: without focus or a key listener its text
        // changes only through code. Its clicks reach onClick, which has no case for this id.
        edit_choolserequireddate.setFocusable(false);
        edit_choolserequireddate.setFocusableInTouchMode(false);
        edit_choolserequireddate.setOnClickListener(this);
        edit_choolserequireddate.setKeyListener(null);
        textview.setText(bean.getRectpeopleusername());
        textView2.setText(bean.getCreateusername());
        edit_projectInfo.setText(bean.getPointinfo());
        edit_choolserequireddate.setText(bean.getRequireddate());
        edit_sendpersion.setText(bean.getQuestionstatusfont());
        edit_isurgentfont.setText(bean.getIsurgentfont());
        edit_questionno.setText(bean.getQuestionno());
        edit_satetypefont.setText(bean.getSatetypefont());
        // The audit history feeds the expandable list, and the adapter is rebuilt on every call.
        mExpandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), bean.getQuestionaudits());
        mExpandableListView.setAdapter(mExpandableListViewAdapter);
        List<GetinfoByAuditid.QuestionccinfosBean> question = bean.getQuestionccinfos();
        // Joins the copied-to user names with commas and no trailing comma. Names A, B and C give
        // "A,B,C", a single name gives just that name, and an empty list gives an empty string.
        StringBuffer sbp = new StringBuffer();
        for (int i = 0; i < question.size(); i++) {
            if (i == question.size() - 1) {
                sbp.append(question.get(i).getReceiveusername());
            } else {
                sbp.append(question.get(i).getReceiveusername() + ",");
            }
        }
        chaosongren.setText(sbp.toString());
        // The contains checks run in this order and only the first match applies, so a status
        // holding two of these phrases takes the earlier branch. A status matching none leaves the
        // timeline texts and visibilities as the layout defines them.
        if (bean.getQuestionstatusfont().contains("待整改")) {
            //发送的问题左侧文字信息
            my_send_tv_text.setText("已送达");
            // When called from loadPicList, auditid and bean are the same object, so this shows
            // the record's creation time.
            my_send_tv_end.setText(auditid.getCreatetime());
            //接受的问题左侧文字信息
            my_recive_tv_tag_end.setText("已整改");
            my_recive_tv_tag.setVisibility(View.INVISIBLE);
            imageView_1.setVisibility(View.INVISIBLE);
            imageView_2.setVisibility(View.INVISIBLE);
            imageView_3.setVisibility(View.INVISIBLE);
            my_recive_tv_3.setVisibility(View.INVISIBLE);
            //点击结束的问题左侧显示内容
            end_tv_tag.setText("待验收");
            end_tv_s_end.setText("关闭");
        } else if (bean.getQuestionstatusfont().contains("申请延期")) {
            my_send_tv_text.setText("已送达");
            end_tv_tag.setText("待整改");
            my_recive_tv_tag_end.setText("待整改");
            my_send_tv_end.setText(bean.getCreatetime());
            my_recive_tv_tag_text.setText(bean.getRectdate());
            my_recive_tv_3.setVisibility(View.INVISIBLE);
            imageView_3.setVisibility(View.INVISIBLE);

        } else if (bean.getQuestionstatusfont().contains("已关闭")) {
            my_send_tv_text.setText("已送达");
            my_recive_tv_tag_end.setText("已整改");
            end_tv_tag.setText("待验收");
            end_tv_s_end.setText("关闭");
            my_send_tv_end.setText(auditid.getCreatetime());
            // This replaces the text set by the first call in this branch, so the status text
            // itself is what shows.
            my_recive_tv_tag_end.setText(bean.getQuestionstatusfont());
            my_recive_tv_tag_text.setText(bean.getRectdate());
            end_tv_end.setText(bean.getRequireddate());


        } else if (bean.getQuestionstatusfont().contains("待验证")) {
            my_send_tv_text.setText("已送达");
            end_tv_tag.setText("待验收");
            my_recive_tv_tag_end.setText("已整改");
            my_send_tv_end.setText(bean.getCreatetime());
            my_recive_tv_tag_text.setText(bean.getRectdate());
            my_recive_tv_3.setVisibility(View.INVISIBLE);
            imageView_3.setVisibility(View.INVISIBLE);
            end_tv_s_end.setText("关闭");

        } else if (bean.getQuestionstatusfont().contains("退回")) {
            // Unlike the other branches, this one leaves my_send_tv_text as the layout has it and
            // marks the end step as already closed.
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

    }


    /**
     * Opens a wheel date dialog seeded with the field's current text when it is a valid yyyy-MM-dd
     * date, and with today otherwise. A parse failure after that check is only logged and keeps
     * today.
     */
    private void selectTime() {
        Calendar calendar = Calendar.getInstance();
        View timepickerview = LayoutInflater.from(getActivity()).inflate(R.layout.select_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        final WheelMain wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = edit_choolserequireddate.getText().toString();

        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(df.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH counts from 0, so January reaches initDateTimePicker as 0.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(getActivity())
                .setTitle("选择日期")
                .setView(timepickerview)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button writes back; cancel leaves the field as it was.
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
        // Every click is dropped until the record has loaded, since each case below reads auditid.
        if (auditid == null) {
            return;
        }
        switch (v.getId()) {

            case R.id.tv_imager:
                // Passes the stored image coordinates and the room id to AdjustViewActivity under
                // imagex, imagey and imageid.
                Intent image = new Intent(getActivity(), AdjustViewActivity.class);
                image.putExtra("imagex", auditid.getImagex());
                image.putExtra("imagey", auditid.getImagey());
                image.putExtra("imageid", auditid.getProjectroomid());
                getActivity().startActivity(image);
                break;

            case R.id.rl_add:
                // rl_add dials the rectifier's user code and rl_add2 the certifier's; each code
                // goes into a tel: URI unchanged.
                MakePhone(auditid.getRectpeopleusercode());
                break;

            case R.id.rl_add2:
                MakePhone(auditid.getCertifierusercode());
                break;

            // Ids without a case, such as the delay and transmit buttons, end here and do nothing.
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void MakePhone(String phonenumber) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_DIAL);
        // 执行号码
        intent.setData(Uri.parse("tel: " + phonenumber));
        // 通知activtity处理传入的call服务
        startActivity(intent);
    }


    /**
     * Builds a message whose data bundle holds the id under the key "id" and sends it to the
     * handler looked up under "update".
     */
    private void removeItem(String ID) {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putString("id", ID);
        localMessage.setData(localBundle);
        MG.getMg().getHandler("update").sendMessage(localMessage);
    }

    private void loadPicList(String ID) {
        // The parameters are the service method name followed by one string holding the key and
        // the id, separated by a comma.
        String[] paramt = new String[]{"Question_GetInfoByQuestionId", "questionid ," + ID};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            private List<GetinfoByAuditid.QuestionimagesBean> imagesBeansize;
            private List<GetinfoByAuditid.QuestionrectimagesBean> imagesBeans;
            private List<GetinfoByAuditid.QuestioncertimagesBean> imagesBean;


            @Override
            public void onFinish(Pair<String, String> k) {
                Gson gson = new Gson();
                // Gson returns null for an empty body. In that case only a toast is shown and no
                // grid or field is filled.
                auditid = gson.fromJson(k.second, GetinfoByAuditid.class);
                if (auditid == null) {
                    Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
                } else {
                    // These are the question, rectification and certification image lists. The
                    // response is expected to carry all three, since each is used directly.
                    imagesBeansize = auditid.getQuestionimages();
                    imagesBeans = auditid.getQuestionrectimages();
                    imagesBean = auditid.getQuestioncertimages();


                    // Question images get one adapter over the whole list; an empty list hides the
                    // first image section.
                    if (imagesBeansize.size() > 0) {

                        ImgAdapterComm adapter = new ImgAdapterComm(getActivity(), auditid.getQuestionimages(), "1");
                        adapter.setGridView(fixedItemGridView, false);
                    } else {
                        mainView.findViewById(R.id.layout_1).setVisibility(View.GONE);
                    }

                    // Each type "2" item with contents rebuilds the adapter over the full list on
                    // fixedItemGridView2, and any item of another type hides layout_2. For types
                    // "2" then "5", the grid is filled and then its section is hidden.
                    if (imagesBeans.size() > 0) {
                        for (int num = 0; num < imagesBeans.size(); num++) {
                            String datatype = imagesBeans.get(num).getImagetype();
                            if (datatype.equals("2")) {
                                // An item without contents is skipped; later groups are still
                                // built and loadView still fills the form.
                                if (imagesBeans.get(num).getImagecontents() == null) {
                                    continue;
                                }
                                ImgrectAdapter adapter = new ImgrectAdapter(getActivity(), auditid.getQuestionrectimages(), "2");
                                adapter.setGridView(fixedItemGridView2, false);

                            } else {
                                mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);

                            }
                        }
                    } else {
                        mainView.findViewById(R.id.layout_2).setVisibility(View.GONE);
                    }
                    // Unlike the rectification group, an empty certification list has no else
                    // branch, so layout_3 stays visible.
                    if (imagesBean.size() > 0) {
                        for (int num = 0; num < imagesBean.size(); num++) {
                            String datatype = imagesBean.get(num).getImagetype();
                            // Same pattern for type "3": the adapter is rebuilt for each matching
                            // item over the whole list, and any other type hides layout_3.
                            if (datatype.equals("3")) {
                                if (imagesBean.get(num).getImagecontents() == null) {
                                    // This item is skipped as well.
                                    continue;
                                }
                                // The adapter receives the certification beans and the type "3",
                                // which it forwards to the viewer on item clicks.
                                ImgAdapterCo adapter = new ImgAdapterCo(getActivity(), auditid.getQuestioncertimages(), "3");
                                adapter.setGridView(fixedItemGridView3, false);
                            } else {
                                mainView.findViewById(R.id.layout_3).setVisibility(View.GONE);
                            }
                        }
                    }

                    // The form is filled only after the grids are set up, and only when parsing
                    // succeeded.
                    loadView(auditid);
                }

            }
        }, "", true).execute(paramt);
    }

    /**
     * Loads one image type's small-image list into any given grid. A non-empty result gets a new
     * ImgAdapter in refresh mode; an empty or null result leaves the grid unchanged.
     */
    private void loadPicList(String ID, final FixedItemGridView gridView, int imageType) {
        String[] params = new String[]{"Question_GetSmallImageList",
                "questionid," + ID
                , "imagetype," + imageType};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                // Any parse or adapter exception is printed and swallowed, so a bad response
                // simply shows nothing.
                try {
                    ArrayList<PictureBean> bean = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<PictureBean>>() {
                    }.getType());
                    if (bean != null && bean.size() > 0) {
                        ImgAdapter adapter = new ImgAdapter(getActivity(), bean);
                        adapter.setGridView(gridView, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "", true).execute(params);
    }


}
