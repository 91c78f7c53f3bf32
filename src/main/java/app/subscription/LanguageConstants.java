/*
 * Fixed language name arrays shared through an interface. allLanguages is lowResourceLanguages
 * followed by extraLanguages in the same order, 13 plus 4 entries, and basicLanguages is
 * extraLanguages without "urdu".
 */
package app.subscription;

public interface LanguageConstants {

    String[] allLanguages = {"swahili", "esperanto", "albanian", "armenian", "croatian", "macedonian", "haitian creole", "welsh", "bosnian", "khmer", "sinhala",  "nepali", "estonian",  "latin", "oriya", "sanskrit", "urdu"};
    String[] lowResourceLanguages = {"swahili", "esperanto", "albanian","armenian","croatian","macedonian", "haitian creole", "welsh", "bosnian", "khmer", "sinhala", "nepali", "estonian"};
    String[] extraLanguages = {"latin", "oriya", "sanskrit",  "urdu" };
    String[] basicLanguages = {"latin", "oriya", "sanskrit"};
    byte[] byteData = {0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30};

}
