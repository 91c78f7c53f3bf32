/*
 * Keeps a map of audio version strings keyed by name, mirrored to a private preferences file.
 * putAudioVersion records new keys in keyList in first-insertion order; saveAudioVersions rewrites
 * the whole file from versionMap; loadAudioVersions replaces versionMap with the file's contents
 * but leaves keyList as it was.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class AudioVersionStore {

    public HashMap<String, String> versionMap;
    public ArrayList<String> keyList;

    public AudioVersionStore(){
        versionMap = new HashMap<>();
        keyList = new ArrayList<>();
    }

    public final void saveAudioVersions(android.content.Context c) {
        if (versionMap == null) {
            keyList = new ArrayList<>();
            versionMap = new HashMap<>();
        }


        String sharedPrefName = "audio_version_received";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);

        // Clearing before writing drops stored keys that are no longer in versionMap; commit
        // writes synchronously.
        SharedPreferences.Editor editor = sharedPref.edit().clear();
        for (String key : versionMap.keySet()) {
            editor.putString(key, versionMap.get(key));
        }
        editor.commit();
    }

    public final void loadAudioVersions(android.content.Context c) {
        String sharedPrefName = "audio_version_received";
        SharedPreferences sharedPref = c.getSharedPreferences(sharedPrefName, android.content.Context.MODE_PRIVATE);
        //noinspection unchecked
        versionMap = (HashMap<String, String>) sharedPref.getAll();

        if (versionMap == null) {
            keyList = new ArrayList<>();
            versionMap = new HashMap<>();
        }
    }

    public final void putAudioVersion(String key, String v) {

        // A key goes into keyList only when the map has no non-null value for it, so putting "a"
        // twice keeps one list entry while the map holds the latest value.
        if (versionMap.get(key) == null) {
            keyList.add(key);
        }
        versionMap.put(key, v);

    }
}
