/*
 * Declares a Koin module with no definitions, so loading it registers nothing.
 */
package com.zensavo.cookeat.di

import org.koin.dsl.module

val debugModule = module {
}
