package app.listeners;

import android.view.MenuItem;

import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.google.android.material.navigation.NavigationItemClickListener;
import com.google.android.material.navigation.NavigationView;


import app.db.AppPreferences;
import app.purchase.PurchaseCallback;

/**
 * One class serves five callbacks. Each method casts target to its own type, so a target of the
 * wrong type throws ClassCastException.
 */
public final class CallbackHub implements NavigationView.OnNavigationItemSelectedListener, PurchaseCallback {
    public final Object target;

    public CallbackHub(Object target) {
        this.target = target;
    }

    // Drawer menu taps: target is the ActionBarWithNavigationActivity whose menu was tapped.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ActionBarWithNavigationActivity activity = (ActionBarWithNavigationActivity) this.target;
        return new NavigationItemClickListener(activity.navigationView).onMenuItemSelected(null, item);
    }

    @Override
    public void onResult(boolean purchaseOk) {
        WordsActivity activity = (WordsActivity) this.target;
        boolean isActive = WordsActivity.isRecognizing;
        activity.getClass();
        int counter = 0;
        // The counter stays 0 when the purchase succeeded. Otherwise it is the stored count plus
        // one, so 3 stored gives 4. The new count is kept on the activity and not written back.
        if (!purchaseOk) {
            counter = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0)
                    .getInt("for_word_list_interstitial_counter", 0) + 1;
            activity.interstitialCounter = counter;
        }
        AppPreferences.setWordListInterstitialCounter(counter, activity);
        activity.finish();
    }
}
