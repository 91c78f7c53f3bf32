/*
 * Handles two settings clicks chosen by mode. Mode 0 shows a full-screen consent dialog, and any
 * other value opens the category selection page.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.SettingSelectionActivity;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.ma.ldlang.europe2.R;

public final class SettingsClickHandler
        implements View.OnClickListener {
    public final int mode;
    public final SettingsActivity activity;
    public SettingsClickHandler(SettingsActivity settingsActivity, int mode) {
        this.mode = mode;
        this.activity = settingsActivity;
    }

    public final void onClick(View view) {
        SettingsActivity settings;
        String tag;
        switch (this.mode) {
            case 0:
                settings = this.activity;
                settings.getClass();
                // The light no-title theme makes the consent dialog fill the screen.
                final Dialog dialog = new Dialog(settings, android.R.style.Theme_Light_NoTitleBar);
                dialog.setContentView(R.layout.dialog_eea_consent);
                Button yesButton = (Button) dialog.findViewById(R.id.btn_consent_yes);
                Button noButton = (Button) dialog.findViewById(R.id.btn_consent_no);
                TextView textPrivacy = (TextView) dialog.findViewById(R.id.tv_privacy_text);
                // Each consent button listener receives both the activity and the dialog. The
                // privacy text listener receives the activity and the value 1.
                yesButton.setOnClickListener(new AdPersonalizationClickListener(this.activity, dialog));
                noButton.setOnClickListener(new AdNonPersonalizedListener(this.activity, dialog));
                textPrivacy.setOnClickListener(new PrivacyPolicyClickListener(activity, 1));
                dialog.show();
                break;
            default:
                settings = this.activity;

                settings.getClass();
                Intent intent = new Intent((Context) settings, SettingSelectionActivity.class);
                // settingSelection 1 tells SettingSelectionActivity which page to show. Unlike the
                // word-of-the-day flow, no result is requested.
                intent.putExtra("settingSelection", 1);
                intent.putExtra((String) null, "Category selection Page");
                intent.addFlags(536870912);
                settings.startActivity(intent);
        }

    }
}
