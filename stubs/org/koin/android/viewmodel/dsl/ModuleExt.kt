// Stand-in for koin-android-viewmodel 2.0.1's DSL (served only against the pre-AndroidX support
// library): the same calls, handed on to koin-androidx-viewmodel 2.0.1.
package org.koin.android.viewmodel.dsl

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.dsl.setIsViewModel as setIsAndroidxViewModel
import org.koin.androidx.viewmodel.dsl.viewModel as androidxViewModel

inline fun <reified T : ViewModel> Module.viewModel(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
): BeanDefinition<T> = androidxViewModel(qualifier, override, definition)

fun BeanDefinition<*>.setIsViewModel() = setIsAndroidxViewModel()
