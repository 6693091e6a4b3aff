/*
 * Runs Android speech recognition inside a bound service and reports what it hears to
 * VocalManager. Binding triggers initService, which creates the SpeechRecognizer, its listener and
 * the recognition intent, using the locale extra from the bind intent. Start commands then turn
 * listening on or off or change the language. Three flags shared between the listener callbacks
 * and the start and stop helpers decide whether a callback still counts: after a stop, later
 * results and errors are dropped; after a result, later errors are dropped; no-match and
 * speech-timeout errors restart listening without a second start notification.
 */
package com.zensavo.modvocal.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.zensavo.modvocal.managers.VocalManager;
import com.zensavo.modvocal.utils.VocalConstants;

import java.util.ArrayList;
import java.util.Locale;

public class VocalRecognitionService extends Service {

    static public final String TAG = VocalRecognitionService.class.getCanonicalName();

    private IBinder mBinder = new LocalVocalBinder();

    private SpeechRecognizer mSpeechRecognizer;
    private Intent mSpeechRecognizerIntent;

    /**
     * Set just before an automatic restart so the next onReadyForSpeech does not report another
     * start; cleared again there.
     */
    private boolean mIsRetry = false;
    /**
     * Set when results arrive so an error that follows in the same session is ignored; reset when
     * the recognizer is ready again.
     */
    private boolean mSuccess = false;
    /**
     * Set by stopListening so callbacks arriving after a stop are dropped; startListening and
     * onReadyForSpeech clear it.
     */
    private boolean mIsStopping = false;

    @Override
    public void onCreate() {
        Log.d(TAG, "Service # onCreate");
        // Do nothing
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Service # onStartCommand");

        // With START_STICKY the system may restart the service with a null intent, so no command
        // is run in that case.
        if (intent != null) {
            // -1 is the fallback when the command_type extra is absent; it matches no case in
            // actionForCommand, so nothing happens.
            int commandType = intent.getIntExtra("command_type", -1);
            actionForCommand(commandType, intent);
        }

        return START_STICKY;
    }

    @SuppressLint("LogNotTimber")
    public void initService(Intent parameters) {
        // Called only from onBind, so the recognizer and its intent stay null until a client has
        // bound; startListening and stopListening check for that.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {

            // ============================================================================================
            // RecognitionListener overrides
            // ============================================================================================

            @Override
            public void onReadyForSpeech(Bundle params) {
                Log.d(TAG, "SpeechRecognizer # onReadyForSpeech");
                // Automatic retries after no match or speech timeout come back through here, so
                // only a listening that is not a retry reports a start.
                if (!mIsRetry) {
                    VocalManager.getInstance().notifyOnVocalRecognitionStart();
                }

                // A new session begins, so all three flags return to their idle values.
                mSuccess = false;
                mIsRetry = false;
                mIsStopping = false;
            }

            @Override
            public void onBeginningOfSpeech() {
                Log.d(TAG, "SpeechRecognizer # onBeginningOfSpeech");
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // Forwards each level value unchanged so VocalManager can follow the input volume.
                VocalManager.getInstance().notifySoundLevelChanged(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                Log.d(TAG, "SpeechRecognizer # onBufferReceived");
            }

            @Override
            public void onEndOfSpeech() {
                Log.d(TAG, "SpeechRecognizer # onEndOfSpeech");
            }

            @SuppressLint("LogNotTimber")
            @Override
            public void onError(int errorCode) {
                // An error after a successful result belongs to a finished session and must not
                // send a second stop notification.
                if (mSuccess) {
                    Log.w(TAG, "SpeechRecognizer # Already success, ignoring error");
                    return;
                }

                // After a stop request the recognizer may still report an error; dropping it keeps
                // listening from restarting and the stop from being notified twice.
                if (mIsStopping) {
                    Log.w(TAG, "SpeechRecognizer # Already stopping, ignoring error : " + errorCode);
                    return;
                }

                String message = "unknown error";

                switch (errorCode) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        message = "audio";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        message = "client";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        message = "insufficient permission";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        message = "network";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        message = "network timeout";
                        break;
                    // No match and speech timeout restart listening instead of ending the session;
                    // the early return skips stopListening and the stop notification, and mIsRetry
                    // keeps the start notification from repeating.
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        // No match found
                        message = "no match found";
                        // Retry
                        mIsRetry = true;
                        Log.d(TAG, "SpeechRecognizer # onError " + message);
                        startListening();
                        return;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        message = "recognizer busy";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        message = "server";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        // If timeout retry the process
                        message = "speech timeout";
                        // Retry
                        mIsRetry = true;
                        Log.d(TAG, "SpeechRecognizer # onError " + message);
                        startListening();
                        return;
                    default:
                        // do nothing
                        break;
                }

                Log.d(TAG, "SpeechRecognizer # onError " + message);

                // Any other error ends the session: stopListening sets mIsStopping so trailing
                // callbacks are ignored, then VocalManager is told recognition stopped.
                stopListening();
                notifyEndOfListening();
            }

            @Override
            public void onResults(Bundle results) {
                Log.d(TAG, "SpeechRecognizer # onResults");

                if (mIsStopping) {
                    Log.w(TAG, "SpeechRecognizer # Already stopping, ignoring results");
                    return;
                }

                // Marked before processing so an error reported after these results is ignored.
                mSuccess = true;

                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                float[] scores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);

                // Only the top match and its confidence are passed on; for example, matches
                // ["play", "pay"] with scores [0.9, 0.4] send "play" and 0.9. When either array is
                // missing or empty, nothing is processed, but the session still ends below.
                if (matches != null && scores != null && !matches.isEmpty() && scores.length > 0) {
                    VocalManager.getInstance().processRecognition(matches.get(0), scores[0]);
                }

                stopListening();
                notifyEndOfListening();
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                Log.d(TAG, "SpeechRecognizer # onPartialResults");
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                Log.d(TAG, "SpeechRecognizer # onEvent");
            }
        });

        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // The locale comes from the bind intent; without it the language falls back to Locale.US
        // as text, that is "en_US".
        String currentLocale = parameters.getStringExtra("locale");
        if (currentLocale != null) {
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, currentLocale);
        } else {
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toString());
        }

        mSpeechRecognizerIntent.putExtra(SpeechRecognizer.CONFIDENCE_SCORES, true);
        // Asks for up to ten candidates, though onResults uses only the first.
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);

        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
    }

    // ============================================================================================
    // Service overrides
    // ============================================================================================

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "Service # onBind");

        // Every bind runs initService again with the bind intent, so that intent's locale extra
        // sets the recognition language.
        initService(intent);

        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "Service # onUnbind");

        return super.onUnbind(intent);
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void onDestroy() {
        Log.d(TAG, "Service # onDestroy");

        // The recognizer exists only after a bind, hence the null check; any Throwable from
        // destroy is logged and swallowed so super.onDestroy still runs.
        if (mSpeechRecognizer != null) {
            try {
                mSpeechRecognizer.destroy();
            } catch (Throwable throwable) {
                // This error is not fatal, so just catch it and log it
                Log.e(TAG, "Non-Fatal error while destroying speech. " + throwable.getMessage());
            }
        }

        super.onDestroy();
    }

    private class LocalVocalBinder extends Binder {
        /**
         * Lets a client bound in the same process reach this service instance directly through the
         * returned binder.
         */
        public VocalRecognitionService getService() {
            // Return this instance of VocalRecognitionService so clients can call public methods
            return VocalRecognitionService.this;
        }
    }

    // ============================================================================================
    // Private
    // ============================================================================================

    private void actionForCommand(int commandType, Intent intent) {
        Log.d(TAG, "Service # actionForCommand " + commandType);

        switch (commandType) {
            // Start or stop listening
            case 10: {
                // Command 10 turns listening on or off from the boolean listening extra; when that
                // extra is absent only an error is logged, so the true default is never used.
                if (intent.hasExtra("listening")) {
                    boolean isOn = intent.getBooleanExtra("listening", true);
                    if (isOn) {
                        startListening();
                    } else {
                        stopListening();
                    }
                } else {
                    Log.e(TAG, "Service # Missing listening parameter !");
                }
                break;
            }
            // Change language
            case 20: {
                // Command 20 stores a new language in the recognition intent; it is read the next
                // time startListening passes that intent to the recognizer.
                if (intent.hasExtra("locale")) {
                    String newLocale = intent.getStringExtra("locale");
                    updateLanguage(newLocale);
                }
                break;
            }
            default: {
                // Do nothing
            }
        }
    }

    private void startListening() {
        // Cleared first so callbacks from the new session are no longer dropped; before any bind
        // the recognizer is null and nothing else happens.
        mIsStopping = false;
        if (mSpeechRecognizer != null) {
            // Cancel any ongoing recognition before listening again
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        }
    }

    private void stopListening() {
        // Set before stopping so any result or error delivered afterwards is ignored; for a stop
        // requested by command, this also means the listener sends no stop notification.
        mIsStopping = true;
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
        }
    }

    private void notifyEndOfListening() {
        VocalManager.getInstance().notifyOnVocalRecognitionStop();
    }

    private void updateLanguage(String locale) {
        // A null locale falls back to VocalConstants.DEFAULT_LOCAL; the value is written into the
        // intent created by initService, so a bind must have happened first.
        if (locale != null) {
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
        } else {
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, VocalConstants.DEFAULT_LOCAL);
        }
    }
}
