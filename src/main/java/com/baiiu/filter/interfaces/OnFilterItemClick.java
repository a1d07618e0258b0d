/*
 * Callback receiving a clicked item and its position, typed by DATA.
 */
package com.baiiu.filter.interfaces;

public interface OnFilterItemClick<DATA> {
    void onItemClick(DATA data, int position);
}
