/*
 * Supplies a fresh GsonBuilder with default settings; the scope and parameters go unused.
 */
package com.zensavo.modpairingiotoverwifi.di

import com.google.gson.GsonBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val gsonBuilderDefinition = { scope: Scope, params: DefinitionParameters -> GsonBuilder() }
