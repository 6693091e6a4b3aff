/*
 * Links one media resource of a recipe to its fid, its media and a cover flag, all read by Gson
 * from the answer's JSON. MediaInformations scans a list of these for the first one with isCover
 * set and shows its media.
 */
package com.zensavo.modrecipes.api.beans.get;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * Realm model of the get-recipe answer, filled by Gson; a part of RecipesRecipe.
 */
public class RecipesResourceMedia extends RealmObject {

    @SerializedName("_id")
    private String _id;
    @SerializedName("fid")
    private RecipesFid fid;
    @SerializedName("isCover")
    private boolean isCover;
    @SerializedName("media")
    private RecipesMedia media;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public RecipesFid getFid() {
        return fid;
    }

    public void setFid(RecipesFid fid) {
        this.fid = fid;
    }

    /**
     * Reads false when the answer omits isCover, because the primitive keeps its default. Such an
     * entry is only chosen by MediaInformations as the first of a list in which no entry is
     * flagged.
     */
    public boolean isCover() {
        return isCover;
    }

    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }

    public RecipesMedia getMedia() {
        return media;
    }

    public void setMedia(RecipesMedia media) {
        this.media = media;
    }
}
