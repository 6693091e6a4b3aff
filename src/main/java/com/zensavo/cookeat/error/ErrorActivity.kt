/*
 * An activity with a single restart button. It takes the crash library's configuration from the
 * intent that launched it.
 */
package com.zensavo.cookeat.error

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.zensavo.cookeat.R

/**
 * Shown by the crash catcher after the app crashed: offers to restart the app.
 */
class ErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error)

        // Read once in onCreate. It is null when the launching intent carries no crash
        // configuration.
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        findViewById<Button>(R.id.btErrorRestart).setOnClickListener {
            if (config != null) {
                CustomActivityOnCrash.restartApplication(this, config)
            } else {
                // Without a configuration there is nothing to restart with, so the button only
                // closes this screen.
                finish()
            }
        }
    }
}
