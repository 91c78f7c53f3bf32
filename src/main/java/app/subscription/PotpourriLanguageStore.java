/*
 * Tracks which languages are selected for the potpourri feature, as name-to-name entries in
 * languageMap plus an ordered languageList, persisted to a private preferences file. Adding
 * changes only memory; removing updates the map and saves at once using the context given to the
 * constructor. The count and name lookups read languageMap, so they reflect what was last loaded,
 * added or removed.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class PotpourriLanguageStore {

    public android.content.Context context;
    public HashMap<String, String> languageMap;
    public ArrayList<String> languageList;

    /**
     * This context is used only by removePotpourriLanguage; save and load take their own.
     */
    public PotpourriLanguageStore(android.content.Context context) {
        this.context = context;
        languageMap = new HashMap<>();
        languageList = new ArrayList<>();
    }

    public final void savePotpourriLanguages(android.content.Context c) {
        if (languageMap == null) {
            languageList = new ArrayList<>();
            languageMap = new HashMap<>();
        }


        String sharedPrefName = "to_keep_record_of_potpurri_language";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);

        // Clearing first leaves the file holding exactly languageMap's entries.
        SharedPreferences.Editor editor = sharedPref.edit().clear();
        for (String key : languageMap.keySet()) {
            editor.putString(key, languageMap.get(key));
        }
        editor.commit();
    }

    public final void loadPotpourriLanguages(android.content.Context c) {
        String sharedPrefName = "to_keep_record_of_potpurri_language";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);
        //noinspection unchecked
        languageMap = (HashMap<String, String>) sharedPref.getAll();

        if (languageMap == null) {
            languageList = new ArrayList<>();
            languageMap = new HashMap<>();
        }
    }

    public final void addPotpourriLanguage(String lang) {
        System.out.println("ArrayStore potpurri lang add :- " + lang);
        System.out.println("Potpurri language addTargetLanguageToArray:- " + lang);

        // Duplicate adds are ignored; the list and the map change only on the first add.
        if (languageMap.get(lang) == null) {
            languageList.add(lang);
            languageMap.put(lang, lang);
            System.out.println("Potpurri language addTargetLanguageToArray:- " + lang);
        }
    }

    /**
     * Only the map entry is removed; languageList keeps the name.
     */
    public final void removePotpourriLanguage(String lang) {
        System.out.println("ArrayStore potpurri lang remove :- " + lang);
        if (languageMap.get(lang) != null) {
            languageMap.remove(lang);
        }
        // Saves on every call, even when lang was not present.
        savePotpourriLanguages(context);
    }

    public final int getLanguageCount() {
        // Returns 0 when the map is null, otherwise the number of distinct languages held.
        return this.languageMap != null ? languageMap.size() : 0;
    }

    /**
     * Returns the stored value, which equals lang for added entries, or null when lang is absent.
     */
    public final String getPotpourriLanguageName(String lang){

        String language = languageMap.get(lang);

        System.out.println("Potpurri ReturnLanguageName : - " + lang + " - " + languageMap.get(lang));
        return language;
    }

}
