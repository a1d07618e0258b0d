/*
 * Lets the user pick a rectifier, a certifier and copy recipients for a draft problem passed in
 * the fragment bundle, then either saves the draft again in a local SQLite table or submits it to
 * the server. createData reads the draft and fills the person list for its floor; both buttons ask
 * for confirmation and then call saveQuestion or sendQuestion. sendQuestion posts a Question_Add
 * request through CommonTask and, when the draft has pictures, hands them to SendImgTask, whose
 * outcome returns through finishState. The senddata flag guards against repeated submits, and a
 * successful save or submit deletes the old draft row and leaves through finish().
 */
package draft;

import alladapter.SelectTempPersonAdapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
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
import java.util.Map;
import java.util.UUID;

import taskpage.Callback;
import taskpage.CommonTask;
import taskpage.SendImgTask;

import utils.LoadingDialog;
import utils.ReadMyData;
import utils.Tools;

import widget.ParmsJsons;

/**
 * Acts as the click listener for both buttons and as the listener that receives the image upload
 * result in finishState.
 */
public class TempReportPerson extends BaseFragment implements View.OnClickListener, SendImgTask.OnSendPicListener {

    private ListView list = null;
    private SelectTempPersonAdapter adapter;
    private TempProBlemBean currentBean;
    private LoadingDialog mLoadingDialog;
    /**
     * Each entry is a {name, ID} pair for one person, in the order getPersons returns them.
     */
    private ArrayList<String[]> arrayList;
    /**
     * True while a submit may start; sendQuestion clears it once validation passes, and failures
     * and the save button set it back to true.
     */
    private Boolean senddata = true;
    private String roomph;

    @Override
    public int getSourseView() {
        return R.layout.fragment_question_person;
    }

    @Override
    public void createData() {
        // Registers this screen with Main and marks sending as unfinished; finish() undoes both.
        Main.currentFragment = this;
        Main.isSendFinish = false;
        initView();
        setBack();
        // The draft must be in the bundle under "tempProBlemBean"; if it is missing, the getID
        // call on the next line throws.
        currentBean = (TempProBlemBean) getFgBundle().getSerializable("tempProBlemBean");
        loadAdapter(currentBean.getID(), currentBean.getFloorID());
    }

    private void initView() {
        list = (ListView) mainView.findViewById(R.id.list);
        mainView.findViewById(R.id.bt_send_question).setOnClickListener(this);
        mainView.findViewById(R.id.bt_save_question).setOnClickListener(this);
    }

    private void setText(String text) {
        mLoadingDialog = new LoadingDialog(getActivity(), R.style.dialogNeed, text);
        mLoadingDialog.show();
    }

    /**
     * If getPersons returns null, adapter stays null, so checkIsEmpty reports empty and neither
     * save nor send does anything.
     */
    private void loadAdapter(String TempID, String floorId) {
        ArrayList<CommonBean> commonBeans = getRead().getPersons(floorId);
        if (commonBeans != null) {
            arrayList = new ArrayList<>();
            for (int i = 0; i < commonBeans.size(); i++) {
                String[] array = new String[]{commonBeans.get(i).getName(), commonBeans.get(i).getID()};
                arrayList.add(array);
            }
            adapter = new SelectTempPersonAdapter(getActivity(), arrayList, currentBean);
            adapter.setListView(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save_question:
                // Pressing save sets senddata back to true, so the submit button works again
                // afterwards.
                senddata = true;
                new AlertDialog.Builder(getActivity()).setTitle("提示:").
                        setMessage("确定暂存问题吗？").setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveQuestion();
                    }
                }).setNegativeButton(getString(R.string.no), null).show();
                break;
            case R.id.bt_send_question:
                // While a submit is running, pressing send shows no dialog at all.
                if (senddata) {
                    new AlertDialog.Builder(getActivity()).setTitle("提示:").
                            setMessage("确定提交问题吗？").setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checked again because a second confirm dialog may already be open.
                            // sendQuestion() clears the flag once its checks have passed.
                            if (senddata) {
                                sendQuestion();
                            } else {
                                Toast.makeText(getActivity(), "正在提交", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }).setNegativeButton(getString(R.string.no), null).show();
                }

                break;
        }
    }


    /**
     * 判断选择人员不为空，如果为空则提示失败
     */
    private Boolean checkIsEmpty() {
        if (adapter == null) {
            return true;
        }
        if (adapter.rectpeopleuser == null) {
            Tools.ShowById(R.string.emptyPerson1);
            return true;
        }
        if (adapter.certifieruser == null) {
            Tools.ShowById(R.string.emptyPerson2);
            return true;
        }
        return false;
    }

    /**
     * 提交问题
     */
    private void sendQuestion() {
        if (checkIsEmpty()) {
            return;
        }
        // Reads the draft again from the same bundle key that currentBean came from.
        TempProBlemBean t = (TempProBlemBean) getFgBundle().getSerializable("tempProBlemBean");
        if (t == null) {
            return;
        }
        // Cleared only after validation, so a failed check leaves the button usable.
        senddata = false;
        setText("正在提交");
        String rectpeopleusername = Tools.clearExtrasStr(adapter.rectpeopleuser.first);
        String rectpeopleusercode = adapter.rectpeopleuser.second;
        String certifierusername = Tools.clearExtrasStr(adapter.certifieruser.first);
        String certifierusercode = adapter.certifieruser.second;

        // Each copys value is a (name, code) pair, joined as "name;code" and then split back so
        // that only the code is kept; for example ("Li", "u01") becomes "Li;u01" and then "u01".
        String[] tempCCPersons = new String[adapter.copys.size()];
        int copyIndex = 0;
        for (Map.Entry<Integer, Pair<String, String>> entry : adapter.copys.entrySet()) {
            Pair<String, String> pair = entry.getValue();
            tempCCPersons[copyIndex] = pair.first + ";" + pair.second;
            copyIndex++;
        }

        String[] ccPersonCodes = new String[tempCCPersons.length];
        for (int i = 0; i < tempCCPersons.length; i++) {
            String[] students = tempCCPersons[i].split(";");
            ccPersonCodes[i] = students[1];
        }
        // Copies the draft's picture paths into the list that decides between finishing now and
        // starting the image upload.
        final ArrayList<String> picArray = new ArrayList<>();
        for (int i = 0; i < t.getPicArray().length; i++) {
            picArray.add(t.getPicArray()[i]);
        }
        // The first element names the server method and each later one is a "key,value" string;
        // status is fixed at 2, createtime is today as yyyy-MM-dd, and every submit gets a fresh
        // random id.
        String[] params = new String[]{
                "Question_Add", "projectitemfloorid," + t.getFloorID(), "questiontypeid," + t.getQuestiontypeid(),
                "description," + t.getDescription(), "isurgent," + t.getUrgency(), "requireddate," + t.getRequireddate(),
                "rectpeopleusercode," + rectpeopleusercode, "rectpeopleusername," + Tools.clearExtrasStr(rectpeopleusername),
                "certifierusercode," + certifierusercode, "certifierusername," + Tools.clearExtrasStr(certifierusername),
                "status,2", "createtime," + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "createusercode," + MG.getMg().getLoginName(),
                "createusername," + MG.getMg().getUserName(), "ccpersonusercode," + Tools.clearExtrasStr(Tools.arrayToStr(ccPersonCodes, ",")),
                "id," + UUID.randomUUID().toString(), "savetype," + t.getSavetype(), "roomnumber," + t.getRoomNumber(),
        };
        new CommonTask(new Callback<Pair<String, String>>() {
            private int sa;

            @Override
            public void onFinish(Pair<String, String> result) {
                try {
                    // The response body in result.second is parsed as a ResultBean; its ID and
                    // Message go to the image upload.
                    ResultBean bean1 = ParmsJsons.stringToGson(result.second, new TypeToken<ResultBean>() {
                    }.getType());
                    // With no pictures, the draft is deleted here and the screen closes at once;
                    // the image task runs only when there are pictures.
                    sa = picArray.size();
                    if (bean1 != null && picArray.size() == 0) {
                        ReadMyData database = new ReadMyData(getActivity());
                        // The draft row is deleted and the screen closed only when the draft has
                        // an ID; otherwise the loading dialog stays open here.
                        if (currentBean.getID() != null) {
                            database.deleteById(currentBean.getID());
                            database.close();
                            mLoadingDialog.dismiss();
                            finish();
                        }
                    } else if (bean1 != null) {
                        // The upload reports back through finishState, which performs the same
                        // delete-and-close step on success.
                        SendImgTask sendImgTask = new SendImgTask(picArray, bean1.getID(), bean1.getMessage(), t.getImagetype());
                        sendImgTask.setOnSendPicListener(TempReportPerson.this);
                        sendImgTask.startSend();
                    } else {
                        // A null parse result shows a failure toast but leaves senddata false,
                        // unlike the exception path below.
                        Tools.ShowById(R.string.sendfailure);
                        mLoadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Exceptions are logged, the dialog is closed and submitting is enabled again.
                    e.printStackTrace();
                    mLoadingDialog.dismiss();
                    Tools.ShowById(R.string.sendfailure);
                    senddata = true;
                }
            }
        }, "", true).execute(params);
    }

    @Override
    public void finishState(int state, String info) {

        if (state == 1) {
            ReadMyData database = new ReadMyData(getActivity());
            if (currentBean.getID() != null) {
                database.deleteById(currentBean.getID());
                database.close();
                mLoadingDialog.dismiss();
                finish();
            }

        } else {
            mLoadingDialog.dismiss();
            senddata = true;
        }
        Tools.ShowByStr(info);
    }

    /**
     * 暂存问题
     */
    private void saveQuestion() {
        if (checkIsEmpty()) {
            return;
        }
        TempProBlemBean t = (TempProBlemBean) getFgBundle().getSerializable("tempProBlemBean");
        if (t == null) {
            return;
        }
        // Unlike sendQuestion, this does not clear senddata, and names are stored without
        // Tools.clearExtrasStr.
        setText("问题暂存中...");
        ReadMyData database = new ReadMyData(getActivity());
        //如果本来数据库中有这条信息则删除从新添加
        database.deleteById(currentBean.getID());
        database.close();
        String ID = UUID.randomUUID().toString();
        String rectpeopleusername = adapter.rectpeopleuser.first;
        String rectpeopleusercode = adapter.rectpeopleuser.second;
        String certifierusername = adapter.certifieruser.first;
        String certifierusercode = adapter.certifieruser.second;
        // The database file is named after the login name, so each user has separate drafts.
        SQLiteDatabase mSQLiteDatabase = getActivity().openOrCreateDatabase(MG.getMg().getLoginName(), Context.MODE_PRIVATE, null);
        ContentValues cv = new ContentValues();
        cv.put("ID", ID);
        cv.put("ProjectName", t.getProjectName());
        cv.put("ProjectInfoID", t.getProjectInfoID());
        cv.put("sql_questionId", t.getSql_questionId());
        cv.put("sql_questionName", t.getSql_questionName());
        cv.put("sql_questionOneId", t.getSql_questionOneId());
        cv.put("sql_questionOneName", t.getSql_questionOneName());
        cv.put("sql_questionTwoId", t.getSql_questionTwoId());
        cv.put("sql_questionTwoName", t.getSql_questionTwoName());
        cv.put("ItemName", t.getItemName());
        cv.put("ItemID", t.getItemID());
        cv.put("FloorName", t.getFloorName());
        cv.put("FloorID", t.getFloorID());
        cv.put("questiontypeName", t.getQuestiontypeName());
        cv.put("questiontypeid", t.getQuestiontypeid());
        cv.put("description", t.getDescription());
        cv.put("isurgent", t.getUrgency());
        cv.put("requireddate", t.getRequireddate());
        cv.put("rectpeopleusername", rectpeopleusername);
        cv.put("rectpeopleusercode", rectpeopleusercode);
        cv.put("certifierusername", certifierusername);
        cv.put("certifierusercode", certifierusercode);
        // Picture paths are joined with ":" and copy recipients as "name;code" entries joined with
        // "|", so they can be split apart again when the draft is read back.
        cv.put("picArray", Tools.arrayToStr(t.getPicArray(), ":"));
        // Stored in a yyyy年MM月dd日 format, not the yyyy-MM-dd used in the submit request.
        cv.put("CreateTime", new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
        cv.put("savetype", t.getSavetype());
        cv.put("roomnumber", t.getRoomNumber());
        cv.put("IMAGETYPE", t.getImagetype());
        String[] tempCCPersons = new String[adapter.copys.size()];
        int copyIndex = 0;
        for (Map.Entry<Integer, Pair<String, String>> entry : adapter.copys.entrySet()) {
            Pair<String, String> pair = entry.getValue();
            tempCCPersons[copyIndex] = pair.first + ";" + pair.second;
            copyIndex++;
        }
        cv.put("CCPersons", Tools.arrayToStr(tempCCPersons, "|"));
        mSQLiteDatabase.insert("tb_save_question", null, cv);
        mSQLiteDatabase.close();
        mLoadingDialog.dismiss();
        finish();
    }


    /**
     * Clears the Main flags and then goes back twice; the cast requires this fragment to be hosted
     * by Main.
     */
    private void finish() {
        Main.isSendFinish = true;
        Main.currentFragment = null;
        Main main = (Main) getActivity();
        main.onBackPressed();
        main.onBackPressed();
    }
}
