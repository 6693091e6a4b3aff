/*
 * Single entry point run when the app language changes.
 */
package com.zensavo.cookeat.usecase

interface RefreshDataOnLanguageChangeUseCase {
  operator fun invoke()
}
