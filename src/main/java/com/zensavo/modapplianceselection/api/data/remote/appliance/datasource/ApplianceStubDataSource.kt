/*
 * Serves appliances from a bundled JSON asset that is parsed once at construction, and answers
 * every query from that in-memory list. Add and remove leave the list unchanged, and clearing is
 * rejected.
 */
package com.zensavo.modapplianceselection.api.data.remote.appliance.datasource

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.utils.loadStringFromAssetFile
import io.reactivex.Completable
import io.reactivex.Single

class ApplianceStubDataSource(private val context: Context) : ApplianceDataSource {

    /**
     * Parsed eagerly in the constructor, so a null or empty asset string makes construction itself
     * throw IllegalStateException.
     */
    private val appliances: List<Appliance> = parseAppliancesFile()

    override fun getApplianceById(applianceId: String): Single<Appliance> {
        // Unlike the remote source, a missing id fails with IllegalStateException rather than
        // ElementNotFoundException.
        return Single.create { emitter ->
            val appliance = appliances.find { appliance -> appliance.id == applianceId }
            if (appliance != null) {
                emitter.onSuccess(appliance)
            } else {
                emitter.onError(IllegalStateException("No applianceId with id $applianceId found"))
            }
        }
    }

    override fun getAppliances(): Single<List<Appliance>> {
        return Single.just(appliances)
    }

    override fun getAppliancesByDomain(domainId: String): Single<List<Appliance>> {
        // An appliance whose domains are null counts as not matching and raises no error.
        return Single.just(appliances.filter { appliance -> appliance.domains?.contains(domainId) ?: false })
    }

    override fun getAppliancesByFamilyId(applianceFamilyId: String): Single<List<Appliance>> {
        return Single.just(appliances.filter { appliance -> appliance.applianceFamily?.id == applianceFamilyId })
    }

    /**
     * Neither call changes the in-memory list, and addAppliances only returns the list it was
     * given.
     */
    override fun removeAppliances(list: List<Appliance>): Completable {
        return Completable.complete()
    }

    override fun addAppliances(list: List<Appliance>): Single<List<Appliance>> {
        return Single.just(list)
    }

    override fun clearData(): Completable {
        return Completable.error(UnsupportedOperationException())
    }

    private fun parseAppliancesFile(): List<Appliance> {
        val appliancesJson = context.loadStringFromAssetFile("appliances.json")
        if (!TextUtils.isEmpty(appliancesJson)) {
            val type = object : TypeToken<List<Appliance>>() {

            }.type
            return Gson().fromJson<List<Appliance>>(appliancesJson, type)
        } else {
            throw IllegalStateException("Not supposed to be null")
        }
    }
}
