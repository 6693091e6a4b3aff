/*
 * Registers a Koin singleton, so every injected UserNavigator is a UserNavigatorImpl wrapping the
 * shared NavigationManager.
 */
package com.zensavo.moduser.ui.di

import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.moduser.ui.navigation.UserNavigator
import com.zensavo.moduser.ui.navigation.UserNavigatorImpl
import org.koin.dsl.module

val userUiModule = module {
    single<UserNavigator> { UserNavigatorImpl(get<NavigationManager>()) }
}
