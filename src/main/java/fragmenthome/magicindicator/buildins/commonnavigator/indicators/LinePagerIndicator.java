/*
 * Draws one filled bar along the bottom edge that spans the selected title and slides toward the
 * next one as the pager moves. The navigator supplies title positions through
 * onPositionDataProvide, and page events set the position and offset. onDraw interpolates the
 * bar's left and right edges between the current and next title according to the chosen mode.
 */
package fragmenthome.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fragmenthome.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import fragmenthome.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 选中标题下方的一条线，翻页时随偏移滑到下一个标题。
 * 模式：0 与标题同宽，1 与标题文字同宽，2 固定宽度(居中)。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    /**
     * Both sizes are in pixels, set to 3dp and 10dp by the constructor; the width is used only in
     * exact mode.
     */
    private float mLineHeight;
    private float mLineWidth;
    /**
     * Bar colours indexed by page, cycling; an empty list means opaque black.
     */
    private List<Integer> mColors = new ArrayList<Integer>();
    /**
     * Kept by reference; CommonNavigator passes its own list, which it clears and refills on each
     * layout.
     */
    private List<PositionData> mPositionDataList = new ArrayList<PositionData>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mLineRect = new RectF();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // Any value other than the three mode constants is rejected before it can reach drawing.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        // Arrays.asList wraps the passed array as a fixed-size list; calling with no colours
        // leaves it empty, so black is drawn.
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public RectF getLineRect() {
        return mLineRect;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // A selection snaps the bar onto the title, with no partial slide.
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the first layout has provided positions.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int size = mPositionDataList.size();
        // Clamping lets the last page use itself as next, so its bar stays still.
        PositionData current = mPositionDataList.get(Math.min(Math.max(mPosition, 0), size - 1));
        PositionData next = mPositionDataList.get(Math.min(Math.max(mPosition + 1, 0), size - 1));
        // Example in match-edge mode: a current title at 0..100, a next title at 100..220 and
        // offset 0.5 give left 50 and right 160.
        float left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * mOffset;
        float right = lineRight(current) + (lineRight(next) - lineRight(current)) * mOffset;
        // The bar fills the bottom mLineHeight pixels of this view.
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // The colour is chosen by page index modulo the colour count, so page 4 with 3 colours
        // uses the second one. It switches at once instead of blending during a slide.
        mPaint.setColor(mColors.isEmpty() ? 0xff000000 : mColors.get(Math.max(mPosition, 0) % mColors.size()));
        canvas.drawRect(mLineRect, mPaint);
    }

    private float lineLeft(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentLeft;
        } else if (mMode == MODE_EXACTLY) {
            // Exact mode centres the fixed-width bar on the centre of the whole title, not of its
            // text.
            return data.horizontalCenter() - mLineWidth / 2;
        }
        return data.mLeft;
    }

    private float lineRight(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentRight;
        } else if (mMode == MODE_EXACTLY) {
            return data.horizontalCenter() + mLineWidth / 2;
        }
        return data.mRight;
    }
}
