/*
 * Uploads queued entries one at a time: start checks the network, sendData posts the head of the
 * list as a "Question_Add" call through CommonTask, and a good reply either ends that entry at
 * once or hands its image to SendImgTask. The finishState callback removes the head and sends the
 * next one, so the list is used up from the front. The listener gets statenet(0) before the first
 * send and on any failure, and statenet(1) after the last entry is removed. The listener must be
 * set through SendOnDataListener before start, because it is called without a null check.
 */
package taskpage;

import android.util.Pair;

import bean.GetModelBean;
import bean.ResultBean;

import com.example.administrator.myapplication.MG;
import com.example.administrator.myapplication.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import util.OnlyYouHelpMe;
import widget.ParmsJsons;

import utils.Tools;

/**
 * 同步所有的问题
 */
public class AllSynchronousQuerst implements SendImgTask.OnSendPicListener {

    /**
     * Held by reference and consumed from index 0; each successful upload removes one entry.
     */
    private ArrayList<GetModelBean> allProblems = null;
    private OnSendDataListener OnSendDataListener = null;
    public AllSynchronousQuerst(ArrayList<GetModelBean> allProblems) {
        this.allProblems = allProblems;
    }
    public void start(){
        if (!OnlyYouHelpMe.isNetworkConnected(MG.getMg())){
            Tools.ShowByStr("请检查网络连接！");
        }else {
            // 0 is sent here before any upload, which is the same value used for failure.
            OnSendDataListener.statenet(0);
            sendData();
        }
    }
    public void SendOnDataListener(OnSendDataListener OnSendDataListener){
        this.OnSendDataListener=OnSendDataListener;
    }

    private void sendData() {
        // An empty list gives null, so an empty queue reports 0 rather than 1.
        final GetModelBean tdata = allProblems.isEmpty() ? null : allProblems.get(0);
        if (tdata==null){
            OnSendDataListener.statenet(0);
        }else {
            /**获取图片信息*/
            final ArrayList<String> imgArray = new ArrayList<>();
            // Only a non-null, non-empty image string is queued, so imgArray holds zero or one
            // entry.
            if (tdata.getImageContent()!=null){
                if (tdata.getImageContent().length() > 0){
                    imgArray.add(tdata.getImageContent());
                }
            }
            // Only slots 0 to 4 are filled; the other thirteen slots stay null. Slot 0 names the
            // operation and the rest use the "name,value" form.
            String[] parms=new String[18];
             parms[0]="Question_Add";

            parms[1] = "projectitemfloorid," + tdata.getID();
            parms[2] = "questiontypeid," + tdata.getCreateTime();
            parms[3] = "description," + tdata.getCreateUserCode();
            parms[4] = "isurgent," + tdata.getImageContent();

            new CommonTask(new Callback<Pair<String, String>>() {
                @Override
                public void onFinish(Pair<String, String> result) {
                    ResultBean bean = ParmsJsons.stringToGson(result.second, new TypeToken<ResultBean>() {
                    }.getType());
                    // Status 1 marks a good reply; anything else, or an unparsable reply, shows
                    // the failure text and stops with 0.
                    if (bean != null && 1 == bean.getStatus()) {
                        /**如果没有图片，直接提示成功，否则开启图片上传*/
                        if (imgArray.size() == 0) {
                            Tools.ShowById(R.string.sendSucceed);
                            // With no image, this runs the same remove-and-continue path that
                            // SendImgTask would trigger.
                            AllSynchronousQuerst.this.finishState(1, null);
                        } else {
                            // The id and message from the server reply go to SendImgTask together
                            // with the entry's type number; this object is the listener, so
                            // finishState carries the queue on.
                            SendImgTask sendImgTask = new SendImgTask(imgArray, bean.getID(), bean.getMessage(), tdata.getTypeNumber());
                            sendImgTask.setOnSendPicListener(AllSynchronousQuerst.this);
                            sendImgTask.startSend();
                        }
                    } else {
                        Tools.ShowById(R.string.sendfailure);
                        OnSendDataListener.statenet(0);
                    }
                }
            },"",true).execute(parms);
        }

    }
    /**
     * On state 1 the head is removed and the next entry is sent, or 1 is reported once the list is
     * empty. On any other state the head stays in the list and 0 is reported.
     */
    @Override
    public void finishState(int state, String info) {
        if (state==1){
            allProblems.remove(0);
            if (allProblems.size()>0){
                sendData();
            }else {
                OnSendDataListener.statenet(1);
            }
        }else {
            OnSendDataListener.statenet(0);
        }

    }

    public interface OnSendDataListener{
        void statenet(int index);
    }

}
