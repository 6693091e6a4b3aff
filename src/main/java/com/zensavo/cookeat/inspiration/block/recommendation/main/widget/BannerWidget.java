/*
 * Draws a suggestion banner by inflating its layout into this RelativeLayout and tinting the
 * rectangle, ring and appliance icons with theme accent colours. After that, callers set the title
 * text and switch between the single-appliance and multi-appliance looks. Every constructor runs
 * init, so the child view fields are set whichever way the view is created.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zensavo.cookeat.R;
import com.zensavo.modchartev2.CharteUtils;

public class BannerWidget extends RelativeLayout {

    private AppCompatTextView mBannerTitle;
    private ImageView mIvRectangleLeft;
    private RelativeLayout mRlMultiAppliances;

    /**
     * Each constructor calls init after super so the view is filled whether it is built in code or
     * from XML.
     */
    public BannerWidget(Context context) {
        super(context);
        init(context);
    }

    public BannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The left rectangle and the multi-appliance group are kept mutually exclusive. With no
     * default branch, a state outside the two leaves visibility as it was.
     */
    public void setMultiApplianceState(ApplianceState state) {
        switch (state) {
            case ONE_APPLIANCE:
                mRlMultiAppliances.setVisibility(GONE);
                mIvRectangleLeft.setVisibility(VISIBLE);
                break;
            case MULTI_APPLIANCE:
                mRlMultiAppliances.setVisibility(VISIBLE);
                mIvRectangleLeft.setVisibility(GONE);
                break;
        }
    }

    public void setBannerTitleText(String titleText) {
        mBannerTitle.setText(titleText);
    }

    /**
     * Resolves the string through the view's own context, so it follows that context's locale and
     * resources.
     */
    public void setBannerTitleText(int titleTextResId) {
        mBannerTitle.setText(getContext().getString(titleTextResId));
    }

    /**
     * Passing attachToRoot true adds the inflated children directly to this layout. The
     * findViewById lookups below depend on that and must run after inflation.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_inspiration_suggestion_banner, this, true);

        mBannerTitle = findViewById(R.id.tv_banner_title);
        mRlMultiAppliances = findViewById(R.id.rl_banner_appliance);
        mIvRectangleLeft = findViewById(R.id.iv_banner_rectangle_left);
        // Only the left rectangle is kept in a field because its visibility changes later. The
        // other images are tinted once and not touched again.
        mIvRectangleLeft.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.rectangle_left, R.attr.gs_accent_color_dark));

        AppCompatImageView ivRectangleRight = findViewById(R.id.iv_banner_rectangle_right);
        ivRectangleRight.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.rectangle_right, R.attr.gs_accent_color_dark));

        AppCompatImageView ivAppliance = findViewById(R.id.iv_banner_appliance_background);
        ivAppliance.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.suggestion_multi_appliances_ring, R.attr.gs_accent_color_main));

        AppCompatImageView ivApplianceType = findViewById(R.id.iv_banner_appliance_type);
        ivApplianceType.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_appliance_onair_button, R.attr.gs_accent_color_main));
    }

    /**
     * Chooses which banner decoration setMultiApplianceState shows.
     */
    public enum ApplianceState {
        ONE_APPLIANCE,
        MULTI_APPLIANCE
    }
}
