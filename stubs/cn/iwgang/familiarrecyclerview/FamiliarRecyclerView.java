// Stand-in for iwgang's FamiliarRecyclerView (com.github.iwgang:familiarrecyclerview is not served):
// a RecyclerView that shows header views above its adapter's items (full width in a staggered grid)
// and reports item clicks and long clicks with the item's position in the adapter.
package cn.iwgang.familiarrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike iwgang's FamiliarRecyclerView, this stub has no footer views and no empty view.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FamiliarRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position);
    }

    /** Header view types count up from here; a view keeps its type for as long as this list lives. */
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> knownHeaderViews = new ArrayList<>();
    private HeaderAdapter headerAdapter;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public FamiliarRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamiliarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                listenToItemClicks(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (headerAdapter != null) {
            headerAdapter.release();
        }
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    public void addHeaderView(View view) {
        if (headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
        if (!knownHeaderViews.contains(view)) {
            knownHeaderViews.add(view);
        }
        if (headerAdapter != null) {
            headerAdapter.notifyItemInserted(headerViews.size() - 1);
        }
    }

    public void removeHeaderView(View view) {
        int index = headerViews.indexOf(view);
        if (index < 0) {
            return;
        }
        headerViews.remove(index);
        if (headerAdapter != null) {
            headerAdapter.notifyItemRemoved(index);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        listenToAttachedItemClicks();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        listenToAttachedItemClicks();
    }

    private void listenToAttachedItemClicks() {
        for (int i = 0; i < getChildCount(); i++) {
            listenToItemClicks(getChildAt(i));
        }
    }

    private void listenToItemClicks(View child) {
        if (getChildViewHolder(child) instanceof HeaderHolder) {
            return;
        }
        if (onItemClickListener != null) {
            child.setOnClickListener(view -> {
                int position = itemPosition(view);
                if (position >= 0 && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, view, position);
                }
            });
        }
        if (onItemLongClickListener != null) {
            child.setOnLongClickListener(view -> {
                int position = itemPosition(view);
                return position >= 0 && onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(this, view, position);
            });
        }
    }

    /** The position of a child's item in the app's adapter, or -1. */
    private int itemPosition(View child) {
        int position = getChildAdapterPosition(child);
        return position == NO_POSITION ? -1 : position - headerViews.size();
    }

    private static final class HeaderHolder extends ViewHolder {
        HeaderHolder(View view) {
            super(view);
        }
    }

    /** Puts the header views before the items of the app's adapter. */
    private final class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter items;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headerViews.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                notifyItemRangeChanged(start + headerViews.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headerViews.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headerViews.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                if (count == 1) {
                    notifyItemMoved(from + headerViews.size(), to + headerViews.size());
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        HeaderAdapter(Adapter items) {
            this.items = items;
            items.registerAdapterDataObserver(observer);
        }

        void release() {
            items.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + items.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return HEADER_VIEW_TYPE + knownHeaderViews.indexOf(headerViews.get(position));
            }
            return items.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int header = viewType - HEADER_VIEW_TYPE;
            if (header < 0 || header >= knownHeaderViews.size()) {
                return items.onCreateViewHolder(parent, viewType);
            }
            View view = knownHeaderViews.get(header);
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams fullWidth = new StaggeredGridLayoutManager.LayoutParams(
                        params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT,
                        params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
                fullWidth.setFullSpan(true);
                view.setLayoutParams(fullWidth);
            }
            return new HeaderHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof HeaderHolder)) {
                items.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof HeaderHolder)) {
                items.onBindViewHolder(holder, position - headerViews.size(), payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                items.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                items.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof HeaderHolder)) {
                items.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            items.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            items.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
