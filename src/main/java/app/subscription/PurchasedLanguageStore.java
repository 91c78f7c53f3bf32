/*
 * Keeps purchased target languages as name-to-name entries in a private preferences file. Saving
 * clears the file and writes the map, loading replaces the map with the file's contents, and
 * adding changes memory only until the next save.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class PurchasedLanguageStore {

    public HashMap<String, String> languageMap;

    public PurchasedLanguageStore() {
        languageMap = new HashMap<>();
    }

    public final void savePurchasedLanguages(android.content.Context c) {
        if (languageMap == null) {
            languageMap = new HashMap<>();
        }


        String sharedPrefName = "purchased_target_language_list";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);

        // Clearing first makes the file an exact copy of languageMap.
        SharedPreferences.Editor editor = sharedPref.edit().clear();
        for (String key : languageMap.keySet()) {
            editor.putString(key, languageMap.get(key));
        }
        editor.commit();
    }

    public final void loadPurchasedLanguages(android.content.Context c) {
        String sharedPrefName = "purchased_target_language_list";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);
        //noinspection unchecked
        languageMap = (HashMap<String, String>) sharedPref.getAll();

        if (languageMap == null) {
            languageMap = new HashMap<>();
        }
    }

    public final void addPurchasedLanguage(String lang) {

        System.out.println("ArrayStore purchased lang add :- " + lang);

        // A language already present is left unchanged, so repeated adds keep one entry.
        if (languageMap.get(lang) == null) {
            languageMap.put(lang, lang);
        }

    }

}
