/*
 * TextView that opens a popup list of choices when tapped and reports the picked row. loadListData
 * builds a scrolling column of rows with creatlayout, then setResIdAndViewCreatedListener stores
 * that column and creates the popup. The popup's constructor measures and installs the content and
 * calls the ViewCreatedListener, which attaches the row clicks. A row click goes through
 * handleClick, which sets the text when enabled, closes the popup and passes the row's tags to the
 * ItemListener. An ItemListener must be set before any row is clicked.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;

import java.util.LinkedList;

import util.OnlyTools;
import util.OnlyYouHelpMe;

public class SpinnerTextView extends TextView{
    /**
     *
     * @param context context
     * @param attrs attrs
     * @param defStyle defstyle
     */
    public SpinnerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButton(context);
    }

    public SpinnerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(context);
    }

    /**
     * Builds the popup at once from a caller-supplied layout, without the ScrollView wrapper.
     */
    public SpinnerTextView(Context context, LinearLayout layout, ViewCreatedListener mViewCreatedListener) {
        super(context);
        initButton(context);
        setResIdAndViewCreatedListener(layout, mViewCreatedListener);
    }

    private Context mContext;

    private UMSpinnerDropDownItems mPopupWindow;
    private ViewCreatedListener mViewCreatedListener;
    private LinearLayout layout;
    private ScrollView scroll;
    /**
     * When true, a picked row's label replaces this view's text.
     */
    private boolean isShowText = true;


    public class UMSpinnerDropDownItems extends PopupWindow
    {
        /**
         * Content size measured without constraints, used to centre the popup under the view.
         */
        private int mViewWidth;
        private int mViewHeight;

        public UMSpinnerDropDownItems(Context context) {
            super(context);
            loadViews();
        }

        /**
         * 载入视图
         */
        private void loadViews()
        {
            // Prefers the ScrollView made by creatlayout; a view built from a bare layout shows
            // that layout directly.
            View v = scroll != null ? scroll : layout;
            onMeasured(v);
            this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Width follows the content while height is fixed at 600 pixels, so long lists scroll
            // inside the ScrollView.
            this.setHeight(600);
            this.setContentView(v);
            this.setFocusable(true);
            if (mViewCreatedListener != null) {
                // Runs after the content is set, so the listener sees the final rows.
                mViewCreatedListener.onViewCreated(v);
            }// call back
        }

        /**
         * 視圖測量
         * @param v
         */
        private void onMeasured(View v) {
            // UNSPECIFIED specs with size 0 let the view report its natural size.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            v.measure(w, h);
            mViewWidth = v.getMeasuredWidth();
            mViewHeight = v.getMeasuredHeight();
        }

        /**
         * 獲取視圖的寬度
         * @return
         */
        public int getmViewWidth() {
            return mViewWidth;
        }

        /**
         * 設置視圖的寬度
         * @param mViewWidth
         */
        public void setmViewWidth(int mViewWidth) {
            this.mViewWidth = mViewWidth;
        }

        /**
         * 獲取視圖高度
         * @return
         */
        public int getmViewHeight() {
            return mViewHeight;
        }
        /**
         * 設置視圖
         * 高度
         * @param mViewHeight
         */
        public void setmViewHeight(int mViewHeight) {
            this.mViewHeight = mViewHeight;
        }


    }

    /**
     * 视图onclick
     *
     */
    class UMSpinnerButtonOnClickListener implements OnClickListener
    {

        public void onClick(View v)
        {
            // Taps before a popup exists, or while it is already open, do nothing.
            if (mPopupWindow != null && mPopupWindow.isShowing() == false)
            {
                mPopupWindow.setAnimationStyle(R.style.Animation_dropdown);
                // Centres the popup horizontally, shifted a few pixels left. A 300-pixel view with
                // a 200-pixel popup gives (300 - 200 - 7) / 2 = 46 in integer division, and the -5
                // lifts the popup slightly.
                int lx = ((SpinnerTextView.this.getWidth() - mPopupWindow.getmViewWidth())
                        - 7 ) /2 ;
                mPopupWindow.showAsDropDown(SpinnerTextView.this, lx, -5);

            }
        }
    }
    public interface ViewCreatedListener
    {
        public void onViewCreated(View v);
    }
    private void initButton(Context context)
    {
        mContext = context;
        this.setOnClickListener(new UMSpinnerButtonOnClickListener());
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setPopupWindow(UMSpinnerDropDownItems mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    public  LinearLayout getResId()
    {
        return  layout;
    }
    public void dismiss()
    {
        // Assumes the popup has already been created.
        mPopupWindow.dismiss();
    }

    public void setResIdAndViewCreatedListener(
            LinearLayout layout,
            ViewCreatedListener listerner) {
        // The listener and layout are assigned before the popup is built because its constructor
        // reads both.
        mViewCreatedListener = listerner;
        this.layout=layout;
        mPopupWindow = new UMSpinnerDropDownItems(mContext);
    }

    public interface ItemListener {
        void endItemSelect(String[] arrayItem, int whichSpinner);
    }

    private ItemListener itemListener;

    public void handleClick(String[] arrayItem, int whichSpinner) {
        if (getIsShowText()) {
            setText(arrayItem[0]);
        }
        dismiss();
        // itemListener must have been set with setFinishListener first.
        itemListener.endItemSelect(arrayItem, whichSpinner);

    }

    public void setFinishListener(ItemListener taskState) {
        this.itemListener = taskState;

    }

    public void loadListData(final LinkedList<String[]> arryList, final int whichSpinner) {
        // 装载数据初始化弹出框
        setResIdAndViewCreatedListener(creatlayout(arryList), new ViewCreatedListener() {
            @Override
            public void onViewCreated(View v) {
                for (int i = 0; i < arryList.size(); i++) {
                    // Reads the layout field, which now holds the column from creatlayout, so
                    // child i is the row built from arryList entry i.
                    layout.getChildAt(i).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the first two slots are filled, with the row's label
                                    // and second value; String.valueOf turns a missing tag into
                                    // "null".
                                    final String[] arrayItems = new String[4];
                                    arrayItems[0] = String.valueOf(((TextView) v)
                                            .getTag(R.id.first));
                                    arrayItems[1] = String.valueOf(((TextView) v)
                                            .getTag(R.id.second));
                                    handleClick(arrayItems, whichSpinner);

                                }
                            });
                }
            }
        });
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setShowText(boolean showText) {
        isShowText = showText;
    }
    /**
     * Each entry needs at least two strings: index 0 is shown and kept as the first tag, and index
     * 1 is kept as the second. The new ScrollView replaces any earlier one in scroll, while the
     * inner column is returned so rows can be indexed.
     */
    public LinearLayout creatlayout(LinkedList<String[]> arryList)
    {
        scroll = new ScrollView(getContext());
        scroll.setBackgroundColor(Color.WHITE);
        LinearLayout layout = new LinearLayout(getContext());

        layout.setOrientation(LinearLayout.VERTICAL);//设置线性布局为垂直排列
        layout.setBackgroundColor(Color.WHITE);//设置线性布局背景颜色为白色

        for (int i = 0; i < arryList.size(); i++) {                               //从数组中循环对象设置TextView
            TextView tv = new TextView(getContext());
            //设置文本垂直居中、文字颜色为黑色、底部带图形、背景随点击状态变化
            int width = OnlyTools.getScreenInfo(getContext(), 0);
            // Each row is one third of OnlyTools.getScreenInfo(context, 0) wide and 40 dp tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/3,
                    OnlyYouHelpMe.Dp2Px(getContext(), 40));

            tv.setLayoutParams(params);             //设置布局属性
            tv.setTextColor(Color.BLACK);

            tv.setGravity(Gravity.CENTER_VERTICAL);

            Drawable drawable = getResources().getDrawable(
                    R.drawable.all_corner_press_xml_bg);
            // Loaded twice so the background and the bottom drawable are separate Drawable objects
            // with their own bounds.
            Drawable bg = getResources().getDrawable(
                    R.drawable.all_corner_press_xml_bg);
            tv.setBackgroundDrawable(bg);

            // setCompoundDrawables draws nothing without bounds, so the minimum size is applied
            // first.
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, null, drawable);
            tv.setPadding(20, 10, 10, 0);
            tv.setText(arryList.get(i)[0]);
            tv.setTag(R.id.first, arryList.get(i)[0]);
            tv.setTag(R.id.second, arryList.get(i)[1]);
            layout.addView(tv);                                //动态添加TextView成员
        }
        // The column goes inside the ScrollView that loadViews uses as popup content.
        scroll.addView(layout);
        return layout;
    }
}
