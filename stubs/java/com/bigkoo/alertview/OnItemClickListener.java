// Stand-in for the Android-AlertView library (com.bigkoo.alertview): an iOS-style alert built on
// android.app.AlertDialog, with only the members this app calls.
package com.bigkoo.alertview;

/**
 * Told which button of an AlertView was tapped: AlertView.CANCELPOSITION (-1) for the cancel
 * button, else the index among the destructive buttons followed by the other buttons.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
