package com.zensavo.modrecipes.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader

private const val LOG_FILE_NAME = "android_logcat.txt"

/**
 * Report generator class
 */
object LogReportGenerator {

    /**
     * Resolved once when the object is first used; logs go to a subfolder of the public Downloads
     * directory.
     */
    private val pureAirDebugFilePath: String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .absolutePath + "/cookeatDebug/"

    fun generateReport(fragment: Fragment) {
        val context = fragment.requireContext()
        // When permission is missing the request is only issued and no report is produced; the
        // caller has to call again after the grant, with request code 1000.
        if (needWriteExternalStoragePermission(context)) {
            fragment.requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1000
            )
        } else {
            // Nothing is sent when the log is empty or the file cannot be written.
            val textToShare = retrieveLogcat()
            if (textToShare != null) {
                val logFile = writeToCache(LOG_FILE_NAME, textToShare)
                if (logFile != null) {
                    val activity = fragment.requireActivity()
                    sendLogcatMail(activity, logFile)
                }
            }
        }
    }

    private fun sendLogcatMail(activity: Activity, logFile: Uri) {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.putExtra(Intent.EXTRA_SUBJECT, "[DEBUG_REPORT][Android] ")
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(logFile))
        intent.type = "text/plain"

        if (Build.VERSION.SDK_INT >= 24) {
            // resets the VM policy so that the file:// Uri can be shared
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }

        val dialogIntent = Intent.createChooser(intent, "Select Email Sending App :")
        activity.startActivity(dialogIntent)
    }

    /**
     * The check applies only from Android M upward; below that the permission is treated as
     * already held.
     */
    private fun needWriteExternalStoragePermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Write specified log string on local file
     *
     * @param fileName name of the file used to store log data
     * @param textToShare text to write
     * @return [Uri] with local log absolute path, or null if writing failed
     */
    private fun writeToCache(fileName: String, textToShare: String): Uri? {
        var logCache: Uri? = null
        try {
            val logFileDirectory = File(pureAirDebugFilePath)
            // mkdir creates only the last level and its result is ignored; an existing folder is
            // reused.
            logFileDirectory.mkdir()

            val logFile = File(logFileDirectory.absolutePath, fileName)
            // An existing file with the same name is overwritten.
            val fr = FileWriter(logFile.absoluteFile)
            val bufferedWriter = BufferedWriter(fr)
            bufferedWriter.write(textToShare)
            bufferedWriter.close()
            logCache = Uri.fromFile(logFile)
        } catch (e: Exception) {
            // failure is ignored, no file is returned
        }

        // Null when any step above threw.
        return logCache
    }

    /**
     * Retrieve log
     *
     * @return log payload
     */
    private fun retrieveLogcat(): String? {
        var logString: String? = null
        // -d dumps the current log buffer and exits, so readText returns instead of blocking.
        val process = Runtime.getRuntime().exec("logcat -d")
        val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))

        bufferedReader.use { reader ->
            logString = reader.readText()
        }

        // An empty dump is reported as null, the same as no log.
        return if (logString?.isNotEmpty() == true) logString else null
    }
}
