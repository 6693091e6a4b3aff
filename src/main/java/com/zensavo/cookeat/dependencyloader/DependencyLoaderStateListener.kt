/*
 * Declares one callback that receives the loader's state each time it is set.
 */
package com.zensavo.cookeat.dependencyloader

/**
 * Told each time a dependency loader's state is set.
 */
interface DependencyLoaderStateListener {

    fun onDependenciesLoaded(loaderState: AbsLoaderService.LoadState)
}
