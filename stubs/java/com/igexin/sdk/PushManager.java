// Stand-in for the Getui push SDK (com.igexin.sdk): an in-process push service with no network,
// with only the members this app calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Once initialize has run and an intent service is registered, the intent service gets a client
 * id on the main thread. The client id is made once per install (32 hex digits) and kept in the
 * "gt_push" preferences.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "gt_push";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private boolean initialized;
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean started;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the app's push service (as the SDK does) and the stand-in push connection. */
    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            // a new start of the app: its intent service is handed the client id again
            started = false;
        }
        appContext = app;
        initialized = true;
        if (userServiceClass != null) {
            try {
                appContext.startService(new Intent(appContext, userServiceClass));
            } catch (RuntimeException e) {
                // e.g. a background start refused by the system; the push connection lives here anyway
                Log.w(TAG, "cannot start " + userServiceClass.getName(), e);
            }
        }
        startIfReady();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (serviceClass != intentServiceClass) {
            intentServiceClass = serviceClass;
            started = false;
        }
        startIfReady();
    }

    /**
     * Hands the intent service the client id later on the main thread, so the caller
     * (Application.onCreate) finishes first.
     */
    private void startIfReady() {
        if (!initialized || intentServiceClass == null || started) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GTIntentService service;
                try {
                    service = intentServiceClass.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "cannot create " + intentServiceClass.getName(), e);
                    return;
                }
                service.attach(appContext);
                service.onReceiveClientId(service, clientId());
            }
        });
    }

    private String clientId() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        return clientId;
    }
}
