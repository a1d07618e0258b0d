/*
 * Wraps whatever adapter is set in MenuAdapter, so every row becomes a MenuRow: the adapter's view
 * on the left and a LinearLayout of buttons just past the right edge. handleSwipe, called from
 * both onInterceptTouchEvent and onTouchEvent, turns horizontal drags into a scroll offset of the
 * touched row, clamped to 0..menu width. mOpenRow tracks the one row left open; touching another
 * row, rebinding, clicking a button or closing the menu clears it. Each new row gets its own
 * SwipeMenu from the creator.
 */
package belrerex;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑出菜单的 ListView。每行由 SwipeMenuCreator 生成菜单，向左滑动一行露出菜单，
 * 点击菜单项回调 OnMenuItemClickListener(行位置, 菜单, 菜单项下标)，然后收起菜单。
 * 适配器是 BaseSwipListAdapter 时按 getSwipEnableByPosition 决定该行能否侧滑。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * Return true if the click was handled; the row closes whatever is returned.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * onSwipeStart fires once, when a drag first qualifies as a swipe; onSwipeEnd fires on the
     * following up or cancel, and only if a swipe started.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;

    /**
     * System touch slop in pixels; a drag must move further than this sideways before it counts as
     * a swipe.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The row's scroll offset at ACTION_DOWN, so dragging an open row continues from its open
     * position instead of jumping back to 0.
     */
    private int mStartOffset;
    /**
     * True from the move that starts a swipe until ACTION_UP or ACTION_CANCEL; while it is set,
     * every event of the gesture is consumed.
     */
    private boolean mSwiping;
    private int mTouchPosition = INVALID_POSITION;
    /**
     * The row under the finger at ACTION_DOWN, or null when the touch is not on a MenuRow, in
     * which case no swipe can start.
     */
    private MenuRow mTouchRow;
    /**
     * The row whose menu is open, or null; the next touch on a different row closes it.
     */
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows of the old adapter go away, so the remembered open row is dropped. Only the wrapper
        // reaches ListView, so getAdapter returns the MenuAdapter, and its getWrappedAdapter gives
        // the original back.
        mOpenRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        // The creator is asked only when a new row or a fallback menu is built, so setting it
        // after rows exist leaves their menus as they are.
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    /**
     * 打开某一行(可见时)的菜单。
     */
    public void smoothOpenMenu(int position) {
        // Only a row on screen can be opened; for an off-screen position rowAt returns null and
        // nothing happens.
        MenuRow row = rowAt(position);
        if (row != null && row.swipeEnabled) {
            smoothCloseMenu();
            // The full menu width scrolls the row left by that much and shows the whole menu;
            // setOffset uses scrollTo, which moves the row at once.
            row.setOffset(row.getMenuWidth());
            mOpenRow = row;
        }
    }

    /**
     * 收起已打开的菜单。
     */
    public void smoothCloseMenu() {
        if (mOpenRow != null) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
    }

    /**
     * 以代码方式点击第 position 行菜单的第 index 项，与手指点击菜单项效果相同。
     */
    public boolean performMenuItemClick(int position, int index) {
        MenuRow row = rowAt(position);
        // An off-screen row has no MenuRow, so a fresh menu from the creator is passed instead and
        // nothing is closed.
        return onMenuItemClick(row, position, row != null ? row.menu : createMenu(), index);
    }

    private SwipeMenu createMenu() {
        SwipeMenu menu = new SwipeMenu(getContext());
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
        return menu;
    }

    private boolean onMenuItemClick(MenuRow row, int position, SwipeMenu menu, int index) {
        // The listener's answer is passed back; with no listener the click counts as not handled.
        boolean handled = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
        if (row != null) {
            row.setOffset(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
        return handled;
    }

    private MenuRow rowAt(int position) {
        // Child indexes count from the first visible row, so position 7 with 5 first visible is
        // child 2; for INVALID_POSITION or an off-screen row, getChildAt returns null.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /**
     * 处理侧滑；返回 true 表示这个事件属于侧滑，列表本身不再处理。
     */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // Over empty space pointToPosition gives INVALID_POSITION, so mTouchRow becomes
                // null and this gesture cannot swipe.
                mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
                mTouchRow = rowAt(mTouchPosition);
                // 按在别的行上时先收起已打开的菜单
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    smoothCloseMenu();
                }
                // Drags are measured from here: a row open at 240 px and dragged 100 px to the
                // right gives 240 + (-100) = 140.
                mStartOffset = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                // ACTION_DOWN is never consumed, so the list still sees the press and can make it
                // a click or a scroll.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping) {
                    // A positive dx means the finger moved left, which is the direction that
                    // reveals the menu.
                    float dx = mDownX - ev.getX();
                    // A swipe needs a swipeable row and a sideways move that is both above the
                    // slop and larger than the vertical move: with slop 8, dx 12 and dy 5 starts
                    // one, while dx 12 and dy 15 does not.
                    if (mTouchRow == null || !mTouchRow.swipeEnabled || Math.abs(dx) <= mTouchSlop
                            || Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) {
                        return false;
                    }
                    mSwiping = true;
                    if (getParent() != null) {
                        // Keeps parents such as a pager or scroll view from taking over the rest
                        // of this gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onSwipeStart(mTouchPosition);
                    }
                }
                // setOffset clamps the value, so dragging right past closed or left past fully
                // open just stops at the edge.
                mTouchRow.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                // 拉出超过一半就打开，否则收回
                if (mTouchRow.getScrollX() > mTouchRow.getMenuWidth() / 2) {
                    mTouchRow.setOffset(mTouchRow.getMenuWidth());
                    mOpenRow = mTouchRow;
                } else {
                    mTouchRow.setOffset(0);
                    if (mOpenRow == mTouchRow) {
                        mOpenRow = null;
                    }
                }
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeEnd(mTouchPosition);
                }
                return true;
            default:
                // Other actions, such as a second finger, are consumed only while a swipe is
                // running.
                return mSwiping;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, ListView takes the gesture from its children, which get a
        // cancel, and the rest of the gesture comes to onTouchEvent.
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Remembers whether a swipe was already running, to tell if this event is the one that
        // started it.
        boolean wasSwiping = mSwiping;
        if (handleSwipe(ev)) {
            if (!wasSwiping) {
                // 侧滑开始：让列表放弃这次按下(不再算点击或滚动)
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        // Not a swipe, so normal list scrolling and item clicks apply.
        return super.onTouchEvent(ev);
    }

    /**
     * 一行：左边是适配器给的内容，右边紧挨着菜单；向右滚动本行即露出菜单。
     */
    private class MenuRow extends FrameLayout {
        /**
         * Replaced by setContent when the row is reused for another position's view.
         */
        View content;
        /**
         * The menu and its buttons are fixed when the row is built; reuse keeps them and only
         * swaps the content.
         */
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * Updated on every bind, so button clicks report the row's current adapter position.
         */
        int position;
        /**
         * Set on every bind from BaseSwipListAdapter; rows of any other adapter stay swipeable.
         */
        boolean swipeEnabled = true;

        MenuRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView itemView = new TextView(context);
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                itemView.setTextColor(item.getTitleColor());
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                if (item.getBackground() != null) {
                    itemView.setBackground(item.getBackground());
                }
                // Copies the loop index into a final so each button reports its own index.
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(MenuRow.this, position, MenuRow.this.menu, index);
                    }
                });
                // Each button is as wide as its item's pixel width and as tall as the row.
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The menu is added first; setContent then inserts the content at index 0, ahead of
            // it.
            addView(menuView);
            setContent(content);
        }

        void setContent(View view) {
            // The adapter handed back the same view for reuse, so there is nothing to swap.
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            // Defaults to full width and its own height, because onMeasure reads lp.height and
            // would fail on null params.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            addView(view, 0);
        }

        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void setOffset(int offset) {
            // Clamps to 0..menu width: with a 200 px menu, 250 becomes 200 and -30 becomes 0. A
            // positive scrollX shifts the contents left and exposes the menu past the right edge.
            scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the full width it is offered, its height is whatever the content
            // measures to, and the menu is forced to that same height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            int height = bottom - top;
            content.layout(0, 0, width, height);
            // The menu sits outside the row's bounds, just past the right edge, so it shows only
            // while the row is scrolled.
            menuView.layout(width, 0, width + getMenuWidth(), height);
        }
    }

    /**
     * 把调用方的适配器的每一行包成 MenuRow；数据、类型和观察者都交给原适配器。
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only MenuRows are reused, and the adapter gets back the inner content view, never
            // the wrapper, so its own view reuse keeps working.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = mAdapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new MenuRow(getContext(), content, createMenu());
            } else {
                row.setContent(content);
            }
            row.position = position;
            // A reused row now shows a different position, so it stops being the open row and is
            // reset to closed.
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            row.setOffset(0);
            // Adapters that are not a BaseSwipListAdapter let every row swipe.
            row.swipeEnabled = !(mAdapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
            return row;
        }

        /**
         * These methods and the rest forward to the wrapped adapter unchanged, so counts, view
         * types and change notices are the original adapter's.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
