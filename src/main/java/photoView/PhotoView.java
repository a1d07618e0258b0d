/*
 * Shows one image through a matrix made of two parts: a base that fits the drawable centered in
 * the view, and a user part changed by the pinch, double-tap and drag gestures. Each change to the
 * user part is followed by applyMatrix, which composes the two, pulls the image back inside the
 * view and sets the result. Both parts are rebuilt when the drawable or the view size changes, so
 * zoom and pan are lost then. Touch handling also decides, per gesture, whether the parent may
 * take a horizontal swipe.
 */
package photoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的 ImageView：图片先居中适应控件；双指缩放(1 到 3 倍)，双击在 1 倍和 2 倍之间切换，
 * 放大后可拖动。图片在 1 倍或已拖到边缘时把横向滑动留给外层的 ViewPager。
 */
public class PhotoView extends ImageView {

    /**
     * Scales are relative to the fitted size: 1 is the whole image fitted in the view.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    // 适应控件的基础矩阵，和用户缩放、拖动的矩阵
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Only scaled uniformly and translated, so its MSCALE_X is the zoom that getScale reads;
     * mDrawMatrix is the base followed by this one.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes to super because the override below ignores every scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the step so the zoom ends inside 1 to 3: at 2.5 with factor 1.5 the
                // product 3.75 is too big, so the factor becomes 3 / 2.5 = 1.2.
                if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() < MID_SCALE) {
                    setScale(MID_SCALE, e.getX(), e.getY());
                } else {
                    setScale(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No pan while a pinch is in progress.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // 拖到边缘(或未放大)时允许外层翻页
                RectF rect = getDisplayRect();
                // distanceX < 0 is a finger moving right, so the pager may take it only when the
                // left edge already shows; distanceX > 0 likewise needs the right edge. A purely
                // vertical drag (distanceX 0) keeps the pager out.
                boolean atEdge = rect == null
                        || (distanceX < 0 && rect.left >= 0) || (distanceX > 0 && rect.right <= getWidth());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Decided at the start of each gesture, before any onScroll: when zoomed in, the pager
            // must not take the first moves.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 始终使用 MATRIX
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView 的构造方法也会调到这里，那时矩阵还没建好
        if (mBaseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // A new size needs a new fit, which also drops the user's zoom.
        if (changed && mBaseMatrix != null) {
            resetMatrix();
        }
        return changed;
    }

    /**
     * 当前相对“适应控件”时的缩放倍数。
     */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void setScale(float scale, float focusX, float focusY) {
        // Turns the wanted absolute zoom into a step: from 1.5 to 2 the factor is 2 / 1.5.
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * 图片当前在控件中的位置；没有图片时为 null。
     */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Returns the shared mRect, which the next call overwrites, so a caller that keeps it must
        // copy it.
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        return mRect;
    }

    private void resetMatrix() {
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable d = getDrawable();
        // Without a laid-out size or an intrinsic size, the base stays identity and the image is
        // drawn at its own size.
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 合成矩阵，并把图片限制在控件内：比控件小的方向居中，比控件大的方向不露白边。
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int vw = getWidth();
            int vh = getHeight();
            // Example, view 1080 wide: an image 540 wide at left 0 gets dx = 270 to center it; one
            // 1620 wide at left 100 gets dx = -100 so no gap shows on the left.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction goes into mSuppMatrix so the next gesture starts from the corrected
            // place; before layout (size 0) nothing is moved.
            if (vw > 0 && vh > 0 && (dx != 0 || dy != 0)) {
                mSuppMatrix.postTranslate(dx, dy);
                mDrawMatrix.set(mBaseMatrix);
                mDrawMatrix.postConcat(mSuppMatrix);
            }
        }
        setImageMatrix(mDrawMatrix);
        invalidate();
    }
}
