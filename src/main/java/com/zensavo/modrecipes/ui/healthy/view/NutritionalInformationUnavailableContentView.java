/*
 * Builds a vertical, centered column with an icon above a message, hidden at first. show fills
 * both from resource ids and reveals the view, and hide makes it gone again. Only the XML
 * inflation constructor exists.
 */
package com.zensavo.modrecipes.ui.healthy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows why a recipe's nutritional information is not there: a picture and a message.
 */
public class NutritionalInformationUnavailableContentView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mMessage;

    public NutritionalInformationUnavailableContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mMessage = new TextView(context);
        addView(mIcon);
        addView(mMessage);
        setVisibility(GONE);
    }

    /**
     * iconRes is a drawable resource id and messageRes a string resource id.
     */
    public void show(int iconRes, int messageRes) {
        mIcon.setImageResource(iconRes);
        mMessage.setText(messageRes);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
