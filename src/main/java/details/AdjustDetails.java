/*
 * Shows one audited question, found by the audit id in the fragment's bundle. It fills read-only
 * fields, an expandable audit history and an image grid from the server reply. The user can then
 * delay the question, confirm its rectification or return it, giving an opinion, a date and picked
 * images. createData starts the async load. Its callback stores the parsed record in auditid,
 * which onClick needs before any action runs. changeStatus builds a JSON request from a
 * Gson-serialized map plus compressed base64 images, sends it through CommonQuestionBuss, and on a
 * success status switches to Tab_Quality.
 */
package details;

import allactivity.AdjustViewActivity;

import alladapter.ImgAdapterComm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import utils.LoadingDialog;
import utils.Tools;

import view.FixedItemGridView;

/**
 * Registered as the click listener for every button and tappable row bound in initView, so all of
 * those taps go through the one onClick switch below.
 */
public class AdjustDetails extends SendIconFragment implements View.OnClickListener {


    private Button bt_delay_quit,bt_delay_quits;
    private ExpandableListView mExpandableListView;
    private TextView chaosongren;
    private TextView my_send_tv_tag,my_recive_tv_tag,my_recive_tv_3,
            my_recive_tv_tag_text,end_tv_tags,my_send_tv_text;
    private TextView end_tv_tag,my_send_tv_end;
    private TextView my_recive_tv_tag_end,end_tv_end,end_tv_s_end;
    private ImageView imageView_1 ,imageView_2,imageView_3;
    private TextView my_send_tv_tag_two,my_recive_tv_tag_two,my_recive_tv_tag_3;
    private ExpandableListViewAdapter mExpandableListViewAdapter;
    private EditText edit_opinion;
    private TextView edit_choolserequireddate;
    private Button bt_delay_transmit;
    private Button bt_delay_summit;
    private EditText edit_isurgentfont,edit_sendpersion,edit_questionno,edit_satetypefont;
    private EditText edit_questionType,edit_description;
    /**
     * Null until the load callback parses a reply; onClick refuses every action while it is null,
     * and loadView and changeStatus read its ids, users and coordinates.
     */
    private GetinfoByAuditid auditid;
    private List<GetinfoByAuditid.QuestionimagesBean> imagesize;
    private FixedItemGridView fixedItemGridView, fixedItemGridView3;
    /**
     * beans comes from the "payadapter" bundle entry, and its questionauditid is the key passed to
     * loadPicList.
     */
    private WaitThinkBean beans,paydata;
    /**
     * Overwritten on each pass of the image loop in changeStatus, so after a send it holds only
     * the last encoded image.
     */
    private String bast64text;
    private TextView tv_imager;
    /**
     * Sent as the string "2" in the imagetype key of every image entry built by changeStatus.
     */
    private int IMAGETYPE=2;
    /**
     * Built in initView and shown when the time row ll_time is tapped; its listener writes the
     * chosen day into edit_choolserequireddate.
     */
    TimePickerView pvTime;
    private LoadingDialog mLoadingDialog;
    private LinearLayout ll_time;
    private EditText edit_projectInfo;
    /**
     * Holds the JSON of the last image entry serialized in changeStatus; each loop pass replaces
     * it.
     */
    private String questionjsons;
    private TextView textview,textView2;
    /**
     * Layout resource that the base fragment inflates into mainView for this screen.
     */
    @Override
    public int getSourseView() {
        return R.layout.details_adjust;
    }

    /**
     * The load starts before initView binds the views, and its callback calls loadView on them, so
     * the reply must arrive after initView finishes. With a null bean no load starts and auditid
     * stays null, so every tap only shows the data-failure toast.
     */
    @Override
    public void createData() {
        beans = (WaitThinkBean) getFgBundle().get("payadapter");
        setBack();
        if (beans != null) {
            loadPicList(beans.getQuestionauditid());
        }
        initView();
    }

    /**
     * Builds a LoadingDialog with the given text, shows it and keeps the reference in
     * mLoadingDialog.
     */
    private void dialog(String text) {
        mLoadingDialog = new LoadingDialog(getActivity(), R.style.dialogNeed,text);
        mLoadingDialog.show();
    }
    /**
     * Looks up every widget from mainView and wires the listeners, the date picker and the three
     * image grids. It must run before loadView, which writes into these fields.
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
        //设置控件监听
        mainView.findViewById(R.id.bt_delay_quit).setOnClickListener(this);
        // Returning false leaves the default behaviour in place, so tapping a group header still
        // expands or collapses it.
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
        bt_delay_summit = (Button) mainView.findViewById(R.id.bt_delay_summit);
        bt_delay_summit.setOnClickListener(this);
        bt_delay_transmit = (Button) mainView.findViewById(R.id.bt_delay_transmit);
        bt_delay_transmit.setOnClickListener(this);
        bt_delay_quits = (Button) mainView.findViewById(R.id.bt_delay_quits);
        bt_delay_quits.setOnClickListener(this);
        mainView.findViewById(R.id.rl_add).setOnClickListener(this);
        mainView.findViewById(R.id.rl_add2).setOnClickListener(this);
        //详情界面控件
        edit_isurgentfont = (EditText) mainView.findViewById(R.id.edit_isurgentfont);
        edit_sendpersion = (EditText) mainView.findViewById(R.id.edit_sendpersion);
        edit_questionno = (EditText) mainView.findViewById(R.id.edit_questionno);
        edit_satetypefont = (EditText) mainView.findViewById(R.id.edit_satetypefont);
        textview=  (TextView) mainView.findViewById(R.id.textview);
        textView2=  (TextView) mainView.findViewById(R.id.textview2);
        edit_questionType = (EditText) mainView.findViewById(R.id.edit_questionType);
        edit_description = (EditText) mainView.findViewById(R.id.edit_description);
        EditText edit_roomNumber = (EditText) mainView.findViewById(R.id.edit_roomNumber);
        EditText edit_urgency = (EditText) mainView.findViewById(R.id.edit_urgency);
        EditText edit_RectPeopleUserName = (EditText) mainView.findViewById(R.id.edit_RectPeopleUserName);
        EditText edit_CertifierUserName = (EditText) mainView.findViewById(R.id.edit_CertifierUserName);
        edit_projectInfo = (EditText) mainView.findViewById(R.id.edit_ProjectInfo);
        mainView.findViewById(R.id.rl_add).setOnClickListener(this);
        mainView.findViewById(R.id.rl_add2).setOnClickListener(this);
        ll_time=(LinearLayout) mainView.findViewById(R.id.ll_time);
        // Picker limited to year, month and day, so the time of day never reaches the date field.
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        //设置 当前日期
        pvTime.setTime(new Date());
        // Non-cyclic wheels stop at their first and last values instead of wrapping around.
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
//点击弹出时间选择
        ll_time.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();

            }
        });
//时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Writes the day through getTime as yyyy-MM-dd, the same pattern selectTime checks
                // and parses, so both pickers read each other's output.
                edit_choolserequireddate.setText(getTime(date));

            }
        });

        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItem1);
        fixedItemGridView2 = (FixedItemGridView) mainView.findViewById(R.id.fixedItem2);
        fixedItemGridView3 = (FixedItemGridView) mainView.findViewById(R.id.fixedItem3);
        // The three grid views are assigned just above so these adapter loaders find them set.
        loadAdapter_change();
        loadAdapter_changetwo();
        loadAdapter_changethree();
        tv_imager = (TextView) mainView.findViewById(R.id.tv_imager);
        tv_imager.setOnClickListener(this);
    }


    /**
     * Creates a new formatter per call using the default time zone; for example, a day in March on
     * the fifth gives a string ending in "-03-05", with zero-padded month and day.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Copies the parsed record into the detail fields, the audit history list, the CC name line
     * and the progress row. It is called only from the load callback, after auditid is set.
     */
    private void loadView(GetinfoByAuditid bean) {
        edit_questionType.setText(bean.getQuestiontypename());
        edit_description.setText(bean.getDescription());
        // These four calls stop keyboard input into the date field, so a tap reaches onClick and
        // opens selectTime instead.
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
        edit_questionno.setText(bean.getQuestionno());
        edit_satetypefont.setText(bean.getSatetypefont());

        // The expandable list shows the record's audit entries through ExpandableListViewAdapter.
        mExpandableListViewAdapter = new ExpandableListViewAdapter(getActivity(), bean.getQuestionaudits());
        mExpandableListView.setAdapter(mExpandableListViewAdapter);
        List<GetinfoByAuditid.QuestionccinfosBean> question = bean.getQuestionccinfos();
        StringBuffer sbp = new StringBuffer();
        // Joins the receiver names with commas and no trailing comma; receivers A, B and C give
        // "A,B,C", and an empty list leaves the CC line blank.
        for (int i = 0; i < question.size(); i++) {
            if (i == question.size() - 1) {
                sbp.append(question.get(i).getReceiveusername());
            } else {
                sbp.append(question.get(i).getReceiveusername() + ",");
            }
        }
        chaosongren.setText(sbp.toString());
        my_send_tv_text.setText(R.string.yisongda);
        my_recive_tv_tag_end.setText(bean.getQuestionstatusfont());
        // Reads auditid rather than bean, but both refer to the same object when called from the
        // load callback.
        my_send_tv_end.setText(auditid.getCreatetime());
        // Hides the middle step markers of the progress row, leaving the sent and finished ends
        // visible.
        my_recive_tv_tag.setVisibility(View.INVISIBLE);
        imageView_1.setVisibility(View.INVISIBLE);
        imageView_2.setVisibility(View.INVISIBLE);
        imageView_3.setVisibility(View.INVISIBLE);
        my_recive_tv_3.setVisibility(View.INVISIBLE);
        end_tv_tag.setText(R.string.five);
        end_tv_s_end.setText(R.string.yiwancheng);
    }

    /**
     * Opens a wheel date dialog seeded from the date field. It is reached by tapping
     * edit_choolserequireddate, whose click goes through onClick.
     */
    private void selectTime() {

        //设置日期控件
        Calendar calendar = Calendar.getInstance();
        View timepickerview = LayoutInflater.from(getActivity()).inflate(R.layout.select_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        final WheelMain wheelMain = new WheelMain(timepickerview);
        // The wheel layout is given the screen height measured by ScreenInfo.
        wheelMain.screenheight = screenInfo.getHeight();
        String time = edit_choolserequireddate.getText().toString();
        // Only text matching yyyy-MM-dd moves the calendar; an empty or other value leaves it at
        // the current day. A ParseException is logged and the current day is kept.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) and is passed to initDateTimePicker
        // unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        new AlertDialog.Builder(getActivity())
                .setTitle("选择日期")
                .setView(timepickerview)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Confirming replaces the field text with the wheel's formatted value;
                        // cancelling leaves it as it was.
                        edit_choolserequireddate.setText(wheelMain.getTime());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                }).show();
    }

    /**
     * 键盘和按钮的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every action below reads auditid, so taps before the load succeeds only show the failure
        // toast.
        if (auditid == null) {
            Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.bt_delay_quit:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确定延期吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Delay request: status 4, which in changeStatus needs an opinion
                                // and also sends the required date.
                                changeStatus(4, "正在提交调整确认···");

                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.bt_delay_summit:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确认整改吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Rectification confirmation: status 5, which in changeStatus
                                // needs at least one picked image or a non-empty opinion.
                                changeStatus(5, "正在提交···");

                            }
                        }).setNegativeButton("取消", null).show();
                break;

            case R.id.tv_imager:
                // Null coordinates or room id are replaced by empty strings, so AdjustViewActivity
                // always receives all three extras as strings.
                String imagex = auditid.getImagex();
                String imagey = auditid.getImagey();
                String Projectroomid = auditid.getProjectroomid();
                if (imagex == null) {
                    imagex ="";
                }
                if (imagey == null) {
                    imagey ="";
                }
                if (Projectroomid == null) {
                    Projectroomid ="";
                }
                Intent image = new Intent(getActivity(), AdjustViewActivity.class);
                image.putExtra("imagex", imagex);
                image.putExtra("imagey", imagey);
                image.putExtra("imageid", Projectroomid);
                getActivity().startActivity(image);
                break;

            case R.id.bt_delay_quits:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确定要退回吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Return request: status 3, which in changeStatus needs a
                                // non-empty opinion.
                                changeStatus(3, "正在退回···");
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.bt_delay_transmit:
                // Forwards the question to the Listpersion fragment, passing its audit id and
                // current status plus the fixed option and rectify values.
                Listpersion tar = new Listpersion();
                Bundle bundle = new Bundle();
                bundle.putString("questionauditid", auditid.getQuestionauditid());
                bundle.putString("questionstatus", auditid.getQuestionstatus());
                bundle.putString("option", "wqwe");
                bundle.putString("rectify", "1");
                tar.setArguments(bundle);
                Main.switchFg(tar);
                break;
            case R.id.edit_choolserequireddate:
                selectTime();
                break;
            case R.id.rl_add:
                // The two contact rows dial the rectifier's and the certifier's user codes.
                MakePhone(auditid.getRectpeopleusercode());
                break;
            case R.id.rl_add2:
                MakePhone(auditid.getCertifierusercode());
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. The URI is
     * built as "tel: " followed by the code, and string concatenation turns a null code into the
     * text "null".
     */
    private void MakePhone(String phonenumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel: " + phonenumber));
        startActivity(intent);

    }
    /**
     * Checks the inputs each status needs, then builds the request and posts it. The body is the
     * serialized field map, reopened to take a questionimages array of compressed base64 JPEG
     * entries. The reply's status decides whether the screen moves on or shows a failure toast.
     */
    private void changeStatus(int targetStatus, String notice) {
        String CLYJ =edit_opinion.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("questionauditid", auditid.getQuestionauditid());
        if (targetStatus == 10 && imageSrc.size() > 0) {
            String requireddate = edit_choolserequireddate.getText().toString();
            map.put("requireddate", requireddate);
        } else if(targetStatus==10&& imageSrc.size()<0){
            map.put("requireddate","");
            Tools.ShowById(R.string.emptyimage);
            return;
        }
        else if (targetStatus == 5) {
            imageSrc.size();
            // Status 5 stops only when there are no images and the opinion is also empty; either
            // one alone is enough to send.
            if (imageSrc.size() < 1&&TextUtils.isEmpty(edit_opinion.getText())) {
                Toast.makeText(getActivity(), R.string.imageorpusible, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (targetStatus == 3) {
            if (TextUtils.isEmpty(edit_opinion.getText().toString())) {
                Tools.ShowById(R.string.emptyOption);
                return;
            }
        } else if (targetStatus == 4) {
            if (TextUtils.isEmpty(edit_opinion.getText().toString())) {
                Tools.ShowById(R.string.emptyOption);
                return;
            }
            // Delay requests carry the date field text as-is, which may still be the value the
            // server sent.
            map.put("requireddate", edit_choolserequireddate.getText().toString());
        }
        // The status code travels as a string, so 5 becomes "5" in the JSON.
        String stat = String.valueOf(targetStatus);
        map.put("status", stat);
        map.put("opinion", CLYJ);

        Gson gson = new Gson();
        String questionjson = gson.toJson(map);

        //压缩图片添加到请求参数
        Map<String, Object> mapimage = new HashMap<>();
        ArrayList<String> listimage = new ArrayList<>();
        // Each picked file path is compressed by ZipImage and encoded by BastImage, in the same
        // order as imageSrc.
        for (int i = 0; i < imageSrc.size(); i++) {
            BitmapFactory.decodeFile(imageSrc.get(i));
            Bitmap bit = ZipImage.getimages(imageSrc.get(i));
            bast64text = BastImage.bitmaptoString(bit);
            listimage.add(bast64text);
        }

        StringBuffer sbfimage = new StringBuffer();
        String IMAGE = String.valueOf(IMAGETYPE);
        // mapimage is reused, and each pass overwrites the same three keys, so every serialized
        // entry holds exactly one image. Entries are comma-joined; two images give {...},{...},
        // and no images give an empty string.
        for (int i = 0; i < listimage.size(); i++) {

            mapimage.put("imagecontents", listimage.get(i));

            mapimage.put("imagecontenttype", "jpeg");

            mapimage.put("imagetype", IMAGE);

            Gson question_gson = new Gson();
            questionjsons = question_gson.toJson(mapimage);
            String jsondata = questionjsons.toString();
            if (i == imageSrc.size() - 1) {
                sbfimage.append(jsondata);
            } else {
                sbfimage.append(jsondata + ",");
            }
        }
        String lastjson = sbfimage.toString();
        // Cuts the serialized map at its last "}" and drops one more character, the quote closing
        // the last value. This works only while the last value is a
        // quoted string. For example, {"status":"5","opinion":"ok","questionauditid":"7"} becomes
        // ...,"questionauditid":"7 and the next line puts back the quote before appending
        // "questionimages". HashMap order decides which key comes last.
        String quest = questionjson.substring(0, questionjson.lastIndexOf("}") - 1);
        // With no images the array is sent as [], because lastjson is empty.
        String indexdata = quest + "\",\"questionimages\":[" + lastjson + "]";
        // The progress dialog opens before the request and is closed first thing in onFinish,
        // whatever the reply.
        Progress.onCreateDialog(notice);
        // The first parameter names the server handler and the second carries the assembled JSON
        // text.
        String[] params = new String[2];
        params[0] = "Question_Handler";
        params[1] = indexdata;
        //提交问题调整
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                Progress.onfinishDialog();
                try {
                    Gson gson = new Gson();
                    // The reply body is in t.second and is parsed into SuccessBean; malformed JSON
                    // throws into the catch and shows the failure toast.
                    SuccessBean bean = gson.fromJson(t.second, SuccessBean.class);
                    // Only a status containing "success" leaves the screen. Any other status, or
                    // a null status that throws into the catch below, shows the failure notice.
                    if (bean == null) {
                        Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                    } else if (bean.getStatus().contains("success")) {
                        // On success the screen is replaced by the quality tab rather than popped.
                        Tab_Quality targetFg = new Tab_Quality();
                        Main.switchFg(targetFg);
                    } else {
                        Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "问题处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, "", true).execute(params);
    }

    /**
     * Posts a message whose bundle holds the given id under "id" to the handler registered with MG
     * as "update".
     */
    private void removeItem(String ID) {
        Message localMessage = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putString("id", ID);
        localMessage.setData(localBundle);
        MG.getMg().getHandler("update").sendMessage(localMessage);

    }

    /**
     * Requests the question's details by audit id. The second parameter is the text
     * "questionauditid ," followed by the id, and the reply fills auditid and the views.
     */
    private void loadPicList(String ID) {
        String[] paramt = {"Question_GetInfoByAuditId", "questionauditid ," + ID};
        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> k) {
                try {
                    Gson gson = new Gson();
                    // auditid is replaced by whatever Gson returns, so a null parse keeps the
                    // screen in its no-data state for onClick.
                    auditid = gson.fromJson(k.second, GetinfoByAuditid.class);
                    if (auditid == null) {
                        Toast.makeText(getActivity(), R.string.datafail, Toast.LENGTH_SHORT).show();

                    } else {
                        loadView(auditid);
                        imagesize = auditid.getQuestionimages();
                        // With images, the first grid shows them and layout_3 is hidden. With
                        // none, layout_1 is hidden instead.
                        if (imagesize.size() > 0) {
                            ImgAdapterComm adapter = new ImgAdapterComm(getActivity(), auditid.getQuestionimages(), "1");
                            adapter.setGridView(fixedItemGridView, false);
                            mainView.findViewById(R.id.layout_3).setVisibility(View.GONE);
                        } else {
                            mainView.findViewById(R.id.layout_1).setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Parse or binding errors, including a null image list, are only logged here;
                    // no toast tells the user.
                    e.printStackTrace();
                }

            }
        }, "", true).execute(paramt);
    }

    /**
     * Only delegates to the base class; no state is saved or released here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
