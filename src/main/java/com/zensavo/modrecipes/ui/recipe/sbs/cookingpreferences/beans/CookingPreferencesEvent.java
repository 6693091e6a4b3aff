/*
 * Builds an analytics event that records a cooking program's id and label and the user's cooking
 * preferences for that program. The constructor passes the event type to the parent and stores the
 * id and label in the inherited parameter map. It then calls setPreferences, which turns each
 * preference into a zone/percentage pair and stores the whole list as a single JSON string. The
 * three getters read those map entries back through String.valueOf, so a null entry comes back as
 * the text "null".
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.modeventcollector.events.GSEventImpl;
import com.zensavo.modrecipes.ui.widget.cookingwheel.CookingWheelUtils;

import java.util.ArrayList;
import java.util.List;

public class CookingPreferencesEvent extends GSEventImpl {

    public static final String TYPE = "COOKING_PREFERENCES";

    private static final String COOKING_PREFERENCES_PROGRAM_ID = "program_id";
    private static final String COOKING_PREFERENCES_PROGRAM_LABEL = "program_label";
    private static final String COOKING_PREFERENCES_PREFERENCES = "preferences";

    public CookingPreferencesEvent(String programId, String programLabel, int globalPercent, List<UserCookingPreference> preferences) {
        super(TYPE, "DATATRACKING_SEBANALYTICS");

        getParameters().put(COOKING_PREFERENCES_PROGRAM_ID, programId);
        getParameters().put(COOKING_PREFERENCES_PROGRAM_LABEL, programLabel);
        setPreferences(globalPercent, preferences);
    }

    /**
     * Builds the list in the same order as the input, so the JSON array keeps the caller's
     * ordering; an empty input list is stored as "[]".
     */
    private void setPreferences(int globalPercent, List<UserCookingPreference> preferences) {
        List<Preference> mPreferences = new ArrayList<>();

        for (UserCookingPreference preference : preferences) {
            // Each preference's wheel position is rescaled against the same globalPercent by the
            // shared wheel helper, and the result is what gets reported.
            int percent = CookingWheelUtils.getSectionPercentFromGlobalPercent(globalPercent, preference.getPercentInPreferencesWheel());
            mPreferences.add(new Preference(preference.getType().getType(), percent));
        }

        // A plain GsonBuilder().create() serializes every field, with @SerializedName supplying
        // the keys, giving JSON shaped like [{"zone":"...","percentage":40}].
        Gson gson = new GsonBuilder().create();
        getParameters().put(COOKING_PREFERENCES_PREFERENCES, gson.toJson(mPreferences));
    }

    public String getProgramId() {
        return String.valueOf(getParameters().get(COOKING_PREFERENCES_PROGRAM_ID));
    }

    public String getProgramLabel() {
        return String.valueOf(getParameters().get(COOKING_PREFERENCES_PROGRAM_LABEL));
    }

    public String getPreferences() {
        return String.valueOf(getParameters().get(COOKING_PREFERENCES_PREFERENCES));
    }

    /**
     * Private value holder that exists only to give the JSON its zone/percentage shape.
     */
    private static class Preference {
        @Expose
        @SerializedName("zone")
        private String zone;

        @Expose
        @SerializedName("percentage")
        private int percentage;

        public Preference(String zone, int percentage) {
            this.zone = zone;
            this.percentage = percentage;
        }
    }
}
