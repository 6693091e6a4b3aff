/*
 * Binds the header row of the step list: smart recipes get a tinted icon above the title and their
 * own header text, while other recipes get only the plain step title.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modrecipes.ui.R;

public class StepHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitle;

    public StepHeaderViewHolder(View itemView) {
        super(itemView);

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_sbs_header_title);
    }

    public void bindData(boolean isSmartRecipe) {
        if (isSmartRecipe) {
            // The tinted icon goes in the top slot, above the text, and 4 dp converted to pixels
            // sets the gap between them.
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null,
                    CharteUtils.getTintedDrawable(
                            mTvTitle.getContext(),
                            R.drawable.ic_gourmet,
                            R.attr.gs_content_color_light
                    ), null, null);
            mTvTitle.setCompoundDrawablePadding(ImageLoaderUtils.dpToPx(4.0F));
            mTvTitle.setText(R.string.recipes_detail_smart_recipe_header);
        } else {
            mTvTitle.setText(R.string.recipes_detail_sbs_title);
        }
    }

}
