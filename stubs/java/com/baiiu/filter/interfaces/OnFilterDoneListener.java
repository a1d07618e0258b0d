// Stand-in for the DropDownMenu filter library (com.baiiu.filter): a tab row with drop-down
// filter panels, with only the members this app calls.
package com.baiiu.filter.interfaces;

/** Told when a filter panel is done: the tab position, its new title and the chosen value. */
public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
