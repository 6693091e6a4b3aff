package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose
import io.realm.RealmObject

/**
 * This class represents the full media object of a notebook in DCP
 *
 *  @property type The type of the media
 *  @property original The original's media URL
 *  @property thumbnail The thumbnail's media URL
 */
open class DcpNotebookMedia : RealmObject() {
    /**
     * All three fields are lateinit, so a media object missing any of them in the response throws
     * when that field is read.
     */
    @Expose
    lateinit var type: String

    @Expose
    lateinit var original: String

    @Expose
    lateinit var thumbnail: String
}
