/*
 * A predicate that keeps only kitchenware whose key is non-null and whose type check passes for
 * IN_PACK. The null check runs first and short-circuits.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.EnumKitchenwareType
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware

internal object InPackKitchenwareFilter : (Kitchenware) -> Boolean {

    override fun invoke(kitchenware: Kitchenware): Boolean =
            kitchenware.key != null && kitchenware.isType(EnumKitchenwareType.IN_PACK)
}
