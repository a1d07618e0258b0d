package util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts for views that size themselves.
 */
public class OnlyTools {

    /** which: 0 the screen width in pixels, otherwise the height. */
    public static int getScreenInfo(Context context, int which) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return which == 0 ? dm.widthPixels : dm.heightPixels;
    }
}
