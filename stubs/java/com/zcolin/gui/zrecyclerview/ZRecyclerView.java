/*
 * Wraps the user's BaseRecyclerAdapter in WrapAdapter, which is the adapter the inner RecyclerView
 * actually shows. The observer turns the user adapter's change, insert, remove and move
 * notifications into dataChanged, which refreshes the wrapper and swaps the empty view against the
 * refresh layout. Pull-to-refresh calls onRefresh only when a listener is set and refresh is
 * enabled; otherwise the spinner stops at once. Load-more fires on a downward scroll that reveals
 * the wrapper's last position, and loadingMore then blocks more calls until
 * setPullLoadMoreCompleted or a refresh clears it. Listeners kept in fields are handed to any
 * adapter set later. Wrapper positions run ahead of data indices by headerCount, so with a header,
 * wrapper position 3 binds data index 2.
 */
package com.zcolin.gui.zrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the zcolin GUI library's ZRecyclerView, written for this app from its callers: a
 * SwipeRefreshLayout around a RecyclerView (vertical list by default, or a vertical grid), with an
 * optional header row, an empty view, pull-to-refresh and load-more when the user scrolls to the
 * last row. The header lives in an outer adapter, so the BaseRecyclerAdapter and the item
 * listeners only see data indices. Setters may be called before or after setAdapter.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ZRecyclerView extends FrameLayout {
    private static final int TYPE_HEADER = 0x7f5a0001;

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            dataChanged();
        }
    };
    private BaseRecyclerAdapter adapter;
    private View headerView;
    private View emptyView;
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    private BaseRecyclerAdapter.OnItemLongClickListener itemLongClickListener;
    private PullLoadMoreListener pullLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public ZRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(wrapAdapter);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pullLoadMoreListener != null && refreshLayout.isEnabled()) {
                    loadingMore = false;
                    pullLoadMoreListener.onRefresh();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy <= 0 || !loadMoreEnabled || loadingMore || pullLoadMoreListener == null
                        || refreshLayout.isRefreshing() || adapter == null || adapter.getItemCount() == 0) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (lm.findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1) {
                    loadingMore = true;
                    pullLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            if (itemClickListener != null) {
                adapter.setOnItemClickListener(itemClickListener);
            }
            if (itemLongClickListener != null) {
                adapter.setOnItemLongClickListener(itemLongClickListener);
            }
        }
        dataChanged();
    }

    public void setLinearLayout(boolean vertical) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /** A vertical grid; header rows and rows with a span count of 0 fill the whole line. */
    public void setGridLayout(boolean vertical, final int spanCount) {
        GridLayoutManager lm = new GridLayoutManager(getContext(), spanCount);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int dataPos = position - headerCount();
                if (dataPos < 0 || adapter == null || dataPos >= adapter.getItemCount()) {
                    return spanCount;
                }
                int span = adapter.getGridItemSpanCount(dataPos, adapter.getItemViewType(dataPos));
                return span <= 0 || span > spanCount ? spanCount : span;
            }
        });
        recyclerView.setLayoutManager(lm);
    }

    public void setHeaderView(View header) {
        this.headerView = header;
        if (header != null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wrapAdapter.notifyDataSetChanged();
    }

    /** Shown in place of the list while the adapter holds no data. */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        updateEmptyView();
    }

    /** A 1px light grey line under each data row. */
    public void addDefaultItemDecoration() {
        final Paint paint = new Paint();
        paint.setColor(0xFFE5E5E5);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) < headerCount() ? 0 : 1);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (parent.getChildAdapterPosition(child) >= headerCount()) {
                        c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
                    }
                }
            }
        });
    }

    public void setIsRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void setIsLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.pullLoadMoreListener = listener;
    }

    /** Ends a refresh or load-more; load-more may fire again on the next scroll to the end. */
    public void setPullLoadMoreCompleted() {
        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemLongClickListener(listener);
        }
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private void dataChanged() {
        wrapAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            refreshLayout.setVisibility(VISIBLE);
            return;
        }
        boolean empty = adapter != null && adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        refreshLayout.setVisibility(empty ? GONE : VISIBLE);
    }

    /** Puts the header in front of the user adapter's rows and shifts positions by the header count. */
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return headerCount() + (adapter == null ? 0 : adapter.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCount() ? TYPE_HEADER : adapter.getItemViewType(position - headerCount());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                if (headerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                return new RecyclerView.ViewHolder(headerView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position >= headerCount()) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
