package com.zensavo.moduser.ui.base

import android.os.Bundle
import com.zensavo.modcore.model.UserAgent
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.api.user.UserGateway
import com.zensavo.moduser.ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.getKoin

/**
 * Abstract class used to do the common operations in all the activities needing to connect the user with the RCU site.
 * This activity will be in charge of getting the base RCU url and the user Api when created to
 * forward them to the child activities.
 */
abstract class AbsRcuActivity : BaseActivity() {

    private var disposable: Disposable? = null

    private val userGateway: UserGateway by lazy { getKoin().rootScope.get<UserGateway>() }

    protected val userApi: UserApi by lazy { getKoin().rootScope.get<UserApi>() }

    protected val eventCollector: GSEventCollector by lazy {
        getKoin().rootScope.get<GSEventCollector>()
    }

    protected val userAgent: String by lazy {
        getKoin().rootScope.get<UserAgent>().value
    }

    /**
     * Stays empty until getRcuBaseUrl emits on the main thread, so subclasses reading it early in
     * onCreate may see "".
     */
    protected var rcuBaseUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribed after super.onCreate; no error handler is given here.
        disposable = userGateway.rcuBaseUrl.observeOn(AndroidSchedulers.mainThread())
                .subscribe { this@AbsRcuActivity.rcuBaseUrl = it }

        setContentView(R.layout.activity_rcu)
    }

    /**
     * Disposed in onStop while subscribed in onCreate, so an activity that stops and restarts
     * without being recreated gets no further URL updates.
     */
    override fun onStop() {
        super.onStop()
        val rcuBaseUrlDisposable = disposable

        if (rcuBaseUrlDisposable != null && !rcuBaseUrlDisposable.isDisposed) {
            rcuBaseUrlDisposable.dispose()
        }
    }
}
