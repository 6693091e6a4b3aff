/*
 * Creates a pretty-printing Gson from the builder held in the same scope.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.google.gson.GsonBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * setPrettyPrinting alters that shared builder itself.
 */
val gsonDefinition = { scope: Scope, params: DefinitionParameters -> scope.get<GsonBuilder>().setPrettyPrinting().create() }
