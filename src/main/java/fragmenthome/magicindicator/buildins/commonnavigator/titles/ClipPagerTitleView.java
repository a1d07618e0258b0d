/*
 * Draws one line of centred text twice: first entirely in the base colour, then, when the clip
 * fraction is above zero, again in the highlight colour clipped to a strip growing from one side.
 * Selection sets the fraction to 1 and deselection to 0; onEnter and onLeave set partial fractions
 * and the side. It also reports where its text lies, so an indicator in content mode can match the
 * text's width.
 */
package fragmenthome.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import fragmenthome.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 文字标题：平时用 textColor 绘制，选中部分用 clipColor 覆盖；翻页时覆盖部分随进度移动。
 */
public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {
    /**
     * Never null: setText turns null into an empty string, so measuring and drawing need no
     * checks.
     */
    private String mText = "";
    private int mTextColor = 0xff888888;
    private int mClipColor = 0xff000000;
    /**
     * The edge the highlight strip grows from.
     */
    private boolean mLeftToRight = true;
    /**
     * The share of the width drawn in the highlight colour, from 0 to 1.
     */
    private float mClipPercent;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Tight bounds of the text, refreshed on each measure and used by drawing and by the content
     * getters.
     */
    private Rect mTextBounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 16sp, converted through the display metrics so the user's font scale applies.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        int padding = (int) (10 * density);
        // 10dp on the left and right only; the height comes from the text bounds alone.
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureText();
        // Wants the text width plus padding. resolveSize gives an exact parent size priority and
        // otherwise keeps the wanted size within any AT_MOST limit.
        int width = resolveSize(mTextBounds.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mTextBounds.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void measureText() {
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting the bounds' left offset removes the glyphs' side bearing, so the visible ink
        // is centred rather than the pen origin.
        float x = (getWidth() - mTextBounds.width()) / 2f - mTextBounds.left;
        // The baseline that centres the font's line box; top is negative, so a height of 40 with
        // top -15 and bottom 5 gives (40 - 5 + 15) / 2 = 25.
        float y = (getHeight() - fm.bottom - fm.top) / 2f;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        if (mClipPercent > 0) {
            // save and restore limit the clip to the highlight pass.
            canvas.save();
            if (mLeftToRight) {
                // Example: width 100 and fraction 0.3 colour x from 0 to 30 here; the other branch
                // colours 70 to 100.
                canvas.clipRect(0, 0, getWidth() * mClipPercent, getHeight());
            } else {
                canvas.clipRect(getWidth() * (1 - mClipPercent), 0, getWidth(), getHeight());
            }
            mPaint.setColor(mClipColor);
            canvas.drawText(mText, x, y, mPaint);
            canvas.restore();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mClipPercent = 1;
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mClipPercent = 0;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean isLeftToRight) {
        mLeftToRight = isLeftToRight;
        mClipPercent = enterPercent;
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean isLeftToRight) {
        // The leaving title keeps its highlight on the far side. With leave 0.3 it keeps the
        // rightmost 70%, while the entering title fills its leftmost 30%.
        mLeftToRight = !isLeftToRight;
        mClipPercent = 1 - leavePercent;
        invalidate();
    }

    @Override
    public int getContentLeft() {
        // Text edges come from the measured bounds centred in the view; for example, width 120
        // with text width 60 gives 30 to 90.
        return (getWidth() - mTextBounds.width()) / 2;
    }

    @Override
    public int getContentTop() {
        return (getHeight() - mTextBounds.height()) / 2;
    }

    @Override
    public int getContentRight() {
        return getContentLeft() + mTextBounds.width();
    }

    @Override
    public int getContentBottom() {
        return getContentTop() + mTextBounds.height();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // New text changes the size, so both a new measure and a redraw are requested.
        requestLayout();
        invalidate();
    }

    public void setTextSize(float textSizePx) {
        mPaint.setTextSize(textSizePx);
        // A new size changes the text bounds, which are recomputed on the next measure.
        requestLayout();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return mClipColor;
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }
}
