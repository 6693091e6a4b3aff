/*
 * Exposes the user's kitchenware, selected appliances and disliked-food flag as BehaviorSubjects.
 * New subscribers get the latest value and later changes, and holders can push new values.
 */
package com.zensavo.modrecipes.api

import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.beans.Kitchenware
import io.reactivex.subjects.BehaviorSubject

interface RecipesGateway {

    val kitchenware: BehaviorSubject<Set<Kitchenware>>

    val selectedAppliances: BehaviorSubject<Set<Appliance>>

    val isUserHasDislikedFoodSelected: BehaviorSubject<Boolean>

}
