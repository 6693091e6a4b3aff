/*
 * Picks a pack's binary address for an appliance group and copies a pack binary into a recipe
 * binary.
 */
package com.zensavo.modrecipes.api;

import com.zensavo.modrecipes.api.beans.get.RecipesBinary;
import com.zensavo.modrecipes.api.beans.get.RecipesPackBinary;

import java.util.List;

/**
 * Helpers over the binaries of a pack.
 */
public class PacksHelper {

    private PacksHelper() {
    }

    /** The download address of the pack's binary for the appliance group, or null. */
    public static String getBinaryUrl(List<RecipesPackBinary> packBinaries, String applianceGroup) {
        if (packBinaries != null && applianceGroup != null) {
            for (RecipesPackBinary packBinary : packBinaries) {
                // The first match wins; a null list or group returns null, and entries with a null
                // group never match.
                if (applianceGroup.equals(packBinary.getApplianceGroup())) {
                    return packBinary.getUrl();
                }
            }
        }
        return null;
    }

    /** The pack binary as the recipe binary an appliance message carries. */
    public static RecipesBinary getRecipesBinaryFromRecipesPackBinaries(RecipesPackBinary packBinary) {
        // Creates a new, unmanaged binary that copies the three fields; data is the same array
        // reference, not a copy. packBinary must not be null.
        RecipesBinary binary = new RecipesBinary();
        binary.setApplianceGroup(packBinary.getApplianceGroup());
        binary.setUrl(packBinary.getUrl());
        binary.setData(packBinary.getData());
        return binary;
    }
}
