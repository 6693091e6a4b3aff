/*
 * Wraps the feedback tile's view for a RecyclerView adapter, with no fields and no binding method.
 */
package com.zensavo.cookeat.appfeedback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the app feedback tile of the recipes grid; it binds no data.
 */
public class ViewHolderAppFeedback extends RecyclerView.ViewHolder {

    public ViewHolderAppFeedback(View itemView) {
        super(itemView);
    }
}
