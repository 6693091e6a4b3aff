package com.zensavo.modrecipes.ui.marketingfood

import com.zensavo.modrecipes.ui.core.BasePresenter
import com.zensavo.modrecipes.ui.core.BaseView
import com.zensavo.modrecipes.ui.marketingfood.adapter.MarketingFoodSelectionItem
import com.zensavo.modrecipes.ui.marketingfood.model.MarketingFoodItemAndHeaderPosition

/**
 * Contrat de sélection d'ingrédient à partir d'un frigo virtuel. Permet d'obtenir les élements à
 * sélectionner et d'en retourner une liste filtrée, en fonction des saisies de l'utilisateur.
 */
interface MarketingFoodSelectionContract {

    /**
     * Every method here touches the view, so calls are expected only while the view is active.
     */
    interface View : BaseView<Presenter> {

        /**
         * Affichage d'une liste d'ingrédients
         *
         * @param items                     La liste d'ingrédients à afficher
         * @param itemsHeadersIndexPositions map de position d'index (avec en index de la map le nom de l'header et avec en valeur la position dans la liste des items d'un header)
         */
        fun displayIngredients(
                items: List<MarketingFoodSelectionItem>,
                itemsHeadersIndexPositions: Map<String, MarketingFoodItemAndHeaderPosition>
        )

        /**
         * Affichage d'un message si aucun élèment n'a été récupéré
         */
        fun displayNoResult()

        /**
         * Affichage d'une erreur si un problème est survenu lors de la récupération d'éléments
         */
        fun displayFetchIssue()

        /**
         * Mise à jour d'un ingrédient dans l'affichage
         *
         * @param item L'ingrédient à mettre à jour
         */
        fun updateSelectedIngredient(item: MarketingFoodSelectionItem)

        /**
         * MAJ de l'affichage du texte informant sur le nombre d'ingrédients sélectionnés
         *
         * @param number Le nombre d'ingrédients sélectionnés
         */
        fun updateSelectedIngredientsCount(number: Int)

        /**
         * MAJ de l'activation / abilitation du bouton de validation
         *
         * @param enabled True si activé. False sinon.
         */
        fun updateSelectedIngredientCountState(enabled: Boolean)

        /**
         * Affichage d'un spinner de chargement
         */
        fun showLoadingDialog()

        /**
         * Suppression du spinner de chargement
         */
        fun dismissLoadingDialog()

        /**
         * Called when a selection would go beyond the allowed number of ingredients.
         */
        fun showLimitationError()

        /**
         * Quitte la page en retournant ou non une liste d'ingrédients à sélectionner
         *
         * @param selectedMarketingFoods Liste des ingrédients sélectionnés par l'utilisateur
         */
        fun finishActivity(selectedMarketingFoods: List<String> = emptyList())
    }

    /**
     * start() is called again on each resume and on retry, so it may run several times for one
     * view.
     */
    interface Presenter : BasePresenter {

        /**
         * Filtre la liste des ingrédients en fonction d'une saisie
         *
         * @param text Le texte utilisé pour le filtrage
         */
        fun filter(text: String)

        /**
         * Déclenche le click d'un item de la liste
         *
         * @param item L'ingredient sélectionné
         */
        fun onItemClick(item: MarketingFoodSelectionItem)

        /**
         * Valide la sélection des ingrédients et retourne la liste à l'activité
         */
        fun onValidateClick()

    }

}
