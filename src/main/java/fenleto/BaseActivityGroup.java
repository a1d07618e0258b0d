/*
 * Base activity group that registers itself with the shared ActivityManager on creation and
 * records its lifecycle state in an ACache. On resume it sets a "start" flag and on pause it
 * clears it. On both it stores the concrete subclass name under a key built from the cached user
 * account, and on destroy that entry is emptied. Every cache write runs on a new background
 * thread, so it may finish after the lifecycle callback has returned.
 */
package fenleto;

import android.app.ActivityGroup;
import android.os.Bundle;

import com.example.administrator.myapplication.ACache;

import common.ActivityManager;

public class BaseActivityGroup extends ActivityGroup {
    private final String TAG = "BaseActivityGroup";
    private ACache mCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache must be obtained here because the lifecycle threads below read mCache.
        mCache = ACache.get(this);
        ActivityManager.addActivity(this);
    }
    @Override
    protected void onPause() {
        new Thread(){
            @Override
            public void run() {
                System.out.println("BaseActivityGroup:onPause");
                System.out.println("BaseActivityGroup:className-" + BaseActivityGroup.this.getClass().getName());
                mCache.put("start", "false");
                // The key is "className" followed by the cached account, so account "abc" gives
                // "classNameabc"; getClass() records the running subclass, not this base class.
                mCache.put("className" + mCache.getAsString(
                        Constant.USER_ACCOUNT), BaseActivityGroup.this.getClass().getName());
            }
        }.start();
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        new Thread(){
            @Override
            public void run() {
                System.out.println("BaseActivityGroup:onResume");
                System.out.println("BaseActivityGroup:className-" + BaseActivityGroup.this.getClass().getName());
                mCache.put("start", "true");
                mCache.put("className" + mCache.getAsString(
                        Constant.USER_ACCOUNT), BaseActivityGroup.this.getClass().getName());
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        new Thread(){
            @Override
            public void run() {
                System.out.println("BaseActivityGroup:onDestroy");
                System.out.println("BaseActivityGroup:className-" + BaseActivityGroup.this.getClass().getName());
                mCache.put("className" + mCache.getAsString(
                        Constant.USER_ACCOUNT), "");
            }
        }.start();
    }

}
