/*
 * A GridView that takes the full height of all its rows instead of scrolling, so an enclosing
 * scroll container does the scrolling.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：显示全部格子(放在 ScrollView 或列表行里)。
 */
public class FixedItemGridView extends GridView {

    public FixedItemGridView(Context context) {
        super(context);
    }

    public FixedItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedItemGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 高度按 AT_MOST 的最大值测量，所有行都排出来，交给外层 ScrollView 滚动。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the value inside the size bits of a MeasureSpec, whose top two
        // bits hold the mode. AT_MOST with this bound lets every row count toward the height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
