// Stand-in for the DropDownMenu filter library (com.baiiu.filter): a tab row with drop-down
// filter panels, with only the members this app calls.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

/** Supplies DropDownMenu's tabs and the panel that drops down under each one. */
public interface MenuAdapter {
    /** Number of tabs. */
    int getMenuCount();

    /** Title of the tab at position. */
    String getMenuTitle(int position);

    /** Space in pixels left under the panel at position (the dimmed area shows through it). */
    int getBottomMargin(int position);

    /** The panel for the tab at position; parentContainer is the frame it will be added to. */
    View getView(int position, FrameLayout parentContainer);
}
