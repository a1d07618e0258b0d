/*
 * Builds a loading dialog entirely in code. A vertical, centred layout sits on a translucent black
 * rounded background and holds a spinner above a white message line, and that layout becomes the
 * dialog content.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message, shown while a request runs. Touching outside
 * does not close it; the back key does.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int theme, String msg) {
        super(context, theme);
        Context ctx = getContext();
        // Sixteen density-independent pixels in device pixels, e.g. 32 on a density-2 screen. Half
        // of it sets both the corner radius and the gap above the message.
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundDrawable(background);
        layout.addView(new ProgressBar(ctx));
        TextView tipTextView = new TextView(ctx);
        tipTextView.setGravity(Gravity.CENTER);
        tipTextView.setTextColor(Color.WHITE);
        tipTextView.setPadding(0, pad / 2, 0, 0);
        tipTextView.setText(msg);
        layout.addView(tipTextView);
        setContentView(layout);
        // Only outside touches are blocked; cancelable keeps the Dialog default, so the back key
        // still dismisses.
        setCanceledOnTouchOutside(false);
    }
}
