@file:JvmName("NotebookRemoteDataSourceImplKt")

package com.zensavo.modrecipes.api.notebook.remote

/**
 * Value of the first page.
 */
const val FIRST_PAGE = 0

/**
 * Default size of a page of recipes.
 */
private const val DEFAULT_PAGE_SIZE = 50
