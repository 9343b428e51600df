// Stand-in for LRecyclerView's LRecyclerViewAdapter (com.github.jdsjlzx), written for this app.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the app's adapter. Rows: the refresh header (first), the header views, the app's rows,
 * the load-more footer (last). Positions given to listeners are positions in the app's adapter.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Span size of an app row in a GridLayoutManager; position is in the app's adapter. */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    // Negative, so they never meet the app's own types (layout ids among them).
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private View refreshHeader;
    private View footer;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private SpanSizeLookup spanSizeLookup;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Any change in the app's adapter shifts by the header rows: redraw the whole list.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        notifyDataSetChanged();
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    /** True when the row at this position is one of the app's rows (not a header or footer). */
    public boolean isContentRow(int position) {
        int p = position - innerStart();
        return p >= 0 && p < innerAdapter.getItemCount();
    }

    void setRefreshHeader(View view) {
        refreshHeader = view;
    }

    void setFooterView(View view) {
        footer = view;
    }

    /** Makes headers and footer span the full row of a GridLayoutManager. */
    void applySpanSizeLookup(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!isContentRow(position)) {
                    return grid.getSpanCount();
                }
                return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position - innerStart());
            }
        });
    }

    private int innerStart() {
        return 1 + headerViews.size();
    }

    @Override
    public int getItemCount() {
        return innerStart() + innerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position < innerStart()) {
            return TYPE_HEADER_BASE + position - 1;
        }
        if (isContentRow(position)) {
            return innerAdapter.getItemViewType(position - innerStart());
        }
        return TYPE_FOOTER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH_HEADER) {
            view = refreshHeader;
        } else if (viewType == TYPE_FOOTER) {
            view = footer;
        } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            view = headerViews.get(viewType - TYPE_HEADER_BASE);
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(view != null ? view : new View(parent.getContext())) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!isContentRow(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - innerStart());
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && isContentRow(pos)) {
                        onItemClickListener.onItemClick(v, pos - innerStart());
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemLongClickListener != null && isContentRow(pos)) {
                        onItemLongClickListener.onItemLongClick(v, pos - innerStart());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        applySpanSizeLookup(recyclerView.getLayoutManager());
    }
}
