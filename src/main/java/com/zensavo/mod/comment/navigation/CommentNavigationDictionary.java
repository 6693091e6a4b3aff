/*
 * Registers the module's single destination with the navigation library. The constructor resolves
 * CommentPath's string resource into a path and pairs it with TAG. getNavigationPaths returns that
 * one-element list.
 */
package com.zensavo.mod.comment.navigation;

import android.content.Context;

import com.zensavo.mod.comment.R;
import com.zensavo.modnavigation.bean.AbsNavigationDictionary;
import com.zensavo.modnavigation.bean.NavigationPath;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the comments module, each linked to its path.
 */
public class CommentNavigationDictionary extends AbsNavigationDictionary {
    private List<NavigationPath> mNavigationPaths;

    public CommentNavigationDictionary(Context context) {
        mNavigationPaths = new ArrayList<>();
        // The Context is used only here, to read the string resource, so the path stays fixed for
        // the life of this instance.
        mNavigationPaths.add(new NavigationPath.Builder(CommentPath.TAG, context.getString(CommentPath.PATH)).build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        // Returns the stored list itself, so a caller's changes reach the dictionary.
        return mNavigationPaths;
    }

    /** A recipe variant's comments: "extra_variantId", "extra_rate" (its average), "extra_raters". */
    public static class CommentPath {
        /**
         * TAG is the simple class name, so renaming CommentPath changes the tag.
         */
        public static final String TAG = CommentPath.class.getSimpleName();
        public static final int PATH = R.string.comment_path;

        protected CommentPath() {}
    }
}
