/*
 * Maps the sealed picture and string keys to Android drawable and string resource ids for the
 * recipe detail screen. The domain and connection type are both fixed at construction, so an
 * instance gives the same id for a key on every call. Pictures holds the drawable ids and Strings
 * holds the text ids. The two get overloads read them through exhaustive when blocks.
 */
package com.zensavo.modrecipes.ui.recipe.detail

import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.ui.R

class DefaultRecipeDetailResourcePicker(private val domain: String?,
                                        private val connectionType: ConnectionType) : RecipeDetailResourcePicker {

    /**
     * Drawable ids, in full-size and icon pairs for each play or stop state. The Cookeo and
     * companion variants are reached only for IOT connections.
     */
    private object Pictures {
        // Recipe detail
        val pictureRecipeDetailPlay = R.drawable.ic_play
        val pictureRecipeDetailStop = R.drawable.ic_stop
        val pictureRecipeDetailPlayCookeo = R.drawable.ic_play_cookeo
        val pictureRecipeDetailStopCookeo = R.drawable.ic_play_cookeo
        val pictureRecipeDetailPlayCompanion = R.drawable.ic_play_companion
        val pictureRecipeDetailStopCompanion = R.drawable.ic_play_companion

        // Recipe detail (Icon)
        val iconRecipeDetailPlay = R.drawable.ic_play
        val iconRecipeDetailStop = R.drawable.ic_stop
        val iconRecipeDetailStopCookeo = R.drawable.ic_play_cookeo_small
        val iconRecipeDetailPlayCookeo = R.drawable.ic_play_cookeo_small
        val iconRecipeDetailPlayCompanion = R.drawable.ic_play_companion_small
        val iconRecipeDetailStopCompanion = R.drawable.ic_play_companion_small
    }

    /**
     * String resource ids. Only the play strings have an IOT variant; the stop strings serve every
     * connection type.
     */
    private object Strings {
        // Recipe detail
        val pictureRecipeDetailPlay = R.string.recipes_detail_start_recipe_button_accessibility
        val pictureRecipeDetailStop = R.string.recipes_detail_stop_recipe_button_accessibility
        val pictureRecipeDetailPlayIoT = R.string.recipes_detail_start_iot_recipe_button_accessibility

        val stepByStepPlay = R.string.recipes_detail_sbs_step_start_recipe
        val stepByStepStop = R.string.recipes_detail_sbs_step_finish_recipe
        val stepByStepIoT = R.string.recipes_detail_sbs_step_send_iot_recipe

    }

    /**
     * Picks a drawable in two steps: first the connection type, then the domain, but only for IOT.
     * Any other connection type ignores the domain. A null or unmatched domain falls back to the
     * plain drawable. Example: IOT with domain PRO_COM and key Play.Icon gives
     * ic_play_companion_small, while any other connection type with the same key gives ic_play.
     */
    override fun get(key: RecipeDetailResourcePicker.PictureKeys): Int {
        return when (key) {
            RecipeDetailResourcePicker.PictureKeys.RecipeDetail.Play.Picture -> when (connectionType) {
                // Domain matching is an exact, case-sensitive string comparison, and a null domain
                // takes the else branch.
                ConnectionType.IOT -> when (domain) {
                    "PRO_COO" -> Pictures.pictureRecipeDetailPlayCookeo
                    "PRO_COM" -> Pictures.pictureRecipeDetailPlayCompanion
                    else -> Pictures.pictureRecipeDetailPlay
                }
                else -> Pictures.pictureRecipeDetailPlay
            }
            RecipeDetailResourcePicker.PictureKeys.RecipeDetail.Play.Icon -> when (connectionType) {
                ConnectionType.IOT -> when (domain) {
                    "PRO_COO" -> Pictures.iconRecipeDetailPlayCookeo
                    "PRO_COM" -> Pictures.iconRecipeDetailPlayCompanion
                    else -> Pictures.iconRecipeDetailPlay
                }
                else -> Pictures.iconRecipeDetailPlay
            }
            RecipeDetailResourcePicker.PictureKeys.RecipeDetail.Stop.Picture -> when (connectionType) {
                ConnectionType.IOT -> when (domain) {
                    "PRO_COO" -> Pictures.pictureRecipeDetailStopCookeo
                    "PRO_COM" -> Pictures.pictureRecipeDetailStopCompanion
                    else -> Pictures.pictureRecipeDetailStop
                }
                else -> Pictures.pictureRecipeDetailStop
            }
            RecipeDetailResourcePicker.PictureKeys.RecipeDetail.Stop.Icon -> when (connectionType) {
                ConnectionType.IOT -> when (domain) {
                    "PRO_COO" -> Pictures.iconRecipeDetailStopCookeo
                    "PRO_COM" -> Pictures.iconRecipeDetailStopCompanion
                    else -> Pictures.iconRecipeDetailStop
                }
                else -> Pictures.iconRecipeDetailStop
            }
        }
    }

    /**
     * Picks a text id from the connection type alone, without using the domain. This when covers
     * every sealed key and has no else, so adding a key forces a new branch here.
     */
    override fun get(key: RecipeDetailResourcePicker.StringKeys): Int {
        return when (key) {
            RecipeDetailResourcePicker.StringKeys.RecipeDetail.Play -> when (connectionType) {
                ConnectionType.IOT -> Strings.pictureRecipeDetailPlayIoT
                else -> Strings.pictureRecipeDetailPlay
            }
            RecipeDetailResourcePicker.StringKeys.RecipeDetail.Stop -> Strings.pictureRecipeDetailStop
            RecipeDetailResourcePicker.StringKeys.StepByStep.Play -> when (connectionType) {
                ConnectionType.IOT -> Strings.stepByStepIoT
                else -> Strings.stepByStepPlay
            }
            RecipeDetailResourcePicker.StringKeys.StepByStep.Stop -> Strings.stepByStepStop
        }
    }
}
