/*
 * An extension that adds the scale declaration binding to whichever Koin module calls it.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.kitchenscale.declaration.repository.ScaleDeclarationDataSource
import org.koin.core.module.Module

/**
 * The kitchen scale's definitions: where its declaration is kept.
 */
fun Module.kitchenScaleModuleDeclaration() {
    // Registered as a single, so the definition runs once and its result is shared; the parameters
    // are forwarded unchanged.
    single<ScaleDeclarationDataSource> { ScaleDeclarationRepositoryDefinition.invoke(this, it) }
}
