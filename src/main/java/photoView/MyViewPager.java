/*
 * Makes PhotoView pages usable inside a pager; the two constructors match ViewPager's, for
 * creation in code and from XML, and only the intercept check is guarded.
 */
package photoView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：PhotoView 双指缩放时 ViewPager 可能因触点下标失效抛出
 * IllegalArgumentException，这里吞掉它，不拦截这次事件。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child PhotoView.
            return false;
        }
    }
}
