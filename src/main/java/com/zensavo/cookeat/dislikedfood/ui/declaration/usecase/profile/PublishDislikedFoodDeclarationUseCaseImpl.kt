/*
 * Publishes the user's disliked-food choice on the bus as a RecipesPacket, wrapped in a
 * Completable so the caller decides when it fires.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile

import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modrecipes.integration.packet.RecipesPacket

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class PublishDislikedFoodDeclarationUseCaseImpl(
    private val autoBus: IAutoBus<BusPacket>
) : PublishDislikedFoodDeclarationUseCase {

    override fun invoke(isUserHasDislikedFoodSelected: Boolean): Completable {

        // fromAction holds off the publish until subscription, and subscribeOn moves that work to
        // the io scheduler.
        return Completable.fromAction {
            autoBus.publish(
                RecipesPacket(
                    isUserHasDislikedFoodSelected,
                    PublishDislikedFoodDeclarationUseCaseImpl::class.java.simpleName
                )
            )
        }.subscribeOn(Schedulers.io())
    }
}
