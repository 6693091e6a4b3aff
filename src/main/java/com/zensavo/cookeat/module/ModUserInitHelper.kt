/*
 * Holds a Koin name string whose value equals its constant name.
 */
package com.zensavo.cookeat.module

const val MODUSER_USER_KITCHENWARE_CHANGE_LISTENER_KOIN_NAME = "MODUSER_USER_KITCHENWARE_CHANGE_LISTENER_KOIN_NAME"
