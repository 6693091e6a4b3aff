/*
 * Screen where the user rates a recipe with a star bar, writes a comment and, when asked, enters a
 * pseudo. A rating listener and one text watcher shared by both text fields copy input into a
 * CommentsWriteRequest; after each change the presenter's readiness check decides whether the
 * toolbar submit item is enabled. Submitting hands the variant id and request to the presenter,
 * which answers through the View methods with a progress dialog, snackbar errors or success.
 * setPresenter must be called before onResume, since onResume and the readiness check both use
 * mPresenter.
 */
package com.zensavo.mod.comment.ui.fragments.write;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zensavo.mod.comment.R;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.mod.comment.utils.CommentUtils;
import com.zensavo.mod.comment.utils.Preconditions;
import com.zensavo.mod.comment.utils.WidgetUtils;

public class CommentsWriteFragment extends Fragment implements CommentsWriteContract.View {

    private static final String EXTRA_VARIANT_ID = "extra_variantId";
    private static final String EXTRA_RATE = "extra_rate";
    private static final String EXTRA_RATERS = "extra_raters";

    private LinearLayout mLinearLayoutRoot;
    private RatingBar mRatingBar;
    private LinearLayout mLayoutPseudo;
    private EditText mCommentPseudo;
    private EditText mCommentText;
    private TextView mRateAdjective;
    private ProgressDialog mSubmitProgressDialog;
    private Toolbar mToolbar;

    private int mCommentMaxLength = 0;
    private String mVariantId;
    private CommentsWriteRequest mCommentWriteRequest;
    private CommentsWriteContract.Presenter mPresenter;

    private boolean mSubmitMenuItemEnabled = false;

    public CommentsWriteFragment() {
        // Empty constructor
    }

    /**
     * The values go through the fragment arguments so they are still there when the framework
     * recreates the fragment.
     */
    public static CommentsWriteFragment newInstance(final String variantId, final float rate, final int raters) {
        CommentsWriteFragment fragment = new CommentsWriteFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_VARIANT_ID, variantId);
        args.putFloat(EXTRA_RATE, rate);
        args.putInt(EXTRA_RATERS, raters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check some needed dependencies
        Preconditions.checkNotNull(CommentsApi.getInstance().getOnUserInformationListener());

        // A new request for every creation; its rate starts at 0, which updateUiRate shows as the
        // no-rate adjective in the light colour.
        mCommentWriteRequest = new CommentsWriteRequest();

        if (getArguments() != null) {
            // Missing arguments or a missing key give an empty variant id, which is still what
            // sendRatingComment receives.
            mVariantId = getArguments().getString(EXTRA_VARIANT_ID, "");
        } else {
            mVariantId = "";
        }
        mCommentWriteRequest.setRate(0.f);

        // Set max characters for comment
        mCommentMaxLength = getResources().getInteger(R.integer.comment_max_length);

        // Without this, onCreateOptionsMenu is never called and the submit item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_comments_write, container, false);
        mCommentText = (EditText) v.findViewById(R.id.et_comments_write);
        mRatingBar = (RatingBar) v.findViewById(R.id.rb_comments);
        mLayoutPseudo = (LinearLayout) v.findViewById(R.id.ll_comments_pseudo);
        mCommentPseudo = (EditText) v.findViewById(R.id.et_pseudo);
        mLinearLayoutRoot = (LinearLayout) v.findViewById(R.id.ll_comments_root);

        CommentUtils.stylizeRatingBar(getActivity(), mRatingBar);

        mRateAdjective = (TextView) v.findViewById(R.id.tv_comments_write_rate_adjective);

        // Installs the length filter and attaches the same watcher to the comment and pseudo
        // fields.
        setTextChangeListener();

        setRatingBarListener();

        // The toolbar becomes the activity's support action bar, so its back arrow reaches
        // onOptionsItemSelected as android.R.id.home and the submit item from onCreateOptionsMenu
        // appears on it.
        mToolbar = (Toolbar) v.findViewById(R.id.tb_comments);
        mToolbar.setTitle(R.string.comment_general_title);
        mToolbar.setNavigationContentDescription(R.string.comment_generic_back_button_accessibility);
        mToolbar.setNavigationIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.abc_ic_ab_back_material, R.attr.gs_content_color_reverse));
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);

        // Accessibility
        final View decorView = getActivity().getWindow().getDecorView();
        // Announces the screen title to accessibility services when the view is created.
        decorView.announceForAccessibility(mToolbar.getTitle());

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the rating bar and comment field from the request, for example when coming back
        // to this screen, before the presenter starts; both calls also refresh the submit item.
        updateUiRate();
        updateUiComment();
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with start in onResume, so the presenter is only active while the screen is
        // visible.
        mPresenter.stop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_write_comment, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // This method runs again after each invalidateOptionsMenu from
        // updateOptionsMenuSubmitButton, which is how the item's enabled state and icon follow
        // mSubmitMenuItemEnabled.
        final MenuItem doneItem = menu.findItem(R.id.action_submit);
        doneItem.setVisible(true);
        doneItem.setEnabled(mSubmitMenuItemEnabled);
        Drawable tintedDrawable = CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_done_white_24dp, R.attr.gs_content_color_reverse);
        // 204 out of 255 dims the icon to show the disabled state; an enabled item keeps full
        // opacity.
        if (!mSubmitMenuItemEnabled) {
            // item enabled opacity 80%
            tintedDrawable.setAlpha(204);
        }
        doneItem.setIcon(tintedDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        // Respond to the action bar's Up/Home button
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            exitCommentWrite();
            return true;
        }
        if (itemId == R.id.action_submit) {
            submitRatingComment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setRatingBarListener() {
        // update rate adjective on rating bar change
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The rate is stored in the request first, because updateUiRate writes the request's
            // rate back to the bar.
            mCommentWriteRequest.setRate(rating);
            updateUiRate();
        });
    }

    private void updateOptionsMenuSubmitButton() {
        // The menu is only invalidated when readiness flips, so typing that keeps the same state
        // does not rebuild it; getActivity() is null once the fragment is detached.
        boolean ready = mPresenter.isReadyToSend(mCommentWriteRequest);
        if (ready == mSubmitMenuItemEnabled) {
            return;
        }
        mSubmitMenuItemEnabled = ready;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private void updateUiRate() {
        // The bar is set from the request, and the adjective and its colour are then derived from
        // the bar's value.
        mRatingBar.setRating(mCommentWriteRequest.getRate());
        mRatingBar.setContentDescription(CommentUtils.getRatingForAccessibility(getContext(), mCommentWriteRequest.getRate()));
        // update rate adjective
        mRateAdjective.setText(getRateToAdjective(mRatingBar.getRating()));
        // update rate adjective color
        mRateAdjective.setTextColor(getRateToAdjectiveColor(mRatingBar.getRating()));
        updateOptionsMenuSubmitButton();
    }

    private void updateUiComment() {
        // update comment
        mCommentText.setText(mCommentWriteRequest.getComment());
        updateOptionsMenuSubmitButton();
    }

    /**
     * Each text covers the range above the previous whole star, so 2.5 gives rate_three and 4.5
     * gives rate_five; zero or less gives the no-rate text.
     */
    private String getRateToAdjective(float rate) {
        if (rate <= 0) {
            return getString(R.string.comment_write_recipe_no_rate);
        }
        else if (rate <= 1) {
            return getString(R.string.comment_write_recipe_rate_one);
        }
        else if (rate <= 2) {
            return getString(R.string.comment_write_recipe_rate_two);
        }
        else if (rate <= 3) {
            return getString(R.string.comment_write_recipe_rate_three);
        }
        else if (rate <= 4) {
            return getString(R.string.comment_write_recipe_rate_four);
        }
        return getString(R.string.comment_write_recipe_rate_five);
    }

    /**
     * Light colour while nothing is rated, accent colour for any rating above zero.
     */
    private @ColorInt int getRateToAdjectiveColor(float rate) {
        Context context = getContext();
        if (rate <= 0) {
            return CharteUtils.getColor(context, R.attr.gs_content_color_light);
        }
        return CharteUtils.getColor(context, R.attr.gs_accent_color_main);
    }

    private void setTextChangeListener() {

        // The length limit applies only to the comment field; the pseudo field has no filter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(mCommentMaxLength);
        mCommentText.setFilters(FilterArray);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String str = s.toString();
                // True for text such as " nice", whose first character is whitespace.
                boolean isFirstCarSpace = !str.isEmpty() && Character.isWhitespace(str.charAt(0));

                // One watcher serves both fields, so the changed Editable is compared with each
                // field's own text to tell which one changed.
                if (s == mCommentText.getEditableText()) {
                    // Leading whitespace is removed by rewriting the field; returning here avoids
                    // storing twice, since the nested call stores the value and refreshes the
                    // submit item.
                    if (isFirstCarSpace) {
                        // setText triggers this watcher again with the trimmed text
                        mCommentText.setText(str.trim());
                        return;
                    } else {
                        // Stored trimmed, so "ok  " is kept as "ok" while the field still shows
                        // the trailing spaces.
                        mCommentWriteRequest.setComment(str.trim());
                    }
                } else if (s == mCommentPseudo.getEditableText()) {
                    if (isFirstCarSpace) {
                        // Same handling as the comment field: rewrite the field once and let the
                        // nested call store the pseudo.
                        mCommentPseudo.setText(str.trim());
                        return;
                    } else {
                        mCommentWriteRequest.setPseudo(str.trim());
                    }
                }
                // Runs for both fields after the value is stored, so readiness always reflects the
                // latest text.
                updateOptionsMenuSubmitButton();
            }
        };
        mCommentText.addTextChangedListener(textWatcher);
        mCommentPseudo.addTextChangedListener(textWatcher);
    }

    private void submitRatingComment() {
        // The presenter decides what happens next and reports back through this fragment's View
        // methods.
        mPresenter.sendRatingComment(mVariantId, mCommentWriteRequest);
    }

    private void resetCommentText() {
        // Clearing the request as well as the field keeps the old text from being restored by the
        // next updateUiComment.
        mCommentWriteRequest.setComment(null);
        updateUiComment();
    }

    private void showSubmitProgressDialog(boolean visible) {
        if (visible) {
            // The dialog is built once and reused; it cannot be cancelled by back or by touching
            // outside while a send is in progress.
            if (mSubmitProgressDialog == null) {
                mSubmitProgressDialog = new ProgressDialog(getActivity());
                mSubmitProgressDialog.setMessage(getString(R.string.comment_write_submit_inprogress_android));
                mSubmitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mSubmitProgressDialog.setCancelable(false);
                mSubmitProgressDialog.setCanceledOnTouchOutside(false);
            }
            mSubmitProgressDialog.show();
        } else {
            // Hiding before any dialog was shown does nothing.
            if (mSubmitProgressDialog != null) {
                mSubmitProgressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean isActive() {
        // The presenter uses this to check that the fragment is still attached before touching the
        // view.
        return isAdded();
    }

    @Override
    public void setPresenter(CommentsWriteContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showUserRatingError() {

    }

    @Override
    public void showSaveUserPseudoError() {
        WidgetUtils.createSnackbar(mLinearLayoutRoot, R.string.comment_write_comment_save_pseudo_error, 5000).show();
    }

    @Override
    public void showSubmitRateAndCommentError() {
        WidgetUtils.createSnackbar(mLinearLayoutRoot, R.string.comment_write_submit_failed, 5000).show();
    }

    @Override
    public void showCommentSendingIndicator(boolean visible) {
        showSubmitProgressDialog(visible);
    }

    @Override
    public void showSubmitSuccess(String recipeId) {
        // The confirmation toast appears only when a comment was written; a rating-only submit
        // closes the screen without it.
        if (!mCommentWriteRequest.getComment().isEmpty()) {
            // Show toast user validation
            Toast.makeText(getContext(), getString(R.string.comment_write_submit_succeed), Toast.LENGTH_LONG).show();
        }

        // Clear the text, close the keyboard and then leave, so nothing is restored if this
        // fragment is shown again.
        resetCommentText();

        hideSoftKeyboard();
        exitCommentWrite();
    }

    @Override
    public void showPseudoCreationView(boolean visible) {
        mLayoutPseudo.setVisibility(visible ? View.VISIBLE : View.GONE);

        AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        boolean isAccessibilityEnabled = accessibilityManager.isEnabled();
        if (visible) {
            // With accessibility on, focus goes to the toolbar instead of the field; otherwise the
            // keyboard opens only if the pseudo field really took focus.
            if (isAccessibilityEnabled) {
                mToolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else {
                if (mCommentPseudo.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mCommentPseudo, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    @Override
    public void showUserRating(float rate) {
        // Unlike updateUiRate, this sets only the bar and its spoken description; the adjective
        // and the submit item are not refreshed here.
        mRatingBar.setRating(rate);
        mRatingBar.setContentDescription(CommentUtils.getRatingForAccessibility(getContext(), rate));
    }

    @Override
    public void showAuthentication() {
        // Relies on the listener checked in onCreate and on the host being an AppCompatActivity.
        CommentsApi.getInstance().getOnUserInformationListener().showAuthenticationScreen((AppCompatActivity) getActivity());
    }

    @Override
    public void exitCommentWrite() {
        if (getActivity() != null) {
            // Pops the top back-stack entry, which closes this screen when it was added to the
            // back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void hideSoftKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View v = activity.getCurrentFocus();
        if (v == null) {
            // Without a focused view there is no window token to hide the keyboard from.
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
