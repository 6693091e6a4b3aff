/*
 * One instance per application binds VocalRecognitionService when built and sends it start and
 * stop commands as intents. The service side reports back through processRecognition and the
 * notify methods, which update the listening state and fan out to the listeners. Callers run
 * initialize before getInstance, turn voice on with setVocalEnabled, fill the dictionary, then
 * call startListening.
 */
package com.zensavo.modvocal.managers;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modvocal.analytics.AnalyticsUtils;
import com.zensavo.modvocal.beans.VocalWord;
import com.zensavo.modvocal.interfaces.VocalRecognitionListener;
import com.zensavo.modvocal.services.VocalRecognitionService;
import com.zensavo.modvocal.utils.VocalConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Voice commands: keeps the recognition service bound, starts and stops its listening, matches
 * what it heard against the dictionary of command words and tells the listeners.
 */
public class VocalManager {

    /**
     * Replaced whenever initialize sees a different application context; the old instance's
     * listeners and dictionary are then dropped.
     */
    private static VocalManager sInstance;

    private final Context mContext;
    /**
     * Copy-on-write, so a listener that registers or unregisters during a notify loop causes no
     * ConcurrentModificationException; each loop runs over the list as it was when the loop began.
     */
    private final List<VocalRecognitionListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<VocalWord> mDictionary = new ArrayList<>();
    /**
     * False by default, so startListening does nothing until setVocalEnabled(true).
     */
    private boolean mIsVocalEnabled;
    /**
     * Set true both when listening is asked for and when the service reports a start, and false on
     * stopListening or a reported stop.
     */
    private boolean mIsListening;
    private UUID mSpeechListeningSessionId;
    private GSEventCollector mEventCollector;

    /**
     * Both callbacks ignore the binder; commands reach the service through startService in
     * sendListeningCommand.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private VocalManager(Context context) {
        mContext = context.getApplicationContext();
        // Binding creates the service's speech recognizer, which the commands then drive.
        Intent intent = new Intent(mContext, VocalRecognitionService.class);
        // The default locale is read once, when the instance is built.
        intent.putExtra("locale", Locale.getDefault().toString());
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Keeps the instance already made for this application, so its dictionary and listeners stay.
     */
    public static void initialize(Context context) {
        // Compared by reference: a second call from another activity of the same app keeps the
        // instance, since getApplicationContext() returns the same object.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new VocalManager(context);
        }
    }

    public static VocalManager getInstance() {
        return sInstance;
    }

    public boolean isVocalEnabled() {
        return mIsVocalEnabled;
    }

    public void setVocalEnabled(boolean vocalEnabled) {
        mIsVocalEnabled = vocalEnabled;
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    public void setEventCollector(GSEventCollector eventCollector) {
        mEventCollector = eventCollector;
    }

    /**
     * @return the id of the current listening session, null outside one
     */
    public UUID getSpeechListeningSessionId() {
        return mSpeechListeningSessionId;
    }

    public boolean isListening() {
        return mIsListening;
    }

    /**
     * Starts listening once the microphone may be used; without the permission it is asked of the
     * user, with request code {@link VocalConstants#PERMISSION_REQUEST_RECORD_AUDIO}.
     */
    public void startListening(Activity activity) {
        // A null activity or disabled voice returns quietly, leaving mIsListening unchanged.
        if (!mIsVocalEnabled || activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: this call returns without listening, and startListening
            // must be called again once the grant arrives for this request code.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                    VocalConstants.PERMISSION_REQUEST_RECORD_AUDIO);
            return;
        }
        mIsListening = true;
        sendListeningCommand(true);
    }

    public void stopListening() {
        mIsListening = false;
        mSpeechListeningSessionId = null;
        sendListeningCommand(false);
    }

    public void registerListener(VocalRecognitionListener listener) {
        // A listener already present, by equals, is not added twice, so it is never told twice.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(VocalRecognitionListener listener) {
        mListeners.remove(listener);
    }

    public void addWordsToDictionary(List<VocalWord> vocalWords) {
        // Appends in order and keeps duplicates; for a word listed under two commands, the one
        // added first wins.
        mDictionary.addAll(vocalWords);
    }

    public void clearDictionary() {
        mDictionary.clear();
    }

    /**
     * Finds the first command of the dictionary one of whose words was said, as a whole word and
     * whatever the case, and tells the listeners; null when none was.
     */
    public void processRecognition(String text, float confidenceScore) {
        VocalConstants.RECOGNIZED_WORD recognizedWord = null;
        for (VocalWord vocalWord : mDictionary) {
            for (String word : vocalWord.getAuthorizedWords()) {
                String spoken = word.trim();
                // Empty entries are skipped because the pattern would shrink to two word
                // boundaries and match almost any text. For example, "next" matches in "Next
                // please" but not in "nextstep", where no boundary follows the t. Pattern.quote
                // keeps characters such as "." literal.
                if (!spoken.isEmpty() && Pattern.compile("\\b" + Pattern.quote(spoken) + "\\b",
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text).find()) {
                    recognizedWord = vocalWord.getRecognizedWord();
                    // Stops at the first matching word, and the outer check then stops at its
                    // command, so dictionary order settles ties.
                    break;
                }
            }
            if (recognizedWord != null) {
                break;
            }
        }
        // Listeners are told even when nothing matched, with null as the command and the full text
        // as word.
        for (VocalRecognitionListener listener : mListeners) {
            listener.onWordRecognized(recognizedWord, text, confidenceScore);
        }
    }

    /**
     * A listening session began: it gets a new id, reported to the event collector.
     */
    public void notifyOnVocalRecognitionStart() {
        mIsListening = true;
        // A fresh id for every reported start, even when the previous session was never stopped.
        mSpeechListeningSessionId = UUID.randomUUID();
        if (mEventCollector != null) {
            mEventCollector.collectEvent(AnalyticsUtils.createVocalStartEvent(mSpeechListeningSessionId));
        }
        for (VocalRecognitionListener listener : mListeners) {
            listener.onVocalRecognitionStart();
        }
    }

    public void notifyOnVocalRecognitionStop() {
        // Keeps the session id; only stopListening sets it back to null.
        mIsListening = false;
        for (VocalRecognitionListener listener : mListeners) {
            listener.onVocalRecognitionStop();
        }
    }

    public void notifySoundLevelChanged(float rmsdB) {
        for (VocalRecognitionListener listener : mListeners) {
            listener.onSoundLevelChanged(rmsdB);
        }
    }

    private void sendListeningCommand(boolean listening) {
        Intent intent = new Intent(mContext, VocalRecognitionService.class);
        // Each call delivers a new intent, carrying the listening flag, to the service's
        // onStartCommand.
        intent.putExtra("command_type", 10);
        intent.putExtra("listening", listening);
        mContext.startService(intent);
    }
}
