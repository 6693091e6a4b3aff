/*
 * One method, taking a navigation path tag and any number of navigation parameters.
 */
package com.zensavo.cookeat.uiblock.adapter

import com.zensavo.modnavigation.bean.NavigationParameter

/**
 * Lets a block ask its host screen to open the screen of a navigation path.
 */
interface OnGoToActivityListener {

    fun onGoToActivityRequested(tag: String, vararg parameters: NavigationParameter)
}
