/*
 * Holds the three strings that together identify a recipe variant: its functional id, the system
 * it comes from and its version.
 */
package com.zensavo.modrecipes.api.beans.search;

import com.google.gson.annotations.SerializedName;

/**
 * The identifier of a recipe variant in a search answer.
 */
public class RecipesIdentifier {

    @SerializedName("functionalId")
    private String functionalId;
    @SerializedName("sourceSystem")
    private String sourceSystem;
    @SerializedName("version")
    private String version;

    public String getFunctionalId() {
        return functionalId;
    }

    /**
     * StubRecipesUtils sets this to STUB_1, STUB_2 and so on, and leaves the version null.
     */
    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
