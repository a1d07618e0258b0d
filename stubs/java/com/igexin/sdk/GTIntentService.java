// Stand-in for the Getui push SDK (com.igexin.sdk): an in-process push service with no network,
// with only the members this app calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * The app's receiver of push events. Events travel as intents: PushManager makes one instance on
 * the application context and dispatches them to it on the main thread; a started service
 * dispatches what onStartCommand receives the same way. No command is ever sent here, so
 * onReceiveCommandResult is not called.
 */
public abstract class GTIntentService extends Service {

    static final String EXTRA_EVENT = "gt_event";
    static final String EXTRA_PID = "gt_pid";
    static final String EXTRA_CLIENT_ID = "gt_clientid";
    static final String EXTRA_ONLINE = "gt_online";
    static final String EXTRA_MESSAGE_ID = "gt_messageid";
    static final String EXTRA_PAYLOAD = "gt_payload";

    static final int EVENT_SERVICE_PID = 1;
    static final int EVENT_CLIENT_ID = 2;
    static final int EVENT_ONLINE_STATE = 3;
    static final int EVENT_MESSAGE_DATA = 4;

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** Gives an instance made outside the system (by PushManager) its context. */
    final void attach(Context base) {
        attachBaseContext(base);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatch(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void dispatch(Intent intent) {
        if (intent == null) {
            return;
        }
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
            case EVENT_SERVICE_PID:
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case EVENT_CLIENT_ID:
                onReceiveClientId(this, clientId);
                break;
            case EVENT_ONLINE_STATE:
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case EVENT_MESSAGE_DATA:
                onReceiveMessageData(this, new GTTransmitMessage(clientId,
                        intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                break;
            default:
                break;
        }
    }
}
