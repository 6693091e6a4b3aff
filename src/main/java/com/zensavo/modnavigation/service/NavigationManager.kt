package com.zensavo.modnavigation.service

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.zensavo.modnavigation.bean.AbsNavigationDictionary
import com.zensavo.modnavigation.bean.GoToActivityResult
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.bean.NavigationPath
import com.zensavo.modnavigation.exceptions.NoNavigationFoundRuntimeException
import com.zensavo.modnavigation.exceptions.ReplaceNavigationPathException

import fr.o80.startactivityservice.StartActivityService

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

/**
 * Singleton Manager for navigation operations
 */
class NavigationManager private constructor(private val mAppScheme: String, private val mAppHost: String) {

    private val navigationFlowListenerList: MutableList<NavigationFlowListener>

    val navigationPathList: MutableMap<String, NavigationPath> = HashMap()

    init {
        navigationFlowListenerList = ArrayList()
    }

    /**
     * Register a navigationFlowListener that will be used on method of this class will be call (Mostly on goTo).
     *
     * @param navigationFlowListenerList the listener
     */
    fun registerNavigationFlowListener(navigationFlowListenerList: NavigationFlowListener) {
        this.navigationFlowListenerList.add(navigationFlowListenerList)
    }

    /**
     * Unregister a navigationFlowListener that will be used on method of this class will be call (Mostly on goTo).
     *
     * @param navigationFlowListenerList the listener
     * @see .registerNavigationFlowListener
     */
    fun unregisterNavigationFlowListener(navigationFlowListenerList: NavigationFlowListener?) {
        this.navigationFlowListenerList.remove(navigationFlowListenerList)
    }

    /**
     * Method to replace, if absolutely necessary! a NavigationPath that already exists in the NavigationManager mapping.
     * example : if it was created in the SDK, and need to be updated for the given AppScheme & AppHost
     *
     * @param tag            the navigationPath tag already inside the dictionary
     * @param navigationPath the new NavigationPath to override the old one
     */
    fun replaceNavigationPath(tag: String, navigationPath: NavigationPath) {
        if (tag != navigationPath.tag) {
            throw ReplaceNavigationPathException(
                    String.format(
                            "Parameter tag=[%s] must be the same as the navigationPath's tag navigationPath.getTag()=[%s]",
                            tag,
                            navigationPath.tag))
        }

        if (!navigationPathList.containsKey(tag) && navigationPathList.isNotEmpty()) {
            throw NoNavigationFoundRuntimeException(String.format("Tag=[%s] does not exist in navigationItems list, can't replace it", tag))
        }

        val replacedItem = navigationPathList[tag]
        navigationPath.originalActivityPath = replacedItem?.originalActivityPath
        navigationPath.generateUri(mAppScheme, mAppHost)
        navigationPathList[tag] = navigationPath
    }

    /**
     * Method to add a single navigationPath to the current list
     *
     * No new navigationPath will be added if it's tag already exist in the dictionary. The old one will not be replaced. Use replaceNavigationPath method to do so.
     *
     * @param navigationPath the navigationPath to be added
     */
    fun addNavigationPath(navigationPath: NavigationPath): Boolean {
        return if (navigationPathList.containsKey(navigationPath.tag)) {
            Timber.d(
                    "NavigationPath with tag [%s] already exist in dictionary. Use replaceNavigationPath method to replace it.",
                    navigationPath.tag)
            false
        } else {
            navigationPath.generateUri(mAppScheme, mAppHost)
            navigationPathList[navigationPath.tag] = navigationPath
            true
        }
    }

    /**
     * Method to add a single navigationDictionary object to the current list
     *
     * No new navigationPath will be added if it's tag already exist in the dictionary. The old one will not be replaced. Use replaceNavigationPath method to do so.
     *
     * @param navigationDictionary the navigationDictionary objects to be added
     */
    fun addNavigationDictionary(navigationDictionary: AbsNavigationDictionary): Boolean {
        var pathAdded = false
        for (navigationPath in navigationDictionary.getNavigationPaths()) {
            navigationPath.generateUri(mAppScheme, mAppHost)

            if (navigationPathList.containsKey(navigationPath.tag)) {
                Timber.d(
                        "NavigationPath with tag [%s] already exist in dictionary. Use replaceNavigationPath method to replace it.",
                        navigationPath.tag)
                continue
            }

            navigationPathList[navigationPath.tag] = navigationPath
            pathAdded = true
        }
        return pathAdded
    }

    /**
     * Method to start an activity with parameters
     *
     * @param activity   the Activity who make the call
     * @param tag        the tag of the navigationPath we want to go to
     * @param parameters the list of parameters to pass to the NavigationPath
     */
    fun goTo(activity: Activity, tag: String?, vararg parameters: NavigationParameter) {
        goTo(activity, tag, NO_FLAG, *parameters)
    }

    /**
     * Method to start an activity with parameters
     *
     * @param activity   the Activity who make the call
     * @param tag        the tag of the navigationPath we want to go to
     * @param flags      the flags to add to start activity of target
     * @param parameters the list of parameters to pass to the NavigationPath
     */
    fun goTo(activity: Activity, tag: String?, flags: Int, vararg parameters: NavigationParameter) {
        if (!navigationPathList.containsKey(tag)) {
            throw NoNavigationFoundRuntimeException(String.format("No navigation found for tag [%s]", tag))
        }
        val navigationPath = navigationPathList[tag]
        navigationPath?.clearAndAddParameters(listOf(*parameters))
        navigationPath?.generateUri(mAppScheme, mAppHost)
        startActivity(activity, navigationPath, flags)
    }

    /**
     * Method to build Uri with the required parameters. This could be use when uri as a consequence of internal navigationPath is wanted.
     *
     * @param tag        the tag of the navigationPath Uri we dreamed to have
     * @param parameters the list of the parameter needed in the uri
     * @return return the best formatted uri by rendering every given parameters
     */
    fun buildUri(tag: String, vararg parameters: NavigationParameter): Uri? {
        if (!navigationPathList.containsKey(tag)) {
            throw NoNavigationFoundRuntimeException(String.format("No navigation found for tag [%s]", tag))
        }

        val navigationPath = navigationPathList[tag]
        navigationPath?.clearAndAddParameters(listOf(*parameters))
        return navigationPath?.generateUri(mAppScheme, mAppHost)
    }

    /**
     * Method to build original Uri with the required parameters. This could be use externally when Uri to reach a NavigationPath is needed.
     *
     * @param tag        the tag of the navigationPath original Uri you are looking for
     * @param parameters the list of the parameter needed in the uri
     * @return return the best formatted uri by rendering every given parameters
     */
    fun buildOriginalUri(tag: String, vararg parameters: NavigationParameter): Uri? {
        if (!navigationPathList.containsKey(tag)) {
            throw NoNavigationFoundRuntimeException(String.format("No navigation found for tag [%s]", tag))
        }

        val navigationPath = navigationPathList[tag]
        navigationPath?.clearAndAddParameters(listOf(*parameters))
        return navigationPath?.generateOriginalUri(mAppScheme, mAppHost)
    }

    /**
     * Method to start an activity and retrieve it's result
     *
     * @param activity   the Activity who make the call
     * @param tag        the tag of the navigationPath we want to go to
     * @param parameters the list of parameters to pass to the NavigationPath
     */
    fun goToForResult(activity: Activity, tag: String, requestCode: Int, vararg parameters: NavigationParameter) {
        if (!navigationPathList.containsKey(tag)) {
            throw NoNavigationFoundRuntimeException(
                    String.format("No navigation found for tag [%s]", tag))
        }
        val navigationPath = navigationPathList[tag]
        navigationPath?.clearAndAddParameters(listOf(*parameters))
        navigationPath?.generateUri(mAppScheme, mAppHost)

        startActivityForResult(activity, navigationPath, requestCode)
    }

    /**
     * Method to start an activity and retrieve it's result with an observable
     *
     * @param activity   the Activity who make the call
     * @param tag        the tag of the navigationPath we want to go to
     * @param parameters the list of parameters to pass to the NavigationPath
     */
    fun goToForResultObservable(
            activity: Activity, tag: String, requestCode: Int, vararg parameters: NavigationParameter
    ): Single<GoToActivityResult> {
        if (!navigationPathList.containsKey(tag)) {
            throw NoNavigationFoundRuntimeException(
                    String.format("No navigation found for tag [%s]", tag))
        }
        val navigationPath = navigationPathList[tag]
        navigationPath?.let {
            it.clearAndAddParameters(listOf(*parameters))
            it.generateUri(mAppScheme, mAppHost)
        }
        return startActivityForResultObservable(activity, navigationPath, requestCode)
    }

    /**
     * Used to clear existing NavigationPath.
     *
     * @see .goToForResult
     */
    fun clearNavigationPath() {
        navigationPathList.clear()
    }

    /**
     * Method to open an URI from inside the app. Use it to open deeplink, or notification targeting app internal screens.
     * NOTE: useful for external uri such as android: https: etc..
     *
     * @param activity the Activity who make the call
     * @param uri      the uri to start
     */
    @JvmOverloads
    fun goToUri(activity: Activity, uri: Uri, flags: Int = 0) {
        val internalUri = createInternalUri(uri)
        if (internalUri != null) {
            startInternalUri(activity, internalUri, flags)
        } else {
            Timber.e("unknown external Uri: %s", uri.toString())
        }
    }

    /**
     * Method to open an URI from inside the app. Use it to open deeplink, or notification targeting app internal screens.
     * NOTE: useful for external uri such as android: https: etc..
     *
     * @param activity    the Activity who make the call
     * @param uri         the uri to start
     * @param requestCode Used to set the request code of the start action
     */
    fun gotoUriForResult(activity: Activity, uri: Uri, requestCode: Int) {
        val internalUri = createInternalUri(uri)
        if (internalUri != null) {
            startUriForResult(activity, internalUri, requestCode)
        } else {
            Timber.e("unknown external Uri: %s", uri.toString())
        }
    }

    /**
     * Method to start given navigationPath
     *
     * @param activityContext the Activity who make the call
     * @param navigationPath  the navigationPath we need to start
     */
    private fun startActivity(activityContext: Activity, navigationPath: NavigationPath?, flags: Int) {
        Timber.d("startActivityForResult for NavigationPath = [%s] and flags = [%s]", navigationPath.toString(), flags)

        val internalUri = navigationPath!!.generateUri(mAppScheme, mAppHost)
        startInternalUri(activityContext, internalUri, flags)
    }

    fun startInternalUri(activity: Activity, uri: Uri, flags: Int) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (flags != NO_FLAG) {
            intent.flags = flags
        }
        intent.setPackage(activity.packageName)
        notifyBeforeActivityStarted(activity.javaClass.simpleName, uri.toString())
        activity.startActivity(intent)
        notifyAfterActivityStarted(activity.javaClass.simpleName, uri.toString())
    }

    fun createInternalUri(originalUri: Uri): Uri? {
        var activityPathOfOuterUri: String? = null
        // trimEnd with an empty set of characters leaves the paths unchanged
        val outerUriPathName = originalUri.path?.trimEnd(*charArrayOf())

        for ((_, value) in navigationPathList) {
            val internalPathName = value.originalActivityPath?.trimEnd(*charArrayOf())

            if (internalPathName == outerUriPathName) {
                activityPathOfOuterUri = value.activityPath
                break
            }
        }

        return if (activityPathOfOuterUri != null) {
            val uriBuilder = Uri.Builder().scheme(mAppScheme).authority(mAppHost).path(activityPathOfOuterUri)

            originalUri.queryParameterNames.forEach { paramName ->
                uriBuilder.appendQueryParameter(paramName, originalUri.getQueryParameter(paramName))
            }
            uriBuilder.build()
        } else {
            null
        }
    }

    /**
     * Method to start the given navigationPath and wait for result
     *
     * @param activityContext the Activity who make the call
     * @param navigationPath  the navigationPath we need to start
     * @param requestCode     the request code to pass through the call
     */
    private fun startActivityForResult(activityContext: Activity, navigationPath: NavigationPath?, requestCode: Int) {
        Timber.d("startActivityForResult for NavigationPath = [%s] and requestCode = [%s]", navigationPath.toString(), requestCode)
        navigationPath!!.generateUri(mAppScheme, mAppHost)
        val uri = navigationPath.uri
        startUriForResult(activityContext, uri, requestCode)
    }

    private fun startActivityForResultObservable(activityContext: Activity, navigationPath: NavigationPath?, requestCode: Int): Single<GoToActivityResult> {
        Timber.d("startActivityForResult for NavigationPath = [%s] and requestCode = [%s]", navigationPath.toString(), requestCode)
        navigationPath!!.generateUri(mAppScheme, mAppHost)
        val uri = navigationPath.uri
        return startUriForResultObservable(activityContext, uri, requestCode)
    }

    /**
     * Method to start given uri and wait for result
     *
     * @param activityContext  the Activity who make the call
     * @param internalUri      the internal uri we need to start
     * @param requestCode      the request code to pass through the call
     */
    private fun startUriForResult(activityContext: Activity, internalUri: Uri, requestCode: Int) {
        val intent = Intent(Intent.ACTION_VIEW, internalUri)
        intent.setPackage(activityContext.packageName)
        notifyBeforeActivityStarted(activityContext.javaClass.simpleName, internalUri.toString())
        activityContext.startActivityForResult(intent, requestCode)
        notifyAfterActivityStarted(activityContext.javaClass.simpleName, internalUri.toString())
    }

    /**
     * Method to start given uri and retrieve Result with an Observable
     *
     * @param activityContext  the Activity who make the call
     * @param internalUri      the internal uri we need to start
     * @param requestCode      the request code to pass through the call
     */
    private fun startUriForResultObservable(activityContext: Activity, internalUri: Uri?, requestCode: Int): Single<GoToActivityResult> {
        val appCompatActivity = activityContext as AppCompatActivity
        val startActivityForResultService = StartActivityService(appCompatActivity)

        val intent = Intent(Intent.ACTION_VIEW, internalUri)
        intent.setPackage(appCompatActivity.packageName)
        return startActivityForResultService
                .startActivityForResult(intent, requestCode)
                .observeOn(AndroidSchedulers.mainThread())
                .map { startActivityResult -> GoToActivityResult(startActivityResult.requestCode, startActivityResult.resultCode, startActivityResult.data) }
    }

    private fun notifyBeforeActivityStarted(fromActivityName: String, targetActivityName: String) {
        for (navigationFlowListener in navigationFlowListenerList) {
            navigationFlowListener.onBeforeActivityStarted(fromActivityName, targetActivityName)
        }
    }

    private fun notifyAfterActivityStarted(fromActivityName: String, targetActivityName: String) {
        for (navigationFlowListener in navigationFlowListenerList) {
            navigationFlowListener.onAfterActivityStarted(fromActivityName, targetActivityName)
        }
    }

    companion object {

        const val NO_FLAG = 0

        private var sInstance: NavigationManager? = null

        /**
         * Create instance of NavigationManager.
         * Method init() : Initialize the NavigationManager singleton with the application schema & host.
         * @param appScheme Application scheme used to create the application deep link
         * @param appHost Application host name is used to handle incoming application links.
         */
        @JvmStatic
        @Synchronized
        fun init(appScheme: String, appHost: String) {
            if (sInstance == null) {
                sInstance = NavigationManager(appScheme, appHost)
            }
        }

        @JvmStatic
        fun getInstance(): NavigationManager {
            return sInstance ?: throw IllegalArgumentException("Impossible to get the instance. This class must be initialized before")
        }
    }


}
