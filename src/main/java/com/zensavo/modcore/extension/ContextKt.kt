package com.zensavo.modcore.extension

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.util.Log
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * Function to read the build version code in Build.gradle file
 */
val Context.versionCode: Int
    get() {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // Falls back to 0 when the package lookup fails, so callers must treat 0 as unknown.
            Log.e("Core", "")
            0
        }
    }

/**
 * Function to read the build version name in Build.gradle file
 */
val Context.versionName: String
    get() {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
    }

/**
 * Is the current device tablet
 */
fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.is_tablet)

/**
 * Start Koin if necessary
 */
fun Context.startKoinIfNeeded() {
    // Calling startKoin twice would fail, so this guard makes the call idempotent across entry
    // points.
    if (!GlobalContext.isKoinStarted) {
        startKoin {
            androidLogger()
            androidContext(this@startKoinIfNeeded)
        }
    }
}

/**
 * Check if an instance needs to be added to the Koin context
 *
 * Check if the class type given as a type parameter is present in
 * the Koin context or not. Type retrieved from the type parameter.
 *
 * @return true if the class type is not presents, false otherwise
 */
inline fun <reified T : Any> needToBeAddedToKoin(): Boolean {
    // Also true when Koin has not been started, since getOrNull on GlobalContext then yields null.
    return GlobalContext.getOrNull()?.koin?.getOrNull<T>() == null
}

/**
 * Wrap the base context to add a configuration for a specific lang
 */
fun Context.wrap(lang: String, region: String): ContextWrapper {
    val curLocale = Locale(lang, region)

    val res = resources
    val conf = res.configuration
    var context: Context = this

    // From N onward a new configuration context is created; below N the shared resources are
    // updated in place.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Force locale
        conf.setLocale(curLocale)

        // updating locale
        val localeList = LocaleList(curLocale)
        // This changes the process-wide default locale list, not only the returned context.
        LocaleList.setDefault(localeList)

        // Apply it in config
        conf.setLocales(localeList)
        context = context.createConfigurationContext(conf)
    } else {
        // set locale
        conf.locale = curLocale

        // updating locale
        res.updateConfiguration(conf, res.displayMetrics)
    }

    // Below N the wrapped context is this one, whose resources were mutated directly.
    return ContextWrapper(context)
}
