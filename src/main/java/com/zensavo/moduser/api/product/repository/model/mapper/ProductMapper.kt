/*
 * Copies product data field by field between the Dcp classes, which hold Realm lists, and the
 * plain shared classes, in both directions. Each converter builds a fresh target object inside
 * apply and reads the source through the labelled this. Nested values such as capacity, iot,
 * identifier, resource medias and user media go through the matching extension functions, so they
 * are converted rather than shared by reference. Nullable source fields stay null, and lists are
 * copied into new Kotlin or Realm lists.
 */
package com.zensavo.moduser.api.product.repository.model.mapper

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpCapacity
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpHousehold
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpIot
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpProduct
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpUserMedia
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Capacity
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Household
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Iot
import com.zensavo.moduser.api.product.repository.model.sharedmodel.Product
import com.zensavo.moduser.api.product.repository.model.sharedmodel.ResourceMedia
import com.zensavo.moduser.api.product.repository.model.sharedmodel.UserMedia
import com.zensavo.moduser.api.user.repository.model.mapper.toDcpModel
import com.zensavo.moduser.api.user.repository.model.mapper.toSharedModel

import io.realm.RealmList

/**
 * Converts a Product in the Dcp model to the Shared model.
 */
fun DcpProduct.toSharedModel(): Product =
        Product().apply {
            // The label this@toSharedModel is needed because, inside apply, a bare name would
            // resolve to the new Product's own property.
            acquisitionDate = this@toSharedModel.acquisitionDate
            appliance = this@toSharedModel.appliance
            bleFirmwareVersion = this@toSharedModel.bleFirmwareVersion
            capacity = this@toSharedModel.capacity?.toSharedModel()
            // toList copies the Realm list into a new plain list, so later changes to the Realm
            // list do not appear in the shared product; null stays null.
            domains = this@toSharedModel.domains?.toList()
            externalId = this@toSharedModel.externalId
            firmwareVersion = this@toSharedModel.firmwareVersion
            // The identifier uses the converter imported from the user mapper package.
            identifier = this@toSharedModel.identifier?.toSharedModel()
            iot = this@toSharedModel.iot?.toSharedModel()
            kitchenwares = this@toSharedModel.kitchenwares?.toList()
            name = this@toSharedModel.name
            // Each resource media is converted one by one; a null list stays null and an empty
            // list gives an empty list.
            resourceMedias = this@toSharedModel.resourceMedias?.map { it.toSharedModel() }
            serialNumber = this@toSharedModel.serialNumber
        }

/**
 * Converts an Iot entity in the Dcp model to the shared model.
 */
fun DcpIot.toSharedModel(): Iot = Iot().apply {
    functionalId = this@toSharedModel.functionalId
    source = this@toSharedModel.source
    thingType = this@toSharedModel.thingType
}

/**
 * Converts a Capacity entity in the Dcp model to the shared model.
 */
fun DcpCapacity.toSharedModel(): Capacity = Capacity().apply {
    quantity = this@toSharedModel.quantity
    unit = this@toSharedModel.unit
}

/**
 * Converts a Household entity in the Dcp model to the shared model.
 */
fun DcpHousehold.toSharedModel(): Household = Household(
        this.identifier.toSharedModel(),
        this.products.map { it.toSharedModel() }
)

/**
 * Converts a Product to a Dcp model.
 */
fun Product.toDcpModel(): DcpProduct =
        DcpProduct().apply {
            acquisitionDate = this@toDcpModel.acquisitionDate
            appliance = this@toDcpModel.appliance
            bleFirmwareVersion = this@toDcpModel.bleFirmwareVersion
            capacity = this@toDcpModel.capacity?.toDcpModel()
            // Domains are copied into a new RealmList; an empty list gives an empty RealmList, not
            // null.
            domains = this@toDcpModel.domains?.let { RealmList<String>().apply { addAll(it) } }
            externalId = this@toDcpModel.externalId
            firmwareVersion = this@toDcpModel.firmwareVersion
            identifier = this@toDcpModel.identifier?.toDcpModel()
            iot = this@toDcpModel.iot?.toDcpModel()
            kitchenwares = this@toDcpModel.kitchenwares?.let { RealmList<String>().apply { addAll(it) } }
            name = this@toDcpModel.name
            // Resource medias are converted, wrapped in a RealmList and passed through the setter;
            // when the source list is null, the setter receives null.
            setResourceMedias(this@toDcpModel.resourceMedias?.map { it.toDcpModel() }
                    ?.let { RealmList<DcpResourceMedia>().apply { addAll(it) } })
            serialNumber = this@toDcpModel.serialNumber
        }

/**
 * Converts a resource media to a Dcp model.
 */
fun ResourceMedia.toDcpModel(): DcpResourceMedia =
        DcpResourceMedia().apply {
            captionText = this@toDcpModel.captionText
            captionTitle = this@toDcpModel.captionTitle
            identifier = this@toDcpModel.identifier
            // isCover is a non-null Boolean in the shared model, so the cover flag is always
            // written, false unless it was set.
            setIsCover(this@toDcpModel.isCover)
            // The nested user media goes through UserMedia.toDcpModel below; a null media stays
            // null.
            media = this@toDcpModel.media?.toDcpModel()
        }

/**
 * Converts a Household shared entity to a Dcp Model.
 */
fun Household.toDcpModel(): DcpHousehold = DcpHousehold().apply {
    identifier = this@toDcpModel.identifier.toDcpModel()
    // Products are not nullable here, so the DcpHousehold always gets a RealmList, which is empty
    // when the household has no products.
    products = this@toDcpModel.products.map { it.toDcpModel() }
            .let { RealmList<DcpProduct>().apply { addAll(it) } }
}

/**
 * Converts a user media entity to a Dcp model.
 */
fun UserMedia.toDcpModel(): DcpUserMedia =
        DcpUserMedia().apply {
            key = this@toDcpModel.key
            original = this@toDcpModel.original
            thumbnail = this@toDcpModel.thumbnail
            type = this@toDcpModel.type
        }

/**
 * Converts an Iot entity to the Dcp model.
 */
fun Iot.toDcpModel(): DcpIot =
        DcpIot().apply {
            functionalId = this@toDcpModel.functionalId
            source = this@toDcpModel.source
            thingType = this@toDcpModel.thingType
        }

/**
 * Converts a Capacity entity to the Dcp model.
 */
fun Capacity.toDcpModel(): DcpCapacity =
        DcpCapacity().apply {
            quantity = this@toDcpModel.quantity
            unit = this@toDcpModel.unit
        }
