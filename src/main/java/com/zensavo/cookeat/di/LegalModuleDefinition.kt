/*
 * Koin module holding the legal API and the legal content type use case.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.settings.legal.GetLegalContentTypeRxUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val legalModule: Module = module {
    single { LegalApiDefinition.invoke(this, it) }
    // Registered under the use case interface, and built anew on each request.
    factory<GetLegalContentTypeRxUseCase> {
        GetLegalContentTypeRxUseCaseDefinition.invoke(this, it)
    }
}
