/*
 * Base for connection-help screens that show a scrollable list of tips, each an image plus an
 * instruction text, taken from a subclass view model. In onCreate the view model's elements are
 * turned into adapter beans, and each instruction string resource is resolved through the view
 * model. The content layout is inflated with data binding and bound to the view model. Then
 * onViewCreated attaches a vertical LinearLayoutManager and the already-filled adapter to the
 * tipsList RecyclerView. The view model is requested from Koin as the abstract
 * AbsConnectionErrorTipsViewModel type.
 */
package com.zensavo.modpairingiotoverwifi.ui.core.error.tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modpairingiotcore.ui.PairingIotFragment
import com.zensavo.modpairingiotoverwifi.R
import com.zensavo.modpairingiotoverwifi.databinding.FragmentConnectionErrorTipsBinding
import com.zensavo.modpairingiotoverwifi.ui.core.OverWifiErrorFragment
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.adapter.ConnectionErrorTipsAdapter
import com.zensavo.modpairingiotoverwifi.ui.core.error.tips.adapter.bean.ConnectionErrorTipsAdapterBean
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Base fragment allowing the user to get some help regarding connection issues.
 */
internal abstract class AbsConnectionErrorTipsFragment : OverWifiErrorFragment() {

    override val viewModel by viewModel<AbsConnectionErrorTipsViewModel> {
        parametersOf("IOT_PAIRING")
    }

    override val screenType = PairingIotFragment.ScreenType.SCROLLABLE

    /**
     * Created with the fragment instance rather than the view, so the tips built in onCreate are
     * kept when only the view is destroyed and rebuilt.
     */
    private val connectionErrorTipsAdapter = ConnectionErrorTipsAdapter()

    override val contentLayoutId: Int
        @LayoutRes
        get() = R.layout.fragment_connection_error_tips

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenuRecyclerView()
    }

    /**
     * Fills the adapter once per fragment instance, before any view exists. Reading viewModel here
     * is what first creates it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectionErrorTipsAdapter.elements = viewModel.elements.map { it -> toAdapterBean(it) }
    }

    override fun inflateContent(inflater: LayoutInflater, containerView: ViewGroup) {
        // attachToRoot is true, so the inflated layout is added to containerView directly. Setting
        // the binding's viewModel lets the layout read values from it.
        val binding = DataBindingUtil.inflate<FragmentConnectionErrorTipsBinding>(inflater, contentLayoutId, containerView, true)
        binding.viewModel = viewModel
    }

    /**
     * Must run after the content is inflated, because it looks up tipsList in the fragment's view.
     * The adapter already holds its elements, so the list shows them as soon as it is attached.
     */
    private fun initMenuRecyclerView() {
        val menuRecyclerView = requireView().findViewById<RecyclerView>(R.id.tipsList)
        menuRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = connectionErrorTipsAdapter
        }
    }

    /**
     * Keeps the drawable ID as is and turns the string resource ID into text through the view
     * model's getString, using the fragment's current context.
     */
    private fun toAdapterBean(it: AbsConnectionErrorTipsViewModel.ConnectionErrorTipsViewModelData) =
        ConnectionErrorTipsAdapterBean(it.imageResId, viewModel.getString(context, it.instructionResourceId))
}
