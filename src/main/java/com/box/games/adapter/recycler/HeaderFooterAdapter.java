/*
 * Wraps a BaseRecyclerAdapter and shows a list of header views before its rows. Positions below
 * getHeaderCount are headers. Any other position p goes to the inner adapter as p minus the header
 * count, for view types and for binding. An observer on the inner adapter re-sends its change
 * events shifted by the same count, so the wrapper stays in step when only the inner data changes.
 */
package com.box.games.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.box.games.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在一个列表适配器前面加上头部 View 的包装适配器。
 */
public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A header's view type is this base plus its index, so the second header has type 100001.
     * Inner adapter types must stay below this base, or any that fall in the header range are
     * created as headers.
     */
    private static final int TYPE_HEADER_BASE = 100000;

    private final BaseRecyclerAdapter<T> innerAdapter;
    private final List<View> headerViews = new ArrayList<>();

    public HeaderFooterAdapter(BaseRecyclerAdapter<T> adapter) {
        this.innerAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with 2 headers, an inner change at 0 becomes a change at position 2
                // here.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Adapter offers only single-item moves, so a range move triggers a full refresh
                // instead.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // A view that is already present is ignored. Each add refreshes everything, because every
        // later position moves down.
        if (view != null && !headerViews.contains(view)) {
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        // Removing a view that is not present returns false and causes no refresh.
        if (headerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getDataCount() {
        return innerAdapter.getDataCount();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers and 5 inner rows give 7 positions, and position 4 maps to inner row
        // 2.
        return getHeaderCount() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER_BASE + position;
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The upper bound keeps a type left over from a removed header (its index now past the
        // list's end) from reaching headerViews.get. Such types go to the inner adapter instead.
        if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < getHeaderCount()) {
            View header = headerViews.get(viewType - TYPE_HEADER_BASE);
            // A view can have only one parent, so the header is detached from any earlier parent
            // before it is wrapped again.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            // Header views are shown as given and are never bound.
            return;
        }
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) innerAdapter)
                .onBindViewHolder(holder, position - getHeaderCount());
    }
}
