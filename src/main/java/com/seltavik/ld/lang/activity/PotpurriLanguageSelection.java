/*
 * Screen that lets the user pick which languages go into the potpourri set, and saves that choice.
 * onCreate first checks the splash guard. It then loads the language store and the settings store,
 * and re-syncs the settings when their sizes differ. If languages are already chosen and the
 * screen was not opened from the action bar, it forwards to PotpurriActivity. Otherwise it builds
 * a list of languages from the ctrl_language table, marks each one locked or selected from
 * purchase preferences, and binds the list to the adapter. The select-all box and the save button
 * hand their clicks to listener objects that call back into this host, which writes the choice
 * through saveSelectedLanguages.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import app.listeners.ActionClickListener2;
import app.listeners.ClickActionListener;

import app.subscription.SubscriptionManager;
import app.subscription.PotpourriLanguageSettingsStore;
import app.subscription.PotpourriLanguageStore;

import app.db.WordQuery;

import app.adapter.StapleLanguageAdapter;
import app.analytics.AnalyticsTracker;


import app.model.CategoryItem2;

import app.listeners.CategorySelectionHost;

public class PotpurriLanguageSelection extends ActionBarHomeActivity implements CategorySelectionHost {

    /**
     * Static, so it is shared by every instance; onCreate recreates it empty, and
     * saveSelectedLanguages only appends to it.
     */
    public static ArrayList<String> selectedLanguageNames;
    public Button saveButton;
    public CheckBox selectAllCheckBox;
    public TextView titleView;
    public ListView languageListView;
    public StapleLanguageAdapter languageAdapter;
    public ArrayList<CategoryItem2> languageList;
    public PotpourriLanguageStore potpurriLanguageManager;
    public String currentLanguageName;
    public SharedPreferences preferences3;
    public HashMap<String, String> labels;
    public SharedPreferences.Editor e;
    /**
     * Number of rows already selected when the list was built; it is passed to the adapter.
     */
    public int initialSelectedCount = 0;
    public int selectedCount = 0;
    /**
     * Stays 0 unless onCreate reads a stored video-watch language id; a row whose id matches it is
     * not locked.
     */
    public int videoWatchLanguageId = 0;

    // Stores the selected languages and removes the deselected ones.
    public final void saveSelectedLanguages() {
        // Recomputed from scratch, so after the loop it equals the number of rows currently marked
        // selected.
        selectedCount = 0;
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).selected) {
                // Names are upper-cased with Locale.ENGLISH so the store sees the same key form
                // that onCreate uses when it looks names up.
                currentLanguageName = languageList.get(i).name.toUpperCase(Locale.ENGLISH);
                System.out.println("Potpurri language name selected :- " + languageList.get(i).name + "  -  " + currentLanguageName);
                potpurriLanguageManager.addPotpourriLanguage(currentLanguageName);
                selectedLanguageNames.add(currentLanguageName);
                selectedCount++;
            } else {
                currentLanguageName = languageList.get(i).name.toUpperCase(Locale.ENGLISH);
                // Deselected rows are removed from the store explicitly, so languages the user
                // unticks do not stay in the store.
                potpurriLanguageManager.removePotpourriLanguage(currentLanguageName);
            }
        }
    }

    // Get the list count of selected languages ...
    public final void countSelectedLanguages() {
        // Same count as saveSelectedLanguages but without touching the store; onBackPressed uses
        // it.
        selectedCount = 0;
        for (int i = 0; i < languageList.size(); i++)
            if (languageList.get(i).selected)
                selectedCount++;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SubscriptionManager.getInstance();
        // With the guard at 0, the user is sent to the splash screen, and the return stops the
        // layout and database setup.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }
        // A failure in analytics is only printed, so the screen still loads.
        try {
            // Get tracker.
            AnalyticsTracker.getInstance(this);
            // Set screen name.
            AnalyticsTracker.trackScreen("potpurri_language_selection_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.potpurri_language_selection);
        labels = getTranslations();

        saveButton = (Button) findViewById(R.id.btn_save);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        // Removing the transformation method stops the button from showing its text in all caps.
        saveButton.setTransformationMethod(null);
        selectAllCheckBox = (CheckBox) findViewById(R.id.select_all);
        languageListView = (ListView) findViewById(R.id.lv_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.rl_main_layout);

        loadBannerAd();
        // Mode 0 is Context.MODE_PRIVATE; the purchase, trial and target-language flags used below
        // come from this file.
        preferences3 = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        e = preferences3.edit();

        // Portrait is locked on every API level except Android 8.0 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        selectedLanguageNames = new ArrayList<>();

        ActionBarHomeActivity actionBarHomeActivity = new ActionBarHomeActivity();
        // Initialize the PotpurriLanguageStore
        potpurriLanguageManager = new PotpourriLanguageStore(PotpurriLanguageSelection.this);
        // Loads the languages chosen earlier; later steps read them by count and look names up in
        // them.
        potpurriLanguageManager.loadPotpourriLanguages(PotpurriLanguageSelection.this);

        PotpourriLanguageSettingsStore settingsStore = new PotpourriLanguageSettingsStore();
        settingsStore.loadPotpourriSettings(PotpurriLanguageSelection.this);

        if (potpurriLanguageManager != null) {
            int languageCount = potpurriLanguageManager.getLanguageCount();
            HashMap<String, Boolean> enabledMap = settingsStore.enabledMap;
            // Re-sync the stored settings when they no longer match the selected languages
            if (languageCount != (enabledMap != null ? enabledMap.size() : 0)) {
                WordQuery.getInstance(PotpurriLanguageSelection.this);
                ArrayList<String> selectedBaseLanguageNames = new ArrayList<>();
                Cursor languageCursor = WordQuery.database.rawQuery("select key_type_name from ctrl_language ", null);
                languageCursor.moveToFirst();
                while (!languageCursor.isAfterLast()) {
                    String languageName = languageCursor.getString(0).toUpperCase(Locale.ENGLISH);
                    System.out.println("selected lang of potpurri :-" + potpurriLanguageManager.getPotpourriLanguageName(languageName));
                    // A table language counts as chosen when the store returns the same name for
                    // it, ignoring case.
                    if (languageName.equalsIgnoreCase(potpurriLanguageManager.getPotpourriLanguageName(languageName))) {
                        selectedBaseLanguageNames.add(potpurriLanguageManager.getPotpourriLanguageName(languageName));
                    }
                    languageCursor.moveToNext();
                }
                languageCursor.close();
                System.out.println(selectedBaseLanguageNames.size());
                for (int i = 0; i < selectedBaseLanguageNames.size(); i++) {
                    System.out.println(selectedBaseLanguageNames.get(i));
                    String langName = selectedBaseLanguageNames.get(i);
                    System.out.println("Potpurri baselang language add:- " + langName);
                    // Only names missing from enabledMap are added, each enabled, so existing
                    // on/off settings are kept before saving.
                    if (settingsStore.enabledMap.get(langName) == null) {
                        settingsStore.languageList.add(langName);
                        settingsStore.languageMap.put(langName, langName);
                        settingsStore.enabledMap.put(langName, true);
                        System.out.println("Potpurri baselang language added:- " + langName);
                    }
                }
                settingsStore.savePotpourriSettings(PotpurriLanguageSelection.this);
            }
        }

        PotpourriLanguageSettingsStore store1 = new PotpourriLanguageSettingsStore();
        store1.loadPotpourriSettings(PotpurriLanguageSelection.this);

        boolean showPotpurriLanguagePageFromActionbarCheck = getIntent().getBooleanExtra("show_potpurri_language_page_from_actionbar", false);
        // Coming from anywhere but the action bar with at least one language stored skips this
        // page and opens PotpurriActivity as single-top.
        if (!(showPotpurriLanguagePageFromActionbarCheck)) {
            if (potpurriLanguageManager != null && (potpurriLanguageManager.getLanguageCount()) > 0) {
                Intent i = new Intent(PotpurriLanguageSelection.this, PotpurriActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                finish();
            }
        }

        saveButton.setText(labels.get("lblEditWordSubmit"));
        titleView.setText(labels.get("lblSelectLanguage"));


        // Clears the go_to_single_bepro flag whenever this screen opens with it set.
        if (preferences3.getBoolean("go_to_single_bepro", false)) {
            e.putBoolean("go_to_single_bepro", false).apply();
        }

        // Any one of the three purchase flags counts as a global purchase, which unlocks every row
        // and shows the select-all box.
        boolean is_global_purchase = false;
        if (preferences3.getBoolean("to_check_inapp_for_global_package", false)) {
            is_global_purchase = true;
        } else if (preferences3.getBoolean("subs_for_global_package", false)) {
            is_global_purchase = true;
        } else if (preferences3.getBoolean("inapp_for_full_target_package", false)) {
            is_global_purchase = true;
        }

        String shared_target_language = preferences3.getString("target_language_name", "");
        System.out.println("target lang: " + shared_target_language);

        //VIDEO WATCH TABLE trial over check
        //check here if that video is checked then push i.e select that language into top
        if (!preferences3.getBoolean("job_schedule_change_target_lang", false)
                && preferences3.getBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH", false)) {
            videoWatchLanguageId = 0;
        } else if (preferences3.getInt("vedio_watch_target_language_id", 0) != 0) {
            videoWatchLanguageId = preferences3.getInt("vedio_watch_target_language_id", 0);
        }
        System.out.println("lock vw lang in pot" + videoWatchLanguageId);

        HashMap<String, String> targetLanguageRecord = new HashMap<>();
        ArrayList<String> targetLanguageRecord1 = new ArrayList<>();
        //  To check the previously recorded target languages
        SharedPreferences preferencesForGetTargetLangRecord = getSharedPreferences("to_check_record_of_target_languages", Context.MODE_PRIVATE);
        // Each key in this preferences file is a target language recorded earlier; only the key's
        // presence is checked below, using the upper-cased name.
        targetLanguageRecord = (HashMap<String, String>) preferencesForGetTargetLangRecord.getAll();
        if (targetLanguageRecord == null) {
            targetLanguageRecord1 = new ArrayList<String>();
            targetLanguageRecord = new HashMap<String, String>();
        }
        WordQuery.getInstance(PotpurriLanguageSelection.this);
        ArrayList<CategoryItem2> languages = new ArrayList<>();
        // Columns 0 to 4 are the id, the name, the is_active flag, the english column and the
        // column named after the selected language. Only rows flagged package_europe2_lang = 1 are
        // read.
        String query = "select key_type_id, key_type_name, is_active, english, [" + SubscriptionManager.selectedLanguageName
                + "]  from ctrl_language where " + "package_europe2_lang" + " = 1 ";
        Cursor cursor = null;
        try {
            cursor = WordQuery.database.rawQuery(query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The language currently chosen in SubscriptionManager is left out of the list.
            if (!cursor.getString(1).equalsIgnoreCase(SubscriptionManager.selectedLanguageName)) {
                CategoryItem2 language = new CategoryItem2(cursor.getInt(0),
                        SubscriptionManager.toTitleCase(cursor.getString(1).toUpperCase(Locale.ENGLISH)),
                        cursor.getString(3), cursor.getString(4));
                // Languages the user has no access to are shown locked and deselected
                if (!is_global_purchase && !cursor.getString(1).equalsIgnoreCase(shared_target_language)
                        && cursor.getInt(0) != videoWatchLanguageId
                        && targetLanguageRecord.get(cursor.getString(1).toUpperCase(Locale.ENGLISH)) == null
                        && preferences3.getInt("subs_for_target_lang_purchased_count", 0) == 0) {
                    language.selected = Boolean.FALSE;
                    language.locked = Boolean.TRUE;
                } else {
                    // An unlocked row starts selected only when is_active is 1 and the store
                    // already holds that name.
                    language.selected = cursor.getInt(2) == 1 && cursor.getString(1).toUpperCase(Locale.ENGLISH)
                            .equalsIgnoreCase(potpurriLanguageManager.getPotpourriLanguageName(cursor.getString(1).toUpperCase(Locale.ENGLISH)))
                            ? Boolean.TRUE : Boolean.FALSE;
                    language.locked = Boolean.FALSE;
                }
                languages.add(language);
            }
            cursor.moveToNext();
        }
        cursor.close();
        languageList = languages;

        for (int i = 0; i < languageList.size(); i++) {
            System.out.println("Potpurri language name :- " + i + "  -  " + languageList.get(i).name);
            // English is dropped by comparing names case-insensitively.
            if (languageList.get(i).name.equalsIgnoreCase("english")) {
                languageList.remove(i);
            }
        }

        // The comparator puts unlocked rows before locked ones, then sorts by name.
        Collections.sort(languageList, new LanguageComparator()); // Sorting List

        for (CategoryItem2 cat : languageList) {
            System.out.println("list of lang name :" + cat.name + cat.locked);
        }

        // Adds onto the field's start value of 0, giving the count of pre-selected rows.
        for (int i = 0; i < languageList.size(); i++)
            if (languageList.get(i).selected)
                initialSelectedCount++;

        selectAllCheckBox.setVisibility(is_global_purchase ? View.VISIBLE : View.GONE);
        // The box starts checked when every row is selected. An empty list gives 0 == 0, so it is
        // checked as well.
        selectAllCheckBox.setChecked(initialSelectedCount == languageList.size());
        languageAdapter = new StapleLanguageAdapter(PotpurriLanguageSelection.this, languageList, initialSelectedCount);
        languageListView.setAdapter(languageAdapter); // Add Language List to the view.


        // The numbers 2 and 3 are the codes passed to the listener constructors along with this
        // host.
        selectAllCheckBox.setOnClickListener(new ActionClickListener2(2, this));

        saveButton.setOnClickListener(new ClickActionListener(3, this));

    }

    @Override
    public final Void getNothing() {
        // throw null raises a NullPointerException, so every call ends in that exception.
        throw null;
    }

    // Updates the select-all check box.
    @Override
    public final void setSelectAllChecked(boolean ch) {
        // setChecked does not fire the box's OnClickListener, so the select-all listener is not
        // run again from here.
        selectAllCheckBox.setChecked(ch);
    }

    @Override
    public final void onBackPressed() {
        // Leaving the screen needs at least one row selected. With 0 selected, a toast is shown
        // and the activity stays open.
        countSelectedLanguages();
        if (selectedCount == 0)
            SubscriptionManager.showShortToast(PotpurriLanguageSelection.this, labels.get("lblSelectLangMsg"));
        else
            super.onBackPressed();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    // Sorts Language List, based on the languages availability for the user.
    public final class LanguageComparator implements java.util.Comparator<CategoryItem2> {
        @Override
        public final int compare(CategoryItem2 categoryItem2, CategoryItem2 t1) {
            // Boolean.toString values compare as "false" < "true", so unlocked rows come first.
            // For example, locked Spanish, unlocked German and unlocked French sort as French,
            // German, Spanish, because ties on locked fall back to name order.
            String name1 = String.valueOf(categoryItem2.locked);
            String name2 = String.valueOf(t1.locked);
            int result = name1.compareTo(name2);
            if (result == 0) {
                result = categoryItem2.name.compareTo(t1.name);
            }
            return result;
        }
    }
}
