/*
 * Describes a recipe baking analytics event whose step order, element id and baking state are kept
 * as entries in the base event's parameter store, each getter reading its entry back as text.
 */
package com.zensavo.modrecipes.ui.analytics.events;

import com.zensavo.modeventcollector.events.GSEventImpl;

public class RecipeBakingEvent extends GSEventImpl {
    public static final String TYPE = "BAKING";
    private static final String STEP_ORDER = "STEP_ORDER";
    private static final String ELEMENT_ID = "ELEMENT_ID";
    private static final String BAKING_STATE = "BAKING_STATE";
    private static final String ELEMENT_TYPE = "BAKING_TYPE";
    private static final String ELEMENT_TYPE_VALUE = "RECIPE";

    public RecipeBakingEvent() {
        super(TYPE, "DATATRACKING_SEBANALYTICS");
        // Every new event starts tagged with the recipe element type, and only handleManualMode
        // takes that tag away.
        getParameters().put(ELEMENT_TYPE, ELEMENT_TYPE_VALUE);
    }

    public String getElementType() {
        // A null entry comes back as the text "null" rather than a null reference, and so do the
        // other getters here.
        return String.valueOf(getParameters().get(ELEMENT_TYPE));
    }

    public String getElementId() {
        return String.valueOf(getParameters().get(ELEMENT_ID));
    }

    public void setElementId(String id) {
        getParameters().put(ELEMENT_ID, id);
    }

    public String getStepOrder() {
        return String.valueOf(getParameters().get(STEP_ORDER));
    }

    public void setStepOrder(String order) {
        getParameters().put(STEP_ORDER, order);
    }

    public String getBakingState() {
        return String.valueOf(getParameters().get(BAKING_STATE));
    }

    public void setBakingState(String state) {
        getParameters().put(BAKING_STATE, state);
    }

    public void handleManualMode(String state) {
        // The tag is removed before the state is stored, so getElementType afterwards reads
        // "null".
        getParameters().remove(ELEMENT_TYPE);
        setBakingState(state);
    }
}
