/*
 * Lists the three MyUniverse pages, each with a fixed tab position and the page-load analytics
 * event to send when it is shown, which depends on whether the user is signed in.
 */
package com.zensavo.cookeat.myuniverse.adapter

import com.zensavo.modeventcollector.events.GSPageLoadEvent

enum class MyUniversePages {
    NOTEBOOK {
        override val index: Int
            get() = 0

        override fun getPageLoadEvent(isUserAuthenticated: Boolean): GSPageLoadEvent? {
            return if (isUserAuthenticated) GSPageLoadEvent("ACCOUNT", "Account_My_Universe") else null
        }
    },
    MY_CREATION {
        override val index: Int
            get() = 1

        override fun getPageLoadEvent(isUserAuthenticated: Boolean): GSPageLoadEvent? {
            return if (isUserAuthenticated) {
                GSPageLoadEvent("ACCOUNT", "Account_My_Creations")
            } else null
        }
    },
    PROFILE {
        override val index: Int
            get() = 2

        override fun getPageLoadEvent(isUserAuthenticated: Boolean): GSPageLoadEvent? {
            // Unlike the other two pages, the profile page always yields an event, and only its
            // second name switches between login and logout.
            return GSPageLoadEvent("ACCOUNT", if (isUserAuthenticated) "Account_My_Profile_login" else "Account_My_Profile_logout")
        }
    };


    abstract val index: Int

    abstract fun getPageLoadEvent(isUserAuthenticated: Boolean): GSPageLoadEvent?

}
