package com.zensavo.cookeat.exception

/**
 * Loading the dependencies that need the configuration of the app's locale failed.
 */
class InitLocalizedDependenciesException(cause: Throwable) : Exception(cause)
