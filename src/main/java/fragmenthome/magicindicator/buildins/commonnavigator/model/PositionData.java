/*
 * Plain holder for one title's outer rectangle and text rectangle in the title row's coordinates,
 * with helpers for sizes and centres.
 */
package fragmenthome.magicindicator.buildins.commonnavigator.model;

/**
 * 一个标题在导航器里的位置：整个标题的边界，以及其中内容(文字)部分的边界。
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int contentHeight() {
        return mContentBottom - mContentTop;
    }

    public int horizontalCenter() {
        // Integer division rounds the half width down; for example, left 10 and right 25 give a
        // centre of 17.
        return mLeft + width() / 2;
    }

    public int verticalCenter() {
        return mTop + height() / 2;
    }
}
