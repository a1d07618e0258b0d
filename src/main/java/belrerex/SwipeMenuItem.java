/*
 * Settings for one swipe menu button. Title, color, size and background are copied into the button
 * when SwipeMenuListView builds a row, so later changes do not show on rows already built. Width
 * is read again whenever a row measures or offsets.
 */
package belrerex;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一项：背景、宽度(像素)、标题及其字号(sp)和颜色。
 */
public class SwipeMenuItem {

    private Context mContext;
    private String title;
    private Drawable background;
    /**
     * The defaults are 16 sp and opaque white (0xffffffff as ARGB).
     */
    private int titleSize = 16;
    private int titleColor = 0xffffffff;
    /**
     * Width in pixels, 0 by default. A 0-width item gets no visible button and adds nothing to the
     * menu width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
