/*
 * Fragment screen that shows one question's details, image grids and progress labels, and lets the
 * user open AdjustViewActivity or dial one of two user codes. createData binds the views, then
 * reads a question id and a copy-record id from the fragment bundle and, when a question id is
 * present, calls loadPicList, which fetches the question as JSON through CommonQuestionBuss. Its
 * callback stores the parsed GetinfoByAuditid in auditid, fills up to three image grids and then
 * calls loadView. loadView writes the text fields, copy list and progress labels and finally sends
 * the request that marks the copy record as read.
 */
package fragmenthome;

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

import details.ExpandableListViewAdapter;
import details.ImgAdapterCo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import newbean.GetinfoByAuditid;
import newbean.PictureBean;
import newbean.SuccessBean;
import newbean.WaitThinkBean;

import select_time.JudgeDate;
import select_time.ScreenInfo;
import select_time.WheelMain;

import taskpage.Callback;
import taskpage.CommonQuestionBuss;

import view.FixedItemGridView;

import widget.ParmsJsons;

public class Commission extends SendIconFragment
        implements View.OnClickListener {


    /**
     * Created anew in loadView from the loaded question's audit list.
     */
    private ExpandableListViewAdapter mExpandableListViewAdapter;
    private TextView my_send_tv_end, my_recive_tv_3, my_send_tv_tag, my_recive_tv_tag_two, my_send_tv_tag_two;
    private TextView my_recive_tv_tag, my_send_tv_text, my_recive_tv_tag_text, my_recive_tv_tag_end, end_tv_tag,
            end_tv_end, end_tv_s_end, end_tv_tags;
    private TextView my_recive_tv_tag_3;
    /**
     * Parsed question details. It is null until loadPicList's response arrives, and stays null if
     * that response does not parse; loadView and onClick both read it.
     */
    private GetinfoByAuditid auditid;
    private EditText edit_opinion, edit_isurgentfont, edit_sendpersion, edit_projectInfo, edit_description,
            edit_questionType, edit_questionno, edit_satetypefont;
    private TextView edit_choolserequireddate;
    private TextView textView2, textview;
    /**
     * Question id from the "payadapter" bundle entry; when it is null, no request is sent.
     */
    private String beans;
    private WaitThinkBean paydata;

    /**
     * Image lists from the latest response, set in loadPicList's callback before any grid is
     * filled.
     */
    private List<GetinfoByAuditid.QuestionimagesBean> imagesize;
    private List<GetinfoByAuditid.QuestionrectimagesBean> certimage;

    /**
     * Copy-record id from the "questionccinfoid" bundle entry; SetReadData sends it.
     */
    private String ccinfoid;
    public FixedItemGridView fixedItemGridView2, fixedItemGridView3;

    private TextView chaosongren, tv_imager;
    private ImageView imageView_1, imageView_2, imageView_3;
    private LinearLayout ll_time;
    private ExpandableListView mExpandableListView;
    /**
     * Date picker whose selection writes a yyyy-MM-dd string into the required-date field.
     */
    TimePickerView pvTime;


    //暂时用不到
    private int IMAGETYPE = 1;

    @Override
    public int getSourseView() {
        return R.layout.details_urgentdetails;
    }

    @Override
    public void createData() {

        initView();
        // The views are bound before these reads, so the request started below finds them in place
        // when its callback runs.
        beans = (String) getFgBundle().get("payadapter");
        ccinfoid = (String) getFgBundle().get("questionccinfoid");
        setBack();
        if (beans != null) {
            loadPicList(beans);
        }


    }

    /**
     * Binds the views from mainView and registers this fragment as click listener for the buttons,
     * phone rows and image link. It also prepares the date picker and calls the three loadAdapter
     * methods. Some ids are registered more than once; each later call replaces the same listener.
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

        // Returning false lets ExpandableListView expand or collapse the group on a tap as it
        // normally would.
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
        // The submit area is hidden; apart from the links and phone rows, this screen only
        // displays data.
        mainView.findViewById(R.id.ll_submit).setVisibility(View.GONE);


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

        ll_time = (LinearLayout) mainView.findViewById(R.id.ll_time);
        // Year-month-day picker that starts at the current time. It does not wrap around past its
        // ends and can be cancelled.
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date(System.currentTimeMillis()));
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                edit_choolserequireddate.setText(Commission.getTime(date));
            }
        });
        loadAdapter_change();
        loadAdapter_changetwo();
        loadAdapter_changethree();
        tv_imager = (TextView) mainView.findViewById(R.id.tv_imager);
        tv_imager.setOnClickListener(this);
    }






    /**
     * Formats with the default locale and time zone as a four-digit year, then a two-digit month
     * and a two-digit day joined by hyphens. A new SimpleDateFormat is built per call, so no
     * instance is shared.
     */
    public static String getTime(Date date) {// 可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 加载问题详情
     *
     * @param bean
     */
    private void loadView(GetinfoByAuditid bean) {
        edit_questionType.setText(bean.getQuestiontypename());
        edit_description.setText(bean.getDescription());
        // The required-date field is made non-focusable and gets no key listener, so it cannot be
        // typed into; it still gets this fragment as click listener.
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
        mExpandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), bean.getQuestionaudits());
        mExpandableListView.setAdapter(mExpandableListViewAdapter);// 体检情况分组

        // Receiver names are joined with commas and no trailing comma: names A and B give "A,B", a
        // single name gives just "A", and an empty list leaves the copy field blank.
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
        // The status is matched by substring in this order, and only the first match applies. A
        // status containing both 待整改 and 申请延期 takes the first branch. A status that matches none
        // leaves the progress labels as the layout defines them. The status must be non-null here.
        if (bean.getQuestionstatusfont().contains("待整改")) {
            my_send_tv_text.setText("已送达");
            // When called from loadPicList, auditid is the same object passed in as bean, so this
            // is bean's create time.
            my_send_tv_end.setText(auditid.getCreatetime());
            my_recive_tv_tag_end.setText("已整改");
            my_recive_tv_tag.setVisibility(View.INVISIBLE);
            imageView_1.setVisibility(View.INVISIBLE);
            imageView_2.setVisibility(View.INVISIBLE);
            imageView_3.setVisibility(View.INVISIBLE);
            my_recive_tv_3.setVisibility(View.INVISIBLE);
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
            // Replaces the 已整改 label set just above with the status text itself.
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
        }

        // The copy record id comes from the "questionccinfoid" argument, so an empty receiver
        // list is allowed here.
        SetReadData(ccinfoid);

    }

    /**
     * 使用 AlertDialog 打开获取选择时间的
     */
    private void selectTime() {

        // The wheels start at the date already in the field when it parses as yyyy-MM-dd, and at
        // today otherwise; a parse failure is only logged and also falls back to today. Confirming
        // writes the wheel's time string into the field; cancelling changes nothing.
        final Calendar calendar = Calendar.getInstance();
        View timepickerview = LayoutInflater.from(getActivity()).inflate(R.layout.select_timepicker,
                null);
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


        int year = calendar.get(Calendar.YEAR);//得到年
        // Calendar.MONTH is zero-based (January is 0) and is passed to initDateTimePicker as it
        // is.
        int month = calendar.get(Calendar.MONTH);//得到月
        int day = calendar.get(Calendar.DAY_OF_MONTH);//得到天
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
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Dispatches on view id. Only the image link and the two phone rows are handled; taps on the
     * other registered buttons do nothing here.
     */
    @Override
    public void onClick(View v) {
        if (auditid == null) {
            return;
        }
        switch (v.getId()) {

            // auditid stays null until loadPicList's response arrives, and taps before then are
            // ignored.
            case R.id.tv_imager:
                Intent image = new Intent(getActivity(), AdjustViewActivity.class);
                // Passes the image coordinates and the room id as extras for AdjustViewActivity.
                image.putExtra("imagex", auditid.getImagex());
                image.putExtra("imagey", auditid.getImagey());
                image.putExtra("imageid", auditid.getProjectroomid());
                getActivity().startActivity(image);
                break;
            case R.id.rl_add:
                MakePhone(auditid.getRectpeopleusercode());
                break;

            case R.id.rl_add2:
                MakePhone(auditid.getCertifierusercode());
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed.
     */
    private void MakePhone(String phonenumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel: " + phonenumber));
        startActivity(intent);
    }


    /**
     * Sends a message whose bundle holds the given id under the key "id" to the handler obtained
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
     * The request is an operation name followed by "name,value" strings, the form that all three
     * requests in this class build, and CommonQuestionBuss runs it.
     */
    private void loadPicList(String ID) {

        String paramt[] = new String[]{
                "Question_GetInfoByQuestionId",
                "questionid ," + ID
        };

        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            private List<GetinfoByAuditid.QuestioncertimagesBean> rectiamge;

            @Override
            public void onFinish(Pair<String, String> result) {


                Gson gson = new Gson();
                // Gson returns null for an empty body. In that case the data-failure toast is
                // shown and auditid stays null, so clicks remain ignored.
                auditid = gson.fromJson(result.second, GetinfoByAuditid.class);
                if (auditid == null) {
                    Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
                } else {
                    imagesize = auditid.getQuestionimages();
                    certimage = auditid.getQuestionrectimages();
                    rectiamge = auditid.getQuestioncertimages();
                    {
                        // An empty question-image list hides layout_1; otherwise grid 1 shows the
                        // whole list.
                        if (imagesize.size() > 0) {
                            ImgAdapterComm adapter = new ImgAdapterComm(getActivity(), auditid.getQuestionimages(), "1");
                            adapter.setGridView(fixedItemGridView, false);
                        } else {
                            mainView.findViewById(R.id.layout_1).setVisibility(View.GONE);
                        }

                        // Each type "2" entry that has contents rebinds grid 2 to the whole
                        // rectification list, and each entry of another type hides layout_2. So
                        // for entries of type "2" then type "1", the grid is bound and then its
                        // section is hidden.
                        if (certimage.size() > 0) {
                            for (int i = 0; i < certimage.size(); i++) {
                                String imagetype = certimage.get(i).getImagetype();
                                if (certimage.get(i).getImagetype().equals("2")) {
                                    //整改后
                                    if (certimage.get(i).getImagecontents() == null) {
                                        // A type "2" entry without contents is skipped.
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

                        // An empty list here leaves layout_3 as the layout defines it, unlike the
                        // two lists above.
                        if (rectiamge.size() > 0) {
                            for (int i = 0; i < rectiamge.size(); i++) {
                                String imagetypes = rectiamge.get(i).getImagetype();
                                // Type "3" entries fill grid 3 from the whole list. A type "3"
                                // entry without contents is skipped; any other type hides
                                // layout_3.
                                if (imagetypes.equals("3")) {
                                    //整改前后
                                    if (rectiamge.get(i).getImagecontents() == null)
                                        continue;
                                    ImgAdapterCo adapterco = new ImgAdapterCo(getActivity(), auditid.getQuestioncertimages(), "3");
                                    adapterco.setGridView(fixedItemGridView3, false);


                                } else {
                                    mainView.findViewById(R.id.layout_3).setVisibility(View.GONE);
                                }
                            }
                        }

                        // loadView runs only after auditid is set, because some of its status
                        // branches read auditid directly.
                        loadView(auditid);

                    }

                }
            }


        }, "", true).execute(paramt);
    }


    /**
     * 加载图片根据类型(整改前,整改后)点击头像放大图片
     */
    private void loadPicList(String beans, final FixedItemGridView gridView, int imageType) {
        // Requests the small images of one type for a question. A non-empty parsed list is bound
        // to the given grid. An empty or null list leaves the grid untouched, and so does a
        // parsing exception, which is only logged.
        String paramt[] = new String[]{
                "Question_GetSmallImageList", "questionid," + beans,
                "imagetype," + imageType
        };

        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {
                try {

                    ArrayList<PictureBean> bean = ParmsJsons.stringToGson(result
                            .second, new TypeToken<ArrayList<PictureBean>>() {
                    }.getType());

                    if (bean != null && bean.size() > 0) {

                        ImgAdapter adapter = new ImgAdapter(getActivity(), bean);
                        adapter.setGridView(gridView, true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "", true).execute(paramt);
    }

    /**
     * The request carries the value of the ccinfoid field as the copy-record id. Exceptions raised
     * while handling the response are printed and otherwise ignored.
     */
    private void SetReadData(String questionauditid) {
        String paramt[] = new String[]{
                "Question_UpdateCcInfoIsRead",
                "questionccinfoid," + ccinfoid
        };
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {

                try {
                    if (result.second.equals("empty")) {
                        Gson gson = new Gson();
                        SuccessBean bean = gson.fromJson(result.second, SuccessBean.class);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "", true).execute(paramt);
    }


}
