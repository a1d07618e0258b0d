/*
 * Lets the user pick the responsible person, the certifier and copy recipients for the problem
 * held in the fragment bundle under "tempProBlemBean", then either submits it or stores it
 * locally. Submitting posts an 18-field "Question_Add" request through CommonTask. On success it
 * uploads the pictures with SendImgTask, whose finishState callback closes the flow. Saving writes
 * a row into a per-login SQLite database. The flag field blocks repeated taps, and finish marks
 * Main as done and backs out.
 */
package draft;

import alladapter.SelectPersonAdapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import bean.CommonBean;
import bean.ResultBean;
import bean.TempProBlemBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.Main;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import common.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import taskpage.Callback;
import taskpage.CommonTask;
import taskpage.SendImgTask;

import utils.LoadingDialog;
import utils.Tools;

import widget.ParmsJsons;

/**
 * 负责人和收件人选择
 */
public class ReportPerson extends BaseFragment implements View.OnClickListener, SendImgTask.OnSendPicListener {

    private ListView list = null;
    private SelectPersonAdapter adapter;
    private ArrayList<String[]> arrayList;
    private LoadingDialog mLoadingDialog;//提交 圈圈

    /**
     * True while no submit or save is running. A confirmed save, or a send that passes
     * checkIsEmpty, sets it false, and only a failed send response sets it back to true.
     */
    private Boolean flag = true;

    @Override
    public int getSourseView() {
        return R.layout.fragment_question_person;
    }

    @Override
    public void createData() {
        // Registers this fragment as Main's current one and clears the finished marker; finish
        // reverses both.
        Main.currentFragment = this;
        Main.isSendFinish = false;
        initView();
        loadAdapter();
        setBack();
    }

    private void initView() {
        list = (ListView) mainView.findViewById(R.id.list);
        mainView.findViewById(R.id.bt_send_question).setOnClickListener(this);
        mainView.findViewById(R.id.bt_save_question).setOnClickListener(this);
    }

    private void inittext(String text) {
        mLoadingDialog = new LoadingDialog(getActivity(), R.style.dialogNeed, text);
        mLoadingDialog.show();
    }

    private void loadAdapter() {
        TempProBlemBean t = (TempProBlemBean) getFgBundle().getSerializable("tempProBlemBean");
        // Persons are read for the problem's floor. When none come back the adapter stays null,
        // and checkIsEmpty then treats that as an empty selection.
        ArrayList<CommonBean> arrayBeans = getRead().getPersons(t.getFloorID());
        if (!(arrayBeans == null)) {
            arrayList = new ArrayList<String[]>();
            for (int i = 0; i < arrayBeans.size(); i++) {
                // Each row holds the name at index 0 and the ID at index 1.
                String[] array = {arrayBeans.get(i).getName(), arrayBeans.get(i).getID()};
                arrayList.add(array);
            }
            adapter = new SelectPersonAdapter(getActivity(), arrayList);
            adapter.setListView(list);
            Log.i("bundle", "bundle++");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save_question:
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage("确定暂存问题吗？")
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the first confirmed save runs; later taps only show the
                                // in-progress toast.
                                if (flag) {
                                    saveQuestion();
                                    flag = false;
                                } else
                                    Toast.makeText(getActivity(), "正在提交", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton(getString(R.string.no), null).show();
                break;
            case R.id.bt_send_question:
                String contentStr, positiveStr;

                // Off WiFi the dialog warns about data use, and its negative button saves a draft
                // instead of sending.
                if (!Tools.isWiFiActive()) {
                    contentStr = "目前是非wifi状态，上传将消耗流量，是否上传?";
                    positiveStr = "继续上传";
                } else {
                    contentStr = "确定提交问题吗？";
                    positiveStr = "提交";
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示:")
                        .setMessage(contentStr)
                        .setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (flag) {
                                    // checkIsEmpty returns false only when both roles are chosen,
                                    // so flag turns false and blocks further taps exactly when
                                    // sending starts. If a choice is missing, flag stays true and
                                    // the user can try again.
                                    flag = checkIsEmpty();
                                    if (!flag) sendQuestion();
                                } else
                                    Toast.makeText(getActivity(), "正在提交", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // On WiFi, cancelling only closes the dialog. Off WiFi the problem is
                        // stored locally and the draft list opens with a draft title. This path
                        // does not check flag.
                        if (!Tools.isWiFiActive()) {
                            saveQuestion();
                            TempReport targetFg = new TempReport();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "问题草稿");
                            targetFg.setArguments(bundle);
                            Main.switchFg(targetFg);
                        }
                    }
                }).show();
                break;
        }
    }

    //检查 负责人和收件人 是否为空
    private Boolean checkIsEmpty() {
        // Returns true (empty) when there is no adapter, no responsible person or no certifier,
        // and shows a message for the last two cases. Copy recipients are optional.
        Boolean b;
        if (adapter == null) {
            b = true;
        } else if (adapter.rectpeopleuser == null) {
            Tools.ShowById(R.string.emptyPerson1);
            b = true;
        } else if (adapter.certifieruser == null) {
            Tools.ShowById(R.string.emptyPerson2);
            b = true;
        } else {
            b = false;
        }

        return b;
    }

    /**
     * Runs only when both roles are chosen and the bundle holds a problem. Names are passed
     * through Tools.clearExtrasStr before use.
     */
    private void sendQuestion() {

        if (!checkIsEmpty()) {
            TempProBlemBean t = (TempProBlemBean) getFgBundle().getSerializable("tempProBlemBean");
            if (t != null) {
                inittext("问题正在提交...");
                String rectpeopleusername = Tools.clearExtrasStr(adapter.rectpeopleuser.first);
                String rectpeopleusercode = adapter.rectpeopleuser.second;
                String certifierusername = Tools.clearExtrasStr(adapter.certifieruser.first);
                String certifierusercode = adapter.certifieruser.second;
                String tempCCPersons[] = new String[adapter.copys.size()];
                int q = 0;
                // Each copy recipient is joined as "name;code". For example the pair ("A", "u01")
                // becomes "A;u01", and the loop below keeps only the part after ';', giving "u01".
                // The order follows the map's iteration order.
                Iterator iter = adapter.copys.entrySet().iterator();
                while (iter.hasNext()) {
                    @SuppressWarnings("rawtypes")
                    Map.Entry entry = (Map.Entry) iter.next();
                    @SuppressWarnings("unchecked")
                    Pair<String, String> pair = (Pair<String, String>) entry.getValue();
                    tempCCPersons[q] = pair.first + ";" + pair.second;
                    q++;
                }
                //cc
                String ccPersonCodes[] = new String[tempCCPersons.length];
                for (int i = 0; i < tempCCPersons.length; i++) {
                    ccPersonCodes[i] = tempCCPersons[i].split(";")[1];
                }

                final ArrayList<String> picArray = new ArrayList<String>();
                for (int i = 0; i < t.getPicArray().length; i++) {
                    picArray.add(t.getPicArray()[i]);

                }

                // After the method name at index 0, each entry is a "key,value" string. The array
                // size must match the 18 indices filled below.
                String[] params = new String[18];
                params[0] = "Question_Add";
                params[1] = "projectitemfloorid," + t.getFloorID();
                params[2] = "questiontypeid," + t.getQuestiontypeid();
                params[3] = "description," + t.getDescription();
                // Urgency "是" maps to 1; any other value maps to 2.
                if (t.getUrgency().equals("是")) {
                    params[4] = "isurgent,1";
                } else {
                    params[4] = "isurgent,2";
                }
                params[5] = "requireddate," + t.getRequireddate();
                params[6] = "rectpeopleusercode," + rectpeopleusercode;
                params[7] = "rectpeopleusername," + Tools.clearExtrasStr(rectpeopleusername);
                params[8] = "certifierusercode," + certifierusercode;
                params[9] = "certifierusername," + Tools.clearExtrasStr(certifierusername);
                params[10] = "status,2";
                // Submissions use the yyyy-MM-dd date format, unlike the Chinese-style date stored
                // with drafts.
                params[11] = "createtime," + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                params[12] = "createusercode," + MG.getMg().getLoginName();
                params[13] = "createusername," + MG.getMg().getUserName();
                //cc
                params[14] = "ccpersonusercode," + Tools.clearExtrasStr(Tools.arrayToStr(ccPersonCodes, ","));

                // A fresh random ID is made for each submission.
                params[15] = "id," + UUID.randomUUID().toString();
                params[16] = "savetype," + t.getSavetype();
                params[17] = "roomnumber," + t.getRoomNumber();

                new CommonTask(new Callback<Pair<String, String>>() {
                    public void onFinish(Pair<String, String> result) {
                        // Success needs a parsed ResultBean with status 1. With no pictures the
                        // screen closes at once; otherwise the returned ID and message go to
                        // SendImgTask, which reports back through finishState. Any other response
                        // resets flag so the user can send again.
                        ResultBean bean = ParmsJsons.stringToGson(result.second, new TypeToken<ResultBean>() {
                        }.getType());
                        if ((bean != null) && (1 == bean.getStatus())) {
                            mLoadingDialog.dismiss();
                            if (0 == picArray.size()) {
                                finish();
                                Tools.ShowById(R.string.sendSucceed);
                            } else {
                                SendImgTask sendImgTask = new SendImgTask(picArray, bean.getID(), bean.getMessage(), t.getImagetype());
                                sendImgTask.setOnSendPicListener(ReportPerson.this);
                                sendImgTask.startSend();
                            }
                        } else {
                            mLoadingDialog.dismiss();
                            Tools.ShowById(R.string.sendfailure);
                            flag = true;
                        }
                    }
                }, "", true).execute(params);
            }
        }
    }

    /**
     * Called by SendImgTask when the upload ends. It dismisses the dialog, closes the screen only
     * when state is 1, and always shows info.
     */
    @Override
    public void finishState(int state, String info) {
        mLoadingDialog.dismiss();
        if (state == 1) {
            finish();
        }
        Tools.ShowByStr(info);
    }

    // 暂存问题
    private void saveQuestion() {

        TempProBlemBean t = (TempProBlemBean) getFgBundle().getSerializable("tempProBlemBean");

        if (t != null) {
            inittext("问题正在暂存");
            String ID = UUID.randomUUID().toString();
            // The database is named after the login name, so each user's drafts are kept apart.
            SQLiteDatabase mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), 0, null);
            ContentValues cv = new ContentValues();
            cv.put("ID", ID);
            cv.put("ProjectName", t.getProjectName());
            cv.put("ProjectInfoID", t.getProjectInfoID());
            cv.put("ItemName", t.getItemName());
            cv.put("ItemID", t.getItemID());
            cv.put("FloorName", t.getFloorName());
            String tString = t.getQuestiontypeName();
            cv.put("questiontypeName", t.getQuestiontypeName());
            cv.put("questiontypeid", t.getQuestiontypeid());
            cv.put("description", t.getDescription());
            if (t.getUrgency().equals("是")) {
                cv.put("isurgent", 1);
            } else {
                cv.put("isurgent", 2);
            }
            cv.put("isurgent", t.getUrgency());
            cv.put("requireddate", t.getRequireddate());
            // The pictures are stored as one string joined with ':'.
            cv.put("picArray", Tools.arrayToStr(t.getPicArray(), ":"));
            cv.put("CreateTime", new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
            cv.put("savetype", t.getSavetype());
            cv.put("roomnumber", t.getRoomNumber());
            cv.put("IMAGETYPE", t.getImagetype());

            //cc
            String tempCCPersons[] = new String[adapter == null ? 0 : adapter.copys.size()];
            int q = 0;
            Iterator iter = adapter == null ? null : adapter.copys.entrySet().iterator();
            while (iter != null && iter.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry entry = (Map.Entry) iter.next();
                @SuppressWarnings("unchecked")
                Pair<String, String> pair = (Pair<String, String>) entry.getValue();
                tempCCPersons[q] = pair.first + ";" + pair.second;
                q++;
            }
            cv.put("CCPersons", Tools.arrayToStr(tempCCPersons, "|"));

            mSQLiteDatabase.insert("tb_save_question", null, cv);
            mSQLiteDatabase.close();
            mLoadingDialog.dismiss();
            // The loading dialog closes and the screen is left as soon as insert returns.
            finish();
        }
    }

    /**
     * Sets Main's finished marker, clears its current fragment and calls the activity's back
     * handling twice. The cast requires the host activity to be Main.
     */
    private void finish() {
        Main.isSendFinish = true;
        Main.currentFragment = null;
        Main main = (Main) getActivity();
        main.onBackPressed();
        main.onBackPressed();
    }
}
