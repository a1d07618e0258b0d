package common;

import android.app.Activity;

import java.util.LinkedList;

/**
 * The stack of open activities: the bases add themselves on create and remove themselves on
 * destroy. Not android.app.ActivityManager.
 */
public class ActivityManager {
    private static final LinkedList<Activity> activityStack = new LinkedList<Activity>();

    public static void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }
}
