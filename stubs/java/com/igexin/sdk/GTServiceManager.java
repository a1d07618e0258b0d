// Stand-in for the Getui push SDK (com.igexin.sdk): an in-process push service with no network,
// with only the members this app calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * What the app's push service hands its lifecycle to. The stand-in keeps its connection in
 * PushManager, so the service only needs to stay alive: onStartCommand asks to be restarted.
 */
public class GTServiceManager {

    private static GTServiceManager instance;

    public static synchronized GTServiceManager getInstance() {
        if (instance == null) {
            instance = new GTServiceManager();
        }
        return instance;
    }

    public void onCreate(Context context) {
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
