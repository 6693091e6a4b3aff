// Stand-in for koin-android-scope 2.0.1 (served only against the pre-AndroidX support library): the
// same call, handed on to koin-androidx-scope 2.0.1.
package org.koin.android.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope
import org.koin.androidx.scope.bindScope as androidxBindScope

fun LifecycleOwner.bindScope(scope: Scope, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) =
    androidxBindScope(scope, event)
