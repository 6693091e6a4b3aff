/*
 * Three click callbacks; the card and appliance-state ones carry the add-on id of the page.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

/**
 * Clicks on a dashboard page, handed to the dialog that hosts it.
 */
public interface DashboardContainersClickInterface {

    void onClickOnCardView(long addonId);

    void onClickOnRootView();

    void onClickOnStateApplianceView(long addonId);
}
