/*
 * Keeps its own item list that setItems replaces. getItemSpan gives each row's column count from
 * its TYPE, so a grid's span lookup can lay out one or two rows per line. Main rows show a title,
 * the quantity against the recommended portion, and a frequency. Sub rows show their portions
 * joined on one line. Every row gets its group's color.
 */
package com.zensavo.modrecipes.ui.healthy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.api.beans.get.RecipesHierarchicalPnnsPortion;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.healthy.utils.NutritionalInformationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The food groups of a recipe's nutrition in a two-column grid: a group takes one or both columns,
 * the row of its sub groups both.
 */
public class NutritionalInformationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The kinds of rows and the columns each takes.
     */
    public enum TYPE {
        /**
         * Span 2 takes the full line, and span 1 lets two MAIN_HALF rows share a line.
         */
        MAIN_FULL(2),
        MAIN_HALF(1),
        SUB_MAIN(2),
        SUB_SECONDARY(2);

        private final int mSpanValue;

        TYPE(int spanValue) {
            mSpanValue = spanValue;
        }

        public int getSpanValue() {
            return mSpanValue;
        }
    }

    private final List<NutritionalInformationListItem> mItems = new ArrayList<>();

    public void setItems(List<NutritionalInformationListItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the span of the item at position, 1 or 2, for a grid layout's span size lookup.
     */
    public int getItemSpan(int position) {
        return mItems.get(position).getType().getSpanValue();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is the view type. All kinds inflate the same layout, so this only keeps
        // holders of different kinds apart when views are recycled.
        return mItems.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nutritional_information, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the child views
        // are looked up on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NutritionalInformationListItem item = mItems.get(position);
        TextView title = holder.itemView.findViewById(R.id.tv_nutritional_information_title);
        TextView portions = holder.itemView.findViewById(R.id.tv_nutritional_information_portions);
        TextView frequency = holder.itemView.findViewById(R.id.tv_nutritional_information_frequency);
        holder.itemView.findViewById(R.id.v_nutritional_information_color).setBackgroundColor(item.getColor());
        if (item.getType() == TYPE.MAIN_FULL || item.getType() == TYPE.MAIN_HALF) {
            title.setText(item.getTitle());
            // For example, quantity 2.0 and recommended 1.5 are formatted as "2" and "1.5" into
            // the portions string.
            portions.setText(holder.itemView.getContext().getString(R.string.recipes_nutrition_portions,
                    NutritionalInformationUtils.format(item.getQuantity()),
                    NutritionalInformationUtils.format(item.getRecommendedPortion())));
            // A detected portion, when not null, takes the place of the frequency name.
            frequency.setText(item.getDetectedPortion() != null ? item.getDetectedPortion() : item.getFrequencyName());
        } else {
            List<String> subPortions = new ArrayList<>();
            // Each sub portion becomes its group title and quantity, e.g. a group named Fruits
            // with 0.5 gives "Fruits 0.5", and they are joined with ", ".
            for (RecipesHierarchicalPnnsPortion portion : item.getPortions()) {
                subPortions.add(NutritionalInformationUtils.getTitle(portion) + " " + NutritionalInformationUtils.format(portion.getQuantity()));
            }
            // Sub rows leave the title and frequency lines empty.
            title.setText(null);
            portions.setText(android.text.TextUtils.join(", ", subPortions));
            frequency.setText(null);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
