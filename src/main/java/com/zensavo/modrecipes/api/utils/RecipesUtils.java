/*
 * Converts search-API recipes into the details-API recipe shape and reads cooking data from recipe
 * steps. transformToRecipe copies plain fields and wraps keyed values in new bean objects;
 * transformToRecipes applies it to each element in order. getCookingDuration uses
 * getOperationsForApplianceGroup to pick a sequence's operations, then findParameterValue to read
 * a "DURATION" parameter, which parseFloatOrZero turns into a number. NO_VALUE is the shared
 * sentinel that findParameterValue returns and that getCookingDuration and
 * hasOnlyOneDurationParameter test to mean "absent". formatDuration turns a count of seconds into
 * a localized hours, minutes or seconds string.
 */
package com.zensavo.modrecipes.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zensavo.modrecipes.api.R;
import com.zensavo.modrecipes.api.beans.get.RecipesCreator;
import com.zensavo.modrecipes.api.beans.get.RecipesDomain;
import com.zensavo.modrecipes.api.beans.get.RecipesFid;
import com.zensavo.modrecipes.api.beans.get.RecipesGroupingId;
import com.zensavo.modrecipes.api.beans.get.RecipesMedia;
import com.zensavo.modrecipes.api.beans.get.RecipesOperation;
import com.zensavo.modrecipes.api.beans.get.RecipesParameter;
import com.zensavo.modrecipes.api.beans.get.RecipesPrivacyLevel;
import com.zensavo.modrecipes.api.beans.get.RecipesProgram;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipeType;
import com.zensavo.modrecipes.api.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.api.beans.get.RecipesSequence;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.search.RecipesCover;
import com.zensavo.modrecipes.api.beans.search.RecipesIdentifier;
import com.zensavo.modrecipes.api.beans.search.RecipesSearchMedia;
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Utils class for the local recipes.
 *
 */
public class RecipesUtils {

    /**
     * No instances are made; every member is static.
     */
    private RecipesUtils() {

    }

    /**
     * Returned by formatDuration when any exception occurs while formatting.
     */
    private static final String DEFAULT_FORMAT_VALUE = "--";

    /**
     * Sentinel returned by findParameterValue when nothing matches; callers compare against it
     * with TextUtils.equals rather than checking for null.
     */
    private static final String NO_VALUE = "";

    /**
     * Transforms a list of recipes from the Search API into a list of recipes as returned in the GetDetails method.
     *
     * @param recipes the recipes to transform.
     * @return the transformed recipes.
     */
    public static List<RecipesRecipe> transformToRecipes(List<RecipesSearchRecipe> recipes) {
        // The output keeps the input order, one converted recipe per input recipe; a null input
        // list throws NullPointerException at the loop.
        List<RecipesRecipe> result = new ArrayList<>();

        for (RecipesSearchRecipe recipe : recipes) {
            RecipesRecipe transformedRecipe = transformToRecipe(recipe);
            result.add(transformedRecipe);
        }

        return result;
    }

    /**
     * Transforms a recipe from the Search API into a recipe as returned by the Details API.
     *
     * @param searchRecipe the recipe to transform.
     * @return the transformed recipes.
     */
    public static RecipesRecipe transformToRecipe(RecipesSearchRecipe searchRecipe) {
        // The grouping id, fid, domain, privacy level and recipe type objects are always created
        // and set, even when the source value they wrap is null.
        RecipesRecipe result = new RecipesRecipe();
        RecipesGroupingId groupingId;
        RecipesFid fid;
        RecipesDomain domain;
        RecipesPrivacyLevel privacyLevel;
        RecipesRecipeType recipeType;
        RecipesCreator creator;
        RecipesMedia media;
        RealmList<RecipesResourceMedia> resourceMedias;
        RecipesResourceMedia resourceMedia;

        groupingId = new RecipesGroupingId();
        groupingId.setFunctionalId(searchRecipe.getGroupingId());
        result.setGroupingId(groupingId);

        fid = new RecipesFid();
        // The identifier must be non-null, since its getters are called directly.
        RecipesIdentifier identifier = searchRecipe.getIdentifier();
        fid.setFunctionalId(identifier.getFunctionalId());
        fid.setSourceSystem(identifier.getSourceSystem());
        fid.setVersion(identifier.getVersion());
        result.setFid(fid);

        result.setTitle(searchRecipe.getTitle());
        result.setMarket(searchRecipe.getMarket());
        result.setLang(searchRecipe.getLang());
        result.setPublicationDate(searchRecipe.getPublicationDate());
        result.setTips(searchRecipe.getTips());

        domain = new RecipesDomain();
        domain.setKey(searchRecipe.getDomain());
        result.setDomain(domain);

        privacyLevel = new RecipesPrivacyLevel();
        privacyLevel.setKey(searchRecipe.getPrivacyLevel());
        result.setPrivacyLevel(privacyLevel);

        recipeType = new RecipesRecipeType();
        recipeType.setKey(searchRecipe.getRecipeType());
        result.setRecipeType(recipeType);

        // A creator is attached only for a non-null, non-empty nickname; otherwise the result's
        // creator is left unset.
        String nickname = searchRecipe.getCreator();
        if (!TextUtils.isEmpty(nickname)) {
            creator = new RecipesCreator();
            creator.setNickname(nickname);
            result.setCreator(creator);
        }

        // A cover becomes a one-element media list marked as cover, using the cover identifier as
        // both the media _id and its fid functional id; the cover's media must be non-null,
        // because its getters are called directly.
        if (searchRecipe.getCover() != null) {
            RecipesCover resourceMediaList = searchRecipe.getCover();
            resourceMedia = new RecipesResourceMedia();
            resourceMedia.set_id(resourceMediaList.getIdentifier());
            resourceMedia.setIsCover(true);
            // A fresh fid object is needed so that the recipe's own fid, set earlier, is not
            // altered.
            fid = new RecipesFid();
            fid.setFunctionalId(resourceMediaList.getIdentifier());
            resourceMedia.setFid(fid);
            RecipesSearchMedia searchMedia = resourceMediaList.getMedia();
            media = new RecipesMedia();
            media.setId(searchMedia.getKey());
            media.setThumbnail(searchMedia.getThumbnail());
            media.setOriginal(searchMedia.getOriginal());
            media.setType(searchMedia.getType());
            resourceMedia.setMedia(media);
            resourceMedias = new RealmList<>();
            resourceMedias.add(resourceMedia);
            result.setResourceMedias(resourceMedias);
        }

        result.setCommunityTopRecipe(searchRecipe.getCommunity());
        result.setBrand(searchRecipe.getBrand());
        result.setMarketingFood(searchRecipe.getMarketingFood());
        result.setClassifications(searchRecipe.getCoreClassifications());
        result.setDurations(searchRecipe.getDurations());
        return result;
    }

    /**
     * Returns -1 when the step is null, the appliance group is empty, the step has no sequences,
     * no operations match, or no operation has a non-empty DURATION. Otherwise it returns the
     * first duration found, with an unparseable value giving 0. Example: operations [A with no
     * parameters, B with DURATION "90"] give 90.0.
     */
    public static float getCookingDuration(final RecipesStep step, final String applianceGroup) {
        if (step != null && !TextUtils.isEmpty(applianceGroup) && step.getSequences() != null) {
            final List<RecipesOperation> operations = getOperationsForApplianceGroup(step, applianceGroup);

            if (operations == null || operations.isEmpty()) {
                return -1;
            }

            for (RecipesOperation op : operations) {
                final List<RecipesParameter> parameterList = op.getParameters();

                if (parameterList != null && !parameterList.isEmpty()) {

                    final String duration = findParameterValue(parameterList, "DURATION");

                    // The first operation carrying a duration wins, and later operations are not
                    // read.
                    if (!TextUtils.equals(duration, NO_VALUE)) {
                        return parseFloatOrZero(duration);
                    }

                }
            }

        }

        return -1;
    }

    /**
     * Takes the first sequence whose appliance group key equals applianceGroup and returns its
     * operations; an empty list is returned on null input or when nothing matches. Each sequence
     * must have a non-null appliance group, because its key is read directly.
     */
    public static List<RecipesOperation> getOperationsForApplianceGroup(final RecipesStep step, final String applianceGroup) {
        List<RecipesOperation> operations = new ArrayList<>();

        if (step == null || applianceGroup == null) {
            return operations;
        }

        RealmList<RecipesSequence> sequences = step.getSequences();

        if (sequences == null) {
            return operations;
        }

        for (RecipesSequence sequence : sequences) {

            if (applianceGroup.equals(sequence.getApplianceGroup().getKey())) {
                if (sequence.getOperations() != null) {
                    operations = sequence.getOperations();
                }

                // The loop stops at the first match even when that sequence has no operations, so
                // later sequences with the same group are never looked at.
                break;
            }
        }

        return operations;
    }

    /**
     * True only for exactly one operation whose program key equals any of the given codes,
     * ignoring case; an empty code list gives false.
     */
    public static boolean hasOnlyOneTimerProgram(final List<RecipesOperation> operations, final List<String> timerProgramsCode) {
        return operations != null
                && operations.size() == 1
                && isTimerProgram(operations.get(0).getProgram(), timerProgramsCode);
    }

    public static boolean hasOnlyOneTimerProgram(final List<RecipesOperation> operations, final String timerProgramCode) {
        return operations != null
                && operations.size() == 1
                && isTimerProgram(operations.get(0).getProgram(), timerProgramCode);
    }

    private static boolean isTimerProgram(final RecipesProgram program, final List<String> timerProgramsCodes) {
        for (String timerProgramCode : timerProgramsCodes) {
            if (isTimerProgram(program, timerProgramCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null program, a null code or a null program key all give false.
     */
    private static boolean isTimerProgram(final RecipesProgram program, final String timerProgramCode) {
        return program != null
                && timerProgramCode != null
                && timerProgramCode.equalsIgnoreCase(program.getKey());
    }

    /**
     * Counts operations that have a non-empty DURATION and is true only when that count is exactly
     * 1. Several DURATION parameters within one operation count once, since findParameterValue
     * stops at the first. Example: durations "60", missing, "30" give 2, so false.
     */
    public static boolean hasOnlyOneDurationParameter(final List<RecipesOperation> operations) {
        boolean result = false;

        if (operations != null && !operations.isEmpty()) {
            int amountOfDuration = 0;

            for (RecipesOperation op : operations) {
                final List<RecipesParameter> parameterList = op.getParameters();

                if (parameterList != null) {
                    final String duration = findParameterValue(parameterList, "DURATION");

                    if (!TextUtils.equals(duration, NO_VALUE)) {
                        amountOfDuration++;
                    }
                }
            }

            if (amountOfDuration == 1) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns the value of the first parameter whose common key equals key and whose value is
     * non-empty, so an empty entry lets a later entry with the same key supply the value. It never
     * returns null, only NO_VALUE when nothing matches.
     */
    public static String findParameterValue(final List<RecipesParameter> parameterList, final String key) {
        for (final RecipesParameter parameter : parameterList) {
            final String commonKey = parameter.getCommonKey();
            final String value = parameter.getValue();

            if (TextUtils.equals(key, commonKey) && !TextUtils.isEmpty(value)) {
                return value;
            }
        }

        return NO_VALUE;
    }

    /**
     * Input that is not a number, is out of range, or is null gives 0.
     */
    public static short parseShortOrZero(final String value) {
        try {
            return Short.parseShort(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseIntOrZero(final String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only NumberFormatException is caught; Float.parseFloat throws NullPointerException for null,
     * and formatDuration's broad catch turns that into DEFAULT_FORMAT_VALUE.
     */
    public static float parseFloatOrZero(final String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Uses Math.round on the scaled value; for example round(3.14159, 2) gives 314.159, then 314,
     * then 3.14. A negative precision rounds to tens or hundreds: round(1234, -2) gives 1200.
     */
    public static double round(double value, int precision) {
        double scale = Math.pow(10, precision);

        return Math.round(value * scale) / scale;
    }

    /**
     * The duration is in seconds, and fractions are truncated. Example "3725": hours 1, minutes 62
     * % 60 = 2, seconds 3725 - 120 = 3605, and 3605 % 60 = 5, which gives the hour-minute string
     * with 1 and 2, so seconds are dropped once hours are shown. Example "90" gives minutes 1 and
     * finalSeconds 30. Unparseable text gives the seconds string with 0.
     */
    public static String formatDuration(final Context context, final String duration) {
        try {
            int nbSec = (int) parseFloatOrZero(duration);
            long hours = TimeUnit.SECONDS.toHours(nbSec);
            long minutes = TimeUnit.SECONDS.toMinutes(nbSec) % 60;
            long seconds = nbSec - (minutes * 60);
            long finalSeconds = seconds % 60;

            if (hours > 0 && minutes > 0) {
                return context.getString(R.string.recipes_unit_hour_minute_android, hours, minutes);
            } else if (hours > 0) {
                return context.getString(R.string.recipes_unit_hour_android, hours);
            } else if (minutes > 0 && finalSeconds > 0) {
                return context.getString(R.string.recipes_unit_minute_second_android, minutes, finalSeconds);
            } else if (minutes > 0) {
                return context.getString(R.string.recipes_unit_minute_android, minutes);
            } else {
                return context.getString(R.string.recipes_unit_second_android, finalSeconds);
            }

        } catch (Exception e) {
            return DEFAULT_FORMAT_VALUE;
        }
    }

    /**
     * Converts to seconds first; 90 minutes becomes "5400", which formats as 1 hour 30 minutes.
     */
    public static String formatDuration(final Context context, final int durationInMinutes) {
        return formatDuration(context, String.valueOf(TimeUnit.MINUTES.toSeconds(durationInMinutes)));
    }
}
