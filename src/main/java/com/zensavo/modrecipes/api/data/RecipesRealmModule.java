/*
 * Declares a Realm schema module for this library. Only the annotation on the empty class matters:
 * Realm reads it to decide which model classes a Realm opened with this module can store. The
 * class list holds the get beans, then a separate run of nutrition and portion beans, plus one
 * sort-parameter bean from the search body package. Because library = true, Realm does not add
 * these classes to the default module, so an app using them must name this module in its Realm
 * configuration.
 */
package com.zensavo.modrecipes.api.data;

import com.zensavo.modrecipes.api.beans.get.RecipesApplianceGroup;
import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesBrand;
import com.zensavo.modrecipes.api.beans.get.RecipesClassification;
import com.zensavo.modrecipes.api.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.api.beans.get.RecipesCourses;
import com.zensavo.modrecipes.api.beans.get.RecipesCreator;
import com.zensavo.modrecipes.api.beans.get.RecipesDefaultApplianceGroup;
import com.zensavo.modrecipes.api.beans.get.RecipesDetectedNutrition;
import com.zensavo.modrecipes.api.beans.get.RecipesDomain;
import com.zensavo.modrecipes.api.beans.get.RecipesDuration;
import com.zensavo.modrecipes.api.beans.get.RecipesExcludedFood;
import com.zensavo.modrecipes.api.beans.get.RecipesFid;
import com.zensavo.modrecipes.api.beans.get.RecipesFood;
import com.zensavo.modrecipes.api.beans.get.RecipesFrequency;
import com.zensavo.modrecipes.api.beans.get.RecipesGroupingId;
import com.zensavo.modrecipes.api.beans.get.RecipesHierarchicalPnnsGroup;
import com.zensavo.modrecipes.api.beans.get.RecipesHierarchicalPnnsGroupMedia;
import com.zensavo.modrecipes.api.beans.get.RecipesHierarchicalPnnsPortion;
import com.zensavo.modrecipes.api.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.api.beans.get.RecipesMarketingProgram;
import com.zensavo.modrecipes.api.beans.get.RecipesMedia;
import com.zensavo.modrecipes.api.beans.get.RecipesNutrient;
import com.zensavo.modrecipes.api.beans.get.RecipesNutrition;
import com.zensavo.modrecipes.api.beans.get.RecipesOccasion;
import com.zensavo.modrecipes.api.beans.get.RecipesOperation;
import com.zensavo.modrecipes.api.beans.get.RecipesPack;
import com.zensavo.modrecipes.api.beans.get.RecipesParameter;
import com.zensavo.modrecipes.api.beans.get.RecipesPartner;
import com.zensavo.modrecipes.api.beans.get.RecipesPrivacyLevel;
import com.zensavo.modrecipes.api.beans.get.RecipesProgram;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipeType;
import com.zensavo.modrecipes.api.beans.get.RecipesRecommendedPortion;
import com.zensavo.modrecipes.api.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.api.beans.get.RecipesSemanticState;
import com.zensavo.modrecipes.api.beans.get.RecipesSequence;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.beans.get.RecipesTechnique;
import com.zensavo.modrecipes.api.beans.get.RecipesType;
import com.zensavo.modrecipes.api.beans.get.RecipesUnit;
import com.zensavo.modrecipes.api.beans.get.RecipesUtensil;
import com.zensavo.modrecipes.api.beans.get.RecipesVariant;
import com.zensavo.modrecipes.api.beans.get.RecipesYield;
import com.zensavo.modrecipes.api.beans.search.body.RecipesSortParams;

import io.realm.annotations.RealmModule;

/**
 * Each class listed here becomes part of the schema, and a model class left out cannot be stored
 * or queried through a Realm built with this module, so any new model bean must be added to this
 * list. The order of the entries has no effect. Adding, removing or changing a class here changes
 * the schema, so a Realm file written with the old set of classes needs a migration or a reset
 * before it can be opened with the new set.
 */
@RealmModule(library = true, classes = {
        RecipesApplianceGroup.class,
        RecipesBinary.class,
        RecipesCommunity.class,
        RecipesCourses.class,
        RecipesDefaultApplianceGroup.class,
        RecipesDomain.class,
        RecipesDuration.class,
        RecipesExcludedFood.class,
        RecipesFid.class,
        RecipesGroupingId.class,
        RecipesIngredient.class,
        RecipesKitchenware.class,
        RecipesMarketingProgram.class,
        RecipesMedia.class,
        RecipesOccasion.class,
        RecipesOperation.class,
        RecipesPack.class,
        RecipesParameter.class,
        RecipesPartner.class,
        RecipesPrivacyLevel.class,
        RecipesProgram.class,
        RecipesRecipe.class,
        RecipesRecipeType.class,
        RecipesBrand.class,
        RecipesResourceMedia.class,
        RecipesSequence.class,
        RecipesStep.class,
        RecipesStepType.class,
        RecipesTechnique.class,
        RecipesType.class,
        RecipesUnit.class,
        RecipesUtensil.class,
        RecipesVariant.class,
        RecipesYield.class,
        RecipesCreator.class,
        RecipesClassification.class,
        RecipesFood.class,
        RecipesSortParams.class,

        RecipesNutrition.class,
        RecipesNutrient.class,
        RecipesSemanticState.class,
        RecipesDetectedNutrition.class,
        RecipesFrequency.class,
        RecipesHierarchicalPnnsGroup.class,
        RecipesHierarchicalPnnsPortion.class,
        RecipesRecommendedPortion.class,
        RecipesHierarchicalPnnsGroupMedia.class
})
public class RecipesRealmModule {
}
