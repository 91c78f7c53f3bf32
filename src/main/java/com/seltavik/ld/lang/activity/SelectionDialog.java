/*
 * Shows a titled list from which the user picks one entry, filled from the local word database
 * according to the selector extra of the launching intent. Selector 0 lists the non-default
 * languages, selector 1 lists the super categories named in the currently selected language, and
 * any other value only sets the title. The splash guard is checked first, and a zero value
 * redirects to the splash screen and finishes before any view is created. Taps on the list are
 * handled by a separate click listener that is given this activity.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.SelectionItemClickListener;

import app.adapter.ContributeCategoryAdapter;

import app.subscription.SubscriptionManager;

import app.db.WordQuery;
import app.analytics.AnalyticsTracker;


import app.util.DrawableUtils;

public class SelectionDialog extends ActionBarHomeActivity {
	public ListView listView;
	public String selection = "";
	public String[] items;
	public TextView titleView;
	public HashMap<String, String> labels;
    /** Called when the activity is first created. */
    @SuppressWarnings("resource")
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      //check for API 26
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        SubscriptionManager.getInstance();
        if (SubscriptionManager.splashGuard == 0) {
            SubscriptionManager.redirectToSplash(this);
            finish();
            return;
        }
        final SharedPreferences selectedAlphabet = this.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        final Editor editor = selectedAlphabet.edit();
        //tracker
        try {
            AnalyticsTracker anlTracker = AnalyticsTracker.getInstance(this);
            anlTracker.trackScreen("Selection page");
        } catch(Exception e) {
            e.printStackTrace();
        }

        // The title bar is removed and the action bar hidden, so the layout's own title view is
        // the only heading.
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selection);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //labels.
        labels = ActionBarHomeActivity.getTranslations();
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.lv_list);
        RelativeLayout rl_main = (RelativeLayout) findViewById(R.id.rl_main_layout);
        listView.setDivider(DrawableUtils.getDrawable(this, R.drawable.divider));
        // A missing selector extra defaults to 0, the language list.
        int selector=getIntent().getIntExtra("selector", 0);
        Cursor cursor = null;
        switch (selector) {
            case 0:
                titleView.setText(labels.get("lblSelectLanguage"));
                WordQuery.getInstance(this);
                ArrayList<String> names = new ArrayList<>();
                try {
                    // Only languages whose is_default flag is 0 are listed, and each name is
                    // converted to title case before display.
                    cursor = WordQuery.database.rawQuery("select key_type_name from ctrl_language where is_default=0", null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        names.add(SubscriptionManager.toTitleCase(cursor.getString(cursor.getColumnIndex("key_type_name"))));
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.close();
                items = names.toArray(new String[names.size()]);

                break;

            case 1:
                titleView.setText(labels.get("lblSettingSelectionCategory"));
                WordQuery.getInstance(this);
                ArrayList<String> categoryNames = new ArrayList<>();
                // the category table has one column per language
                String query = "select [" + SubscriptionManager.selectedLanguageName
                        + "] from category where type = 'super category' group by english order by cat_order";
                try {
                    cursor = WordQuery.database.rawQuery(query, null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        categoryNames.add(SubscriptionManager.capitalizeFirstLetter(cursor.getString(0)));
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The null check covers a rawQuery that threw before any cursor was assigned.
                if (cursor != null) {
                    cursor.close();
                }
                items = categoryNames.toArray(new String[categoryNames.size()]);
                break;

            default:
                titleView.setText(labels.get("lblSelectLanguage"));
                break;
        }
        // The adapter receives whichever array the chosen case produced.
        ContributeCategoryAdapter adapter = new ContributeCategoryAdapter(this,items);
        listView.setAdapter(adapter);
        final SelectionDialog that = this;
        // The listener is built with a reference to this activity, so it can act on the dialog
        // when an item is tapped.
        SelectionItemClickListener selectionItemClick = new SelectionItemClickListener(that);
        listView.setOnItemClickListener(selectionItemClick);
    }

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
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
