/*
 * Holds the values decoded from one state frame as public fields, to be copied onto the appliance
 * by CookeoBleAppliance.setCookeoState. Every field is a boxed type, so null can mark what the
 * frame left out.
 */
package com.zensavo.cookeat.addons.cookeo.ble.parsers;

/**
 * What one Cookeo state frame carries; a null field was not in the frame and leaves the
 * appliance's value as it is (see CookeoBleAppliance.setCookeoState).
 */
public class CookeoState {
    /**
     * Boxed rather than primitive because a primitive would default to false or 0 and overwrite
     * the appliance's value.
     */
    public Boolean isTransferring;
    public Integer progress;
    public Boolean isRecipeStarted;
    public Boolean isManualMode;
    public Integer cookingTotalTime;
    public Integer cookingElapsedTime;
    public Integer currentApplianceStepIndex;
    public Integer currentApplicationStepIndex;
    public String errorCode;
    public Integer state;
    public String cookeoCurrentRecipeId;
    public Integer cookeoCurrentRecipeStepIndex;
    public String cookeoCurrentRecipeYield;
    public Integer cookeoCurrentRecipeVersion;
    public String cookeoCurrentRecipePackId;
    public Integer cookeoCurrentRecipePackVersion;
    public Boolean onRecipeNotFound;
    public Boolean onBinaryNullOrEmpty;
    public String lang;
    public String market;
    public Integer unit;
    public String debugResult;
}
