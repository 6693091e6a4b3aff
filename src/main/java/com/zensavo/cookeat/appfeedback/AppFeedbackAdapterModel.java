package com.zensavo.cookeat.appfeedback;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.cookeat.R;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modrecipes.ui.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel;

/**
 * Recycler list item showing the app feedback rating thumb, with a close button that dismisses it.
 */
public class AppFeedbackAdapterModel extends AbsAdapterModel {
    public static final String APP_FEEDBACK = "APP_FEEDBACK";
    private Context mContext;

    public AppFeedbackAdapterModel(int layout, OnAdapterItemClick onItemClickListener, Context context) {
        super(layout, false, onItemClickListener);
        mContext = context;
    }

    /**
     * Get the type which will be used to return the correct item view type for this sub model.
     * <br>
     * When creating a new sub model type, take care not to use the same type name in another sub model.
     *
     * @return the type of the model. For example: "RECIPES"
     */
    @Override
    public String getType() {
        // Returns a constant so this type key stays distinct from the other sub models sharing the
        // adapter.
        return APP_FEEDBACK;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        // The close icon is tinted here from the theme attribute, so each created view holder gets
        // its drawable and listener once.
        AppCompatImageView closeBtn = view.findViewById(R.id.iv_thumbclose);
        closeBtn.setImageDrawable(CharteUtils.getTintedDrawable(mContext, R.drawable.btn_close, R.attr.gs_content_color_main));
        closeBtn.setOnClickListener(v -> {
            // Dismisses the thumb first, then notifies listeners, so observers see the dismissed
            // state.
            FeedbackManager.getInstance().dismissRatingThumb();
            FeedbackManager.getInstance().notifyFeedBackDismissed();
        });
        return new ViewHolderAppFeedback(view);
    }

    /**
     * Binding is empty because the view has no per-item data; all setup happens in initViewHolder.
     */
    @Override
    public void configureViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder viewHolder) {
    }
}
