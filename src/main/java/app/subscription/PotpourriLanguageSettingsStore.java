/*
 * Stores an on/off flag per language in its own private preferences file. Saving clears the file
 * and writes every entry of enabledMap as a boolean; loading replaces enabledMap with the file's
 * contents and prints each entry. languageMap and languageList are only created or reset here,
 * never filled.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class PotpourriLanguageSettingsStore {

    public HashMap<String, Boolean> enabledMap;
    public HashMap<String, String> languageMap;
    public ArrayList<String> languageList;

    public PotpourriLanguageSettingsStore() {
        enabledMap = new HashMap<>();
        languageMap = new HashMap<>();
        languageList = new ArrayList<>();
    }

    public final void savePotpourriSettings(android.content.Context c) {
        if (enabledMap == null) {
            languageList = new ArrayList<>();
            languageMap = new HashMap<>();
            enabledMap = new HashMap<>();
        }


        String sharedPrefName = "to_keep_record_of_potpurri_language_single_app";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);

        // Clearing first means a flag removed from enabledMap is also removed from storage.
        SharedPreferences.Editor editor = sharedPref.edit().clear();
        for (String key : enabledMap.keySet()) {
            // Unboxed here, so every value in enabledMap needs to be a non-null Boolean.
            editor.putBoolean(key, enabledMap.get(key));
        }
        editor.commit();
    }


    public final void loadPotpourriSettings(android.content.Context c) {
        String sharedPrefName = "to_keep_record_of_potpurri_language_single_app";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);
        //noinspection unchecked
        enabledMap = (HashMap<String, Boolean>) sharedPref.getAll();

        // Each loaded pair is printed, e.g. "after loading :-latin true".
        for (String key : enabledMap.keySet()) {
            System.out.println("after loading :-" + key + " " + enabledMap.get(key));
        }

        if (enabledMap == null) {
            languageList = new ArrayList<>();
            languageMap = new HashMap<>();
            enabledMap = new HashMap<>();
        }
    }

}
