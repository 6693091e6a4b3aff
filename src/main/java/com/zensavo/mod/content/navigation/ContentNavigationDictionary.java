/*
 * Registers the module's two screens with NavigationManager. Each NavigationPath pairs a tag with
 * a path string read from resources. ContentApi adds this dictionary while it is being
 * constructed, and ContentNavigator asks for screens by the same tags.
 */
package com.zensavo.mod.content.navigation;

import android.content.Context;

import com.zensavo.mod.content.R;
import com.zensavo.modnavigation.bean.AbsNavigationDictionary;
import com.zensavo.modnavigation.bean.NavigationPath;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the contents module, each linked to its path.
 */
public class ContentNavigationDictionary extends AbsNavigationDictionary {
    private List<NavigationPath> mNavigationPaths;

    public ContentNavigationDictionary(Context context) {
        mNavigationPaths = new ArrayList<>();
        mNavigationPaths.add(new NavigationPath.Builder(ContentsPath.TAG, context.getString(ContentsPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(ContentDetailPath.TAG, context.getString(ContentDetailPath.PATH)).build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }

    /** A list of contents: "type" (a ContentType name), "subtype", "appliances" (comma separated), "title". */
    public static class ContentsPath {
        /**
         * The tag is the nested class's simple name, ContentsPath, and it is what ContentNavigator
         * passes to goTo.
         */
        public static final String TAG = ContentsPath.class.getSimpleName();
        public static final int PATH = R.string.contents_path;

        protected ContentsPath() {}
    }

    /** One content: "type" (a ContentType name), "id", "title". */
    public static class ContentDetailPath {
        public static final String TAG = ContentDetailPath.class.getSimpleName();
        public static final int PATH = R.string.content_detail_path;

        protected ContentDetailPath() {}
    }
}
