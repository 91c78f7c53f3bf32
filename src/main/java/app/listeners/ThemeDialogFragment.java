/*
 * Builds the theme bottom sheet. The layout is inflated, the title and the three radio buttons get
 * translated labels, and the button that matches the stored flags is checked. ThemeCheckedListener
 * turns each later check change into a click. Each button's click listener writes the theme flags
 * and the SYSTEMDEFAULT string to preferences and then calls applyThemeFromPreferences.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.ldlang.europe2.R;

import java.util.HashMap;

/**
 * Bottom sheet for choosing the system-default, light or dark theme. The choice is kept in the
 * "com.seltavik.ld.lang.portuguese.myPref" preferences and applied through
 * ActionBarHomeActivity.applyThemeFromPreferences.
 */
public class ThemeDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView; null until then.
     */
    public HashMap<String, String> labels;
    public ActionBarHomeActivity activity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_display_theme_layout, container, false);
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences preferences = getContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        activity = new ActionBarHomeActivity();
        // A missing translation key gives null, and setText with null shows empty text.
        labels = ActionBarHomeActivity.getTranslations();
        RadioGroup themeRadioGroup = (RadioGroup) view.findViewById(R.id.theme_radio_group);
        AppCompatRadioButton systemDefault = (AppCompatRadioButton) view.findViewById(R.id.theme_system_default);
        AppCompatRadioButton light = (AppCompatRadioButton) view.findViewById(R.id.theme_light);
        AppCompatRadioButton dark = (AppCompatRadioButton) view.findViewById(R.id.theme_dark);
        TextView title = (TextView) view.findViewById(R.id.set_the_theme);
        systemDefault.setText(labels.get("lblSystemDefault"));
        light.setText(labels.get("lblLight"));
        dark.setText(labels.get("lblDark"));
        title.setText(labels.get("lblThemeTitle"));
        // is_theme_system_default defaults to true and is checked first, so it wins even when
        // is_dark_mode_enabled is true. The dark flag only chooses between dark and light when it
        // is false. In each case SYSTEMDEFAULT is rewritten to match the button being checked.
        if (preferences.getBoolean("is_theme_system_default", true)) {
            editor.putString("SYSTEMDEFAULT", "SYSTEMDEFAULT");
            editor.apply();
            systemDefault.setChecked(true);
        } else if (preferences.getBoolean("is_dark_mode_enabled", false)) {
            editor.putString("SYSTEMDEFAULT", "DARKMODE");
            editor.apply();
            dark.setChecked(true);
        } else {
            editor.putString("SYSTEMDEFAULT", "LIGHTMODE");
            editor.apply();
            light.setChecked(true);
        }
        // The listener is attached after the initial setChecked, so restoring the saved choice
        // does not fire a click and reapply the theme.
        themeRadioGroup.setOnCheckedChangeListener(new ThemeCheckedListener());
        systemDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This choice leaves is_dark_mode_enabled and the application's isDarkModeEnabled
                // as they were.
                editor.putBoolean("is_theme_system_default", true);
                editor.putString("SYSTEMDEFAULT", "SYSTEMDEFAULT");
                editor.apply();
                ActionBarHomeActivity.applyThemeFromPreferences(preferences);
            }
        });
        light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean("is_theme_system_default", false);
                editor.putString("SYSTEMDEFAULT", "LIGHTMODE");
                editor.apply();
                GlobalApplication application = GlobalApplication.getInstance();
                // The in-memory application flag and the stored "is_dark_mode_enabled" are both
                // set before applyThemeFromPreferences. SharedPreferences.apply updates memory at once, so
                // applyThemeFromPreferences already reads the new values.
                application.isDarkModeEnabled = false;
                // This editor comes from the application context but uses the same file name, so
                // its writes go to the same preferences that the preferences object reads.
                SharedPreferences.Editor appEditor = application.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                        0).edit();
                appEditor.putBoolean("is_dark_mode_enabled", false);
                appEditor.apply();
                ActionBarHomeActivity.applyThemeFromPreferences(preferences);
            }
        });
        dark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putBoolean("is_theme_system_default", false);
                editor.putString("SYSTEMDEFAULT", "DARKMODE");
                editor.apply();
                GlobalApplication application = GlobalApplication.getInstance();
                // Mirrors the light handler with dark values: both the application flag and the
                // stored is_dark_mode_enabled become true before the theme is applied.
                application.isDarkModeEnabled = true;
                SharedPreferences.Editor appEditor = application.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                        0).edit();
                appEditor.putBoolean("is_dark_mode_enabled", true);
                appEditor.apply();
                ActionBarHomeActivity.applyThemeFromPreferences(preferences);
            }
        });
        return view;
    }
}
