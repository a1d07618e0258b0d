/*
 * A ListView that lays out every row at full height instead of scrolling, for use inside a
 * ScrollView that does the scrolling.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的 ListView(放在 ScrollView 里)。
 */
public class OnMeanListView extends ListView {

    public OnMeanListView(Context context) {
        super(context);
    }

    public OnMeanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnMeanListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 高度按 AT_MOST 的最大值测量，所有行都排出来，交给外层 ScrollView 滚动。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bound stays below the MeasureSpec mode bits. AT_MOST lets the list report the total
        // height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
