/*
 * Uploads locally saved questions to the server one after another and deletes each one's local
 * rows once the server answers "success". sendData reads the images and cc rows of the head
 * question through WrideotherData, and Submit turns the question fields, cc list and Base64 images
 * into one JSON text that it sends as "Question_Add" through CommonQuestionBuss. The success
 * callback removes the head and calls sendData again, which reports 1 when the list runs out. The
 * chaosong and bast64text fields are overwritten on each round, so only one question can be in
 * flight per instance.
 */
package taskpage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.example.administrator.myapplication.MG;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import fenleto.ZipImage;

import newbean.Question;
import newbean.SuccessBean;

import util.OnlyYouHelpMe;

import utils.BastImage;
import utils.Tools;
import utils.WrideotherData;

/**
 * 同步所有的问题
 */
public class AllSynchronousTask implements SendImgTask.OnSendPicListener {

    /**
     * Held by reference and consumed from index 0 as each question succeeds.
     */
    private ArrayList<Question> allProblems = null;
    private Context mcontext;
    private String bast64text;
    private OnSendResultListener onSendResultListener = null;

    /**
     * The cc rows of the question being sent; they are replaced on every sendData call.
     */
    private ArrayList<Question.QuestionccinfosBean> chaosong;

    public AllSynchronousTask(Context mcontext, ArrayList<Question> allProblems) {
        this.mcontext = mcontext;
        this.allProblems = allProblems;

    }

    public AllSynchronousTask(FragmentActivity activity, ArrayList<Question> allProblems) {
        this.allProblems = allProblems;
        this.mcontext = activity;
    }


    /**
     * The listener must be set before start. It receives 1 when every question was sent and 0
     * when there is nothing to send or a question was refused.
     */
    public void start() {
        // When offline only a toast is shown and the listener is not called.
        if (!OnlyYouHelpMe.isNetworkConnected(MG.getMg())) {
            Tools.ShowByStr("请检查网络连接！");
        } else {
            if (allProblems != null&&allProblems.size()>0){
                sendData();
            }else {
                onSendResultListener.state(0);
            }

        }
    }

    public void setOnSendResultListener(OnSendResultListener onSendResultListener) {
        this.onSendResultListener = onSendResultListener;
    }

    /**
     * Each call sends the head of the remaining list; its callback removes that question's rows
     * and calls this again, so each question is sent once, one after another.
     */
    public void sendData() {
        if (allProblems == null || allProblems.size() == 0) {
            onSendResultListener.state(1);
            return;
        }
        final Question tdata = allProblems.get(0);
        // A null head reports 0 and stops without removing it.
        if (tdata == null) {
            onSendResultListener.state(0);
        } else {
            WrideotherData wd = new WrideotherData(mcontext, true);
            ArrayList<Question.QuestionimagesBean> imagetemp = wd.QueryImage(tdata.getId());
            chaosong = wd.QueryChaosongData(tdata.getId());
            Submit(imagetemp, chaosong, 0);
        }
    }


    /**
     * The only caller passes 0, so allProblems.get(i) is always the head question whose rows were
     * just queried.
     */
    private void Submit(ArrayList<Question.QuestionimagesBean> imagetemp, ArrayList<Question.QuestionccinfosBean> chaosong, final int i) {

        Map<String, String> map = new HashMap<>();
        map.put("projectroomid", allProblems.get(i).getProjectroomid()); //房间ID
        map.put("questiontypeid", allProblems.get(i).getQuestiontypeid()); //问题类型ID
        map.put("imagex", allProblems.get(i).getImagex()); //图片拍摄X坐标
        map.put("imagey", allProblems.get(i).getImagey()); //图片拍摄Y坐标
        map.put("description", allProblems.get(i).getDescription()); //问题描述
        map.put("requireddate", allProblems.get(i).getRequireddate()); //整改期限
        map.put("isurgent", allProblems.get(i).getIsurgent()); //是否紧急
        map.put("rectpeopleusercode", allProblems.get(i).getRectpeopleusercode());//整改人工号
        map.put("rectpeopleusername", allProblems.get(i).getRectpeopleusername()); //整改人
        map.put("certifierusercode", allProblems.get(i).getCertifierusercode()); //认证人工号
        map.put("certifierusername", allProblems.get(i).getCertifierusername()); //认证人
        // The creator comes from the logged-in user and a stored name, not from the saved
        // question.
        map.put("createusercode", MG.getMg().getLoginName()); //创建人工号
        map.put("createusername", Tools.getIntXml("name")); //创建人
        map.put("savetype", allProblems.get(i).getSavetype()); //保存类型


        ArrayList<String> receiveusercodetemp = new ArrayList<>();
        // This map is reused on every pass, but both of its keys are overwritten, so each JSON
        // object carries only the current row.
        Map<String, Object> Mapquestionc = new HashMap<String, Object>();
        ArrayList<Question.QuestionccinfosBean> codename = new ArrayList<>();
        // Objects are joined with commas and no brackets, for example {..},{..} for two rows; the
        // brackets are added when the body is built.
        StringBuffer receiveusercode = new StringBuffer(); //将抄送人拼接成json格式

        for (int p = 0; p < chaosong.size(); p++) {
            Mapquestionc.put("receiveusercode", chaosong.get(p).getReceiveusercode());
            Mapquestionc.put("receiveusername", chaosong.get(p).getReceiveusername());
            Gson question_gson = new Gson();
            String jsondata = question_gson.toJson(Mapquestionc).toString();
            if (p == chaosong.size() - 1) {
                receiveusercode.append(jsondata);
            } else {
                receiveusercode.append(jsondata + ",");
            }

            codename.clear();

        }

       /**将图片转成base64并拼接成json格式**/
        Map<String, Object> mapimage = new HashMap<String, Object>();
        ArrayList<String> listimage = new ArrayList<>();
        // Each saved image is loaded through ZipImage and turned into Base64 text, keeping the
        // order so listimage[j] matches imagetemp[j].
        for (int k = 0; k < imagetemp.size(); k++) {
            Bitmap bitmaps = ZipImage.getimages(imagetemp.get(k).getImagecontents());
            bast64text = BastImage.bitmaptoString(bitmaps);
            listimage.add(bast64text);
        }
        StringBuffer sbfimage = new StringBuffer();
        for (int j = 0; j < listimage.size(); j++) {

            // The reused map gets all three keys on each pass; the content type is always "jpeg".
            mapimage.put("imagecontents", listimage.get(j));
            mapimage.put("imagecontenttype", "jpeg");
            mapimage.put("imagetype", imagetemp.get(j).getImagetype());
            Gson question_gson = new Gson();
            String jsondata = question_gson.toJson(mapimage).toString();
            // imagetemp and listimage have the same size, because one entry is added per image, so
            // the last-element test works with either.
            if (j == imagetemp.size() - 1) {
                sbfimage.append(jsondata);
            } else {
                sbfimage.append(jsondata + ",");
            }

        }

        // With no cc rows this is empty and the request carries "questionccinfos":[]. The same
        // holds for images.
        String lastjson = receiveusercode.toString();//抄送人
        String image = sbfimage.toString(); //图片数据
        System.out.println(image);


        ArrayList<String> code = new ArrayList<>();

        Gson gson = new Gson();
        String questionjson = gson.toJson(map);

        // This cut drops the closing quote and brace of the map's end, so the last value must be a
        // string. Example: {"a":"x"} becomes {"a":"x","questionccinfos":[..],"questionimages":[..].
        String indexdata = questionjson.substring(0, questionjson.lastIndexOf("}") - 1);
        String dataindex = indexdata + "\"" + "," + "\"questionccinfos\":[" + lastjson + "]" + "," + "\"questionimages\":[" + image + "]";
          String[] params=new String[2];
          params[0]="Question_Add";
          // The whole JSON body travels as a single parameter, not as "name,value" pairs.
          params[1]=dataindex;


        new CommonQuestionBuss(new Callback<Pair<String, String>>() {
            @Override
            public void onFinish(Pair<String, String> result) {
                Gson gson = new Gson();
                SuccessBean Data = gson.fromJson(result.second, SuccessBean.class);
                if (Data != null && Data.getStatus().equals("success")) {
                    // The database is named after the login name; it is opened on each success and
                    // closed after the three deletes.
                    SQLiteDatabase mSQLiteDatabase = mcontext.openOrCreateDatabase(MG.getMg().getLoginName(),
                            Context.MODE_PRIVATE, null);

                    String sql = "DELETE FROM tb_save_data_question WHERE ID =?";
                    // The question, image and cc tables are all keyed by the question's id, so the
                    // three deletes clear every saved row of that question.
                    mSQLiteDatabase.execSQL(sql, new String[]{allProblems.get(i).getId()});

                    String sqLImage = "DELETE FROM tb_save_questionimages WHERE ID =?";
                    mSQLiteDatabase.execSQL(sqLImage, new String[]{allProblems.get(i).getId()});

                    String sqLchaosong = "DELETE FROM tb_save_questionccinfos WHERE ID =?";
                    mSQLiteDatabase.execSQL(sqLchaosong, new String[]{allProblems.get(i).getId()});

                    // Entry i is the head; sendData then sends the next one or reports the end.
                    mSQLiteDatabase.close();
                    allProblems.remove(i);
                    sendData();
                } else {
                    // On failure the head stays both in the list and in the database, so a later
                    // start sends it again.
                    onSendResultListener.state(0);
                }
            }
        },"",true).execute(params);


    }


    /**
     * Mirrors the queue step of sendData: state 1 drops the head and either continues or reports
     * 1, and any other state reports 0.
     */
    @Override
    public void finishState(int state, String info) {
        if (state == 1) {
            allProblems.remove(0);
            if (allProblems.size() > 0) {
                sendData();
            } else {
                onSendResultListener.state(1);
            }
        } else {
            onSendResultListener.state(0);
        }
    }

    /**
     * 1 means the list was fully sent; 0 means sending stopped or there was nothing to send.
     */
    public interface OnSendResultListener {
        void state(int index);
    }

}
