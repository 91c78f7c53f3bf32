/*
 * Lets the user choose a base language, whose label strings drive this screen, and a target
 * language. Each pick is held in staged SharedPreferences keys until submit makes it live.
 * onCreate fills both picker lists from WordQuery, either directly or, when a base change is
 * pending, through TranslationLoader. A base pick may first need a purchase flag or a rewarded ad,
 * whose result comes back in onRewardResult. Submit copies the staged keys into the live
 * base_language_* and target_language_* keys, updates WordQuery and restarts at SplashActivity.
 * Skip, back and onStop restore the previous_selected_* values, and onStop parks pending flags for
 * onResume.
 */
package com.seltavik.ld.lang.activity;

import app.adapter.LanguageAdapter2;
import app.adapter.WordsRecyclerAdapter;
import app.analytics.AnalyticsTracker;


import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import app.db.FirestoreHelper;
import app.db.UserDatabase;
import app.db.WordQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.IndexSelectListener;
import app.callbacks.RewardCallback;

import app.model.CategoryItem2;
import app.model.LanguageItem;

import app.subscription.PotpourriLanguageStore;
import app.subscription.SubscriptionManager;
import app.subscription.TargetLanguageStore;

import app.util.DrawableUtils;

/**
 * Uses statics reached through ActionBarHomeActivity, such as isUpdateChecked, translations and
 * appContextActivity. Implements RewardCallback so a rewarded ad's outcome comes back to
 * onRewardResult. Most selection state passes between the pickers, submit and the lifecycle
 * callbacks through one SharedPreferences file rather than fields, so a pick survives this
 * activity being stopped and resumed.
 */
public class SwitchLingo extends ActionBarHomeActivity implements RewardCallback {

    /**
     * Does nothing when the reward is not granted. With a network connection,
     * target_lang_change_for_english_app decides which staged pick the reward unlocks: true
     * finishes a target pick, false finishes a base pick. Without a connection only a toast
     * appears, and the FIRST_* staging keys stay as the picker left them, so the pick is not
     * applied.
     */
    @Override
    public final void onRewardResult(boolean granted) {
        if (granted) {
            if (SubscriptionManager.isNetworkConnected(this)) {
                boolean targetForEnglish = prefs.getBoolean("target_lang_change_for_english_app", false);
                // Target path. The flag is cleared so the next reward defaults to the base path.
                // The target staged in FIRST_SELECT_TARGET_* becomes the select_target_* choice
                // that submit later promotes.
                if (targetForEnglish) {
                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                    prefsEditor.putBoolean("target_lang_change_for_english_app", false).apply();
                    prefsEditor.putString("select_target_lang_name", prefs.getString("FIRST_SELECT_TARGET_LANG_NAME", ""));
                    prefsEditor.putInt("select_target_lang_id", prefs.getInt("FIRST_SELECT_TARGET_LANG_ID", 0));
                    prefsEditor.apply();
                    // applyTargetLanguage looks up select_target_lang_id. The apply() just above
                    // has already made that value visible to reads of prefs, because apply updates
                    // the in-memory values at once and writes to disk later.
                    applyTargetLanguage(targetLanguages);
                } else {
                    System.out.println("in print rewardafteradd");
                    // Base path. Marks a base change as pending and promotes the base that the
                    // picker staged in FIRST_TIME_SELECT_BASE_* into the SELECT_BASE_* keys that
                    // submit and TranslationLoader read.
                    prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", true).apply();
                    prefsEditor.putString("SELECT_BASE_LANG_NAME", prefs.getString("FIRST_TIME_SELECT_BASE_LANG_NAME", ""));
                    prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", prefs.getString("FIRST_TIME_SELECT_BASE_LANG_NAME_TRANSLATION", ""));
                    prefsEditor.putInt("SELECT_BASE_LANG_ID", prefs.getInt("FIRST_TIME_SELECT_BASE_LANG_ID", 0));
                    prefsEditor.apply();

                    // Reloads label strings for the newly staged SELECT_BASE_LANG_ID, so the
                    // screen switches language before submit. The loaded map also joins
                    // translationHistory for SaveLanguagesTask.
                    TranslationLoader loader = new TranslationLoader(SwitchLingo.this);
                    loader.loadTranslations();
                }
            } else {
                // The toast text comes from the static translations map reached through
                // ActionBarHomeActivity, not from this activity's own translations field.
                SubscriptionManager.showShortToast(SwitchLingo.this, ActionBarHomeActivity.translations.get("msgInternetErrorAlert"));
            }
        }
    }

    public LinearLayout submitButton;
    public RelativeLayout mainLayout;
    public ImageView changeBaseLangIcon, changeTargetLangIcon;
    public TextView baseMessageView, targetMessageView, skipButton, baseButton, targetButton, submitButtonText;
    /**
     * Label strings of the language this screen is shown in, keyed by names such as
     * lblEditWordSubmit. Replaced wholesale by the map TranslationLoader finishes loading.
     */
    public HashMap<String, String> translations;
    public LayoutInflater layoutInflater;
    /**
     * The picker dialog currently open. Selection callbacks dismiss it, and it is assigned by
     * show() before any item can be tapped. Stays null until a picker first opens.
     */
    public AlertDialog languageDialog = null;
    /**
     * Backing lists of the two pickers. Each item's selected flag drives LockedFirstComparator.
     * Both lists are rebuilt whenever TranslationLoader finishes.
     */
    public ArrayList<LanguageItem> baseLanguages, targetLanguages;
    /**
     * Every translation map TranslationLoader loads is appended here in load order.
     * SaveLanguagesTask hands the whole list to UserDatabase on submit.
     */
    public ArrayList<HashMap<String, String>> translationHistory = null;
    /**
     * Themed from the SYSTEMDEFAULT preference in onCreate. It may stay null when no theme branch
     * matches, and submit and onDestroy check for null before using it.
     */
    public ProgressDialog progressDialog;
    /**
     * Reassigned from prefs.edit() in many places. Reads always go through prefs, which sees
     * apply()'d values at once, so later steps can read what earlier steps just wrote.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    /**
     * Created with new only to reach setLocalFontText, which shows lblSelectDiffLangMsg when base
     * and target would be the same language.
     */
    public ActionBarHomeActivity activityHelper;
    /**
     * Its isTargetLanguageAdded is queried with an uppercase language key name. onCreate loads the
     * stored list before the target picker flags are computed.
     */
    public TargetLanguageStore billingHelper;

    /**
     * Writes the super category names in the current base language into the user categories.
     */
    public static void updateCategoryNames(SwitchLingo lingo) {
        new ArrayList<>();
        // Reads the live base name, so callers must commit the new base first; submit calls this
        // only after committing base_language_name. The name selects which column of the category
        // table is read.
        String baseLanguageName = lingo.prefs.getString("base_language_name", null);
        ArrayList<CategoryItem2> categories = new ArrayList<>();
        String sql = "select cat_id, [" + baseLanguageName + "] from category where type = 'super category'";
        Cursor cursor = null;
        // A failing query is printed and leaves categories empty or partly filled. The update loop
        // below then simply writes fewer rows.
        try {
            cursor = WordQuery.database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int categoryId = cursor.getInt(0);
                String categoryName = cursor.getString(1);
                categories.add(new CategoryItem2(categoryName, categoryId));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor is closed outside the try, so it is released on both the success and the
        // failure path.
        if (cursor != null) {
            cursor.close();
        }
        // The return value is not kept. The call comes before the static UserDatabase.database
        // handle is used below.
        UserDatabase.getInstance(lingo);
        // Each super category's name in the new base language overwrites name_cat of the
        // user_category row whose id_cat equals its cat_id. A failing row is printed and the loop
        // continues with the next one.
        for (int i = 0; i < categories.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("name_cat", categories.get(i).name);
            try {
                UserDatabase.database.update("`user_category`", values, "id_cat = " + categories.get(i).id, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not initialized yet: hand over to the splash screen
        SubscriptionManager.getInstance();
        // A splashGuard of 0 means SubscriptionManager is not ready. The return stops onCreate
        // before setContentView, so no view below is touched.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }

        // Analytics failures are printed and do not stop the screen from opening.
        try {
            AnalyticsTracker.getInstance(this).logEvent("switch_lingo_page");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before TranslationLoader can run, because its onPostExecute appends to this
        // list.
        translationHistory = new ArrayList<>();
        // Loaded before the target list is built below, because isTargetLanguageAdded decides
        // which entries are marked selected.
        billingHelper = new TargetLanguageStore(this);
        billingHelper.loadTargetLanguages(this);
        // onResume, onStop and TranslationLoader reopen the same preferences file. All staging,
        // previous and live language keys live in it.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();

        setContentView(R.layout.activity_switch_lingo);
        // Portrait is forced on every Android version except 8.0 (API 26). On that version the
        // requested orientation is left alone.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Picks the progress dialog theme. DARKMODE and LIGHTMODE force a theme, and any other
        // stored value follows the system night mode. When the night mode is neither yes nor no,
        // progressDialog stays null.
        try {
            if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                System.out.println("Theme :  dark theme");
                progressDialog = new ProgressDialog(SwitchLingo.this, R.style.MyThemeDark);
            } else if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                System.out.println("Theme : light theme");
                progressDialog = new ProgressDialog(SwitchLingo.this, R.style.MyThemeLight);
            } else {
                System.out.println("Theme : system default");
                if ((appContextActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    System.out.println("Theme : system default : dark theme");
                    progressDialog = new ProgressDialog(SwitchLingo.this, R.style.MyThemeDark);
                } else if ((appContextActivity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                    System.out.println("Theme : system default : light theme");
                    progressDialog = new ProgressDialog(SwitchLingo.this, R.style.MyThemeLight);
                }
            }
        } catch (Resources.NotFoundException | NullPointerException e) {
            System.out.println("Toast Exception :- " + e);
            e.printStackTrace();
        }

        RelativeLayout ll_switch_lingo = findViewById(R.id.ll_switch_lingo);
        RelativeLayout rl_switch_lingo = findViewById(R.id.rl_switch_lingo);
        mainLayout = findViewById(R.id.main_layout);
        baseMessageView = findViewById(R.id.base_msg);
        targetMessageView = findViewById(R.id.target_msg);
        skipButton = findViewById(R.id.skip_button);
        // Adds the underline flag to whatever paint flags the layout set, keeping the others.
        skipButton.setPaintFlags(skipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        baseButton = findViewById(R.id.base_button);
        targetButton = findViewById(R.id.target_button);
        submitButton = findViewById(R.id.submit_button);
        submitButtonText = findViewById(R.id.submit_button_text);
        ImageView allowButtonIcon = findViewById(R.id.submit_button_icon);
        RelativeLayout factLayout = findViewById(R.id.fact_layout);
        ImageView languageFact = findViewById(R.id.fact_image);
        changeBaseLangIcon = findViewById(R.id.change_base_lang);
        changeTargetLangIcon = findViewById(R.id.change_target_lang);
        LinearLayout ll_image_edit_target = findViewById(R.id.ll_image_edit_target);
        // Starts empty. It is filled below from UserDatabase, or later by TranslationLoader.
        translations = new HashMap<>();
        activityHelper = new ActionBarHomeActivity();
        new LanguageItem();
        // Clears status flags parked by an earlier onStop. onResume runs right after onCreate, so
        // on a fresh create it finds them false and restores nothing. Only an instance returning
        // from the stopped state gets its pending picks back.
        prefsEditor.putBoolean("TARGET_CHANGE_STATUS", false);
        prefsEditor.putBoolean("BASE_CHANGE_STATUS", false);
        prefsEditor.apply();
        mainLayout.setBackground(DrawableUtils.getDrawable(SwitchLingo.this, R.drawable.background_switch_lingo_transparent));

        // With no base change pending, labels come from the stored strings and both lists are
        // built here synchronously. With a base change pending, TranslationLoader loads labels for
        // the staged base and builds the lists in its onPostExecute instead.
        if (!prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
            UserDatabase.getInstance(getApplicationContext());
            translations = UserDatabase.getStringValues(null);
            baseMessageView.setText(translations.get("lblSelectedBaseLanguageMsg"));
            targetMessageView.setText(translations.get("lblSelectTargetLanguageTitle"));
            submitButtonText.setText(translations.get("lblEditWordSubmit"));
            skipButton.setText(translations.get("lblGameSkip"));

            WordQuery wordQueryhelper = WordQuery.getInstance(SwitchLingo.this);
            // Language entries, named in the current base language.
            baseLanguages = wordQueryhelper.getLanguages(SwitchLingo.this, prefs.getString("base_language_name", null));
            targetLanguages = new ArrayList<>();

            // Copies every entry except English into targetLanguages, used here only as a scratch
            // list. Also stores the display name of the current base id as
            // base_language_translation_name for the base button below.
            for (int i = 0; i < baseLanguages.size(); i++) {
                System.out.println("base language name : " + baseLanguages.get(i).name);
                if (!baseLanguages.get(i).name.equalsIgnoreCase("english")) {
                    targetLanguages.add(new LanguageItem(baseLanguages.get(i).id, baseLanguages.get(i).name, baseLanguages.get(i).imageName, baseLanguages.get(i).code, baseLanguages.get(i).translationName, baseLanguages.get(i).displayName));
                }
                if (baseLanguages.get(i).id == prefs.getInt("base_language_id", 0)) {
                    prefsEditor.putString("base_language_translation_name", baseLanguages.get(i).displayName).apply();
                }
            }
            // Moves the scratch list into baseLanguages and empties it. targetLanguages is then
            // replaced by the list from getEuropeLanguages. For example, entries English, French,
            // German leave baseLanguages as French, German.
            baseLanguages.removeAll(baseLanguages);
            baseLanguages.addAll(targetLanguages);
            targetLanguages.removeAll(targetLanguages);
            wordQueryhelper = WordQuery.getInstance(SwitchLingo.this);
            targetLanguages = wordQueryhelper.getEuropeLanguages(SwitchLingo.this, prefs.getString("base_language_name", null));

            // The list is sorted by name first, and then the current base id is moved to the
            // front.
            Collections.sort(baseLanguages, new HomePhoneActivity.LanguageNameComparator());

            // Reorder: selected base language at top
            ArrayList<LanguageItem> reordered = new ArrayList<>();
            // Worked example: a sorted list French, German, Spanish with German as
            // base_language_id. The first loop puts German in reordered, and the second appends
            // French and Spanish, giving German, French, Spanish.
            for (int i = 0; i < baseLanguages.size(); i++) {
                if (baseLanguages.get(i).id == prefs.getInt("base_language_id", 0)) {
                    reordered.add(baseLanguages.get(i));
                    baseLanguages.remove(i);
                }
            }
            for (int i = 0; i < baseLanguages.size(); i++) {
                reordered.add(baseLanguages.get(i));
            }
            baseLanguages = reordered;

            // base_language_translation_name was written with apply() in the loop above, so this
            // read already sees the new value.
            baseButton.setText(capitalizeWords(prefs.getString("base_language_translation_name", null)));

            // Marks the current target, any target whose uppercase name the store has added, and
            // every entry when subs_for_target_lang_purchased_count is nonzero.
            // LockedFirstComparator then puts the marked entries first.
            for (int i = 0; i < targetLanguages.size(); i++) {
                if (targetLanguages.get(i).id == prefs.getInt("target_language_id", 0)) {
                    targetButton.setText(capitalizeWords(targetLanguages.get(i).displayName));
                    System.out.println("targetlang  already selected :" + targetLanguages.get(i).displayName);
                    targetLanguages.get(i).selected = true;
                }
                if (billingHelper.isTargetLanguageAdded(targetLanguages.get(i).name.toUpperCase(Locale.ENGLISH))) {
                    targetLanguages.get(i).selected = true;
                }
                if (prefs.getInt("subs_for_target_lang_purchased_count", 0) != 0) {
                    targetLanguages.get(i).selected = true;
                }
            }
            Collections.sort(targetLanguages, new LockedFirstComparator());

            // Snapshots the live target as previous_selected_* unless a target pick already
            // happened (isUpdateChecked true). This lets skip and onStop restore the value from
            // before the first pick.
            if (!ActionBarHomeActivity.isUpdateChecked) {
                prefsEditor.putString("previous_selected_target_language", prefs.getString("target_language_name", ""));
                prefsEditor.putInt("previous_selected_target_language_id", prefs.getInt("target_language_id", 0));
                prefsEditor.apply();
            }

            // Runs unless both the remove-ads flag and the global-package flag are true. A
            // negative SP_APP_FACT_COUNTER rises by one, and any other value resets to zero. For
            // example, -2 becomes -1, while 0 or 5 become 0.
            if (!(prefs.getBoolean("to_check_remove_ads_inapp", false) && prefs.getBoolean("subs_for_global_package", false))) {
                int factCounter = prefs.getInt("SP_APP_FACT_COUNTER", 0);
                SharedPreferences navigationPrefs = ActionBarWithNavigationActivity.prefs;
                if (factCounter < 0) {
                    System.out.println("Fact interval below");
                    prefsEditor.putInt("SP_APP_FACT_COUNTER", prefs.getInt("SP_APP_FACT_COUNTER", 0) + 1).apply();
                } else {
                    System.out.println("Fact called");
                    prefsEditor.putInt("SP_APP_FACT_COUNTER", 0).apply();
                }
            }
        } else {
            // With a base change pending, the labels and both lists come from the staged base
            // through TranslationLoader.
            TranslationLoader loader = new TranslationLoader(SwitchLingo.this);
            loader.loadTranslations();
        }

        // Opens the base picker: a grid over baseLanguages, kept in languageDialog so the
        // selection callback can dismiss it.
        changeBaseLangIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance(SwitchLingo.this).logEvent("change_base_language_button_clicked");
                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View promptView = layoutInflater.inflate(R.layout.choose_native_language, null, false);
                RelativeLayout rl_choose_base_language = promptView.findViewById(R.id.rl_choose_base_language);
                RecyclerView rv_base_language_list = promptView.findViewById(R.id.Base_list1);
                System.out.println("base language name : " + SubscriptionManager.selectedLanguageName);
                WordsRecyclerAdapter adapter = new WordsRecyclerAdapter(baseLanguages, SwitchLingo.this, new IndexSelectListener() {
                    @Override
                    public void onIndexSelected(int index) {
                        baseLanguages.get(index).selected = true;
                        prefsEditor = prefs.edit();
                        // Snapshots the live base as previous_selected_* before anything changes,
                        // so skip and onStop can restore it.
                        prefsEditor.putString("previous_selected_base_language", prefs.getString("base_language_name", ""));
                        prefsEditor.putInt("previous_selected_base_language_id", prefs.getInt("base_language_id", 0));
                        prefsEditor.putString("previous_selected_base_language_name_translation", prefs.getString("base_language_translation_name", ""));
                        // The pick is staged in FIRST_TIME_SELECT_BASE_* first. It is promoted to
                        // SELECT_BASE_* either right below or, after a granted ad reward, in
                        // onRewardResult.
                        prefsEditor.putString("FIRST_TIME_SELECT_BASE_LANG_NAME", baseLanguages.get(index).name);
                        prefsEditor.putString("FIRST_TIME_SELECT_BASE_LANG_NAME_TRANSLATION", baseLanguages.get(index).translationName);
                        prefsEditor.putInt("FIRST_TIME_SELECT_BASE_LANG_ID", baseLanguages.get(index).id);
                        prefsEditor.apply();
                        System.out.println(" lang previous base : " + prefs.getString("base_language_name", "") + prefs.getString("target_language_name", ""));

                        // The switch is free when any of the listed purchase flags is true, or
                        // when the picked name equals SubscriptionManager.selectedLanguageName. A
                        // free switch is promoted at once and translations reload. Otherwise an
                        // unlock alert appears, and the base stays only in the FIRST_TIME keys.
                        if (prefs.getBoolean("to_check_inapp_for_global_package", false) ||
                                prefs.getBoolean("subs_for_global_package", false) || prefs.getBoolean("to_check_remove_ads_inapp", false) || prefs.getBoolean("to_check_inapp_for_base_language_switch", false) || prefs.getBoolean("isBasePurchased", false) || baseLanguages.get(index).name.equalsIgnoreCase(SubscriptionManager.selectedLanguageName)) {
                            prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", true).apply();
                            // The picker closes before TranslationLoader shows its own progress
                            // dialog.
                            languageDialog.dismiss();
                            prefsEditor.putString("SELECT_BASE_LANG_NAME", prefs.getString("FIRST_TIME_SELECT_BASE_LANG_NAME", ""));
                            prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", prefs.getString("FIRST_TIME_SELECT_BASE_LANG_NAME_TRANSLATION", ""));
                            prefsEditor.putInt("SELECT_BASE_LANG_ID", prefs.getInt("FIRST_TIME_SELECT_BASE_LANG_ID", 0));
                            prefsEditor.apply();
                            System.out.println("in print rewardafteradd");
                            TranslationLoader loader = new TranslationLoader(SwitchLingo.this);
                            loader.loadTranslations();
                        } else {
                            // The rewarded ad starts loading before the alert appears. The
                            // positive button's listener shows the ad, and its result returns
                            // through onRewardResult, which takes the base path while
                            // target_lang_change_for_english_app is false.
                            loadRewardedAd();
                            AlertDialog.Builder builder = new AlertDialog.Builder(SwitchLingo.this);
                            builder.setMessage(translations.get("lblSettingMsgUnlockBaseLang"));
                            // The confirm handler shows the rewarded ad for this activity.
                            builder.setPositiveButton(translations.get("lblContinueAlert"), new SwitchLingoRewardedAdListener(SwitchLingo.this));
                            builder.create().show();
                        }
                    }
                });
                // A span count of 2 with HORIZONTAL orientation lays the items out in two rows
                // that scroll sideways.
                GridLayoutManager mLayoutManager = new GridLayoutManager(SwitchLingo.this, 2, GridLayoutManager.HORIZONTAL, false);
                rv_base_language_list.setLayoutManager(mLayoutManager);
                rv_base_language_list.setAdapter(adapter);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SwitchLingo.this).setView(promptView);
                languageDialog = alertDialogBuilder.show();
                languageDialog.setCancelable(true);
                // A stored screenWidth of 600 or more lets the dialog wrap its content, and
                // narrower screens stretch it to full width. An unset width reads as 0, which is
                // the narrow case.
                if (prefs.getInt("screenWidth", 0) >= 600) {
                    languageDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    languageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // commit() writes synchronously, unlike most of the apply() calls in this file.
                prefsEditor.putBoolean("switch_lingo_alert_at_homePage", false).commit();
            }
        });

        // Opens the target picker over targetLanguages with the same grid and sizing rules as the
        // base picker, but without the switch_lingo_alert_at_homePage write.
        changeTargetLangIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance(SwitchLingo.this).logEvent("change_target_language_button_clicked");
                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View promptView = layoutInflater.inflate(R.layout.choose_native_language, null, false);
                RelativeLayout rl_choose_base_language = promptView.findViewById(R.id.rl_choose_base_language);
                RecyclerView rv_base_language_list = promptView.findViewById(R.id.Base_list1);
                prefs.getInt("SELECT_BASE_LANG_ID", 0);
                prefs.getBoolean("IS_CHANGE_BASE_LANG", false);
                LanguageAdapter2 adapter = new LanguageAdapter2(targetLanguages, SwitchLingo.this, new IndexSelectListener() {
                    @Override
                    public void onIndexSelected(int index) {
                        targetLanguages.get(index).selected = true;
                        prefsEditor = prefs.edit();
                        // previous_selected_target_* is snapshotted only while no target change is
                        // pending, so repeated picks still restore the original target.
                        if (!prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                            prefsEditor.putString("previous_selected_target_language", prefs.getString("target_language_name", ""));
                            prefsEditor.putInt("previous_selected_target_language_id", prefs.getInt("target_language_id", 0));
                        }
                        // The pick is staged twice. FIRST_SELECT_TARGET_* survives onStop, which
                        // resets select_target_* to the previous target, and onResume copies it
                        // back.
                        prefsEditor.putString("FIRST_SELECT_TARGET_LANG_NAME", targetLanguages.get(index).name);
                        prefsEditor.putInt("FIRST_SELECT_TARGET_LANG_ID", targetLanguages.get(index).id);
                        prefsEditor.putString("select_target_lang_name", targetLanguages.get(index).name);
                        prefsEditor.putInt("select_target_lang_id", targetLanguages.get(index).id);
                        prefsEditor.apply();
                        System.out.println("selected target : " + prefs.getInt("select_target_lang_id", 0) + " " + prefs.getString("select_target_lang_name", ""));
                        // With a base change pending, the pick is compared with the staged
                        // SELECT_BASE_LANG_ID; otherwise it is compared with the live
                        // base_language_id. A matching id shows lblSelectDiffLangMsg and leaves
                        // the live target keys untouched.
                        if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                            if (prefs.getInt("select_target_lang_id", 0) != prefs.getInt("SELECT_BASE_LANG_ID", 0)) {
                                // isUpdateChecked true tells skip and onStop that the live target
                                // changed and must be reset through WordQuery. It also stops
                                // onCreate from overwriting the previous_selected snapshot.
                                ActionBarHomeActivity.isUpdateChecked = true;
                                System.out.println("pervious target lang : " + prefs.getInt("target_language_id", 0));
                                // The pick goes into the live target keys right away with
                                // commit(), before any entitlement check. The checks below decide
                                // whether the user stays here or is sent to an upgrade or
                                // subscription page.
                                prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                                prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                                prefsEditor.putBoolean("calling_for_target_language", true);
                                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true);
                                prefsEditor.commit();
                                System.out.println("Language id:- " + prefs.getInt("target_language_id", 0));
                                // Entitlement order: a nonzero purchased-target count or the
                                // full-target-package flag accepts the pick. Failing that,
                                // isTargetPurchased together with the store holding this
                                // language's uppercase key name accepts it. Failing both, the
                                // store lookup decides between the upgrade page and the
                                // audio-package checks below.
                                if (prefs.getInt("subs_for_target_lang_purchased_count", 0) != 0 ||
                                        appContextActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("inapp_for_full_target_package", false)) {
                                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                    languageDialog.dismiss();
                                    applyTargetLanguage(targetLanguages);
                                } else {
                                    boolean ispurchased = appContextActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("isTargetPurchased", false);
                                    if (ispurchased && billingHelper.isTargetLanguageAdded(WordQuery.getInstance(appContextActivity).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)))) {
                                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                        languageDialog.dismiss();
                                        applyTargetLanguage(targetLanguages);
                                    } else {
                                        System.out.println("Not purchased till now");
                                        System.currentTimeMillis();
                                        Intent intent = null;
                                        if (!billingHelper.isTargetLanguageAdded(WordQuery.getInstance(appContextActivity).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)))) {
                                            // When the language is not in the store, the staged
                                            // base is also made live and WordQuery is moved to it,
                                            // so the upgrade page opens with both languages
                                            // switched. come_from_target_adapter tells onStop to
                                            // skip its rollback, and finish() removes this screen.
                                            intent = new Intent(appContextActivity, NewUpgradeSwitchLingoActivity.class);
                                            System.out.println("stop second");
                                            prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                                            prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                                            prefsEditor.putBoolean("calling_for_target_language", true);
                                            prefsEditor.putString("base_language_name", prefs.getString("SELECT_BASE_LANG_NAME", null));
                                            prefsEditor.putInt("base_language_id", prefs.getInt("SELECT_BASE_LANG_ID", 0));
                                            prefsEditor.putBoolean("calling for base language", true);
                                            prefsEditor.putString("base_language_translation_name", prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));
                                            prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", true);
                                            prefsEditor.putBoolean("come_from_target_adapter", true);
                                            prefsEditor.apply();
                                            System.out.println("selected target lang : " + prefs.getInt("target_language_id", 0));
                                            WordQuery.getInstance(appContextActivity).changeDefaultLanguage(prefs.getInt("base_language_id", 0), appContextActivity);
                                            WordQuery.getInstance(appContextActivity).setDefaultLanguage(appContextActivity, "");
                                            WordQuery.getInstance(appContextActivity).getKeyTypeName(prefs.getInt("base_language_id", 0));
                                            intent.putExtra("fromPage", "null");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            if (UserDatabase.getInstance(appContextActivity).isAudioPackageFromAlert(prefs.getString("target_language_name", null)) && !prefs.getBoolean("job_schedule_change_target_lang", false)) {
                                                if (billingHelper.isTargetLanguageAdded(WordQuery.getInstance(appContextActivity).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)))) {
                                                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                                    languageDialog.dismiss();
                                                    applyTargetLanguage(targetLanguages);
                                                } else {
                                                    boolean isLogined = FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous();
                                                    if (!isLogined) {
                                                        SubscriptionManager.showMainLoginDialog(appContextActivity);
                                                    } else {
                                                        AnalyticsTracker.getInstance(SwitchLingo.this).logEvent("user_action", "premium_page_clicked", "from_switch_lingo");
                                                        intent = new Intent(appContextActivity, NewSubscriptionsActivity.class);
                                                        intent.putExtra("upgradeCallFor", 2);
                                                        prefsEditor.putBoolean("come_from_target_adapter", true).apply();
                                                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
                                                        intent.putExtra("fromPage", "null");
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }
                                            } else {
                                                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                                languageDialog.dismiss();
                                                applyTargetLanguage(targetLanguages);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Same language for base and target: only a message, in the
                                // current label language, is shown.
                                activityHelper.setLocalFontText(appContextActivity, translations.get("lblSelectDiffLangMsg"));
                            }
                        } else {
                            System.out.println("base lang id : " + prefs.getInt("select_target_lang_id", 0) + " " + prefs.getInt("base_language_id", 0));
                            // With no base change pending, the same entitlement cascade runs
                            // against the live base, and the upgrade path writes only target keys.
                            if (prefs.getInt("base_language_id", 0) != prefs.getInt("select_target_lang_id", 0)) {
                                ActionBarHomeActivity.isUpdateChecked = true;
                                prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                                prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                                prefsEditor.putBoolean("calling_for_target_language", true);
                                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true);
                                prefsEditor.commit();
                                System.out.println("Language id:- " + prefs.getInt("target_language_id", 0));
                                if (prefs.getInt("subs_for_target_lang_purchased_count", 0) != 0 ||
                                         appContextActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("inapp_for_full_target_package", false)) {
                                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                    languageDialog.dismiss();
                                    applyTargetLanguage(targetLanguages);
                                } else {
                                    boolean ispurchased = appContextActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("isTargetPurchased", false);
                                    if (ispurchased && billingHelper.isTargetLanguageAdded(WordQuery.getInstance(appContextActivity).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)))) {
                                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                        languageDialog.dismiss();
                                        applyTargetLanguage(targetLanguages);
                                    } else {
                                        System.out.println("Not purchased till now");
                                        System.currentTimeMillis();
                                        Intent intent = null;
                                        if (!billingHelper.isTargetLanguageAdded(WordQuery.getInstance(appContextActivity).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)))) {
                                            intent = new Intent(appContextActivity,NewUpgradeSwitchLingoActivity.class);
                                            prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", ""));
                                            prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                                            prefsEditor.putBoolean("calling_for_target_language", true);
                                            prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", true);
                                            // come_from_target_adapter keeps onStop from rolling
                                            // the live target back when the upgrade page takes
                                            // over.
                                            prefsEditor.putBoolean("come_from_target_adapter", true).apply();
                                            prefsEditor.commit();
                                            intent.putExtra("fromPage", "null");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            if (UserDatabase.getInstance(appContextActivity).isAudioPackageFromAlert(prefs.getString("target_language_name", null)) && !prefs.getBoolean("job_schedule_change_target_lang", false)) {
                                                if (billingHelper.isTargetLanguageAdded(WordQuery.getInstance(appContextActivity).getKeyTypeNameUpper(prefs.getInt("target_language_id", 0)))) {
                                                    prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                                    languageDialog.dismiss();
                                                    applyTargetLanguage(targetLanguages);
                                                } else {
                                                    boolean isLogined = FirebaseAuth.getInstance().getCurrentUser() != null && !FirebaseAuth.getInstance().getCurrentUser().isAnonymous();
                                                    if (!isLogined) {
                                                        SubscriptionManager.showMainLoginDialog(appContextActivity);
                                                    } else {
                                                        AnalyticsTracker.getInstance(SwitchLingo.this).logEvent("user_action", "premium_page_clicked", "from_switch_lingo");
                                                        intent = new Intent(appContextActivity, NewSubscriptionsActivity.class);
                                                        intent.putExtra("upgradeCallFor", 2);
                                                        prefsEditor.putBoolean("come_from_target_adapter", true).apply();
                                                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
                                                        intent.putExtra("fromPage", "null");
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }
                                            } else {
                                                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
                                                languageDialog.dismiss();
                                                applyTargetLanguage(targetLanguages);
                                            }
                                        }
                                    }
                                }
                            } else {
                                activityHelper.setLocalFontText(appContextActivity, translations.get("lblSelectDiffLangMsg"));
                            }
                        }
                        // The submit button pulses after every pick, including a rejected
                        // same-language one.
                        submitButton.startAnimation(AnimationUtils.loadAnimation(SwitchLingo.this, R.anim.submit_btn_zoomin));
                    }
                });
                GridLayoutManager mLayoutManager = new GridLayoutManager(SwitchLingo.this, 2, GridLayoutManager.HORIZONTAL, false);
                rv_base_language_list.setLayoutManager(mLayoutManager);
                rv_base_language_list.setAdapter(adapter);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SwitchLingo.this).setView(promptView);
                languageDialog = alertDialogBuilder.show();
                languageDialog.setCancelable(true);
                if (prefs.getInt("screenWidth", 0) >= 600) {
                    languageDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    languageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });

        // Pulses the submit button when a pick is already pending at creation.
        if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false) || prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
            submitButton.setAnimation(AnimationUtils.loadAnimation(SwitchLingo.this, R.anim.submit_btn_zoomin));
        }

        // Submit has three cases: both changes pending, base only, or target only or nothing. Each
        // path that promotes a change clears its IS_CHANGE flags before finishing, so the onStop
        // that follows does not roll the live keys back.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitButton.clearAnimation();
                if (SplashActivity.langNameListToDownload != null) {
                    prefsEditor.putBoolean("UPDATE_LANG_AUDIO_DIAGOL_NOT_SHOW", true).apply();
                }

                if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false) && prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                    // target_language_id is already live from the target picker, so this compares
                    // the new target with the staged base.
                    if (prefs.getInt("target_language_id", 0) != prefs.getInt("SELECT_BASE_LANG_ID", 0)) {
                        // Starts writing translationHistory on a background thread while the steps
                        // below run on the main thread.
                        new SwitchLingo.SaveLanguagesTask().execute();

                        System.out.println("targetlang on submit : " + prefs.getString("select_target_lang_name", "") + prefs.getInt("select_target_lang_id", 0));
                        prefsEditor = prefs.edit();
                        // The live base keys are filled from SELECT_BASE_* and committed
                        // synchronously, before the WordQuery calls read base_language_id.
                        prefsEditor.putBoolean("to_check_first_base_language_translation", true);
                        prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false);
                        prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);

                        prefsEditor.putString("base_language_name", prefs.getString("SELECT_BASE_LANG_NAME", null));
                        prefsEditor.putInt("base_language_id", prefs.getInt("SELECT_BASE_LANG_ID", 0));
                        prefsEditor.putBoolean("calling for base language", true);
                        prefsEditor.putString("base_language_translation_name", prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));
                        prefsEditor.commit();
                        AnalyticsTracker.getInstance(SwitchLingo.this).logEvent("language_selection", "current_base_language_select", prefs.getString("SELECT_BASE_LANG_NAME", null));

                        // Every base promotion in this file calls changeDefaultLanguage, then
                        // setDefaultLanguage, then getKeyTypeName, in this order.
                        WordQuery.getInstance(SwitchLingo.this).changeDefaultLanguage(prefs.getInt("base_language_id", 0), SwitchLingo.this);
                        WordQuery.getInstance(SwitchLingo.this).setDefaultLanguage(SwitchLingo.this, "");
                        WordQuery.getInstance(getApplicationContext()).getKeyTypeName(prefs.getInt("base_language_id", 0));

                        // The staged base keys are cleared only after their values were copied
                        // above.
                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("SELECT_BASE_LANG_ID", 0);
                        prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
                        prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
                        prefsEditor.apply();

                        // If select_target_lang_name is missing, the stored name becomes the
                        // four-letter text "null", not a null value.
                        prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", "null"));
                        prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                        prefsEditor.putBoolean("calling_for_target_language", true);
                        prefsEditor.commit();
                        {
                            // The new base's uppercase key name is added to the potpourri languages.
                            PotpourriLanguageStore mgr = new PotpourriLanguageStore(SwitchLingo.this);
                            mgr.loadPotpourriLanguages(SwitchLingo.this);
                            String baseNameForPurchases = WordQuery.getInstance(SwitchLingo.this)
                                    .getKeyTypeNameUpper(prefs.getInt("base_language_id", 0));
                            mgr.addPotpourriLanguage(baseNameForPurchases);
                            mgr.savePotpourriLanguages(SwitchLingo.this);
                        }
                        // WordQuery moves to the new target only after the base steps above.
                        WordQuery.getInstance(ActionBarHomeActivity.appContextActivity).setTargetLanguage(prefs.getInt("target_language_id", 0), ActionBarHomeActivity.appContextActivity);

                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("select_target_lang_id", 0);
                        prefsEditor.putString("select_target_lang_name", null);
                        prefsEditor.apply();
                        AnalyticsTracker.getInstance(ActionBarHomeActivity.appContextActivity).logEvent("language_selection", "current_target_language_select", prefs.getString("target_language_name", null));

                        // Reset so that a later skip or onStop does not push the previous target
                        // back into WordQuery.
                        ActionBarHomeActivity.isUpdateChecked = false;
                        Intent updateIntent = new Intent(ActionBarHomeActivity.appContextActivity, DownloadPackageService.class);
                        updateIntent.putExtra("productId", prefs.getString("target_language_name", ""));
                        updateIntent.putExtra("isPackageOrAudio", false);
                        ActionBarHomeActivity.appContextActivity.startService(updateIntent);
                        FirestoreHelper.addAppLanguageConnection(prefs.getString("target_language_name", ""),
                                prefs.getString("base_language_name", ""));

                        // The progress dialog, when it exists, shows the downloading message just
                        // before the restart. onDestroy dismisses it.
                        Intent intent = new Intent().setClass(SwitchLingo.this, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (progressDialog != null) {
                            progressDialog.setMessage(translations.get("msgDownloadingStarts") + "..");
                            progressDialog.show();
                        }
                        startActivity(intent);
                        // Runs after the base commit, so the category names come from the new base
                        // language's column.
                        updateCategoryNames(SwitchLingo.this);
                        finish();
                    } else {
                        activityHelper.setLocalFontText(SwitchLingo.this, translations.get("lblSelectDiffLangMsg"));
                    }
                } else if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                    // Base only: the live target is checked against the staged base, the same way
                    // as in the combined case.
                    if (prefs.getInt("target_language_id", 0) != prefs.getInt("SELECT_BASE_LANG_ID", 0)) {

                        new SwitchLingo.SaveLanguagesTask().execute();

                        prefsEditor = prefs.edit();
                        prefsEditor.putBoolean("to_check_first_base_language_translation", true);
                        prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                        prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                        prefsEditor.putString("base_language_name", prefs.getString("SELECT_BASE_LANG_NAME", null));
                        prefsEditor.putInt("base_language_id", prefs.getInt("SELECT_BASE_LANG_ID", 0));
                        prefsEditor.putBoolean("calling for base language", true);
                        prefsEditor.putString("base_language_translation_name", prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION", null));
                        prefsEditor.commit();
                        AnalyticsTracker.getInstance(SwitchLingo.this).logEvent("language_selection", "current_base_language_select", prefs.getString("SELECT_BASE_LANG_NAME", null));

                        WordQuery.getInstance(SwitchLingo.this).changeDefaultLanguage(prefs.getInt("base_language_id", 0), SwitchLingo.this);
                        WordQuery.getInstance(SwitchLingo.this).setDefaultLanguage(SwitchLingo.this, "");
                        // The base key name returned here is used to make sure an audio package
                        // row exists for the new base.
                        String baseLanguageName =
                                WordQuery.getInstance(getApplicationContext()).getKeyTypeName(prefs.getInt("base_language_id", 0));
                        UserDatabase.getInstance(ActionBarHomeActivity.appContextActivity)
                                .ensureAudioPackageRow(ActionBarHomeActivity.appContextActivity, baseLanguageName);
                        prefsEditor.putBoolean("to_check_language_selected", true).apply();

                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("SELECT_BASE_LANG_ID", 0);
                        prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
                        prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
                        prefsEditor.apply();
                        {
                            PotpourriLanguageStore mgr = new PotpourriLanguageStore(SwitchLingo.this);
                            mgr.loadPotpourriLanguages(SwitchLingo.this);
                            String baseNameForPurchases = WordQuery.getInstance(SwitchLingo.this)
                                    .getKeyTypeNameUpper(prefs.getInt("base_language_id", 0));
                            mgr.addPotpourriLanguage(baseNameForPurchases);
                            mgr.savePotpourriLanguages(SwitchLingo.this);
                        }
                        if (progressDialog != null) {
                            progressDialog.setMessage(translations.get("msgDownloadingStarts") + "..");
                            progressDialog.show();
                        }
                        // Uses SubscriptionManager.currentLanguageName, not target_language_name,
                        // as the target side of the connection.
                        FirestoreHelper.addAppLanguageConnection(SubscriptionManager.currentLanguageName,
                                prefs.getString("base_language_name", ""));
                        Intent intent = new Intent().setClass(SwitchLingo.this, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        updateCategoryNames(SwitchLingo.this);
                        finish();
                    } else {
                        activityHelper.setLocalFontText(SwitchLingo.this, translations.get("lblSelectDiffLangMsg"));
                    }
                } else {
                    // Target only: promotes select_target_* into the live keys and restarts. With
                    // nothing pending, the screen just closes, since finish() runs in either case.
                    if (prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                        System.out.println("targetlang on submit : " + prefs.getString("select_target_lang_name", "") + prefs.getInt("select_target_lang_id", 0));
                        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false).apply();
                        prefsEditor.putBoolean("to_check_language_selected", true).apply();
                        prefsEditor.putString("target_language_name", prefs.getString("select_target_lang_name", "null"));
                        prefsEditor.putInt("target_language_id", prefs.getInt("select_target_lang_id", 0));
                        prefsEditor.putBoolean("calling_for_target_language", true);
                        prefsEditor.commit();
                        AnalyticsTracker.getInstance(ActionBarHomeActivity.appContextActivity).logEvent("language_selection", "current_target_language_select", prefs.getString("target_language_name", null));

                        WordQuery.getInstance(ActionBarHomeActivity.appContextActivity).setTargetLanguage(prefs.getInt("target_language_id", 0), ActionBarHomeActivity.appContextActivity);

                        prefsEditor = prefs.edit();
                        prefsEditor.putInt("select_target_lang_id", 0);
                        prefsEditor.putString("select_target_lang_name", null);
                        prefsEditor.apply();
                        ActionBarHomeActivity.isUpdateChecked = false;
                        Intent intent = new Intent().setClass(SwitchLingo.this, SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes pending picks. The live base goes back to previous_selected_base_* when a
                // base change is pending, and the live target always goes back to
                // previous_selected_target_*. Staged base keys are cleared as well.
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("calling_for_target_language", true);
                if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                    prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                    prefsEditor.putString("base_language_name", prefs.getString("previous_selected_base_language", ""));
                    prefsEditor.putInt("base_language_id", prefs.getInt("previous_selected_base_language_id", 0));
                }
                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false);
                prefsEditor.putInt("SELECT_BASE_LANG_ID", 0);
                prefsEditor.putString("SELECT_BASE_LANG_NAME", null);
                prefsEditor.putString("SELECT_BASE_LANG_NAME_TRANSLATION", null);
                prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
                prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
                prefsEditor.apply();

                // When a pick has already written the live target, WordQuery is also reset to the
                // previous target id, and the flag is cleared.
                if (ActionBarHomeActivity.isUpdateChecked) {
                    ActionBarHomeActivity.isUpdateChecked = false;
                    prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
                    prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
                    prefsEditor.putBoolean("calling_for_target_language", true);
                    prefsEditor.apply();
                    WordQuery.getInstance(ActionBarHomeActivity.appContextActivity).setTargetLanguage(prefs.getInt("target_language_id", 0), ActionBarHomeActivity.appContextActivity);
                }

                System.out.println("previous target : " + prefs.getString("target_language_name", "") + prefs.getInt("target_language_id", 0));
                finish();
            }
        });

        baseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text buttons open the same pickers as the edit icons.
                changeBaseLangIcon.performClick();
            }
        });

        targetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTargetLangIcon.performClick();
            }
        });
    }

    // Marks the target language as changed and shows the selected one on the target button.
    public final void applyTargetLanguage(ArrayList<LanguageItem> targetLanguages) {
        // Reads the staged select_target_lang_id, so callers must write it first. The list is not
        // re-sorted, so a newly marked entry keeps its position until the next load.
        prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
        prefsEditor.apply();
        System.out.println("targetlang setChangeTargetLang : -" + prefs.getString("select_target_lang_name", ""));
        for (int i = 0; i < targetLanguages.size(); i++) {
            if (targetLanguages.get(i).id == prefs.getInt("select_target_lang_id", 0)) {
                targetButton.setText(capitalizeWords(targetLanguages.get(i).displayName));
                targetLanguages.get(i).selected = true;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reopens prefs and the editor, because TranslationLoader and onStop reassign them.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();
        // Turns flags parked by onStop back into pending changes. The target is restored from
        // FIRST_SELECT_TARGET_*, which onStop leaves alone, into both the staged and the live
        // target keys. The base needs no copy, because onStop does not touch SELECT_BASE_*.
        if (prefs.getBoolean("BASE_CHANGE_STATUS", false)) {
            prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", true).apply();
            prefsEditor.putBoolean("BASE_CHANGE_STATUS", false).apply();
        }
        System.out.println("targetlang on Resume : " + prefs.getString("select_target_lang_name", "") + prefs.getInt("select_target_lang_id", 0));
        if (prefs.getBoolean("TARGET_CHANGE_STATUS", false)) {
            prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", true).apply();
            prefsEditor.putBoolean("TARGET_CHANGE_STATUS", false).apply();
            prefsEditor.putString("select_target_lang_name", prefs.getString("FIRST_SELECT_TARGET_LANG_NAME", ""));
            prefsEditor.putInt("select_target_lang_id", prefs.getInt("FIRST_SELECT_TARGET_LANG_ID", 0));
            prefsEditor.putString("target_language_name", prefs.getString("FIRST_SELECT_TARGET_LANG_NAME", ""));
            prefsEditor.putInt("target_language_id", prefs.getInt("FIRST_SELECT_TARGET_LANG_ID", 0));
            prefsEditor.apply();
            System.out.println("on Resume : " + prefs.getString("select_target_lang_name", "") + prefs.getInt("select_target_lang_id", 0));
        }
    }

    @Override
    public final void onStop() {
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();
        // come_from_target_adapter marks a move to an upgrade or subscription page. The flag is
        // cleared, and the live keys written by the picker stay as they are.
        if (prefs.getBoolean("come_from_target_adapter", false)) {
            prefsEditor.putBoolean("come_from_target_adapter", false).apply();
        } else if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false) || prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
            System.out.println("stop first");
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("calling_for_target_language", true);
            if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false)) {
                prefsEditor.putBoolean("BASE_CHANGE_STATUS", true);
                prefsEditor.putBoolean("IS_CHANGE_BASE_LANG", false);
                prefsEditor.putString("base_language_name", prefs.getString("previous_selected_base_language", ""));
                prefsEditor.putInt("base_language_id", prefs.getInt("previous_selected_base_language_id", 0));
                prefsEditor.apply();
            }
            System.out.println("targetlang on Resume : " + prefs.getString("select_target_lang_name", "") + prefs.getInt("select_target_lang_id", 0));
            if (prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                prefsEditor.putBoolean("TARGET_CHANGE_STATUS", true);
                prefsEditor.putBoolean("IS_CHANGE_TARGET_LANG", false);
                prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
                prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
                prefsEditor.putString("select_target_lang_name", prefs.getString("previous_selected_target_language", ""));
                prefsEditor.putInt("select_target_lang_id", prefs.getInt("previous_selected_target_language_id", 0));
                prefsEditor.apply();
            }
            // Resets WordQuery to the previous target when a pick had already changed it.
            if (ActionBarHomeActivity.isUpdateChecked) {
                ActionBarHomeActivity.isUpdateChecked = false;
                prefsEditor.putString("target_language_name", prefs.getString("previous_selected_target_language", ""));
                prefsEditor.putInt("target_language_id", prefs.getInt("previous_selected_target_language_id", 0));
                prefsEditor.putBoolean("calling_for_target_language", true);
                prefsEditor.apply();
                WordQuery.getInstance(ActionBarHomeActivity.appContextActivity).setTargetLanguage(prefs.getInt("target_language_id", 0), ActionBarHomeActivity.appContextActivity);
            }
            System.out.println("on pause : " + prefs.getString("select_target_lang_name", "") + prefs.getInt("select_target_lang_id", 0));
        }
        // super.onStop() runs last, after the rollback.
        super.onStop();
    }

    /**
     * Matches each run of ASCII letters and rewrites it with the first letter upper case and the
     * rest lower case. Any other character, such as a space or hyphen, is copied unchanged and
     * ends a run. For example, "nEW york-CITY" becomes "New York-City".
     */
    public static String capitalizeWords(String str) {
        StringBuffer resultString = new StringBuffer();
        Matcher regexMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(str);
        while (regexMatcher.find()) {
            regexMatcher.appendReplacement(resultString, regexMatcher.group(1).toUpperCase() + regexMatcher.group(2).toLowerCase());
        }
        return regexMatcher.appendTail(resultString).toString();
    }

    /**
     * An inner class, so its task can set SwitchLingo's fields and views. It keeps its own
     * translations map and hands it to the activity when loading finishes.
     */
    public final class TranslationLoader {
        public HashMap<String, String> translations = null;
        public final Context context;
        public final ProgressDialog progressDialog;

        public TranslationLoader(Context context) {
            this.context = context;
            // Reassigns the outer activity's prefs field, since this class declares no prefs of
            // its own.
            prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
            // A plain, unthemed dialog, separate from the activity's progressDialog.
            this.progressDialog = new ProgressDialog(context);
            translations = new HashMap<>();
        }

        /**
         * Loads label strings for the staged SELECT_BASE_LANG_ID on a background thread. Then, on
         * the main thread, it refreshes the labels and rebuilds both picker lists for that base.
         */
        public final void loadTranslations() {
            UserDatabase.getInstance(context);
            Cursor cursor = UserDatabase.database.rawQuery("SELECT * FROM string_values", null);
            cursor.getCount();
            cursor.close();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    // The dialog is not shown once the activity is finishing. Any failure to show
                    // it is printed, and loading continues.
                    try {
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("loading..");
                        if (!isFinishing())
                            progressDialog.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        ArrayList<HashMap<String, String>> translationHistoryTemp = new ArrayList<>();
                        WordQuery wordQueryhelper = WordQuery.getInstance(context);
                        // The key is the uppercase key name for the staged base id with spaces
                        // removed. For example, a name such as "OLD NORSE" becomes "OLDNORSE".
                        String baseLanguageNameTemp = wordQueryhelper.getKeyTypeNameUpper(prefs.getInt("SELECT_BASE_LANG_ID", 0)).replace(" ", "");
                        System.out.println("baselang : " + baseLanguageNameTemp);
                        wordQueryhelper = WordQuery.getInstance(context);
                        translations = wordQueryhelper.loadMessages(baseLanguageNameTemp);
                        // An empty result sets to_check_first_base_language_translation and
                        // changeDefaultLanguageCalled to false, committed synchronously from the
                        // background thread.
                        if (translations.size() > 0) {
                            System.out.println("in print size of arrayList " + translations.size());
                        } else {
                            prefsEditor = prefs.edit();
                            prefsEditor.putBoolean("to_check_first_base_language_translation", false);
                            prefsEditor.putBoolean("changeDefaultLanguageCalled", false);
                            prefsEditor.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    System.out.println("in print size of arrayList " + translations.size() + " " + translations.get("lblSelectedBaseLanguageMsg"));
                    // The activity now uses this map, and the map is appended to
                    // translationHistory for SaveLanguagesTask.
                    SwitchLingo.this.translations = TranslationLoader.this.translations;
                    translationHistory.add(translations);
                    baseMessageView.setText(translations.get("lblSelectedBaseLanguageMsg"));
                    targetMessageView.setText(translations.get("lblSelectTargetLanguageTitle"));
                    submitButtonText.setText(translations.get("lblEditWordSubmit"));
                    skipButton.setText(translations.get("lblGameSkip"));
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (prefs.getBoolean("IS_CHANGE_BASE_LANG", false) || prefs.getBoolean("IS_CHANGE_TARGET_LANG", false)) {
                        submitButton.setAnimation(AnimationUtils.loadAnimation(SwitchLingo.this, R.anim.submit_btn_zoomin));
                    }

                    // Same fact counter step as in onCreate. It runs here because onCreate skips
                    // that step when a base change is pending.
                    if (!(prefs.getBoolean("to_check_remove_ads_inapp", false) && prefs.getBoolean("subs_for_global_package", false))) {
                        int factCounter = prefs.getInt("SP_APP_FACT_COUNTER", 0);
                        SharedPreferences navigationPrefs = ActionBarWithNavigationActivity.prefs;
                        if (factCounter < 0) {
                            System.out.println("Fact interval below");
                            prefsEditor.putInt("SP_APP_FACT_COUNTER", prefs.getInt("SP_APP_FACT_COUNTER", 0) + 1).apply();
                        } else {
                            System.out.println("Fact called");
                            prefsEditor.putInt("SP_APP_FACT_COUNTER", 0).apply();
                        }
                    }

                    // Both lists are rebuilt against the staged base name rather than the live
                    // one.
                    WordQuery wordQueryhelper = WordQuery.getInstance(SwitchLingo.this);
                    baseLanguages = wordQueryhelper.getLanguages(SwitchLingo.this, prefs.getString("SELECT_BASE_LANG_NAME", null));
                    wordQueryhelper = WordQuery.getInstance(SwitchLingo.this);
                    targetLanguages = wordQueryhelper.getEuropeLanguages(SwitchLingo.this, prefs.getString("SELECT_BASE_LANG_NAME", null));

                    // English entries are dropped from the base list. Unlike onCreate, the target
                    // list here comes straight from getEuropeLanguages rather than from the base
                    // list.
                    for (int i = 0; i < baseLanguages.size(); i++) {
                        System.out.println("base language name : " + baseLanguages.get(i).name);
                        if (baseLanguages.get(i).name.equalsIgnoreCase("english")) {
                            baseLanguages.remove(i);
                        }
                    }

                    String bname = prefs.getString("target_language_name",null);
                    String bnm = prefs.getString("SELECT_BASE_LANG_NAME",null);
                    // If the live target has the same name as the staged base, the target button
                    // shows the generic lblTargetLanguageButton label, both_target_and_base_same
                    // is set and calling_for_target_language is cleared. Otherwise the current
                    // target entry is marked and named on the button. Store and subscription marks
                    // apply in both cases.
                    if (bname.equalsIgnoreCase(bnm)) {
                        targetButton.setText(capitalizeWords(translations.get("lblTargetLanguageButton")));
                        prefsEditor.putBoolean("both_target_and_base_same", true).apply();
                        prefsEditor.putBoolean("calling_for_target_language", false).apply();
                        for (int i = 0; i < targetLanguages.size(); i++) {
                            if (billingHelper.isTargetLanguageAdded(targetLanguages.get(i).name.toUpperCase(Locale.ENGLISH)))
                                targetLanguages.get(i).selected = true;
                            if (prefs.getInt("subs_for_target_lang_purchased_count", 0) != 0)
                                targetLanguages.get(i).selected = true;
                        }
                    } else {
                        for (int i = 0; i < targetLanguages.size(); i++) {
                            System.out.println("lang id target : " + prefs.getInt("SELECT_BASE_LANG_ID", 0) + " " + targetLanguages.get(i).id);
                            if (targetLanguages.get(i).id == prefs.getInt("target_language_id", 0)) {
                                targetButton.setText(capitalizeWords(targetLanguages.get(i).displayName));
                                targetLanguages.get(i).selected = true;
                            }
                            if (billingHelper.isTargetLanguageAdded(targetLanguages.get(i).name.toUpperCase(Locale.ENGLISH)))
                                targetLanguages.get(i).selected = true;
                            if (prefs.getInt("subs_for_target_lang_purchased_count", 0) != 0)
                                targetLanguages.get(i).selected = true;
                        }
                    }

                    // Marked entries come first, then entries by name.
                    Collections.sort(targetLanguages, new LockedFirstComparator());

                    // The base button shows the display name for the staged base id. The list is
                    // then sorted by name, without moving the staged base to the front as onCreate
                    // does.
                    for (int i = 0; i < baseLanguages.size(); i++) {
                        System.out.println("base language name : " + baseLanguages.get(i).name);
                        System.out.println("lang id : " + prefs.getInt("SELECT_BASE_LANG_ID", 0) + " " + baseLanguages.get(i).id + " " + prefs.getString("SELECT_BASE_LANG_NAME_TRANSLATION", ""));
                        if (baseLanguages.get(i).id == prefs.getInt("SELECT_BASE_LANG_ID", 0)) {
                            System.out.println("lang name :" + baseLanguages.get(i).displayName);
                            baseButton.setText(capitalizeWords(baseLanguages.get(i).displayName));
                        }
                    }
                    Collections.sort(baseLanguages, new HomePhoneActivity.LanguageNameComparator());
                }
            }.execute();
        }
    }

    /**
     * Saves the loaded translation maps in the background.
     */
    public final class SaveLanguagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                UserDatabase.getInstance(SwitchLingo.this);
                UserDatabase.insertAllStringValues(translationHistory);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Checked entries sort first, then A–Z by short name.
     */
    public static final class LockedFirstComparator implements Comparator<LanguageItem> {
        @Override
        public final int compare(LanguageItem a, LanguageItem b) {
            // Sorts checked entries first by comparing "true" and "false" as strings in reverse
            // order. For example, with a.selected true and b.selected false,
            // "false".compareTo("true") is 'f' minus 't', which is 102 - 116 = -14, so a comes
            // first.
            int c = String.valueOf(b.selected).compareTo(String.valueOf(a.selected));
            System.out.println(" isCheckLocked : " + c);
            // Ties fall back to String.compareTo on name, which is case-sensitive. For example,
            // "Zeta" sorts before "alpha" because upper-case letters have lower char values.
            return c == 0 ? a.name.compareTo(b.name) : c;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back behaves like skip: after the default handling, performClick runs the skip listener,
        // which restores the previous languages and finishes.
        super.onBackPressed();
        skipButton.performClick();
    }

    @Override
    public final void onDestroy() {
        // Dismisses the progress dialog that submit may have left showing while this activity
        // finishes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
