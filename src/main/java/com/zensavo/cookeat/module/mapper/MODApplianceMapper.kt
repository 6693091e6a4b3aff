/*
 * Translates appliance and kitchenware data from the appliance-selection module into the recipes
 * module's beans. It also turns market default appliances from app config into the module's
 * DefaultAppliance map. Kitchenware is copied into Realm beans, with its media wrapped in
 * RealmLists. A separate step then marks which converted kitchenware items are selected, by key.
 */
package com.zensavo.cookeat.module.mapper

import com.zensavo.cookeat.appconfig.dcp.model.market.MarketDefaultAppliance
import com.zensavo.cookeat.appliance.getConnectionType
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.api.environment.model.DefaultAppliance
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.RecipesApplianceCapacity
import com.zensavo.modrecipes.api.beans.get.RecipesMedia
import com.zensavo.modrecipes.api.beans.get.RecipesResourceMedia

import io.realm.RealmList
import io.realm.RealmObject

import kotlin.jvm.JvmStatic

object MODApplianceMapper {
    /**
     * Converts DCP [MarketDefaultAppliance] to [DefaultAppliance].
     */
    @JvmStatic
    fun applianceLocalToModule(marketDefaultAppliances: Map<String, MarketDefaultAppliance>) =
        marketDefaultAppliances.mapValues { entry ->
            DefaultAppliance(
                entry.value.id,
                entry.value.marketDefaultApplianceCapacity?.let { capacity ->
                    ApplianceCapacity(
                        capacity.quantity.toFloat(),
                        capacity.unit
                    )
                }
            )
        }

    @JvmStatic
    fun com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance.toRecipeAppliance(
        capacity: ApplianceCapacity?
    ) =
        Appliance().apply {
            id = this@toRecipeAppliance.id
            name = this@toRecipeAppliance.name
            groupId = applianceGroup?.id
            domain = this@toRecipeAppliance.getFirstDomainId()

            // Only the first media's thumbs are used, and a null or empty media list leaves
            // imageUrl null.
            imageUrl = medias?.firstOrNull()?.thumbs

            connectionType = this@toRecipeAppliance.getConnectionType()

            // With a null capacity, selectedCapacity keeps the bean's default.
            capacity?.let {
                selectedCapacity = RecipesApplianceCapacity().apply {
                    quantity = it.quantity
                    unit = it.unit
                }
            }
        }

    @JvmStatic
    fun List<Kitchenware>.toRecipesKitchenware() = map { it.toRecipesKitchenware() }

    @JvmStatic
    fun List<com.zensavo.modrecipes.api.beans.Kitchenware>.setSelectionFromKitchenwareKeys(kitchenwareKeys: List<String>) {
        // This overwrites any earlier selection: an item whose key is absent from kitchenwareKeys
        // is deselected. Each lookup scans the whole key list.
        forEach {
            it.setSelected(kitchenwareKeys.contains(it.key))
        }
    }

    private fun Kitchenware.toRecipesKitchenware() =
        com.zensavo.modrecipes.api.beans.Kitchenware().apply {
            key = this@toRecipesKitchenware.key
            applianceGroup = getApplianceGroupId()
            // A null isSelectable, like a null isCover below, is treated as false.
            setSelectable(isSelectable ?: false)
            name = translatedName

            // A null medias list leaves resourceMedias null rather than an empty RealmList.
            resourceMedias = medias?.map {
                RecipesResourceMedia().apply {
                    setIsCover(it.isCover ?: false)

                    media = RecipesMedia().apply {
                        original = it.media?.original
                        thumbnail = it.media?.thumbnail
                    }
                }
            }?.toRealmList()
        }

    /**
     * Copies the elements into a new unmanaged RealmList, the list type the Realm bean fields
     * take.
     */
    private fun <T : RealmObject> List<T>.toRealmList(): RealmList<T> = RealmList<T>().also {
        it.addAll(this)
    }
}
