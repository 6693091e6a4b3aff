/*
 * Shows past searches as cards, or a single placeholder row when there are none. The adapter keeps
 * its own copy of the items: setLastSearchItems replaces them with a full refresh, while
 * addLastSearch puts one item at the top and notifies only position 0. getItemCount and
 * getItemViewType both branch on whether the list is empty, so the placeholder is shown exactly
 * when no search is stored. Each search card is sized at creation to half of the parent's width,
 * capped on tablets, and a click passes the item and its bound position to the listener.
 */
package com.zensavo.modrecipes.ui.search.home.adapter.history;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modrecipes.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to display the last searches done by the user.
 */
public class LastSearchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SEARCH = 0;
    private static final int VIEW_TYPE_EMPTY = 1;
    /**
     * Upper bound for a search card's width on tablets, converted from dp to pixels once when the
     * class loads.
     */
    private static final int VIEW_MAX_WIDTH_TABLET = ImageLoaderUtils.dpToPx(210);
    /**
     * Zero means no cap, because setItemViewWidthProportional only applies a maximum when it is
     * positive.
     */
    private static final int VIEW_MAX_WIDTH_PHONE = 0;
    /**
     * Each search card takes half of the parent's measured width, so a 1000 px wide parent gives
     * 500 px before any cap.
     */
    private static final float VIEW_PROPORTION_RATIO = 0.5f;

    /**
     * The adapter's own copy of the displayed searches, newest first when added through
     * addLastSearch; when it is empty the placeholder row is shown instead.
     */
    private final List<LastSearchItem> mLastSearchItems = new ArrayList<>();

    private final LastSearchItemListener mLastSearchItemListener;

    private final boolean mIsTablet;

    /**
     * Creates the adapter
     *
     * @param lastSearchItemListener listener to handle user actions
     */
    public LastSearchesAdapter(LastSearchItemListener lastSearchItemListener, boolean isTablet) {
        mLastSearchItemListener = lastSearchItemListener;
        mIsTablet = isTablet;
    }

    /**
     * Upper-cases only the first character and keeps the rest, so "pasta" becomes "Pasta"; null,
     * empty and one-character strings come back unchanged, so "a" stays "a".
     */
    private static String capitalize(String line) {
        String returnValue;
        if (TextUtils.isEmpty(line) || line.length() < 2) {
            returnValue = line;
        } else {
            returnValue = Character.toUpperCase(line.charAt(0)) + line.substring(1);
        }
        return returnValue;
    }

    /**
     * Set the size of the View to a proportion of its parent's width
     *
     * @param parent the parent RecyclerView
     * @param view the item View
     * @param proportion the proportion of the parent's width (between 0 and 1)
     * @param maxWidthPx the maximum size
     */
    private static void setItemViewWidthProportional(
        ViewGroup parent,
        View view,
        float proportion,
        int maxWidthPx
    ) {
        // The cast holds because the view was inflated with the RecyclerView as its parent, which
        // gives it RecyclerView layout params.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Uses the parent's measured width at the moment the holder is created, rounded to whole
        // pixels.
        int width = Math.round(parent.getMeasuredWidth() * proportion);

        // With a positive maximum the smaller value wins, so 500 px against a 400 px cap gives 400
        // px; a zero maximum keeps the proportional width.
        layoutParams.width = maxWidthPx > 0 ? Math.min(width, maxWidthPx) : width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Set the items to be displayed
     *
     * @param lastSearchItems items to display
     */
    public void setLastSearchItems(List<LastSearchItem> lastSearchItems) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // the argument must not be null.
        mLastSearchItems.clear();
        mLastSearchItems.addAll(lastSearchItems);
        // A full refresh also covers the switch between the placeholder row and real rows.
        notifyDataSetChanged();
    }

    /**
     * Add a new item to display
     *
     * @param newAddedItem new item
     */
    public void addLastSearch(LastSearchItem newAddedItem) {
        // This must be read before the insert, because the list is never empty afterwards.
        final boolean wasEmpty = mLastSearchItems.isEmpty();
        mLastSearchItems.add(0, newAddedItem);
        // With an empty list, position 0 was the placeholder: the first search takes its row.
        if (wasEmpty) {
            notifyItemChanged(0);
        } else {
            // Otherwise a new row appears at the top and the existing rows move down by one.
            notifyItemInserted(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There are only two view types, so anything that is not a search card gets the
        // placeholder layout.
        if (viewType == VIEW_TYPE_SEARCH) {
            final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_last_search, parent, false);
            setItemViewWidthProportional(
                parent,
                view,
                VIEW_PROPORTION_RATIO,
                mIsTablet ? VIEW_MAX_WIDTH_TABLET : VIEW_MAX_WIDTH_PHONE
            );
            return (new LastSearchViewHolder(view));
        }
        final View view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.item_last_search_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has nothing to bind, and checking the type also keeps get(position)
        // off an empty list.
        if (getItemViewType(position) == VIEW_TYPE_SEARCH) {
            LastSearchItem item = mLastSearchItems.get(position);
            LastSearchViewHolder lastSearchViewHolder = (LastSearchViewHolder) holder;
            lastSearchViewHolder.bindView(position, item, mLastSearchItemListener);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the placeholder is shown.
        if (mLastSearchItems.isEmpty()) {
            return 1;
        }
        return mLastSearchItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position: with items
        // every row is a search card, and without them the only row is the placeholder.
        if (mLastSearchItems.isEmpty()) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_SEARCH;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    class LastSearchViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvSubtitle;

        LastSearchViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tv_title);
            tvSubtitle = view.findViewById(R.id.tv_subtitle);
        }

        void bindView(
            final int position,
            final LastSearchItem item,
            final LastSearchItemListener lastSearchItemListener
        ) {
            // The title joins the capitalized query, then the ingredient names, with commas: query
            // "soup" with leek and potato gives "Soup, leek, potato". The ingredient list must not
            // be null.
            final String query = item.getQuery();
            List<String> ingredients = item.getIngredientNames();

            List<String> titleParts = new ArrayList<>();
            if (!TextUtils.isEmpty(query)) {
                String capitalizedQuery = capitalize(query);
                titleParts.add(capitalizedQuery);
            }
            if (!ingredients.isEmpty()) {
                titleParts.addAll(ingredients);
            }
            // When there is neither a query nor any ingredient, a dash is shown so the title is
            // never blank.
            if (titleParts.isEmpty()) {
                tvTitle.setText("-");
            } else {
                String titleJoined = TextUtils.join(", ", titleParts);
                tvTitle.setText(titleJoined);
            }

            final int filterCount = item.getFilterCount();
            if (filterCount > 0) {
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                tvSubtitle.setText(itemView.getContext().getResources()
                    .getQuantityString(R.plurals.recipes_search_home_history_filter, filterCount, filterCount));
            } else {
                tvSubtitle.setText(itemView.getContext().getString(R.string.recipes_search_home_history_no_filter));
            }

            // A null listener makes the click do nothing; the position reported is the one passed
            // to this bind call.
            itemView.setOnClickListener(v -> {
                if (lastSearchItemListener != null) {
                    lastSearchItemListener.onLastSearchItemClickListener(item, position);
                }
            });
        }

    }

    /**
     * Handle clicks on an item
     */
    public interface LastSearchItemListener {
        /**
         * Called when a item is clicked
         *
         * @param item clicked item
         * @param position item position
         */
        void onLastSearchItemClickListener(LastSearchItem item, int position);
    }
}
