/*
 * Declares the column name used by the id field's Realm mapping.
 */
@file:JvmName("DcpNotebooksKt")

package com.zensavo.modrecipes.api.notebook.model.dcpmodel

const val FIELD_ID = "id"
