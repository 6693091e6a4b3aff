/*
 * Holds a Realm-stored list of notebooks under a primary key; id is lateinit, so reading it before
 * it is assigned throws.
 */
package com.zensavo.modrecipes.api.notebook.model.dcpmodel

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

open class DcpNotebooks : RealmObject {

    @PrimaryKey
    @RealmField(name=FIELD_ID)
    lateinit var id: String
    lateinit var notebooksList: RealmList<DcpNotebook>

    constructor() {
    }

    constructor(notebooksList: List<DcpNotebook>) : this() {
        // Copies the plain list into a new RealmList, because the persisted field must be a
        // RealmList.
        val realmList = RealmList<DcpNotebook>()
        realmList.addAll(notebooksList)
        this.notebooksList = realmList
    }
}
