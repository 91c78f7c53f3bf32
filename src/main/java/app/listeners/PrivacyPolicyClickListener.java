/*
 * Opens the privacy policy page in a Custom Tab when a network connection is available, otherwise
 * shows the translated internet error message. The tab's toolbar uses the action-bar colour and
 * its secondary toolbar uses the title colour. Both branches open the same page and share the same
 * tab styling. They differ only in the context passed to the network check and in which toast
 * helper reports the error.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.ma.ldlang.europe2.R;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    /**
     * Action 0 checks the network with the activity itself and reports failure with showFontToast.
     * Any other value checks with the application context and uses showLongToast.
     */
    public final int action;
    public final SettingsActivity activity;

    public PrivacyPolicyClickListener(final SettingsActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                if (SubscriptionManager.isNetworkConnected(this.activity)) {
                    CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                    customTabsBuilder.setToolbarColor(ContextCompat.getColor(this.activity, R.color.bg_action_bar));
                    customTabsBuilder.setSecondaryToolbarColor(ContextCompat.getColor(this.activity, R.color.title_color));
                    // Makes the tab's toolbar show the page title.
                    customTabsBuilder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = customTabsBuilder.build();
                    customTabsIntent.launchUrl(this.activity, Uri.parse("http://www.company.example/privacy.php"));
                } else {
                    SubscriptionManager.showFontToast(this.activity, this.activity.labels.get("msgInternetErrorAlert"));
                }
                break;

            default: {
                if (SubscriptionManager.isNetworkConnected(this.activity.getApplicationContext())) {
                    CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                    customTabsBuilder.setToolbarColor(ContextCompat.getColor(this.activity, R.color.bg_action_bar));
                    customTabsBuilder.setSecondaryToolbarColor(ContextCompat.getColor(this.activity, R.color.title_color));
                    customTabsBuilder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = customTabsBuilder.build();
                    customTabsIntent.launchUrl(this.activity, Uri.parse("http://www.company.example/privacy.php"));
                } else {
                    SubscriptionManager.showLongToast(this.activity, this.activity.labels.get("msgInternetErrorAlert"));
                }
                break;
            }
        }
    }
}
