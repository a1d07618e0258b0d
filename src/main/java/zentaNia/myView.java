/*
 * Each setter stores its value and calls invalidate, so onDraw repaints with the current circleX,
 * circleY and proportion. Nothing is drawn until at least one coordinate setter has run. One Paint
 * is reused for both passes, switching style and colour between them.
 */
package zentaNia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在户型图上的透明层，在 (circleX, circleY) 画问题位置的标记：红色实心圆加白色外圈。
 * 标记半径乘以 proportion，随户型图缩放。坐标为负时标记在视图之外(不可见)。
 */
public class myView extends View {
    private static final float RADIUS_DP = 8;

    private float circleX;
    private float circleY;
    private float proportion = 1;
    // 设置过坐标才画标记
    private boolean hasCircle = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public myView(Context context) {
        super(context);
    }

    public myView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getCircleX() {
        return circleX;
    }

    public void setCircleX(float circleX) {
        this.circleX = circleX;
        // Either coordinate setter alone turns drawing on, so setting only X draws the marker at
        // the default Y of 0.
        hasCircle = true;
        invalidate();
    }

    public float getCircleY() {
        return circleY;
    }

    public void setCircleY(float circleY) {
        this.circleY = circleY;
        hasCircle = true;
        invalidate();
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasCircle) {
            return;
        }
        // For example, 8 dp at density 2 with proportion 1.5 gives a 24 px radius.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density * proportion;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(circleX, circleY, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke straddles the circle's edge, so the white ring covers radius/6 inside the red
        // fill and radius/6 outside it.
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(circleX, circleY, radius, paint);
    }
}
