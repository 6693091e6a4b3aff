/*
 * Keeps its own list of ImageCellItem that setItems replaces. It inflates item_image_cell for each
 * holder, and binds each row's title and half-resolution image. A click passes the bound item to
 * the listener given at construction.
 */
package com.zensavo.modrecipes.ui.foodcooking.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modrecipes.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows image cells, each with its picture and title; a click hands the cell to the listener.
 */
public class ImageCellListAdapter extends RecyclerView.Adapter<ImageCellListAdapter.ImageCellViewHolder> {

    /**
     * The adapter's own list: setItems copies the caller's items into it, so later changes to the
     * caller's list don't show until the next setItems.
     */
    private final List<ImageCellItem> mItems = new ArrayList<>();
    private final OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClickListener(@NonNull ImageCellItem item);
    }

    public ImageCellListAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setItems(List<ImageCellItem> items) {
        mItems.clear();
        mItems.addAll(items);
        // The whole list is redrawn, because the old and new contents are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageCellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_cell, parent, false);
        return new ImageCellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageCellViewHolder holder, int position) {
        ImageCellItem item = mItems.get(position);
        holder.tvTitle.setText(item.getTitle());
        GSImageLoaderManager.getInstance().loadImage(holder.itemView.getContext(), holder.ivImage,
                item.getImageUrl(), Resolution.ResolutionType.HALF);
        // The listener is set again on each bind with this position's item, so a recycled holder
        // reports the item it currently shows.
        holder.itemView.setOnClickListener(v -> mListener.onItemClickListener(item));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the two child views once per inflated view, not on every bind.
     */
    static class ImageCellViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvTitle;

        ImageCellViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image_cell);
            tvTitle = view.findViewById(R.id.tv_image_cell_title);
        }
    }
}
