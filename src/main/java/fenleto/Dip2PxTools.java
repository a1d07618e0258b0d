package fenleto;

import android.content.Context;

/**
 * Screen size for dialogs sized as a share of the screen.
 */
public class Dip2PxTools {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
