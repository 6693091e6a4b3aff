/*
 * Builds the navigation actions that lead from the owned-appliance screen to four destinations:
 * appliance selection, family selection, appliance detail and kitchenware selection. Each static
 * factory calls the private constructor of a nested NavDirections class, which stores every
 * argument in its own HashMap keyed by argument name. Chainable setters replace those entries, and
 * getArguments copies them into a fresh Bundle that androidx navigation passes to the destination
 * reached through getActionId. Required string arguments are null-checked both at construction and
 * in their setters and throw IllegalArgumentException, while nullable strings and booleans are
 * stored exactly as given. equals, hashCode and toString all work from the stored values plus the
 * action id.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.zensavo.modapplianceselection.ui.R;

import java.util.HashMap;

/**
 * Holder for the factories and direction types used when leaving the owned-appliance screen; it
 * keeps no state of its own, since each returned direction object carries its own arguments.
 */
public class OwnedApplianceFragmentDirections {
    /**
     * Private so the class cannot be instantiated; callers use only the static factory methods.
     */
    private OwnedApplianceFragmentDirections() {
    }

    /**
     * Starts a move to appliance selection. Only applianceDomainId must be non-null, and the
     * constructor throws IllegalArgumentException for it; the family, user-appliance and product
     * ids may be null and are still recorded as keys.
     */
    public static ActionOwnedApplianceFragmentToApplianceSelectionFragment actionOwnedApplianceFragmentToApplianceSelectionFragment(
            @NonNull String applianceDomainId, @Nullable String applianceFamilyId, boolean isFirstSelection, @Nullable String userApplianceId, @Nullable String productId) {
        // Arguments are passed through in the same order the constructor declares them; reordering
        // the two nullable Strings here would silently swap their values.
        return new ActionOwnedApplianceFragmentToApplianceSelectionFragment(applianceDomainId, applianceFamilyId, isFirstSelection, userApplianceId, productId);
    }

    /**
     * Same as the appliance-selection factory but without a family id, because family selection is
     * where that id is chosen.
     */
    public static ActionOwnedApplianceFragmentToFamilySelectionFragment actionOwnedApplianceFragmentToFamilySelectionFragment(
            @NonNull String applianceDomainId, boolean isFirstSelection, @Nullable String userApplianceId, @Nullable String productId) {
        // Only applianceDomainId is null-checked, inside the constructor.
        return new ActionOwnedApplianceFragmentToFamilySelectionFragment(applianceDomainId, isFirstSelection, userApplianceId, productId);
    }

    /**
     * Opens the detail of one appliance. Both applianceId and userApplianceId are required, and
     * productId may be null.
     */
    public static ActionOwnedApplianceFragmentToApplianceDetailFragment actionOwnedApplianceFragmentToApplianceDetailFragment(
            @NonNull String applianceId, @NonNull String userApplianceId, @Nullable String productId, boolean isFirstSelection) {
        // Note that isFirstSelection comes last here, unlike the selection factories, so callers
        // must match this parameter order.
        return new ActionOwnedApplianceFragmentToApplianceDetailFragment(applianceId, userApplianceId, productId, isFirstSelection);
    }

    /**
     * Moves to kitchenware selection with two flags controlling the finish button, a required
     * userApplianceId and the first-selection flag.
     */
    public static ActionOwnedApplianceFragmentToKitchenwareSelectionFragment actionOwnedApplianceFragmentToKitchenwareSelectionFragment(
            boolean isFinishButtonFirstlyEnabled, boolean shouldFinishActivityWhenFinishButtonClicked, @NonNull String userApplianceId, boolean isFirstSelection) {
        // userApplianceId is the only argument that can make construction fail.
        return new ActionOwnedApplianceFragmentToKitchenwareSelectionFragment(isFinishButtonFirstlyEnabled, shouldFinishActivityWhenFinishButtonClicked, userApplianceId, isFirstSelection);
    }

    /**
     * Direction to kitchenware selection. All four arguments live in the map, so every getter
     * reads from there and never from separate fields.
     */
    public static class ActionOwnedApplianceFragmentToKitchenwareSelectionFragment implements NavDirections {
        /**
         * Raw map whose values are Boolean or String objects. Every constructor puts all of its
         * keys and nothing removes them, so each getter finds an entry; the Boolean getters unbox
         * safely because booleans are stored boxed and never as null.
         */
        private final HashMap arguments = new HashMap();

        private ActionOwnedApplianceFragmentToKitchenwareSelectionFragment(boolean isFinishButtonFirstlyEnabled,
                                                                           boolean shouldFinishActivityWhenFinishButtonClicked, @NonNull String userApplianceId, boolean isFirstSelection) {
            // The two flags are written before the null check, but if the check throws, the
            // half-filled object is never returned.
            this.arguments.put("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
            this.arguments.put("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
            // The @NonNull annotation is not enforced at runtime, so this explicit check is what
            // rejects null and keeps getUserApplianceId non-null.
            if (userApplianceId == null) {
                throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("userApplianceId", userApplianceId);
                this.arguments.put("isFirstSelection", isFirstSelection);
            }
        }

        /**
         * Each setter overwrites the map entry and returns this so calls can chain, for example
         * factory(...).setIsFirstSelection(true).setUserApplianceId("x").
         */
        @NonNull
        public ActionOwnedApplianceFragmentToKitchenwareSelectionFragment setIsFinishButtonFirstlyEnabled(boolean isFinishButtonFirstlyEnabled) {
            this.arguments.put("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
            return this;
        }

        @NonNull
        public ActionOwnedApplianceFragmentToKitchenwareSelectionFragment setShouldFinishActivityWhenFinishButtonClicked(boolean shouldFinishActivityWhenFinishButtonClicked) {
            this.arguments.put("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
            return this;
        }

        /**
         * Repeats the constructor's null check so that a later change cannot break the non-null
         * guarantee on userApplianceId.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToKitchenwareSelectionFragment setUserApplianceId(@NonNull String userApplianceId) {
            if (userApplianceId == null) {
                throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("userApplianceId", userApplianceId);
                return this;
            }
        }

        /**
         * Replaces the first-selection flag given to the factory; the last value set before
         * getArguments is the one sent.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToKitchenwareSelectionFragment setIsFirstSelection(boolean isFirstSelection) {
            this.arguments.put("isFirstSelection", isFirstSelection);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on every call, so changes made to it do not flow back into this
            // object. The containsKey guards always pass for objects built here, so all four keys
            // are written, with booleans via putBoolean and the id via putString under the same
            // names as the map keys.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("isFinishButtonFirstlyEnabled")) {
                // Casts to Boolean and unboxes to boolean; this relies on the map holding a
                // Boolean under this key.
                boolean isFinishButtonFirstlyEnabled = ((Boolean) this.arguments.get("isFinishButtonFirstlyEnabled"));
                __result.putBoolean("isFinishButtonFirstlyEnabled", isFinishButtonFirstlyEnabled);
            }
            if (this.arguments.containsKey("shouldFinishActivityWhenFinishButtonClicked")) {
                boolean shouldFinishActivityWhenFinishButtonClicked = ((Boolean) this.arguments.get("shouldFinishActivityWhenFinishButtonClicked"));
                __result.putBoolean("shouldFinishActivityWhenFinishButtonClicked", shouldFinishActivityWhenFinishButtonClicked);
            }
            if (this.arguments.containsKey("userApplianceId")) {
                String userApplianceId = ((String) this.arguments.get("userApplianceId"));
                __result.putString("userApplianceId", userApplianceId);
            }
            if (this.arguments.containsKey("isFirstSelection")) {
                boolean isFirstSelection = ((Boolean) this.arguments.get("isFirstSelection"));
                __result.putBoolean("isFirstSelection", isFirstSelection);
            }
            return __result;
        }

        /**
         * Returns the resource id of the navigation-graph action; the navigation controller uses
         * it together with getArguments to pick the destination.
         */
        @Override
        public int getActionId() {
            return R.id.action_ownedApplianceFragment_to_kitchenwareSelectionFragment;
        }

        /**
         * Reads directly from the map; unboxing is safe because the constructor always stores this
         * flag.
         */
        public boolean getIsFinishButtonFirstlyEnabled() {
            return (Boolean) this.arguments.get("isFinishButtonFirstlyEnabled");
        }

        public boolean getShouldFinishActivityWhenFinishButtonClicked() {
            return (Boolean) this.arguments.get("shouldFinishActivityWhenFinishButtonClicked");
        }

        /**
         * Declared non-null, which holds because both the constructor and the setter reject null.
         */
        @NonNull
        public String getUserApplianceId() {
            return (String) this.arguments.get("userApplianceId");
        }

        public boolean getIsFirstSelection() {
            return (Boolean) this.arguments.get("isFirstSelection");
        }

        /**
         * Two directions are equal only if they have the exact same runtime class, the same key
         * presence, the same values and the same action id. The checks run in argument order and
         * stop at the first difference.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                OwnedApplianceFragmentDirections.ActionOwnedApplianceFragmentToKitchenwareSelectionFragment that = (OwnedApplianceFragmentDirections.ActionOwnedApplianceFragmentToKitchenwareSelectionFragment) object;
                // A presence mismatch cannot arise for objects built through the constructor, but
                // it is checked before each value comparison so that key presence and value are
                // both part of equality.
                if (this.arguments.containsKey("isFinishButtonFirstlyEnabled") != that.arguments.containsKey("isFinishButtonFirstlyEnabled")) {
                    return false;
                } else if (this.getIsFinishButtonFirstlyEnabled() != that.getIsFinishButtonFirstlyEnabled()) {
                    return false;
                } else if (this.arguments.containsKey("shouldFinishActivityWhenFinishButtonClicked") != that.arguments.containsKey("shouldFinishActivityWhenFinishButtonClicked")) {
                    return false;
                } else if (this.getShouldFinishActivityWhenFinishButtonClicked() != that.getShouldFinishActivityWhenFinishButtonClicked()) {
                    return false;
                } else if (this.arguments.containsKey("userApplianceId") != that.arguments.containsKey("userApplianceId")) {
                    return false;
                } else if (this.getUserApplianceId() != null ? !this.getUserApplianceId().equals(that.getUserApplianceId()) : that.getUserApplianceId() != null) {
                    return false;
                } else if (this.arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
                    return false;
                } else if (this.getIsFirstSelection() != that.getIsFirstSelection()) {
                    return false;
                } else {
                    // All arguments match, so the result depends on the action id, which is a
                    // fixed constant for this class.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Combines the same values equals compares, using the 31-multiplier scheme in int
         * arithmetic, where overflow wraps silently. Worked example: both finish flags false,
         * userApplianceId "a" (hash 97) and isFirstSelection false. Steps: 1 -> 31 -> 961 -> 29888
         * -> 926528, and the final value is 28722368 plus the action id.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getIsFinishButtonFirstlyEnabled() ? 1 : 0);
            result = 31 * result + (this.getShouldFinishActivityWhenFinishButtonClicked() ? 1 : 0);
            // A null id contributes 0, matching the null-safe comparison in equals.
            result = 31 * result + (this.getUserApplianceId() != null ? this.getUserApplianceId().hashCode() : 0);
            result = 31 * result + (this.getIsFirstSelection() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            // Formats the class name, the action id and each argument in argument order, printing
            // a null string as "null".
            return "ActionOwnedApplianceFragmentToKitchenwareSelectionFragment(actionId=" + this.getActionId() + "){isFinishButtonFirstlyEnabled=" + this.getIsFinishButtonFirstlyEnabled() + ", shouldFinishActivityWhenFinishButtonClicked=" + this.getShouldFinishActivityWhenFinishButtonClicked() + ", userApplianceId=" + this.getUserApplianceId() + ", isFirstSelection=" + this.getIsFirstSelection() + "}";
        }
    }

    /**
     * Direction to the detail screen of a single appliance. It carries two required ids, an
     * optional productId and the first-selection flag.
     */
    public static class ActionOwnedApplianceFragmentToApplianceDetailFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Checks applianceId first, so when both required ids are null the exception names
         * applianceId. Each null check happens before that key is stored.
         */
        private ActionOwnedApplianceFragmentToApplianceDetailFragment(@NonNull String applianceId, @NonNull String userApplianceId, @Nullable String productId, boolean isFirstSelection) {
            if (applianceId == null) {
                throw new IllegalArgumentException("Argument \"applianceId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("applianceId", applianceId);
                if (userApplianceId == null) {
                    throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("userApplianceId", userApplianceId);
                    // productId is stored even when null, so the key is always present and
                    // getArguments writes an explicit null entry rather than leaving the key out.
                    this.arguments.put("productId", productId);
                    this.arguments.put("isFirstSelection", isFirstSelection);
                }
            }
        }

        /**
         * Rejects null just as the constructor does, keeping getApplianceId non-null.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToApplianceDetailFragment setApplianceId(@NonNull String applianceId) {
            if (applianceId == null) {
                throw new IllegalArgumentException("Argument \"applianceId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("applianceId", applianceId);
                return this;
            }
        }

        /**
         * Same guard for userApplianceId; on this path the id is required, unlike the nullable
         * userApplianceId on the two selection directions.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToApplianceDetailFragment setUserApplianceId(@NonNull String userApplianceId) {
            if (userApplianceId == null) {
                throw new IllegalArgumentException("Argument \"userApplianceId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("userApplianceId", userApplianceId);
                return this;
            }
        }

        @NonNull
        public ActionOwnedApplianceFragmentToApplianceDetailFragment setProductId(@Nullable String productId) {
            this.arguments.put("productId", productId);
            return this;
        }

        /**
         * Overwrites the boxed flag and returns this for chaining.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToApplianceDetailFragment setIsFirstSelection(boolean isFirstSelection) {
            this.arguments.put("isFirstSelection", isFirstSelection);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Copies the four map entries into a new Bundle. All keys are present, so the Bundle
            // always has applianceId, userApplianceId, productId (possibly null) and
            // isFirstSelection.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("applianceId")) {
                String applianceId = ((String) this.arguments.get("applianceId"));
                __result.putString("applianceId", applianceId);
            }
            if (this.arguments.containsKey("userApplianceId")) {
                String userApplianceId = ((String) this.arguments.get("userApplianceId"));
                __result.putString("userApplianceId", userApplianceId);
            }
            // The containsKey test is about presence and not about null, so a null productId is
            // still written through putString.
            if (this.arguments.containsKey("productId")) {
                String productId = ((String) this.arguments.get("productId"));
                __result.putString("productId", productId);
            }
            if (this.arguments.containsKey("isFirstSelection")) {
                boolean isFirstSelection = ((Boolean) this.arguments.get("isFirstSelection"));
                __result.putBoolean("isFirstSelection", isFirstSelection);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the move to the detail screen; equals and hashCode both include
            // it.
            return R.id.action_ownedApplianceFragment_to_applianceDetailFragment;
        }

        /**
         * Non-null by the constructor and setter checks; it is cast from the raw map.
         */
        @NonNull
        public String getApplianceId() {
            return (String) this.arguments.get("applianceId");
        }

        @NonNull
        public String getUserApplianceId() {
            return (String) this.arguments.get("userApplianceId");
        }

        /**
         * May return null when productId was given or set as null.
         */
        @Nullable
        public String getProductId() {
            return (String) this.arguments.get("productId");
        }

        /**
         * Safe unboxing, because isFirstSelection is stored as a Boolean in the constructor.
         */
        public boolean getIsFirstSelection() {
            return (Boolean) this.arguments.get("isFirstSelection");
        }

        /**
         * Field-by-field equality in argument order, with null-safe string checks on the three ids
         * and the action id compared last.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                OwnedApplianceFragmentDirections.ActionOwnedApplianceFragmentToApplianceDetailFragment that = (OwnedApplianceFragmentDirections.ActionOwnedApplianceFragmentToApplianceDetailFragment) object;
                if (this.arguments.containsKey("applianceId") != that.arguments.containsKey("applianceId")) {
                    return false;
                } else if (this.getApplianceId() != null ? !this.getApplianceId().equals(that.getApplianceId()) : that.getApplianceId() != null) {
                    return false;
                } else if (this.arguments.containsKey("userApplianceId") != that.arguments.containsKey("userApplianceId")) {
                    return false;
                } else if (this.getUserApplianceId() != null ? !this.getUserApplianceId().equals(that.getUserApplianceId()) : that.getUserApplianceId() != null) {
                    return false;
                } else if (this.arguments.containsKey("productId") != that.arguments.containsKey("productId")) {
                    // Two directions that differ only in one having productId null and the other a
                    // value fail at the comparison just below, because both always contain the
                    // key.
                    return false;
                } else if (this.getProductId() != null ? !this.getProductId().equals(that.getProductId()) : that.getProductId() != null) {
                    return false;
                } else if (this.arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
                    return false;
                } else if (this.getIsFirstSelection() != that.getIsFirstSelection()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Hashes applianceId, userApplianceId, productId, isFirstSelection and the action id in
         * that order. Each null id adds 0 and true adds 1, so equal objects under equals produce
         * equal hashes.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getApplianceId() != null ? this.getApplianceId().hashCode() : 0);
            result = 31 * result + (this.getUserApplianceId() != null ? this.getUserApplianceId().hashCode() : 0);
            result = 31 * result + (this.getProductId() != null ? this.getProductId().hashCode() : 0);
            result = 31 * result + (this.getIsFirstSelection() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            // Prints every argument. A null productId shows as "productId=null".
            return "ActionOwnedApplianceFragmentToApplianceDetailFragment(actionId=" + this.getActionId() + "){applianceId=" + this.getApplianceId() + ", userApplianceId=" + this.getUserApplianceId() + ", productId=" + this.getProductId() + ", isFirstSelection=" + this.getIsFirstSelection() + "}";
        }
    }

    /**
     * Direction to family selection. Only the domain id is required, and the user-appliance and
     * product ids are optional.
     */
    public static class ActionOwnedApplianceFragmentToFamilySelectionFragment implements NavDirections {
        /**
         * Holds all four arguments. The constructor fills every key, including those whose value
         * is null.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Throws before storing anything if applianceDomainId is null; otherwise it stores all
         * four values as given.
         */
        private ActionOwnedApplianceFragmentToFamilySelectionFragment(@NonNull String applianceDomainId, boolean isFirstSelection, @Nullable String userApplianceId, @Nullable String productId) {
            if (applianceDomainId == null) {
                throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("applianceDomainId", applianceDomainId);
                this.arguments.put("isFirstSelection", isFirstSelection);
                // Here userApplianceId may be null, whereas the detail and kitchenware directions
                // require it.
                this.arguments.put("userApplianceId", userApplianceId);
                this.arguments.put("productId", productId);
            }
        }

        /**
         * Keeps the non-null rule on the domain id after construction by throwing on null.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToFamilySelectionFragment setApplianceDomainId(@NonNull String applianceDomainId) {
            if (applianceDomainId == null) {
                throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("applianceDomainId", applianceDomainId);
                return this;
            }
        }

        @NonNull
        public ActionOwnedApplianceFragmentToFamilySelectionFragment setIsFirstSelection(boolean isFirstSelection) {
            this.arguments.put("isFirstSelection", isFirstSelection);
            return this;
        }

        /**
         * No null check, unlike the detail direction's setter for the same argument name, so
         * passing null here stores an explicit null.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToFamilySelectionFragment setUserApplianceId(@Nullable String userApplianceId) {
            this.arguments.put("userApplianceId", userApplianceId);
            return this;
        }

        /**
         * Replaces productId, allowing null.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToFamilySelectionFragment setProductId(@Nullable String productId) {
            this.arguments.put("productId", productId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Builds the Bundle that family selection receives. The key order follows the
            // constructor, and the nullable ids are written even when null.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("applianceDomainId")) {
                String applianceDomainId = ((String) this.arguments.get("applianceDomainId"));
                __result.putString("applianceDomainId", applianceDomainId);
            }
            if (this.arguments.containsKey("isFirstSelection")) {
                // Unboxes the stored flag; it is present because every construction path stores
                // it.
                boolean isFirstSelection = ((Boolean) this.arguments.get("isFirstSelection"));
                __result.putBoolean("isFirstSelection", isFirstSelection);
            }
            if (this.arguments.containsKey("userApplianceId")) {
                String userApplianceId = ((String) this.arguments.get("userApplianceId"));
                __result.putString("userApplianceId", userApplianceId);
            }
            if (this.arguments.containsKey("productId")) {
                String productId = ((String) this.arguments.get("productId"));
                __result.putString("productId", productId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Constant action id identifying this graph action.
            return R.id.action_ownedApplianceFragment_to_familySelectionFragment;
        }

        /**
         * Cast from the map; non-null because of the checks in the constructor and setter.
         */
        @NonNull
        public String getApplianceDomainId() {
            return (String) this.arguments.get("applianceDomainId");
        }

        public boolean getIsFirstSelection() {
            return (Boolean) this.arguments.get("isFirstSelection");
        }

        /**
         * Returns null when no user appliance id was supplied.
         */
        @Nullable
        public String getUserApplianceId() {
            return (String) this.arguments.get("userApplianceId");
        }

        @Nullable
        public String getProductId() {
            return (String) this.arguments.get("productId");
        }

        /**
         * Compares the domain id, flag, user-appliance id and product id in that order, then the
         * action id. Any single difference returns false immediately.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                OwnedApplianceFragmentDirections.ActionOwnedApplianceFragmentToFamilySelectionFragment that = (OwnedApplianceFragmentDirections.ActionOwnedApplianceFragmentToFamilySelectionFragment) object;
                if (this.arguments.containsKey("applianceDomainId") != that.arguments.containsKey("applianceDomainId")) {
                    return false;
                } else if (this.getApplianceDomainId() != null ? !this.getApplianceDomainId().equals(that.getApplianceDomainId()) : that.getApplianceDomainId() != null) {
                    return false;
                } else if (this.arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
                    return false;
                } else if (this.getIsFirstSelection() != that.getIsFirstSelection()) {
                    return false;
                } else if (this.arguments.containsKey("userApplianceId") != that.arguments.containsKey("userApplianceId")) {
                    return false;
                } else if (this.getUserApplianceId() != null ? !this.getUserApplianceId().equals(that.getUserApplianceId()) : that.getUserApplianceId() != null) {
                    return false;
                } else if (this.arguments.containsKey("productId") != that.arguments.containsKey("productId")) {
                    return false;
                } else if (this.getProductId() != null ? !this.getProductId().equals(that.getProductId()) : that.getProductId() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Same 31-based combination over the same four arguments as equals. Worked example: domain
         * "a" (97), flag true, and both ids null gives 1 -> 128 -> 3969 -> 123039 -> 3814209, then
         * 3814209*31 plus the action id.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getApplianceDomainId() != null ? this.getApplianceDomainId().hashCode() : 0);
            result = 31 * result + (this.getIsFirstSelection() ? 1 : 0);
            result = 31 * result + (this.getUserApplianceId() != null ? this.getUserApplianceId().hashCode() : 0);
            result = 31 * result + (this.getProductId() != null ? this.getProductId().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            // Text form listing the action id followed by each argument in declared order.
            return "ActionOwnedApplianceFragmentToFamilySelectionFragment(actionId=" + this.getActionId() + "){applianceDomainId=" + this.getApplianceDomainId() + ", isFirstSelection=" + this.getIsFirstSelection() + ", userApplianceId=" + this.getUserApplianceId() + ", productId=" + this.getProductId() + "}";
        }
    }

    /**
     * Direction to appliance selection. It carries the five arguments of the family direction's
     * kind plus an optional applianceFamilyId.
     */
    public static class ActionOwnedApplianceFragmentToApplianceSelectionFragment implements NavDirections {
        /**
         * Map holding five entries after construction, whether or not their values are null.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Only applianceDomainId is validated; if it is null nothing is stored and the constructor
         * throws.
         */
        private ActionOwnedApplianceFragmentToApplianceSelectionFragment(@NonNull String applianceDomainId, @Nullable String applianceFamilyId, boolean isFirstSelection, @Nullable String userApplianceId, @Nullable String productId) {
            if (applianceDomainId == null) {
                throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("applianceDomainId", applianceDomainId);
                // The family id is stored even when null, so the destination always receives the
                // key and can tell that no family was preselected only by its null value.
                this.arguments.put("applianceFamilyId", applianceFamilyId);
                this.arguments.put("isFirstSelection", isFirstSelection);
                this.arguments.put("userApplianceId", userApplianceId);
                this.arguments.put("productId", productId);
            }
        }

        /**
         * Non-null guard for the domain id, matching the constructor.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToApplianceSelectionFragment setApplianceDomainId(@NonNull String applianceDomainId) {
            if (applianceDomainId == null) {
                throw new IllegalArgumentException("Argument \"applianceDomainId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("applianceDomainId", applianceDomainId);
                return this;
            }
        }

        /**
         * Accepts null, so a caller can clear a preselected family through chaining.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToApplianceSelectionFragment setApplianceFamilyId(@Nullable String applianceFamilyId) {
            this.arguments.put("applianceFamilyId", applianceFamilyId);
            return this;
        }

        @NonNull
        public ActionOwnedApplianceFragmentToApplianceSelectionFragment setIsFirstSelection(boolean isFirstSelection) {
            this.arguments.put("isFirstSelection", isFirstSelection);
            return this;
        }

        /**
         * Nullable on this path; null is stored as is.
         */
        @NonNull
        public ActionOwnedApplianceFragmentToApplianceSelectionFragment setUserApplianceId(@Nullable String userApplianceId) {
            this.arguments.put("userApplianceId", userApplianceId);
            return this;
        }

        @NonNull
        public ActionOwnedApplianceFragmentToApplianceSelectionFragment setProductId(@Nullable String productId) {
            this.arguments.put("productId", productId);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Writes all five entries into a new Bundle, using putString for the four ids (null
            // allowed for the optional ones) and putBoolean for the flag.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("applianceDomainId")) {
                String applianceDomainId = ((String) this.arguments.get("applianceDomainId"));
                __result.putString("applianceDomainId", applianceDomainId);
            }
            if (this.arguments.containsKey("applianceFamilyId")) {
                String applianceFamilyId = ((String) this.arguments.get("applianceFamilyId"));
                __result.putString("applianceFamilyId", applianceFamilyId);
            }
            // Unboxing here cannot see null, because the flag is always stored boxed from a
            // primitive.
            if (this.arguments.containsKey("isFirstSelection")) {
                boolean isFirstSelection = ((Boolean) this.arguments.get("isFirstSelection"));
                __result.putBoolean("isFirstSelection", isFirstSelection);
            }
            if (this.arguments.containsKey("userApplianceId")) {
                String userApplianceId = ((String) this.arguments.get("userApplianceId"));
                __result.putString("userApplianceId", userApplianceId);
            }
            if (this.arguments.containsKey("productId")) {
                String productId = ((String) this.arguments.get("productId"));
                __result.putString("productId", productId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed action id for the move to appliance selection.
            return R.id.action_ownedApplianceFragment_to_applianceSelectionFragment;
        }

        @NonNull
        public String getApplianceDomainId() {
            return (String) this.arguments.get("applianceDomainId");
        }

        /**
         * Null when the caller passed no family id.
         */
        @Nullable
        public String getApplianceFamilyId() {
            return (String) this.arguments.get("applianceFamilyId");
        }

        /**
         * Unboxes the stored Boolean; it is always present.
         */
        public boolean getIsFirstSelection() {
            return (Boolean) this.arguments.get("isFirstSelection");
        }

        @Nullable
        public String getUserApplianceId() {
            return (String) this.arguments.get("userApplianceId");
        }

        @Nullable
        public String getProductId() {
            return (String) this.arguments.get("productId");
        }

        /**
         * Equality over all five arguments plus the action id, requiring the exact same runtime
         * class.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                OwnedApplianceFragmentDirections.ActionOwnedApplianceFragmentToApplianceSelectionFragment that = (OwnedApplianceFragmentDirections.ActionOwnedApplianceFragmentToApplianceSelectionFragment) object;
                if (this.arguments.containsKey("applianceDomainId") != that.arguments.containsKey("applianceDomainId")) {
                    return false;
                } else if (this.getApplianceDomainId() != null ? !this.getApplianceDomainId().equals(that.getApplianceDomainId()) : that.getApplianceDomainId() != null) {
                    return false;
                } else if (this.arguments.containsKey("applianceFamilyId") != that.arguments.containsKey("applianceFamilyId")) {
                    return false;
                } else if (this.getApplianceFamilyId() != null ? !this.getApplianceFamilyId().equals(that.getApplianceFamilyId()) : that.getApplianceFamilyId() != null) {
                    return false;
                } else if (this.arguments.containsKey("isFirstSelection") != that.arguments.containsKey("isFirstSelection")) {
                    return false;
                } else if (this.getIsFirstSelection() != that.getIsFirstSelection()) {
                    return false;
                } else if (this.arguments.containsKey("userApplianceId") != that.arguments.containsKey("userApplianceId")) {
                    return false;
                } else if (this.getUserApplianceId() != null ? !this.getUserApplianceId().equals(that.getUserApplianceId()) : that.getUserApplianceId() != null) {
                    return false;
                } else if (this.arguments.containsKey("productId") != that.arguments.containsKey("productId")) {
                    return false;
                } else if (this.getProductId() != null ? !this.getProductId().equals(that.getProductId()) : that.getProductId() != null) {
                    return false;
                } else {
                    // With every argument equal, this compares the constant action id, which
                    // always matches for two instances of this class.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Folds the five arguments in declared order with multiplier 31, then the action id. A
         * null id contributes 0, true contributes 1, and int overflow wraps.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getApplianceDomainId() != null ? this.getApplianceDomainId().hashCode() : 0);
            result = 31 * result + (this.getApplianceFamilyId() != null ? this.getApplianceFamilyId().hashCode() : 0);
            result = 31 * result + (this.getIsFirstSelection() ? 1 : 0);
            result = 31 * result + (this.getUserApplianceId() != null ? this.getUserApplianceId().hashCode() : 0);
            result = 31 * result + (this.getProductId() != null ? this.getProductId().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            // Readable dump of the action id and all five arguments, with nulls printed as "null".
            return "ActionOwnedApplianceFragmentToApplianceSelectionFragment(actionId=" + this.getActionId() + "){applianceDomainId=" + this.getApplianceDomainId() + ", applianceFamilyId=" + this.getApplianceFamilyId() + ", isFirstSelection=" + this.getIsFirstSelection() + ", userApplianceId=" + this.getUserApplianceId() + ", productId=" + this.getProductId() + "}";
        }
    }
}
