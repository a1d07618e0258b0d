/*
 * Builds the form for adding a problem (or task) record, then either saves it to per-user SQLite
 * tables or posts it to the server. Each selection (problem type, position, room, rectifier,
 * verifier, copy recipients) works the same way: the fragment registers a Handler with MG under a
 * fixed key, starts a picker activity, and the Handler fills a field and its view from the
 * Serializable in the message bundle. Room and type ids travel separately through Tools prefs;
 * SetDatSp empties them when the screen is created, onResume reads names back, and Submit and
 * Saveproblem read the ids. The img_next button leads to the local save (Saveproblem), and
 * img_jishu leads to the server submit (Submit); both run the same validation first.
 */
package fragmenthome;

import allactivity.Gridandroid;
import allactivity.QuestlistTypeActivity;
import allactivity.SortModel;
import allactivity.otherChaner;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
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

import draft.ReportPerson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import fenleto.ZipImage;

import newbean.FileProjectinfobean;
import newbean.FiletxtBean;
import newbean.Question;
import newbean.SuccessBean;

import sanji.cascadingmenu.MainListActivity;

import taskpage.CommonQuestionBuss;

import utils.BastImage;
import utils.LoadingDialog;
import utils.TaskDataBase;
import utils.Tools;

import view.FixedItemGridView;

import widget.OnMeanListView;

/**
 * 添加问题和任务
 */
public class TaskInfo extends SendIconFragment implements View.OnClickListener {
    /**
     * The form views are looked up in initView, so every field of this kind is null until
     * createData has run it.
     */
    private EditText edit_questionType = null;
    private EditText edit_position = null;
    private EditText edit_roomNumber = null;
    private EditText edit_description = null;
    private EditText edit_urgency = null; //紧急度
    private EditText edit_requireddate = null;
    /**
     * roomberid and questiontypethreesBeanid are overwritten from prefs just before each save or
     * submit, so their earlier values are never used.
     */
    private String roomber, questiontypethreesBeanname, roomberid, questiontypethreesBeanid;

    private TextView tv_zhenggai, tv_yanzheng, tv_chaoshong;
    /**
     * These are set only by the picker Handlers in CheckProjectperson. name holds the copy
     * recipients as comma-separated ids and names, which Submit and Saveproblem split and pair by
     * index.
     */
    private SortModel firshprobleamBean, secondprobleamBean, name;
    private OnMeanListView lv_addedit;
    private RelativeLayout rl_add_taskinfo, rl_add_three, rl_add_two;
    private RoomandId roomandid;
    private String zhenggai, yanzheng, chaosong;
    /**
     * Filled by the position Handler in readPositionData; a null message payload leaves the
     * previous value in place.
     */
    private CommonBean positionBean;


    private EditText edit_projectwhere;

    private String one, two, three, onestagedata, twostagedata;
    private List<String> listdata;
    /**
     * Starts at 0. Only the toggle's click branch in onClick changes it.
     */
    private int taskType;
    private LoadingDialog mLoadingDialog;
    private ToggleButton ibtn_type_task;
    private View alertShow1;
    private Projectname setProjetname;
    private FiletxtBean.QuestiontypethreesBean problemBean;
    /**
     * initView relabels the form for tasks only when this equals 3.
     */
    private int savetype = 1;
    /**
     * Replaced at the end of createData by the "IMAGETYPE" argument, defaulting to 1. It is sent
     * or stored as the imagetype of every image.
     */
    private int IMAGETYPE = 1;
    int itemnum = 3;
    private boolean flag = true;
    /**
     * Rebuilt on each Submit; the clear before filling keeps a repeated submit from sending images
     * twice.
     */
    ArrayList<String> listimage = new ArrayList<>();
    private String bast64text;

    /**
     * Supplies the layout for this screen; initView looks its views up in mainView.
     */
    @Override
    public int getSourseView() {
        return R.layout.fragment_question_content;
    }

    /**
     * Call order matters. SetDatSp empties the shared prefs first so ids from an earlier problem
     * are not read back. initView must run before the listener setups because they call methods on
     * the views it finds. Later setups replace click listeners set earlier, so inittime's and
     * readPositionData's listeners are the ones in effect.
     */
    @Override
    public void createData() {
        Main.currentFragment = TaskInfo.this;

        // onResume reads this flag and clears Main.currentFragment when it is true.
        Main.isSendFinish = false;
        SetDatSp();
        initView();
        loadProblem();
        readPositionData();
        loadUrgency();
        loadAdapter_change();
        setBack();
        roomnum();
        inittime();
        CheckProjectperson();
        // Requires the fragment to have been given an arguments Bundle; a missing key yields 1.
        IMAGETYPE = getArguments().getInt("IMAGETYPE", 1);
    }

    //加载等待对话框
    private void SetText(String text) {
        // Each call builds and shows a new dialog and keeps only the latest in mLoadingDialog,
        // which the save and submit paths dismiss.
        mLoadingDialog = new LoadingDialog(getActivity(), R.style.dialogNeed, text);
        mLoadingDialog.show();
    }

    //时间
    TimePickerView pvTime;

    /**
     * The date field's click listener set here replaces the one initView set, because a View keeps
     * a single OnClickListener. Tapping the field therefore opens the year-month-day picker, which
     * starts at the current date and does not wrap. A picked date is written back as yyyy-MM-dd.
     */
    private void inittime() {
        //时间选择器
        pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);//年月日
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        edit_requireddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();//弹出时间选择器
            }
        });
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                edit_requireddate.setText(getTime(date));
            }
        });
    }

    /**
     * Formats a date as zero-padded year-month-day with a new SimpleDateFormat on each call.
     * Because no instance is shared, concurrent callers do not interfere.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Finds the form views, sets a default required date and wires the buttons to onClick. When
     * savetype is 3 it relabels the form for a task.
     */
    @SuppressLint("SimpleDateFormat")
    private void initView() {
        mainView.findViewById(R.id.text_right).setVisibility(View.GONE);

        edit_questionType = (EditText) mainView.findViewById(R.id.edit_questionType);
        edit_position = (EditText) mainView.findViewById(R.id.edit_position);
        edit_roomNumber = (EditText) mainView.findViewById(R.id.edit_room);
        edit_description = (EditText) mainView.findViewById(R.id.description);
        edit_requireddate = (EditText) mainView.findViewById(R.id.requireddate);
        edit_urgency = (EditText) mainView.findViewById(R.id.edit_urgency);
        // Both buttons are handled by the switch in onClick: img_next saves locally, img_jishu
        // submits to the server.
        mainView.findViewById(R.id.img_next).setOnClickListener(this);
        mainView.findViewById(R.id.img_jishu).setOnClickListener(this);
        // readPositionData later replaces this listener with its own, so onClick never receives
        // position clicks.
        edit_position.setOnClickListener(this);
        fixedItemGridView = (FixedItemGridView) mainView.findViewById(R.id.fixedItemGridView);
        // Defaults the required date to today. That means the empty-date check in the validation
        // only fails if something clears the field.
        edit_requireddate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // With focus and the key listener removed, the keyboard cannot edit the field, so a date
        // can only come from the picker.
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
        Boolean offorno;
        if (ibtn_type_task.isChecked()) {
            offorno = true;
        } else {
            offorno = false;
        }
        ibtn_type_task.setOnClickListener(this);

        //判断
        if (savetype == 3) {
            // Switches the category label and description hint to the task wording.
            TextView tv = (TextView) mainView.findViewById(R.id.text_category);
            tv.setText("任务类别:");
            edit_description.setHint("任务描述");
        }
    }

    //得到整改人验收人抄送人信息
    private void CheckProjectperson() {
        //获得整改人实体
        tv_zhenggai.setOnClickListener(new View.OnClickListener() {
            // Each of the three person fields works the same way. A click registers a new Handler
            // with MG under a role-specific key and only then starts otherChaner, with rectify set
            // to 1 for the rectifier, 2 for the verifier and 3 for copy recipients.
            @Override
            public void onClick(View v) {
                MG.getMg().setHandler("selectfirshperson", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The bundle key differs by role: firshprobleamBean, secondprobleamBean
                        // and, for copy recipients, probleamBean.
                        firshprobleamBean = (SortModel) msg.getData().getSerializable("firshprobleamBean");
                        String ds = firshprobleamBean.getName().toString();
                        String dz = firshprobleamBean.getNameid().toString();
                        tv_zhenggai.setText(ds);
                    }
                });
                Intent intent = new Intent(getActivity(), otherChaner.class);
                // The bundle is empty, so putExtras adds nothing; rectify is the only extra
                // otherChaner receives.
                Bundle bundle = new Bundle();
                intent.putExtra("rectify", 1);
                getActivity().startActivity(intent.putExtras(bundle));
            }
        });
        //获得验收人实体
        tv_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MG.getMg().setHandler("selectseccondperson", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        secondprobleamBean = (SortModel) msg.getData().getSerializable("secondprobleamBean");
                        String ds = secondprobleamBean.getName().toString();
                        tv_yanzheng.setText(ds);
                    }
                });
                Intent intent = new Intent(getActivity(), otherChaner.class);
                Bundle bundle = new Bundle();
                intent.putExtra("rectify", 2);
                getActivity().startActivity(intent.putExtras(bundle));
            }
        });
        //获得抄送人实体
        tv_chaoshong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MG.getMg().setHandler("selectthreeperson", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Bundle sds = msg.getData();
                        // Only the displayed text is trimmed; name keeps the full strings that
                        // Submit and Saveproblem split on commas.
                        name = (SortModel) sds.getSerializable("probleamBean");
                        String ds = name.getName();
                        // An empty name is shown as is. Otherwise the last character is dropped,
                        // so "A,B," is shown as "A,B".
                        if (TextUtils.isEmpty(ds)) {
                            tv_chaoshong.setText(ds);
                        } else {
                            String Name = ds.substring(0, ds.length() - 1);
                            tv_chaoshong.setText(Name);
                        }
                    }
                });
                Intent intent = new Intent(getActivity(), otherChaner.class);


                Bundle bundle = new Bundle();
                intent.putExtra("rectify", 3);
                getActivity().startActivity(intent.putExtras(bundle));

            }
        });


    }

    /**
     * Clears the description and, on a type click, registers the "QuestiontypeActivity" Handler
     * before starting MainListActivity with a title and savetype_where 2.
     */
    private void loadProblem() {
        edit_description.setText("");
        edit_questionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MG.getMg().setHandler("QuestiontypeActivity", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        problemBean = (FiletxtBean.QuestiontypethreesBean) msg.getData().getSerializable("Questiontypethrees");
                        // A null payload leaves the field text unchanged.
                        if (problemBean != null) {
                            String partStr2 = problemBean.getId();
                            String partStr3 = problemBean.getName();

                            // Builds the name, then "-->id" and "-->name" when each is non-empty.
                            // For a type named "Crack" with id "7" this gives "Crack-->7-->Crack".
                            edit_questionType.setText(new StringBuilder().append(problemBean.getName())
                                    .append(TextUtils.isEmpty(partStr2) ? "" : "-->" + partStr2)
                                    .append(TextUtils.isEmpty(partStr3) ? "" : "-->" + partStr3)
                                    .toString()
                            );


                        }
                    }
                });
                Intent intent = new Intent(getActivity(), MainListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "问题类别选择");
                bundle.putInt("savetype_where", 2);
                getActivity().startActivity(intent.putExtras(bundle));

            }
        });

    }

    //位置
    private void readPositionData() {
        // This replaces the position listener set in initView. A click registers the
        // "flooeridandnumSize" Handler and starts QuestlistTypeActivity for a position pick.
        edit_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MG.getMg().setHandler("flooeridandnumSize", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        positionBean = (CommonBean) msg.getData().getSerializable("Projectitem");
                        if (positionBean != null) {
                            String pbg = positionBean.getSecondID();
                            // The text is project, item and floor joined by "-->". onResume also
                            // writes this field from prefs each time the screen shows.
                            edit_position.setText(positionBean.getProjectName() + "-->" + positionBean.getItemname() + "-->" + positionBean.getFlooName());
                            // A non-empty second id re-runs roomnum, which installs the
                            // room-number listener again in the same form as before.
                            if (!TextUtils.isEmpty(pbg)) {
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
     * Loads the urgency array from resources; the urgency actually sent or saved comes from the
     * toggle's checked state.
     */
    private void loadUrgency() {
        final String[] data = getActivity().getResources().getStringArray(R.array.urgency);
        edit_urgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The three cases are dispatched by view id: img_next, the urgency toggle and img_jishu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_next:
                skipNext();
                Log.i("bundle", "newxtdoi1");
                break;
            case R.id.ibtn_type_task:
                // taskType starts at 0, so the first click sets it to 2. After that, every click
                // leaves it at 2, since only the value 1 is kept as is.
                if (taskType == 1) {
                    taskType = 1;
                    ibtn_type_task.setEnabled(true);
                } else {
                    taskType = 2;
                }
                break;
            case R.id.img_jishu:
                // These are the same checks, in the same order, as skipNext. A change to the rules
                // must be made in both places.
                zhenggai = tv_zhenggai.getText().toString().trim();
                yanzheng = tv_yanzheng.getText().toString().trim();
                chaosong = tv_chaoshong.getText().toString().trim();
                String roomnumber = edit_roomNumber.getText().toString().trim();
                String weizhi = edit_position.getText().toString().trim();
                String miaoshu = edit_description.getText().toString().trim();
                // The first failing check shows its message and stops. Room, position, date,
                // rectifier and verifier are required, and so is either a description or at least
                // one image: zero images with an empty description fails, one image with an empty
                // description passes. Copy recipients are optional.
                if (TextUtils.isEmpty(roomnumber)) {
                    Tools.ShowByStr("请选择房号");
                } else if (TextUtils.isEmpty(weizhi)) {
                    Tools.ShowByStr("请选择位置");
                } else if (TextUtils.isEmpty(edit_requireddate.getText())) {
                    Tools.ShowById(R.string.emptyRequireddate);
                } else if ((imageSrc.size() < 1) && (TextUtils.isEmpty(edit_description.getText()))) {
                    Toast.makeText(getActivity(), R.string.imageorpusible, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(zhenggai)) {
                    Tools.ShowByStr("请选择整改人");
                } else if (TextUtils.isEmpty(yanzheng)) {
                    Tools.ShowByStr("请选择验收人");
                } else {
                    Submit();

                }
                break;
        }
    }

    /**
     * 提交到服务器
     */
    private void Submit() {
        // The dialog is shown before any work starts. Each outcome in onFinish, including an
        // exception, dismisses it.
        SetText("正在提交");
        // The room and type ids come from prefs, not from the selection beans; SetDatSp set them
        // to empty strings when the screen was created.
        roomberid = Tools.getXml("ProjectroomsBeanid");
        questiontypethreesBeanid = Tools.getXml("QuestiontypethreesBeanid");
        //1.添加Question
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectroomid", roomberid.toString());
        map.put("questiontypeid", questiontypethreesBeanid.toString());
        // getIntXml returns the coordinate values already as strings, and they go into the request
        // as is.
        String X = Tools.getIntXml("x");
        String Y = Tools.getIntXml("y");
        map.put("imagex", X);
        map.put("imagey", Y);
        map.put("description", edit_description.getText().toString());
        map.put("requireddate", edit_requireddate.getText().toString());
        // isurgent is "1" when the toggle is checked and "2" otherwise. Saveproblem applies the
        // same rule.
        Boolean offorno = ibtn_type_task.isChecked();
        if (offorno) {
            map.put("isurgent", "1");
        } else {
            map.put("isurgent", "2");
        }
        // The rectifier and verifier beans are read directly here. Both people must therefore have
        // been chosen through the pickers, not just have non-empty labels.
        map.put("rectpeopleusercode", firshprobleamBean.getNameid());
        map.put("rectpeopleusername", firshprobleamBean.getName());
        map.put("certifierusercode", secondprobleamBean.getNameid());
        map.put("certifierusername", secondprobleamBean.getName());
        map.put("createusercode", MG.getMg().getLoginName());
        Tools.getIntXml("name");
        map.put("createusername", Tools.getIntXml("name"));
        // A null or empty stored savetype falls back to "1".
        String Sp_savetype = Tools.getXml("savetype");
        if (Sp_savetype == null) {
            map.put("savetype", "1");
        } else if (Sp_savetype.equals("")) {
            map.put("savetype", "1");
        } else {
            map.put("savetype", Sp_savetype);
        }


        //2.添加抄送人
        ArrayList<Question.QuestionccinfosBean> name_sb = new ArrayList<Question.QuestionccinfosBean>();
        Map<String, Object> Mapquestionc = new HashMap<>();
        StringBuffer sbf = new StringBuffer();
        ArrayList<Question.QuestionccinfosBean> codename = new ArrayList<>();
        Question.QuestionccinfosBean singlebean_code_name = new Question.QuestionccinfosBean();
        ArrayList<String> codeid = new ArrayList<>();

        // Without copy recipients, sbf stays empty and the request carries "questionccinfos":[].
        if (name != null) {
            String nameid = name.getNameid();
            String names = name.getName();
            // Ids and names are paired by index, so ids "u1,u2" with names "A,B" give (u1,A) and
            // (u2,B). The loop runs over the names, so there must be at least as many ids.
            // String.split drops trailing empty strings, so a trailing comma adds no entry.
            String singlenameid[] = nameid.split(",");
            String sinalegename[] = names.split(",");
            for (int i = 0; i < sinalegename.length; i++) {
                name_sb.add(new Question.QuestionccinfosBean(singlenameid[i], sinalegename[i]));
            }

            // Mapquestionc is reused, but both keys are overwritten on each pass, so each JSON
            // object carries only the current pair. Objects are joined by commas without brackets;
            // the brackets are added when the body is spliced.
            for (int i = 0; i < sinalegename.length; i++) {
                Mapquestionc.put("receiveusercode", name_sb.get(i).getReceiveusercode());
                Mapquestionc.put("receiveusername", name_sb.get(i).getReceiveusername());
                Gson question_gson = new Gson();
                String jsondata = question_gson.toJson(Mapquestionc).toString();
                if (i == sinalegename.length - 1) {
                    sbf.append(jsondata);
                } else {
                    sbf.append(jsondata + ",");

                }
                codename.clear();
            }


        }
        //3.添加图片
        Map<String, Object> mapimage = new HashMap<>();
        //先转化成Bitmap  再转换成Base64字符串
        listimage.clear();
        // Each image path is loaded through ZipImage.getimages and turned into text by
        // BastImage.bitmaptoString. listimage thus gets exactly one entry per path, in order.
        if (imageSrc != null && imageSrc.size() > 0) {
            File uploadFile = new File(imageSrc.get(0));
            for (int i = 0; i < imageSrc.size(); i++) {
                Bitmap bit = ZipImage.getimages(imageSrc.get(i));
                bast64text = BastImage.bitmaptoString(bit);
                listimage.add(bast64text);
            }

        }
        //图片的拼接
        StringBuffer sbfimage = new StringBuffer();
        String imagetype = String.valueOf(IMAGETYPE);
        // Each image becomes an object with imagecontents, imagetype and imagecontenttype "jpeg",
        // and the objects are joined by commas.
        for (int i = 0; i < listimage.size(); i++) {
            mapimage.put("imagecontents", listimage.get(i));
            mapimage.put("imagetype", imagetype);
            mapimage.put("imagecontenttype", "jpeg");
            Gson question_gson = new Gson();
            String jsondata = question_gson.toJson(mapimage).toString();
            // The last-element test uses imageSrc.size(). It matches listimage.size() because
            // listimage was filled with one entry per path just above.
            if (i == imageSrc.size() - 1) {
                sbfimage.append(jsondata);
            } else {
                sbfimage.append(jsondata + ",");

            }
        }


        //抄送的数据拼接
        String lastjson = sbf.toString();
        String image = sbfimage.toString();
        System.out.println(image);
        codeid.add(lastjson);
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        Gson gson = new Gson();
        String questionjson = gson.toJson(map);
        //拼接抄送人和图片的字符串数据
        // The request body is spliced from text rather than built as one object. Cutting at
        // lastIndexOf("}") - 1 drops the closing quote of the last value and the brace after it,
        // and the appended "\"," puts that quote back. For example, {"a":"b"} becomes
        // {"a":"b","questionccinfos":[...],"questionimages":[...]. This works only while every
        // value in map is a string.
        String indexdata = questionjson.substring(0, questionjson.lastIndexOf("}") - 1) + "\",\"questionccinfos\":[" + lastjson + "]" + ",\"questionimages\":[" + image + "]";

        // The first parameter names the operation, and the second is the spliced JSON body; both
        // are handed to CommonQuestionBuss through execute.
        String[] params = new String[2];
        params[0] = "Question_Add";
        params[1] = indexdata;

        // onFinish parses only t.second, as a SuccessBean; the first element of the pair is not
        // read.
        new CommonQuestionBuss(
                new taskpage.Callback<Pair<String, String>>() {
                    @Override
                    public void onFinish(Pair<String, String> t) {
                        try {
                            Gson gson = new Gson();
                            SuccessBean Data = gson.fromJson(t.second, SuccessBean.class);
                            // Only a status of "success" pops this fragment and returns to the
                            // previous screen. Any other status, a null response and one that
                            // does not parse dismiss the dialog and show a failure toast.
                            if (Data == null) {
                                mLoadingDialog.dismiss();
                                Tools.ShowByStr("提交失败");
                            } else {
                                if ("success".equals(Data.getStatus())) {
                                    mLoadingDialog.dismiss();
                                    getFragmentManager().popBackStack();
                                } else {
                                    mLoadingDialog.dismiss();
                                    Tools.ShowByStr("提交失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mLoadingDialog.dismiss();
                            Tools.ShowByStr("提交失败");
                        }
                    }
                }, "", true).execute(params);

    }


    //下一步
    private void skipNext() {
        // Runs the same validation as the img_jishu branch of onClick. Passing it leads to the
        // local save, not the server submit.
        zhenggai = tv_zhenggai.getText().toString().trim();
        yanzheng = tv_yanzheng.getText().toString().trim();
        chaosong = tv_chaoshong.getText().toString().trim();
        String roomnumber = edit_roomNumber.getText().toString().trim();
        String weizhi = edit_position.getText().toString().trim();
        String miaoshu = edit_description.getText().toString().trim();
        if (TextUtils.isEmpty(roomnumber)) {
            Tools.ShowByStr("请选择房号");

        } else if (TextUtils.isEmpty(weizhi)) {
            Tools.ShowByStr("请选择位置");
        } else if (TextUtils.isEmpty(edit_requireddate.getText())) {
            Tools.ShowById(R.string.emptyRequireddate);
        } else if ((imageSrc.size() < 1) && (TextUtils.isEmpty(edit_description.getText()))) {
            Toast.makeText(getActivity(), R.string.imageorpusible, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(zhenggai)) {
            Tools.ShowByStr("请选择整改人");

        } else if (TextUtils.isEmpty(yanzheng)) {
            Tools.ShowByStr("请选择验收人");

        } else {
            Saveproblem();
        }

    }

    /*
     * 点击下一步----
     * 问题保存到本地数据库
     * */
    private void Saveproblem() {
        // One save writes a row to tb_save_data_question, a row per copy recipient to
        // tb_save_questionccinfos and a row per image to tb_save_questionimages. All rows share
        // one fresh random UUID in their ID column, which ties them together. On success the
        // dialog is dismissed and the fragment is popped.
        SetText("正在保存");
        try {
            String ID = UUID.randomUUID().toString();
            // TaskDataBase is used here only for existstables checks. All inserts go through
            // mSQLiteDatabase, which is opened separately.
            TaskDataBase tdb = new TaskDataBase(getActivity(), true);
            roomberid = Tools.getXml("ProjectroomsBeanid");
            questiontypethreesBeanid = Tools.getXml("QuestiontypethreesBeanid");
            // The database file is named after the login name, so each user's saved problems are
            // kept apart.
            SQLiteDatabase mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
            ContentValues cv = new ContentValues();

            // On the first save the tables are created here, and the row is then written as on
            // every later save.
            int saveTableExists = tdb.existstables("tb_save_data_question");
            if (saveTableExists == 0) {
                createTempDatabase(); // 添加表
                saveTableExists = tdb.existstables("tb_save_data_question");
            }
            if (saveTableExists == 1) {
                //问题id
                cv.put("ID", ID);
                //房号ID
                cv.put("projectroomid", roomberid.toString());
                //房号名称
                cv.put("projectroomname", edit_roomNumber.getText().toString());
                //问题类型ID
                cv.put("questiontypeid", questiontypethreesBeanid.toString());
                //问题类型名称
                cv.put("questiontypename", edit_position.getText().toString());
                //基础x
                String X = Tools.getIntXml("x");
                String Y = Tools.getXml("y");
                cv.put("imagex", X);
                cv.put("imagey", Y);
                //问题描述
                cv.put("description", edit_description.getText().toString());
                //要求完成时间
                cv.put("requireddate", edit_requireddate.getText().toString());
                //是否紧急
                Boolean offorno = ibtn_type_task.isChecked();
                if (offorno) {
                    cv.put("isurgent", "1");
                } else {
                    cv.put("isurgent", "2");
                }
                //整改人、验收人、创建人
                cv.put("rectpeopleusercode", firshprobleamBean.getNameid());
                cv.put("rectpeopleusername", firshprobleamBean.getName());
                cv.put("certifierusercode", secondprobleamBean.getNameid());
                cv.put("certifierusername", secondprobleamBean.getName());
                cv.put("createusercode", MG.getMg().getLoginName());
                cv.put("createusername", Tools.getIntXml("name"));
                //保存类型
                String Sp_savetype = Tools.getXml("savetype");
                // Unlike Submit, only a null savetype falls back to "1"; an empty string is stored
                // as is.
                if ((Sp_savetype == null)) {
                    cv.put("savetype", "1");
                } else {
                    cv.put("savetype", Sp_savetype);
                }

                mSQLiteDatabase.insert("tb_save_data_question", null, cv);
                cv.clear();
            }

            // Copy recipients are split and paired exactly as in Submit, and each row carries the
            // problem's ID.
            if (name != null) {


                String nameid = name.getNameid();
                String names = name.getName();
                ArrayList<Question.QuestionccinfosBean> name_sb = new ArrayList<Question.QuestionccinfosBean>();
                String singlenameid[] = nameid.split(",");
                String sinalegename[] = names.split(",");
                for (int i = 0; i < sinalegename.length; i++) {
                    name_sb.add(new Question.QuestionccinfosBean(singlenameid[i], sinalegename[i]));
                }
                ContentValues cv_question = new ContentValues();


                //判断表是否存在
                int question = tdb.existstables("tb_save_questionccinfos");
                if (question == 1) {
                    // cv_question is reused, but its three keys are overwritten before each
                    // insert, so each row gets the current recipient.
                    for (int i = 0; i < name_sb.size(); i++) {
                        cv_question.put("receiveusercode", name_sb.get(i).getReceiveusercode());
                        cv_question.put("receiveusername", name_sb.get(i).getReceiveusername());
                        cv_question.put("ID", ID);
                        mSQLiteDatabase.insert("tb_save_questionccinfos", null, cv_question);
                    }
                    cv_question.clear();  //清除历史数据

                }


            }
            // Images are stored as their file paths, not as the Base64 text Submit sends.
            // imagetype is stored as an int.
            ContentValues cv_questionimages = new ContentValues();
            int questionimages = tdb.existstables("tb_save_questionimages");
            if (questionimages == 1) {
                for (int i = 0; i < imageSrc.size(); i++) {
                    cv_questionimages.put("imagecontents", imageSrc.get(i));
                    cv_questionimages.put("imagecontenttype", "jpeg");
                    cv_questionimages.put("imagetype", IMAGETYPE);
                    cv_questionimages.put("ID", ID);
                    mSQLiteDatabase.insert("tb_save_questionimages", null, cv_questionimages);

                }
                cv_questionimages.clear();  //清除历史数据
                mSQLiteDatabase.close();
            }

            // These run only if nothing above threw. On an exception the stack trace is printed,
            // the finally block still dismisses the dialog, and the fragment stays on screen.
            mLoadingDialog.dismiss();
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLoadingDialog.dismiss();
        }


    }

    //跳转页面
    protected final static int NextgetDate = 0;
    /**
     * A message with what equal to NextgetDate has its data Bundle passed to addDataNext, which
     * opens the next page.
     */
    private Handler mhander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NextgetDate:
                    Bundle bundle = msg.getData();
                    addDataNext(bundle);//跳转页面
                    break;
            }
        }
    };

    /*
     * 跳转到下一页面
     * */
    private void addDataNext(Bundle bundle) {
        // The bundle becomes the arguments of a new ReportPerson fragment, which Main.switchFg
        // shows.
        ReportPerson targetFg = new ReportPerson();
        targetFg.setArguments(bundle);
        Main.switchFg(targetFg);
    }

    @Override
    public void onDestroy() {
        // Removes named Handlers from MG. The Handlers registered by this fragment are anonymous
        // inner classes that hold this fragment and its views.
        MG.getMg().removeHandler("selectQuestionType");
        MG.getMg().removeHandler("selectPosition");
        MG.getMg().removeHandler("roomidandnum");
        MG.getMg().removeHandler("flooeridandnumSize");
        MG.getMg().removeHandler("selectthreeperson");
        MG.getMg().removeHandler("selectseccondperson");
        MG.getMg().removeHandler("selectfirshperson");
        otherChaner otc = new otherChaner();
        otc.cleardata();
        super.onDestroy();
        Log.i("tag", "onDestroy");

    }

    private void SetDatSp() {
        // Empties the room and type ids and names, plus the two stage values. That way Submit,
        // Saveproblem and onResume read nothing left over from an earlier problem.
        Tools.insertXml("ProjectroomsBeanid", "");
        Tools.insertXml("ProjectroomsBeamRoomber", "");
        Tools.insertXml("QuestiontypethreesBeanid", "");
        Tools.insertXml("QuestiontypethreesBeanname", "");
        Tools.insertXml("onestagedata", "");
        Tools.insertXml("twostagedata", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after a picker activity closes, and
        // refills the room number and position from prefs.
        roomber = Tools.getXml("ProjectroomsBeamRoomber");
        String positionroom = Tools.getXml("twoitemnameroom");
        String therritemnameroom = Tools.getXml("therritemnameroom");
        questiontypethreesBeanname = Tools.getXml("QuestiontypethreesBeanname");
        onestagedata = Tools.getXml("onestagedata");
        twostagedata = Tools.getXml("twostagedata");
        edit_roomNumber.setText(roomber);
        // A null onestagedata blanks the position; any other value, including an empty string,
        // shows the stored type name.
        if (onestagedata == null) {
            edit_position.setText("");
        } else {
            edit_position.setText(questiontypethreesBeanname);
        }

        // When the send has finished, no fragment is left registered as current in Main.
        if (Main.isSendFinish) {
            Main.currentFragment = null;
        } else {
            Main.currentFragment = this;
        }
        Log.i("tag", "onResume");
    }

    /*
    房号列表
     */
    private void roomnum() {
        edit_position.getText().toString();
        // A click registers the "Roomnumber" Handler, which takes the room bean from bundle key
        // "id" and shows its room number, then starts Gridandroid for the room pick. roomnum also
        // runs again from the position Handler and then sets the same kind of listener.
        edit_roomNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MG.getMg().setHandler("Roomnumber", new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        Bundle telSet = msg.getData();
                        roomidandnum = (FileProjectinfobean.ProjectroomsBean) msg.getData().getSerializable("id");
                        edit_roomNumber.setText(roomidandnum.getRoomnumber());
                    }
                });
                Intent intent = new Intent(getActivity(), Gridandroid.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "房号");
                bundle.putInt("savetype_where", 2);
                getActivity().startActivity(intent.putExtras(bundle));
            }
        });
    }

    /**
     * Starts as an empty bean and is replaced by the room Handler. The save and submit paths take
     * the room id from prefs, not from this bean.
     */
    private FileProjectinfobean.ProjectroomsBean roomidandnum = new FileProjectinfobean.ProjectroomsBean();

    //数据库操作：添加表
    public void createTempDatabase() {
        // Creates the three save tables. "if not exists" makes repeat calls harmless, and SQLite
        // accepts the untyped column lists. Any exception is printed and swallowed, so Saveproblem
        // checks again whether the main table exists.
        try {
            SQLiteDatabase mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
            // 打开数据库，若不存在，则创建
            String sql = "CREATE TABLE if not exists tb_save_data_question(" +
                    "ID," +
                    "projectroomid," +
                    "projectroomname," +
                    "questiontypeid," +
                    "questiontypename," +
                    "imagex," +
                    "imagey," +
                    "description," +
                    "requireddate," +
                    "isurgent," +
                    "rectpeopleusercode," +
                    "rectpeopleusername," +
                    "certifierusercode," +
                    "certifierusername," +
                    "createusercode," +
                    "createusername," +
                    "savetype" +

                    ")";// 添加表
            mSQLiteDatabase.execSQL(sql);
            // 抄送人和图片表, keyed by the question's ID
            mSQLiteDatabase.execSQL("CREATE TABLE if not exists tb_save_questionccinfos(ID,receiveusercode,receiveusername)");
            // The images table has the same ID key as the recipients table, so both join to the
            // main row by the problem's UUID.
            mSQLiteDatabase.execSQL("CREATE TABLE if not exists tb_save_questionimages(ID,imagecontents,imagecontenttype,imagetype)");

            // Closes this connection only; Saveproblem opens its own connection for the inserts.
            mSQLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
