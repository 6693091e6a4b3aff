/*
 * Registers a single shared FeatureFlagService instance in a Koin module.
 */
package com.zensavo.modcore.service.feature.di

import com.zensavo.modcore.service.feature.FeatureFlagService
import org.koin.dsl.module

val featureFlagServiceModule = module {
    single { FeatureFlagService() }
}
