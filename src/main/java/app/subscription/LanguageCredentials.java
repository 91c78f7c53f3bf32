/*
 * Builds a fixed, read-only table that maps lowercase language keys to LanguageInfo values, filled
 * once by the static initializer when the class is first initialized. Each value is built from two
 * strings tied to its key: the key with a digit suffix appended, and the key behind a DB_PASSWORD_
 * prefix. The class declares no methods, so callers only read the public map, and nothing needs to
 * be called before a lookup.
 */
package app.subscription;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.model.LanguageInfo;

/**
 * Holds no instance state; all data lives in the static map, so an instance of this class gives
 * access to nothing beyond the static field.
 */
public final class LanguageCredentials {
    /**
     * Assigned once, at the end of the static block, to an unmodifiable view, so put, remove or
     * clear on it throws UnsupportedOperationException. Lookups are exact and case-sensitive:
     * get("english") finds an entry, while get("English") or get("british english") returns null.
     * Callers must pass the joined lowercase form, such as "haitiancreole" or "americanenglish".
     */
    public static final Map<String, LanguageInfo> credentialsByLanguage;

    static {
        // Filled as a plain HashMap that is never handed out directly; only the wrapped view is
        // published. Iteration order over the result follows hashing, not the order of these
        // lines.
        HashMap<String, LanguageInfo> map = new HashMap<>();
        // Every entry uses the same pattern: the first argument is the key followed by digits, and
        // the second is the key with the DB_PASSWORD_ prefix. To add a language, add one more put
        // with a lowercase key that has no spaces.
        map.put("english", new LanguageInfo("english050916072432", "DB_PASSWORD_english"));
        map.put("danish", new LanguageInfo("danish050916072431", "DB_PASSWORD_danish"));
        map.put("dutch", new LanguageInfo("dutch290916071621", "DB_PASSWORD_dutch"));
        map.put("french", new LanguageInfo("french050916072431", "DB_PASSWORD_french"));
        map.put("german", new LanguageInfo("german050916072431", "DB_PASSWORD_german"));
        map.put("italian", new LanguageInfo("italian050916072431", "DB_PASSWORD_italian"));
        map.put("portuguese", new LanguageInfo("portuguese050916072432", "DB_PASSWORD_portuguese"));
        map.put("romanian", new LanguageInfo("romanian130916042048", "DB_PASSWORD_romanian"));
        map.put("russian", new LanguageInfo("russian130916042043", "DB_PASSWORD_russian"));
        map.put("slovak", new LanguageInfo("slovak050916072432", "DB_PASSWORD_slovak"));
        map.put("spanish", new LanguageInfo("spanish050916072432", "DB_PASSWORD_spanish"));
        map.put("arabic", new LanguageInfo("arabic050916072430", "DB_PASSWORD_arabic"));
        map.put("mandarin", new LanguageInfo("mandarin051016081658", "DB_PASSWORD_mandarin"));
        map.put("hindi", new LanguageInfo("hindi051016081658", "DB_PASSWORD_hindi"));
        map.put("albanian", new LanguageInfo("albanian050916072431", "DB_PASSWORD_albanian"));
        map.put("catalan", new LanguageInfo("catalan050916072431", "DB_PASSWORD_catalan"));
        map.put("esperanto", new LanguageInfo("esperanto050916072431", "DB_PASSWORD_esperanto"));
        map.put("latin", new LanguageInfo("latin050916072432", "DB_PASSWORD_latin"));
        map.put("swahili", new LanguageInfo("swahili130916042047", "DB_PASSWORD_swahili"));
        map.put("welsh", new LanguageInfo("welsh050916072432", "DB_PASSWORD_welsh"));
        map.put("haitiancreole", new LanguageInfo("haitiancreole130916094917", "DB_PASSWORD_haitiancreole"));
        map.put("macedonian", new LanguageInfo("macedonian290916071621", "DB_PASSWORD_macedonian"));
        map.put("afrikaans", new LanguageInfo("afrikaans050916072431", "DB_PASSWORD_afrikaans"));
        map.put("bengali", new LanguageInfo("bengali050916072429", "DB_PASSWORD_bengali"));
        map.put("punjabi", new LanguageInfo("punjabi071016123413", "DB_PASSWORD_punjabi"));
        map.put("turkish", new LanguageInfo("turkish131016095242", "DB_PASSWORD_turkish"));
        map.put("finnish", new LanguageInfo("finnish131016095242", "DB_PASSWORD_finnish"));
        map.put("polish", new LanguageInfo("polish131016095242", "DB_PASSWORD_polish"));
        map.put("japanese", new LanguageInfo("japanese131016095242", "DB_PASSWORD_japanese"));
        map.put("gujarati", new LanguageInfo("gujarati071016123413", "DB_PASSWORD_gujarati"));
        map.put("telugu", new LanguageInfo("telugu071016123413", "DB_PASSWORD_telugu"));
        map.put("malayalam", new LanguageInfo("malayalam071016123413", "DB_PASSWORD_malayalam"));
        map.put("greek", new LanguageInfo("greek251016083048", "DB_PASSWORD_greek"));
        map.put("serbian", new LanguageInfo("serbian021116103835", "DB_PASSWORD_serbian"));
        map.put("thai", new LanguageInfo("thai141116110035", "DB_PASSWORD_thai"));
        map.put("korean", new LanguageInfo("korean141116110035", "DB_PASSWORD_korean"));
        map.put("vietnamese", new LanguageInfo("vietnamese181116123804", "DB_PASSWORD_vietnamese"));
        // A put on a key that is already present replaces its value. These thai and korean lines
        // therefore swap in new objects built from the same strings as the earlier entries, and
        // the map keeps one entry per key, 59 in total.
        map.put("thai", new LanguageInfo("thai141116110035", "DB_PASSWORD_thai"));
        map.put("korean", new LanguageInfo("korean141116110035", "DB_PASSWORD_korean"));
        map.put("norwegian", new LanguageInfo("norwegian251116113452", "DB_PASSWORD_norwegian"));
        map.put("swedish", new LanguageInfo("swedish251116113453", "DB_PASSWORD_swedish"));
        map.put("armenian", new LanguageInfo("armenian021216062004", "DB_PASSWORD_armenian"));
        map.put("croatian", new LanguageInfo("croatian021216062004", "DB_PASSWORD_croatian"));
        map.put("czech", new LanguageInfo("czech021216062004", "DB_PASSWORD_czech"));
        map.put("hungarian", new LanguageInfo("hungarian021216062004", "DB_PASSWORD_hungarian"));
        map.put("icelandic", new LanguageInfo("icelandic021216062004", "DB_PASSWORD_icelandic"));
        map.put("indonesian", new LanguageInfo("indonesian021216062004", "DB_PASSWORD_indonesian"));
        map.put("latvian", new LanguageInfo("latvian021216062005", "DB_PASSWORD_latvian"));
        map.put("bosnian", new LanguageInfo("bosnian021216062005", "DB_PASSWORD_bosnian"));
        map.put("oriya", new LanguageInfo("oriya021216062006", "DB_PASSWORD_oriya"));
        map.put("tamil", new LanguageInfo("tamil021216062006", "DB_PASSWORD_tamil"));
        map.put("khmer", new LanguageInfo("khmer250117113429", "DB_PASSWORD_khmer"));
        map.put("ukrainian", new LanguageInfo("ukrainian090317115010", "DB_PASSWORD_ukrainian"));
        map.put("sinhala", new LanguageInfo("sinhala070217111123", "DB_PASSWORD_sinhala"));
        map.put("sanskrit", new LanguageInfo("sanskrit170817042212", "DB_PASSWORD_sanskrit"));
        map.put("nepali", new LanguageInfo("nepali170817042212", "DB_PASSWORD_nepali"));
        map.put("urdu", new LanguageInfo("urdu060917110109", "DB_PASSWORD_urdu"));
        map.put("filipino", new LanguageInfo("filipino260318144427", "DB_PASSWORD_filipino"));
        map.put("estonian", new LanguageInfo("estonian260318144427", "DB_PASSWORD_estonian"));
        map.put("americanenglish", new LanguageInfo("americanenglish041018115725", "DB_PASSWORD_americanenglish"));
        map.put("britishenglish", new LanguageInfo("britishenglish041018115726", "DB_PASSWORD_britishenglish"));
        // The wrap happens only after every put and is the block's last step, so any reader of the
        // field sees the complete table.
        credentialsByLanguage = Collections.unmodifiableMap(map);
    }
}
