/*
 * Adds an options menu to the shared base activity: a search item titled from the translations map
 * and, when enabled, a language-selection menu. Each item starts its own screen when chosen, and
 * every selection is still passed to the base class.
 */
package com.seltavik.ld.lang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.HashMap;

import com.ma.ldlang.europe2.R;

public class ActionBarPopupActivity extends ActionBarHomeActivity {
    public HashMap<String, String> labels;
    public boolean isSearchEnabled;
    public boolean showLanguageMenu;

    /**
     * Search is on and the language menu is off by default; only the other constructor changes
     * isSearchEnabled.
     */
    public ActionBarPopupActivity() {
        this.isSearchEnabled = true;
        this.showLanguageMenu = false;
    }

    public ActionBarPopupActivity(boolean isSearchEnabled) {
        this.showLanguageMenu = false;
        this.isSearchEnabled = isSearchEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).edit();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Read through the static cache on each menu creation; the "lblSearch" key supplies the
        // search title.
        this.labels = ActionBarHomeActivity.getTranslations();
        if (this.isSearchEnabled) {
            this.getMenuInflater().inflate(R.menu.action_bar, menu);
            menu.findItem(R.id.action_search).setTitle(this.labels.get("lblSearch"));
        }
        if (this.showLanguageMenu) {
            this.getMenuInflater().inflate(R.menu.language_selection, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent = null;
        switch (menuItem.getItemId()) {
            case R.id.action_search: {
                intent = new Intent(this, SearchActivity.class);
                // The same flag is added to both intents started from this menu.
                intent.addFlags(536870912);
                this.startActivity(intent);
                break;
            }
            case R.id.language_selection: {
                intent = new Intent(this, PotpurriLanguageSelection.class);
                intent.putExtra("show_potpurri_language_page_from_actionbar", true);
                intent.addFlags(536870912);
                this.startActivity(intent);
                break;
            }
        }
        // Also runs for the two handled items, so the base class's home-item check still applies.
        return super.onOptionsItemSelected(menuItem);
    }
}
