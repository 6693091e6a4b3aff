/*
 * Shows the voice commands slideshow and records it as seen as soon as it is created, before the
 * user reads it.
 */
package com.zensavo.modrecipes.ui.vocal.slideshow;

import android.os.Bundle;

import com.zensavo.modrecipes.ui.BaseActivity;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.vocal.slideshow.utils.RecipeVocalPrefHelper;

/**
 * The vocal slideshow that a recipe's vocal icon opens on a phone until it was seen: it tells the
 * voice commands, and once shown the recipe detail turns them on.
 */
public class VocalSlideshowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocal_slideshow);
        // Saving the flag here means a slideshow left by back still counts as displayed;
        // RecipeVocalPrefHelper.init must have run first.
        RecipeVocalPrefHelper.setSlideshowAlreadyDisplayed();
        // The done button only closes the screen, because the flag is already saved.
        findViewById(R.id.bt_vocal_slideshow_done).setOnClickListener(view -> finish());
    }
}
