/*
 * Pairs a functional id with its source system; notebook equality depends on both.
 */
package com.zensavo.modrecipes.api.notebook.model.sharedmodel

data class NotebookIdentifier(
        var functionalId: String,
        var sourceSystem: String)
