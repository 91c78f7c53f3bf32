/*
 * Toggles speech recognition for the audio speech game on each click. It first requires a
 * connection and then the RECORD_AUDIO permission, requesting the permission when it is missing.
 * The static isListening flag picks the direction: when it is false the click creates the
 * recognizer if needed, builds a recognition intent in the target language, resets the answer
 * views and starts listening with a blinking icon. When it is true the click cancels and destroys
 * the recognizer, clears the animation and resets the same views. Because the recognizer is nulled
 * on stop, each start after a stop builds a new one.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.util.ContextColorHelper;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;
import app.support.PermissionRequester;

import com.seltavik.ld.lang.activity.AudioSpeechGame;
import com.ma.ldlang.europe2.R;

public final class SpeechToggleClickListener implements View.OnClickListener {
    /**
     * The game supplies the recognizer, the intent, the views and the preferences, and is itself
     * registered as the RecognitionListener.
     */
    public final AudioSpeechGame speechGame;

    public SpeechToggleClickListener(AudioSpeechGame audioSpeechGame) {
        this.speechGame = audioSpeechGame;
    }

    @Override
    public final void onClick(View view) {
        // Checks run in order: connection first, then permission. Offline, a toast is shown;
        // without permission, a request with code 503 is made and the click ends.
        if (SubscriptionManager.isNetworkConnected(this.speechGame)) {
            // A result of 0 is treated as granted, and the game's static audioPermissionGranted
            // flag is then set.
            if (ContextColorHelper.checkPermission(this.speechGame, "android.permission.RECORD_AUDIO") == 0) {
                AudioSpeechGame.audioPermissionGranted = true;
                AudioSpeechGame audioSpeechGame = this.speechGame;
                // isListening is static, so the start/stop state is shared through the class
                // rather than held per instance. It is set to true before the recognizer actually
                // starts.
                if (!AudioSpeechGame.isListening) {
                    AudioSpeechGame.isListening = true;
                    WordQuery wordQuery = WordQuery.getInstance(audioSpeechGame.getApplicationContext());
                    // The recognition language is the ISO code looked up from the stored
                    // target_language_id, which is 0 when none has been saved.
                    int i2 = audioSpeechGame.prefs.getInt("target_language_id", 0);
                    String langIsoCode = WordQuery.getLangIsoCode(i2);
                    // The recognizer is created only when the field is null, which holds on the
                    // first start and after every stop.
                    if (audioSpeechGame.recognizer == null) {
                        System.out.println("SpeechRecognizer is null and initialize here. ");
                        audioSpeechGame.recognizer = SpeechRecognizer.createSpeechRecognizer(audioSpeechGame);
                        audioSpeechGame.recognizer.setRecognitionListener(audioSpeechGame);
                    }
                    System.out.println("lang code : " + langIsoCode);
                    // A new intent is built on every start, with the free-form language model, the
                    // target language code and this package as the caller.
                    audioSpeechGame.recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    audioSpeechGame.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    audioSpeechGame.recognizerIntent.putExtra("android.speech.extra.LANGUAGE", langIsoCode);
                    audioSpeechGame.recognizerIntent.putExtra("calling_package", audioSpeechGame.getPackageName());
                    try {
                        // recognitionPending is raised and the answer views are cleared with their
                        // hints restored before startListening, so an earlier answer is not shown
                        // while the user speaks.
                        AudioSpeechGame.recognitionPending = true;
                        SubscriptionManager.showOffsetToast(audioSpeechGame, AudioSpeechGame.labels.get("lblSpeakNowMsg"));
                        audioSpeechGame.blinkAnimation = AnimationUtils.loadAnimation(audioSpeechGame.getApplicationContext(), R.anim.blink);
                        audioSpeechGame.answerView.setHint(AudioSpeechGame.labels.get("lblAnswerText"));
                        audioSpeechGame.answerView.setText("");
                        audioSpeechGame.correctAnswerView.setHint(AudioSpeechGame.labels.get("lblAnswerText"));
                        audioSpeechGame.correctAnswerView.setText("");
                        audioSpeechGame.recognizer.startListening(audioSpeechGame.recognizerIntent);
                        audioSpeechGame.insideImage.startAnimation(audioSpeechGame.blinkAnimation);
                        return;
                    } catch (ActivityNotFoundException e) {
                        System.out.println("exception : " + e);
                        System.out.println("SpeechRecognizer exception  come to startListening" + e);
                        return;
                    }
                }
                // In the stop branch cancel runs before destroy, and the field is nulled
                // afterwards. An exception from either call is only logged, and the UI reset below
                // still runs.
                AudioSpeechGame.isListening = false;
                try {
                    SpeechRecognizer speechRecognizer = audioSpeechGame.recognizer;
                    if (speechRecognizer != null) {
                        speechRecognizer.cancel();
                        audioSpeechGame.recognizer.destroy();
                        System.out.println("SpeechRecognizer is not null and destroy.");
                        audioSpeechGame.recognizer = null;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    System.out.println("SpeechRecognizer exception on off" + e2);
                }
                // Clearing the blink and emptying both answer views returns the screen to the same
                // hinted, empty state the start branch sets up.
                audioSpeechGame.insideImage.clearAnimation();
                audioSpeechGame.answerView.setHint(AudioSpeechGame.labels.get("lblAnswerText"));
                audioSpeechGame.answerView.setText("");
                audioSpeechGame.correctAnswerView.setHint(AudioSpeechGame.labels.get("lblAnswerText"));
                audioSpeechGame.correctAnswerView.setText("");
                return;
            }
            PermissionRequester.requestPermissions(this.speechGame, new String[]{"android.permission.RECORD_AUDIO"}, 503);
            return;
        }
        SubscriptionManager.showShortToast(this.speechGame.getApplicationContext(), AudioSpeechGame.labels.get("msgInternetErrorAlert"));
    }
}
