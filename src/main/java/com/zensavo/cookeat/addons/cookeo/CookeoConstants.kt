/*
 * Central table of constants for talking to the cooker. The Program enum pairs each program with
 * the technical id string the device uses, and its companion turns such a string back into an
 * entry. The integer constants describe frames: the INDEX_ values are positions in a frame, and
 * the DATA_n_ and TYPE_ values are what may be found at those positions. Many values repeat across
 * groups, so a byte can only be read correctly once the index and the surrounding frame are known.
 * The one computed value, BROWNING_MAX_DURATION, is evaluated when the object is first
 * initialised.
 */
package com.zensavo.cookeat.addons.cookeo

import java.util.concurrent.TimeUnit

/**
 * A singleton with no state, so members are reached as CookeoConstants.X. Every const val is
 * inlined into the code that uses it, so changing a value only takes effect in callers that are
 * recompiled.
 */
object CookeoConstants {

    const val COOKING_TIMER_ID = ""

    /**
     * Enumeration of all supported program in cookeo.
     */
    enum class Program private constructor(val technicalId: String) {
        /**
         * Each entry holds the exact string used to look it up. The ids must stay distinct,
         * because lookup returns the first entry in declaration order whose id matches.
         */
        BROWNING_LOW("PROGRAM_200143"),
        BROWNING_MEDIUM("PROGRAM_200144"),
        BROWNING_HIGH("PROGRAM_200063"),
        KEEP_WARM_IOT("PROGRAM_200065"),
        COOKING_ULTRA_HIGH_PRESSURE("PROGRAM_200068"),
        COOKING_HIGH_PRESSURE_IOT("PROGRAM_200067"),
        COOKING_LOW_PRESSURE_IOT("PROGRAM_200066"),
        STEAM_LOW("PROGRAM_200145"),
        VERY_HIGH_STEAM("PROGRAM_200146"),
        SIMMERING_LOW("PROGRAM_200064"),
        SIMMERING_MEDIUM("PROGRAM_200062"),
        SIMMERING_HIGH("PROGRAM_200142"),
        BROWNING("PROGRAM_200159"),
        COOKING_HIGH_PRESSURE("PROGRAM_200156"),
        COOKING_LOW_PRESSURE("PROGRAM_200157"),
        SLOW_COOKING("PROGRAM_200158"),
        SIMMERING("PROGRAM_200160"),
        KEEP_WARM("PROGRAM_200161"),
        /**
         * This id does not follow the numeric pattern of the other entries. Lookup still works
         * because it compares whole strings, but the match is case-sensitive, so "program_reheat"
         * would not resolve.
         */
        REHEAT("PROGRAM_REHEAT"),
        COOKING_HIGH_PRESSURE_MINI("PROGRAM_200163"),
        COOKING_LOW_PRESSURE_MINI("PROGRAM_200164"),
        SIMMERING_MINI("PROGRAM_200167"),
        SLOW_COOKING_MINI("PROGRAM_200165"),
        BROWNING_MINI("PROGRAM_200166"),
        KEEP_WARM_MINI("PROGRAM_200168");

        /**
         * Whether this program is one of the keep warm programs.
         */
        val isKeepWarm: Boolean
            get() = KEEP_WARM == this || KEEP_WARM_IOT == this || KEEP_WARM_MINI == this

        /**
         * Being in the companion lets callers write Program.getProgramFromTechnicalName(...)
         * without an instance.
         */
        companion object {

            /**
             * Return the a Program given its technical name.
             *
             * @param technicalName the technical name of the program to find
             * @return the program that match the given technicalName, null if none match
             */
            fun getProgramFromTechnicalName(technicalName: String): Program? {
                // values() returns a fresh array on each call, and the loop walks all 25 entries
                // in declaration order. That costs one allocation and a linear scan per lookup,
                // which is fine at this size.
                for (program in values()) {
                    // This is plain String equality with no trimming or case folding, so "
                    // PROGRAM_200161" with a leading space yields null rather than KEEP_WARM.
                    if (program.technicalId == technicalName) {
                        return program
                    }
                }
                // Any string that matches no technicalId returns null, and callers have to handle
                // that case themselves.
                return null
            }
        }
    }

    /*
     * *****************************************************************************
     * ACTIVITY RESULT REQUEST CODE
     * *****************************************************************************
     */
    const val ACTIVITY_RESULT_SBS_REQUEST_CODE = 1

    /*
     * *****************************************************************************
     * ACTIVITY RESULT STATE KEY
     * *****************************************************************************
     */
    const val ACTIVITY_RESULT_SBS_RESULT_STATE = "sbs_result_state"

    /*
     * ************************
     * TRAME INDEX ON DATA
     * ************************
     */

    const val INDEX_TRAME_LENGTH = 2
    /**
     * The data positions follow the rule index = n + 2, because the length byte sits at index 2
     * just before them. For example, INDEX_DATA_1 = 3, INDEX_DATA_5 = 7 and INDEX_DATA_16 = 18.
     */
    const val INDEX_DATA_1 = 3
    const val INDEX_DATA_2 = 4
    const val INDEX_DATA_3 = 5
    const val INDEX_DATA_4 = 6
    const val INDEX_DATA_5 = 7
    const val INDEX_DATA_6 = 8
    const val INDEX_DATA_7 = 9
    const val INDEX_DATA_8 = 10
    const val INDEX_DATA_9 = 11
    const val INDEX_DATA_10 = 12
    const val INDEX_DATA_11 = 13
    const val INDEX_DATA_13 = 15
    const val INDEX_DATA_14 = 16
    const val INDEX_DATA_15 = 17
    const val INDEX_DATA_16 = 18

    /*
     * **********************
     * TRAME VALUE ON DATA 1
     * **********************
     */
    const val DATA_1_STATE = 0
    /**
     * These are values read at INDEX_DATA_1. DATA_1_SPE and DATA_1_VERSION_RECETTE are both 3, so
     * a comparison with either one matches the same byte.
     */
    const val DATA_1_BIBLIO = 1
    const val DATA_1_RECETTE = 2
    const val DATA_1_SPE = 3
    const val DATA_1_SAV = 4
    const val DATA_1_VERSION_RECETTE = 3

    /*
     * **********************
     * TRAME VALUE ON DATA 2
     * **********************
     */

    const val DATA_2_CONFIGURATION_COOKEO = 1
    /**
     * Values at INDEX_DATA_2 are numbered separately for each kind of exchange, which is why
     * several names share a number. For example, 0 is used for both INITIALISATION_TRANSFERT
     * constants and 2 for both ANNULATION_TRANSFERT constants. In a Kotlin when, two branches with
     * equal constants can never both run; the earlier branch always wins.
     */
    const val DATA_2_INITIALISATION_TRANSFERT_RECETTE = 0
    const val DATA_2_ANNULATION_TRANSFERT_RECETTE = 2
    const val DATA_2_INITIALISATION_TRANSFERT_BIBLIOTHEQUE = 0
    const val DATA_2_ANNULATION_TRANSFERT_BIBLIOTHEQUE = 2
    const val DATA_2_DEMANDE_NOMBRE_BIBLIOTHEQUES_ENREGISTREES = 3
    const val DATA_2_DEMANDE_LISTE_VERSIONS_BIBLIOTHEQUES = 4
    const val DATA_2_DEMANDE_DATE_LHEURE = 101
    const val DATA_2_COUPURE_SECTEUR = 102
    const val DATA_2_FIN_COUPURE_SECTEUR = 103

    const val DATA_2_DEMANDE_NOMBRE_RECETTES_ENREGISTREES = 3
    const val DATA_2_DEMANDE_LISTE_VERSIONS_RECETTES = 4
    const val DATA_2_VALIDER = 5
    const val DATA_2_NOMBRE_RECETTES_DANS_MACHINE = 4
    const val DATA_2_CODE_DERNIERE_PANNE = 10
    const val DATA_2_NOMBRE_DEFAUTS = 9
    const val DATA_2_NOMBRE_DENTREE_EN_MODE_SPECIFIQUE = 11
    const val DATA_2_NOMBRE_RECETTES_TELECHARGEES_REALISEES = 12
    const val DATA_2_NOMBRE_RECETTES_RESIDENTES_REALISEES = 13
    const val DATA_2_NOMBRE_RECETTES_BIBLIOTHEQUES_REALISEES = 14

    /**
     * OK and cancel presses (3 and 4) use the same numbers as
     * DATA_2_DEMANDE_NOMBRE_RECETTES_ENREGISTREES and DATA_2_DEMANDE_LISTE_VERSIONS_RECETTES.
     * Telling them apart therefore depends on the rest of the frame.
     */
    const val DATA_2_APPUI_SUR_OK = 3
    const val DATA_2_APPUI_SUR_ANNULER = 4
    const val DATA_2_DEMARRER_RECETTE = 2
    const val DATA_2_REGLAGES = 7
    /**
     * These three state values are declared here rather than in the state list below. They also
     * collide with other codes: 8 is also DATA_2_NOMBRE_TOTAL_DEFAUTS and
     * DATA_2_NIVEAU_BATTERIE_FAIBLE, and 7 is also DATA_2_REGLAGES.
     */
    const val DATA_2_STATE_COOKING_OPEN = 8
    const val DATA_2_STATE_COOKING = 7
    const val DATA_2_STATE_DEPRESSURING = 6
    const val DATA_2_NOMBRE_RECETTES_REALISEES = 6
    const val DATA_2_TEMPS_CUISSON = 6
    const val DATA_2_TEMPS_TOTAL_FONCTIONNEMENT_PRODUIT = 7
    const val DATA_2_NOMBRE_TOTAL_DEFAUTS = 8
    const val DATA_2_NIVEAU_BATTERIE_FAIBLE = 8
    /**
     * The value 21 is also DATA_2_ANNULATION_TRANSFERT_BIBLIO at the end of this block.
     */
    const val DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO = 21
    const val DATA_2_NOMBRE_MISE_SOUS_TENSION = 3
    const val DATA_2_VERSION_LOGICIEL_CARTE_POWER = 1
    const val DATA_2_VERSION_LOGICIEL_CARTE_IHM = 2
    const val DATA_2_VERSION_RECETTE = 11
    const val DATA_2_NOMBRE_RECETTES_ENREGISTREES = 22
    const val DATA_2_LISTE_VERSIONS_RECETTES = 23
    const val DATA_2_RECETTE_INCONNUE = 24
    const val DATA_2_ERREUR_PENDANT_SUPPRESSION_RECETTE = 26
    const val DATA_2_PRODUIT_OCCUPE = 29
    const val DATA_2_NOMBRE_BIBLIOTHEQUES_ENREGISTREES = 22
    const val DATA_2_LISTE_VERSIONS_BIBLIOTHEQUES = 23
    const val DATA_2_BIBLIOTHEQUE_INCONNUE = 24
    const val DATA_2_PAS_DE_RECETTE = 28
    const val DATA_2_ARRETER_RECETTE = 10
    const val DATA_2_DEMARRER_PREPARATION_DINGREDIENT = 9
    const val DATA_2_ANSWER_START_FOOD_COOKING = 9
    const val DATA_2_ANSWER_ASK_FOOD_COOKING = 13
    const val DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_NEW = 10
    const val DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_UPDATE = 11
    const val DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_ALREADY_SAVED = 13
    const val DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_BUSY = 12
    const val DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_MEM_FULL = 14
    const val DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_ERROR = 15
    const val DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_MISSING = 16
    /**
     * The recipe transfer answers use exactly the same numbers, 10 to 16, as the library transfer
     * answers above. One mapping from value to outcome fits both, although each group keeps its
     * own names.
     */
    const val DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW = 10
    const val DATA_2_TRANSFERT_RECETTE_AUTORISE_UPDATE = 11
    const val DATA_2_TRANSFERT_RECETTE_ANNULE_ALREADY_SAVED = 13
    const val DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY = 12
    const val DATA_2_TRANSFERT_RECETTE_ANNULE_MEM_FULL = 14
    const val DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_ERROR = 15
    const val DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_MISSING = 16
    const val DATA_2_SUPPRESSION_RECETTE_SUR_MID = 5
    const val DATA_2_SUPPRESSION_BIBLIOTHEQUE_SUR_MID = 5
    const val DATA_2_SUPPRESSION_RECETTE_SUR_COOKEO = 27
    /**
     * Deletion runs through 5 (SUR_MID), 27 (SUR_COOKEO), then 25 (TERMINEE) or 26 (ERREUR), with
     * the same numbers for recipes and libraries.
     */
    const val DATA_2_SUPPRESSION_RECETTE_TERMINEE = 25
    const val DATA_2_SUPPRESSION_BIBLIOTHEQUE_SUR_COOKEO = 27
    const val DATA_2_SUPPRESSION_BIBLIOTHEQUE_TERMINEE = 25
    const val DATA_2_ERREUR_PENDANT_SUPPRESSION_BIBLIOTHEQUE = 26
    const val DATA_2_ANNULATION_TRANSFERT_BIBLIO = 21

    /*
     * **********************
     * TRAME VALUE ON DATA 2
     * *****************************************************************************
     * States of the device
     * *****************************************************************************
     */

    const val DATA_2_STATE_OTHER = 0
    /**
     * Device states are grouped in blocks of ten, such as settings from 40, manual from 60,
     * ingredients from 70 and shutdown or resume from 80. CONFIGURATION and INSERT_TANK share 1,
     * so a state byte of 1 matches both.
     */
    const val DATA_2_STATE_CONFIGURATION = 1
    const val DATA_2_STATE_INSERT_TANK = 1
    const val DATA_2_STATE_OPEN = 2
    const val DATA_2_STATE_CLOSE = 3
    const val DATA_2_STATE_WAIT = 4
    const val DATA_2_STATE_PREHEAT = 5
    const val DATA_2_STATE_STOP_BROWNING = 9
    const val DATA_2_STATE_KEEP_WARM = 10
    const val DATA_2_STATE_KEEP_WARM_TXT = 11
    const val DATA_2_STATE_MEAT_DORAGE = 12
    const val DATA_2_STATE_FOOD_COOKING = 13
    const val DATA_2_STATE_STEP_ADD_INGREDIENT = 14
    const val DATA_2_STATE_STEP_BROWNING = 15
    const val DATA_2_STATE_START_COOKING = 16
    const val DATA_2_STATE_INFO_SUBMERSION = 17
    const val DATA_2_STATE_INFO_STEAM = 18
    const val DATA_2_STATE_ERROR = 19
    const val DATA_2_STATE_ERROR_OK = 20
    const val DATA_2_STATE_START_CHOICE = 21
    const val DATA_2_STATE_SET_COOKING_TIME = 22
    const val DATA_2_STATE_ADD_WATER = 23
    const val DATA_2_STATE_SIMMER_CLOSE = 24
    const val DATA_2_STATE_SIMMER_TIME = 25
    const val DATA_2_STATE_SIMMER_CHOICE = 26
    const val DATA_2_STATE_SIMMER_END = 27
    const val DATA_2_STATE_CHOICE_CATEGORY = 30
    const val DATA_2_STATE_CHOICE_RECIPE = 31
    const val DATA_2_STATE_CHOICE_GUESTS = 32
    const val DATA_2_STATE_SUMMARY = 33
    const val DATA_2_STATE_LIST_INGREDIENT = 34
    const val DATA_2_STATE_START_RECIPE = 35
    const val DATA_2_STATE_END_COOKING = 36
    const val DATA_2_STATE_EXTEND_COOKING = 37
    const val DATA_2_STATE_SETTING = 40
    const val DATA_2_STATE_LANGUAGES = 41
    const val DATA_2_STATE_COUNTRY = 42
    const val DATA_2_STATE_UNIT = 43
    const val DATA_2_STATE_SCREEN = 44
    const val DATA_2_STATE_SOUND = 45
    const val DATA_2_STATE_BRIGHTNESS_DEMO = 46
    const val DATA_2_STATE_BRIGHTNESS = 47
    const val DATA_2_STATE_DEMO = 48
    const val DATA_2_STATE_DEMO_CODE = 49
    const val DATA_2_STATE_BLUETOOTH = 50
    const val DATA_2_STATE_DELETE = 51
    const val DATA_2_STATE_LIST_LIBRARIES = 52
    const val DATA_2_STATE_LIST_RECIPES = 53
    const val DATA_2_STATE_MANUAL = 60
    const val DATA_2_STATE_COOKING_TIME = 61
    const val DATA_2_STATE_TIME = 62
    const val DATA_2_STATE_END_TIME = 63
    const val DATA_2_STATE_EMPTY_TANK = 64
    const val DATA_2_STATE_EMPTY_TANK_CONFIRM = 65
    const val DATA_2_STATE_DORAGE_LEVEL = 66
    const val DATA_2_STATE_END_DORAGE = 67
    const val DATA_2_STATE_INGREDIENT_TYPE = 70
    const val DATA_2_STATE_CHOICE_INGREDIENT = 71
    const val DATA_2_STATE_CHOICE_PIECE = 72
    const val DATA_2_STATE_CHOICE_WEIGHT = 73
    const val DATA_2_STATE_CHOICE_QUANTITY = 74
    const val DATA_2_STATE_START_DELAYED_COOKING = 75
    const val DATA_2_STATE_CHOICE_SHUTDOWN = 80
    const val DATA_2_STATE_START_ANIM = 81
    const val DATA_2_STATE_SHUTDOWN_ANIM = 82
    const val DATA_2_STATE_MENU_MAIN = 83
    const val DATA_2_STATE_SLEEP = 84
    const val DATA_2_STATE_RESUMPTION = 85
    const val DATA_2_STATE_RESUMPTION_DORAGE = 86
    const val DATA_2_STATE_CANCEL_RESUMPTION = 87
    const val DATA_2_STATE_MENU_RECIPES = 90
    const val DATA_2_STATE_CHOICE_LIBRARY_CATEGORY = 91

    /*
     * **********************
     * TRAME TYPES
     * **********************
     */
    const val TYPE_ENVOIS_COOKEO_MID = 0
    /**
     * These frame types tell what a frame carries; ACK (6) and NAK (21) answer a frame previously
     * sent.
     */
    const val TYPE_ENVOIS_BIBLIO = 2
    const val TYPE_ENVOIS_RECETTE = 3
    const val TYPE_ENVOIS_ACK_COOKEO_MID = 6
    const val TYPE_ENVOIS_NAK_COOKEO_MID = 21

    /*
     * **********************
     * TRAME VALUE ON DATA 3
     * **********************
     */
    const val DATA_3_MENU_RECIPES = 1
    /**
     * These are menu codes 0 to 6. The fault codes below reuse some of the same numbers, for
     * example 4 is both DATA_3_MENU_SHUTDOWN and DATA_3_CTN_COUVERCLE_EN_COURT_CIRCUIT, so the
     * index alone does not tell which group a value belongs to.
     */
    const val DATA_3_MENU_INGREDIENTS = 0
    const val DATA_3_MENU_LIBRAIRIES = 2
    const val DATA_3_MENU_SETTINGS = 3
    const val DATA_3_MENU_SHUTDOWN = 4
    const val DATA_3_MENU_MANUAL = 5
    const val DATA_3_MENU_OTHER = 6
    const val DATA_3_CTN_COUVERCLE_EN_COURT_CIRCUIT = 4
    const val DATA_3_CTN_COUVERCLE_DECONNECTE = 5
    const val DATA_3_VALEUR_CTN_COUVERCLE_NON_COHERENTE = 6
    const val DATA_3_CTN_CUVE_EN_COURT_CIRCUIT = 7
    const val DATA_3_CTN_CUVE_DECONNECTE = 8
    const val DATA_3_VALEUR_CTN_NON_COHERENTE = 9
    const val DATA_3_ERREUR_CHAUFFE = 12
    const val DATA_3_VALVE_FERMEE_EN_BROWNING = 22
    const val DATA_3_ERREUR_FREQUENCE_SYNCHRONISATION = 40
    const val DATA_3_ERREUR_COMMUNICATION_ENTRE_CARTE_IHM_CARTE_POWER = 2
    const val DATA_3_ERREUR_COMMUNICATION_ENTRE_CARTE_POWER_CARTE_IHM = 3
    const val DATA_3_ERREUR_VALVE_PRESSION = 28
    const val DATA_3_LA_PRESSION_DECROIT_EN_CUISSON_PRESSION = 24

    /**
     * These three values, 0 to 2, overlap the menu codes and the fault codes at the same position.
     */
    const val DATA_3_VERSION_RECETTE = 0
    const val DATA_3_RECETTE_UNITAIRE = 1
    const val DATA_3_RECETTE_BIBLIOTHEQUE = 2

    /**
     * DATA_3_NUMERO_DEFAUT_INCONNU is 0, the same as DATA_3_MENU_INGREDIENTS and
     * DATA_3_VERSION_RECETTE.
     */
    const val DATA_3_NE_MONTE_PAS_EN_PRESSION = 21
    const val DATA_3_SURPRESSION_INF_110KPA = 20
    const val DATA_3_NE_MONTE_PAS_EN_PRESSION_2 = 26
    const val DATA_3_NUMERO_DEFAUT_INCONNU = 0
    const val DATA_3_NE_RELACHE_PAS_PRESSION = 27

    /*
     * **********************
     * TRAME VALUE ON DATA 4
     * *****************************************************************************
     * Type of program
     */

    const val DATA_4_MODE_PRESSURE_COOKING = 0
    /**
     * Program types take values 0 to 6. The course categories (0 to 4) and piece categories (1 to
     * 7) below are read at the same DATA_4 position with overlapping numbers, so which table
     * applies depends on the frame.
     */
    const val DATA_4_MODE_SOFT_COOKING = 1
    const val DATA_4_MODE_MIJOTER = 2
    const val DATA_4_MODE_BAKING = 3
    const val DATA_4_MODE_KEEP_WARN = 4
    const val DATA_4_MODE_HEAT = 5
    const val DATA_4_MODE_OTHER = 6

    /**
     * Categories of courses
     */
    const val DATA_4_DESSERTS = 0
    const val DATA_4_ENTREES = 1
    const val DATA_4_PLATS = 2
    const val DATA_4_EXPRESS = 3
    const val DATA_4_SECONDI_PIATTI = 4

    /**
     * Categories of type of piece
     */
    const val DATA_4_PIECES_BONES = 1
    const val DATA_4_PIECES_POULTRY = 2
    const val DATA_4_PIECES_FILLET = 3
    const val DATA_4_PIECES_COMPLETE = 4
    const val DATA_4_PIECES_BEETROOT = 5
    const val DATA_4_PIECES_SLICES = 6
    const val DATA_4_PIECES_ASPARAGUS = 7

    /**
     * These strings are a separate set of keys, and any comparison with them must match the exact
     * text.
     */
    const val COURSES_TYPE_STARTER = "STARTER"
    const val COURSES_TYPE_MAIN_COURSE = "MAIN_COURSE"
    const val COURSES_TYPE_DESSERT = "DESSERT"
    const val COURSES_TYPE_EXPRESS = "EXPRESS"
    /**
     * The stored text is "SECONDI", not the full constant name, so comparing against
     * "SECONDI_PIATTI" would fail.
     */
    const val COURSES_TYPE_SECONDI_PIATTI = "SECONDI"

    /**
     * This cannot be a const because it calls TimeUnit. It is computed once as the Long 180 (3
     * minutes in seconds) when CookeoConstants is first initialised.
     */
    val BROWNING_MAX_DURATION = TimeUnit.MINUTES.toSeconds(3)
}
