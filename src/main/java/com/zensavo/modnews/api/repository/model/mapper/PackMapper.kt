/*
 * Copies a DcpNewsPack field by field into PackData, passing resource_uri on as resourceUri.
 */
package com.zensavo.modnews.api.repository.model.mapper

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack
import com.zensavo.modnews.api.repository.model.sharedmodel.PackData

fun DcpNewsPack.toSharedModel(): PackData = PackData(id, name, recipes, binaries, state, resource_uri)
