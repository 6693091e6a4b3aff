package com.zensavo.moduser.ui.navigation;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavo.modnavigation.bean.GoToActivityResult;
import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener;

import io.reactivex.Single;

/**
 * Entry points for opening the user screens; initNavigator must run first with the paths to open
 * after a sign in.
 */
public interface UserNavigator {

    /**
     * init navigator before use it
     *
     * @param context current context
     * @param successfulRegistrationRedirectionPath path opened after a successful sign in, or null
     * @param failRegistrationRedirectionPath path opened after a failed sign in, or null
     */
    void initNavigator(@NonNull Context context, @Nullable String successfulRegistrationRedirectionPath, @Nullable String failRegistrationRedirectionPath);

    /**
     * Allows to start RcuSignInActivity
     * @param activity the current activity
     * @param displayNickname tells if we need to display the nickname in the action bar
     * @param title the title to display
     * @param networkAvailabilityListener the network availability listener
     */
    void startRcuSignInActivity(@NonNull Activity activity, boolean displayNickname, String title, NetworkAvailabilityListener networkAvailabilityListener);

    /**
     * Allows to start RcuSignInActivity
     * @param activity the current activity
     * @param displayNickname tells if we need to display the nickname in the action bar
     * @param title the title to display
     * @param requestCode the request code
     * @param networkAvailabilityListener the network availability listener
     */
    void startRcuSignInActivityForResult(@NonNull Activity activity, boolean displayNickname, String title, int requestCode, NetworkAvailabilityListener networkAvailabilityListener);

    /**
     * Allows to start RcuSignInActivity observable
     * @param activity the current activity
     * @param displayNickname tells if we need to display the nickname in the action bar
     * @param title the title to display
     * @param requestCode the request code
     * @param networkAvailabilityListener the network availability listener
     */
    Single<GoToActivityResult> startRcuSignInActivityForResultObservable(@NonNull Activity activity, boolean displayNickname, String title, int requestCode, NetworkAvailabilityListener networkAvailabilityListener);
    /**
     * Allows to start RcuSignInSuccessActivity
     * @param activity the current activity
     * @return true if success activity has been opened, false otherwize
     */
    boolean startRcuSignInSuccessActivity(@NonNull Activity activity);

    /**
     * Allows to start RcuSignInFailActivity
     * @param activity the current activity
     * @param errorCode the error code String
     * @return true if Fail activity has been opened, false otherwize
     */
    boolean startRcuSignInFailActivity(@NonNull Activity activity, String errorCode);

    /**
     * Open connection identifiers screen to modify email and/or password
     * @param activity the current activity
     */
    void startRcuConnectionIdentifiers(@NonNull Activity activity);

    /**
     * Open personal information screen to modify personal information
     * @param activity the current activity
     */
    void startRcuPersonalInformation(@NonNull Activity activity);

    /**
     * Open newsletter screen to modify newsletter preferences
     * @param activity the current activity
     */
    void startRcuNewsletters(@NonNull Activity activity);
}
