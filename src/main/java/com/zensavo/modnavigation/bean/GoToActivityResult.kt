package com.zensavo.modnavigation.bean

import android.content.Intent

/**
 * Represent the result of startActivityForResultObservable.
 *
 * @property requestCode The request code of the request from the activity you called StartActivityForResult with.
 * @property resultCode The result code given out by the activity, such as RESULT_OK or RESULT_CANCELED.
 * @property data the Intent of data that the activity setup with setResult. This may be null if the operation was canceled, for example.
 */
data class GoToActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
