/*
 * Shared values of the vocal module: a default locale, a permission request code and the set of
 * commands.
 */
package com.zensavo.modvocal.utils;

/**
 * Commands the vocal module recognises, and its defaults.
 */
public class VocalConstants {

    /**
     * Language of the recognition when a language change gives none.
     */
    public static final String DEFAULT_LOCAL = "fr_FR";

    /**
     * Request code of the microphone permission asked by {@link com.zensavo.modvocal.managers.VocalManager#startListening}.
     */
    public static final int PERMISSION_REQUEST_RECORD_AUDIO = 4810;

    /**
     * processRecognition reports one of these to listeners, or null when no dictionary word
     * matched.
     */
    public enum RECOGNIZED_WORD {
        START,
        PREVIOUS,
        NEXT,
        STOP,
        READ,
        DISABLE
    }
}
