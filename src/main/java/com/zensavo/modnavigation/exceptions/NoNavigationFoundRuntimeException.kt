package com.zensavo.modnavigation.exceptions

/**
 * Thrown when a tag names no registered NavigationPath.
 */
class NoNavigationFoundRuntimeException(message: String) : RuntimeException(message)
