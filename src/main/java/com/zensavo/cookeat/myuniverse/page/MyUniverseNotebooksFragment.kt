package com.zensavo.cookeat.myuniverse.page

import androidx.fragment.app.Fragment

import com.zensavo.modrecipes.ui.notebook.list.NotebookListFragment

/**
 * Base fragment to display notebooks only if user is logged
 */
class MyUniverseNotebooksFragment : AbsMyProfileUserStatusRelatedFragment(TAG) {

    companion object {

        /**
         * Also passed to the base class as the tag for its no-network error dialog.
         */
        val TAG: String = MyUniverseNotebooksFragment::class.java.simpleName

        /**
         * @return A new instance of [MyUniverseNotebooksFragment]
         */
        fun newInstance(): MyUniverseNotebooksFragment {
            return MyUniverseNotebooksFragment()
        }
    }

    /**
     * Must match the tag lookups of NotebookListFragment so the refresh check finds the existing
     * child.
     */
    override fun getAuthenticatedFragmentTag(): String {
        return NotebookListFragment.TAG
    }

    override fun generatedAuthenticatedFragment(): Fragment {
        return NotebookListFragment.newInstance()
    }
}
