package com.zensavo.cookeat.recipes.listener

/**
 * Listener for disliked food from the recipes module
 */
interface DislikedFoodNavigationListener {
    /**
     * Navigation to disliked food declaration activity
     */
    fun goToDislikedFoodDeclarationActivity()

    /**
     * Navigation to sign-in from the disliked food flow.
     */
    fun goToSignInActivity()
}
