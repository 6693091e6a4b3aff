/*
 * Registers the builder and the Gson as one instance each per scope.
 */
package com.zensavo.modpairingiotoverwifi.di

import org.koin.dsl.ScopeSet

val applianceConnectionScopeDeclaration: ScopeSet.() -> Unit = {

    scoped(definition = gsonBuilderDefinition)
    scoped(definition = gsonDefinition)
}
