/*
 * Shows a note-editing dialog for a recipe and forwards user actions to the presenter given
 * through setPresenter. Tapping validate shows a blocking spinner, hands the typed text to the
 * presenter, then asks it to send. The presenter answers through the show* callbacks, each of
 * which toasts a message and hides the spinner. Every success (create, update, delete) notifies
 * the optional change listener with the trimmed text and closes the screen, while errors keep it
 * open. onResume starts the presenter, which may redirect to login or close the screen.
 */
package com.zensavo.cookeat.userannotation.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.userannotation.UserAnnotationEditionContract;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadDialogFragment;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.moduser.ui.navigation.UserNavigationDictionary;

import org.koin.java.KoinJavaComponent;

public class UserAnnotationEditionFragment extends GSTrackablePageLoadDialogFragment implements UserAnnotationEditionContract.View {

    public static final String TAG = UserAnnotationEditionFragment.class.getSimpleName();

    private EditText mEditTextAnnotation;

    private UserAnnotationEditionContract.Presenter mPresenter;

    private ProgressDialog mLoadingProgressDialog;

    private OnUserAnnotationChange mOnUserAnnotationChange;

    private final GSEventCollector mEventCollector;

    public static UserAnnotationEditionFragment newInstance() {
        return new UserAnnotationEditionFragment();
    }

    public UserAnnotationEditionFragment() {
        // The event collector is pulled from the Koin container, which keeps the no-argument
        // constructor that newInstance uses.
        mEventCollector = KoinJavaComponent.get(GSEventCollector.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_annotation_edition, container, false);
        return initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires setPresenter to have run. Each resume, including the return from the login
        // screen, re-runs the presenter's authentication check and refills the text.
        mPresenter.start();
    }

    protected View initView(View view) {
        // A window exists only when shown as a dialog. Its title bar is removed while the content
        // view is being built.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        mEditTextAnnotation = (EditText) view.findViewById(R.id.et_annotation_edition);
        Button buttonValidation = (Button) view.findViewById(R.id.bt_annotation_validate);
        buttonValidation.setBackground(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_done_white_24dp, R.attr.gs_background_color_main));

        // The same listener is put on the button and on its surrounding layout, so tapping either
        // submits.
        final View.OnClickListener validationClikListener = v -> sendAnnotation();

        buttonValidation.setOnClickListener(validationClikListener);
        view.findViewById(R.id.ll_annotation_validate).setOnClickListener(validationClikListener);

        setupToolbar(view.findViewById(R.id.tb_annotation_edition));

        return view;
    }

    private void setupToolbar(final Toolbar toolbar) {
        toolbar.setTitle(R.string.common_annotations_title_android);
        toolbar.setNavigationContentDescription(R.string.recipes_generic_close_button_accessibility);
        toolbar.setNavigationIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_clear_white,
                R.attr.gs_content_color_reverse));
        // Closing both dismisses the dialog and pops the activity's back stack. This is the same
        // exit used by exitAnnotationEdition and by successful saves.
        toolbar.setNavigationOnClickListener(v -> {
            dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        });
    }

    @Override
    public void setPresenter(UserAnnotationEditionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the UI, so results arriving after the fragment
        // is detached leave the view alone.
        return isAdded();
    }

    @Override
    public void showCreationSuccessDialog() {
        showGenericDialog(getString(R.string.common_annotations_creation_success_toast_android), true, true);
    }

    @Override
    public void showCreationErrorDialog(boolean emptyContent) {
        // Example: emptyContent true gives the generic creation error followed by " : " and the
        // empty-content reason. False gives the generic text alone.
        String toastMessage = emptyContent ? " : " + getString(R.string.common_annotations_creation_error_empty_content_toast_android) : "";
        showGenericDialog(getString(R.string.common_annotations_creation_error_toast_android) + toastMessage, false, true);
    }

    @Override
    public void showUpdateSuccessDialog() {
        showGenericDialog(getString(R.string.common_annotations_update_success_toast_android), true, false);
    }

    @Override
    public void showUpdateErrorDialog(int statusCode) {
        // Only status 400 adds the bad-content reason. Other codes, and the -1 the presenter
        // passes on a network failure, show the generic text only.
        String toastMessage = statusCode == 400 ? " : " + getString(R.string.common_annotations_update_error_bad_content_toast_android) : "";
        showGenericDialog(getString(R.string.common_annotations_update_error_toast_android) + toastMessage, false, false);
    }

    @Override
    public void showDeleteSuccessDialog() {
        showGenericDialog(getString(R.string.common_annotations_deletion_success_toast_android), true, false);
    }

    @Override
    public void showDeleteErrorDialog() {
        showGenericDialog(getString(R.string.common_annotations_deletion_error_toast_android), false, false);
    }

    @Override
    public void showUserAuthentication() {
        NavigationManager.getInstance().goTo(getActivity(), UserNavigationDictionary.LogIncitementPath.TAG);
    }

    @Override
    public void exitAnnotationEdition() {
        dismiss();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showUserAnnotationContent(String annotation) {
        mEditTextAnnotation.setText(annotation);
    }

    private void showGenericDialog(final String message, boolean shouldExit,
                                   boolean isCreation) {
        // Callers pass shouldExit true only for successes. Those notify the listener with the
        // trimmed field text and leave the screen; errors leave the field open for another try.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        dismissLoadingDialog();
        if (shouldExit) {
            if (getOnUserAnnotationChange() != null) {
                getOnUserAnnotationChange().userAnnotationChange(isCreation,
                        mEditTextAnnotation.getText().toString().trim());
            }
            dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void sendAnnotation() {
        // The spinner stays until a show* callback hides it. The text is handed over before
        // sendAnnotation because the presenter trims and branches on it there.
        showLoadingDialog();
        mPresenter.addOrEditPersonalNote(mEditTextAnnotation.getText().toString());
        mPresenter.sendAnnotation();
    }

    public OnUserAnnotationChange getOnUserAnnotationChange() {
        return mOnUserAnnotationChange;
    }

    public void setOnUserAnnotationChange(OnUserAnnotationChange onUserAnnotationChange) {
        mOnUserAnnotationChange = onUserAnnotationChange;
    }

    private void showLoadingDialog() {
        // Built once and reused. Back presses and outside taps cannot cancel it, so the user waits
        // for the request's result.
        if (mLoadingProgressDialog == null) {
            mLoadingProgressDialog = new ProgressDialog(getContext());
            mLoadingProgressDialog.setMessage(getString(R.string.common_annotations_saving_in_progress_android));
            mLoadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mLoadingProgressDialog.setIndeterminate(false);
            mLoadingProgressDialog.setCancelable(false);
            mLoadingProgressDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingProgressDialog.show();
    }

    private void dismissLoadingDialog() {
        // Guards against a result arriving when the spinner was never created.
        if (mLoadingProgressDialog != null) {
            mLoadingProgressDialog.dismiss();
        }
    }

    public interface OnUserAnnotationChange {

        /**
         * Method called when user successfully updated annotation.
         * @param isCreation True if new annotation was created.
         * @param annotation String with annotation text.
         */
        void userAnnotationChange(boolean isCreation, String annotation);

    }

    @NonNull
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load analytics event identifying this screen by a category and a page name.
        return new GSPageLoadEvent("RECIPE", "Recipe_Personal_Note");
    }

    @NonNull
    @Override
    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

}
