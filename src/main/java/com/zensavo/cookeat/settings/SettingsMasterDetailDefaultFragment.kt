/*
 * Inflates a fixed layout and holds no state or logic of its own. newInstance only calls the empty
 * constructor, and TAG gives the simple class name wherever a string tag for this fragment is
 * needed.
 */
package com.zensavo.cookeat.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zensavo.cookeat.R

class SettingsMasterDetailDefaultFragment : Fragment() {

	companion object {

		@JvmField
		val TAG: String = SettingsMasterDetailDefaultFragment::class.java.simpleName

		@JvmStatic
		fun newInstance(): SettingsMasterDetailDefaultFragment {

			return SettingsMasterDetailDefaultFragment()

		}

	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_settings_master_detail_default, container, false)

	}

}
