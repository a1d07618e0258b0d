// Stand-in for the Android-AlertView library (com.bigkoo.alertview): an iOS-style alert built on
// android.app.AlertDialog, with only the members this app calls.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
