/*
 * ImageView that sizes itself from the screen width: its width and its height are each the screen
 * width times a ratio read from XML attributes. A ratio of 0 falls back to the size offered by the
 * parent.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.tordevio.R;

/**
 *
 * 自定义图片控件 实现根据屏幕宽度比例设置宽高
 *
 */
public class ScreenImageView extends ImageView {
    private float myWidth;//宽度比例
    private float roundHeight;//高度比例

    public ScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //把自定义的Attrs跟属性集绑定
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.ScreenImageView);
        // Both ratios default to 0 when the attribute is absent, which onMeasure treats as unset.
        myWidth=a.getFloat(R.styleable.ScreenImageView_myWidth, 0);
        roundHeight=a.getFloat(R.styleable.ScreenImageView_myHeight, 0);
        //回收属性集
        a.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度根据屏幕的宽度比例设置
        int width;
        //如果myWidth=0，说明标签中没有设置myWidth的属性
        if(myWidth==0){
            //就直接用父容器的宽度
            width=MeasureSpec.getSize(widthMeasureSpec);
        }
        else{
            //取到屏幕的属性
            DisplayMetrics dm=getResources().getDisplayMetrics();
            //取到屏幕的宽度
            int screenWidth=MeasureSpec.getSize(dm.widthPixels);
            // For example, a 1080-pixel-wide screen with myWidth 0.5 gives 540; the cast truncates
            // any fraction.
            width=(int) (screenWidth*myWidth);
        }
        //高度根据屏幕的宽度比例设置
        int height;
        //如果roundHeight=0，说明标签中没有设置roundHeight的属性
        if(roundHeight==0){
            //就直接用父容器的高度
            height=MeasureSpec.getSize(heightMeasureSpec);
        }
        else{
            //取到屏幕的属性
            DisplayMetrics dm=getResources().getDisplayMetrics();
            //取到屏幕的宽度
            int screenWidth=MeasureSpec.getSize(dm.widthPixels);
            // Height also scales with screen width, so myHeight 0.25 on a 1080-pixel-wide screen
            // gives 270 whatever the screen height.
            height=(int) (screenWidth*roundHeight);
        }
        setMeasuredDimension(width,height);
    }
}
