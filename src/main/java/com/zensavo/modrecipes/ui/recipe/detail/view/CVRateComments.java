/*
 * Shows a rating bar and a pluralised comment count, and keeps the view's accessibility
 * description in step with both. Each setter stores its value, updates its child view, then
 * rebuilds the description from the stored rate and the comment text currently shown.
 */
package com.zensavo.modrecipes.ui.recipe.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modrecipes.api.RecipesHelper;
import com.zensavo.modrecipes.ui.R;

/**
 * Button showing the recipe's average rating and its number of comments.
 */
public class CVRateComments extends LinearLayout {

    /**
     * Passed with the rate to build the spoken rating.
     */
    private static final int MAX_RATE = 5;

    private final RatingBar mRatingBar;
    private final TextView mTvComments;
    private int mCommentsCount;
    private float mRate;

    public CVRateComments(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_rate_comments, this);
        mRatingBar = findViewById(R.id.rb_rate_comments);
        mTvComments = findViewById(R.id.tv_rate_comments_count);
        CharteUtils.stylizeRatingBar(context, mRatingBar);
    }

    public void setCommentsCount(int commentsCount) {
        mCommentsCount = commentsCount;
        // The count picks the plural form and also fills its placeholder, so counts such as 1 and
        // 12 can get different wordings.
        mTvComments.setText(getResources().getQuantityString(R.plurals.recipes_detail_comments_count, commentsCount,
                commentsCount));
        updateContentDescription();
    }

    public void setRate(float rate) {
        mRate = rate;
        mRatingBar.setRating(rate);
        updateContentDescription();
    }

    private void updateContentDescription() {
        setContentDescription(RecipesHelper.getRatingForAccessibility(getContext(), mRate, MAX_RATE) + ", "
                + mTvComments.getText());
    }
}
