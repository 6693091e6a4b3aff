/*
 * Models a notebook as a Realm object carrying Gson annotations, holding its name, type, recipe
 * count, creation date, media list and a linked DcpNotebookIdentifier.
 */
package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * This class represent a notebook in DCP
 *
 * @property     id
 * @property     type
 * @property     name
 * @property     numberOfRecipesByDomainMarket
 * @property     hasRequestedRecipe
 */
open class DcpNotebook : RealmObject() {
    /**
     * Realm primary key, so no two stored notebooks may share one id value.
     */
    @PrimaryKey
    var id: String? = null

    @Expose
    var name: String? = null

    @Expose
    lateinit var type: String

    @Expose
    var numberOfRecipesByDomainMarket: Int = 0

    @SerializedName("hasRequestedRecipe")
    @Expose
    var hasRequestedRecipe: Boolean = false

    @Expose
    var creationDate: Date? = null

    @Expose
    var resourceMedias: RealmList<DcpNotebookResourceMedia> = RealmList()

    /**
     * Reading identifier, like type, before it is set throws UninitializedPropertyAccessException.
     */
    @Expose
    lateinit var identifier: DcpNotebookIdentifier
}
