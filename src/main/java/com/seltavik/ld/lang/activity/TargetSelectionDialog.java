/*
 * Screen where the user picks a target language to pair with a base language chosen earlier, then
 * commits the choice. onCreate loads the labels, builds the list of candidate languages and a
 * popup that shows them, and wires the buttons. The submit handler reads the chosen ids back from
 * shared preferences and stores the choice. It then rebuilds the user category table and records
 * the pairing in Firestore before moving on to the splash screen. The prefs field and the static
 * UserDatabase.database are shared across these steps, and the back key offers to return to base
 * language selection instead.
 */
package com.seltavik.ld.lang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.seltavik.ld.lang.application.GlobalApplication;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.adapter.SimpleLanguageAdapter;
import app.analytics.AnalyticsTracker;
import app.db.FirestoreHelper;
import app.db.UserDatabase;
import app.db.WordQuery;
import app.listeners.TargetLanguageSelectListener;
import app.model.Category;
import app.model.CategoryItem2;
import app.model.LanguageItem;
import app.subscription.SubscriptionManager;
import app.util.DrawableUtils;

import com.google.firebase.firestore.WriteBatch;

public class TargetSelectionDialog extends ActionBarHomeActivity {
    public RelativeLayout targetLayout;
    public Button baseButton;
    public Button targetButton;
    public Button submitButton;
    public ImageView arrowView;
    public ImageView editButton;
    public ProgressBar progressBar;
    /**
     * Preferences file opened in onCreate and again in onBackPressed; the submit handler takes its
     * language ids and readiness flags from here.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public PopupWindow languagePopup;
    /**
     * A separately constructed ActionBarHomeActivity used only to call its text helpers
     * setTextWithFont and setLocalFontText; it is never started as a screen.
     */
    public ActionBarHomeActivity activityHelper;
    /**
     * Static flag set true once a valid selection is submitted; nothing in this class sets it back
     * to false.
     */
    public static boolean targetSelectionDone = false;
    /**
     * Every language WordQuery returns for the current base language; targetLanguages below is the
     * filtered list shown in the popup.
     */
    public ArrayList<LanguageItem> allLanguages = null;
    public ArrayList<LanguageItem> targetLanguages = null;
    /**
     * Label texts keyed by the entries of labelKeys, loaded once in onCreate; a key missing from
     * the map yields null text.
     */
    public HashMap<String, String> labels;
    public ArrayList<String> labelKeys;
    public TextView titleView;
    public TextView baseMsgView;
    public TextView targetMsgView;
    /**
     * Screen width read from preferences, 0 if never stored, from which the popup width and the
     * two offsets below are derived.
     */
    public int screenWidth;
    public int targetLayoutOffset;
    public int targetButtonOffset;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SubscriptionManager.getInstance();
        // Without the splash guard set, the screen hands off to the splash screen and closes; none
        // of the setup below runs, so fields such as labels stay null.
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
        } else {
            this.requestWindowFeature(1);

            // Keys for every label this screen and its dialogs use, resolved together by one
            // database call below.
            labelKeys = new ArrayList<>();
            labelKeys.add("lblSettingSelectionCategory");
            labelKeys.add("lblSelectLanguage");
            labelKeys.add("msgExit");
            labelKeys.add("lblYesAlert");
            labelKeys.add("lblNoAlert");
            labelKeys.add("lblSelectTargetLanguageTitle");
            labelKeys.add("lblSelectedBaseLanguageMsg");
            labelKeys.add("lblTargetLanguageButton");
            labelKeys.add("lblSelectDiffLangMsg");
            labelKeys.add("lblSelectBothLangMsg");
            labelKeys.add("lblChangeBaseLangMsg");
            labelKeys.add("lblEditWordSubmit");

            labels = new HashMap<>();
            // The lookup result replaces the empty map created on the line above.
            labels = UserDatabase.getInstance(getApplicationContext()).getStringValues(labelKeys);

            this.prefs = this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
            this.prefsEditor = prefs.edit();

            AnalyticsTracker.getInstance(this).trackScreen("target_selection_dialog_page");

            this.setContentView(R.layout.target_dialog_selection);
            ActionBarHomeActivity.getTranslations();
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            this.titleView = this.findViewById(R.id.tv_title);
            TextView messageView = this.findViewById(R.id.msg1);
            this.targetLayout = this.findViewById(R.id.target_layout);
            this.baseButton = this.findViewById(R.id.Base_button);
            this.targetButton = this.findViewById(R.id.Target_button);
            this.submitButton = this.findViewById(R.id.btn_submit);
            this.baseMsgView = this.findViewById(R.id.base_msg);
            this.targetMsgView = this.findViewById(R.id.target_msg);
            this.arrowView = this.findViewById(R.id.arrow);
            this.editButton = this.findViewById(R.id.edit_btn);
            this.progressBar = this.findViewById(R.id.progress_bar);
            this.baseButton.setEnabled(false);
            this.editButton.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.edit_stencil));
            this.arrowView.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.down_arrow_front));
            this.activityHelper = new ActionBarHomeActivity();
            System.out.println("base language1 name : " + SubscriptionManager.selectedLanguageName + this.prefs.getString("base_language_name", ""));
            new LanguageItem();
            // Candidate languages are fetched with the current base language name passed in.
            this.allLanguages = WordQuery.getInstance(this).getEuropeLanguages(this, SubscriptionManager.selectedLanguageName);
            this.targetLanguages = new ArrayList<>();

            // Offer every language except the selected base language and English
            for (int i = 0; i < this.allLanguages.size(); ++i) {
                // Only the item name is lowercased, so the base language is skipped only when
                // selectedLanguageName is held in lowercase: an item named Spanish is dropped for
                // spanish but kept for Spanish. English is dropped whatever its case.
                if (!this.allLanguages.get(i).name.toLowerCase().equals(SubscriptionManager.selectedLanguageName) && !this.allLanguages.get(i).name.equalsIgnoreCase("english")) {
                    // Each kept language is copied into a new LanguageItem with the same six
                    // fields, so the popup list holds items of its own.
                    this.targetLanguages.add(new LanguageItem(this.allLanguages.get(i).id, this.allLanguages.get(i).name, this.allLanguages.get(i).imageName, this.allLanguages.get(i).code, this.allLanguages.get(i).translationName, this.allLanguages.get(i).displayName));
                }
            }

            // Sorting happens before the adapter is built, so the popup lists the languages in the
            // comparator's order.
            Collections.sort(this.targetLanguages, new HomePhoneActivity.LanguageNameComparator());
            this.activityHelper.setTextWithFont(this, this.titleView, labels.get("lblSelectTargetLanguageTitle"));
            this.activityHelper.setTextWithFont(this, this.baseMsgView, labels.get("lblSelectedBaseLanguageMsg"));
            this.activityHelper.setTextWithFont(this, this.targetMsgView, labels.get("lblSelectTargetLanguageTitle"));
            this.activityHelper.setTextWithFont(this, this.targetButton, labels.get("lblTargetLanguageButton"));
            this.activityHelper.setTextWithFont(this, this.submitButton, labels.get("lblEditWordSubmit"));
            this.screenWidth = this.prefs.getInt("screenWidth", 0);
            PopupWindow popup = new PopupWindow(this);
            ListView listView = new ListView(this);
            listView.setAdapter(new SimpleLanguageAdapter(this.targetLanguages, this, true));
            listView.setOnItemClickListener(new TargetLanguageSelectListener(this));
            popup.setFocusable(true);
            int scaledWidth = this.prefs.getInt("screenWidth", 0);
            int popupWidth = this.screenWidth / 2;
            // Half the stored screen width is converted through applyDimension with the display
            // metrics, then 200 pixels are added: a stored width of 720 gives 360, and if the
            // conversion returns 540 the popup is 740 pixels wide. A stored width of 0 gives a
            // popup 200 pixels wide.
            scaledWidth = (int) TypedValue.applyDimension(1, popupWidth, this.getResources().getDisplayMetrics());
            popupWidth = scaledWidth + 200;
            popup.setWidth(popupWidth);
            popup.setHeight(-2);
            popup.setContentView(listView);
            this.languagePopup = popup;
            this.baseButton.setTypeface(null, 0);
            // The base button shows the stored translated name of the base language; it was
            // disabled above, so it only displays the choice.
            this.baseButton.setText(this.prefs.getString("base_language_translation_name", null));
            // Horizontal popup offsets use integer division: a stored width of 720 gives 144 for
            // the layout and 102 for the button, and a width of 0 gives no shift.
            this.targetLayoutOffset = this.screenWidth / 5;
            this.targetButtonOffset = this.screenWidth / 7;
            this.baseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The base button is disabled; a click is not expected here
                    throw new NullPointerException();
                }
            });
            // The layout and the target button open the same popup and differ only in the
            // horizontal offset.
            this.targetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // showAsDropDown anchors the popup below the tapped view, shifted right by the
                    // offset computed in onCreate.
                    TargetSelectionDialog.this.languagePopup.showAsDropDown(v, TargetSelectionDialog.this.targetLayoutOffset, 0);

                }
            });
            this.targetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TargetSelectionDialog.this.languagePopup.showAsDropDown(v, TargetSelectionDialog.this.targetButtonOffset, 0);
                }
            });
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both preference flags must be true before anything is saved, and the second
                    // key contains spaces and must match exactly; otherwise the user is asked to
                    // select both languages.
                    if (TargetSelectionDialog.this.prefs.getBoolean("calling_for_target_language", false) && TargetSelectionDialog.this.prefs.getBoolean("calling for base language", false)) {
                        // Both ids default to 0, so if neither is stored they compare equal and
                        // the different-language message is shown instead of saving.
                        if (TargetSelectionDialog.this.prefs.getInt("target_language_id", 0) != TargetSelectionDialog.this.prefs.getInt("base_language_id", 0)) {
                            // A fresh editor is taken; commit writes synchronously, so the new
                            // default and first target ids are stored before the calls that follow
                            // run.
                            TargetSelectionDialog.this.prefsEditor = TargetSelectionDialog.this.prefs.edit();
                            TargetSelectionDialog.this.prefsEditor.putBoolean("to_check_language_selected", true);
                            TargetSelectionDialog.this.prefsEditor.putInt("default_language_id", TargetSelectionDialog.this.prefs.getInt("target_language_id", 0));
                            TargetSelectionDialog.this.prefsEditor.putInt("first_selected_target_lang_id", TargetSelectionDialog.this.prefs.getInt("target_language_id", 0));
                            TargetSelectionDialog.this.prefsEditor.commit();
                            // The target id read back from preferences is handed to WordQuery
                            // together with this activity.
                            WordQuery.getInstance(TargetSelectionDialog.this).setTargetLanguage(TargetSelectionDialog.this.prefs.getInt("target_language_id", 0), TargetSelectionDialog.this);
                            new HashMap<String, String>();
                            UserDatabase.getInstance(TargetSelectionDialog.this).getStringValues(null);
                            // finish only schedules the close; the rest of this handler still runs
                            // to its end within the same call.
                            TargetSelectionDialog.this.finish();
                            // The progress bar is shown while the remaining work runs; onDestroy
                            // hides it again.
                            if (TargetSelectionDialog.this.progressBar != null) {
                                TargetSelectionDialog.this.progressBar.setVisibility(0);
                            }

                            TargetSelectionDialog.targetSelectionDone = true;
                            // A count query always returns exactly one row, so moveToFirst
                            // succeeds and column 0 holds the number of stored user categories.
                            Cursor cursor = UserDatabase.database.rawQuery("select count(*) from `user_category`", null);
                            cursor.moveToFirst();
                            int category_count = cursor.getInt(0);
                            cursor.close();
                            // category_count is reused as a flag: 1 when the table is empty, which
                            // selects a plain insert of the current super categories, and 0 when
                            // rows exist, which selects the sync branch below.
                            if (category_count == 0) {
                                category_count = 1;
                            } else {
                                category_count = 0;
                            }

                            if (category_count != 0) {
                                // Super categories are looked up by the base language name in
                                // GlobalApplication's preferences, with the static
                                // HomeActivity.secondaryInstance as context.
                                ArrayList superCategories = WordQuery.getInstance(HomeActivity.secondaryInstance).getSuperCategories(GlobalApplication.getPrefs(HomeActivity.secondaryInstance).getString("base_language_name", ""));
                                UserDatabase.getInstance(HomeActivity.secondaryInstance).insertCategoryList(superCategories);
                                System.out.println(new StringBuilder("list size category ").append(superCategories.size()).toString());
                            } else {
                                ArrayList<Category> category_list = UserDatabase.getInstance(HomeActivity.secondaryInstance).getUserCategories();
                                ArrayList<CategoryItem2> list = WordQuery.getInstance(HomeActivity.secondaryInstance).getSuperCategories(GlobalApplication.getPrefs(HomeActivity.secondaryInstance).getString("base_language_name", ""));
                                // Stored categories come from the user database and fresh ones
                                // from WordQuery for the current base language.
                                System.out.println("update list of Wod categories : " + category_list.size() + " " + list.size());
                                android.content.SharedPreferences.Editor editor = GlobalApplication.getPrefs(HomeActivity.secondaryInstance).edit();
                                boolean flag = false;
                                // Each stored category with status 0 that still appears in the
                                // fresh list, matched by English name ignoring case, has its
                                // status reset through WordQuery, and flag records that at least
                                // one reset happened.
                                for (int i = 0; i < category_list.size(); i++) {
                                    for (int j = 0; j < list.size(); j++) {
                                        if (category_list.get(i).englishName.equalsIgnoreCase(list.get(j).englishName) && category_list.get(i).status == 0) {
                                            WordQuery.getInstance(ActionBarHomeActivity.instance).resetCategoryStatus(category_list.get(i).englishName);
                                            flag = true;
                                        }
                                    }
                                }

                                if (flag) {
                                    // Four name lists: names in both sets, stored names, fresh
                                    // names, and stored names that are later reduced to those the
                                    // fresh list no longer holds.
                                    ArrayList<String> commonCategories = new ArrayList<>();
                                    ArrayList<String> userCategoryNames = new ArrayList<>();
                                    ArrayList<String> newCategoryNames = new ArrayList<>();
                                    ArrayList<String> staleCategoryNames = new ArrayList<>();
                                    for (int i = 0; i < category_list.size(); i++) {
                                        userCategoryNames.add(category_list.get(i).englishName);
                                        staleCategoryNames.add(category_list.get(i).englishName);
                                    }
                                    for (int i = 0; i < list.size(); i++) {
                                        newCategoryNames.add(list.get(i).englishName);
                                        commonCategories.add(list.get(i).englishName);
                                    }
                                    // retainAll keeps fresh names that also appear among stored
                                    // names, comparing with exact equals rather than ignoring
                                    // case; for stored A and B and fresh B and C the common list
                                    // is B.
                                    commonCategories.retainAll(userCategoryNames);
                                    boolean flag1 = false;
                                    // flag1 becomes true when any common category has status 1 in
                                    // the stored list.
                                    for (int i = 0; i < commonCategories.size(); i++) {
                                        for (int j = 0; j < category_list.size(); j++) {
                                            if (commonCategories.get(i).equalsIgnoreCase(category_list.get(j).englishName) && category_list.get(j).status == 1) {
                                                flag1 = true;
                                            }
                                        }
                                    }

                                    // Removing the common names leaves the stored names the fresh
                                    // list no longer has; in the example above this is A.
                                    staleCategoryNames.removeAll(commonCategories);
                                    System.out.println(new StringBuilder("wod list ").append(staleCategoryNames.size()).toString());
                                    // Clear the word-of-the-day category if it no longer exists
                                    for (int i = 0; i < staleCategoryNames.size(); i++) {
                                        // The preference is read again for each stale name, and
                                        // apply updates the in-memory value at once, so a clear
                                        // made earlier in this loop is seen by later iterations.
                                        String wordOfTheDay = GlobalApplication.getPrefs(HomeActivity.secondaryInstance).getString("wordOfTheDayCategoryName", "");
                                        System.out.println("wod list " + staleCategoryNames.get(i) + " " + wordOfTheDay);
                                        // An empty word-of-the-day name is left alone; a name
                                        // equal to a stale category, ignoring case, is cleared to
                                        // empty.
                                        if (wordOfTheDay != null && !wordOfTheDay.equalsIgnoreCase("")) {
                                            if (wordOfTheDay.equalsIgnoreCase(staleCategoryNames.get(i))) {
                                                editor.putString("wordOfTheDayCategoryName", "").apply();
                                            }
                                        }
                                    }
                                    // Fresh names not yet stored remain, C in the example; they
                                    // have their status reset only when flag1 is set and at least
                                    // one such name exists.
                                    newCategoryNames.removeAll(commonCategories);
                                    if (flag1 && newCategoryNames.size() > 0) {
                                        for (int i = 0; i < newCategoryNames.size(); i++) {
                                            for (int j = 0; j < list.size(); j++) {
                                                if (newCategoryNames.get(i).equalsIgnoreCase(list.get(j).englishName)) {
                                                    WordQuery.getInstance(ActionBarHomeActivity.instance).resetCategoryStatus(newCategoryNames.get(i));
                                                }
                                            }

                                        }
                                    }
                                }

                                // The returned instance is discarded; the delete on the next line
                                // goes through the static database field.
                                UserDatabase.getInstance(ActionBarHomeActivity.instance);
                                // A null where clause deletes every row, so the loop below
                                // rebuilds the table from scratch whatever the sync steps found.
                                UserDatabase.database.delete("user_category", null, null);
                                ArrayList<CategoryItem2> refreshedCategories = WordQuery.getInstance(HomeActivity.secondaryInstance).getSuperCategories(GlobalApplication.getPrefs(HomeActivity.secondaryInstance).getString("base_language_name", ""));
                                for (int i = 0; i < refreshedCategories.size(); i++) {
                                    // Each refreshed category is inserted with its own status and
                                    // a third value of 0 for status 0 and 1 for any other status,
                                    // so a status of 2 is stored together with 1.
                                    if(refreshedCategories.get(i).status ==0){
                                        System.out.println("update list of Wod categories : " + refreshedCategories.get(i).englishName+"0");
                                        UserDatabase.getInstance(HomeActivity.secondaryInstance).insertUserCategory(refreshedCategories.get(i).id, refreshedCategories.get(i).status, 0, refreshedCategories.get(i).englishName, refreshedCategories.get(i).name);
                                    }else{
                                        System.out.println("update list of Wod categories : " + refreshedCategories.get(i).englishName+"1");
                                        UserDatabase.getInstance(HomeActivity.secondaryInstance).insertUserCategory(refreshedCategories.get(i).id, refreshedCategories.get(i).status, 1, refreshedCategories.get(i).englishName, refreshedCategories.get(i).name);
                                    }
                                }
                            }

                            // Falls back to the text null when no target name is stored, and that
                            // text is then sent as the target language.
                            String targetLanguageName = TargetSelectionDialog.this.prefs.getString("target_language_name", "null");
                            String selectedLanguageName = SubscriptionManager.selectedLanguageName;
                            SaveResultListener saveResultListener = new SaveResultListener();
                            String selectedLanguageId = SubscriptionManager.getCurrentUserId();
                            // The Firestore write is made only when a current user id is
                            // available; otherwise the upload is skipped and the handler goes on
                            // to the analytics events.
                            if (selectedLanguageId != null) {
                                FirebaseFirestore db = GlobalApplication.firestore;
                                WriteBatch batch = db.batch();

                                int appId = 37;

                                // The stored document holds the app id, the base language name and
                                // the target language name.
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", Integer.valueOf(appId));
                                map.put("base_language", selectedLanguageName);
                                map.put("target_language", targetLanguageName);
                                // set replaces the whole document app_37 under the user's
                                // app_language_connection collection, so a later selection
                                // overwrites the earlier pairing.
                                batch.set(FirestoreHelper.userDocument(db, selectedLanguageId)
                                                .collection("app_language_connection").document("app_" + appId)
                                        , map);
                                // The batch outcome goes to app.db.SaveResultListener, which is
                                // given this package's SaveResultListener; the write completes in
                                // the background while this handler continues.
                                batch.commit().addOnCompleteListener(new app.db.SaveResultListener(saveResultListener));
                            }
                            // Two analytics events record the base language name and the target
                            // language name looked up from its id.
                            AnalyticsTracker.getInstance(TargetSelectionDialog.this).trackEvent("language_selection", "first_time_base_language_select", SubscriptionManager.selectedLanguageName);
                            AnalyticsTracker.getInstance(TargetSelectionDialog.this).trackEvent("language_selection", "first_time_target_language_select", WordQuery.getInstance(TargetSelectionDialog.this).getKeyTypeName(TargetSelectionDialog.this.prefs.getInt("target_language_id", 0)));
                            // Navigation continues at SplashActivity, started with the flags added
                            // below, after this activity has already been asked to finish.
                            Intent intent = (new Intent()).setClass(TargetSelectionDialog.this, SplashActivity.class);
                            intent.addFlags(335544320);
                            TargetSelectionDialog.this.startActivity(intent);
                        } else {
                            TargetSelectionDialog.this.activityHelper.setLocalFontText(TargetSelectionDialog.this, TargetSelectionDialog.this.labels.get("lblSelectDiffLangMsg"));
                        }
                    } else {
                        TargetSelectionDialog.this.activityHelper.setLocalFontText(TargetSelectionDialog.this, TargetSelectionDialog.this.labels.get("lblSelectBothLangMsg"));
                    }

                }
            });
            // The edit button runs the same confirmation as the back key.
            this.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TargetSelectionDialog.this.onBackPressed();
                }
            });
        }
    }

    /**
     * Asks whether to go back and change the base language; yes undoes the target step and closes
     * this screen, while no only dismisses the dialog.
     */
    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.labels.get("lblChangeBaseLangMsg"));
        builder.setPositiveButton(this.labels.get("lblYesAlert"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                TargetSelectionDialog.this.prefs = TargetSelectionDialog.this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
                TargetSelectionDialog.this.prefsEditor = TargetSelectionDialog.this.prefs.edit();
                // With calling_for_target_language cleared, a later submit fails the both-flags
                // check until that flag is set true again.
                TargetSelectionDialog.this.prefsEditor.putBoolean("calling_for_target_language", false).apply();
                // The stored width picks which static base language list is re-enabled: 600 or
                // more uses SingleTabActivity, so 720 goes there and 480 goes to
                // HomePhoneActivity.
                if (TargetSelectionDialog.this.prefs.getInt("screenWidth", 0) >= 600) {
                    SingleTabActivity.baseLanguageList.setEnabled(true);
                    SingleTabActivity.baseLanguageList.setClickable(true);

                } else {
                    HomePhoneActivity.baseLanguageList.setEnabled(true);
                    HomePhoneActivity.baseLanguageList.setClickable(true);

                }

                // The dialog is dismissed before the activity finishes, so it is not left attached
                // to a closing screen.
                dialog.dismiss();

                TargetSelectionDialog.this.finish();

            }
        });
        builder.setNegativeButton(this.labels.get("lblNoAlert"), new DismissClickListener());

        // The message view and the buttons exist only once the dialog is shown, so they are looked
        // up after show.
        AlertDialog alertDialog = builder.show();
        TextView messageView = alertDialog.findViewById(android.R.id.message);
        messageView.setGravity(17);
        TextView positiveButton = alertDialog.getButton(-1);
        TextView negativeButton = alertDialog.getButton(-2);
        messageView.setTypeface(null, 0);
        positiveButton.setTypeface(null, 0);
        negativeButton.setTypeface(null, 0);
        alertDialog.show();
    }

    /**
     * Hides the progress bar that the submit handler showed, then runs the usual teardown.
     */
    @Override
    public final void onDestroy() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(4);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
