/*
 * Binds the footer row on each adapter bind. The whole row is shown or collapsed, the three share
 * buttons each report their own share type, and the report button only appears for user-generated
 * recipes.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.sbs.adapter.StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes;

/**
 * Footer row of the step-by-step list: share the recipe, and report it when it is a user's recipe.
 */
public class StepFooterViewHolder extends RecyclerView.ViewHolder {

    private final View mShareFacebook;
    private final View mShareMail;
    private final View mShareOthers;
    private final View mReport;

    public StepFooterViewHolder(View itemView) {
        super(itemView);
        mShareFacebook = itemView.findViewById(R.id.bt_sbs_footer_share_facebook);
        mShareMail = itemView.findViewById(R.id.bt_sbs_footer_share_mail);
        mShareOthers = itemView.findViewById(R.id.bt_sbs_footer_share_others);
        mReport = itemView.findViewById(R.id.bt_sbs_footer_report);
    }

    public void bindData(StepsAdapter.StepsFooterOnClickListener listener, boolean isUGCRecipe, boolean isFooterVisible) {
        // GONE rather than INVISIBLE, so a hidden footer takes no room in the list.
        itemView.setVisibility(isFooterVisible ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a recycled holder always calls the listener of
        // its latest bind; that listener is called without a null check.
        mShareFacebook.setOnClickListener(v -> listener.onShareRecipeClicked(ShareRecipeTypes.FACEBOOK));
        mShareMail.setOnClickListener(v -> listener.onShareRecipeClicked(ShareRecipeTypes.MAIL));
        mShareOthers.setOnClickListener(v -> listener.onShareRecipeClicked(ShareRecipeTypes.OTHERS));
        mReport.setVisibility(isUGCRecipe ? View.VISIBLE : View.GONE);
        mReport.setOnClickListener(v -> listener.onReportRecipeClicked());
    }
}
