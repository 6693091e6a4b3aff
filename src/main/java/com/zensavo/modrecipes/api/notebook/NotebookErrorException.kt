package com.zensavo.modrecipes.api.notebook

/**
 * Wrapper exception sent with a [NotebookErrorCustomEvent].
 */
class NotebookErrorException(throwable: Throwable) : Throwable(throwable)
