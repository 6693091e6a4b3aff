/*
 * Builds the user module's list of navigation paths. The constructor resolves each nested holder's
 * string resource through the given Context, pairs it with that holder's tag, and stores the
 * result. getNavigationPaths then hands the finished list to the navigation base class. Each
 * nested holder only carries a tag taken from its own simple class name, a string resource id and,
 * for some, intent extra keys, and its private constructor keeps it from being instantiated. The
 * list is filled once, in a fixed order, when the dictionary is created, so the Context must be
 * able to resolve every one of those ids.
 */
package com.zensavo.moduser.ui.navigation;

import android.content.Context;

import com.zensavo.modnavigation.bean.AbsNavigationDictionary;
import com.zensavo.modnavigation.bean.NavigationPath;
import com.zensavo.moduser.ui.R;

import java.util.ArrayList;
import java.util.List;

public class UserNavigationDictionary extends AbsNavigationDictionary {

    /**
     * Intent extra key for a screen title; RcuSignInPath declares its own constant with the same
     * text, so either name reads the same extra.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION = "EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION";

    /**
     * Filled only by the constructor; getNavigationPaths returns this same list object, so a
     * caller that changes the returned list changes the dictionary's paths.
     */
    private List<NavigationPath> mNavigationPaths = new ArrayList<>();

    /**
     * Each path string is resolved with context.getString here, once, so it reflects the Context's
     * resources at construction time; ten entries are added, one per nested holder, in the order
     * written.
     */
    public UserNavigationDictionary(Context context) {
        // module navigation paths

        // SignUpPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        SignUpPath.TAG,
                        context.getString(SignUpPath.PATH))
                        .build()
        );

        // SignInPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        SignInPath.TAG,
                        context.getString(SignInPath.PATH))
                        .build()
        );

        // LogIncitementPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        LogIncitementPath.TAG,
                        context.getString(LogIncitementPath.PATH))
                        .build()
        );

        // UserInfoPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        UserInfoPath.TAG,
                        context.getString(UserInfoPath.PATH))
                        .build()
        );

        // RcuSignInPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        RcuSignInPath.TAG,
                        context.getString(RcuSignInPath.PATH))
                        .build()
        );

        // RcuAuthenticationSuccessPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        RcuAuthenticationSuccessPath.TAG,
                        context.getString(RcuAuthenticationSuccessPath.PATH))
                        .build()
        );

        // RcuAuthenticationFailPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        RcuAuthenticationFailPath.TAG,
                        context.getString(RcuAuthenticationFailPath.PATH))
                        .build()
        );

        // RcuConnectionIdentifiersPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        RcuConnectionIdentifiersPath.TAG,
                        context.getString(RcuConnectionIdentifiersPath.PATH))
                        .build()
        );

        // RcuPersonalInformationPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        RcuPersonalInformationPath.TAG,
                        context.getString(RcuPersonalInformationPath.PATH))
                        .build()
        );

        // RcuNewslettersPath
        mNavigationPaths.add(new NavigationPath.Builder(
                        RcuNewslettersPath.TAG,
                        context.getString(RcuNewslettersPath.PATH))
                        .build()
        );
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        // Returns the field itself, not a copy, so the order seen by callers is the constructor's
        // insertion order.
        return mNavigationPaths;
    }

    public static class SignUpPath {
        /**
         * The tag is the nested class's simple name, for example "SignUpPath", and is the key each
         * NavigationPath is built with; the other holders follow the same rule.
         */
        public static final String TAG = SignUpPath.class.getSimpleName();
        /**
         * Private, yet the outer constructor can read it because nested members are accessible
         * anywhere inside the top-level class.
         */
        private static final int PATH = R.string.sign_up_path;

        private SignUpPath() {
        }
    }

    public static class SignInPath {
        public static final String TAG = SignInPath.class.getSimpleName();
        private static final int PATH = R.string.sign_in_path;

        private SignInPath() {
        }
    }

    public static class LogIncitementPath {
        public static final String TAG = LogIncitementPath.class.getSimpleName();
        private static final int PATH = R.string.log_incitement_path;

        private LogIncitementPath() {
        }
    }

    public static class UserInfoPath {
        public static final String TAG = UserInfoPath.class.getSimpleName();
        private static final int PATH = R.string.user_info_path;

        private UserInfoPath() {
        }
    }

    public static class RcuSignInPath {
        public static final String TAG = RcuSignInPath.class.getSimpleName();
        /**
         * Unlike the other holders, this resource id is public, so code outside the dictionary can
         * resolve the sign-in path string itself.
         */
        public static final int PATH = R.string.rcu_sign_in_path;

        /**
         * Extra keys for the sign-in screen; this EXTRA_TITLE holds the same text as the outer
         * class's EXTRA_TITLE, so both name one extra.
         */
        public static final String EXTRA_DISPLAY_NICKNAME = "EXTRA_DISPLAY_NICKNAME";
        public static final String EXTRA_TITLE = "EXTRA_TITLE";

        private RcuSignInPath() {
        }
    }

    public static class RcuAuthenticationSuccessPath {
        public static final String TAG = RcuAuthenticationSuccessPath.class.getSimpleName();
        private static final int PATH = R.string.rcu_sign_in_path;

        private RcuAuthenticationSuccessPath() {
        }
    }

    public static class RcuAuthenticationFailPath {
        public static final String TAG = RcuAuthenticationFailPath.class.getSimpleName();
        private static final int PATH = R.string.rcu_sign_in_path;

        /**
         * Key under which the error code is passed when the sign-in fail screen is opened.
         */
        public static final String EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE";

        private RcuAuthenticationFailPath() {
        }
    }

    public static class RcuConnectionIdentifiersPath {
        public static final String TAG = RcuConnectionIdentifiersPath.class.getSimpleName();
        private static final int PATH = R.string.rcu_connection_identifiers_path;

        private RcuConnectionIdentifiersPath() {
        }
    }

    public static class RcuPersonalInformationPath {
        public static final String TAG = RcuPersonalInformationPath.class.getSimpleName();
        private static final int PATH = R.string.rcu_personal_information_path;

        private RcuPersonalInformationPath() {
        }
    }

    public static class RcuNewslettersPath {
        public static final String TAG = RcuNewslettersPath.class.getSimpleName();
        private static final int PATH = R.string.rcu_newsletters_path;

        private RcuNewslettersPath() {
        }
    }
}
