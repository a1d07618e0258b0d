// Stand-in for the Android-PickerView 2.x library (com.bigkoo.pickerview): pickers shown as
// dialogs on Android's own picker widgets, with only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;

/**
 * Shared part of the pickers: a dialog made on show, with its cancelable flag.
 */
public abstract class BasePickerView {

    protected Dialog dialog;
    private boolean cancelable = true;

    /** Builds the dialog for one showing. */
    protected abstract Dialog createDialog();

    public void show() {
        if (isShowing()) {
            return;
        }
        dialog = createDialog();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
    }
}
