/*
 * Immutable value for one ingredient row: all four values are fixed by the constructor and only
 * read back through the getters, and isHeader is what tells a section header apart from an
 * ingredient line.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.ingredients.view;

/**
 * One row of the ingredient list: an ingredient's description, or a header that heads its section.
 */
public class RecipeIngredientItem {

    private final String mId;
    private final String mDescription;
    private final String mSection;
    private final boolean mIsHeader;

    public RecipeIngredientItem(String id, String description, String section, boolean isHeader) {
        mId = id;
        mDescription = description;
        mSection = section;
        mIsHeader = isHeader;
    }

    public String getId() {
        return mId;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSection() {
        return mSection;
    }

    public boolean isHeader() {
        return mIsHeader;
    }
}
