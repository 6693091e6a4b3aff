/*
 * Turns a content type and its filters into named parameters and hands them, with a tag, to
 * NavigationManager. The parameter names match what ContentsActivity and ContentDetailActivity
 * read from their intent URI.
 */
package com.zensavo.mod.content.navigation;

import android.app.Activity;
import android.text.TextUtils;

import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;

import java.util.List;

/**
 * Opens the contents screens through their navigation paths, which the app may point at its own
 * screens.
 */
public class ContentNavigator {

    public void startContentsActivity(Activity activity, ContentType contentType, String subtype, List<String> appliancesIds, String title) {
        // Joins the appliance ids with commas, so [a1, b2] becomes "a1,b2", and ContentsActivity
        // splits them back; a null list goes as a null parameter. contentType must not be null,
        // since its name() is taken.
        NavigationManager.getInstance().goTo(activity, ContentNavigationDictionary.ContentsPath.TAG,
                new NavigationParameter("type", contentType.name()),
                new NavigationParameter("subtype", subtype),
                new NavigationParameter("appliances", appliancesIds == null ? null : TextUtils.join(",", appliancesIds)),
                new NavigationParameter("title", title));
    }

    public void startContentDetailActivity(Activity activity, ContentType contentType, String id, String title) {
        NavigationManager.getInstance().goTo(activity, ContentNavigationDictionary.ContentDetailPath.TAG,
                new NavigationParameter("type", contentType.name()),
                new NavigationParameter("id", id),
                new NavigationParameter("title", title));
    }
}
