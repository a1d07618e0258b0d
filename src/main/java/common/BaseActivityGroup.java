/*
 * Records which screen is in front by writing to the ACache instance opened in onCreate. onPause,
 * onResume and onDestroy each start a thread that updates a "start" flag and a key made from
 * "className" plus the cached "userName", set to this activity's class name. onDestroy clears that
 * key to an empty string. Because each write runs on its own new thread, this code does not fix
 * the order in which writes from quick successive callbacks land.
 */
package common;

import android.app.ActivityGroup;
import android.os.Bundle;

import com.example.administrator.myapplication.ACache;

@SuppressWarnings("deprecation")
public class BaseActivityGroup extends ActivityGroup {
    private final String TAG = "BaseActivityGroup";
    private ACache mCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Acache
        mCache = ACache.get(this);
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onPause() {
        // The thread is started before super.onPause, but its writes may finish after the pause
        // has completed.
        new Thread() {
            @Override
            public void run() {
                System.out.println("BaseActivityGroup:onPause");
                System.out.println("BaseActivityGroup:className-" + BaseActivityGroup.this.getClass().getName());
                mCache.put("start", "false");
                mCache.put("className" + mCache.getAsString("userName"), BaseActivityGroup.this.getClass().getName());
            }
        }.start();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread() {
            @Override
            public void run() {
                System.out.println("BaseActivityGroup:onResume");
                System.out.println("BaseActivityGroup:className-" + BaseActivityGroup.this.getClass().getName());
                mCache.put("start", "true");
                mCache.put("className" + mCache.getAsString("userName"), BaseActivityGroup.this.getClass().getName());
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new Thread() {
            @Override
            public void run() {
                System.out.println("BaseActivityGroup:onDestroy");
                System.out.println("BaseActivityGroup:className-" + BaseActivityGroup.this.getClass().getName());
                // Only the class-name key is cleared here; "start" keeps the "false" written by
                // the preceding onPause.
                mCache.put("className" + mCache.getAsString("userName"), "");
            }
        }.start();
    }
}
