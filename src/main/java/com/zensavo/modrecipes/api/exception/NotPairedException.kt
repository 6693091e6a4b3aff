package com.zensavo.modrecipes.api.exception

/**
 *  Exception when device is not paired.
 */
class NotPairedException : Exception()
