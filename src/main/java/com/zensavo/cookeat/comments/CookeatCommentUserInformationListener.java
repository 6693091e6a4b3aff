/*
 * Connects the comment-writing presenter to the user API. Authentication checks go straight to the
 * API, the login prompt opens through the navigation manager's log-in incitement path, and the
 * nickname is read from and written back into the user profile.
 */
package com.zensavo.cookeat.comments;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zensavo.mod.comment.ui.fragments.write.CommentsWritePresenter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.moduser.api.user.UserApi;
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Profile;
import com.zensavo.moduser.ui.navigation.UserNavigationDictionary;

import io.reactivex.Completable;
import io.reactivex.Single;

public class CookeatCommentUserInformationListener implements CommentsWritePresenter.OnUserInformationListener {

    private UserApi mUserApi;

    public CookeatCommentUserInformationListener(@NonNull UserApi userApi) {
        mUserApi = userApi;
    }

    @Override
    public boolean isUserAuthenticated() {
        return mUserApi.isUserAuthenticated();
    }

    @Override
    public void showAuthenticationScreen(AppCompatActivity activityToFollow) {
        NavigationManager.getInstance()
                .goTo(activityToFollow, UserNavigationDictionary.LogIncitementPath.TAG);
    }

    /**
     * An empty nickname is filtered into an empty Maybe, so toSingle fails with an error instead
     * of emitting an empty string.
     */
    @Override
    public Single<String> getUserPseudo() {
        return mUserApi.getProfile()
                .map(Profile::getNickname)
                .filter(pseudo -> !pseudo.isEmpty())
                .toSingle();
    }

    @Override
    public Completable saveUserPseudo(String pseudo) {
        // The current profile is fetched first so the update sends the whole profile with only the
        // nickname changed.
        return mUserApi.getProfile()
                        .flatMapCompletable(profile -> {
                            profile.setNickname(pseudo);
                            return mUserApi.updateProfile(profile);
                        });
    }
}
