package app.listeners;

import java.util.HashMap;

public final class MapReplaceHelper {
    // Replaces the value only if the key currently maps to the expected one.
    public static void replaceEntry(HashMap map, Integer key, Boolean expected, Boolean newValue) {
        // A missing key stays absent. The boolean result of replace is dropped.
        map.replace(key, expected, newValue);
    }
}
