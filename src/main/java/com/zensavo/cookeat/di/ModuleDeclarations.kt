/*
 * Extensions that register the navigation and feedback managers, each as a single, into the Koin
 * module that calls them.
 */
package com.zensavo.cookeat.di

import com.zensavo.modappfeedback.service.FeedbackManager
import com.zensavo.modnavigation.service.NavigationManager
import org.koin.core.module.Module

/**
 * The navigation manager, initialized at the start with the app's scheme and host.
 */
fun Module.navigationModuleDeclaration() {
    // Construction is delegated to NavigationManagerDefinition, which receives the scope and the
    // parameters.
    single<NavigationManager> { NavigationManagerDefinition.invoke(this, it) }
}

/**
 * The app feedback manager, initialized with the module inits.
 */
fun Module.feedbackModuleDeclaration() {
    // Wraps the library's own getInstance(), so Koin caches and hands out whatever that call
    // returns.
    single { FeedbackManager.getInstance() }
}
