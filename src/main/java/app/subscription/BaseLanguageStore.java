/*
 * Records base languages as name-to-name entries in a private preferences file, with languageList
 * keeping first-add order in memory. Unlike the other stores here, saving writes over the existing
 * file without clearing it, so entries stored earlier stay even if they are no longer in
 * languageMap.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class BaseLanguageStore {

    public HashMap<String, String> languageMap;
    public ArrayList<String> languageList;

    public BaseLanguageStore(){
        languageMap = new HashMap<>();
        languageList = new ArrayList<>();
    }

    public final void saveBaseLanguages(android.content.Context c) {
        if (languageMap == null) {
            languageList = new ArrayList<>();
            languageMap = new HashMap<>();
        }


        String sharedPrefName = "to_keep_record_of_base_language";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);

        // No clear() here: saving merges into the file, so stored keys are added or overwritten
        // but never removed.
        SharedPreferences.Editor editor = sharedPref.edit();
        for (String key : languageMap.keySet()) {
            editor.putString(key, languageMap.get(key));
        }
        editor.commit();
    }

    public final void loadBaseLanguages(android.content.Context c) {
        String sharedPrefName = "to_keep_record_of_base_language";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);
        //noinspection unchecked
        languageMap = (HashMap<String, String>) sharedPref.getAll();

        if (languageMap == null) {
            languageList = new ArrayList<>();
            languageMap = new HashMap<>();
        }
    }

    public final void addBaseLanguage(String lang) {

        // Adding "welsh" twice stores one entry and one list item, and the stored value equals the
        // key.
        if (languageMap.get(lang) == null) {
            languageList.add(lang);
            languageMap.put(lang, lang);
        }

    }
}
