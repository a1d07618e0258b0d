/*
 * Runs a pull-to-refresh and load-more ListView built from the xlistview_header and
 * xlistview_footer layouts. A drag at the top raises the header container's layout height by the
 * touch distance over 1.8, switching between normal and ready at the measured header height.
 * Releasing past that height calls onRefresh and holds the header open until stopRefresh. Loading
 * more needs setPullLoadEnable(true); then a footer tap, or an idle scroll ending on the footer,
 * calls onLoadMore, and stopLoadMore ends it. Busy flags keep each action from starting twice, and
 * scroll events pass through this view before reaching the caller's listener.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.tordevio.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头部(xlistview_header)总是第 0 行，所以条目位置比数据下标大 1；底部(xlistview_footer)在
 * setAdapter 时加入，setPullLoadEnable(true) 后显示。
 * 在顶部向下拖过头部高度后松手 -> onRefresh；点击底部或滚动到底 -> onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Visual states shared by header and footer: normal, ready to release, and busy.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;
    // 拖动距离与头部露出高度之比
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Gets both the refresh and the load-more calls.
     */
    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;

    // 头部：外层容器的高度就是露出的高度
    private LinearLayout mHeaderView;
    private View mHeaderContainer;
    private View mHeaderContent;
    private View mHeaderArrow;
    private View mHeaderProgress;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Full height of the header content. It is the release threshold and the height held while
     * refreshing.
     */
    private int mHeaderHeight;

    // 底部
    private View mFooterView;
    private View mFooterContent;
    private View mFooterProgress;
    private TextView mFooterHint;
    private boolean mFooterAdded = false;

    /**
     * Refresh is on by default, and load-more stays off until setPullLoadEnable(true). Each busy
     * flag blocks a second start until the matching stop method runs.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Raw Y of the last touch sample; -1 between gestures.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registers with the superclass so load-more detection always runs, while the overridden
        // setter only keeps the caller's listener.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderContainer = inflater.inflate(R.layout.xlistview_header, mHeaderView, false);
        // A starting height of 0 keeps the header closed; its open height is always this layout
        // height.
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
        // Layouts without these ids still work. The content falls back to the container, and any
        // later lookup that comes back null is checked wherever it is used.
        if (mHeaderContent == null) {
            mHeaderContent = mHeaderContainer;
        }
        mHeaderArrow = mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgress = mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
        // 头部和底部不可选中，点击它们不会产生 onItemClick
        addHeaderView(mHeaderView, null, false);
        // 头部的完整高度：先按内容测量，布局后再取实际高度
        mHeaderContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED gives the content's natural height even though its layout
        // height is 0. If that is 0 or less, 60dp in pixels is used instead, e.g. 165 px at
        // density 2.75.
        mHeaderHeight = mHeaderContainer.getMeasuredHeight();
        if (mHeaderHeight <= 0) {
            mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        }
        setHeaderState(STATE_NORMAL);

        // Inflated with this list as parent only for its layout params. It is attached later, by
        // setAdapter.
        mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        if (mFooterContent == null) {
            mFooterContent = mFooterView;
        }
        mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setFooterState(STATE_NORMAL);
        // Hidden until load-more is enabled.
        mFooterContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，保证它排在所有条目之后
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 开启或关闭下拉刷新。
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE hides the content but keeps its space in the layout.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (!enable) {
            setVisibleHeight(0);
        }
    }

    /**
     * 开启或关闭加载更多；开启时显示底部，点击底部即加载。
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Enabling clears the loading flag, so the next footer tap or bottom scroll can start
            // a load.
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            mFooterView.setClickable(true);
            setFooterState(STATE_NORMAL);
        } else {
            mFooterContent.setVisibility(View.GONE);
            mFooterView.setClickable(false);
        }
    }

    /**
     * 结束刷新，收起头部。
     */
    public void stopRefresh() {
        // Does nothing when no refresh is running.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            setVisibleHeight(0);
        }
    }

    /**
     * 结束加载更多，底部恢复正常。
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        if (mHeaderTime != null) {
            mHeaderTime.setText(time);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose down event this view did not get, so the first move has a
        // starting point.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Moves only at the top and not while refreshing; once the header is open, upward
                // moves shrink it too, down to 0.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getVisibleHeight() > 0 || deltaY > 0)) {
                    setVisibleHeight((int) (getVisibleHeight() + deltaY / OFFSET_RADIO));
                    // E.g. with a 150 px header, a 300 px drag opens it by about 166 px, past 150,
                    // so the hint switches to ready and the arrow turns 180 degrees.
                    setHeaderState(getVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
                    setSelection(0);
                }
                break;
            default:
                // 松手：拉过头部高度就刷新，否则收回
                mLastY = -1;
                // Release, meaning up, cancel or any other action: past the threshold it
                // refreshes, otherwise the header closes.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (getVisibleHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Keeps the header at full height in the busy state until stopRefresh.
     */
    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        setVisibleHeight(mHeaderHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored unless load-more is enabled and no load is running. A running refresh blocks
        // only the scroll trigger, not this method.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * E.g. with one header, one footer and 20 rows the adapter counts 22, so stopping with
     * position 21 last visible loads more. The count check skips lists with no data rows, and
     * canScrollVertically(-1) skips lists still at their top.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 列表滚动过(不是一屏就放得下的短列表)并停在底部(最后一行是底部)时加载更多
        if (scrollState == SCROLL_STATE_IDLE && mFooterAdded && getAdapter() != null
                && !mPullRefreshing && canScrollVertically(-1)
                && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private int getVisibleHeight() {
        // The open height is the container's layout height, not its measured height.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Clamps negative heights from upward drags to 0.
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        if (mHeaderArrow != null) {
            mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
            // The arrow turns to 180 degrees when releasing would refresh, and hides while
            // loading.
            mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
        }
        if (mHeaderProgress != null) {
            mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        }
        if (mHeaderHint != null) {
            mHeaderHint.setText(state == STATE_LOADING ? R.string.xlistview_header_hint_loading
                    : state == STATE_READY ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
    }

    private void setFooterState(int state) {
        if (mFooterProgress != null) {
            mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        }
        if (mFooterHint != null) {
            // While loading, the hint becomes INVISIBLE rather than GONE, so the footer keeps its
            // height as the progress bar shows.
            mFooterHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
            mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                    : R.string.xlistview_footer_hint_normal);
        }
    }
}
