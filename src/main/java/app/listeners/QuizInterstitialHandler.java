/*
 * Purchase result callback that updates a quiz interstitial counter in preferences and then starts
 * the selected game on the GameLevelActivity.
 */
package app.listeners;


import com.seltavik.ld.lang.activity.GameLevelActivity;

import app.purchase.PurchaseCallback;

/**
 * target is the GameLevelActivity whose onResult starts the game. Any other type throws
 * ClassCastException.
 */
public final class QuizInterstitialHandler implements PurchaseCallback {
    public final Object target;

    public QuizInterstitialHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onResult(boolean z) {
        GameLevelActivity activity = (GameLevelActivity) this.target;
        // A true result stores 0. A false one reads the counter through preferences2, adds one and
        // writes it through preferencesEditor, so a stored 2 becomes 3 in both the field and the
        // preference. The game starts in either case.
        if (z) {
            activity.preferencesEditor.putInt("for_quiz_interstitial_counter", 0).apply();
        } else {
            GameLevelActivity gameLevelActivity = activity;
            gameLevelActivity.interstitialCounter = gameLevelActivity.preferences2.getInt("for_quiz_interstitial_counter", 0);
            GameLevelActivity gameLevelActivity2 = activity;
            gameLevelActivity2.preferencesEditor.putInt("for_quiz_interstitial_counter", ++gameLevelActivity2.interstitialCounter).apply();
        }
        activity.startSelectedGame();
    }
}
