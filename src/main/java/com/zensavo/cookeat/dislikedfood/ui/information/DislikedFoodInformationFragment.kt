/*
 * Shows a fixed list of two disliked-food explanations (meat and dairy), with a back control and a
 * validation button, and hands every user action to a presenter. The presenter is resolved lazily
 * through Koin with this fragment as its view, so it is only created when a click or onResume
 * first touches it. Views are wired in onViewCreated, while presenter.start runs in onResume.
 * Closing goes through the presenter, which calls finish here only while isAdded is true.
 */
package com.zensavo.cookeat.dislikedfood.ui.information

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.decorator.MarginItemDecoration
import com.zensavo.cookeat.dislikedfood.ui.information.adapter.DislikedFoodInformationAdapter
import com.zensavo.cookeat.dislikedfood.ui.information.adapter.model.DislikedFoodInformationAdapterData

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class DislikedFoodInformationFragment : Fragment(R.layout.fragment_disliked_food_information), DislikedFoodInformationContract.View {

    /**
     * Koin's inject is lazy, and parametersOf(this) passes this fragment to the presenter
     * definition when the presenter is first built.
     */
    private val presenter by inject<DislikedFoodInformationContract.Presenter> { parametersOf(this) }

    //region Fragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dislikedFoodInformationAdapter = DislikedFoodInformationAdapter()
        dislikedFoodInformationAdapter.setItems(listOf(
            DislikedFoodInformationAdapterData(R.string.common_disliked_food_information_item_meat_title, R.string.common_disliked_food_information_item_meat_body),
            DislikedFoodInformationAdapterData(R.string.common_disliked_food_information_item_dairy_title, R.string.common_disliked_food_information_item_dairy_body)
        ))

        requireView().findViewById<RecyclerView>(R.id.rvInformation).run {
            layoutManager = LinearLayoutManager(context)
            adapter = dislikedFoodInformationAdapter

            // getDimension returns a float in pixels, and toInt drops any fraction.
            val verticalMargin = resources.getDimension(R.dimen.common_space_xlarge).toInt()
            addItemDecoration(MarginItemDecoration(DividerItemDecoration.VERTICAL, verticalMargin))
        }
        requireView().findViewById<AppCompatButton>(R.id.btInformationValidation).setOnClickListener {
            presenter.onValidatedButtonClicked()
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            presenter.onBackButtonClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen counts and reports it again.
        presenter.start()
    }
    //endregion

    //region DislikedFoodInformationContract.View
    override val isActive: Boolean
        get() = isAdded

    override fun finish() {
        // Uses the activity's back handling to close the screen, and does nothing when the
        // fragment has no activity.
        activity?.onBackPressed()
    }
    //endregion
}
