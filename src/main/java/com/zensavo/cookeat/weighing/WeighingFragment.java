/*
 * Shows the weighing of recipe ingredients one by one as the passive view of a presenter. The
 * presenter is supplied through setPresenter, started in onResume and stopped in onPause. It
 * pushes state back through the show callbacks, while button clicks and WeighingView events become
 * presenter calls. The range percent given to newInstance travels through the fragment arguments
 * to the WeighingView. Page-load analytics use an event collector that Koin injects lazily.
 */
package com.zensavo.cookeat.weighing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.widget.wheel.weighing.WeighingView;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class WeighingFragment extends GSTrackablePageLoadFragment
        implements WeighingContract.View, View.OnClickListener, WeighingView.OnEventClickListener {
    private static final String KEY_RANGE_PERCENT = "RANGE_PERCENT";
    /**
     * Must be set through setPresenter before onResume, clicks or toolbar navigation, since those
     * call it without a null check.
     */
    private WeighingContract.Presenter mPresenter;
    private WeighingView mWeighingView;
    private TextView mTextIngredientName;
    private View mLayoutAutoValidation;
    private ImageButton mBtnPrevious;
    private ImageButton mBtnNext;
    private TextView mTextAutoValidation;
    private Button mBtnTare;
    /**
     * Resolved the first time getEventCollector reads its value.
     */
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.<GSEventCollector>inject(GSEventCollector.class);

    @NonNull
    public static WeighingFragment newInstance(float rangePercent) {
        // Stored in the arguments so the value survives fragment re-creation; onCreateView reads
        // it back.
        Bundle args = new Bundle();
        args.putFloat(KEY_RANGE_PERCENT, rangePercent);
        WeighingFragment fragment = new WeighingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weighing, container, false);

        setupToolbar((Toolbar) rootView.findViewById(R.id.tb_weighing));

        mBtnPrevious = rootView.findViewById(R.id.ib_previous_ingredient);
        mBtnPrevious.setOnClickListener(this);
        mBtnNext = rootView.findViewById(R.id.ib_next_ingredient);
        mBtnNext.setOnClickListener(this);

        mTextIngredientName = rootView.findViewById(R.id.tv_ingredient_name);

        mWeighingView = rootView.findViewById(R.id.weighing_view);
        mWeighingView.setOnEventClickListener(this);

        mLayoutAutoValidation = rootView.findViewById(R.id.ll_auto_validation);
        mTextAutoValidation = rootView.findViewById(R.id.tv_auto_validation);

        mBtnTare = rootView.findViewById(R.id.bt_tare);
        mBtnTare.setOnClickListener(this);

        // getArguments() is expected to be non-null, so the fragment must be created through
        // newInstance.
        mWeighingView.setRangePercent(getArguments().getFloat(KEY_RANGE_PERCENT));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs presenter start and stop with resume and pause, so the presenter is restarted each
        // time the screen returns to the foreground.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    /**
     * Not a Fragment callback; it must be called from outside on back navigation. Instead of
     * finishing directly, it asks the presenter to turn off and disconnect.
     */
    public void dispatchOnBackPressed() {
        mPresenter.turnOffAndDisconnect();
    }

    /**
     * Enables or disables the weighing controls.
     * @param enable true to enable, false to disable
     */
    private void enableComponents(boolean enable) {
        // Parent view
        mLayoutAutoValidation.setEnabled(enable);
        // Controls
        mBtnTare.setEnabled(enable);
        mTextIngredientName.setEnabled(enable);
        // Both colors follow the flag: enabled uses the main content color, disabled the light
        // one. The second ternary is written inverted but gives the same mapping.
        mTextIngredientName.setTextColor(CharteUtils.getColor(getContext(),
                enable ? R.attr.gs_content_color_main : R.attr.gs_content_color_light));
        mTextAutoValidation.setTextColor(CharteUtils.getColor(getContext(),
                !enable ? R.attr.gs_content_color_light : R.attr.gs_content_color_main));
    }

    private void setupToolbar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white);
        // Closing goes through the presenter, which decides when to call finishDisplay.
        toolbar.setNavigationOnClickListener(v -> mPresenter.finishDisplay());
    }

    @Override
    public void showLoadedIngredient(String ingredientName, String targetWeight) {
        mTextIngredientName.setText(ingredientName);
        mWeighingView.setTargetWeightText(targetWeight);
    }

    @Override
    public void showNavigationArrow(boolean showPrevious, boolean showNext) {
        mBtnPrevious.setVisibility(showPrevious ? View.VISIBLE : View.INVISIBLE);
        mBtnNext.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showError() {
        // Each of these states sets a WeighingView mode and disables tare without calling
        // enableComponents, so the name and auto-validation colors keep their previous state.
        mWeighingView.setMode(3);
        mBtnTare.setEnabled(false);
    }

    @Override
    public void showBleConnecting() {
        mWeighingView.setMode(5);
        mBtnTare.setEnabled(false);
    }

    @Override
    public void showBleDisconnected() {
        mWeighingView.setMode(4);
        mBtnTare.setEnabled(false);
    }

    @Override
    public void showWeightUpdate(float weightPercent, String weightText) {
        // Only the text and progress change here; the mode and control state are left as they are.
        mWeighingView.setWeightText(weightText);
        mWeighingView.setProgress(weightPercent, true);
    }

    @Override
    public void showWeightInProgress() {
        // The in-progress state re-enables the controls, while the validated and already-weighed
        // states disable them.
        mWeighingView.setMode(0);
        enableComponents(true);
    }

    @Override
    public void showWeightValidate() {
        mWeighingView.setMode(1);
        enableComponents(false);
    }

    @Override
    public void showAlreadyWeighed() {
        mWeighingView.setMode(2);
        enableComponents(false);
    }

    @Override
    public void showTargetWeightReached(boolean reached) {

    }

    @Override
    public void finishDisplay() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(WeighingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently attached, via isAdded.
        return isAdded();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the stored buttons; clicks from any other view do nothing.
        if (v == mBtnNext) {
            mPresenter.nextIngredient();
        } else if (v == mBtnPrevious) {
            mPresenter.previousIngredient();
        } else if (v == mBtnTare) {
            mPresenter.tare();
        }
    }

    @Override
    public void onClick(WeighingView.EventClick event) {
        // Any event value without a case here does nothing.
        switch (event) {
            case VALIDATE_WEIGHING:
                mPresenter.validateWeighing();
                break;
            case REDO_WEIGHING:
                mPresenter.redoWeighing();
                break;
            case CONNECT:
                mPresenter.connect();
                break;
        }
    }

    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Fixed page identifiers reported with each page-load event.
        return new GSPageLoadEvent("WEIGHING", "weighing_ingredient");
    }

    @Override
    public GSEventCollector getEventCollector() {
        return mEventCollector.getValue();
    }
}
