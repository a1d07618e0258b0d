package com.example.administrator.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import util.OnlyYouHelpMe;

/**
 * Main registers this for Wi-Fi and connectivity changes. It logs each change and tells the user
 * when the connection is lost.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChanged";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = OnlyYouHelpMe.isNetworkConnected(context);
        Log.d(TAG, intent.getAction() + " connected=" + connected);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && !connected
                && !isInitialStickyBroadcast()) {
            Toast.makeText(context, "网络连接已断开", Toast.LENGTH_SHORT).show();
        }
    }
}
