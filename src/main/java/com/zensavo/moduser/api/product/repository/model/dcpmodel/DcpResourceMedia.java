/*
 * Realm-storable media entry keyed by a string identifier, with a caption title, caption text, a
 * DcpUserMedia reference and a cover flag. It is either built empty for Realm or filled at once
 * through the full constructor.
 */
package com.zensavo.moduser.api.product.repository.model.dcpmodel;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Mapper to retrofit a resource media object
 */
@RealmClass
public class DcpResourceMedia implements RealmModel {

    /**
     * Realm primary key, so each entry stored in one Realm needs a distinct identifier.
     */
    @PrimaryKey
    private String identifier;
    private String captionTitle;
    private String captionText;
    private DcpUserMedia media;
    private boolean isCover;

    /**
     * The no-argument constructor leaves every field at its default: null for references and false
     * for isCover.
     */
    public DcpResourceMedia() {
    }

    /**
     * Assigns all five fields directly, in the same order as the parameters.
     */
    public DcpResourceMedia(String identifier, String captionTitle, String captionText, DcpUserMedia media, boolean isCover) {
        this.identifier = identifier;
        this.captionTitle = captionTitle;
        this.captionText = captionText;
        this.media = media;
        this.isCover = isCover;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCaptionTitle() {
        return captionTitle;
    }

    public void setCaptionTitle(String captionTitle) {
        this.captionTitle = captionTitle;
    }

    public String getCaptionText() {
        return captionText;
    }

    public void setCaptionText(String captionText) {
        this.captionText = captionText;
    }

    public DcpUserMedia getMedia() {
        return media;
    }

    public void setMedia(DcpUserMedia media) {
        this.media = media;
    }

    public boolean isCover() {
        return isCover;
    }

    /**
     * The setter is named setIsCover, while the getter is isCover after the boolean field.
     */
    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }
}
