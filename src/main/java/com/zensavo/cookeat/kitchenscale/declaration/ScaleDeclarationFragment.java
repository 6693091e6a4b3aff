/*
 * Shows the scale declaration screen. The toolbar's navigation icon acts as back, and a button
 * asks the presenter to declare the scale. The presenter arrives through setPresenter and must be
 * set before the view is created or resumed, because the click listener and onResume call it
 * without a null check. Each resume calls start on the presenter, and a success report finishes
 * the host activity.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zensavo.cookeat.R;

public class ScaleDeclarationFragment extends Fragment implements ScaleDeclarationContract.View {

    private ScaleDeclarationContract.Presenter mPresenter;

    public static ScaleDeclarationFragment newInstance() {

        return new ScaleDeclarationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scale_declaration, container, false);

        // Setup toolbar
        Toolbar toolbar = root.findViewById(R.id.tb_scale_declaration);
        setupToolbar(toolbar);

        Button declareScaleButton = root.findViewById(R.id.bt_declare_scale);
        declareScaleButton.setOnClickListener(v -> {
            mPresenter.declareScale();
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    private void setupToolbar(Toolbar toolbar) {
        if (getActivity() == null) {
            return;
        }

        // The cast assumes the host is an AppCompatActivity; any other host activity throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white);
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
    }

    @Override
    public void showDeclareScaleSuccess() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setPresenter(ScaleDeclarationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached, which lets the presenter skip its success
        // callback after detach.
        return isAdded();
    }
}
