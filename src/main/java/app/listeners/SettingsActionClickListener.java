/*
 * Handles two taps on the settings screen, chosen by the action code. Code 0 opens the help screen
 * with the disclaimer page, using the dark variant in night mode and passing the localized page
 * title. Any other code opens the terms page in a custom tab coloured with the app's action bar
 * and title colours when the network is connected. Otherwise it shows the localized no-internet
 * toast.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.HelpActivity;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.ma.ldlang.europe2.R;

public final class SettingsActionClickListener implements View.OnClickListener {

    public final int action;
    public final SettingsActivity settings;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SettingsActivity settingsActivity = this.settings;
                String str = SettingsActivity.lastSelectedKey;
                settingsActivity.getClass();
                Intent intent = new Intent(settingsActivity, HelpActivity.class);
                // uiMode & 48 keeps only the night-mode bits, and 32 means night mode is on;
                // night-off and undefined both get the light page.
                intent.putExtra("helpFileName", (settingsActivity.getResources().getConfiguration().uiMode & 48) == 32 ? "disclaimer_dark.html" : "disclaimer.html");
                intent.putExtra("helpPageName", settingsActivity.labels.get("lblSettingDisclaimer"));
                // 536870912 is FLAG_ACTIVITY_SINGLE_TOP, so a help screen already on top is reused
                // instead of a second one being stacked.
                intent.addFlags(536870912);
                settingsActivity.startActivity(intent);
                return;

            default:
                SettingsActivity settingsActivity2 = this.settings;
                String str2 = SettingsActivity.lastSelectedKey;
                settingsActivity2.getClass();
                if (SubscriptionManager.isNetworkConnected(settingsActivity2)) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(settingsActivity2, R.color.bg_action_bar));
                    builder.setSecondaryToolbarColor(ContextCompat.getColor(settingsActivity2, R.color.title_color));
                    builder.setShowTitle(true);
                    // The network check above means the tab is only launched when the page has a
                    // connection to load over.
                    builder.build().launchUrl(settingsActivity2, Uri.parse("http://www.studio.example/terms.php"));
                    return;
                }
                SubscriptionManager.showFontToast(settingsActivity2, settingsActivity2.labels.get("msgInternetErrorAlert"));
                return;
        }
    }

    public SettingsActionClickListener(SettingsActivity settingsActivity, int i) {
        this.action = i;
        this.settings = settingsActivity;
    }
}
