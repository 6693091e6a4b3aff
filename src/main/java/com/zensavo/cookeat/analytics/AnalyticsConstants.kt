/*
 * Holds the literal strings used for analytics: event names, parameter keys for button and
 * carousel events, section labels and element-type labels. Callers send these values as they are,
 * so editing a value changes the recorded data, while renaming a constant changes only code.
 */
package com.zensavo.cookeat.analytics

object AnalyticsConstants {
    /**
     * Visible only inside this module, unlike the other constants.
     */
    internal const val EVENT_DESTINATION_SEBANA = "DATATRACKING_SEBANALYTICS"

    /**EVENT NAME*/
    const val BUTTON_TOUCHED_INSIDE = "BUTTON_TOUCHED_INSIDE"
    /**
     * Parameter key sent with BUTTON_TOUCHED_INSIDE events.
     */
    const val BUTTON_TOUCHED_INSIDE_PARAM_ACTION = "action"
    const val MEASURE_VALIDATION = "MEASURE_VALIDATION"
    const val CONNECT_TO_APPLIANCE = "CONNECT_TO_APPLIANCE"
    const val ON_AIR = "ON_AIR"
    const val CAROUSEL_EXPOSURE = "CAROUSEL_EXPOSURE"
    const val GALLERY_EXPOSURE = "GALLERY_EXPOSURE"
    const val GALLERY_CONSULT = "GALLERY_CONSULT"
    /**
     * Keys and values describing a carousel and each of its elements.
     */
    const val PARAM_CAROUSEL_TYPE_KEY = "carousel_type"
    const val PARAM_CAROUSEL_TYPE_VALUE_MIX = "mix"
    const val PARAM_CAROUSEL_NB_ELEMENTS_KEY = "nb_display_elements"
    const val PARAM_CAROUSEL_ELEMENTS_KEY = "carousel_elements"
    const val PARAM_CAROUSEL_ELEMENT_GALLERY_ID_KEY = "gallery_id"
    const val PARAM_CAROUSEL_ELEMENT_TYPE = "reco_type"
    const val PARAM_CAROUSEL_ELEMENT_RANKING = "ranking"
    const val PARAM_CAROUSEL_ELEMENT_ALGO_VERSION = "algo_version"
    const val PARAM_CAROUSEL_ELEMENT_ALGO_CODE = "algo_code"
    const val PARAM_CAROUSEL_ELEMENT_NOMINAL = "nominal"
    const val PARAM_CAROUSEL_ELEMENT_FALLBACK = "fallback"
    const val PARAM_CAROUSEL_ELEMENT_ID = "element_id"
    /**ELEMENT TYPE*/
    const val SECTION_LABEL_HOME = "HOME"
    const val SECTION_LABEL_ACCOUNT = "ACCOUNT"
    const val SECTION_LABEL_WEIGHING = "WEIGHING"
    const val SECTION_LABEL_DASHBOARD = "DASHBOARD"
    const val SECTION_LABEL_SETTINGS = "SETTINGS"
    const val SECTION_LABEL_RECIPE = "RECIPE"
    const val ELEMENT_TYPE_SETTINGS_HOME = "Settings_Home"
    const val ELEMENT_TYPE_WEIGHING_INGREDIENT = "weighing_ingredient"
    const val ELEMENT_TYPE_DASHBOARD = "Dashboard"
    const val ELEMENT_TYPE_MY_CREATION = "Account_My_Creations"
    const val ELEMENT_TYPE_MY_UNIVERSE = "Account_My_Universe"
    const val ELEMENT_TYPE_MY_PROFILE_LOG_IN = "Account_My_Profile_login"
    const val ELEMENT_TYPE_MY_PROFILE_LOG_OUT = "Account_My_Profile_logout"
    const val ELEMENT_TYPE_HOME_NEWS = "Home_News"
    const val ELEMENT_TYPE_HOME_SPLASHSCREEN = "Home_Splash"
    const val ELEMENT_TYPE_RECIPE_PERSONAL_NOTE = "Recipe_Personal_Note"
    const val ELEMENT_TYPE_RECOMMENDATION_DETAIL = "Reco_detail"
    /**
     * Differs from SECTION_LABEL_HOME only by letter case, so a case-sensitive comparison treats
     * the two as different.
     */
    const val ELEMENT_TYPE_HOME_INSPIRATION = "Home"
}
