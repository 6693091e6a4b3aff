/*
 * Holds the settings for the data tracking module: six string values and four on/off switches. The
 * nested Builder takes the six strings up front, lets the four switches be set by chained calls,
 * and hands itself to a private constructor in build().
 */
package com.zensavo.moddatatracking.api

/**
 * The val fields stay fixed once built, while market, languages, locale, debug and the inspector
 * switch are var and can be changed on a built config.
 */
class DataTrackingModuleConfig(
    val ssid: String,
    val environment: String,
    val isVerboseModeEnabled: Boolean,
    val applicationVersion: String,
    val isFlagsEnabled: Boolean,
    var appMarket: String,
    var appLanguage: String,
    var deviceLocale: String,
    var isDebugModeEnabled: Boolean,
    var isChuckInspectorEnabled: Boolean
) {

    /**
     * Arguments are passed by position, so they must keep the primary constructor's order.
     */
    private constructor(builder: Builder) : this(
        builder.ssid,
        builder.environment,
        builder.isVerboseModeEnabled,
        builder.applicationVersion,
        builder.isFlagsEnabled,
        builder.appMarket,
        builder.appLanguage,
        builder.deviceLocale,
        builder.isDebugEnabled,
        builder.isChuckEnabled
    )

    class Builder(internal val ssid: String, internal val environment: String, internal val appMarket: String, internal val appLanguage: String, internal val deviceLocale: String, internal val applicationVersion: String) {
        internal var isVerboseModeEnabled: Boolean = false
        // Flags start enabled, unlike the other three switches, which start false.
        internal var isFlagsEnabled = true
        internal var isDebugEnabled: Boolean = false
        internal var isChuckEnabled: Boolean = false

        fun setVerboseModeEnabled(verboseModeEnabled: Boolean): Builder {
            isVerboseModeEnabled = verboseModeEnabled
            return this
        }

        fun setFlagsEnabled(isFlagEnabled: Boolean): Builder {
            isFlagsEnabled = isFlagEnabled
            return this
        }

        fun setDebugEnabled(debugEnabled: Boolean): Builder {
            isDebugEnabled = debugEnabled
            return this
        }

        fun setChuckEnabled(chuckEnabled: Boolean): Builder {
            isChuckEnabled = chuckEnabled
            return this
        }

        // Each build() copies the builder's current values, so setter calls made afterwards leave
        // configs already built unchanged.
        fun build(): DataTrackingModuleConfig {
            return DataTrackingModuleConfig(this)
        }
    }
}
