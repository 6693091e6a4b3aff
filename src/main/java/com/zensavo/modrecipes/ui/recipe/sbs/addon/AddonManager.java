/*
 * Tracks two lists of addons: registered addons, which act as per-domain templates, and live
 * addons, which hold recipes through their recipe holders. createRecipe binds a recipe either to
 * an idle startup addon of its domain or to a new addon built from the matching template, or from
 * a DefaultAddon when no template matches. Later calls such as startRecipe, pushRecipe, the timer
 * and alarm methods and finishRecipe find that addon again by the recipe's functional id.
 * startRecipe can move a bound recipe onto an idle startup addon, carrying its state callback over
 * and dropping the old addon. Most reads and writes of a list lock on that list, and every addon
 * taken out of either list gets onRemoved.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.addon;

import android.text.TextUtils;

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.exception.NotPairedException;
import com.zensavo.modrecipes.ui.analytics.events.AlertEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.RecipeStateCallback;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AddonManager {
    /**
     * The failure format is used by the four timer and alarm methods; the success format below is
     * also used by all four, and %s receives the recipe title.
     */
    private static final String LOG_FAIL_START_ALARM = "trying to start alarms for non created recipe : %s";
    private static final String LOG_SUCCESS_START_ALARM = "start alarms for current step for : %s";

    /**
     * Per-domain templates, guarded by locking on this list; createAddonForRecipe uses the first
     * one whose domain equals the recipe's domain exactly.
     */
    private final List<AbsAddon> mRegisteredAddons = new ArrayList<>();
    /**
     * Live addons, both startup and per-recipe, kept in insertion order; every lookup returns the
     * first match, so list order decides which addon wins when several match.
     */
    private final List<AbsAddon> mAddons = new ArrayList<>();
    /**
     * Told after createAddonForRecipe adds a new addon; reset sets it back to null.
     */
    private RecipeAddonCreationListener mAddonCreationListener;

    /**
     * Templates are added with no domain check, so a domain can have several; only the earliest
     * one is ever picked.
     */
    public void registerAddon(final AbsAddon addon) {
        synchronized (mRegisteredAddons) {
            mRegisteredAddons.add(addon);
        }
    }

    /**
     * Unlike setStartupAddon, this keeps any existing startup addons, so several can live side by
     * side; getStartupAddonForDomain then returns the earliest one added for a domain.
     */
    public void addStartupAddon(final AbsAddon startupAddon) {
        synchronized (mAddons) {
            startupAddon.setStartupAddon(true);
            mAddons.add(startupAddon);
        }
    }

    /**
     * The domain match is case-insensitive, and each matched addon gets onRemoved before the list
     * is trimmed. Matches are gathered first because removing inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    public void removeAddonsFromDomain(final String domain) {
        synchronized (mAddons) {
            final List<AbsAddon> toRemove = new ArrayList<>();
            for (final AbsAddon addon : mAddons) {
                if (addon.getDomain().equalsIgnoreCase(domain)) {
                    addon.onRemoved();
                    toRemove.add(addon);
                }
            }
            mAddons.removeAll(toRemove);
        }
        synchronized (mRegisteredAddons) {
            final List<AbsAddon> toRemove = new ArrayList<>();
            for (final AbsAddon addon : mRegisteredAddons) {
                if (addon.getDomain().equalsIgnoreCase(domain)) {
                    addon.onRemoved();
                    toRemove.add(addon);
                }
            }
            mRegisteredAddons.removeAll(toRemove);
        }
    }

    /**
     * Uses the same two-pass removal as the domain variant, matching on the addon id in both
     * lists.
     */
    public void removeAddon(final long addonId) {
        synchronized (mAddons) {
            final List<AbsAddon> toRemove = new ArrayList<>();
            for (final AbsAddon addon : mAddons) {
                if (addon.getId() == addonId) {
                    addon.onRemoved();
                    toRemove.add(addon);
                }
            }
            mAddons.removeAll(toRemove);
        }
        synchronized (mRegisteredAddons) {
            final List<AbsAddon> toRemove = new ArrayList<>();
            for (final AbsAddon addon : mRegisteredAddons) {
                if (addon.getId() == addonId) {
                    addon.onRemoved();
                    toRemove.add(addon);
                }
            }
            mRegisteredAddons.removeAll(toRemove);
        }
    }

    /**
     * Replaces every existing startup addon with the given one. The old ones are dropped through
     * the iterator, which allows removal during the loop, and are then notified.
     */
    public void setStartupAddon(final AbsAddon startupAddon) {
        synchronized (mAddons) {
            for (final Iterator<AbsAddon> iterator = mAddons.iterator(); iterator.hasNext(); ) {
                final AbsAddon addon = iterator.next();
                if (addon.isStartupAddon()) {
                    iterator.remove();
                    addon.onRemoved();
                }
            }
            startupAddon.setStartupAddon(true);
            mAddons.add(startupAddon);
        }
    }

    /**
     * Returns the list field itself rather than a copy, so a caller iterating it should lock on it
     * the way this class does.
     */
    public List<AbsAddon> getRegisteredAddons() {
        return mRegisteredAddons;
    }

    /**
     * The listener is cleared first, so createAddonForRecipe finds none after a reset. Every addon
     * in both lists is then notified and both lists are emptied.
     */
    public void reset() {
        mAddonCreationListener = null;
        synchronized (mAddons) {
            for (final AbsAddon absAddon : mAddons) {
                absAddon.onRemoved();
            }
            mAddons.clear();
        }
        synchronized (mRegisteredAddons) {
            for (final AbsAddon absAddon : mRegisteredAddons) {
                absAddon.onRemoved();
            }
            mRegisteredAddons.clear();
        }
    }

    /**
     * Returns the first live addon in list order whose recipe is started, or null when no addon
     * has started a recipe.
     */
    public synchronized AbsAddon getFirstStarted() {
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                if (addon.isRecipeStarted()) {
                    return addon;
                }
            }
            return null;
        }
    }

    /**
     * Compares the domain exactly and case-sensitively, unlike the equalsIgnoreCase used
     * elsewhere, and returns null when nothing in that domain is started.
     */
    public synchronized AbsAddon getFirstStartedForDomainOrDefault(final String domain) {
        synchronized (mAddons) {
            for (final AbsAddon absAddon : mAddons) {
                if (domain.equals(absAddon.getDomain()) &&
                        absAddon.isRecipeStarted()) {
                    return absAddon;
                }
            }
            return null;
        }
    }

    /**
     * A start up addon is an addon which was added with the startup flag set.
     */
    public synchronized List<AbsAddon> getStartUpAddons() {
        // Builds a new list, so the caller can change it without touching the live list.
        final List<AbsAddon> addons = new ArrayList<>();
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                if (addon.isStartupAddon()) {
                    addons.add(addon);
                }
            }
        }
        return addons;
    }

    /**
     * Sets the recipe on an addon, creating one for it unless a free startup addon of its domain exists.
     */
    public void createRecipe(final RecipesRecipe recipe) {
        synchronized (mAddons) {
            // A recipe already bound to an addon, matched by functional id, is left alone, so
            // calling this twice with the same recipe changes nothing.
            final AbsAddon absAddon = getAddonForRecipe(recipe);
            if (absAddon != null) {
                Timber.d("retrieving already created recipe %s", recipe.getTitle());
                return;
            }

            /* if a startup addon exist, we use it instead of creating a new recipe. */
            AbsAddon addon = getStartupAddonForDomain(recipe.getDomain().getKey());
            // A startup addon already running another recipe can't take this one, so a new addon
            // is created instead. For example, with one idle startup addon for the domain the
            // recipe goes there and no addon is created.
            if (addon == null || addon.isRecipeStarted()) {
                addon = createAddonForRecipe(recipe);
                Timber.d("create recipe: %s", recipe.getTitle());
            }

            // Binding the recipe in the holder is what lets getAddonForRecipe find this addon
            // later.
            addon.getRecipeHolder().setRecipe(recipe);
            Timber.d("set recipe: %s", recipe.getTitle());
        }
        // Runs after the lock is released; logHolders takes the lock itself.
        logHolders();
    }

    /**
     * Starts this recipe, moving it to a free startup addon of its domain if there is one.
     */
    public void startRecipe(final RecipesRecipe recipe) {
        synchronized (mAddons) {
            // Only recipes bound by createRecipe can be started; for any other recipe this only
            // logs an error.
            final AbsAddon recipeAddon = getAddonForRecipe(recipe);
            if (recipeAddon != null) {
                /* if a startup addon exist, we use it instead of creating a new recipe. */
                final AbsAddon startUpAddon = getStartupAddonForDomain(recipe.getDomain().getKey());
                // The move happens only when the recipe sits on a per-recipe addon and an idle
                // startup addon of its domain exists. If the recipe is already on a startup addon,
                // or the startup addon is busy, the recipe stays where it is.
                if (!recipeAddon.isStartupAddon() &&
                        startUpAddon != null && !startUpAddon.isRecipeStarted()) {
                    // After the switch the old addon is no longer in the list, so the start has to
                    // go to the startup addon.
                    switchRecipeAddon(recipe, recipeAddon, startUpAddon);
                    startUpAddon.startRecipe();
                } else {
                    recipeAddon.startRecipe();
                }
                Timber.d("start recipe : %s", recipe.getTitle());
            } else {
                Timber.e("trying to start non created recipe : %s", recipe.getTitle());
            }
        }
        logHolders();
    }

    public Completable pushRecipe(final RecipesRecipe recipe) {
        // The lookup runs when pushRecipe is called, not on subscription. If no addon holds the
        // recipe, the returned Completable fails with IllegalStateException.
        final AbsAddon absAddon = getAddonForRecipe(recipe);
        if (absAddon != null) {
            // doOnComplete and doOnError come after observeOn, so the completed and error
            // callbacks run on the Android main thread.
            return absAddon.pushRecipe(recipe)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> onStartRecipeTransfer(recipe))
                    .doOnComplete(() -> onRecipeTransferred(recipe))
                    .doOnError(throwable -> {
                        // A NotPairedException counts as a cancelled transfer rather than an
                        // error. Either way the error still reaches the subscriber, because
                        // doOnError doesn't consume it.
                        if (throwable instanceof NotPairedException) {
                            onRecipeTransferCancelled(recipe);
                        } else {
                            onRecipeTransferError(recipe, throwable);
                        }
                    });
        } else {
            return Completable.error(new IllegalStateException("No addon found for recipe" + recipe.getFunctionalId()));
        }
    }

    /**
     * switch the recipe which is in a recipeAddon to a startUpAddon and destroy the recipeAddon.
     *
     * @param recipe       the recipe to switch.
     * @param recipeAddon  the addon created for the recipe, which will be destroyed.
     * @param startUpAddon the startUpAddon which takes over the recipe.
     */
    private void switchRecipeAddon(final RecipesRecipe recipe,
                                   final AbsAddon recipeAddon,
                                   final AbsAddon startUpAddon) {
        // The caller holds the lock on mAddons, which guards the remove below. The callback is
        // read from the old addon and handed to the startup addon before it is unregistered on the
        // old one, so the same callback keeps receiving updates.
        startUpAddon.getRecipeHolder().setRecipe(recipe);
        startUpAddon.registerRecipeStateCallback(recipeAddon.getRecipeStateCallback());
        recipeAddon.unregisterRecipeStateCallback();
        mAddons.remove(recipeAddon);
        recipeAddon.onRemoved();
    }

    /**
     * finish the recipe.
     * if no recipe is started anymore, an alert event with state NONE is posted.
     */
    public void finishRecipe(final RecipesRecipe recipe) {
        // Unlike its neighbours, this takes no lock for the whole call; the lookup and
        // hasRecipeStarted each lock the list on their own.
        final AbsAddon recipeAddon = getAddonForRecipe(recipe);
        if (recipeAddon == null) {
            Timber.e("Trying to finish a recipe not started ! %s", recipe.getTitle());
            return;
        }
        recipeAddon.finishRecipe();
        logHolders();
        // A sticky NONE alert is posted only when no live addon still has a started recipe, and it
        // is tagged with the id of the addon just finished. Because it is sticky, EventBus also
        // delivers it to subscribers that register later.
        if (!hasRecipeStarted()) {
            final AlertEvent alertEvent = new AlertEvent(AlertEvent.AlertState.NONE,
                    recipeAddon.getId());
            EventBus.getDefault().postSticky(alertEvent);
        }
    }

    /**
     * destroy the recipes and free the holder.
     */
    public void destroyRecipe(final RecipesRecipe recipe) {
        synchronized (mAddons) {
            final AbsAddon recipeAddon = getAddonForRecipe(recipe);
            if (recipeAddon == null) {
                Timber.e("Trying to destroy a recipe not created ! %s", recipe.getTitle());
                return;
            }
            // A started recipe is left in place, so destroying a running recipe does nothing. A
            // startup addon stays in the list with an empty holder and can take the next recipe,
            // while a per-recipe addon is removed and notified.
            if (!recipeAddon.isRecipeStarted()) {
                recipeAddon.getRecipeHolder().setRecipe(null);
                if (!recipeAddon.isStartupAddon()) {
                    mAddons.remove(recipeAddon);
                    recipeAddon.onRemoved();
                }
            }
        }
    }

    /**
     * start timer.
     * @param recipe the recipe to start the timer for.
     */
    public void startTimer(final RecipesRecipe recipe) {
        // Each timer and alarm method finds the addon under the list lock and forwards the call;
        // it only logs when the recipe was never created.
        synchronized (mAddons) {
            final AbsAddon recipeAddon = getAddonForRecipe(recipe);
            if (recipeAddon != null) {
                recipeAddon.startTimer();
                Timber.d(LOG_SUCCESS_START_ALARM, recipe.getTitle());
            } else {
                Timber.e(LOG_FAIL_START_ALARM, recipe.getTitle());
            }
        }
    }

    /**
     * stop timer.
     * @param recipe the recipe to stop the timer for.
     */
    public void stopTimer(final RecipesRecipe recipe) {
        synchronized (mAddons) {
            final AbsAddon recipeAddon = getAddonForRecipe(recipe);
            if (recipeAddon != null) {
                recipeAddon.stopTimer();
                Timber.d(LOG_SUCCESS_START_ALARM, recipe.getTitle());
            } else {
                Timber.e(LOG_FAIL_START_ALARM, recipe.getTitle());
            }
        }
    }

    /**
     * start alarms of the step of the recipe.
     * @param recipe the recipe to start alarms.
     */
    public void startAlarms(final RecipesRecipe recipe) {
        synchronized (mAddons) {
            final AbsAddon recipeAddon = getAddonForRecipe(recipe);
            if (recipeAddon != null) {
                recipeAddon.startAlarms();
                Timber.d(LOG_SUCCESS_START_ALARM, recipe.getTitle());
            } else {
                Timber.e(LOG_FAIL_START_ALARM, recipe.getTitle());
            }
        }
    }

    /**
     * stop alarms of the current step.
     * @param recipe the recipe to stop alarms for.
     */
    public void stopAlarms(final RecipesRecipe recipe) {
        synchronized (mAddons) {
            final AbsAddon recipeAddon = getAddonForRecipe(recipe);
            if (recipeAddon != null) {
                recipeAddon.stopAlarms();
                Timber.d(LOG_SUCCESS_START_ALARM, recipe.getTitle());
            } else {
                Timber.e(LOG_FAIL_START_ALARM, recipe.getTitle());
            }
        }
    }

    /**
     * check if a recipe is started or not in application context.
     */
    public synchronized boolean isRecipeStarted(final RecipesRecipe recipe) {
        // A null recipe gives false; otherwise the result is true only if the recipe is bound to
        // an addon whose holder reports it started.
        if (recipe == null) {
            return false;
        }
        final AbsAddon recipeAddon = getAddonForRecipe(recipe);
        return recipeAddon != null && recipeAddon.getRecipeHolder().isRecipeStarted();
    }

    /**
     * check if another recipe is started in the same domain.
     */
    public synchronized boolean isAnotherRecipeStarted(final RecipesRecipe recipe) {
        if (recipe == null) {
            return false;
        }
        // Looks up by domain only, so the recipe passed in can itself be the started one that
        // makes this return true.
        final AbsAddon recipeAddon = getFirstStartedForDomainOrDefault(recipe.getDomain().getKey());
        return recipeAddon != null && recipeAddon.isRecipeStarted();
    }

    /**
     * check if the appliance is in manual baking (the appliance is running but the application
     * know nothing about what the appliance is running).
     */
    public synchronized boolean isManualBakingRunning(final RecipesRecipe recipe) {
        if (recipe == null) {
            return false;
        }
        final AbsAddon recipeAddon= getAddonForRecipe(recipe);
        // True when the connection of the recipe's addon reports the appliance cooking while that
        // addon has no started recipe.
        return recipeAddon != null && recipeAddon.getConnectionHolder().isApplianceCooking()
                && !recipeAddon.isRecipeStarted();
    }

    /**
     * check if a recipe with the topRecipeId is started.
     */
    public synchronized boolean isTopRecipeStarted(final String topRecipeId) {
        // TextUtils.isEmpty covers both null and empty ids, and either one returns false.
        if (TextUtils.isEmpty(topRecipeId)) {
            return false;
        }
        final AbsAddon addon = getAddonForTopRecipeId(topRecipeId);
        return addon != null && addon.getRecipeHolder().isRecipeStarted();
    }

    /**
     * check if a sub recipe in a topRecipe is started.
     * @param topRecipeId the topRecipeId
     * @return the recipeId of the subRecipe, or null if the topRecipe is not started.
     */
    public synchronized String getStartedRecipeId(final String topRecipeId) {
        // Returns the functional id of the recipe held by the first addon whose recipe has this
        // grouping id, and only when that holder reports started; otherwise it returns null.
        if (isTopRecipeStarted(topRecipeId)) {
            final AbsAddon addon = getAddonForTopRecipeId(topRecipeId);
            if (addon != null) {
                return addon.getRecipeHolder().getRecipe().getFunctionalId();
            }
        }
        return null;
    }

    /**
     * create a new addon for the recipe
     */
    private AbsAddon createAddonForRecipe(final RecipesRecipe cloudRecipe) {
        // When no template matches the domain, a fresh DefaultAddon is used, so this lookup never
        // returns null. The template builds the new addon with this manager passed in.
        final AbsAddon addonRegistered = getRegisteredAddonForDomainOrDefault(cloudRecipe.getDomain().getKey());
        final AbsAddon newAddon = addonRegistered.createAddon(cloudRecipe, this);
        synchronized (mAddons) {
            mAddons.add(newAddon);
        }

        // The field is read once into a local, so a reset that clears it between the null check
        // and the call can't cause a NullPointerException.
        final RecipeAddonCreationListener addonCreationListener = mAddonCreationListener;
        if (addonCreationListener != null) {
            addonCreationListener.onRecipeAddonCreated(newAddon, cloudRecipe);
        }

        return newAddon;
    }

    public AbsAddon getStartupAddonForDomain(final String domain) {
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                // Matches the domain case-insensitively, and the first startup addon in list order
                // wins.
                if (addon.getDomain().equalsIgnoreCase(domain)
                        && addon.isStartupAddon()) {
                    return addon;
                }
            }
        }
        return null;
    }

    public AbsAddon getAddonForRecipe(final RecipesRecipe recipe) {
        // Matches on getFid().getFunctionalId(), so the recipe must not be null.
        return getAddonForRecipeFunctionalId(recipe.getFid().getFunctionalId());
    }

    public AbsAddon getAddonForRecipeFunctionalId(final String recipeId) {
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                final AbsRecipeHolder holder = addon.getRecipeHolder();
                // Skips addons with no holder or an empty holder, such as an idle startup addon
                // after destroyRecipe set its recipe to null.
                if (holder == null || holder.getRecipe() == null) {
                    continue;
                }
                if (addon.getRecipeHolder().getRecipe().getFid()
                        .getFunctionalId().equals(recipeId)) {
                    return addon;
                }
            }
            return null;
        }
    }

    public AbsAddon getAddonForTopRecipeId(final String topRecipeId) {
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                final AbsRecipeHolder holder = addon.getRecipeHolder();
                if (holder == null || holder.getRecipe() == null) {
                    continue;
                }
                // Matches on the grouping id, so a top recipe is found through whichever of its
                // sub recipes is bound.
                if (addon.getRecipeHolder().getRecipe().getGroupingId()
                        .getFunctionalId().equals(topRecipeId)) {
                    return addon;
                }
            }
            return null;
        }
    }

    public AbsAddon getAddonForId(final long id) {
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                // Searches only the live addons, never the templates.
                if (id == addon.getId()) {
                    return addon;
                }
            }
        }
        return null;
    }

    public AbsAddon getAddonFromApplianceId(final String applianceId, final String domain) {
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                // Reads the mAddonAppliance field of the addon directly, and the domain compare is
                // case-sensitive.
                if (domain.equals(addon.getDomain()) &&
                        applianceId.equals(addon.mAddonAppliance.getApplianceId())) {
                    return addon;
                }
            }
        }
        return null;
    }

    /**
     * return an addon registered corresponding to the domain, or default addon.
     * @param domain the domain of the addon.
     */
    private AbsAddon getRegisteredAddonForDomainOrDefault(final String domain) {
        // The first registered template whose domain equals this one exactly is returned.
        synchronized (mRegisteredAddons) {
            for (final AbsAddon addon : mRegisteredAddons) {
                if (domain.equals(addon.getDomain())) {
                    return addon;
                }
            }
        }
        return new DefaultAddon(this);
    }

    /**
     * retrieve all the active dashboard for all recipe created according to some rules :
     * <ul>
     *  <li>Running recipe dashboard first.</li>
     *  <li>All startup addon not for the same domain.</li>
     * </ul>
     * @return a collection of dashboards.
     */
    public Collection<AbsDashboardContainer> getAllDashboardContainers() {
        final Collection<AbsDashboardContainer> containers = new ArrayList<>();
        synchronized (mAddons) {
            AbsAddon runningAddon = null;
            final List<AbsAddon> startupAddons = new ArrayList<>();
            final List<AbsAddon> ordered = new ArrayList<>();
            for (final AbsAddon addon : mAddons) {
                // Only the first started addon in list order is shown. A started addon never goes
                // into startupAddons because of the else, and idle per-recipe addons are never
                // shown. For example, [idle startup a, started per-recipe b, idle startup b, idle
                // startup c] gives b, startup a, startup c, because startup b shares the running
                // addon's domain.
                if (addon.isRecipeStarted() && runningAddon == null) {
                    runningAddon = addon;
                } else if (addon.isStartupAddon()) {
                    startupAddons.add(addon);
                }
            }
            /*
             * look for running recipes, and add startup other domains.
             */
            if (runningAddon != null) {
                ordered.add(runningAddon);
                for (final AbsAddon addon : startupAddons) {
                    if (!addon.getDomain().equalsIgnoreCase(runningAddon.getDomain())) {
                        ordered.add(addon);
                    }
                }
            } else {
                // With nothing running, every startup addon is shown in list order.
                ordered.addAll(startupAddons);
            }
            for (final AbsAddon addon : ordered) {
                final AbsDashboardContainer container = addon.getDashboardContainer();
                // Addons that have no dashboard container are skipped.
                if (container != null) {
                    containers.add(container);
                }
            }
            return containers;
        }
    }

    public void logHolders() {
        final StringBuilder builder = new StringBuilder();
        synchronized (mAddons) {
            int i = 0;
            for (final AbsAddon addon : mAddons) {
                final AbsRecipeHolder holder = addon.getRecipeHolder();
                // Each row shows S_ for a startup addon, then the list index, domain, id, started
                // flag, recipe title and step index.
                builder.append(addon.isStartupAddon() ? "S_": "__");
                builder.append(i++).append(" | ").append(addon.getDomain()).append(" | ")
                        .append(addon.getId());
                if (holder != null) {
                    builder.append(" | ").append(holder.isRecipeStarted());
                    final RecipesRecipe recipe = holder.getRecipe();
                    builder.append(" | ").append(recipe != null ? recipe.getTitle() : "No recipe");
                    builder.append(" | ").append(holder.getStepIndex()).append("\n");
                } else {
                    builder.append(" | recipeHolder <null>");
                }
            }
        }
        // An empty builder means the live list is empty.
        if (builder.length() > 0) {
            Timber.v(builder.toString());
        } else {
            Timber.v("No recipe holder yet !");
        }
    }

    /**
     * @return return true if any of the recipes created is started.
     */
    public boolean hasRecipeStarted() {
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                if (addon.isRecipeStarted()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return return true if any of the recipes created is started for the given domain.
     */
    public boolean hasRecipeStartedForDomain(final String domain) {
        synchronized (mAddons) {
            for (final AbsAddon addon : mAddons) {
                if (addon.isRecipeStarted() &&
                        addon.getDomain().equalsIgnoreCase(domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the domain check first, then scans again and returns the recipe of the first started
     * addon in that domain, or null when there is none.
     */
    public RecipesRecipe getRecipeStartedForDomain(final String domain) {
        if (hasRecipeStartedForDomain(domain)) {
            synchronized (mAddons) {
                for (final AbsAddon addon : mAddons) {
                    if (addon.isRecipeStarted() &&
                            addon.getDomain().equalsIgnoreCase(domain)) {
                        return addon.getRecipeHolder().getRecipe();
                    }
                }
            }
        }
        return null;
    }

    public boolean isApplianceTransferring() {
        synchronized (mAddons) {
            for (final AbsAddon absAddon : mAddons) {
                // True as soon as any one live addon's connection holder reports a transfer in
                // progress.
                if (absAddon.getConnectionHolder().isApplianceTransferring()) {
                    return true;
                }
            }
            return false;
        }
    }

    public AbsAddon getAddonForApplianceTransferring() {
        synchronized (mAddons) {
            for (final AbsAddon absAddon : mAddons) {
                if (absAddon.getConnectionHolder().isApplianceTransferring()) {
                    return absAddon;
                }
            }
            return null;
        }
    }

    public void setStepIndexForRecipe(final RecipesRecipe recipe, final int stepIndex) {
        final AbsAddon recipeAddon = getAddonForRecipe(recipe);
        // Recipes not bound to an addon are ignored without a log.
        if (recipeAddon != null) {
            recipeAddon.setStepIndex(stepIndex);
        }
    }

    /*
     * /!\ CAREFUL, use it only with startupAddons ! A recipeAddon must not have more than one
     * callback registered.
     */
    public void registerRecipeStateCallback(final RecipesRecipe recipe,
                                            final RecipeStateCallback callback) {
        final AbsAddon recipeAddon= getAddonForRecipe(recipe);
        // Does nothing when the recipe isn't bound to an addon.
        if (recipeAddon != null) {
            recipeAddon.registerRecipeStateCallback(callback);
        }
    }

    public void unregisterRecipeStateCallback(final RecipesRecipe recipe) {
        final AbsAddon recipeAddon= getAddonForRecipe(recipe);
        if (recipeAddon != null) {
            recipeAddon.unregisterRecipeStateCallback();
        }
    }

    public boolean hasStartupAddon() {
        synchronized (mAddons) {
            for (final AbsAddon absAddon : mAddons) {
                if (absAddon.isStartupAddon()) {
                    return true;
                }
            }
            return false;
        }
    }

    public void setAddonCreationListener(final RecipeAddonCreationListener addonCreationListener) {
        mAddonCreationListener = addonCreationListener;
    }

    /**
     * ========================== LIFE CYCLE METHODS ================================================
     */

    public void onApplicationBecomeBackground() {
        for (final AbsAddon addon : mAddons) {
            addon.getRecipeHolder().onApplicationBackground();
        }
    }

    /**
     * Coming back to the foreground, each addon first notifies its recipe holder and then asks its
     * connection holder to connect, passing true.
     */
    public void onApplicationBecomeForeground() {
        for (final AbsAddon addon : mAddons) {
            addon.getRecipeHolder().onApplicationForeground();
            addon.getConnectionHolder().connect(true);
        }
    }

    public void recoverConnection() {
        for (final AbsAddon absAddon : mAddons) {
            absAddon.recoverConnection();
        }
    }

    public void onUserDisconnected() {
        for (final AbsAddon absAddon : mAddons) {
            absAddon.onUserDisconnected();
        }
    }

    // ======================== TRANSFER ============================================

    public void onStartRecipeTransfer(final RecipesRecipe recipe) {
        // Each transfer callback finds the addon again by recipe and does nothing if the recipe is
        // no longer bound to any addon.
        final AbsAddon addon = getAddonForRecipe(recipe);
        if (addon != null) {
            addon.onStartRecipeTransfer(recipe);
        }
    }

    public void onRecipeTransferred(final RecipesRecipe recipe) {
        final AbsAddon addon = getAddonForRecipe(recipe);
        if (addon != null) {
            addon.onRecipeTransferred(recipe);
        }
    }

    public void onRecipeTransferError(final RecipesRecipe recipe, final Throwable throwable) {
        // The error is logged here before the addon is told about it.
        Timber.e(throwable);
        final AbsAddon addon = getAddonForRecipe(recipe);
        if (addon != null) {
            addon.onRecipeTransferError();
        }
    }

    public void onRecipeTransferCancelled(final RecipesRecipe recipe) {
        final AbsAddon addon = getAddonForRecipe(recipe);
        if (addon != null) {
            addon.onRecipeTransferCancelled();
        }
    }
}
