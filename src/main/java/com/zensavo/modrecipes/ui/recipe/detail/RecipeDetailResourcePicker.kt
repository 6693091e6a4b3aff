/*
 * Defines typed keys for recipe detail drawables and texts, and the two get operators that turn
 * them into resource ids. The keys are sealed objects, so an implementation's when over them can
 * be exhaustive without an else.
 */
package com.zensavo.modrecipes.ui.recipe.detail

interface RecipeDetailResourcePicker {
    sealed class PictureKeys {
        sealed class RecipeDetail : PictureKeys() {
            sealed class Play : RecipeDetail() {
                object Picture : Play()
                object Icon : Play()
            }

            sealed class Stop : RecipeDetail() {
                object Picture: Stop()
                object Icon: Stop()
            }
        }
    }

    sealed class StringKeys {
        sealed class RecipeDetail : StringKeys() {
            object Play : RecipeDetail()
            object Stop : RecipeDetail()
        }

        sealed class StepByStep : StringKeys() {
            object Play : StepByStep()
            object Stop : StepByStep()
        }
    }

    operator fun get(key: PictureKeys): Int
    operator fun get(key: StringKeys): Int
}
