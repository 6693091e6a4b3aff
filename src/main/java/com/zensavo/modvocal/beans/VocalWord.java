/*
 * Immutable pairing of a RECOGNIZED_WORD with its spoken forms, which
 * VocalManager.processRecognition tries in order.
 */
package com.zensavo.modvocal.beans;

import com.zensavo.modvocal.utils.VocalConstants;

import java.util.List;

/**
 * A command and the spoken words that stand for it in the current language.
 */
public class VocalWord {
    private final VocalConstants.RECOGNIZED_WORD mRecognizedWord;
    private final List<String> mAuthorizedWords;

    public VocalWord(VocalConstants.RECOGNIZED_WORD recognizedWord, List<String> authorizedWords) {
        mRecognizedWord = recognizedWord;
        // The list is kept by reference, not copied, so later changes by the caller show up in
        // matching.
        mAuthorizedWords = authorizedWords;
    }

    public VocalConstants.RECOGNIZED_WORD getRecognizedWord() {
        return mRecognizedWord;
    }

    public List<String> getAuthorizedWords() {
        return mAuthorizedWords;
    }
}
