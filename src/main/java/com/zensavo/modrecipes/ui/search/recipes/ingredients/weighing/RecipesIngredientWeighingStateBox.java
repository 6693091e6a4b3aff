/*
 * Compound view for an ingredient's weighing state, built from an icon and a text label inflated
 * into itself. setIngredientWeighingState hides the whole box for UNSET. For SET it shows the text
 * in the theme's primary color on a background tinted the same color. Colors are theme attributes
 * resolved through CharteUtils.
 */
package com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.core.content.ContextCompat;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modrecipes.ui.R;

public class RecipesIngredientWeighingStateBox extends RelativeLayout {

    private ImageView mIvState;
    private TextView mTvState;

    /**
     * Each constructor calls init, so the child views exist before any state is set.
     */
    public RecipesIngredientWeighingStateBox(Context context) {
        super(context);
        init(context);
    }

    public RecipesIngredientWeighingStateBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecipesIngredientWeighingStateBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passing null text means a SET box is shown with its label hidden.
     */
    public void setIngredientWeighingState(WeighingState state) {
        setIngredientWeighingState(state, null);
    }

    /**
     * Display the ingredient state box.
     * @param state State of the box.
     * @param textDisplayed The text displayed in the state box. It can be a plain string or a
     *                      SpannableString for advanced rendering.
     */
    public void setIngredientWeighingState(WeighingState state, CharSequence textDisplayed) {
        switch (state) {
            case UNSET:
                // UNSET hides the icon and text and then the box; the background keeps whatever a
                // previous SET gave it.
                setImage(0, 0);
                setText(null, 0);
                hide();
                break;
            case SET:
                // SET never shows an icon, since resource 0 makes setImage hide it.
                setImage(0, 0);
                setText(textDisplayed, R.attr.gs_primary_color_main);
                Drawable background = ContextCompat.getDrawable(getContext(), R.drawable.bg_recipe_weighing_state_box_set);
                // getDrawable may return null; the old background is then kept, but the box is
                // still shown.
                if (background != null) {
                    // SRC_IN keeps the drawable's shape and alpha but replaces its color with the
                    // resolved primary color.
                    background.setColorFilter(CharteUtils.getColor(getContext(), R.attr.gs_primary_color_main), PorterDuff.Mode.SRC_IN);
                    setBackground(background);
                }
                show();
                break;
            // Only reached by a constant outside the two handled ones, and leaves the view
            // unchanged.
            default:
                break;
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // findViewById can find them.
        inflater.inflate(R.layout.view_recipe_weighing_state_box, this, true);

        mIvState = (ImageView) findViewById(R.id.iv_state);
        mTvState = (TextView) findViewById(R.id.tv_state);
    }

    /**
     * color is a theme attribute, not a color value; null text hides the label and empties it.
     */
    private void setText(CharSequence desc, @AttrRes int color) {
        if (desc != null) {
            mTvState.setVisibility(VISIBLE);
            mTvState.setText(desc);
            mTvState.setTextColor(CharteUtils.getColor(getContext(), color));
        } else {
            mTvState.setVisibility(GONE);
            mTvState.setText("");
        }
    }

    /**
     * A resourceId of 0 means no icon and hides the image view.
     */
    private void setImage(int resourceId, @AttrRes int color) {
        if (resourceId != 0) {
            mIvState.setVisibility(VISIBLE);
            mIvState.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), resourceId, color));
        } else {
            mIvState.setVisibility(GONE);
        }
    }

    private void hide() {
        setVisibility(GONE);
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    public enum WeighingState {
        UNSET,
        SET
    }
}
