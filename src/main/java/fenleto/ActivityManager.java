package fenleto;

import android.app.Activity;

/**
 * The name fenleto's activity bases use for the activity stack; the stack itself is
 * common.ActivityManager.
 */
public class ActivityManager {

    public static void addActivity(Activity activity) {
        common.ActivityManager.addActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        common.ActivityManager.removeActivity(activity);
    }
}
