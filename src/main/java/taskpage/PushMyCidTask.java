/*
 * Sends the device's push client id to the AdUser_TsClientID method through CommonTask, with
 * credentials attached. The request also carries the logged-in user's name and mobiletype 2.
 * sendCid does nothing until setClientid has stored a non-empty id.
 */
package taskpage;

import android.text.TextUtils;
import android.util.Pair;

import com.example.administrator.myapplication.MG;

public class PushMyCidTask {
    private String clientid;
    private OnfinishSend onfinishSend;
    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void sendCid(){
        if( !TextUtils.isEmpty(clientid) ){
            String params[] ={ "AdUser_TsClientID",
                    "usercode,"+ MG.getMg().getLoginName(),
                    "clientid,"+clientid,
                    "mobiletype,2"
            };
            // The callback is empty, so the server's answer to the upload is not reported
            // anywhere.
            CommonTask phoneTask = new CommonTask(new Callback<Pair<String, String>>() {
                @Override
                public void onFinish(Pair<String, String> data) {
                }
            }, "",true);
             phoneTask.execute(params);
        }
    }

    public void setOnfinishListener(OnfinishSend onfinishSend) {
        this.onfinishSend = onfinishSend;
    }

    public interface OnfinishSend{
          void succeedBack();
    }
}
