// Stand-in for the DropDownMenu filter library (com.baiiu.filter): a tab row with drop-down
// filter panels, with only the members this app calls.
package com.baiiu.filter.view;

import android.content.Context;
import android.widget.CheckedTextView;

/** An item of a filter list or grid; checked while it is the chosen one. */
public class FilterCheckedTextView extends CheckedTextView {

    public FilterCheckedTextView(Context context) {
        super(context);
    }
}
