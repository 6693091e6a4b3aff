/*
 * Remote Config keys used by the repository, plus a 3600-second (one hour) fetch interval and
 * cache expiration.
 */
package com.zensavo.cookeat.firebase.remoteconfig

const val DRAFT_APPLIANCE_AVAILABLE_REMOTE_CONFIG_KEY = "enable_draft_appliance"
const val DAILY_TIP_REMOTE_CONFIG_KEY = "suggestion_configuration_key"
const val CACHE_EXPIRATION_TIME_IN_SECONDS = 3600L
const val MY_UNIVERS_HEADER_PAD_REMOTE_CONFIG_KEY = "my_univers_header_pad"
const val MY_UNIVERS_HEADER_PHONE_REMOTE_CONFIG_KEY = "my_univers_header_phone"
