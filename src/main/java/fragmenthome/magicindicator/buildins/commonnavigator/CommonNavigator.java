/*
 * Builds a horizontally scrollable row of title views from a CommonNavigatorAdapter, with an
 * indicator layer underneath, and keeps both in step with page events from the hosting
 * MagicIndicator. init() rebuilds the whole view tree on attach, on an adapter change while
 * attached, and whenever the adapter reports a data change. Each layout pass turns the laid-out
 * titles into PositionData and gives that list to the indicator. Scrolling and selection use the
 * same list to centre the current title.
 */
package fragmenthome.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import fragmenthome.magicindicator.ScrollState;
import fragmenthome.magicindicator.abs.IPagerNavigator;
import fragmenthome.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import fragmenthome.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import fragmenthome.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import fragmenthome.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import fragmenthome.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 通用导航器：可横向滚动的一排标题(由适配器给出)，下面叠一层指示器。
 * 选中页变化时更新标题状态、移动指示器，并把选中的标题滚到中间。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Filled in onLayout with one entry per title, in child order. It stays empty from init until
     * the next layout, and scrollToCenter does nothing while it is empty.
     */
    private List<PositionData> mPositionDataList = new ArrayList<PositionData>();
    /**
     * The page to highlight. It survives rebuilds and is clamped in init when the adapter has
     * fewer titles.
     */
    private int mSelectedIndex = 0;
    /**
     * The last state reported by the pager. onLayout recentres only while this is idle, so a
     * layout during a swipe does not make the row jump.
     */
    private int mScrollState = ScrollState.SCROLL_STATE_IDLE;
    /**
     * setAdapter builds immediately only when this is true; otherwise the build waits for
     * onAttachToMagicIndicator.
     */
    private boolean mAttached = false;

    /**
     * Both notifications rebuild everything, so an adapter change replaces all title and indicator
     * views instead of updating them.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }

        @Override
        public void onInvalidated() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        // The observer moves with the adapter, so the old adapter can no longer trigger rebuilds
        // here.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            init();
        }
    }

    /**
     * 按适配器当前数据重建标题和指示器。
     */
    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter so that the registered observer runs init(); with no adapter
        // nothing happens.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // Only clears the flag; the built views and the observer registration stay as they are.
        mAttached = false;
    }

    private void init() {
        // Old views and positions are dropped first, so the new indicator cannot receive positions
        // of titles that no longer exist before the next layout.
        removeAllViews();
        mPositionDataList.clear();
        mIndicator = null;
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the content to the navigator's width when the titles together are
        // narrower than it.
        mScrollView.setFillViewport(true);
        FrameLayout inner = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        // 指示器在下层，标题在上层接收点击
        inner.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inner.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addView(inner, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no adapter, the navigator stays an empty scroll row and no titles or indicator are
        // created.
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            // Titles that are not Views are skipped, so the child count can be lower than
            // getCount(); all later code indexes by child position.
            if (title instanceof View) {
                mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Example: a selection of 5 with 3 titles becomes 2; with 0 titles it becomes 0.
        if (mSelectedIndex >= count) {
            mSelectedIndex = Math.max(0, count - 1);
        }
        // Title states are set immediately, but the indicator gets its positions only after the
        // next layout.
        updateTitles(mSelectedIndex);
        if (mIndicator != null) {
            mIndicator.onPageSelected(mSelectedIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // There is nothing to measure until init has run with an adapter.
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        // 标题排好后算出各自的位置交给指示器
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Content edges are relative to the title, so they are shifted by the title's left and
            // top. Example: a title at left 100 whose text spans 20 to 80 gets content edges 120
            // and 180.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = data.mLeft + m.getContentLeft();
                data.mContentTop = data.mTop + m.getContentTop();
                data.mContentRight = data.mLeft + m.getContentRight();
                data.mContentBottom = data.mTop + m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // While the user drags or the pager settles, onPageScrolled moves the row instead.
        if (mScrollState == ScrollState.SCROLL_STATE_IDLE) {
            scrollToCenter(mSelectedIndex, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitleContainer.getChildCount();
        // An offset of 0 means the pager rests exactly on position, so every title is reset.
        // Otherwise only the leaving and entering titles get the fraction, and this step is
        // skipped on the last title, which has no next one. Example: position 1 with offset 0.3
        // tells title 1 it is 30% gone and title 2 it is 30% in.
        if (positionOffset == 0) {
            updateTitles(position);
        } else if (position + 1 < count) {
            titleAt(position).onLeave(position, count, positionOffset, true);
            titleAt(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
        // Centres a point between the two titles in proportion to the offset, so the row follows
        // the finger.
        scrollToCenter(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        // Remembered so that rebuilds and later layouts keep highlighting this page.
        mSelectedIndex = position;
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        updateTitles(position);
        scrollToCenter(position, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    private IPagerTitleView titleAt(int index) {
        // Every child of the title container was added in init as an IPagerTitleView, so this cast
        // holds.
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private void updateTitles(int selected) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                titleAt(i).onSelected(i, count);
            } else {
                titleAt(i).onDeselected(i, count);
            }
        }
    }

    /**
     * 把位置 position(加上偏移)处的标题滚到导航器中间。
     */
    private void scrollToCenter(int position, float offset) {
        if (mScrollView == null || mPositionDataList.isEmpty()) {
            return;
        }
        int size = mPositionDataList.size();
        // Both indices are clamped to the list, so on the last title next equals current and the
        // offset has no effect.
        PositionData current = mPositionDataList.get(Math.min(Math.max(position, 0), size - 1));
        PositionData next = mPositionDataList.get(Math.min(Math.max(position + 1, 0), size - 1));
        // Example: centres of 50 and 150 with offset 0.5 give 100; in a 200-wide navigator that
        // scrolls to 0. HorizontalScrollView clamps values past either end.
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        mScrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }
}
