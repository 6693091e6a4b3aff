/*
 * Starts an activity for a result, emits that result once on a PublishSubject stored per request
 * code, then drops the subject.
 */
package fr.o80.startactivityservice

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class StartActivityFragment : Fragment() {

    private val result = mutableMapOf<Int, PublishSubject<Result>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained so that pending subjects survive configuration changes.
        retainInstance = true;
    }

    fun start(intent: Intent, requestCode: Int): Observable<Result> {
        val subject = PublishSubject.create<Result>()
        // A reused pending request code replaces its subject, and the earlier subject never emits.
        result[requestCode] = subject
        startActivityForResult(intent, requestCode)

        return subject
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        result[requestCode]?.onNext(Result(requestCode, resultCode, data))
        result.remove(requestCode)
    }
}
