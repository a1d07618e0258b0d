// Stand-in for the DropDownMenu filter library (com.baiiu.filter): a tab row with drop-down
// filter panels, with only the members this app calls.
package com.baiiu.filter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.List;

/**
 * Grid adapter of text items: each cell is a FilterCheckedTextView showing provideText(item);
 * subclasses style a new cell in initCheckedTextView. The list may be null (no cells).
 */
public abstract class DoubleGridadapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> list;

    public DoubleGridadapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public abstract String provideText(T t);

    protected abstract void initCheckedTextView(FilterCheckedTextView checkedTextView);

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /** The item at position, or null when there is none. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < getCount() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView checkedTextView;
        if (convertView instanceof FilterCheckedTextView) {
            checkedTextView = (FilterCheckedTextView) convertView;
        } else {
            checkedTextView = new FilterCheckedTextView(context);
            checkedTextView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            checkedTextView.setTextColor(Color.DKGRAY);
            initCheckedTextView(checkedTextView);
        }
        checkedTextView.setText(provideText(getItem(position)));
        return checkedTextView;
    }
}
