/*
 * Holds a recipe's yield: a numeric quantity, a preformatted display string and a unit, read and
 * written through Realm accessors and mapped from JSON by Gson. getUnitToDisplay combines quantity
 * and unit to choose between the singular and plural unit name.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_zensavo_modrecipes_api_beans_get_RecipesYieldRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RecipesYield extends RealmObject
        implements com_zensavo_modrecipes_api_beans_get_RecipesYieldRealmProxyInterface {

    public static final String QUANTITY_DISPLAY = "quantityDisplay";
    public static final String QUANTITY = "quantity";
    public static final String UNIT = "unit";

    @SerializedName(QUANTITY_DISPLAY)
    private String quantityDisplay;
    @SerializedName(QUANTITY)
    private float quantity;
    @SerializedName(UNIT)
    private RecipesUnit unit;

    /**
     * Context injection only runs when the instance is a RealmObjectProxy subclass; a plain new
     * RecipesYield() keeps ordinary fields.
     */
    public RecipesYield() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RecipesUnit getUnit() {
        return realmGet$unit();
    }

    public RecipesYield setUnit(RecipesUnit unit) {
        realmSet$unit(unit);
        return this;
    }

    public float getQuantity() {
        return realmGet$quantity();
    }

    public RecipesYield setQuantity(float quantity) {
        realmSet$quantity(quantity);
        return this;
    }

    /**
     * quantityDisplay is stored separately from quantity and is never derived from it in this
     * class.
     */
    public String getQuantityDisplay() {
        return realmGet$quantityDisplay();
    }

    public RecipesYield setQuantityDisplay(String quantityDisplay) {
        realmSet$quantityDisplay(quantityDisplay);
        return this;
    }

    /**
     * Gives an empty string when no unit is set. Otherwise it gives the singular name for
     * quantities up to and including 1.0, so 0, 0.5 and 1 all give getName(). Quantities above 1.0
     * give the plural name, so 2.5 gives getPluralName().
     */
    public String getUnitToDisplay() {
        return realmGet$unit() != null ? realmGet$quantity() <= 1.0F ?
                realmGet$unit().getName() : realmGet$unit().getPluralName() : "";
    }

    @Override
    public float realmGet$quantity() {
        return quantity;
    }

    @Override
    public String realmGet$quantityDisplay() {
        return quantityDisplay;
    }

    @Override
    public RecipesUnit realmGet$unit() {
        return unit;
    }

    @Override
    public void realmSet$quantity(float quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$quantityDisplay(String quantityDisplay) {
        this.quantityDisplay = quantityDisplay;
    }

    @Override
    public void realmSet$unit(RecipesUnit unit) {
        this.unit = unit;
    }
}
