package fr.o80.startactivityservice

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Single

/**
 * Tag value under which the helper fragment is looked up.
 */
private const val TAG = "fr.o80.startactivityservice.startactivityfragment"

/**
 * Starts activities for a result from [activity] and hands the result back as a [Single], through
 * a headless [StartActivityFragment] added once to the activity under [TAG].
 */
class StartActivityService(activity: AppCompatActivity) {

    private val fragment: StartActivityFragment

    init {
        val fragmentManager = activity.supportFragmentManager
        fragment = fragmentManager.findFragmentByTag(TAG) as StartActivityFragment?
                ?: StartActivityFragment().also {
                    fragmentManager.beginTransaction().add(it, TAG).commitNow()
                }
    }

    fun startActivityForResult(intent: Intent, requestCode: Int): Single<Result> =
            fragment.start(intent, requestCode).firstOrError()
}
