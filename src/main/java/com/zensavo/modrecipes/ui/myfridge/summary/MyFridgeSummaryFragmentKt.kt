/*
 * Exposes the summary fragment's simple class name as a top-level TAG.
 */
@file:JvmName("MyFridgeSummaryFragmentKt")

package com.zensavo.modrecipes.ui.myfridge.summary

val TAG: String = MyFridgeSummaryFragment::class.java.simpleName
