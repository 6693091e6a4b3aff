/*
 * Pairing step that asks the user to act on the appliance, showing an instruction text above an
 * animated subview. onCreate resolves the text and the subview from the pairing UI parameters.
 * onCreateView inflates the layout, fills it through initViews and hides the cancel arrow.
 * onViewCreated then starts the subview's animation once the view exists. The OK button is enabled
 * right away, so this step does not wait on any event.
 */
package com.zensavo.modpairing.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.subview.AbsGSPairingAnimatedSubview;
import com.zensavo.modpairing.ui.subview.GSPairingApplianceActionSubview;

public class GSPairingApplianceActionFragment extends GSPairingFragment {

    private static final String TAG = GSPairingApplianceActionFragment.class.getSimpleName();
    public static final String FRAGMENT_TAG = GSPairingApplianceActionFragment.class.getSimpleName();

    private String mDescription;
    private AbsGSPairingAnimatedSubview mAnimatedSubview;

    /**
     * Create a new instance of {@link GSPairingApplianceActionFragment}.
     */
    public static GSPairingApplianceActionFragment newInstance() {
        Bundle bundle = new Bundle();
        GSPairingApplianceActionFragment fragment = new GSPairingApplianceActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored without its configuration, the tutorial finishes in its activity's onCreate.
        if (!hasPairingConfiguration()) {
            return;
        }

        // Text
        if (getPairingUiParams().getApplianceActionStepMessageResId() != 0) {
            if (getPairingUiParams().getApplianceActionStepMessageResIdArgs() != null) {
                mDescription = getString(getPairingUiParams().getApplianceActionStepMessageResId(), getPairingUiParams().getApplianceActionStepMessageResIdArgs());
            } else {
                mDescription = getString(getPairingUiParams().getApplianceActionStepMessageResId());
            }
        } else if (getPairingUiParams().getApplianceActionStepMessage() != null) {
            mDescription = getPairingUiParams().getApplianceActionStepMessage();
        }

        // Custom
        mAnimatedSubview = getPairingUiParams().getApplianceActionStepSubview();
        // When the parameters supply no custom subview, the module's default appliance-action
        // subview is used.
        if (mAnimatedSubview == null) {
            mAnimatedSubview = new GSPairingApplianceActionSubview();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pairing_appliance_action, container, false);
        initViews(view);

        // Cancel arrow
        notifyHideArrow();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mAnimatedSubview != null) {
            // The animation starts only after the view exists, because initViews has just attached
            // the subview's view to the custom layout.
            mAnimatedSubview.startAnimation(getActivity());
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // super.initViews runs first, and the OK button is then enabled at once so the user can go
        // on without waiting.
        mOkButton.setEnabled(true);

        // Texts
        if (mDescription != null) {
            TextView description = (TextView) view.findViewById(R.id.pairing_instructions);
            description.setText(mDescription);
        }

        // Custom layout
        RelativeLayout customLayout = (RelativeLayout) view.findViewById(R.id.fragment_appliance_pairing_custom_layout);

        if (mAnimatedSubview != null) {
            View customView = mAnimatedSubview.getView(LayoutInflater.from(getActivity()), customLayout);

            // The parent check skips addView when the returned view already sits in this
            // container, so it is not added a second time.
            if (customView != null && customView.getParent() != customLayout) {
                customLayout.addView(customView);
            }
        }
    }

    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // The page event uses fixed category and page names and reads the appliance id and name
        // from the API singleton at the moment the event is built.
        return new GSPageLoadEvent(
                "PAIRING",
                "Pairing_Prerequisite_Appliance_Action",
                GSPairingApi.getInstance().getApplianceID(),
                GSPairingApi.getInstance().getApplianceName());
    }
}
