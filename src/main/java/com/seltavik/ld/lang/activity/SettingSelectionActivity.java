/*
 * Shows a checkable list in one of three modes chosen by the integer intent extra
 * "settingSelection": languages (0), word super categories (1) or word-of-the-day categories (2).
 * onCreate loads the rows from the WordQuery or UserDatabase tables into categoryList or
 * wodCategoryList, counts the checked ones, syncs the select-all box and attaches an adapter. The
 * save button writes each item's flag back to its table and records preferences. The select-all
 * box flips every item and, in mode 2, also writes word-of-the-day preferences and may schedule a
 * notification. finish returns a category label to the caller, and the click listeners share the
 * lists, isWodMode and prefsEditor that onCreate sets up first.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seltavik.ld.lang.application.GlobalApplication;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.CategorySelectionAdapter;
import app.adapter.SelectionAdapter;

import app.subscription.SubscriptionManager;

import app.model.CategoryItem2;
import app.model.Category;

import app.listeners.CategorySelectionHost;

import app.db.WordQuery;
import app.db.UserDatabase;
import app.analytics.AnalyticsTracker;


import altetia.WodNotificationScheduler;

/**
 * Also acts as the CategorySelectionHost handed to both adapters, which lets them drive the
 * select-all box through setSelectAllChecked.
 */
public class SettingSelectionActivity extends ActionBarHomeActivity implements CategorySelectionHost {

    /**
     * Rows for modes 0 and 1 and for any unknown mode; both listeners use it whenever isWodMode is
     * false.
     */
    public ArrayList<CategoryItem2> categoryList;
    /**
     * Rows for mode 2 only; it stays null in the other modes, so only WOD-mode code paths may
     * touch it.
     */
    public ArrayList<Category> wodCategoryList;
    public SelectionAdapter categoryAdapter ;
    public CategorySelectionAdapter wodCategoryAdapter;
    /**
     * Single editor opened in onCreate and reused by the select-all listener and onBackPressed, so
     * their puts share one pending batch until apply or commit.
     */
    public SharedPreferences.Editor prefsEditor;
    public TextView titleView;
    public CheckBox selectAllBox;
    public ListView listView;
    public Button saveButton;
    /**
     * Created only when select-all is checked in WOD mode and notifications are enabled.
     */
    public WodNotificationScheduler notificationScheduler;

    public SharedPreferences prefs;

    public HashMap<String, String> labels;
    /**
     * Computed in finish and sent back as the "sp_selected_category" result extra.
     */
    public String selectedCategoryName;
    public boolean wodAllSelected;

    /**
     * Recomputed on every save click; true once any item in the active list is checked.
     */
    public boolean hasSelection = false;
    /**
     * Set only by mode 2 in onCreate; it decides which list and adapter the listeners operate on.
     */
    public boolean isWodMode = false;
    /**
     * Number of checked items at load time; it is handed to the adapter as its starting count, and
     * the listeners here never update it.
     */
    public int selectedCount = 0;
    public String extraKey;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the static splashGuard is 0 the screen hands off to the splash flow and finishes
        // before any view or preference is set up, which is why finish guards against a null
        // prefs.
        SubscriptionManager.getInstance();

        if(SubscriptionManager.splashGuard==0){
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE; the save listener reopens this same file by name for its
        // own editor.
        prefs = getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();

        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_setting_selection);

        // Every visible string comes from this translation map by key, so a missing key yields a
        // null label.
        this.labels = ActionBarHomeActivity.getTranslations();
        loadBannerAd();

        saveButton = (Button) findViewById(R.id.btn_save);
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);

        // Clearing the transformation shows the translated text as written, without any caps
        // transform the theme would apply.
        saveButton.setTransformationMethod(null);

        selectAllBox = (CheckBox) findViewById(R.id.select_all);
        listView = (ListView) findViewById(R.id.lv_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        extraKey = getIntent().getStringExtra(extraKey);

        selectAllBox.setButtonDrawable(R.drawable.trans);
        saveButton.setText(this.labels.get("lblSettingsSave"));
        Toolbar myToolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        // Modes 1 and 2 call setupToolbar again below with their own title, replacing this one.
        setupToolbar(this.labels.get("lblSettingSelectionTitle"), myToolbar);

        // 0 = languages, 1 = categories, 2 = word-of-the-day categories
        int selectionContext = getIntent().getIntExtra("settingSelection", 0);
        // Each case fills the list and sets the checkbox; the listeners attached after the switch
        // read what the chosen case left behind.
        switch (selectionContext) {
            case 0: {
                this.titleView.setText(this.labels.get("lblSelectLanguage"));
                // getInstance runs before the static WordQuery members are used; getClass merely
                // discards the returned instance.
                WordQuery.getInstance(this).getClass();
                this.categoryList = WordQuery.getLanguages();
                for (int i = 0; i < this.categoryList.size(); i++) {
                    if (this.categoryList.get(i).selected) {
                        this.selectedCount += 1;
                    }
                }
                // Select-all mirrors whether every row is checked: 5 of 5 checks it, 3 of 5 clears
                // it, and an empty list (0 == 0) also checks it.
                if (this.selectedCount == this.categoryList.size()) {
                    this.selectAllBox.setChecked(true);
                } else {
                    this.selectAllBox.setChecked(false);
                }
                SelectionAdapter adapter = new SelectionAdapter(this.selectedCount, this, this.categoryList);
                this.categoryAdapter = adapter;
                this.listView.setAdapter(adapter);
                break;
            }
            case 1: {
                this.titleView.setText(this.labels.get("lblSettingSelectionCategory"));
                setupToolbar(this.labels.get("lblSettingsCategory"), myToolbar);
                WordQuery.getInstance(this).getClass();
                this.categoryList = new ArrayList();
                // The name column is picked by wrapping SubscriptionManager.selectedLanguageName
                // in SQLite's bracket-quoted identifier, so column 1 is the name in that language;
                // column 0 is the id and column 2 the active flag, in cat_order order.
                Cursor cursor = WordQuery.database
                        .rawQuery(" select cat_id , [" + SubscriptionManager.selectedLanguageName + "] , is_active from category where type = 'super category' order by cat_order", (String[]) null);
                // On an empty result isAfterLast is already true, so the loop body never runs and
                // the list stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CategoryItem2 item = new CategoryItem2(cursor.getString(1), cursor.getInt(0));
                    WordQuery categoryDatabase = WordQuery.getInstance(GlobalApplication.getInstance());
                    GlobalApplication application = GlobalApplication.getInstance();
                    String string = cursor.getString(1);
                    categoryDatabase.getClass();
                    // The word count is looked up by the localized name from column 1 and decides
                    // below whether the category is listed at all.
                    int countWordsByEnglishCategory = WordQuery.countWordsByEnglishCategory(application, string);
                    System.out.println(" Words count in category :- " + countWordsByEnglishCategory);
                    boolean isActive;
                    if (cursor.getInt(2) == 1) {
                        isActive = true;
                    } else {
                        isActive = false;
                    }
                    item.selected = isActive;
                    // Categories with no words are dropped, so they are neither shown nor counted
                    // toward the select-all state, and the save loop never updates their
                    // is_active.
                    if (countWordsByEnglishCategory != 0) {
                        categoryList.add(item);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                for (int i = 0; i < this.categoryList.size(); i++) {
                    if (this.categoryList.get(i).selected) {
                        this.selectedCount += 1;
                    }
                }
                if (this.selectedCount == this.categoryList.size()) {
                    this.selectAllBox.setChecked(true);
                } else {
                    this.selectAllBox.setChecked(false);
                }
                SelectionAdapter adapter2 = new SelectionAdapter(this.selectedCount, this, this.categoryList);
                this.categoryAdapter = adapter2;
                this.listView.setAdapter(adapter2);
                // Analytics failures are only printed; break sits in both branches so the case
                // ends either way.
                try {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                    tracker.getClass();
                    AnalyticsTracker.logEvent("category_selection_page");
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            case 2: {
                titleView.setText(labels.get("lblWODTitleText"));
                setupToolbar(labels.get("lblWODCategoryTitle"), myToolbar);
                // In mode 2 the save button is forced visible.
                saveButton.setVisibility(View.VISIBLE);
                // Copy the category order into the user categories once
                if (!prefs.getBoolean("order_wod_category", false)) {
                    WordQuery categoryDatabase1 = WordQuery.getInstance(this);
                    categoryDatabase1.getClass();
                    ArrayList<CategoryItem2> tempCategoryList = new ArrayList<CategoryItem2>();
                    Cursor cursor1 = WordQuery.database
                            .rawQuery(" select cat_id , [" + SubscriptionManager.selectedLanguageName + "] , is_active , cat_order from category where type = 'super category' order by cat_order", (String[]) null);
                    cursor1.moveToFirst();
                    while (!cursor1.isAfterLast()) {
                        // This constructor takes the id, the cat_order value and the name, so the
                        // item carries the ordering that the update loop writes out.
                        CategoryItem2 categoryItem = new CategoryItem2(cursor1.getInt(0), cursor1.getInt(3), cursor1.getString(1));
                        WordQuery categoryDatabase2 = WordQuery.getInstance(GlobalApplication.getInstance());
                        GlobalApplication application2 = GlobalApplication.getInstance();
                        String string2 = cursor1.getString(1);
                        categoryDatabase2.getClass();
                        int countWordsByEnglishCategory2 = WordQuery.countWordsByEnglishCategory(application2, string2);
                        System.out.println(" Words count in category :- " + countWordsByEnglishCategory2);
                        boolean isActive;
                        if (cursor1.getInt(2) == 1) {
                            isActive = true;
                        } else {
                            isActive = false;
                        }
                        categoryItem.selected = isActive;
                        // As in mode 1, categories without words are skipped and so never get
                        // their order copied.
                        if (countWordsByEnglishCategory2 != 0) {
                            tempCategoryList.add(categoryItem);
                        }
                        cursor1.moveToNext();
                    }
                    cursor1.close();
                    this.categoryList = tempCategoryList;
                    UserDatabase appDatabase = UserDatabase.getInstance(this);
                    ArrayList<CategoryItem2> arrayList = this.categoryList;
                    appDatabase.getClass();
                    // One ContentValues is reused; each put replaces the previous 'cat_order'
                    // value before that row's update.
                    ContentValues values = new ContentValues();
                    for (int j = 0; j < arrayList.size(); j++) {
                        values.put("'cat_order'", arrayList.get(j).status);
                        try {
                            // Rows are matched by id_cat; a failing row is printed and skipped,
                            // and the loop continues.
                            UserDatabase.database.update("`user_category`", values, "id_cat = " + arrayList.get(j).id, (String[]) null);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    // The flag is set even if some row updates failed, so the copy is not retried
                    // on later visits.
                    prefsEditor.putBoolean("order_wod_category", true).apply();
                }
                UserDatabase appDatabase1 = UserDatabase.getInstance(this);
                appDatabase1.getClass();
                this.wodCategoryList = new ArrayList<Category>();
                // Columns are id, localized name, English name and wod_active, in the order that
                // was copied above.
                Cursor cursor2 = UserDatabase.database
                        .rawQuery(" select id_cat ,name_cat,Cat_name_english, wod_active from `user_category` order by cat_order ASC", (String[]) null);
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    Category category = new Category(cursor2.getInt(0), cursor2.getString(1), cursor2.getString(2));
                    WordQuery categoryDatabase3 = WordQuery.getInstance(GlobalApplication.getInstance());
                    GlobalApplication application3 = GlobalApplication.getInstance();
                    String string3 = cursor2.getString(1);
                    categoryDatabase3.getClass();
                    // The word count uses column 1, name_cat, and empty categories are left out
                    // exactly as in mode 1.
                    int countWordsByEnglishCategory3 = WordQuery.countWordsByEnglishCategory(application3, string3);
                    System.out.println(" Words count in category :- " + countWordsByEnglishCategory3);
                    boolean isActive;
                    if (cursor2.getInt(3) == 1) {
                        isActive = true;
                    } else {
                        isActive = false;
                    }
                    category.isSelected = isActive;
                    if (countWordsByEnglishCategory3 != 0) {
                        wodCategoryList.add(category);
                    }
                    cursor2.moveToNext();
                }
                cursor2.close();
                for (int i2 = 0; i2 < this.wodCategoryList.size(); i2++) {
                    if (this.wodCategoryList.get(i2).isSelected) {
                        this.selectedCount += 1;
                    }
                }
                if (this.selectedCount == this.wodCategoryList.size()) {
                    this.selectAllBox.setChecked(true);
                } else {
                    this.selectAllBox.setChecked(false);
                }
                this.isWodMode = true;
                // CategorySelectionAdapter takes the count as its last argument, unlike
                // SelectionAdapter.
                CategorySelectionAdapter categorySelectionAdapter = new CategorySelectionAdapter(this, this.wodCategoryList, this.selectedCount);
                this.wodCategoryAdapter = categorySelectionAdapter;
                this.listView.setAdapter(categorySelectionAdapter);
                try {
                    AnalyticsTracker tracker2 = AnalyticsTracker.getInstance(this);
                    tracker2.getClass();
                    AnalyticsTracker.logEvent("wod_category_selection_page");
                    break;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    break;
                }
            }
            // Unknown modes load languages but attach no adapter, and they leave the select-all
            // box in its layout default.
            default: {
                this.titleView.setText(this.labels.get("lblSelectLanguage"));
                WordQuery.getInstance(this).getClass();
                this.categoryList = WordQuery.getLanguages();
                break;
            }
        }
        this.saveButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reset first so the result of an earlier click cannot carry over.
                hasSelection = false;
                if (!SettingSelectionActivity.this.isWodMode) {
                    for (int i = 0; i < SettingSelectionActivity.this.categoryList.size(); i++) {
                        if (SettingSelectionActivity.this.categoryList.get(i).selected) {
                            hasSelection = true;
                            break;
                        }
                    }
                }else if (SettingSelectionActivity.this.isWodMode) {
                    for (int index = 0; index < SettingSelectionActivity.this.wodCategoryList.size(); index++) {
                        if (((Category) SettingSelectionActivity.this.wodCategoryList.get(index)).isSelected) {
                            hasSelection = true;
                            break;
                        }
                    }
                }
                // With nothing checked nothing is written: the alert is shown and the click ends.
                if (hasSelection) {
                    // The confirmation dialog opens before the writes below run.
                    SubscriptionManager.showOkDialog(SettingSelectionActivity.this, SettingSelectionActivity.this.labels.get("msgSettingRestored"));
                    SharedPreferences.Editor editor = SettingSelectionActivity.this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
                    // The mode is read from the intent again; a value outside 0 to 2 matches no
                    // case, so only the untouched editor is committed.
                    switch (SettingSelectionActivity.this.getIntent().getIntExtra("settingSelection", 0)) {
                        case 0:
                            WordQuery categoryDatabase = WordQuery.getInstance(SettingSelectionActivity.this);
                            ArrayList languageItems = SettingSelectionActivity.this.categoryList;
                            categoryDatabase.getClass();
                            for (int i = 0; i < languageItems.size(); i++) {
                                ContentValues values = new ContentValues();
                                // Each row is stored as 1 when checked and 0 otherwise, whether or
                                // not it changed.
                                values.put("is_active", Integer.valueOf(((CategoryItem2) languageItems.get(i)).selected ? 1 : 0));
                                try {
                                    // Languages live in the key_type table, keyed by key_type_id;
                                    // a failed row is printed and the rest still run.
                                    WordQuery.database.update("key_type", values, "key_type_id = " + ((CategoryItem2) languageItems.get(i)).id, (String[]) null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Records that a language selection has been saved at least once.
                            editor.putInt("languageSelection", 1);
                            break;
                        case 1:
                            WordQuery categoryDatabase2 = WordQuery.getInstance(SettingSelectionActivity.this);
                            ArrayList categoryItems = SettingSelectionActivity.this.categoryList;
                            categoryDatabase2.getClass();
                            for (int i2 = 0; i2 < categoryItems.size(); i2++) {
                                ContentValues values2 = new ContentValues();
                                values2.put("is_active", Integer.valueOf(((CategoryItem2) categoryItems.get(i2)).selected ? 1 : 0));
                                try {
                                    // The type filter limits the update to super-category rows
                                    // that share the id.
                                    WordQuery.database.update("category", values2, "cat_id = " + ((CategoryItem2) categoryItems.get(i2)).id + " and type = 'super category'", (String[]) null);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                            editor.putInt("categorySelection", 1);
                            try {
                                AnalyticsTracker tracker = AnalyticsTracker.getInstance(SettingSelectionActivity.this);
                                tracker.getClass();
                                AnalyticsTracker.logEvent("category_selection_save_clicked");
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            UserDatabase appDatabase1 = UserDatabase.getInstance(SettingSelectionActivity.this);
                            ArrayList wodCategories = SettingSelectionActivity.this.wodCategoryList;
                            appDatabase1.getClass();
                            // Word-of-the-day flags are persisted by UserDatabase from the
                            // in-memory isSelected values.
                            UserDatabase.updateWordOfTheDayFlags(wodCategories);
                            // Clearing the change flag here keeps onBackPressed from triggering
                            // another save; apply writes it at once, ahead of the commit below.
                            editor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", false).apply();
                            try {
                                AnalyticsTracker tracker2 = AnalyticsTracker.getInstance(SettingSelectionActivity.this);
                                tracker2.getClass();
                                AnalyticsTracker.logEvent("wod_category_selection_save_clicked");
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // commit writes the remaining puts synchronously before the listener returns.
                    editor.commit();
                } else {
                    SubscriptionManager.showAlertDialog(SettingSelectionActivity.this, SettingSelectionActivity.this.labels.get("msgOnNoSettingSelection"));
                    return;
                }
            }
        });
        // Uses a click listener, so calling setChecked from the host callback does not fire it and
        // does not re-toggle the rows.
        this.selectAllBox.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!SettingSelectionActivity.this.isWodMode) {
                    if (SettingSelectionActivity.this.selectAllBox.isChecked()) {
                        for (int i = 0; i < SettingSelectionActivity.this.categoryList.size(); i++) {
                            ((CategoryItem2) SettingSelectionActivity.this.categoryList.get(i)).selected = true;
                        }
                        System.out.println("list size checked:- " + SettingSelectionActivity.this.categoryList.size());
                        // The adapter's own counter is set to the full size so that its later
                        // toggles start from the right total.
                        SettingSelectionActivity.this.categoryAdapter.checkedCount = SettingSelectionActivity.this.categoryList.size();
                        SettingSelectionActivity.this.categoryAdapter.notifyDataSetChanged();
                        return;
                    }
                    for (int i2 = 0; i2 < SettingSelectionActivity.this.categoryList.size(); i2++) {
                        ((CategoryItem2) SettingSelectionActivity.this.categoryList.get(i2)).selected = false;
                    }
                    System.out.println("list size not checked:- " + SettingSelectionActivity.this.categoryList.size());
                    SettingSelectionActivity.this.categoryAdapter.checkedCount = 0;
                    SettingSelectionActivity.this.categoryAdapter.notifyDataSetChanged();
                } else if (SettingSelectionActivity.this.selectAllBox.isChecked()) {
                    for (int i3 = 0; i3 < SettingSelectionActivity.this.wodCategoryList.size(); i3++) {
                        ((Category) SettingSelectionActivity.this.wodCategoryList.get(i3)).isSelected = true;
                    }
                    // In WOD mode the choice also goes to preferences at once: the selected count
                    // here, then the notification settings below, all before any save.
                    SettingSelectionActivity.this.prefsEditor.putInt("COUNT_OF_SELECTED_LIST", SettingSelectionActivity.this.wodCategoryList.size()).apply();
                    SettingSelectionActivity.this.wodCategoryAdapter.selectedCount = SettingSelectionActivity.this.wodCategoryList.size();
                    SettingSelectionActivity.this.wodCategoryAdapter.notifyDataSetChanged();
                    SettingSelectionActivity.this.prefsEditor.putBoolean("sp_show_wod_notification", true);
                    // Choosing everything switches the word-of-the-day target to the translated
                    // "All" label, clears the single category name and sets the id to 0.
                    SettingSelectionActivity.this.prefsEditor.putString("sp_word_of_the_day_local_group_cat_name", SettingSelectionActivity.this.labels.get("lblNotificationButtonAll"));
                    SettingSelectionActivity.this.prefsEditor.putString("wordOfTheDayCategoryName", "");
                    // Marks an unsaved change, so onBackPressed will run a save before leaving.
                    SettingSelectionActivity.this.prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
                    SettingSelectionActivity.this.prefsEditor.putInt("wordOfTheDayCategoryId", 0);
                    SettingSelectionActivity.this.prefsEditor.putBoolean("categoryclicked", true);
                    SettingSelectionActivity.this.prefsEditor.commit();
                    // Notifications count as enabled unless the preference was explicitly stored
                    // as false.
                    if (SettingSelectionActivity.this.prefs.getBoolean("enableNotification", true)) {
                        SettingSelectionActivity.this.notificationScheduler = new WodNotificationScheduler(SettingSelectionActivity.this);
                        SettingSelectionActivity.this.notificationScheduler.scheduleWordOfTheDay();
                    }
                } else {
                    for (int i4 = 0; i4 < SettingSelectionActivity.this.wodCategoryList.size(); i4++) {
                        ((Category) SettingSelectionActivity.this.wodCategoryList.get(i4)).isSelected = false;
                    }
                    // Unchecking only resets the count and marks a change; the name, id and
                    // notification preferences written by select-all remain as they were.
                    SettingSelectionActivity.this.prefsEditor.putInt("COUNT_OF_SELECTED_LIST", 0).apply();
                    SettingSelectionActivity.this.wodCategoryAdapter.selectedCount = 0;
                    SettingSelectionActivity.this.prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true).apply();
                    SettingSelectionActivity.this.wodCategoryAdapter.notifyDataSetChanged();
                }
            }
        });

    }

	@Override
	public final void setSelectAllChecked(boolean checked) {
		selectAllBox.setChecked(checked);

	}

	@Override
	public final void finish() {
		// Preferences are not loaded yet when onCreate leaves early
		if (prefs == null) {
			super.finish();
			return;
		}
		// Resolves the label for the stored English word-of-the-day category name through the
		// category table.
		WordQuery categoryDatabase = WordQuery.getInstance(this);
		String wodCategoryName = prefs.getString("wordOfTheDayCategoryName", "");
		categoryDatabase.getClass();
		selectedCategoryName = WordQuery.getCategoryNameByEnglish(wodCategoryName);
		
		if(selectedCategoryName == null){
			UserDatabase appDatabase = UserDatabase.getInstance(this);
			appDatabase.getClass();
			// Checked only when the name lookup fails, to tell whether every user category is
			// active.
			wodAllSelected = UserDatabase.isAllCategoriesActive(this);
			// The lookup is repeated only when a non-empty name is stored.
			if (prefs.getString("wordOfTheDayCategoryName", "") != null && !prefs.getString("wordOfTheDayCategoryName", "").equalsIgnoreCase("")){
				categoryDatabase = WordQuery.getInstance(this);
				wodCategoryName = prefs.getString("wordOfTheDayCategoryName", "");
				categoryDatabase.getClass();
				selectedCategoryName= WordQuery.getCategoryNameByEnglish(wodCategoryName);
			}

			// An all-active state wins over any lookup result; otherwise an unresolved name falls
			// back to the "lblPersonalized" label, so the caller receives one of three kinds of
			// value: the found name, "All" or "Personalized".
			if(wodAllSelected)	{
				selectedCategoryName = labels.get("lblNotificationButtonAll");
			}else if(selectedCategoryName ==null){
				selectedCategoryName = labels.get("lblPersonalized");
			}
		}

		Intent resultIntent = new Intent();
		resultIntent.putExtra("sp_selected_category", selectedCategoryName);
		// RESULT_OK is set on every path that gets past the prefs check, including the back button
		// and finishes started elsewhere.
		setResult(Activity.RESULT_OK, resultIntent);
		super.finish();
	}

	@Override
	public final void onBackPressed() {
		// While this preference is true, each back press only runs a save and never leaves the
		// screen.
		if(prefs.getBoolean("wod_non_category_selected", false)){
			saveButton.performClick();
		}else if(prefs.getBoolean("WOD_CATEGORY_SETTING_CHNAGE", false)){
			saveButton.performClick();
			prefsEditor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", false).apply();
		}else {
            super.onBackPressed();
        }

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

	@Override
	public final Void getNothing() {
		// Any call ends in a NullPointerException, because throw null throws one.
		throw null;
	}

}
