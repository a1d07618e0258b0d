/*
 * Re-exposes widget.XListView under the view package with the same three constructors and no
 * behaviour of its own.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 widget.XListView 相同的下拉刷新列表(IXListViewListener 等都继承自它)。
 */
public class XListView extends widget.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
