/*
 * Turns one hex-encoded BLE status frame from the Cookeo into a fresh CookeoState, attaches it to
 * the appliance and returns a debug label such as "DATA_2_STATE_COOKING;DATA_3_MENU_MANUAL".
 * actionForState runs switchForState and then actionForMenu on the same state object.
 * switchForState reads the command type at index 2 and the state code at index 4, and first checks
 * for a configuration answer or the SET_CONFIGURATION phase. Otherwise it maps the state code to a
 * label and a recipe-started decision, then sends the frame to the recipe, ingredient, manual-mode
 * or plain-state handler depending on the command type. Helpers read fixed indexes and ranges
 * through ByteUtils, and actionForMode runs in both passes, so mode and progress are written twice
 * from the same bytes.
 */
package com.zensavo.cookeat.addons.cookeo.ble.parsers;

import android.text.TextUtils;

import com.zensavo.cookeat.addons.cookeo.CookeoUtils;
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance;
import com.zensavo.modble.components.ByteUtils;
import com.zensavo.modble.components.SLog;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modrecipes.api.beans.get.RecipesPack;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;

/**
 * This class allows to check the cookeo status on BLE
 */
class CookeoStateFrameParser {


   /***************
    * BLE parsing *
    ***************/
   public static String actionForState(final CookeoBleAppliance appliance, final String hexFrame) {
      // Reset cookeo state
      final CookeoState cookeoState = new CookeoState();
      // switchForState runs first because it fills most of cookeoState and can move the
      // appliance's initialization phase forward; the menu label is then appended after the state
      // label.
      String action = switchForState(appliance, cookeoState, hexFrame);

      // actionForMenu calls actionForMode again on the same frame and state, so the mode and
      // progress it sets match what switchForState already set.
      action += ";" + actionForMenu(appliance, cookeoState, hexFrame);
      // Keeps the combined label with the state so the decision made for this frame can be
      // inspected later.
      cookeoState.debugResult = action;

      // The appliance receives the state only after both passes have written into it.
      appliance.setCookeoState(cookeoState);
      
      return action;
   }

   /**
    * Returns the state label; only the last branch fills the recipe, ingredient, manual-mode and
    * plain-state fields, while the first three branches only produce a label.
    */
   private static String switchForState(final CookeoBleAppliance appliance, final CookeoState cookeoState, final String hexFrame) {
      
      String action = "";

      // The state code at index 4 selects the label; the command type at index 2 later decides
      // which handler stores the state. For example, a value of 16 at index 2 and 7 at index 4
      // gives "DATA_2_STATE_COOKING" and goes to the recipe handler with the keep-warm timer
      // enabled.
      int stateTypeDecimalInt = ByteUtils.getIntInHexAtIndex(hexFrame, 4);
      int commandTypeDecimalInt = ByteUtils.getIntInHexAtIndex(hexFrame, 2);      //Command Type

      //Check first if this frame answers the configuration request
      if (commandTypeDecimalInt == 8 && stateTypeDecimalInt == 1
              && appliance.getInitializeProcessState() == CookeoBleAppliance.CookeoInitializeProcessState.ASK_CONFIGURATION) {
         // A command 8 / state 1 frame counts as a configuration answer only while the appliance
         // is in ASK_CONFIGURATION; in any other phase the same bytes fall through to the later
         // branches.
         action = "DATA_2_STATE_CONFIGURATION | " + actionForConfiguration(cookeoState, hexFrame);
      } else if (appliance.getInitializeProcessState() == CookeoBleAppliance.CookeoInitializeProcessState.SET_CONFIGURATION) {
         // While in SET_CONFIGURATION, whatever frame arrives is not parsed for state and the
         // phase moves to ASK_SYNC, so the next frame is parsed normally. This check comes after
         // the configuration check, so it does not affect ASK_CONFIGURATION.
         appliance.setInitializeProcessState(CookeoBleAppliance.CookeoInitializeProcessState.ASK_SYNC);
         action = "SET_CONFIGURATION MODE, skip state frame";
      } else if (commandTypeDecimalInt == 2 && stateTypeDecimalInt == 10) {
         // Command 2 with state 10 yields only a label and leaves the state fields untouched.
         action += "DATA_2_ARRETER_RECETTE";

      } else {
         // isRecipeStarted marks codes that belong to a running recipe; isKeepWarmCmd marks codes
         // 7, 10 and 11, whose frames also carry the timer that actionForRecipeState reads.
         boolean isRecipeStarted = false, isKeepWarmCmd = false;

         switch (stateTypeDecimalInt) {
            case 1: action = "DATA_2_STATE_INSERT_TANK"; isRecipeStarted = true; break;
            case 2: action = "DATA_2_STATE_OPEN"; isRecipeStarted = true; break;
            case 3: action = "DATA_2_STATE_CLOSE"; isRecipeStarted = true; break;
            case 4: action = "DATA_2_STATE_WAIT"; isRecipeStarted = true; break;
            case 5: action = "DATA_2_STATE_PREHEAT"; isRecipeStarted = true; break;
            case 6: action = "DATA_2_STATE_DEPRESSURING"; isRecipeStarted = true; break;
            case 7: action = "DATA_2_STATE_COOKING"; isRecipeStarted = true; isKeepWarmCmd = true; break;
            case 8: action = "DATA_2_STATE_COOKING_OPEN"; isRecipeStarted = true; break;
            case 9: action = "DATA_2_STATE_STOP_DORAGE"; isRecipeStarted = true; break;
            case 10: action = "DATA_2_STATE_KEEP_WARM"; isRecipeStarted = true; isKeepWarmCmd = true; break;
            case 11: action = "DATA_2_STATE_KEEP_WARM_TXT"; isRecipeStarted = true; isKeepWarmCmd = true; break;
            case 12: action = "DATA_2_STATE_MEAT_DORAGE"; isRecipeStarted = true; break;
            case 13: action = "DATA_2_STATE_FOOD_COOKING"; isRecipeStarted = true; break;
            case 14: action = "DATA_2_STATE_STEP_ADD_INGREDIENT"; isRecipeStarted = true; break;
            case 15: action = "DATA_2_STATE_STEP_DORAGE"; isRecipeStarted = true; break;
            case 16: action = "DATA_2_STATE_START_COOKING"; isRecipeStarted = true; break;
            case 17: action = "DATA_2_STATE_INFO_SUBMERSION"; isRecipeStarted = true; break;
            case 18: action = "DATA_2_STATE_INFO_STEAM"; isRecipeStarted = true; break;
            case 19:
               // The error code is kept as the hex text of the value at index 6, which
               // actionForMode also reads as the mode.
               cookeoState.errorCode = ByteUtils.getHexInByteAtIndex(hexFrame, 6);
               action = "DATA_2_STATE_ERROR";
               break;
            case 20:
               cookeoState.errorCode = ByteUtils.getHexInByteAtIndex(hexFrame, 6);
               action = "DATA_2_STATE_ERROR_OK";
               break;
            case 21: action = "DATA_2_STATE_START_CHOICE"; isRecipeStarted = true; break;
            case 22: action = "DATA_2_STATE_SET_COOKING_TIME"; isRecipeStarted = true; break;
            case 23: action = "DATA_2_STATE_ADD_WATER"; isRecipeStarted = true; break;
            case 24: action = "DATA_2_STATE_SIMMER_CLOSE"; isRecipeStarted = true; break;
            case 25:
               // Code 25 reads the timer whatever the command type is, while the keep-warm codes
               // get their timer only through the recipe handler.
               parseTimer(cookeoState, hexFrame);
               action = "DATA_2_STATE_SIMMER_TIME";
               isRecipeStarted = true;
               break;
            case 26: action = "DATA_2_STATE_SIMMER_CHOICE"; isRecipeStarted = true; break;
            case 27: action = "DATA_2_STATE_SIMMER_END"; isRecipeStarted = true; break;
            case 30: action = "DATA_2_STATE_CHOICE_CATEGORY"; break;
            case 31: action = "DATA_2_STATE_CHOICE_RECIPE"; break;
            case 32: action = "DATA_2_STATE_CHOICE_GUESTS"; break;
            case 33: action = "DATA_2_STATE_SUMMARY"; break;
            case 34: action = "DATA_2_STATE_LIST_INGREDIENT"; break;
            case 35: action = "DATA_2_STATE_START_RECIPE"; break;
            case 36: action = "DATA_2_STATE_END_COOKING"; isRecipeStarted = true; break;
            case 37: action = "DATA_2_STATE_EXTEND_COOKING"; isRecipeStarted = true; break;
            case 40: action = "DATA_2_STATE_SETTING"; break;
            case 41: action = "DATA_2_STATE_LANGUAGES"; break;
            case 42: action = "DATA_2_STATE_COUNTRY"; break;
            case 43: action = "DATA_2_STATE_UNIT"; break;
            case 44: action = "DATA_2_STATE_SCREEN"; break;
            case 45: action = "DATA_2_STATE_SOUND"; break;
            case 46: action = "DATA_2_STATE_BRIGHTNESS_DEMO"; break;
            case 47: action = "DATA_2_STATE_BRIGHTNESS"; break;
            case 48: action = "DATA_2_STATE_DEMO"; break;
            case 49: action = "DATA_2_STATE_DEMO_CODE"; break;
            case 50: action = "DATA_2_STATE_BLUETOOTH"; break;
            case 51: action = "DATA_2_STATE_DELETE"; break;
            case 52: action = "DATA_2_STATE_LIST_LIBRARIES"; break;
            case 53: action = "DATA_2_STATE_LIST_RECIPES"; break;
            case 60: action = "DATA_2_STATE_MANUAL"; break;
            case 61: action = "DATA_2_STATE_COOKING_TIME"; break;
            case 62: action = "DATA_2_STATE_TIME"; isRecipeStarted = true; break;
            case 63: action = "DATA_2_STATE_END_TIME"; isRecipeStarted = true; break;
            case 64: action = "DATA_2_STATE_EMPTY_TANK"; isRecipeStarted = true; break;
            case 65: action = "DATA_2_STATE_EMPTY_TANK_CONFIRM"; isRecipeStarted = true; break;
            case 66: action = "DATA_2_STATE_DORAGE_LEVEL"; isRecipeStarted = true; break;
            case 67: action = "DATA_2_STATE_END_DORAGE"; isRecipeStarted = true; break;
            case 70: action = "DATA_2_STATE_INGREDIENT_TYPE"; break;
            case 71: action = "DATA_2_STATE_CHOICE_INGREDIENT"; break;
            case 72: action = "DATA_2_STATE_CHOICE_PIECE"; break;
            case 73: action = "DATA_2_STATE_CHOICE_WEIGHT"; break;
            case 74: action = "DATA_2_STATE_CHOICE_QUANTITY"; break;
            case 75: action = "DATA_2_STATE_START_DELAYED_COOKING"; isRecipeStarted = true; break;
            case 80: action = "DATA_2_STATE_CHOICE_SHUTDOWN"; break;
            case 81: action = "DATA_2_STATE_START_ANIM"; break;
            case 82: action = "DATA_2_STATE_SHUTDOWN_ANIM"; break;
            case 83:
               // Reaching the main menu stops any large transfer in progress.
               cancelTransfer(appliance, cookeoState);
               action = "DATA_2_STATE_MENU_MAIN";
               break;
            case 84: action = "DATA_2_STATE_SLEEP"; break;
            case 85: action = "DATA_2_STATE_RESUMPTION"; break;
            case 86: action = "DATA_2_STATE_RESUMPTION_DORAGE"; isRecipeStarted = true; break;
            case 87: action = "DATA_2_STATE_CANCEL_RESUMPTION"; isRecipeStarted = true; break;
            case 90: action = "DATA_2_STATE_MENU_RECIPES"; break;
            case 91: action = "DATA_2_STATE_CHOICE_LIBRARY_CATEGORY"; break;
            default:
               //When receiving an unknown state, keep the appliance's current recipe started flag
               action = "default";
               // An unknown code carries over the appliance's current flag, so it does not reset a
               // running recipe.
               isRecipeStarted = appliance.isRecipeStarted();
               break;
         }

         // Stores the mode on the appliance and, for modes 0, 3 and 5, the progress in
         // cookeoState.
         actionForMode(appliance, cookeoState, hexFrame);

         // Set to false explicitly; only the manual branch below sets it to true.
         cookeoState.isManualMode = false;

         // The order of these tests matters: a command of 16 or more always goes to the recipe
         // handler, even if it also matches the later tests. A command of 14 or 15 with state 32
         // or 91 skips the ingredient handler and ends in the last branch, which stores the state.
         if (commandTypeDecimalInt >= 16) {
            actionForRecipeState(appliance, cookeoState, hexFrame, stateTypeDecimalInt, isRecipeStarted, isKeepWarmCmd);
         } else if (commandTypeDecimalInt >= 14 && stateTypeDecimalInt != 32 && stateTypeDecimalInt != 91) {
            actionForIngredientState(cookeoState, stateTypeDecimalInt);
         } else if (commandTypeDecimalInt == 10 || (commandTypeDecimalInt >= 4 && commandTypeDecimalInt <= 5)) {
            // Index 5 is the same value actionForMenu reads as the menu, where 5 is labeled
            // DATA_3_MENU_MANUAL.
            int manualValue = ByteUtils.getIntInHexAtIndex(hexFrame, 5);
            if (manualValue == 5) {
               actionForManualModeState(cookeoState);
            }
         } else if (stateTypeDecimalInt != 3 && stateTypeDecimalInt != 2) {
            //Open/close states are not stored
            cookeoState.state = stateTypeDecimalInt;
         }

         // This code only clears the flag; it is set to true inside actionForRecipeState.
         if (!isRecipeStarted) {
            cookeoState.isRecipeStarted = false;
         }

         SLog.ble("switchForState() "+ action);
      }

      return action;
   }

   /**
    * Check the last menu displayed on cookeo
    */
   private static String actionForMenu(final CookeoBleAppliance appliance, final CookeoState cookeoState, final String hexFrame) {
      String action;

      // Values 0 to 6 are labeled; any other value gives "default".
      int menuTypeDecimalInt = ByteUtils.getIntInHexAtIndex(hexFrame, 5);
      SLog.ble("menu = " + menuTypeDecimalInt);

      switch (menuTypeDecimalInt) {
         case 0: action = "DATA_3_MENU_INGREDIENTS"; break;
         case 1: action = "DATA_3_MENU_RECIPES"; break;
         case 2: action = "DATA_3_MENU_LIBRAIRIES"; break;
         case 3: action = "DATA_3_MENU_SETTINGS"; break;
         case 4: action = "DATA_3_MENU_SHUTDOWN"; break;
         case 5: action = "DATA_3_MENU_MANUAL"; break;
         case 6: action = "DATA_3_MENU_OTHER"; break;
         default:
            action = "default";
            break;
      }

      actionForMode(appliance, cookeoState, hexFrame);
      return action;
   }

   /**
    * Read the cookeo cooking mode and, for modes 0, 3 and 5, the progress
    */
   private static void actionForMode(final CookeoBleAppliance appliance, final CookeoState cookeoState, final String hexFrame) {
      // If the value at index 2 is below 4, the log reports too few bytes and no mode is read, so
      // frames with command type 2 never set the mode.
      if(ByteUtils.getIntInHexAtIndex(hexFrame, 2)<4) {
         SLog.ble("There is not enough bytes for MODE !");
         return;
      }
      
      int networkTypeDecimalInt = ByteUtils.getIntInHexAtIndex(hexFrame, 6);

      // The mode goes onto the appliance directly, not into cookeoState.
      appliance.setMode(networkTypeDecimalInt);

      SLog.ble("actionForMode() = " + networkTypeDecimalInt);

      switch (networkTypeDecimalInt) {
         case 0:
         case 3:
         case 5:
            // For any other mode the progress field is left as it is in the new state.
            setProgress(cookeoState, hexFrame);
            break;
         default: break;
      }
   }

   /**
    * Set cookeo configuration with the return frame
    */
   private static String actionForConfiguration(final CookeoState cookeoState, final String _data) {

      // Nothing is ever added to debug, so the configuration label always ends with " | ".
      String debug = "";

      String langHexaPart1 = ByteUtils.getHexInByteAtIndex(_data, 6);
      String langHexaPart2 = ByteUtils.getHexInByteAtIndex(_data, 7);
      String areaHexaPart1 = ByteUtils.getHexInByteAtIndex(_data, 8);
      String areaHexaPart2 = ByteUtils.getHexInByteAtIndex(_data, 9);

      // Index 10 holds the unit; indexes 6 to 7 and 8 to 9 each hold two bytes of text.
      int unit = ByteUtils.getIntInHexAtIndex(_data, 10);
      // The two hex bytes are joined into four hex digits and converted into a two-character
      // string, once for the language and once for the market.
      String lang = ByteUtils.convertHexToString(langHexaPart1 + langHexaPart2);
      String headingAreaId = ByteUtils.convertHexToString(areaHexaPart1 + areaHexaPart2);

      cookeoState.lang = lang;
      cookeoState.market = headingAreaId;
      cookeoState.unit = unit;

      return debug;
   }

   /**
    * Check the recipe status on cookeo (started or not, in progress, stopped, ...)
    */
   private static void actionForRecipeState(final CookeoBleAppliance appliance,
                                            final CookeoState cookeoState,
                                            final String hexFrame,
                                            final int state, final boolean isRecipeStarted, final boolean isKeepWarmCmd) {

      // The recipe id is the range 13 to 16, turned into its decimal text.
      String recipeId = String.valueOf(ByteUtils.getIntInHexAtRange(hexFrame, 13, 16));

      int menuFrameCodeDecimalInt = ByteUtils.getIntInHexAtIndex(hexFrame, 3);
      // This reads the same index 4 that was passed in as state.
      int displaytypeDecimalInt = ByteUtils.getIntInHexAtIndex(hexFrame, 4);
      int subMenuFrameCodeDecimalInt = ByteUtils.getIntInHexAtIndex(hexFrame, 5);

      cookeoState.state = state;
      cookeoState.cookeoCurrentRecipeId = recipeId;

      // A frame with menu 3, display 11 and submenu 0 carries pack and version data rather than
      // step data. The state is set to null so this frame does not replace the shown state, and
      // the method returns before it reads the step, yield, timer or started flag.
      if (menuFrameCodeDecimalInt == 3 && displaytypeDecimalInt == 11 && subMenuFrameCodeDecimalInt == 0) {

         // In this frame indexes 17 to 18 hold the recipe version, while other frames use the same
         // indexes for step and yield.
         int rcpVersion = ByteUtils.getIntInHexAtRange(hexFrame, 17, 18);

         String packId = String.valueOf(ByteUtils.getIntInHexAtRange(hexFrame, 7, 10));
         int packVersion = ByteUtils.getIntInHexAtRange(hexFrame, 11, 12);

         cookeoState.cookeoCurrentRecipeVersion = rcpVersion;
         cookeoState.cookeoCurrentRecipePackId = packId;
         cookeoState.cookeoCurrentRecipePackVersion = packVersion;
         cookeoState.state = null;
         return;
      }

      String yield = String.valueOf(ByteUtils.getIntInHexAtIndex(hexFrame, 18));
      int applianceStep = ByteUtils.getIntInHexAtIndex(hexFrame, 17);
      cookeoState.cookeoCurrentRecipeStepIndex = applianceStep;
      cookeoState.cookeoCurrentRecipeYield = yield;

      // Step 0 means no step is running, so the method returns before any recipe lookup or started
      // flag.
      if (applianceStep == 0) {
         return;
      }

      RecipesRecipe currentRecipe = appliance.getRecipe();

      //
      // Cookeo appliance is checking his recipe status
      //

      if (null == currentRecipe || !CookeoUtils.extractStringIdFromDCPId(currentRecipe.getGroupingId().getFunctionalId()).equals(recipeId)) {
         // This branch runs when there is no local recipe or its functional id differs from the
         // appliance's recipe id. With no local recipe, the appliance step is taken as both step
         // indexes and the recipe is marked started.
         if (null == currentRecipe) {
            // recipe was not found
            cookeoState.onRecipeNotFound = true;

            if (!TextUtils.isEmpty(recipeId)) {
               cookeoState.isRecipeStarted = true;
               cookeoState.currentApplianceStepIndex = applianceStep;
               cookeoState.currentApplicationStepIndex = applianceStep;
            }
            return;
         }

         //check if the recipe as binaries to sync
         if ((currentRecipe.getBinaries() == null || currentRecipe.getBinaries().isEmpty()) &&
                 (currentRecipe.getPacks() == null || currentRecipe.getPacks().isEmpty() || ((RecipesPack) currentRecipe.getPacks().get(0)).getBinaries().isEmpty())) {

            // if recipe as no binaries to send
            cookeoState.onBinaryNullOrEmpty = true;
            // If the recipe does not match and has no binaries of its own or in its first pack,
            // syncing stops here. If it does have binaries, the code continues to the step sync
            // below with the local recipe.
            return;
         }

      }

      //
      // Cookeo appliance is checking his recipe status while application is working
      //

      //check application steps
      if (!CookeoUtils.getApplicationSteps(currentRecipe).isEmpty()) {

         // The appliance step is recorded whenever the recipe has application steps, even if
         // neither branch below updates the application step.
         cookeoState.currentApplianceStepIndex = applianceStep;


         //Cookeo appliance is requesting first step
         if (CookeoUtils.isFirstCookeoStep(currentRecipe, applianceStep - 1) && applianceStep > appliance.getCurrentApplicationStep()) {

            // CookeoUtils is passed applianceStep - 1 as the index of the current step. For
            // example, with appliance step 1 on the first Cookeo step and application step 0, the
            // application index becomes 1. If the application step is already 1 or more, the index
            // is left unset.
            if (appliance.getCurrentApplicationStep() < 1) { //consider the first step as the first binary
               cookeoState.currentApplicationStepIndex = 1;
            }
            //if everything goes right
         } else if ((applianceStep <= appliance.getCurrentApplicationStep() || applianceStep <= 1
                 || CookeoUtils.isCookeoStep(currentRecipe, applianceStep - 2)
                 || CookeoUtils.isFirstCookeoStep(currentRecipe, applianceStep - 1))
                 && (!CookeoUtils.isLastKeepWarmStep(currentRecipe, applianceStep - 1) || applianceStep >= appliance.getCurrentApplicationStep())) {

            // The appliance step is accepted when the appliance is not ahead, is at step 1 or
            // less, its previous step (applianceStep - 2) is a Cookeo step, or it is on the first
            // Cookeo step. The last keep-warm step is accepted only once the appliance has reached
            // the application step.
            cookeoState.currentApplicationStepIndex = applianceStep;

         }

         // The flag is written only when it differs from the appliance's, so an unchanged value is
         // left unset.
         if (isRecipeStarted != appliance.isRecipeStarted()) {
            cookeoState.isRecipeStarted = isRecipeStarted;
         }
      }

      //parse timer and insert
      if (isKeepWarmCmd) {
         // Only codes 7, 10 and 11 read the timer here.
         parseTimer(cookeoState, hexFrame);
      }

      if (isRecipeStarted) {
         SLog.ble("switchForState() rcp name = " + currentRecipe.getTitle() + " #id " + recipeId + " #yieldvalue " + yield + " #appliance_step " + cookeoState.currentApplianceStepIndex + " #application_step " + cookeoState.currentApplicationStepIndex + " setRecipeStarted true");
      }
   }

   /**
    * Set the ingredient state on cookeo
    */
   private static void actionForIngredientState(final CookeoState cookeoState, final int state) {
      cookeoState.state = state;
   }

   /**
    * Notify app that cookeo manual mode is enabled
    */
   private static void actionForManualModeState(final CookeoState cookeoState) {
      cookeoState.isManualMode = true;
   }

   /**
    * Read the total and elapsed cooking time of the recipe actually cooking on cookeo
    */
   private static void parseTimer(final CookeoState cookeoState, final String hexFrame) {
      // Total time comes from the range 7 to 9 and elapsed time from 10 to 12; the log labels both
      // as seconds.
      int totalTime = ByteUtils.getIntInHexAtRange(hexFrame, 7, 9);
      int elapsedTime = ByteUtils.getIntInHexAtRange(hexFrame, 10, 12);

      SLog.ble("parseTimer() #totalSec " + totalTime + " #elapsedSec " + elapsedTime);

      // If both ranges read -1, neither field is written; if only one is -1, both are still
      // stored.
      if (totalTime == -1 && elapsedTime == -1) {
         return;
      }

      cookeoState.cookingTotalTime = totalTime;
      cookeoState.cookingElapsedTime = elapsedTime;
   }

   /**
    * Cancel the current large transfer
    */
   private static void cancelTransfer(final CookeoBleAppliance appliance, final CookeoState cookeoState) {
      // The cancel and the cleared flag apply only when the appliance reports a transfer in
      // progress.
      if (appliance.isTransferring()) {
         GSBleManager.getInstance().cancelCurrentLargeTransfer(appliance);
         cookeoState.isTransferring = false;
      }
   }

   /**
    * Set the progress status on cookeo
    */
   private static void setProgress(final CookeoState cookeoState, final String hexFrame) {
      // Index 7 is also the first index of the total-time range that parseTimer reads.
      cookeoState.progress = ByteUtils.getIntInHexAtIndex(hexFrame, 7);
   }
}
