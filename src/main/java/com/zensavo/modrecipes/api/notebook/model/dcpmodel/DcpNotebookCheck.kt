package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This class represents if user has/doesn't have a recipe in a notebook
 *
 * @property isValue A boolean representing if the recipe is in the notebook or not
 */
internal class DcpNotebookCheck {

    /**
     * The JSON key is "value". The "is" prefix is only the Kotlin name, so renaming the property
     * leaves the wire format unchanged.
     */
    @SerializedName("value")
    @Expose
    var isValue: Boolean = false
}
