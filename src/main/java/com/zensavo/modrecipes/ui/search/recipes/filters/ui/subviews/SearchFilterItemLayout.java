/*
 * A LinearLayout holding one inflated row with a filter name and an icon, whose colors follow a
 * selected flag. The icon comes either from a drawable resource, whose id is kept so it can be
 * re-tinted from the source, or from a URL through the image loader. In the URL case, re-tinting
 * works on whatever drawable the ImageView currently holds. setSelected picks the accent color or
 * the light content color for both the text and the icon.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modimageloader.contract.GSImageLoaderCallback;
import com.zensavo.modrecipes.ui.R;

public class SearchFilterItemLayout extends LinearLayout {

    private TextView mTvFilterName;
    private ImageView mIvFilterIcon;
    /**
     * Backs the overridden isSelected/setSelected instead of View's own selected state.
     */
    private boolean isSelected;
    /**
     * A positive value is a drawable resource id; -1 marks a URL-loaded icon, and 0 means no icon
     * has been set yet.
     */
    private int iconRes;

    public SearchFilterItemLayout(Context context) {
        super(context);
        initView();
    }

    public SearchFilterItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchFilterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null root and then added as the single child, so layout attributes on
        // the XML root are not applied.
        View rootView = inflate(getContext(), R.layout.item_search_with_icon, null);
        mTvFilterName = rootView.findViewById(R.id.tv_item_filter_name);
        mIvFilterIcon = rootView.findViewById(R.id.iv_item_filter_image);

        addView(rootView);
    }

    public void setFilterNameAndIcon(String name, int icon) {
        this.iconRes = icon;
        mTvFilterName.setText(name);
        mIvFilterIcon.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), icon, R.attr.gs_accent_color_medium));
    }

    /**
     * The image loads asynchronously. Selection is applied in both callbacks so the tint lands
     * after the image arrives, or falls back if loading fails.
     */
    public void setFilterNameAndIcon(String name, String url, final boolean isSelected) {
        this.iconRes = -1;
        mTvFilterName.setText(name);

        GSImageLoaderManager.getInstance().loadImage(mIvFilterIcon.getContext(), mIvFilterIcon,
                url, Resolution.ResolutionType.HALF, false, false,
                new GSImageLoaderCallback() {
                    @Override
                    public void onResourceReady() {
                        setSelected(isSelected);
                    }

                    @Override
                    public void onFailed() {
                        setSelected(isSelected);
                    }
                });
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        // Holds a theme attribute id for manageIconState; the text color is set directly in each
        // branch.
        int color = R.attr.gs_accent_color_main;
        if (selected) {
            mTvFilterName.setTextColor(CharteUtils.getAccentColor(getContext()));
        } else {
            color = R.attr.gs_content_color_light;
            mTvFilterName.setTextColor(CharteUtils.getColor(getContext(), R.attr.gs_content_color_light));
        }

        manageIconState(color);
    }

    private void manageIconState(int color) {
        Context context = getContext();

        // When iconRes is -1 or 0, the current drawable is tinted instead; if the image has not
        // loaded yet, there is nothing to tint and the icon is left as is.
        if (iconRes > 0) {
            mIvFilterIcon.setImageDrawable(CharteUtils.getTintedDrawable(context, iconRes, color));
        } else {
            final Drawable drawable = mIvFilterIcon.getDrawable();
            if (drawable != null) {
                mIvFilterIcon.setImageDrawable(CharteUtils.getTintedDrawable(context,
                        drawable, color));
            }
        }
    }
}
