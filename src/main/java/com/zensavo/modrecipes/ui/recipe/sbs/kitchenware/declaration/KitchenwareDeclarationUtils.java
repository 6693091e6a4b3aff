/*
 * Builds the adapter items for a recipe's kitchenware and marks each one the user already owns for
 * the recipe's selected appliance. It can then open the declaration screen, passing the keys of
 * items not yet owned plus the appliance id and group. The appliance values passed on come from
 * the first item of the list built here.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration;

import android.app.Activity;

import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.beans.ApplianceUtils;
import com.zensavo.modrecipes.api.beans.Kitchenware;
import com.zensavo.modrecipes.api.beans.KitchenwareHelpers;
import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.ui.recipe.detail.adapter.KitchenwareAdapterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class KitchenwareDeclarationUtils {

    private KitchenwareDeclarationUtils() {
        //Util class
    }

    public static List<KitchenwareAdapterItem> getKitchenwareList(RecipesRecipe recipesRecipe, Set<Appliance> selectedAppliances,
                                                                  Set<Kitchenware> preferredKitchenwares) {

        List<KitchenwareAdapterItem> kitchenwareAdapterItemList = new ArrayList<>();
        List<Kitchenware> selectedKitchenwares = new ArrayList<>();

        // The appliance chosen for the recipe's domain; when none matches, the method returns an
        // empty list.
        Appliance selectedAppliance = ApplianceUtils.getSelectedRecipeApplianceFromDomain(selectedAppliances, recipesRecipe.getDomain().getKey());

        if (selectedAppliance != null) {

            String applianceId = selectedAppliance.getId();
            String applianceGroupId = selectedAppliance.getGroupId();

            // Owned kitchenware is looked up only when the appliance has an id, and the lookup is
            // keyed by the appliance's group id. Otherwise every item is marked as not selected.
            if (applianceId != null) {
                selectedKitchenwares = KitchenwareHelpers.getSelectedKitchenwareFromApplianceId(preferredKitchenwares, applianceGroupId);
            }

            if (recipesRecipe.getKitchenwares() != null) {
                for (RecipesKitchenware recipesKitchenware : recipesRecipe.getKitchenwares()) {
                    // Every item gets the same appliance id from the selected appliance, but its
                    // group key comes from the recipe's first appliance group.
                    kitchenwareAdapterItemList.add(new KitchenwareAdapterItem(
                            recipesKitchenware,
                            applianceId,
                            recipesRecipe.getFirstApplianceGroupKey(),
                            isItemInList(recipesKitchenware, selectedKitchenwares)));
                }
            }
        }

        return kitchenwareAdapterItemList;
    }

    /**
     * Returns true for an empty list.
     */
    public static boolean areAllKitchenwareSelected(List<KitchenwareAdapterItem> kitchenwareItemList) {

        for (KitchenwareAdapterItem kitchenwareAdapterItem : kitchenwareItemList) {
            if (!kitchenwareAdapterItem.isSelected()) {
                return false;
            }
        }
        return true;
    }

    private static boolean isItemInList(RecipesKitchenware recipesKitchenware, List<Kitchenware> kitchenwares) {
        String recipesKey = recipesKitchenware.getKey();
        for (Kitchenware kitchenware : kitchenwares) {
            // Keys are compared without regard to case, so "Pan01" matches "pan01".
            if (kitchenware.getKey().equalsIgnoreCase(recipesKey)) {
                return true;
            }
        }
        return false;
    }

    public static void goToKitchenwareDeclarationActivity(Activity context, List<KitchenwareAdapterItem> kitchenwareItemList) {
        goToKitchenwareDeclarationActivity(context, kitchenwareItemList, null);
    }

    /**
     * With selectedItem null, every item that is not selected is passed on. Otherwise only the
     * item whose key matches selectedItem is passed, and only if it is not selected. For example,
     * with items A (owned) and B (not owned), null gives [B], and "a" gives no keys. In that case
     * the screen is still opened with only the appliance extras, and an empty list opens nothing.
     */
    public static void goToKitchenwareDeclarationActivity(Activity context, List<KitchenwareAdapterItem> kitchenwareItemList, String selectedItem) {
        if (!kitchenwareItemList.isEmpty()) {

            List<NavigationParameter> bundle = new ArrayList<>();

            //Keep only items not in the kitchen
            for (KitchenwareAdapterItem kitchenwareAdapterItem : kitchenwareItemList) {
                if (((selectedItem != null) && kitchenwareAdapterItem.getRecipesKitchenware().getKey().equalsIgnoreCase(selectedItem)
                        || (selectedItem == null)) && !kitchenwareAdapterItem.isSelected()) {
                    // Each key is added as a separate parameter under the same name.
                    bundle.add(new NavigationParameter("EXTRA_KITCHENWARE_KEYS", kitchenwareAdapterItem.getRecipesKitchenware().getKey()));
                }
            }

            // Read from the first item; lists built by getKitchenwareList carry the same appliance
            // id on every item.
            String applianceId = kitchenwareItemList.get(0).getApplianceId();
            bundle.add(new NavigationParameter("EXTRA_APPLIANCE_ID", applianceId));

            String applianceGroup = kitchenwareItemList.get(0).getApplianceGroup();
            bundle.add(new NavigationParameter("EXTRA_APPLIANCE_GROUP", applianceGroup));

            NavigationManager.getInstance().goTo(context, RecipeNavigationDictionary.KitchenwareDeclarationPath.TAG,
                    bundle.toArray(new NavigationParameter[bundle.size()]));
        }
    }

}
