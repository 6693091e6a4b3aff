/*
 * Contract for building a UgcFeature each time it is invoked.
 */
package com.zensavo.cookeat.ugc

import com.zensavo.modrecipes.api.feature.UgcFeature

interface GetUgcFeatureUseCase {
    operator fun invoke(): UgcFeature
}
