/*
 * Mutable pair of a boxed quantity and a unit, both null until set; the boxed Float lets an unset
 * quantity be told apart from zero.
 */
package com.zensavo.modrecipes.api.beans;

/**
 * The capacity chosen for an appliance: a quantity and its unit.
 */
public class RecipesApplianceCapacity {

    private Float quantity;
    private String unit;

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
