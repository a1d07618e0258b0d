// Stand-in for the Android-AlertView library (com.bigkoo.alertview): an iOS-style alert built on
// android.app.AlertDialog, with only the members this app calls.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog with a title, a message and a column of buttons: the destructive ones (red) first,
 * then the others, then cancel. A tap tells the OnItemClickListener the button's position
 * (cancel = CANCELPOSITION) and closes the dialog. Style.ActionSheet sits at the bottom of the
 * screen, Style.Alert in the middle.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private final AlertDialog dialog;
    private final LinearLayout content;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

        int pad = dp(context, 16);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad / 2, pad, pad / 2);

        if (msg != null) {
            TextView message = new TextView(context);
            message.setText(msg);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, 0, 0, pad / 2);
            content.addView(message);
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                addButton(context, text, position++, Color.RED);
            }
        }
        if (others != null) {
            for (String text : others) {
                addButton(context, text, position++, 0);
            }
        }
        if (cancel != null) {
            addButton(context, cancel, CANCELPOSITION, 0);
        }

        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scroll)
                .create();
        // Back always closes it, as the library's view leaves Back to the activity.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (style == Style.ActionSheet) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private void addButton(Context context, String text, final int position, int color) {
        Button button = new Button(context);
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        content.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Whether a tap outside the alert closes it. */
    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    /** Lifts the buttons by marginBottom pixels (e.g. above the soft keyboard). */
    public void setMarginBottom(int marginBottom) {
        int pad = content.getPaddingTop();
        content.setPadding(content.getPaddingLeft(), pad, content.getPaddingRight(), pad + marginBottom);
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
