package com.zensavo.modchartev2.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens styled by the gs_* theme attributes; subclasses set the brand theme.
 */
public abstract class GSThemeActivity extends AppCompatActivity {
}
