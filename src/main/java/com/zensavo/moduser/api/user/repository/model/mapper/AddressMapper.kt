/*
 * Copies the four address fields (first line, second line, city and zip code) between the shared
 * UserAddress and DcpAddress; each direction builds a fresh object and copies nothing else.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpAddress
import com.zensavo.moduser.api.user.repository.model.sharedmodel.UserAddress

fun UserAddress.toDcpModel(): DcpAddress {
    val address = DcpAddress()

    address.firstLine = firstLine
    address.secondLine = secondLine
    address.city = city
    address.zipCode = zipCode

    return address
}

fun DcpAddress.toSharedModel(): UserAddress {
    val address = UserAddress()

    address.firstLine = firstLine
    address.secondLine = secondLine
    address.city = city
    address.zipCode = zipCode

    return address
}
