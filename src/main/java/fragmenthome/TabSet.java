/*
 * Settings tab that shows the signed-in user's name, role, project, default position and avatar,
 * and sends each tapped row in onClick to its own flow: logout, draft upload, full data sync,
 * version screen, profile edit, password change, default position choice or avatar change. Most
 * flows are asynchronous and report back through listener methods on this same instance:
 * TaskDataBase calls onFinishData, AllSynchronousTask calls state, AllSynchronousQuerst calls
 * statenet, and the position list replies through a Handler registered with MG under a string key.
 * The avatar flow runs from showCamera through a camera or gallery intent into onActivityResult,
 * which scales and rounds the picture, caches it and uploads it as Base64 through SetImage. The
 * full sync asks the server for project info, downloads a data file with OkGo and writes it into
 * local tables.
 */
package fragmenthome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.CommonBean;
import bean.CountBean;
import bean.GetModelBean;
import bean.ResultBean;

import com.example.administrator.myapplication.ACache;
import com.example.administrator.myapplication.ChangePassWord;
import com.example.administrator.myapplication.LoginActivity;
import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.PositionChooleListActivity;
import com.example.administrator.myapplication.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import common.BaseFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import fenleto.CompressPicUtiltwo;
import fenleto.Dip2PxTools;

import newbean.FileProjectinfobean;
import newbean.Question;
import newbean.SuccessBean;
import newbean.UserProjectinfo;

import okhttp3.Call;
import okhttp3.Response;

import taskpage.AllSynchronousQuerst;
import taskpage.AllSynchronousTask;
import taskpage.Callback;
import taskpage.CommonTask;
import taskpage.CommonTasklogin;

import util.OnlyYouHelpMe;

import utils.BastImage;
import utils.ReadBaseData;
import utils.ReadFileData;
import utils.ReadMyData;
import utils.TaskDataBase;
import utils.Tools;
import utils.WrideotherData;

import widget.ParmsJsons;

/**
 * The four listener interfaces let the tasks started here call back into the fragment that started
 * them, so their results can update these views and local tables.
 */
public class TabSet extends BaseFragment implements
        TaskDataBase.OnFinishData, AllSynchronousTask.OnSendResultListener, View.OnClickListener, AllSynchronousQuerst.OnSendDataListener {
    /**
     * text_defaultPosition shows the default position as "project-->floor". onResume sets it, and
     * so does a successful changeDefaultPosition. Tapping it opens the position chooser.
     */
    private TextView text_projectName, text_defaultPosition;
    /**
     * Set only when selectDefaultPosition has to run a table sync before the list can open.
     * onFinishData reads and clears it, so the list opens once, after a successful sync, and not
     * after the refresh that changeDefaultPosition starts.
     */
    private boolean positionListWanted;
    /**
     * Avatar source chooser. It is kept as a field so that the three button listeners built in
     * showCamera can dismiss it.
     */
    private Dialog builder;
    private ImageView img_head;
    private TextView set_project_name, set_project_location;
    /**
     * onResume compares this with the stored project id to decide whether to call getHead.
     */
    private String projectInfoId;
    /**
     * Holds the item picked in the position list, stored by the "flooeridandnumSize" handler.
     * changeDefaultPosition's success callback reads it for the label and the saved preferences.
     */
    private CommonBean positionBean;
    /*相册*/
    public static final int REQUEST_CODE_PICK_IMAGE = 1100;
    /*拍照*/
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 1200;
    /**
     * Created in createData. It holds the rounded avatar under the key "testBitmap", written by
     * onActivityResult and read back by initView.
     */
    private ACache cache;
    private ImageView iv_login_name;
    private LayoutInflater mInflater;
    @Override
    public int getSourseView() {
        return R.layout.fragment_set;
    }

    @Override
    public void createData() {
        // The cache must exist before initView runs, because initView reads the cached avatar from
        // it.
        cache = ACache.get(getActivity());
        initView();
        setBack();

    }

    /**
     * Looks up the views in mainView and routes their clicks to onClick on this fragment. A
     * non-empty "title" in the fragment bundle replaces the header text.
     */
    private void initView() {
        TextView text_userName = (TextView) mainView.findViewById(R.id.text_userName);
        text_userName.setText(MG.getMg().getUserName());
        img_head = (ImageView) mainView.findViewById(R.id.img_head);
        mainView.findViewById(R.id.layout_synchronous).setOnClickListener(this);
        mainView.findViewById(R.id.temp_question).setOnClickListener(this);
        mainView.findViewById(R.id.layout_quit).setOnClickListener(this);
        mainView.findViewById(R.id.edit_changedata).setOnClickListener(this);
        mainView.findViewById(R.id.layout_changePwd).setOnClickListener(this);
        iv_login_name = (ImageView) mainView.findViewById(R.id.iv_login_name);
        iv_login_name.setOnClickListener(this);
        mainView.findViewById(R.id.layout_checkVersion).setOnClickListener(this);

        text_defaultPosition = (TextView) mainView.findViewById(R.id.text_defaultPosition);
        text_defaultPosition.setOnClickListener(this);
        text_projectName = (TextView) mainView.findViewById(R.id.text_projectName);

        set_project_name = (TextView) mainView.findViewById(R.id.set_project_name);
        set_project_location = (TextView) mainView.findViewById(R.id.set_project_location);

        String title = getFgBundle().getString("title");
        if (!TextUtils.isEmpty(title)) {
            TextView text_center = (TextView) mainView.findViewById(R.id.text_center);
            text_center.setText(title);
        }
        // When a project name is stored, the user name from MG set above is overwritten with the
        // saved "name" preference, and the role line comes from "rolename".
        String prject = Tools.getMyPorjectName();
        if (!TextUtils.isEmpty(prject)) {
            set_project_name.setText(prject);
            text_userName.setText(Tools.getXml("name"));
            set_project_location.setText(Tools.getXml("rolename"));
            // The cached avatar is shown only when one exists; otherwise the layout's default
            // image stays.
            Bitmap bitmap = cache.getAsBitmap("testBitmap");
            if (bitmap != null) {
                iv_login_name.setImageBitmap(bitmap);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each case is keyed by the id of a view wired in initView. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.layout_quit:
                // Logout clears the "lastUser" preferences and resets the update flag, then starts
                // the login screen and finishes the host activity so Back cannot return here.
                SharedPreferences myAccount = getActivity().getSharedPreferences("lastUser", 0);
                myAccount.edit().clear().commit();
                MG.getMg().setIsKnowUpdate(false);
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            case R.id.layout_synchronous:
                synchronousDatas();
                break;
            case R.id.temp_question:
                showSendDialog();
                break;
            case R.id.layout_checkVersion:
                // The version screen and the password screen each get their header text as a
                // "title" extra.
                Intent inten = new Intent(getActivity(), NewVersionActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("title", "版本更新");
                getActivity().startActivity(inten.putExtras(bundles));
                break;
            case R.id.iv_login_name:
                showCamera();
                break;

            case R.id.edit_changedata:
                // Profile editing swaps in a new UpdataFragment through Main instead of starting
                // an activity.
                UpdataFragment uf = new UpdataFragment();
                Main.switchFg(uf);
                break;
            case R.id.text_defaultPosition:
                selectDefaultPosition();
                break;
            case R.id.layout_changePwd:
                Intent intents = new Intent(getActivity(), ChangePassWord.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "修改用户信息");
                getActivity().startActivity(intents.putExtras(bundle));
                break;
        }
    }

    private void SetPic() {
    }

    /*上传草稿离线网络*/
    private void SendNetData() {
        // Reads every draft row with GetAllData(-1) and closes the reader before any dialog is
        // built, so no database handle stays open while the user decides.
        ReadMyData mydata = new ReadMyData(getActivity());
        final ArrayList<GetModelBean> temps = mydata.GetAllData(-1);
        mydata.close();
        // With a null or empty list, only the no-drafts toast is shown.
        if (temps != null && temps.size() > 0) {
            int count = temps.size();
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final android.app.AlertDialog dialog = builder.create();
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.dataup_net, null);
            Button btn_sponer_xianxia = (Button) root.findViewById(R.id.dialog_cancel_btn);
            Button btn_sponer_dianhua = (Button) root.findViewById(R.id.dialog_ok_btn);
            TextView bt_title = (TextView) root.findViewById(R.id.dialog_msg);
            // The message joins the draft count with a string resource, for example 3 drafts gives
            // the text followed by "3" and the resource text.
            bt_title.setText("您草稿箱有" + temps.size() + getString(R.string.SeveralData));
            btn_sponer_xianxia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Off WiFi, sendQuareData asks before using mobile data. On WiFi the upload
                    // starts at once, and AllSynchronousQuerst reports the result through
                    // statenet.
                    if (!Tools.isWiFiActive()) {
                        sendQuareData(temps);
                    } else {
                        Progress.onCreateDialog(R.string.progressDownData);
                        AllSynchronousQuerst task = new AllSynchronousQuerst(temps);
                        task.SendOnDataListener(TabSet.this);
                        task.start();
                        Progress.onfinishDialog();
                    }
                }
            });

            btn_sponer_dianhua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "代办", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

            // Zero spacing lets the inflated dataup_net layout fill the dialog with no extra
            // padding.
            dialog.setView(root, 0, 0, 0, 0);
            dialog.show();
        } else {
            Tools.ShowById(R.string.noTempData);
        }
    }

    /** 选择默认位置: the position list answers through the "flooeridandnumSize" handler. */
    private void selectDefaultPosition() {
        // The handler is registered before the list screen opens, so it is already in place when
        // the list replies. The same key is removed in onDestroy. The reply's bundle carries the
        // chosen item as the serializable "Projectitem".
        MG.getMg().setHandler("flooeridandnumSize", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                positionBean = (CommonBean) msg.getData().getSerializable("Projectitem");
                // A reply with no item is ignored, and the current default position stays as it
                // is.
                if (positionBean != null) {
                    changeDefaultPosition(positionBean);
                }
            }
        });
        // The positions are read from the tables of the older sync: run it first where they are
        // missing, and open the list once it has finished.
        TaskDataBase myDataBase = new TaskDataBase(getActivity(), true);
        // A result of 0 from existstable is taken as the table being missing. In that case the
        // list opens from onFinishData rather than here.
        if (myDataBase.existstable("tb_project_floor") == 0) {
            positionListWanted = true;
            myDataBase.setOnFinishData(TabSet.this);
            myDataBase.startTask();
        } else {
            openPositionList();
        }
    }

    /**
     * Opens the position chooser with its header text passed as the "title" extra. The choice
     * comes back through the handler registered in selectDefaultPosition.
     */
    private void openPositionList() {
        Intent intent = new Intent(getActivity(), PositionChooleListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "选择默认位置");
        getActivity().startActivity(intent.putExtras(bundle));
    }

    /**
     * 切换默认位置,更新本地数据库
     */
    private void changeDefaultPosition(final CommonBean bean) {
        // Index 0 names the server call "Project_UpdateUserDefaultAddress". Each later entry is a
        // "name,value" pair joined by a comma, for example "usercode," followed by the login name.
        String[] params = new String[5];
        params[0] = "Project_UpdateUserDefaultAddress";
        params[1] = "projectitemfloorid," + bean.getSecondID();
        params[2] = "usercode," + MG.getMg().getLoginName();
        params[3] = "username" + "," + Tools.getUserName();
        CommonTask task = new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                // The reply body in t.second is parsed into a ResultBean. If parsing yields null,
                // no toast appears and nothing changes.
                ResultBean resultBean = ParmsJsons.stringToGson(t.second, new TypeToken<ResultBean>() {
                }.getType());
                if (resultBean != null) {
                    // Status 0 means failure. Any other status counts as success.
                    if (resultBean.getStatus() == 0) {
                        Tools.ShowByStr("修改默认位置失败");
                    } else {
                        Tools.ShowByStr("修改默认位置成功");
                        // The label and the saved "project" and "flooname" preferences come from
                        // the positionBean field, which the handler set to the same item passed in
                        // as bean. onResume later reads these preferences back.
                        text_defaultPosition.setText(positionBean.getItemname() + "-->" + positionBean.getFlooName());
                        Tools.insertXml("project", positionBean.getItemname());
                        Tools.insertXml("flooname", positionBean.getFlooName());
                        // A TaskDataBase refresh with false reloads the local tables.
                        // positionListWanted is false here, so onFinishData only shows the success
                        // toast.
                        TaskDataBase myDataBase = new TaskDataBase(getActivity(), false);
                        myDataBase.setOnFinishData(TabSet.this);
                        myDataBase.startTask();
                    }
                }
            }
        }, "", true);
        task.execute(params);
    }

    /**
     * 发送离线草稿问题数据
     */
    private void showSendDialog() {
        // Loads every stored question with QueryproblemData(""), closes both readers, then asks
        // before uploading. Both the yes path and sendTempData hand the list to
        // AllSynchronousTask, which reports back through state.
        ReadMyData mydata = new ReadMyData(getActivity());
        ReadBaseData baseData = new ReadBaseData(getActivity());
        final ArrayList<Question> temps = (ArrayList<Question>) baseData.QueryproblemData("");
        baseData.close();
        mydata.close();
        if (temps != null && temps.size() > 0) {
            int count = temps.size();
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.notice))
                    .setMessage(getString(R.string.youhave) + count + getString(R.string.SeveralData))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Off WiFi a second dialog asks before using mobile data. On WiFi the
                            // upload starts directly.
                            if (!Tools.isWiFiActive()) {
                                sendTempData(temps);
                            } else {
                                Progress.onCreateDialog(R.string.progressDownData);
                                AllSynchronousTask task = new AllSynchronousTask(getActivity(), temps);
                                task.setOnSendResultListener(TabSet.this);
                                task.start();
                                Progress.onfinishDialog();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.no), null)
                    .show();
        } else {
            Tools.ShowById(R.string.noTempData);
        }
    }

    /**
     * Confirmation step for the question upload when WiFi is not active. Only the positive button
     * starts AllSynchronousTask; cancelling keeps the stored questions.
     */
    private void sendTempData(final ArrayList<Question> temps) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.notice))
                .setMessage("目前是非wifi状态，上传将消耗流量，是否上传?")
                .setPositiveButton("继续上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AllSynchronousTask task = new AllSynchronousTask(getActivity(), temps);
                        task.setOnSendResultListener(TabSet.this);
                        task.start();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /*草稿箱问题提交网络*/
    private void sendQuareData(final ArrayList<GetModelBean> temps) {
        // Mobile-data confirmation for the draft upload in SendNetData. Accepting starts
        // AllSynchronousQuerst with this fragment as its listener, so the outcome arrives in
        // statenet.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.notice))
                .setMessage("目前是非wifi状态，上传将消耗流量，是否上传?")
                .setPositiveButton("继续上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AllSynchronousQuerst task = new AllSynchronousQuerst(temps);
                        task.SendOnDataListener(TabSet.this);
                        task.start();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Confirms a full sync with the dialog_common layout. Its dialog_cancel_btn view starts
     * postdoloadfile, and dialog_ok_btn only closes the dialog.
     */
    private void synchronousDatas() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common, null);
        Button btn_sponer_xianxia = (Button) root.findViewById(R.id.dialog_cancel_btn);
        Button btn_sponer_dianhua = (Button) root.findViewById(R.id.dialog_ok_btn);
        btn_sponer_xianxia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postdoloadfile();
            }
        });

        btn_sponer_dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(root, 0, 0, 0, 0);
        dialog.show();
    }

    @Override
    public void onFinishData(int resultTag) {
        if (resultTag == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.dataSucceed), Toast.LENGTH_LONG).show();
            if (positionListWanted) {
                positionListWanted = false;
                openPositionList();
            }
        }
    }

    @Override
    public void statenet(int result) {
        if (result == 1) {
            // The database file is named after the login name, so each user who signs in on the
            // device has a separate store.
            SQLiteDatabase mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
            String sql = "DELETE FROM tb_paydata";
            mSQLiteDatabase.execSQL(sql);
            mSQLiteDatabase.close();
            Tools.ShowById(R.string.dataSucceed);
            MG.getMg().setIsKnowUpdate(true);
        } else {
            Tools.ShowById(R.string.questionTypeError);
        }
    }

    //上传结果回调
    @Override
    public void state(int result) {
        // Called by AllSynchronousTask, started from showSendDialog or sendTempData.
        if (result == 1) {
            // Same rule as statenet, applied to tb_save_data_question: rows are removed only when
            // the upload reports 1.
            SQLiteDatabase mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
            String sql = "DELETE FROM tb_save_data_question";
            mSQLiteDatabase.execSQL(sql);
            mSQLiteDatabase.close();
            Tools.ShowById(R.string.dataSucceed);
            MG.getMg().setIsKnowUpdate(true);
        } else {
            Tools.ShowById(R.string.questionTypeError);
        }
    }

    private void loadCount() {
        // Index 0 names the call "Question_GetCountByStatus", followed by "usercode" and
        // "projectinfoid" pairs for the current user and project.
        String[] parms = new String[]{"Question_GetCountByStatus", "usercode," + MG.getMg().getLoginName(), "projectinfoid," + Tools.getMyPorjectId()};
        CommonTask task = new CommonTask(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                CountBean c = ParmsJsons.stringToGson(t.second, new TypeToken<CountBean>() {
                }.getType());
                // Each of the four counters is written as plain decimal text. When parsing fails
                // (null), the labels keep their previous values.
                if (c != null) {
                    TextView text_DZG = (TextView) mainView.findViewById(R.id.text_DZG);
                    TextView text_DTZ = (TextView) mainView.findViewById(R.id.text_DTZ);
                    TextView text_DYZ = (TextView) mainView.findViewById(R.id.text_DYZ);
                    TextView text_YZTH = (TextView) mainView.findViewById(R.id.text_YZTH);
                    text_DZG.setText(String.valueOf(c.getDZG()));
                    text_DTZ.setText(String.valueOf(c.getDTZ()));
                    text_DYZ.setText(String.valueOf(c.getDYZ()));
                    text_YZTH.setText(String.valueOf(c.getYZTH()));
                }
            }
        }, "", true);
        task.execute(parms);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getHead is reached only when a project id is stored and it differs from projectInfoId. A
        // null id skips the comparison, which avoids calling equals on null.
        if (Tools.getMyPorjectId() != null) {
            if (!Tools.getMyPorjectId().equals(projectInfoId))
                getHead();
        }
        // The reader is closed right after fetching the default position, before any view is
        // touched.
        ReadBaseData bData = new ReadBaseData(getActivity());
        CommonBean positionBean = bData.getDefaultPosition();
        bData.close();
        // The label comes from the local default position only while no "project" preference is
        // saved. With neither preference saved it shows the placeholder. Otherwise it joins the
        // two preferences, for example "B1" and "F3" give "B1-->F3".
        if (positionBean != null && Tools.getXml("project") == null) {
            text_defaultPosition.setText(positionBean.getName() + "-->" + positionBean.getSecondName());
            text_defaultPosition.setText(positionBean.getItemname() + "-->" + positionBean.getFlooName());
        } else if (Tools.getXml("project") == null && Tools.getXml("flooname") == null) {
            text_defaultPosition.setText("无");
        }else{
            text_defaultPosition.setText(Tools.getXml("project") + "-->" + Tools.getXml("flooname"));
        }
        // The project name is refreshed on every resume, so a project chosen elsewhere shows up
        // when the user returns to this tab.
        text_projectName.setText(Tools.getMyPorjectName());
    }

    private void getHead() {
    }

    @Override
    public void onPause() {
        super.onPause();
        getHead();
    }

    @Override
    public void onDestroy() {
        // The handler named "flooeridandnumSize" is removed before super.onDestroy, so it is no
        // longer reached once this fragment is gone.
        MG.getMg().removeHandler("flooeridandnumSize");
        super.onDestroy();
    }

    /*同步下载DB*/
    private void postdoloadfile() {
        // Account details come from saved preferences. Each parameter follows the "name,value"
        // form, with the server call "Base_GetUserProjectInfo" at index 0.
        String companyid = Tools.getXml("companyid");
        String usercode = Tools.getXml("usercode");
        String usertype = Tools.getXml("usertype");
        String[] parsen = {"Base_GetUserProjectInfo", "usercode ," + usercode, "usertype ," + usertype, "companyid," + companyid};
        CommonTasklogin task = new CommonTasklogin(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> t) {
                // Any exception in this callback is printed and swallowed, including a parse
                // failure or an empty list at b.get(0), so the user sees no message.
                try {
                    WrideotherData wddata = new WrideotherData(getActivity(), true);
                    // Only the first element is used, both for its data file address and for its
                    // data version.
                    ArrayList<UserProjectinfo> b = ParmsJsons.stringToGson(t.second, new TypeToken<ArrayList<UserProjectinfo>>() {
                    }.getType());
                    if (b != null) {
                        ReadMyData myversion = new ReadMyData(getActivity());
                        // Local version rows are read and the reader is closed before any download
                        // or write begins.
                        ArrayList<UserProjectinfo> sql_versioon = myversion.getProjectInfoVersion();
                        myversion.close();
                        // The data file is downloaded once for every non-null response. The
                        // comparison below only decides whether the project rows are rewritten.
                        UserProjectInfo(b.get(0).getDatafileaddress());
                        // For example, local version "3" against server "4" rewrites the project
                        // rows through wddata.UserProjectInfo(b). Equal versions only run the
                        // existstabletwo check, and an empty local table always leads to a write.
                        if (sql_versioon.size() != 0) {
                            String sql_version = sql_versioon.get(0).getDataversion();
                            String version = b.get(0).getDataversion();
                            if (!sql_version.equals(version)) {
                                wddata.UserProjectInfo(b);
                            } else {
                                wddata.existstabletwo("tb_project_data_projectpersons");
                            }
                        } else if (sql_versioon.size() == 0) {
                            wddata.UserProjectInfo(b);
                        } else {
                            int ver = wddata.existstabletwo("tb_project_data_projectpersons");
                            if (ver != 1) {
                                UserProjectInfo(b.get(0).getDatafileaddress());
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "", true);
        task.execute(parsen);
    }

    /**
     * Starts a background thread that requests datafileaddress with OkGo. Inside run, this refers
     * to the anonymous Thread, which becomes the request tag. FileCallback.onSuccess receives the
     * saved file, which is parsed and written into local tables.
     */
    private void UserProjectInfo(final String datafileaddress) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                OkGo.get(datafileaddress)
                        .tag(this)
                        .execute(new FileCallback() {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                String name = file.toString();
                                ReadMyData myData = new ReadMyData(getActivity());
                                try {
                                    // The whole file is read as text. Everything up to and
                                    // including the first double quote is dropped and "{ \"" is
                                    // put in front. For example, X{"id":1} becomes { "id":1}
                                    // before Gson parses it into FileProjectinfobean.
                                    InputStream inputStream = new FileInputStream(name);
                                    String JSON = ReadFileData.getString(inputStream);
                                    String afterFirstQuote = JSON.substring(JSON.indexOf("\"") + 1);
                                    String newstring = "{ \""+afterFirstQuote;
                                    Gson gson = new Gson();
                                    FileProjectinfobean beans = gson.fromJson(newstring, FileProjectinfobean.class);
                                    String id = beans.getId();
                                    WrideotherData wrideotherData = new WrideotherData(getActivity(), true);
                                    // The success toast appears only when UserProjectData returns
                                    // 1. Other values, like any exception, end silently.
                                    int i = wrideotherData.UserProjectData(beans);
                                    if (i == 1) {
                                        Tools.ShowByStr("同步成功");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // myData is closed after the try block, so it is closed both when
                                // parsing succeeds and when an exception is caught and printed.
                                myData.close();
                            }
                        });

            }
        }.start();

    }

    private void showCamera() {
        // The chooser uses the alertDialogTheme style. Its content width is 85% of the screen
        // width, for example 918 px on a 1080 px screen, and its height wraps the layout.
        builder = new Dialog(getActivity(), R.style.alertDialogTheme);
        builder.show();
        View viewDialog = View.inflate(getActivity(), R.layout.camera_chose_alert, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Dip2PxTools.getScreenWidth(getActivity()) * 85 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setContentView(viewDialog, layoutParams);
        // Each option starts its intent and then dismisses the chooser. The picture returns later
        // through onActivityResult.
        viewDialog.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageFromCamera();
                builder.dismiss();
            }
        });
        viewDialog.findViewById(R.id.sd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageFromLocal();
                builder.dismiss();
            }
        });
        viewDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        Uri uri;
        switch (requestCode) {
            //相册
            case REQUEST_CODE_PICK_IMAGE:
                // A gallery result with no Intent shows a retry toast and stops. A null Uri inside
                // the Intent falls through with nothing done.
                if (data == null) {
                    Toast.makeText(getActivity(), "获取图片失败，请重新操作", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
                if (selectedImage != null) {
                    try {
                        String s = "/" + System.currentTimeMillis() + ".jpeg";
                        // The content Uri is resolved to a file path so that BitmapFactory can
                        // decode the file directly.
                        String realSelectedPath = CompressPicUtiltwo.getRealPathFromURI(selectedImage, getActivity());
                        File file = new File(realSelectedPath);
                        // Files above 204800 bytes (200 KiB) and smaller files are both decoded
                        // and stretched to 260x260 without keeping the aspect ratio. The ratio 2
                        // then turns the square into a circle, since 260 / 2 gives a radius of
                        // 130.
                        if (file.length() > 200 * 1024) {
                            Bitmap bitmapSX = BitmapFactory.decodeFile(realSelectedPath);
                            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmapSX, 260, 260, false);
                            Bitmap circlepic = toRoundCorner(newBitmap, 2);
                            ImageView mImageView = new ImageView(getActivity());
                            mImageView.setImageBitmap(newBitmap);
                            iv_login_name.setImageBitmap(circlepic);
                            cache.put("testBitmap", circlepic);
                            String Base64 = BastImage.bitmaptoString(circlepic);
                            SetImage(Base64);
                        } else {
                            Bitmap bitmapSX = BitmapFactory.decodeFile(realSelectedPath);
                            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmapSX, 260, 260, false);
                            ImageView mImageView = new ImageView(getActivity());
                            mImageView.setImageBitmap(newBitmap);
                            Bitmap circlepic = toRoundCorner(newBitmap, 2);
                            iv_login_name.setImageBitmap(circlepic);
                            cache.put("testBitmap", circlepic);
                            String Base64 = BastImage.bitmaptoString(circlepic);
                            SetImage(Base64);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case REQUEST_CODE_CAPTURE_CAMEIA:
                //通过相机拍摄获取的图片
                if (data != null) {
                    uri = data.getData();
                    // With no Uri, the camera's thumbnail is read from the "data" extra and
                    // circled at 260x260. With a Uri, the full image is loaded through MediaStore
                    // without scaling and rounded by BastImage with ratio 4.
                    if (uri == null) {
                        //use bundle to get data
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap bitmap = (Bitmap) bundle.get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
                            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 260, 260, false);
                            ImageView mImageView = new ImageView(getActivity());
                            mImageView.setImageBitmap(newBitmap);
                            Bitmap circlepic = toRoundCorner(newBitmap, 2);
                            iv_login_name.setImageBitmap(circlepic);
                            String Base64 = BastImage.bitmaptoString(circlepic);
                            cache.put("testBitmap", circlepic);
                            SetImage(Base64);
                        } else {
                            Toast.makeText(getActivity(), "获取图片失败，请重新操作", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                            ImageView mImageView = new ImageView(getActivity());
                            mImageView.setImageBitmap(bitmap);
                            Bitmap circlepic = BastImage.toRoundCorner(bitmap, 4);
                            iv_login_name.setImageBitmap(circlepic);
                            String Base64 = BastImage.bitmaptoString(circlepic);
                            cache.put("testBitmap", circlepic);
                            SetImage(Base64);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
        }

    }

    /**
     * Gives bitmap rounded corners with radii width/ratio and height/ratio, so ratio 2 on a
     * 260x260 square gives radius 130, a full circle. It draws an opaque rounded-rect mask on a
     * transparent ARGB_8888 copy of the same size, then draws the bitmap with SRC_IN so that only
     * pixels inside the mask remain.
     */
    public Bitmap toRoundCorner(Bitmap bitmap, float ratio) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The new canvas is cleared to fully transparent, so the area outside the mask stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, bitmap.getWidth() / ratio, bitmap.getHeight() / ratio, paint);
        // The mask must already be drawn before this mode is set. SRC_IN keeps source pixels only
        // where the destination (the mask) is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    //摄像头
    public void getImageFromCamera() {
        // Capture starts only when external storage is mounted; otherwise a toast appears. No
        // EXTRA_OUTPUT is supplied, so the camera app returns its result in the Intent, handled in
        // onActivityResult.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            Toast.makeText(getActivity(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    //相册
    public void getImageFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    private void SetImage(String base64) {
        // Without a network connection only a toast appears. The picture is still cached and
        // displayed by the caller, but it is not uploaded.
        if(!OnlyYouHelpMe.isNetworkConnected(MG.getMg())){
            Tools.ShowByStr( "请检查网络连接！");
        }else {
            String usertype=Tools.getXml("usertype");
            // Sends "Base_UpdateUserHeadImage" with the Base64 image, MG's user name as usercode
            // and the saved usertype, each as a "name,value" pair.
            String[] paramt={"Base_UpdateUserHeadImage","headimage ,"+base64,"usercode ,"+MG.getMg().getUserName(),"usertype ,"+usertype};
            CommonTasklogin taskt=new CommonTasklogin(new Callback<Pair<String,String>>() {
                @Override
                public void onFinish(Pair<String, String> k) {
                    try {
                        // A reply of "empty" is skipped. Otherwise the success toast appears only
                        // when the parsed message equals "success", and parse errors are printed.
                        if(!k.second.equals("empty")){
                            Gson gson=new Gson();
                            SuccessBean success = gson.fromJson(k.second, SuccessBean.class);
                            if(success.getMessage().equals("success")){
                                Tools.ShowByStr("修改成功");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },"",true);
            taskt.execute(paramt);
        }
    }
}
