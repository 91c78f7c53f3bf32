/*
 * Robolectric tests that drive the app's screens through AppDriver to check the paid and
 * ad-supported paths: the upgrade page, unlocking one language, the rewarded-video trial,
 * restoring purchases, an expired subscription, the banner and the word-list interstitial. The
 * helpers build on each other: upgradePage signs the guest in and taps the drawer's Be Pro item,
 * languageList opens the "One language" card from there, and buyFrench picks French from that
 * list. Each test starts from AppDriver.newTest in the @Before method. Results are read back from
 * the app's SharedPreferences file, from toasts, from shown dialogs and from the next started
 * activity. Purchases are injected with BillingClient.testOnlyAddPurchase at the point in the flow
 * where the app waits for them.
 */
package com.ma.ldlang.europe2;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;
import app.db.RewardedAdsManager;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.subscription.SubscriptionManager;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.HomeActivity;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.activity.TargetLanguageSelectionDialogs;
import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.seltavik.ld.lang.utils.WatchVideoRewardJobService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchaseAndAdsTest {
    /**
     * Product id of the one-language purchase for French; buyFrench opens its page and two tests
     * inject a purchase of it.
     */
    private static final String FRENCH = "com.seltavik.ld.lang.convert_target_language_french";

    @Before
    public void newTest() {
        AppDriver.newTest();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; this is the preferences file the app writes its flags
        // to, so assertions read them here.
        return AppDriver.app().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
    }

    /** The guest links an email account (the sign-in screens are FirebaseUI's, not rebuilt). */
    private static void signIn() {
        // Links the current guest user to an email credential; nanoTime keeps the address unique
        // when a test signs in more than once.
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(
                EmailAuthProvider.getCredential("buyer" + System.nanoTime() + "@mail.example", "secret1"));
        // Gives the link time to finish before the drawer is used, since the upgrade page is
        // refused to a guest.
        AppDriver.pump(200);
    }

    private static Intent drawer(Activity home, String item) {
        ((ActionBarWithNavigationActivity) home).navigationView.getMenu().performIdentifierAction(AppDriver.id(item), 0);
        // Returns the intent the screen starts within 3000 ms; for a guest J73 expects null here.
        return AppDriver.next(home, 3000);
    }

    /** Signed in, drawer "Be Pro": the upgrade page. */
    private static NewSubscriptionsActivity upgradePage(Activity home) {
        signIn();
        Activity page = AppDriver.start(drawer(home, "bepro"));
        // Lets queued work on the new page run before the tests read its texts or click its views.
        AppDriver.pump(1500);
        return (NewSubscriptionsActivity) page;
    }

    /** The item of a list that shows the given text, bound as the list binds it. */
    private static View item(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (AppDriver.texts(holder.itemView).contains(text)) return holder.itemView;
        }
        // Fails the test with the list in the message when no item shows the text.
        throw new AssertionError("no item " + text + " in " + list);
    }

    private static RecyclerView recycler(Activity activity) {
        return AppDriver.find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /** Upgrade page, "One language" card: the target language list. */
    private static TargetLanguageSelectionDialogs languageList(Activity home) {
        NewSubscriptionsActivity page = upgradePage(home);
        item(recycler(page), "One language").findViewById(AppDriver.id("be_pro_button")).performClick();
        return (TargetLanguageSelectionDialogs) AppDriver.follow(page, 3000);
    }

    /** The language list, French: the page to buy French. */
    private static SingleLanguageBePro buyFrench(Activity home) {
        TargetLanguageSelectionDialogs list = languageList(home);
        item(recycler(list), "French").findViewById(AppDriver.id("rl_list_items")).performClick();
        Activity page = AppDriver.follow(list, 3000);
        AppDriver.pump(1500);
        return (SingleLanguageBePro) page;
    }

    /**
     * Returns the showing dialog that contains the view id, or null when none does.
     */
    private static Dialog shownWith(int viewId) {
        Dialog found = null;
        // Keeps the last match in ShadowDialog's list, so if several shown dialogs hold the view
        // the later entry wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        return found;
    }

    // J73
    @Test
    public void upgradePageNeedsASignInAndListsTheProducts() {
        Activity home = AppDriver.home();
        // A guest's Be Pro tap must start no activity and instead show the sign-in prompt dialog.
        assertNull("a guest gets no upgrade page", drawer(home, "bepro"));
        assertNotNull("a guest is asked to sign in", shownWith(AppDriver.id("txt_main_login_msg")));
        NewSubscriptionsActivity page = upgradePage(home);
        String texts = AppDriver.texts(page.getWindow().getDecorView());
        // The whole page text is the failure message, so a missing label shows what the page did
        // contain.
        for (String s : new String[] {"Full app", "All words", "Restore purchases", "Subscription"}) assertTrue(texts, texts.contains(s));
        assertTrue(AppDriver.texts(item(recycler(page), "One language")).contains("Unlock all words of this language."));
    }

    // J76
    @Test
    public void targetLanguageListLocksUnownedLanguagesAndAnOwnedOneRestartsTheApp() {
        TargetLanguageSelectionDialogs list = languageList(AppDriver.home());
        View french = item(recycler(list), "French");
        View british = item(recycler(list), "British English");
        // The watch-video icon is visible on French, which is not owned, and invisible on British
        // English, the language already in use.
        assertEquals(View.VISIBLE, french.findViewById(AppDriver.id("img_watch_vedio")).getVisibility());
        assertEquals(View.INVISIBLE, british.findViewById(AppDriver.id("img_watch_vedio")).getVisibility());
        // Tapping the owned language restarts the app through SplashActivity.
        british.findViewById(AppDriver.id("rl_list_items")).performClick();
        assertEquals(SplashActivity.class.getName(), AppDriver.next(list, 2000).getComponent().getClassName());
    }

    // J72
    @Test
    public void buyingOneLanguageUnpaidKeepsItLocked() {
        SingleLanguageBePro page = buyFrench(AppDriver.home());
        page.findViewById(AppDriver.id("btn_bepro")).performClick();
        AppDriver.pump(1000);
        // No activity within 500 ms after the buy click means the app did not restart without a
        // purchase.
        assertNull("no restart without a purchase", AppDriver.next(page, 500));
        page.onBackPressed();
        // After backing out, the stored target language is still the default and the purchased
        // flag stays false.
        assertEquals("british english", prefs().getString("target_language_name", ""));
        assertFalse(prefs().getBoolean("isTargetPurchased", false));
    }

    // J72
    @Test
    public void boughtLanguageIsUnlockedAndTheAppRestartsWithIt() {
        SingleLanguageBePro page = buyFrench(AppDriver.home());
        page.findViewById(AppDriver.id("btn_bepro")).performClick();
        AppDriver.pump(500);
        // The purchase is added only after the buy click and a short pump, so the billing flow the
        // click opened receives it.
        BillingClient.testOnlyAddPurchase("inapp", FRENCH);
        AppDriver.pump(1000);
        assertEquals("Thank you! Your purchase was successful.", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), AppDriver.next(page, 1000).getComponent().getClassName());
        assertTrue(prefs().getBoolean("isTargetPurchased", false));
        // After buying French the stored target language id reads 2.
        assertEquals(2, prefs().getInt("target_language_id", 0));
    }

    // J92
    @Test
    public void afterAPurchaseTheRestartedHomeAsksForAReview() {
        SingleLanguageBePro page = buyFrench(AppDriver.home());
        page.findViewById(AppDriver.id("btn_bepro")).performClick();
        AppDriver.pump(500);
        BillingClient.testOnlyAddPurchase("inapp", FRENCH);
        AppDriver.pump(1000);
        // The review counter is still 0 before the restart, so the increment below comes from the
        // restarted home.
        assertEquals(0, prefs().getInt("sp_inapp_review_show_counter", 0));
        Activity splash = AppDriver.start(AppDriver.next(page, 1000));
        // Follows the splash (up to 30 s) and then the screen it opens (up to 10 s) to reach the
        // new home.
        AppDriver.follow(AppDriver.follow(splash, 30000), 10000);
        AppDriver.pump(500);
        assertEquals("the review flow ran once", 1, prefs().getInt("sp_inapp_review_show_counter", 0));
        // The default here is true, so reading false proves the flag was written as false.
        assertFalse(prefs().getBoolean("inapp_purchase", true));
    }

    // J71
    @Test
    public void trialVideoWithNoFillUnlocksNothing() {
        SingleLanguageBePro page = buyFrench(AppDriver.home());
        page.findViewById(AppDriver.id("btn_watch_vedio")).performClick();
        // Tests get no ad fill; 4000 ms lets the rewarded load fail and its toast appear.
        AppDriver.pump(4000);
        assertEquals("The video could not be loaded. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull("no restart without a reward", AppDriver.next(page, 500));
        JobScheduler jobs = (JobScheduler) AppDriver.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1005 must not be scheduled when no reward was earned.
        assertNull("no end-of-trial job", jobs.getPendingJob(1005));
    }

    // J71: the end-of-trial job, run when no trial was given
    @Test
    public void endOfTrialJobChangesNothingWithoutATrial() {
        AppDriver.home();
        // Calls onStartJob directly with null parameters, as if the scheduled job fired with no
        // trial given.
        Robolectric.buildService(WatchVideoRewardJobService.class).create().get().onStartJob(null);
        AppDriver.pump(500);
        // The trial-over flag stays unset and the target language is unchanged.
        assertFalse(prefs().getBoolean("vedio_watch_tril_for_traget_lang_over", false));
        assertEquals("british english", prefs().getString("target_language_name", ""));
    }

    // J74
    @Test
    public void restoreWithNothingBoughtSaysSo() {
        NewSubscriptionsActivity page = upgradePage(AppDriver.home());
        page.findViewById(AppDriver.id("restore_text")).performClick();
        AppDriver.pump(500);
        assertEquals("There are no previous purchases to restore.", ShadowToast.getTextOfLatestToast());
    }

    // J74
    @Test
    public void restoreFindsABoughtProduct() {
        Activity home = AppDriver.home();
        // The purchase is added before the page opens, so the restore query finds it.
        BillingClient.testOnlyAddPurchase("inapp", "com.seltavik.ld.lang.removeads");
        NewSubscriptionsActivity page = upgradePage(home);
        page.findViewById(AppDriver.id("restore_text")).performClick();
        AppDriver.pump(500);
        // A restore dialog with a restore button must appear; tapping it restarts the app.
        Dialog restore = shownWith(AppDriver.id("restore_btn"));
        assertNotNull("no restore dialog", restore);
        restore.findViewById(AppDriver.id("restore_btn")).performClick();
        AppDriver.pump(500);
        Intent restart = AppDriver.next(page, 500);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        Activity home2 = AppDriver.follow(AppDriver.follow(AppDriver.start(restart), 30000), 10000);
        // On the restarted home the ad layout holds no AdView once the remove-ads product is
        // restored.
        assertNull("no banner once ads are removed", AppDriver.find(home2.findViewById(AppDriver.id("adViewLayout")), AdView.class));
    }

    // J75
    @Test
    public void expiredSubscriptionShowsTheBuyDialogAndKeepsTheBenefitsLocked() {
        AppDriver.home();
        Map<String, Object> sub = new HashMap<>();
        sub.put("app_name", "European Vol2");
        sub.put("sku", "com.seltavik.ld.lang.subscription_onemonth");
        sub.put("order_id", "GPA.1111-2222-3333-44444");
        sub.put("purchase_token", "token-expired");
        // The long suffix keeps the products from overflowing int: 40 × 86400000 = 3,456,000,000,
        // above Integer.MAX_VALUE (2,147,483,647).
        sub.put("purchase_time", System.currentTimeMillis() - 40L * 86400000L);
        // Expired ten days ago and not auto-renewing, so the subscription is out of date.
        sub.put("expire_time", System.currentTimeMillis() - 10L * 86400000L);
        sub.put("is_autorenew", false);
        // Stores the record under user_detail/<uid>/inapp_details with id "lang_" + app name + "_"
        // + sku.
        FirebaseFirestore.getInstance().collection("user_detail").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("inapp_details").document("lang_European Vol2_com.seltavik.ld.lang.subscription_onemonth").set(sub);
        // Relaunches with the launcher intent so the startup path, splash and then home, runs
        // again and checks the stored subscription.
        Activity home = AppDriver.start(AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName()));
        home = AppDriver.follow(AppDriver.follow(home, 30000), 10000);
        AppDriver.pump(1500);
        Dialog expired = shownWith(AppDriver.id("txt_subs_alert_msg"));
        assertNotNull("no expiry dialog", expired);
        assertTrue(AppDriver.texts(expired.getWindow().getDecorView()).startsWith("Buy the full version to unlock this content."));
        // The subscription benefit flag stays false after the expiry is seen.
        assertFalse(prefs().getBoolean("subs_for_global_package", false));
    }

    // J77
    @Test
    public void bannerWithNoFillCollapsesAndHomeGoesOn() {
        Activity home = AppDriver.home();
        View banner = home.findViewById(AppDriver.id("adViewLayout"));
        // The banner's AdView is created even though no ad fills it.
        assertNotNull(AppDriver.find(banner, AdView.class));
        // Height 0 shows the banner layout collapsed after the failed load.
        assertEquals(0, banner.getLayoutParams().height);
        // Home keeps working: its category list is still shown.
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("Animals"));
    }

    // J78
    @Test
    public void interstitialWithNoFillLetsTheWordListClose() {
        Activity home = AppDriver.home();
        ListView categories = home.findViewById(AppDriver.id("lv_categories"));
        // Clicks the first category row with the view and id its adapter gives for position 0.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, categories.getAdapter().getItemId(0));
        // The intent for the category's word list, started three times below.
        Intent animals = AppDriver.next(home, 5000);
        // The same category opened three times, and left with back each time.
        for (int visit = 1; visit <= 3; visit++) {
            Activity words = AppDriver.start(animals);
            words.onBackPressed();
            AppDriver.pump(300);
            // The word list must finish on back even though no interstitial loaded.
            assertTrue("visit " + visit, words.isFinishing());
        }
        // After one category open and three visits closed with back, the interstitial counter
        // reads 4.
        assertEquals(4, prefs().getInt("for_word_list_interstitial_counter", 0));
    }
}
