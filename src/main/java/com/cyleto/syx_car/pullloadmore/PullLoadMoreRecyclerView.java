/*
 * Built in code: a LinearLayout holding a SwipeRefreshLayout that holds a RecyclerView, each
 * filling its parent. The list methods forward to the inner RecyclerView. A pull gesture reaches
 * the listener's onRefresh through the SwipeRefreshLayout, and a downward scroll that hits the
 * bottom reaches onLoadMore. isLoadMore guards the second path: it is set before onLoadMore and
 * cleared only by setPullLoadMoreCompleted, so the owner must call that after each load.
 */
package com.cyleto.syx_car.pullloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull to refresh (a SwipeRefreshLayout around a RecyclerView) and load more: scrolling
 * down to the last row asks the listener for more once, until setPullLoadMoreCompleted.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    /**
     * Gates only load-more. Pull to refresh is switched through the SwipeRefreshLayout's enabled
     * state instead.
     */
    private boolean pushRefreshEnable = true;
    private boolean isLoadMore;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener the spinner still appears on a pull and stays until
                // setPullLoadMoreCompleted.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 means the user scrolled down, and canScrollVertically(1) false means the
                // bottom is reached. For example, dy = 12 ending on the last row, with no load
                // pending and a listener set, calls onLoadMore once. Later scrolls are ignored
                // until isLoadMore is cleared.
                if (dy > 0 && pushRefreshEnable && !isLoadMore && listener != null && !view.canScrollVertically(1)) {
                    // Set before the call, so a scroll event during onLoadMore cannot start a
                    // second load.
                    isLoadMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLinearLayout() {
        // The RecyclerView lays out nothing until it has a layout manager, so call this before
        // items must show.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void setPullRefreshEnable(boolean enable) {
        // Disabling blocks pull gestures only. Load-more still works.
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or a load: the spinner stops and the end of the list may ask for more again. */
    public void setPullLoadMoreCompleted() {
        isLoadMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
