/*
 * Serves kitchenware from a bundled JSON asset, which is parsed once into an in-memory list when
 * the object is built. Lookups filter that list. Adds and removals return success without changing
 * it, and clearing is reported as unsupported.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.datasource

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.utils.loadStringFromAssetFile

import io.reactivex.Completable
import io.reactivex.Single

class KitchenwareStubDataSource(private val context: Context) : KitchenwareDataSource {

    private val kitchenware: List<Kitchenware> = parseKitchenwareFile()

    override fun getAllKitchenware(): Single<List<Kitchenware>> {
        return Single.just(kitchenware)
    }

    /**
     * Throws IllegalStateException when the asset text is null or empty, so building the data
     * source fails as well.
     */
    private fun parseKitchenwareFile(): List<Kitchenware> {
        val json: String? = context.loadStringFromAssetFile("kitchenware.json")
        if (!TextUtils.isEmpty(json)) {
            val myType = object : TypeToken<List<Kitchenware>>() {}.type
            return Gson().fromJson(json, myType)
        } else {
            throw IllegalStateException("Not supposed to be null")
        }
    }

    /**
     * Returns the input without storing it, so later lookups never include these items.
     */
    override fun addKitchenwareList(kitchenwareList: List<Kitchenware>): Single<List<Kitchenware>> {
        return Single.just(kitchenwareList)
    }

    override fun getKitchenwareListFromApplianceGroupId(applianceGroupId: String, isSelectable: Boolean?,
                                                        type: EnumKitchenwareType?): Single<List<Kitchenware>> {
        // A null isSelectable or a null type switches off that criterion. With both null, every
        // item whose group id equals applianceGroupId is returned.
        return Single.just(kitchenware.filter {
            it.getApplianceGroupId() == applianceGroupId &&
                (isSelectable != null && it.isSelectable == isSelectable || isSelectable == null) &&
                (type != null && it.isType(type) ||
                type == null)
        })
    }

    override fun getKitchenwareByKey(key: String, applianceGroupId: String): Single<Kitchenware> {
        // The search runs on subscription, and a miss ends in an IllegalStateException that names
        // the key and the group.
        return Single.create { emitter ->
            val kitchenware = kitchenware.firstOrNull { it.key == key && it.getApplianceGroupId() == applianceGroupId }
            if (kitchenware != null) emitter.onSuccess(kitchenware) else
            emitter.onError(IllegalStateException("No kitchenware with id $key and applianceGroup $applianceGroupId found"))
        }
    }

    override fun removeKitchenwareList(kitchenwareList: List<Kitchenware>): Completable {
        return Completable.complete()
    }

    override fun clearData(): Completable {
        return Completable.error(UnsupportedOperationException())
    }
}
