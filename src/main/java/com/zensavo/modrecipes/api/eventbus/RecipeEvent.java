/*
 * Immutable event carrying one recipe state: active, inactive or cooking.
 */
package com.zensavo.modrecipes.api.eventbus;

public class RecipeEvent {
    public enum RecipeState { ACTIVE, INACTIVE, COOKING }

    public final RecipeState state;

    public RecipeEvent(RecipeState state) {
        this.state = state;
    }
}
