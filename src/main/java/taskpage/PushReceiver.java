/*
 * Takes the clientid extra from each broadcast and hands a non-empty value to a PushMyCidTask.
 * That task is created on first use and reused for later broadcasts to the same receiver instance.
 */
package taskpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/*
 * 接收推送clientid的接收者
 */
public class PushReceiver extends BroadcastReceiver {
    private PushMyCidTask pushMyCidTask;
    @Override
    public void onReceive(Context context, Intent intent) {
        String str =  intent.getExtras().getString("clientid");
        if( null == pushMyCidTask )
            pushMyCidTask = new PushMyCidTask();
        if( !TextUtils.isEmpty(str) ){
            pushMyCidTask.setClientid(str);
            pushMyCidTask.sendCid();
        }
    }
}
