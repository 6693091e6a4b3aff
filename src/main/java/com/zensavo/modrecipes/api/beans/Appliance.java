/*
 * Plain mutable holder with no logic. Every field starts null and is read and written only through
 * its getter and setter, so any field may be missing when read.
 */
package com.zensavo.modrecipes.api.beans;

/**
 * An appliance the user selected, as the recipes module sees it: its ids, domain and group, how it
 * connects and the capacity chosen for it. The app builds it from its own appliance model.
 */
public class Appliance {

    private String id;
    private String name;
    private String groupId;
    private String domain;
    private String imageUrl;
    /**
     * Null until set, which is distinct from NONE, so check for null before asking isConnectible.
     */
    private ConnectionType connectionType;
    /**
     * The chosen capacity, whose quantity and unit may each be null.
     */
    private RecipesApplianceCapacity selectedCapacity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public RecipesApplianceCapacity getSelectedCapacity() {
        return selectedCapacity;
    }

    public void setSelectedCapacity(RecipesApplianceCapacity selectedCapacity) {
        this.selectedCapacity = selectedCapacity;
    }
}
