/*
 * Callbacks that VocalManager runs on each registered listener, in registration order, on whatever
 * thread called the manager.
 */
package com.zensavo.modvocal.interfaces;

import com.zensavo.modvocal.utils.VocalConstants;

/**
 * Told by {@link com.zensavo.modvocal.managers.VocalManager} of a listening session's start, its
 * sound level, the command heard (null when the words heard match none) and its end.
 */
public interface VocalRecognitionListener {

    /**
     * word is the whole recognised text, not the dictionary word that matched.
     */
    void onWordRecognized(VocalConstants.RECOGNIZED_WORD recognizedWord, String word, float confidenceScore);

    void onVocalRecognitionStart();

    void onVocalRecognitionStop();

    void onSoundLevelChanged(double db);
}
