/*
 * Declares the contract for caching notebook collections keyed by a numeric id, with Rx types that
 * signal completion or an optional single result.
 */
package com.zensavo.modrecipes.api.notebook.local

import com.zensavo.modrecipes.api.notebook.model.dcpmodel.DcpNotebooks

import io.reactivex.Completable
import io.reactivex.Maybe

interface NotebookLocalDataSource {

    fun saveNotebooks(id: Long, notebooks: DcpNotebooks): Completable

    fun getNotebooks(id: Long): Maybe<DcpNotebooks>

    fun deleteNotebooks(): Completable

    fun deleteAll(): Completable
}
