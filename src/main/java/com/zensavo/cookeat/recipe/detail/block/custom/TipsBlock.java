/*
 * Custom recipe-detail block that shows recipe tips, a warning and the signed-in user's private
 * note, and lets the user edit that note. getView must run first, because it creates the widget.
 * setUpBlock must run before onRecipeLoaded, because it builds the edition presenter that
 * onRecipeLoaded and the click listener both use. On load, the note is fetched from the comments
 * service as a page of private comments, and the first result becomes the note. The edit click
 * listener is attached only once that request ends, and edits made in the fragment come back
 * through userAnnotationChange.
 */
package com.zensavo.cookeat.recipe.detail.block.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.userannotation.presenter.UserAnnotationEditionPresenter;
import com.zensavo.cookeat.userannotation.view.UserAnnotationEditionFragment;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.api.beans.CommentsRoot;
import com.zensavo.mod.comment.api.beans.Content;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.RecipesHelper;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.beans.ApplianceUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailFragment;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;
import com.zensavo.moduser.api.user.UserApi;

import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class TipsBlock implements RecipeDetailBlock, UserAnnotationEditionFragment.OnUserAnnotationChange {

    /**
     * Page size for the private-comments request; only the first comment returned is used.
     */
    private static final int DEFAULT_PAGE_SIZE = 50;
    private final GSEventCollector mEventCollector;
    private GetSelectedApplianceUseCase mGetSelectedApplianceUseCase;
    private AppCompatActivity mActivity;
    private TipsWidget mTipsView;
    private LinearLayout mLinearLayoutTips;
    private UserAnnotationEditionFragment mUserAnnotationEditionFragment;
    private UserAnnotationEditionPresenter mUserAnnotationEditionPresenter;
    private String mRecipeFunctionalId;
    /**
     * Stays null until a private comment is found. While it is null, loadUserAnnotation asks the
     * server again; once it is set, later loads skip the request.
     */
    private String mCommentFunctionalId;
    private UserApi mUserApi;

    public TipsBlock() {
        mEventCollector = KoinJavaComponent.get(GSEventCollector.class);
        mGetSelectedApplianceUseCase = KoinJavaComponent.get(GetSelectedApplianceUseCase.class);
        mUserApi = KoinJavaComponent.get(UserApi.class);
    }

    @Override
    public TYPE getType() {
        return TYPE.CUSTOM;
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflated without attaching to the container, since the caller adds the returned view.
        // mLinearLayoutTips is the clickable area that opens the note editor.
        mTipsView = (TipsWidget) layoutInflater.inflate(R.layout.view_block_user_tips, container, false);
        mLinearLayoutTips = mTipsView.findViewById(R.id.ll_recipe_detail_annotations_add_tips);
        return mTipsView;
    }

    @Override
    public void onResume() {
        // Nothing to do
    }

    @Override
    public void onPause() {
        // Nothing to do
    }

    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {
        // Nothing to do
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        mRecipeFunctionalId = recipe.getFunctionalId();
        mTipsView.setVisibility(View.VISIBLE);
        // A recipe without a domain passes a null key to the appliance lookup.
        Appliance appliance = ApplianceUtils.getSelectedApplianceForDomain(mGetSelectedApplianceUseCase.invoke(), recipe.getDomain() == null ? null : recipe.getDomain().getKey());
        mTipsView.configureWarning(recipe.getKitchenwares(), recipe.getSteps(), appliance, RecipesHelper.isUGCRecipe(recipe));
        mTipsView.setTipsContent(recipe.getTips());
        // The presenter must already exist at this point, so setUpBlock has to run before the
        // recipe loads.
        mUserAnnotationEditionPresenter.setRecipeFunctionalId(mRecipeFunctionalId);
        // true lets the fetched note replace whatever is currently displayed.
        loadUserAnnotation(true);
    }

    @Override
    public void onRecipeLoadedError() {
        // On a load error the whole block is hidden and the note text is cleared.
        mTipsView.setVisibility(View.GONE);
        mTipsView.setUserAnnotationContent("");
    }

    @Override
    public void userAnnotationChange(boolean isDataChange, String newUserAnnotationContent) {
        mTipsView.setUserAnnotationContent(newUserAnnotationContent);

        if (isDataChange) {
            // The listener stays removed while the comment id is re-fetched, so a second editor
            // cannot open in the meantime. Every path through loadUserAnnotation attaches it
            // again.
            removeOnClickListenerEditTextAnnotation();
            // Reload the comment functional id without refreshing the displayed content
            loadUserAnnotation(false);
        }
    }

    public void setUpBlock(AppCompatActivity activity) {
        mActivity = activity;
        // Reuses a fragment that the fragment manager already holds under the tag, such as after
        // recreation, and otherwise creates a new one. In either case this block becomes its
        // change listener.
        mUserAnnotationEditionFragment = (UserAnnotationEditionFragment) mActivity.getSupportFragmentManager().findFragmentByTag(UserAnnotationEditionFragment.TAG);

        if(mUserAnnotationEditionFragment == null) {
            mUserAnnotationEditionFragment = UserAnnotationEditionFragment.newInstance();
        }

        mUserAnnotationEditionFragment.setOnUserAnnotationChange(this);

        // Built with the current ids, which are null unless a recipe was already loaded.
        // onRecipeLoaded and loadUserAnnotation pass the ids in later through setters.
        mUserAnnotationEditionPresenter = new UserAnnotationEditionPresenter(mUserAnnotationEditionFragment,
                mRecipeFunctionalId,
                mCommentFunctionalId,
                CommentsApi.getInstance().getCommentsRemoteDataSource(),
                mUserApi,
                mEventCollector);
    }

    private void removeOnClickListenerEditTextAnnotation() {
        mLinearLayoutTips.setOnClickListener(null);
    }

    private void setOnClickListenerEditTextAnnotation() {
        mLinearLayoutTips.setOnClickListener(v -> {
            // Seeds the presenter with the note currently displayed before the editor is shown.
            mUserAnnotationEditionPresenter.addOrEditPersonalNote(mTipsView.getUserAnnotationContent());
            showUserAnnotationEditionFragment();
        });
    }

    /**
     * Shows userAnnotationEditionFragment
     */
    private void showUserAnnotationEditionFragment() {
        // Phones push the editor into fl_dialog_container with a back-stack entry, so Back returns
        // to the recipe. Tablets show it as a dialog.
        if (!CompatibilityUtil.isTablet(mActivity)) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_dialog_container, mUserAnnotationEditionFragment, UserAnnotationEditionFragment.TAG)
                    .addToBackStack(RecipeDetailFragment.TAG).commit();
        } else {
            mUserAnnotationEditionFragment.show(mActivity.getSupportFragmentManager(), UserAnnotationEditionFragment.TAG);
        }
    }

    private void loadUserAnnotation(boolean byPassCache) {
        // The request runs only for an authenticated user with no known comment id. For example,
        // after a user with no note saves one, the call made with byPassCache false records the
        // new comment id but leaves the displayed text alone.
        if (mUserApi.isUserAuthenticated() && mCommentFunctionalId == null) {
            setTipsViewContent(mActivity.getString(R.string.common_annotations_retrieving_android), byPassCache);
            CommentsApi.getInstance().getCommentsRemoteDataSource().loadComments(mRecipeFunctionalId, 0, DEFAULT_PAGE_SIZE,
                    CommentsApi.Status.PRIVATE, new CommentsApi.CommentCallback<CommentsRoot>() {
                        @Override
                        public void onResponse(CommentsRoot responseObject, boolean isSuccessful, int statusCode) {
                            // A null response is treated as an empty list, so it falls through to
                            // the empty-note branch.
                            List<Content> userAnnotations = (responseObject != null) ? responseObject.getContent() : Collections.<Content>emptyList();
                            if (isSuccessful && !userAnnotations.isEmpty()) {
                                Content commentContent = userAnnotations.get(0);
                                mCommentFunctionalId = commentContent.getIdentifier().getFunctionalId();
                                mUserAnnotationEditionPresenter.setCommentFunctionalId(mCommentFunctionalId);
                                // The content is pushed to the presenter and the view only when
                                // bypassing the cache; otherwise only the comment id is stored.
                                if (byPassCache) {
                                    mUserAnnotationEditionPresenter.addOrEditPersonalNote(commentContent.getContent());
                                    setTipsViewContent(commentContent.getContent(),true);
                                }
                            } else {
                                setTipsViewContent("", byPassCache);
                            }
                            setOnClickListenerEditTextAnnotation();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            setTipsViewContent("", byPassCache);
                            setOnClickListenerEditTextAnnotation();
                        }
                    });
        } else {

            // This branch covers an unauthenticated user or a known comment id. A fresh load with
            // no comment id clears the note, and the click listener is attached right away.
            if (byPassCache && mCommentFunctionalId == null) {
                mTipsView.setUserAnnotationContent("");
            }
            setOnClickListenerEditTextAnnotation();
        }
    }

    /**
     * Writes to the view only when byPassCache is true, so a reload after an edit keeps the text
     * the fragment set.
     */
    private void setTipsViewContent(String content, boolean byPassCache){
        if(byPassCache){
            mTipsView.setUserAnnotationContent(content);
        }
    }
}
