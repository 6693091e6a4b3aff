/*
 * Picks one picture for a recipe from its media resources and exposes that picture's key and
 * thumbnail, returning null for both when none was found. The private constructor makes the
 * factory method the only way to get an instance.
 */
package com.zensavo.modrecipes.api.core;

import com.zensavo.modrecipes.api.beans.get.RecipesMedia;
import com.zensavo.modrecipes.api.beans.get.RecipesResourceMedia;

import java.util.List;

/**
 * The picture standing for a recipe: the media of its cover resource (the first one when none is
 * marked as cover).
 */
public class MediaInformations {

    private final RecipesMedia media;

    private MediaInformations(RecipesMedia media) {
        this.media = media;
    }

    public static MediaInformations getCoverMediaInformations(List<RecipesResourceMedia> resourceMedias) {
        RecipesResourceMedia cover = null;
        if (resourceMedias != null) {
            for (RecipesResourceMedia resourceMedia : resourceMedias) {
                if (resourceMedia.isCover()) {
                    cover = resourceMedia;
                    break;
                }
            }
            // Falls back only when no entry is flagged. For example, [A, B] with neither flagged
            // gives A, and [A, B] with B flagged gives B. A null or empty list leaves cover null.
            if (cover == null && !resourceMedias.isEmpty()) {
                cover = resourceMedias.get(0);
            }
        }
        // A chosen resource whose media is null also yields an empty wrapper, and isValid then
        // reports false.
        return new MediaInformations(cover == null ? null : cover.getMedia());
    }

    /** Whether there is a picture with a thumbnail to show. */
    public boolean isValid() {
        return media != null && media.getThumbnail() != null;
    }

    public String getMediaKey() {
        return media == null ? null : media.getId();
    }

    public String getMediaThumbnailUri() {
        return media == null ? null : media.getThumbnail();
    }
}
