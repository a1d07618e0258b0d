/*
 * Receives push SDK callbacks, registered by MG, and mostly just logs them. When the SDK assigns a
 * client id, it is saved to settings under "clientid" and broadcast to PushReceiver.
 */
package com.example.administrator.myapplication;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import taskpage.PushReceiver;
import utils.Tools;

public class DemoIntentService extends GTIntentService {

    @Override
    // 服务启动时调用
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("GTIntentService", "onReceiveServicePid -> clientid = " + pid);
    }

    @Override
    // 收到透传消息
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e("GTIntentService", "onReceiveMessageData -> clientid = " + msg);
    }

    @Override
    // 拿到ClientID
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        // Saved first so it can be read later from settings, then sent to PushReceiver as the
        // "clientid" extra.
        Tools.insertXml("clientid",clientid);
        context.sendBroadcast(new Intent(context, PushReceiver.class).putExtra("clientid", clientid));
    }

    @Override
    // 网络状态改变时调用
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    // 收到Command消息
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("GTIntentService", "cmdMessage -> cmdMessage = " + cmdMessage);
    }
}
