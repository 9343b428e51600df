// Stand-in for LRecyclerView (com.github.jdsjlzx), written for this app.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * RecyclerView with pull-down refresh (a refresh header row) and load more at the end (a footer
 * row). Use it with an LRecyclerViewAdapter.
 */
public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        /** The content moves towards its end (finger up). */
        void onScrollUp();

        /** The content moves towards its start (finger down). */
        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    /** The header grows by half the finger's travel. */
    private static final float DRAG_RATE = 2f;

    private final TextView refreshHeader;
    private final TextView footer;
    /** Header height while refreshing; a pull released past it starts a refresh. */
    private final int refreshHeight;

    private LRecyclerViewAdapter lAdapter;
    private View emptyView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNetWorkErrorListener netWorkErrorListener;
    private LScrollListener scrollListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    private boolean netError;
    private float lastY;

    private String loadingHint = "正在加载...";
    private String noMoreHint = "已经全部加载完毕";
    private String netErrorHint = "网络不给力，点击重试";
    // Kept as given; the plain text header and footer draw no progress or arrow.
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private int arrowImageRes;
    private int headerIndicatorColor;
    private int footerIndicatorColor;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (50 * density);

        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the network error footer loads again.
                if (netError && netWorkErrorListener != null) {
                    netError = false;
                    loading = true;
                    updateFooter();
                    netWorkErrorListener.reload();
                }
            }
        });
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (lAdapter != null) {
            lAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        lAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (lAdapter != null) {
            lAdapter.setRefreshHeader(refreshHeader);
            lAdapter.setFooterView(footer);
            lAdapter.registerAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        checkEmpty();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (lAdapter != null) {
            lAdapter.applySpanSizeLookup(layout);
        }
    }

    /** Shown instead of the list while the app's adapter has no rows. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView == null || lAdapter == null) {
            return;
        }
        boolean empty = lAdapter.getInnerAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        scrollListener = listener;
    }

    /** Ends a load with a network error: the footer says so, and tapping it calls reload(). */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        netWorkErrorListener = listener;
        netError = true;
        loading = false;
        updateFooter();
    }

    /** Shows the refresh header and calls onRefresh, as a pull does. */
    public void refresh() {
        if (!pullRefreshEnabled || refreshing) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    /** Ends the refresh or the load more; pageSize (rows just loaded) is not needed here. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
        loading = false;
        updateFooter();
        if (lAdapter != null) {
            lAdapter.notifyDataSetChanged();
        }
    }

    /** No more pages: the footer says so and load more stops until the next refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        updateFooter();
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowImageRes = resId;
    }

    /** Colours are resource ids. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        headerIndicatorColor = indicatorColor;
        refreshHeader.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        refreshHeader.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    /** Colours are resource ids. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerIndicatorColor = indicatorColor;
        footer.setTextColor(ContextCompat.getColor(getContext(), hintColor));
        footer.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        netErrorHint = noNetWork;
        updateFooter();
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        netError = false;
        updateFooter();
        setHeaderHeight(refreshHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private int headerHeight() {
        return refreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
        refreshHeader.setText(refreshing ? "正在刷新..." : lp.height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
    }

    private void updateFooter() {
        footer.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
        footer.setText(netError ? netErrorHint : noMore ? noMoreHint : loading ? loadingHint : "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A clickable row may take the DOWN event, so remember where the finger started here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean canPull = pullRefreshEnabled && !refreshing && lAdapter != null;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (canPull && isAtTop() && (dy > 0 || headerHeight() > 0)) {
                    setHeaderHeight(headerHeight() + (int) (dy / DRAG_RATE));
                    if (headerHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (canPull && headerHeight() > 0) {
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && headerHeight() >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The refresh header row is laid out at the top (the list is scrolled to its start). */
    private boolean isAtTop() {
        return refreshHeader.getParent() == this && refreshHeader.getTop() >= 0;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollListener != null) {
            if (dy > 0) {
                scrollListener.onScrollUp();
            } else if (dy < 0) {
                scrollListener.onScrollDown();
            }
            scrollListener.onScrolled(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Loads more when the list stops with its last row (the footer) on screen. */
    private void checkLoadMore() {
        if (!loadMoreEnabled || loadMoreListener == null || lAdapter == null
                || refreshing || loading || noMore || netError) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Only a LinearLayoutManager, GridLayoutManager included, can start a load more here; a
        // StaggeredGridLayoutManager never does, unlike LRecyclerView, which also finds the last
        // visible row of a staggered grid.
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == lAdapter.getItemCount() - 1) {
            loading = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }
}
