/*
 * Lets a tap place one round marker on this layout and records where it went. A touch-down only
 * remembers the position. The matching touch-up moves the marker there with setxy, hands both
 * coordinates to Tools.insertXml, then calls performClick. setxy creates the marker view on its
 * first call and only moves it after that.
 */
package zentaNia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import utils.Tools;

/**
 * 以图片为背景的标记层：点一下就把标记移到点的位置，并把坐标(像素)存到 "startx"、"starty"。
 * setxy 用代码放置标记。点击监听照常收到点击。
 */
public class PictureTagLayout extends RelativeLayout {
    private static final int TAG_SIZE_DP = 16;

    private View tagView;
    private float downX;
    private float downY;

    public PictureTagLayout(Context context) {
        super(context);
    }

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 把标记的中心放到 (x, y)(像素，相对本控件)。
     */
    public void setxy(int x, int y) {
        // Marker side in pixels is 16 dp times the display density, truncated; at density 2 that
        // is 32 px.
        int size = (int) (TAG_SIZE_DP * getResources().getDisplayMetrics().density);
        if (tagView == null) {
            tagView = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            // The white ring is a sixth of the side after integer division, so a 32 px marker gets
            // a 5 px ring.
            dot.setStroke(size / 6, Color.WHITE);
            tagView.setBackground(dot);
            addView(tagView, new LayoutParams(size, size));
        }
        LayoutParams params = (LayoutParams) tagView.getLayoutParams();
        // The margins are offset by half the side so that (x, y) is the centre; x = 100 with a 32
        // px side gives a left margin of 84.
        params.leftMargin = x - size / 2;
        params.topMargin = y - size / 2;
        tagView.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action, ACTION_DOWN included, keeps the gesture coming to this
        // view, so the ACTION_UP that places the marker arrives.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int x = (int) downX;
                int y = (int) downY;
                setxy(x, y);
                Tools.insertXml("startx", String.valueOf(x));
                Tools.insertXml("starty", String.valueOf(y));
                performClick();
                return true;
            default:
                return true;
        }
    }
}
