/*
 * Answers link requests through a callback. The callback is called on the caller's thread before
 * getLink returns, with exactly one of its two methods per request. The base URL stays null until
 * DynamicLinkApi configures it.
 */
package com.zensavo.cookeat.dynamiclink.data;

import android.net.Uri;

import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;

/**
 * Makes the long dynamic link of a content: the app's own link to the content's screen (a recipe's
 * detail, keyed by its variant id), carried in the "link" parameter under the configured base URL,
 * which the app resolves back when the link opens it.
 */
public class DynamicLinkDataSource {

    /**
     * The only content type that yields a link.
     */
    private static final String TYPE_RECIPES = "recipes";

    public interface GetLinkCallback {
        void onLinkLoaded(String link);

        void onDataNotAvailable(Throwable throwable);
    }

    private String mBaseUrl;

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void getLink(String type, String id, GetLinkCallback callback) {
        // Fails when the base URL or the id is missing, and for any type other than "recipes",
        // including a null type.
        if (mBaseUrl == null || id == null || !TYPE_RECIPES.equals(type)) {
            callback.onDataNotAvailable(new IllegalStateException("No link for " + type + " " + id));
            return;
        }
        // The inner link is the recipe detail path, with the id passed as its variant-id
        // navigation parameter.
        Uri content = NavigationManager.getInstance().buildOriginalUri(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter(RecipeNavigationDictionary.RecipeDetailPath.EXTRA_VARIANT_ID, id));
        // appendQueryParameter percent-encodes the inner URI, so its own query survives as a
        // single value. The result is the base URL with link=… appended to any query it already
        // has.
        callback.onLinkLoaded(Uri.parse(mBaseUrl).buildUpon().appendQueryParameter("link", String.valueOf(content)).build().toString());
    }
}
