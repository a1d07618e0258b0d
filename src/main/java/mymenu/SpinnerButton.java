/*
 * Button that opens a popup dropdown list beneath itself. loadListData builds a vertical
 * LinearLayout with one TextView per String[] entry, stores it in the layout field and creates the
 * popup. The popup measures that layout, uses it as content and then calls the view-created
 * listener, which attaches a click handler to each row. Clicking the button shows the popup
 * horizontally centred under it. Clicking a row copies the row's three tags into an array,
 * optionally sets the button text, closes the popup and reports the array to the ItemListener.
 */
package mymenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tordevio.R;

import java.util.LinkedList;

import util.OnlyYouHelpMe;

public class SpinnerButton extends Button {

    private Context mContext;

    /**
     * Null until setResIdAndViewCreatedListener runs; until then the button's click listener does
     * nothing.
     */
    private UMSpinnerDropDownItems mPopupWindow;

    private LinearLayout layout;

    private ItemListener itemListener;

    private ViewCreatedListener mViewCreatedListener;

    /**
     * When true, a chosen row's first value replaces the button text.
     */
    private boolean isShowText = true;
    public SpinnerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButton(context);
    }

    public SpinnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(context);
    }

    public SpinnerButton(Context context,LinearLayout layout,ViewCreatedListener ViewCreatedListener) {
        super(context);
        initButton(context);
        setResIdAndViewCreatedListener(layout,ViewCreatedListener);
    }

    private void initButton(Context context) {
        mContext = context;
        setOnClickListener(new UMSpinnerButtonOnClickListener());
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setPopupWindow(UMSpinnerDropDownItems popupWindow) {
        this.mPopupWindow = popupWindow;
    }

    public LinearLayout getResId() {
        return layout;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void  setResIdAndViewCreatedListener(LinearLayout layout,ViewCreatedListener ViewCreatedListener){
        // Order matters: the listener and layout must be stored before the popup is constructed,
        // because its constructor reads both fields to measure the content and fire the callback.
        this.mViewCreatedListener = ViewCreatedListener;
        this.layout = layout;
        mPopupWindow = new UMSpinnerDropDownItems(mContext);
    }

    /**
     *  处理下拉选项点击事件
     */
    public void handleClick(final  String[] arrayItem,int whichSpinner){
        if (getIsShowText()) {
            setText(arrayItem[0]); //点击某一项时需要和它相同
        }
        dismiss();
        // setFinishListener must have been called before a row is clicked.
        itemListener.endItemSelect(arrayItem,whichSpinner);
    }

    public void  setFinishListener(ItemListener itemListener){
        this.itemListener = itemListener;
    }

    public void loadListData(final LinkedList<String[]> arryList ,final int whichSpinner){
        // creatlayout runs first, and its result becomes the layout field before the popup
        // constructor invokes this callback, so the loop walks the freshly built rows.
        setResIdAndViewCreatedListener(creatlayout(arryList), new ViewCreatedListener() {
            @Override
            public void onViewCreated(View v) {//这里面的代码会在初始化时调用
                // Child index i matches list index i because creatlayout adds one row per entry,
                // in order.
                for (int i = 0; i < arryList.size(); i++) {
                    layout.getChildAt(i).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only three slots are filled from the tags; the fourth stays null.
                            String[] arrayItems = new String[4];
                            arrayItems[0] = ((TextView)v).getTag(R.id.first).toString();
                            arrayItems[1] = ((TextView)v).getTag(R.id.second).toString();
                            arrayItems[2] = ((TextView)v).getTag(R.id.three).toString();
                            handleClick(arrayItems,whichSpinner);

                        }
                    });
                }
            }
        });
    }

    public class UMSpinnerDropDownItems extends PopupWindow{

        private Context mContext;
        private int mViewHeight;
        private int mViewWidth;

        public  UMSpinnerDropDownItems(Context context) {
            super(context);
            mContext = context;
            loadViews();
        }

        private void loadViews(){
            // The content view is the outer button's layout field as it was at construction time.
            View v = layout;
            onMeasured(v);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(v);
            setFocusable(true);
            if(mViewCreatedListener != null)
                mViewCreatedListener.onViewCreated(v);
        }

        private void onMeasured(View v) {
            // UNSPECIFIED specs let the content report its natural size, which is kept so the
            // button can centre the popup before it is shown.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(widthMeasureSpec, heightMeasureSpec);
            mViewWidth = v.getMeasuredWidth(); //获取宽度
            mViewHeight = v.getMeasuredHeight(); //获取高度
        }

        public int getmViewWidth() {
            return mViewWidth;
        }

        public void setmViewWidth(int mViewWidth) {
            this.mViewWidth = mViewWidth;
        }

        public int getmViewHeight() {
            return mViewHeight;
        }

        public void setmViewHeight(int mViewHeight) {
            this.mViewHeight = mViewHeight;
        }
    }

    class UMSpinnerButtonOnClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            if(mPopupWindow != null && !mPopupWindow.isShowing()){
                mPopupWindow.setAnimationStyle(R.style.Animation_dropdown);
                // Centres the popup under the button with a small fixed correction: button width
                // 400 and popup width 300 give (400-300-7)/2 = 46 after integer division. The
                // popup is also raised 5 pixels.
                int lx = (SpinnerButton.this.getWidth() - mPopupWindow.getmViewWidth() - 7) / 2;
                mPopupWindow.showAsDropDown(SpinnerButton.this, lx, -5);
            }
        }

    }

    public interface ViewCreatedListener {
        public void onViewCreated(View v);
    }

    public interface ItemListener{
        public void endItemSelect(String[] arrayItem,int whichSpinner);
    }


    public boolean getIsShowText() {
        return isShowText;
    }

    public void setShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }
    //动态添加文本
   public LinearLayout creatlayout(LinkedList<String[]> arryList){
        // Each entry must hold at least three strings. Index 0 is shown, and indexes 0 to 2 are
        // stored as tags under first, second and three, which the row click handler reads back.
        // Rows are 300 by 50 dp, converted to pixels.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int length = arryList.size();
        for (int i = 0; i < length; i++) {
            TextView tv = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(OnlyYouHelpMe.Dp2Px(getContext(),300),OnlyYouHelpMe.Dp2Px(getContext(),50));

            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            Drawable drawable1 = getResources().getDrawable(R.drawable.line);
            Drawable bg = getResources().getDrawable(R.drawable.bg_text_gray);
            tv.setBackgroundDrawable(bg);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            // Places the line drawable under the text; setBounds is required because
            // setCompoundDrawables uses the drawable's bounds as given.
            tv.setCompoundDrawables(null, null, null, drawable1);
            tv.setPadding(20,10,10,0);
            tv.setText(arryList.get(i)[0]);
            tv.setTag(R.id.first,arryList.get(i)[0]);
            tv.setTag(R.id.second,arryList.get(i)[1]);
            tv.setTag(R.id.three,arryList.get(i)[2]);
            layout.addView(tv);
        }
        return layout;
    }




}
