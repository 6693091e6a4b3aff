/*
 * Holds one shared instance, created by initialize, that builds a Retrofit service from the module
 * configuration and wraps it with a local Realm source in a repository. getPrograms passes the
 * appliance group, together with the configured domain, market and lang, to that repository.
 * getFilteredProgramsWithManualMode also drops programs that have no cooking preferences and puts
 * a locally built manual-mode program first, even when loading fails. resetAndConfigure swaps in a
 * new configuration and rebuilds the service, and also rebuilds the repository once it exists. The
 * instance accessor throws until initialize has run.
 */
package com.zensavo.cookeat.addons.optigrill.program.api

import com.google.gson.GsonBuilder
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.optigrill.program.data.ProgramDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.ProgramRepository
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Media
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ResourceMedia
import com.zensavo.cookeat.addons.optigrill.program.data.local.ProgramLocalDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.local.cache.ProgramCacheError
import com.zensavo.cookeat.addons.optigrill.program.data.remote.ProgramRemoteDataSource
import com.zensavo.cookeat.addons.optigrill.program.data.remote.ProgramRetrofitInterface
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Proxy interaction with the module.
 */
class ProgramsApi
/**
 * Default private constructor to avoid instantiation.
 *
 * @param mModuleConfig     Client configuration object
 * @param mManualModeLabel  Client label for displaying manual mode card
 */
private constructor(
        private var mModuleConfig: ProgramModuleConfig,
        private var mManualModeLabel: String
) {
    private lateinit var mService: ProgramRetrofitInterface
    private lateinit var mRepository: ProgramRepository

    // resetAndConfigure must run first because the remote source below needs mService; at this
    // point mRepository is not initialized yet, so resetAndConfigure skips its repository rebuild
    // and this block creates the repository.
    init {
        resetAndConfigure(mModuleConfig)

        // Setup the data source
        val localDataSource = ProgramLocalDataSource()
        // The remote data source keeps the service created here; a later resetAndConfigure
        // builds the repository again around its new service.
        val remoteDataSource = ProgramRemoteDataSource(mService)
        mRepository = ProgramRepository(localDataSource, remoteDataSource)
    }

    /**
     * Get list of programs for specific appliance
     */
    fun getPrograms(applianceGroup: String,
                    callback: ProgramDataSource.GetProgramsCallback<List<Program>>) {
        // Domain, market and lang are read from the current config on each call, so calls made
        // after resetAndConfigure use the new values.
        mRepository.getPrograms(applianceGroup, mModuleConfig.domain, mModuleConfig.market,
                mModuleConfig.lang, callback)
    }

    // The result is the manual-mode entry followed by the loaded programs that have cooking
    // preferences; for example, loaded [A with no preferences, B with two] gives [manual, B].
    fun getFilteredProgramsWithManualMode(applianceGroup: String,
                                          callback: ProgramDataSource.GetProgramsCallback<List<Program>>) {

        getPrograms(applianceGroup, object : ProgramDataSource.GetProgramsCallback<List<Program>> {
            override fun onProgramsLoaded(programs: List<Program>?) {
                callback.onProgramsLoaded(addManualMode(removeRemoteManualProgram(programs)))
            }

            // A load error is never forwarded to the caller: the callback still gets
            // onProgramsLoaded, with a list holding only the manual-mode entry.
            override fun onError(error: ProgramCacheError) {
                callback.onProgramsLoaded(addManualMode(ArrayList()))
            }
        })
    }

    // A null list gives an empty list. Entries with empty cookingPreferences look like the
    // manual-mode entry built by addManualMode, so dropping them leaves exactly one manual entry
    // in the final list.
    private fun removeRemoteManualProgram(programs: List<Program>?): List<Program> {
        val filteredPrograms = ArrayList<Program>()
        if (programs != null)
            for (program in programs)
                if (!program.cookingPreferences.isEmpty())
                    filteredPrograms.add(program)
        return filteredPrograms
    }

    // Builds and returns a new list and leaves the input untouched; the manual entry has an empty
    // id and no parameters.
    private fun addManualMode(programs: List<Program>): List<Program> {
        // Add a manual mode to choose to start directly a custom program.
        val manual = Program(
                id = "",
                label = mManualModeLabel,
                bigImage = ResourceMedia(res = Media(icon = R.drawable.ic_optigrill_manual_mode)),
                parameters = emptyList(),
                cookingPreferences = emptyList())
        val programsWithManualMode = ArrayList<Program>()
        programsWithManualMode.addAll(programs)
        // Inserting at index 0 shifts every loaded program down by one, so the manual card always
        // comes first.
        programsWithManualMode.add(0, manual)
        return programsWithManualMode
    }

    fun deleteData() {
        mRepository.resetData()
    }

    // When called again after construction, this replaces the repository with a new local source
    // and a remote source wrapping the new service.
    fun resetAndConfigure(newConfig: ProgramModuleConfig) {
        mModuleConfig = newConfig
        // Setup the Retrofit service
        val retrofitBuilder = Retrofit.Builder()
                .baseUrl(newConfig.baseUrl)
                .client(mModuleConfig.okHttpClient)
        retrofitBuilder.addConverterFactory(
                GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.ssssss").create()))
        mService = retrofitBuilder.build().create(ProgramRetrofitInterface::class.java)
        // This is false during the constructor's own call, which leaves building the first
        // repository to the init block.
        if (::mRepository.isInitialized) {
            mRepository = ProgramRepository(ProgramLocalDataSource(), ProgramRemoteDataSource(mService))
        }
    }

    companion object {

        @Volatile
        private var programApi: ProgramsApi? = null

        /**
         * Initialize singleton according to client configuration.
         *
         * @param moduleConfig      Client configuration object
         * @param manualModeLabel   Client label for displaying manual mode card
         */
        fun initialize(moduleConfig: ProgramModuleConfig,
                       manualModeLabel: String) {
            // A later call replaces the previous instance with one built from the new config and
            // label.
            synchronized(ProgramsApi::class.java) {
                programApi = ProgramsApi(moduleConfig, manualModeLabel)
            }
        }

        /**
         * Accessor to initialized instance.
         */
        @JvmStatic
        val instance: ProgramsApi
            /**
             * Throws IllegalStateException until initialize has stored an instance.
             */
            @Synchronized get() {
                synchronized(ProgramsApi::class.java) {
                    return programApi ?: throw IllegalStateException(
                            "You must call initialize() method before getting instance !")
                }
            }
    }
}
