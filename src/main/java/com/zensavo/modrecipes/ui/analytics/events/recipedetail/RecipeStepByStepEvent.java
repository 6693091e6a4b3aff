/*
 * Describes the loading of one step of a detailed recipe. The constructor fixes the element type
 * and the section label, which have getters but no setters. Callers set the step id, the element
 * id, the recipe label and the step order. Every value sits in the base event's parameter store,
 * and each getter reads its entry back as text.
 */
package com.zensavo.modrecipes.ui.analytics.events.recipedetail;

import com.zensavo.modeventcollector.events.GSEventImpl;

public class RecipeStepByStepEvent extends GSEventImpl {
    public static final String TYPE = "LOAD_RECIPE_STEP";
    private static final String ELEMENT_TYPE = "ELEMENT_TYPE";
    private static final String ELEMENT_ID = "ELEMENT_ID";
    /**
     * This key is mixed case, unlike the other keys, so anything that matches parameters by key
     * must use it exactly as written.
     */
    private static final String ELEMENT_LABEL = "Recipe_Label";
    private static final String SECTION_LABEL = "SECTION_LABEL_RECIPE";
    private static final String STEP_ORDER = "STEP_ORDER";
    /**
     * The step's own id is stored under this key through getId and setId, kept apart from the
     * element id.
     */
    private static final String RECIPE_STEP_BY_STEP_ID = "RECIPE_STEP_ID";
    private static final String ELEMENT_TYPE_VALUE = "Recipe_Detailed";
    private static final String SECTION_LABEL_VALUE = "RECIPE";

    public RecipeStepByStepEvent() {
        super(TYPE, "DATATRACKING_SEBANALYTICS");
        // These two entries are written only here and are never changed by this class.
        getParameters().put(ELEMENT_TYPE, ELEMENT_TYPE_VALUE);
        getParameters().put(SECTION_LABEL, SECTION_LABEL_VALUE);
    }

    public String getId() {
        // An unset id reads as the text "null", not as a null reference.
        return String.valueOf(getParameters().get(RECIPE_STEP_BY_STEP_ID));
    }

    public void setId(String id) {
        getParameters().put(RECIPE_STEP_BY_STEP_ID, id);
    }

    public String getElementId() {
        return String.valueOf(getParameters().get(ELEMENT_ID));
    }

    public void setElementId(String elementId) {
        getParameters().put(ELEMENT_ID, elementId);
    }

    public String getElementType() {
        return String.valueOf(getParameters().get(ELEMENT_TYPE));
    }

    public String getElementLabel() {
        return String.valueOf(getParameters().get(ELEMENT_LABEL));
    }

    public void setElementLabel(String recipeLabel) {
        getParameters().put(ELEMENT_LABEL, recipeLabel);
    }

    public String getSectionLabel() {
        return String.valueOf(getParameters().get(SECTION_LABEL));
    }

    public String getStepOrder() {
        return String.valueOf(getParameters().get(STEP_ORDER));
    }

    public void setStepOrder(String stepOrder) {
        getParameters().put(STEP_ORDER, stepOrder);
    }
}
