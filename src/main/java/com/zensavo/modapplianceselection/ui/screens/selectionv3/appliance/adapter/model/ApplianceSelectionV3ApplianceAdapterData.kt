/*
 * Holds one appliance's display data for the selection adapters. imageUrl and marketDescription
 * may be null, and isCurrentItemObservable is an RxJava stream of Boolean values. As a data class,
 * its equality compares every field, the Observable included.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.model

import io.reactivex.Observable

internal data class ApplianceSelectionV3ApplianceAdapterData(val id: String,
                                                             val name: String,
                                                             val imageUrl: String?,
                                                             val marketDescription: String?,
                                                             val height: Int,
                                                             val isCurrentItemObservable: Observable<Boolean>)
