/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves. A plain
 * RecyclerView that calls LoadingListener.onRefresh after a downward pull (> 100 px) at the top
 * of the list and onLoadMore when the list is scrolled to its last item. refreshComplete and
 * loadMoreComplete clear the busy flags. No header/footer views, progress styles or animations.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_THRESHOLD_PX = 100f;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1f;
    private boolean pulled;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) maybeLoadMore();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) maybeLoadMore();
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) loadingMore = false;
    }

    /** Accepted for compatibility; the stand-in shows no progress indicator. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Accepted for compatibility; the stand-in shows no progress indicator. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    private void maybeLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing) return;
        Adapter<?> adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) return;
        LayoutManager lm = getLayoutManager();
        boolean atEnd = lm instanceof LinearLayoutManager
                ? ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= count - 1
                : !canScrollVertically(1);
        if (!atEnd) return;
        loadingMore = true;
        loadingListener.onLoadMore();
    }

    private boolean firstItemFullyVisible() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
            return first == 0 || (first == NO_POSITION && lm.getItemCount() == 0);
        }
        return !canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = ev.getY();
                if (ev.getY() - downY > PULL_THRESHOLD_PX && firstItemFullyVisible()) pulled = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pulled && pullRefreshEnabled && !refreshing && loadingListener != null) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                downY = -1f;
                pulled = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
