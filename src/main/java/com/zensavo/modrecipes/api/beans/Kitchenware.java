package com.zensavo.modrecipes.api.beans;

import com.zensavo.modrecipes.api.beans.get.RecipesResourceMedia;

import io.realm.RealmList;

import java.util.Objects;

/**
 * Kitchen appliance required to prepare a recipe
 */
public class Kitchenware {

    /**
     * The kitchenware key.
     */
    private String mKey;

    /**
     * Kitchenware name.
     */
    private String mName;

    /**
     * List of medias for this kitchenware.
     */
    private RealmList<RecipesResourceMedia> mResourceMedias;

    /**
     * Group to which the kitchenware belongs.
     */
    private String mApplianceGroup;

    /**
     * Specific to the interface, indicate if the kitchenware is selectable or not.
     */
    private boolean mIsSelectable = false;

    /**
     * Specific to the interface, indicate if the kitchenware is selected or not.
     */
    private boolean mIsSelected = false;

    /**
     * Get the kitchenware key.
     */
    public String getKey() {
        return mKey;
    }

    public Kitchenware setKey(String key) {
        this.mKey = key;
        return this;
    }

    /**
     * Get the kitchenware name.
     */
    public String getName() {
        return mName;
    }

    public Kitchenware setName(String name) {
        this.mName = name;
        return this;
    }

    /**
     * Get the kitchenware medias.
     */
    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return mResourceMedias;
    }

    /**
     * Stores the given list itself, so later changes made through either reference are shared.
     */
    public Kitchenware setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.mResourceMedias = resourceMedias;
        return this;
    }

    /**
     * Get an applianceGroup information.
     */
    public String getApplianceGroup() {
        return mApplianceGroup;
    }

    public Kitchenware setApplianceGroup(String applianceGroup) {
        this.mApplianceGroup = applianceGroup;
        return this;
    }

    /**
     * Check if the kitchenware is selectable
     */
    public boolean isSelectable() {
        return mIsSelectable;
    }

    public Kitchenware setSelectable(boolean isSelectable) {
        this.mIsSelectable = isSelectable;
        return this;
    }

    /**
     * Check if the kitchenware is selected
     */
    public boolean isSelected() {
        return this.mIsSelected;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    /**
     * Identity is only the key plus the appliance group; name, medias and the two selection flags
     * are ignored, so toggling selection never changes equality or the hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses exact class rather than instanceof, so a subclass instance never equals a plain
        // Kitchenware even with the same key and group.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Kitchenware kitchenware = (Kitchenware) o;
        return Objects.equals(mKey, kitchenware.mKey) &&
                Objects.equals(mApplianceGroup, kitchenware.mApplianceGroup);
    }

    /**
     * Must hash the same two fields equals compares, or hash-based sets and maps would hold
     * duplicates; null key or group is allowed on both sides.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mKey, mApplianceGroup);
    }
}
