package com.zensavo.cookeat.myuniverse.page

import androidx.fragment.app.Fragment

import com.zensavo.cookeat.myuniverse.page.creation.MyCreationsFragment

/**
 * Base fragment to display creations only if user is logged
 */
class MyUniverseCreationsFragment : AbsMyProfileUserStatusRelatedFragment(TAG) {

    companion object {

        /**
         * Also passed to the base class as the tag for its no-network error dialog.
         */
        val TAG: String = MyUniverseCreationsFragment::class.java.simpleName

        /**
         * @return A new instance of [MyUniverseCreationsFragment]
         */
        fun newInstance(): MyUniverseCreationsFragment {
            return MyUniverseCreationsFragment()
        }
    }

    /**
     * Must match the tag lookups of MyCreationsFragment so the refresh check finds the existing
     * child.
     */
    override fun getAuthenticatedFragmentTag(): String {
        return MyCreationsFragment.TAG
    }

    override fun generatedAuthenticatedFragment(): Fragment {
        return MyCreationsFragment.newInstance()
    }
}
