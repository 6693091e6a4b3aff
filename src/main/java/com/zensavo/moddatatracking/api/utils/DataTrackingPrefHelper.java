/*
 * Stores the data tracking module's identifiers, consent flags and debug switches in Hawk, each
 * under a fixed string key. The constructor builds Hawk if it is not built yet. On first use it
 * copies the same keys from a private SharedPreferences file into Hawk, then records a flag so the
 * copy is not repeated. Boolean getters fall back to false when the key is absent, and string
 * getters return whatever Hawk holds. A second group of methods keeps a list of appliance names
 * that is read, changed and written back as a whole.
 */
package com.zensavo.moddatatracking.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper to save values needed for DataTracking module, migrating them from {@link SharedPreferences} once
 */

@SuppressWarnings("UnusedDeclaration")
public class DataTrackingPrefHelper {

    /**
     * Name of the SharedPreferences file, read only during migration.
     */
    private static final String FILE_KEY = "SEBAnalyticsPreferencesFile";

    /**
     * Each key names both the Hawk entry and the matching SharedPreferences entry, so migration
     * depends on the two staying identical.
     */
    private static final String USER_ID = "user_id";
    private static final String ANONYMOUS_ID = "anonymous_id";
    private static final String RCU_ID = "rcu_id";
    private static final String CHUCK_ENABLE = "chuck_enable";
    private static final String USER_TRACKING_MODE_TEST = "user_tracking_is_mode_test";
    private static final String USER_FLAG_AUDIENCE = "user_flag_audience";
    private static final String USER_FLAG_CUSTOM = "user_flag_custom";
    private static final String USER_FLAG_ADVERTISING = "user_flag_advertising";
    private static final String USER_TRACKING_POLICY_ACCEPTANCE = "user_tracking_policy_acceptance";

    public DataTrackingPrefHelper(Context context) {
        // Hawk must be built before any get or put below, including those run by the migration.
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build();
        }

        // The done flag is written only after every value has been copied, so this copy runs until
        // one pass completes.
        if (!hasMigrationBeenDone()) {
            migrationFromSharedPrefToHawk(context);
        }
    }

    public String getAnonymousId() {
        // May be null when no anonymous id has been stored.
        return Hawk.get(ANONYMOUS_ID);
    }

    public void setAnonymousId(String anonymousId) {
        Hawk.put(ANONYMOUS_ID, anonymousId);
    }

    public String getUserId() {
        return Hawk.get(USER_ID);
    }

    public void setUserId(String userId) {
        Hawk.put(USER_ID, userId);
    }

    public boolean removeUserId() {
        return Hawk.delete(USER_ID);
    }

    public String getRcuId() {
        return Hawk.get(RCU_ID);
    }

    public void setRcuId(String rcuId) {
        Hawk.put(RCU_ID, rcuId);
    }

    public boolean removeRcuId() {
        return Hawk.delete(RCU_ID);
    }

    public boolean removeUserTrackingModeTest() {
        return Hawk.delete(USER_TRACKING_MODE_TEST);
    }

    public void setChuckEnable(boolean chuckEnable) {
        Hawk.put(CHUCK_ENABLE, chuckEnable);
    }

    public boolean isChuckEnabled() {
        // Defaults to false when nothing is stored.
        return Hawk.get(CHUCK_ENABLE, false);
    }

    /**
     * Debug mode uses the USER_TRACKING_MODE_TEST key, so removeUserTrackingModeTest clears it as
     * well.
     */
    public void setDebugModeEnable(boolean debugModeEnable) {
        Hawk.put(USER_TRACKING_MODE_TEST, debugModeEnable);
    }

    public boolean isDebugEnabled() {
        return Hawk.get(USER_TRACKING_MODE_TEST, false);
    }

    public boolean removeUserFlagAudience() {
        return Hawk.delete(USER_FLAG_AUDIENCE);
    }

    public boolean getUserFlagAudience() {
        return Hawk.get(USER_FLAG_AUDIENCE, false);
    }

    public void setUserFlagAudience(boolean audience) {
        Hawk.put(USER_FLAG_AUDIENCE, audience);
    }

    public boolean removeUserFlagCustom() {
        return Hawk.delete(USER_FLAG_CUSTOM);
    }

    public boolean getUserFlagCustom() {
        return Hawk.get(USER_FLAG_CUSTOM, false);
    }

    public void setUserFlagCustom(boolean custom) {
        Hawk.put(USER_FLAG_CUSTOM, custom);
    }

    public boolean removeUserFlagAdvertising() {
        return Hawk.delete(USER_FLAG_ADVERTISING);
    }

    public boolean getUserFlagAdvertising() {
        return Hawk.get(USER_FLAG_ADVERTISING, false);
    }

    public void setUserFlagAdvertising(boolean advertising) {
        Hawk.put(USER_FLAG_ADVERTISING, advertising);
    }

    /**
     * Store acceptance policy
     *
     * @param isAccepted flag user acceptance
     */
    public void setUserTrackingAcceptancePolicy(boolean isAccepted) {
        Hawk.put(USER_TRACKING_POLICY_ACCEPTANCE, isAccepted);
    }

    /**
     * Return flag acceptation of user
     *
     * @return true if user accepted
     */
    public boolean getUserTrackingPolicyAcceptance() {

        return Hawk.get(USER_TRACKING_POLICY_ACCEPTANCE, false);
    }

    /**
     * Remove flag acceptance
     *
     * @return true is remove is successful
     */
    public boolean removeUserTrackingAcceptancePolicy() {
        return Hawk.delete(USER_TRACKING_POLICY_ACCEPTANCE);
    }

    /*****************************************  APPLIANCE PART *******************************************/

    private static final String USER_APPLIANCES_LIST = "user_appliances_list";

    /**
     * Add an appliance for the current user
     *
     * @param applianceName name of the appliance
     */
    public void addAppliance(String applianceName) {
        // Reads the whole list, appends the name and writes the list back. Duplicates are kept, so
        // adding "oven" twice stores it twice.
        ArrayList<String> applianceArrayList = (ArrayList<String>) getAppliancesList();
        applianceArrayList.add(applianceName);
        setAppliancesList(applianceArrayList);
    }

    /**
     * Retrieve list of appliances for the current user
     *
     * @return the list of appliances of the user, an empty list being stored first if none exists
     */
    public List<String> getAppliancesList() {

        // A missing list is first stored as an empty ArrayList, so callers get a list instead of
        // null.
        if (Hawk.get(USER_APPLIANCES_LIST) == null) {
            setAppliancesList(new ArrayList<String>());
        }
        return Hawk.get(USER_APPLIANCES_LIST);
    }

    /**
     * Set appliances for current user
     *
     * @param applianceList list of appliance
     */
    public void setAppliancesList(List<String> applianceList) {
        Hawk.put(USER_APPLIANCES_LIST, applianceList);
    }

    /**
     * Remove appliance from list
     *
     * @param applianceName name of the appliance to remove
     * @return true if deletion is successful
     */
    public boolean removeAppliance(String applianceName) {
        List<String> applianceArrayList = (ArrayList<String>) getAppliancesList();
        // Removes only the first matching entry. The list is written back even when nothing
        // matched, and the result is then false.
        boolean isSuccess = applianceArrayList.remove(applianceName);
        setAppliancesList(applianceArrayList);
        return isSuccess;
    }

    /**
     * Delete list of appliance
     *
     * @return true if delete is successful else false
     */
    public boolean removeAppliancesList() {
        // Deletes the whole entry. The next getAppliancesList call stores a fresh empty list.
        return Hawk.delete(USER_APPLIANCES_LIST);
    }

    /*****************************************   MIGRATION PART *******************************************/

    private static final String HAS_SHARED_PREF_MIGRATION_BEEN_DONE = "has_shared_pref_migration_been_done";

    private boolean hasMigrationBeenDone() {
        return Hawk.get(HAS_SHARED_PREF_MIGRATION_BEEN_DONE, false);
    }

    private void completeMigration() {
        Hawk.put(HAS_SHARED_PREF_MIGRATION_BEEN_DONE, true);
    }

    @SuppressWarnings("deprecation")
    private void migrationFromSharedPrefToHawk(Context context) {
        // Values missing from the old file are copied as null for strings and as false for flags.
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);

        setAnonymousId(sharedPreferences.getString(ANONYMOUS_ID, null));
        setUserId(sharedPreferences.getString(USER_ID, null));
        setRcuId(sharedPreferences.getString(RCU_ID, null));
        setUserTrackingAcceptancePolicy(sharedPreferences.getBoolean(USER_TRACKING_POLICY_ACCEPTANCE, false));
        setDebugModeEnable(sharedPreferences.getBoolean(USER_TRACKING_MODE_TEST, false));
        setChuckEnable(sharedPreferences.getBoolean(CHUCK_ENABLE, false));
        setUserFlagAudience(sharedPreferences.getBoolean(USER_FLAG_AUDIENCE, false));
        setUserFlagAdvertising(sharedPreferences.getBoolean(USER_FLAG_ADVERTISING, false));
        setUserFlagCustom(sharedPreferences.getBoolean(USER_FLAG_CUSTOM, false));

        // Marked last so that an interrupted migration runs again the next time a helper is
        // constructed.
        completeMigration();
    }
}
