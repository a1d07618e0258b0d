/*
 * A ListView that measures its height as if unbounded, so that every row is laid out and only the
 * enclosing scroll container scrolls.
 */
package gridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的 ListView(首页通知列表，放在 ScrollView 里)。
 */
public class MeasueList extends ListView {

    public MeasueList(Context context) {
        super(context);
    }

    public MeasueList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasueList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 高度按 AT_MOST 的最大值测量，所有行都排出来，交给外层 ScrollView 滚动。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so shifting by two gives the largest
        // size that still fits alongside AT_MOST.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
