/*
 * Callback that receives a tapped adapter model together with the Context of its view.
 */
package com.zensavo.modrecipes.ui.recipes.adapter;

import android.content.Context;

import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel;

public interface OnAdapterItemClick {
    void onItemClick(Context context, AbsAdapterModel item);
}
