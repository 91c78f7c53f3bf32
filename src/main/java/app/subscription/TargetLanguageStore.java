/*
 * Holds the user's chosen target languages as name-to-name entries in languageMap, with
 * languageList recording first-add order, and mirrors the map to a private preferences file.
 * Additions stay in memory until saveTargetLanguages; removal updates the map and saves at once
 * with the constructor's context. isTargetLanguageAdded answers from the map.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class TargetLanguageStore {

    public HashMap<String, String> languageMap;
    public ArrayList<String> languageList;

    public android.content.Context context;

    public TargetLanguageStore(Context context) {
        this.context = context;
        languageMap = new HashMap<>();
        languageList = new ArrayList<>();
    }

    public final void saveTargetLanguages(android.content.Context c) {
        if (languageMap == null) {
            languageList = new ArrayList<>();
            languageMap = new HashMap<>();
        }


        String sharedPrefName = "to_check_record_of_target_languages";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);

        // Clearing before writing leaves the file holding exactly languageMap's entries.
        SharedPreferences.Editor editor = sharedPref.edit().clear();
        for (String key : languageMap.keySet()) {
            editor.putString(key, languageMap.get(key));
        }
        editor.commit();
    }

    public final void loadTargetLanguages(android.content.Context c) {
        // A null context skips the read, keeping the current map unchanged.
        if (c != null) {
            String sharedPrefName = "to_check_record_of_target_languages";
            SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);
            //noinspection unchecked
            languageMap = (HashMap<String, String>) sharedPref.getAll();
        }

        if (languageMap == null) {
            languageList = new ArrayList<>();
            languageMap = new HashMap<>();
        }
    }

    public final void addTargetLanguage(String lang) {

        System.out.println("ArrayStore lang add :- " + lang);

        // Duplicate names are ignored, so this method never adds the same language to the list
        // twice.
        if (languageMap.get(lang) == null) {
            languageList.add(lang);
            languageMap.put(lang, lang);
        }

    }

    public final Boolean isTargetLanguageAdded(String lang) {
        // Returns a boxed Boolean that is true only when lang maps to a non-null value.
        if (languageMap.get(lang) != null) return true;
        return false;
    }

    /**
     * Only the map loses the entry; languageList still contains it, and the save happens whether
     * or not lang was present.
     */
    public final void removeTargetLanguage(String lang) {
        System.out.println("ArrayStore lang remove :- " + lang);
        if (languageMap.get(lang) != null) {
            languageMap.remove(lang);
        }
        saveTargetLanguages(context);
    }

}
