/*
 * Drives a ListView with a code-built pull-down header and a load-more footer. Dragging at the top
 * grows the header's inner height by the touch distance over 1.8, and releasing past 50dp calls
 * OnRefreshListener. A footer click, or an idle scroll ending on the last row, calls
 * OnLoadListener. The caller reports each page through setResultSize, which clears both busy
 * states and decides from the page size whether further loads are allowed. Scroll events reach
 * this view first and are then forwarded to the caller's listener.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView。头部是第 0 行(调用方用 position - 1 取数据)，底部在最后。
 * 顶部下拉超过头部高度后松手 -> OnRefreshListener.onRefresh()；
 * 滚动到底部或点击底部 -> OnLoadListener.onLoad()。
 * 每页 10 条：setResultSize 收到的条数小于 10 表示没有更多数据，不再加载。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * A page with at least this many rows means more may follow, e.g. 10 rows enable loading and 7
     * rows end it.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Drag distance divided by this gives the header growth, e.g. a 90 px drag opens it by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    /**
     * The caller's scroll listener; the list's own listener slot stays on this view so load-more
     * detection runs before forwarding.
     */
    private OnScrollListener mScrollListener;

    private LinearLayout header;
    private LinearLayout headerContent;
    private ProgressBar headerProgress;
    private TextView headerTip;
    /**
     * Release threshold and the height held during a refresh: 50dp in pixels.
     */
    private int headerHeight;

    private LinearLayout footer;
    private ProgressBar footerProgress;
    private TextView footerTip;
    /**
     * Set when setAdapter first adds the footer; onScrollStateChanged does not load before then.
     */
    private boolean footerAdded = false;

    private boolean isRefreshing = false;
    private boolean isLoading = false;
    // 还没收到结果，或最后一页不满：不加载更多
    private boolean isLoadFull = true;
    /**
     * Raw Y of the previous touch sample, or -1 between gestures so the next move starts from its
     * own position.
     */
    private float lastY = -1;

    public AutoListView(Context context) {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Registers with the superclass directly, because the overridden setOnScrollListener only
        // stores the caller's listener.
        super.setOnScrollListener(this);
        int pad = dp(10);
        headerHeight = dp(50);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.BOTTOM);
        headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerContent.addView(headerProgress);
        headerTip = newTip(context, pad);
        headerTip.setText("下拉刷新");
        headerContent.addView(headerTip);
        // The header row stays in the list permanently. It opens and closes by changing the inner
        // content's height, which starts at 0.
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so tapping it gives no item click. As row 0 it shifts every data
        // position by one.
        addHeaderView(header, null, false);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, pad, 0, pad);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footer.addView(footerProgress);
        footerTip = newTip(context, pad);
        footer.addView(footerTip);
        footer.setVisibility(View.GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });
    }

    private TextView newTip(Context context, int pad) {
        TextView tip = new TextView(context);
        tip.setPadding(pad, 0, pad, 0);
        tip.setTextColor(Color.GRAY);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tip;
    }

    private int dp(int value) {
        // Truncates, e.g. 50dp at density 2.75 gives 137 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    /**
     * 刷新结束，收起头部。
     */
    public void onRefreshComplete() {
        isRefreshing = false;
        headerProgress.setVisibility(View.GONE);
        headerTip.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /**
     * 加载更多结束。
     */
    public void onLoadComplete() {
        isLoading = false;
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * 本次取到的条数：少于一页表示没有更多，0 条且列表为空表示暂无数据。可在任意线程调用。
     */
    public void setResultSize(final int resultSize) {
        // Off the main thread it re-posts itself to the view's queue and returns, so all view
        // changes happen on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setResultSize(resultSize);
                }
            });
            return;
        }
        // 结果已到：即使调用方没有调用 onRefreshComplete/onLoadComplete 也结束等待状态
        if (isRefreshing) {
            onRefreshComplete();
        }
        onLoadComplete();
        footer.setVisibility(View.VISIBLE);
        // E.g. 10 or more rows show 加载更多 and allow loading, 3 rows show 没有更多了, and 0 rows with
        // only header and footer in the adapter show 暂无数据.
        if (resultSize >= PAGE_SIZE) {
            isLoadFull = false;
            footerTip.setText("加载更多");
        } else {
            isLoadFull = true;
            ListAdapter adapter = getAdapter();
            // The adapter count includes header and footer, so a count no larger than those rows
            // means there are no data rows.
            boolean empty = adapter == null
                    || adapter.getCount() <= getHeaderViewsCount() + getFooterViewsCount();
            footerTip.setText(resultSize == 0 && empty ? "暂无数据" : "没有更多了");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Grows only at the top and not while refreshing; once the header is open, upward
                // moves shrink it too.
                if (onRefreshListener != null && !isRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    headerTip.setText(getHeaderHeight() > headerHeight ? "松开刷新" : "下拉刷新");
                    setSelection(0);
                }
                break;
            default:
                // Up, cancel and any other action end the gesture and reset the drag origin.
                lastY = -1;
                if (!isRefreshing && getHeaderHeight() > 0) {
                    if (onRefreshListener != null && getHeaderHeight() > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        isRefreshing = true;
        setHeaderHeight(headerHeight);
        headerProgress.setVisibility(View.VISIBLE);
        headerTip.setText("正在刷新...");
        // The header stays at full height until onRefreshComplete or setResultSize closes it.
        onRefreshListener.onRefresh();
    }

    private void startLoad() {
        // One load at a time and none during a refresh. None either once isLoadFull is set, which
        // happens before any result arrives and after a short page.
        if (onLoadListener == null || isLoading || isRefreshing || isLoadFull) {
            return;
        }
        isLoading = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerTip.setText("正在加载...");
        onLoadListener.onLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动过(不是一屏放得下的短列表)并停在底部 -> 加载下一页；短列表点底部加载
        ListAdapter adapter = getAdapter();
        // canScrollVertically(-1) holds only after the list has moved down from its top, so a list
        // that fits on one screen loads only through a footer tap. The last position is the footer
        // row.
        if (scrollState == SCROLL_STATE_IDLE && footerAdded && adapter != null && canScrollVertically(-1)
                && getLastVisiblePosition() == adapter.getCount() - 1) {
            startLoad();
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

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Upward drags can give negative heights; they clamp to 0.
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }
}
