/*
 * Returns the classifications whose type string equals the given type's technicalName, or an empty
 * list when classifications is null.
 */
package com.zensavo.modapplianceselection.api.extension

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.Appliance
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceClassification

fun Appliance.getClassificationsByType(type: ApplianceClassification.Type) = classifications?.filter { it.type == type.technicalName } ?: listOf()
