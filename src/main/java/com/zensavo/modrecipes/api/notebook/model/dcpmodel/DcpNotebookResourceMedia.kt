package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose
import io.realm.RealmObject

/**
 * This class represents the media object of a notebook in DCP
 *
 * @property identifier
 * @property isCover
 * @property media
 */
open class DcpNotebookResourceMedia : RealmObject() {
    @Expose
    lateinit var identifier: String

    /**
     * This defaults to false when the response omits it.
     */
    @Expose
    var isCover: Boolean = false

    @Expose
    lateinit var media: DcpNotebookMedia
}
