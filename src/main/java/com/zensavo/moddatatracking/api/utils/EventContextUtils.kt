package com.zensavo.moddatatracking.api.utils

import android.content.Context

import com.zensavo.moddatatracking.api.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object EventContextUtils {

    private const val GMT = "GMT"

    /**
     * ZZZZ with Locale.US yields text like "GMT+01:00"; getFormattedDate strips "GMT", leaving
     * e.g. 2020-01-01T10:00:00.000+01:00.
     */
    private const val TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ"

    const val USER_ID_FOR_ANONYMOUS = "#anonym"

    /**
     * Returns the type of the device, tablet or mobile.
     *
     * @param context the context of the application
     * @return the device type
     */
    @JvmStatic
    fun getDeviceType(context: Context): String = context.getString(
        if (DevicesUtils.isTablet(context)) R.string.device_type_tablet else R.string.device_type_mobile
    )

    /**
     * A new formatter per call, since SimpleDateFormat is not thread-safe.
     */
    @JvmStatic
    fun getFormattedDate(date: Date): String = SimpleDateFormat(TIME_PATTERN, Locale.US).format(date)
        .replace(GMT, "")
}
