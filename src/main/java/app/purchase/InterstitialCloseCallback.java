/*
 * Callback run when the in-app interstitial flow ends; it updates the stored counter and in both
 * branches closes the subscription activity.
 */
package app.purchase;

import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;

import app.purchase.PurchaseCallback;

/**
 * Resets or increments the in-app interstitial counter in SharedPreferences,
 * then finishes the subscription activity.
 */
public final class InterstitialCloseCallback implements PurchaseCallback {

    public final NewSubscriptionsActivity activity;
    public final android.content.SharedPreferences.Editor editor;

    public InterstitialCloseCallback(NewSubscriptionsActivity activity,
                                     android.content.SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onResult(boolean isAd) {
        NewSubscriptionsActivity act = activity;
        android.content.SharedPreferences.Editor editor = this.editor;
        // A true result resets the counter to 0. Otherwise the stored value plus one is saved and
        // cached on the activity (for example, 2 becomes 3), and the previous language is restored
        // through the same editor before finishing.
        if (isAd) {
            editor.putInt("for_inapp_interstitial_counter", 0).apply();
        } else {
            act.interstitialCounter = act.prefs.getInt("for_inapp_interstitial_counter", 0) + 1;
            editor.putInt("for_inapp_interstitial_counter", act.interstitialCounter).apply();
            act.restorePreviousLanguage(editor);
        }
        act.finish();
    }
}
