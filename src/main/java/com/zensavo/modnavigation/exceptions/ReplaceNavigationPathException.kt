package com.zensavo.modnavigation.exceptions

/**
 * Thrown when a replacing NavigationPath does not carry the tag it replaces.
 */
class ReplaceNavigationPathException(message: String) : RuntimeException(message)
