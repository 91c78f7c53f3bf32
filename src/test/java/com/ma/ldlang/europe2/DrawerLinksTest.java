/*
 * Robolectric tests that open items of the home screen's navigation drawer and check what each one
 * starts: a store page to rate, a share chooser, a feedback email, a contact sheet with social
 * links, a browser tab, and no update flow when the drawer opens and closes. Each test starts from
 * the state AppDriver.newTest sets up and gets the home screen from AppDriver.home. It then taps
 * drawer items through the drawer helper, which hands back what AppDriver.next reports the home
 * started. Going offline is simulated by clearing the shadowed active network; after that the rate
 * link starts nothing and shows a toast instead.
 */
package com.ma.ldlang.europe2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentActivity;
import app.db.RewardedAdsManager;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.listeners.ContactUsBottomSheet;
import app.subscription.SubscriptionManager;
import com.android.billingclient.api.BillingClient;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.HomeActivity;
import com.seltavik.ld.lang.activity.SplashActivity;
import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.seltavik.ld.lang.activity.WordDialog;
import com.seltavik.ld.lang.application.GlobalApplication;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerLinksTest {
    /**
     * The link every rate and share intent below must carry: the data of the rate intent and the
     * text of both shares.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.ma.ldlang.europe2";

    @Before
    public void newTest() {
        // Runs before every test, so each test starts from the app state that AppDriver.newTest
        // sets up.
        AppDriver.newTest();
    }

    /**
     * Performs the menu item with the given resource name, as a tap in the drawer would, then
     * returns what AppDriver.next gives for the home within 3000 ms; the tests read null as
     * nothing started.
     */
    private static Intent drawer(Activity home, String item) {
        ((ActionBarWithNavigationActivity) home).navigationView.getMenu().performIdentifierAction(AppDriver.id(item), 0);
        return AppDriver.next(home, 3000);
    }

    private static NetworkInfo offline() {
        // Reads the network the app would see, then clears it on the shadow so every connectivity
        // check finds no network.
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Returns the network that was active before; nothing restores it, so the rest of the
        // calling test runs offline.
        return online;
    }

    // J93
    @Test
    public void rateOpensTheStorePageAndOfflineSaysNoInternet() {
        Activity home = AppDriver.home();
        Intent rate = drawer(home, "rate");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());
        // From here the test runs offline: the same tap must start nothing and show the
        // no-internet toast instead.
        offline();
        assertNull(drawer(home, "rate"));
        assertEquals("No internet connection. Please check your connection and try again.", ShadowToast.getTextOfLatestToast());
    }

    // J94
    @Test
    public void shareOffersTheStoreLinkFromTheDrawerAndFromAWord() {
        Activity home = AppDriver.home();
        Intent chooser = drawer(home, "share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT extra, so the link is read
        // from the inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        // A word as the home opens it from a push message.
        Activity word = AppDriver.start(new Intent(home, WordDialog.class).putExtra("wordId", 2).putExtra("fromGcm", true)
                .putExtra("categoryName", "Word of the day"));
        // Sharing from a single word must carry the same store link as the share in the drawer.
        word.findViewById(AppDriver.id("btn_share")).performClick();
        Intent wordShare = AppDriver.next(word, 1000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_PAGE, wordShare.getStringExtra(Intent.EXTRA_TEXT));
    }

    // J95
    @Test
    public void feedbackOpensAnEmailToSupport() {
        Intent chooser = drawer(AppDriver.home(), "send_feedback");
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // message/rfc822 is the MIME type of an email message, so the chooser offers mail apps.
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"app.support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    // J96
    @Test
    public void contactUsSheetOpensTheSocialPages() {
        Activity home = AppDriver.home();
        // This item shows a bottom sheet inside the home rather than starting a screen, so no
        // intent is expected; the sheet is then looked up by the tag it was shown with.
        assertNull(drawer(home, "get_in_touch"));
        ContactUsBottomSheet sheet = (ContactUsBottomSheet) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("bottom sheet");
        assertNotNull("no contact sheet", sheet);
        assertEquals("Get in touch", sheet.contactUsLabel.getText().toString());
        // Each social button starts a view intent whose data string is the page it opens.
        sheet.fbButton.performClick();
        assertEquals("https://www.facebook.com/example.page/", AppDriver.next(home, 1000).getDataString());
        sheet.twitterButton.performClick();
        assertEquals("https://twitter.com/ExampleAccount", AppDriver.next(home, 1000).getDataString());
        sheet.instaButton.performClick();
        assertEquals("https://www.instagram.com/example_profile/?hl=en", AppDriver.next(home, 1000).getDataString());
    }

    // J97
    @Test
    public void moreAppsOpensTheDeveloperPageInABrowserTab() {
        Intent tab = drawer(AppDriver.home(), "more_app");
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", tab.getDataString());
        // The custom tabs session extra marks the intent for a browser tab rather than a plain
        // browser view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    // J98
    @Test
    public void updateCheckOnDrawerOpenFindsNoUpdateAndStartsNoFlow() {
        Activity home = AppDriver.home();
        // Drains every for-result start queued while the home loaded, so the check below sees only
        // what opening and closing the drawer started.
        while (shadowOf(home).getNextStartedActivityForResult() != null) { }
        ((ActionBarWithNavigationActivity) home).drawerLayout.openDrawer(Gravity.START);
        // Lets the drawer open and any work queued on opening run before it is closed again.
        AppDriver.pump(500);
        ((ActionBarWithNavigationActivity) home).drawerLayout.closeDrawers();
        AppDriver.pump(500);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertFalse(home.isFinishing());
    }
}
