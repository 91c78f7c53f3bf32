/*
 * OK handler of the restore dialog that records a bought single target language and restarts the
 * app. It applies the stored target_language_id through WordQuery, commits the purchase and reload
 * flags, logs restore and language-selection events, stores the purchase details through
 * SubscriptionManager, then sets the in-app flags, clears the home screen's update and
 * rewarded-loading flags and launches SplashActivity before finishing this activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.billingclient.api.Purchase;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;
import com.seltavik.ld.lang.activity.SplashActivity;
import app.analytics.AnalyticsTracker;

import app.db.WordQuery;
import app.subscription.SubscriptionManager;

/**
 * Restores a purchased target language and restarts the app from the splash screen.
 */
public class RestorePurchaseDialogListener implements DialogInterface.OnClickListener {
    public final SingleLanguageBePro activity;
    public final Purchase purchase;
    public final String sku;

    public RestorePurchaseDialogListener(SingleLanguageBePro activity, Purchase purchase, String sku) {
        this.activity = activity;
        this.purchase = purchase;
        this.sku = sku;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WordQuery wordQuery = WordQuery.getInstance(this.activity);
        SingleLanguageBePro activity = this.activity;
        // Falls back to 0 when no target language id is stored.
        int targetLanguageId = activity.prefs.getInt("target_language_id", 0);
        SingleLanguageBePro activity2 = this.activity;
        wordQuery.getClass();
        WordQuery.setTargetLanguage(targetLanguageId, activity2);
        this.activity.prefsEditor.putBoolean("isTargetPurchased", true);
        this.activity.prefsEditor.putBoolean("calling_for_target_language", true);
        this.activity.prefsEditor.putBoolean("calling for base language", true);
        // commit writes these three flags synchronously, before the analytics and store calls
        // below.
        this.activity.prefsEditor.commit();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.activity);
        String languageCode = this.activity.targetLanguageCode;
        tracker.getClass();
        // The event label ends with the target language code, e.g. a code "de" gives
        // premium_single_target_restore_success_de.
        AnalyticsTracker.trackEvent("user_action", "premium_item_clicked", "premium_single_target_restore_success_" + languageCode);
        AnalyticsTracker selectionTracker = AnalyticsTracker.getInstance(this.activity);
        String targetCode = this.activity.targetLanguageCode;
        selectionTracker.getClass();
        AnalyticsTracker.trackEvent("language_selection", "change_target_language_button_clicked", targetCode);
        // This call is outside the try block, so an exception here skips the restart.
        SubscriptionManager.storeInAppDetailToFirestore(this.purchase, this.sku, this.activity);
        try {
            this.activity.prefsEditor.putBoolean("inapp_purchase", true);
            this.activity.prefsEditor.putBoolean("single_target_lang_purchased", true);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            this.activity.prefsEditor.apply();
            ActionBarHomeActivity.isUpdateChecked = false;
            if (ActionBarHomeActivity.isRewardedLoading) {
                ActionBarHomeActivity.isRewardedLoading = false;
            }
            Intent intent = new Intent().setClass(this.activity, SplashActivity.class);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 268435456 is FLAG_ACTIVITY_NEW_TASK;
            // together they start the splash screen and clear activities above it if it is already
            // in the task.
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            this.activity.startActivity(intent);
            this.activity.finish();
        } catch (Exception exception) {
            System.out.print(exception);
        }
    }
}
