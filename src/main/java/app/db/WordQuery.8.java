package app.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;

import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import model.AudioWord;
import model.CategoryWord;
import model.LanguageItem;
import model.WordEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Static helpers over the masterword and ctrl_language tables. database must be assigned before
 * any call.
 */
public final class WordQuery {
    public static WordQuery instance;
    public static SQLiteDatabase database;

    public static ArrayList loadMasterWords() {
        ArrayList arrayList = new ArrayList();
        try {
            Cursor rawQuery = database.rawQuery("select set_id, english from masterword", (String[]) null);
            String str = null;
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                int i = rawQuery.getInt(0);
                // the first "|"-separated part holds "meaning=<word>"
                if (rawQuery.getString(1).contains("|")) {
                    String str2 = rawQuery.getString(1).split("\\|")[0];
                    if (str2 != null) {
                        // "meaning=cat" splits to "cat".
                        str = str2.split("=")[1];
                    }
                }
                WordEntry wordEntry = new WordEntry();
                wordEntry.setId = i;
                wordEntry.word = str;
                arrayList.add(wordEntry);
                rawQuery.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public static ArrayList loadAudioGameWords(int i, int audioGameQuestionsSize, int number, ActionBarHomeActivity actionBarHomeActivity, StringBuffer stringBuffer) {
        String str;
        String str2;
        ArrayList<AudioWord> arrayList = new ArrayList<>();
        actionBarHomeActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        String str4 = SubscriptionManager.currentLanguageName;
        boolean isSpecialLanguageSelected = SubscriptionManager.isSpecialLanguageSelected();
        int limit;
        // Rows are over-fetched because duplicates are dropped below and the list is then cut back
        // to number. For example, 10 asks for 15 rows and 20 asks for 30. Anything below 1 or
        // above 25 asks for exactly number.
        if (number > 0 && number <= 15) {
            limit = number + 5;
        } else if (15 < number && number <= 25) {
            limit = number + 10;
        } else {
            limit = number;
        }
        if (audioGameQuestionsSize != 0) {
            // When i is 4 and audioGameQuestionsSize is 6, only selected-language meanings of
            // exactly four, five or six characters qualify, because each "_" in LIKE matches one
            // character. Otherwise a meaning needs at least seven characters and must be shorter
            // than the length set by the long "not like" pattern.
            if (!(i == 4 && audioGameQuestionsSize == 6)) {
                // The special-language variant also requires new_word_status = 0. stringBuffer is
                // pasted into IN (...) as is, so it must already be a comma-separated list of SQL
                // values. Both language names must be column names of masterword.
                if (isSpecialLanguageSelected) {
                    str2 = "select set_id, [" + SubscriptionManager.selectedLanguageName + "] , [" + str4 + "] , new_word_status from masterword where [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=_______%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=____________________%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  and [" + str4 + "]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (" + stringBuffer + ")  order by random() limit " + limit;
                } else {
                    str2 = "select set_id, [" + SubscriptionManager.selectedLanguageName + "] , [" + str4 + "] , new_word_status from masterword where [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=_______%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=____________________%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  and [" + str4 + "]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (" + stringBuffer + ")  order by random() limit " + limit;
                }
                str = str2;
            } else if (isSpecialLanguageSelected) {
                String str5 = "select set_id, [" + SubscriptionManager.selectedLanguageName + "] , [" + str4 + "] , new_word_status from masterword where ( [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=____|phonetic%' or [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=_____|phonetic%' or [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=______|phonetic%' )  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  and [" + str4 + "]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (" + stringBuffer + ") order by random() limit " + limit;
                str = str5;
            } else {
                String str6 = "select set_id, [" + SubscriptionManager.selectedLanguageName + "] , [" + str4 + "] , new_word_status from masterword where ( [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=____|phonetic%' or [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=_____|phonetic%' or [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=______|phonetic%' )  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  and [" + str4 + "]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (" + stringBuffer + ") order by random() limit " + limit;
                str = str6;
            }
        } else if (isSpecialLanguageSelected) {
            // With audioGameQuestionsSize 0 there is no minimum length, only the upper bound.
            str = "select set_id, [" + SubscriptionManager.selectedLanguageName + "] , [" + str4 + "] , new_word_status from masterword where  [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=____________________%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  and [" + str4 + "]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (" + stringBuffer + ")  order by random() limit " + limit;
        } else {
            str = "select set_id, [" + SubscriptionManager.selectedLanguageName + "] , [" + str4 + "] , new_word_status from masterword where  [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=____________________%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  and [" + str4 + "]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (" + stringBuffer + ")  order by random() limit " + limit;
        }
        System.out.println("aduio game : " + str + "  " + audioGameQuestionsSize);
        // A failed query or parse is only logged, and the rows read before the failure are kept.
        try {
            Cursor rawQuery = database.rawQuery(str, (String[]) null);
            String str7 = null;
            String str8 = null;
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                // Column 1 is the selected language and gives the base word. Column 2 is the
                // current language and gives the audio. For
                // "meaning=cat|phonetic=kat|audio=cat.mp3" the word is "cat" and the audio is
                // "cat.mp3".
                if (rawQuery.getString(1).contains("|")) {
                    String str9 = rawQuery.getString(1).split("\\|")[0];
                    if (str9 != null) {
                        str8 = str9.split("=")[1];
                    }
                }
                if (rawQuery.getString(2).contains("|")) {
                    String[] split = rawQuery.getString(2).split("\\|");
                    String str10 = split[0];
                    if (str10 != null) {
                        String meaning = str10.split("=")[1];
                    }
                    // the third part holds "audio=<file>"
                    String str11 = split[2];
                    if (str11 != null) {
                        str7 = str11.split("\\=")[1];
                    }
                }
                AudioWord audioWord = new AudioWord();
                audioWord.baseWord = str8;
                audioWord.setId = rawQuery.getInt(0);
                audioWord.audio = str7;
                arrayList.add(audioWord);
                rawQuery.moveToNext();
            }
            rawQuery.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashSet hashSet = new HashSet();
        ArrayList<Integer> arrayList2 = new ArrayList<>();
        ArrayList<Integer> arrayList3 = new ArrayList<>();
        // Base words are compared after lower-casing and trimming, so "Cat " and "cat" count as
        // one. The first occurrence stays, and the indices of later ones are queued for removal.
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (!hashSet.add(((AudioWord) arrayList.get(i2)).baseWord.toLowerCase().trim())) {
                System.out.println("duplicate base word :- " + ((AudioWord) arrayList.get(i2)).baseWord.toLowerCase().trim() + " is duplicated");
                arrayList3.add(i2);
            } else {
                System.out.println("duplicate not contain :- " + ((AudioWord) arrayList.get(i2)).baseWord.toLowerCase().trim());
                hashSet.add(((AudioWord) arrayList.get(i2)).baseWord.toLowerCase().trim());
            }
        }
        // remove from the highest index down so the remaining indices stay valid
        Collections.sort(arrayList3, Collections.reverseOrder());
        Iterator<Integer> it = arrayList3.iterator();
        while (it.hasNext()) {
            Integer next = it.next();
            System.out.println("duplicate indexToRemove :- " + next);
            arrayList.remove(next.intValue());
        }
        ArrayList arrayList4 = new ArrayList();
        System.out.println("duplicate correctWords list size :- " + arrayList.size());
        // Only a longer list is cut to its first number entries. A shorter one, including an empty
        // one after a failed query, is returned as is.
        if (number != arrayList.size() && arrayList.size() > number) {
            for (int i3 = 0; i3 < number; i3++) {
                arrayList4.add(arrayList.get(i3));
            }
            arrayList = arrayList4;
        }
        System.out.println("duplicate finalCorrectWords list size :- " + arrayList.size());
        return arrayList;
    }

    /**
     * Returns true only when an extra language taking part in the current pair has the meaning
     * "null" for every word in arrayList. The first four entries of
     * LanguageConstants.extraLanguages are checked, so that array must hold at least four.
     */
    public static boolean allWordsNullTranslation(ArrayList arrayList) {
        String str = null;
        int i = 0;
        int i2 = 0;
        for (int j = 0; j < 4; j++) {
            String str2 = LanguageConstants.extraLanguages[j];
            if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(str2) || SubscriptionManager.selectedLanguageName.equalsIgnoreCase(str2)) {
                // Each entry adds at most one to i2, even when it equals both language names.
                i2++;
                str = str2;
                i = 1;
            }
        }
        System.out.println("match count edubank :- " + i2);
        int i3 = 0;
        // With one match, only that language's column is inspected. An empty arrayList gives true
        // here, since 0 equals its size.
        if (i2 < 2) {
            if (i == 0) {
                return false;
            }
            // A word whose query fails is not counted as null.
            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                String str3 = "select [" + str + "] from masterword where set_id = " + ((WordEntry) arrayList.get(i4)).setId;
                try {
                    Cursor rawQuery = database.rawQuery(str3, (String[]) null);
                    rawQuery.moveToFirst();
                    while (!rawQuery.isAfterLast()) {
                        if (rawQuery.getString(0).contains("|")) {
                            String str4 = rawQuery.getString(0).split("\\|")[0];
                            if (str4 != null) {
                                String trim = str4.split("=")[1].trim();
                                System.out.println("WarGame : target_text = " + trim);
                                if (trim.equalsIgnoreCase("null")) {
                                    i3++;
                                }
                            }
                        }
                        rawQuery.moveToNext();
                    }
                    rawQuery.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("check all words have null translation :- false");
            return i3 == arrayList.size();
        } else if (i2 != 2) {
            return false;
        } else {
            int i5 = 0;
            int i6 = 0;
            for (int i7 = 0; i7 < arrayList.size(); i7++) {
                // With two matches, each column is counted on its own. Either column being "null"
                // for every word returns true.
                String str5 = "select [" + SubscriptionManager.currentLanguageName + "] , [" + SubscriptionManager.selectedLanguageName + "]   from masterword where set_id = " + ((WordEntry) arrayList.get(i7)).setId;
                System.out.println("query edubank :- " + str5);
                try {
                    Cursor rawQuery2 = database.rawQuery(str5, (String[]) null);
                    rawQuery2.moveToFirst();
                    while (!rawQuery2.isAfterLast()) {
                        if (rawQuery2.getString(0).contains("|")) {
                            String str6 = rawQuery2.getString(0).split("\\|")[0];
                            if (str6 != null) {
                                String trim2 = str6.split("=")[1].trim();
                                System.out.println("WarGame : target_text = " + trim2);
                                if (trim2.equalsIgnoreCase("null")) {
                                    i5++;
                                }
                            }
                        }
                        if (rawQuery2.getString(1).contains("|")) {
                            String str7 = rawQuery2.getString(1).split("\\|")[0];
                            if (str7 != null) {
                                String trim3 = str7.split("=")[1].trim();
                                System.out.println("WarGame : base text = " + trim3);
                                if (trim3.equalsIgnoreCase("null")) {
                                    i6++;
                                }
                            }
                        }
                        rawQuery2.moveToNext();
                    }
                    rawQuery2.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            System.out.println("check all words have null translation :- false, count = " + i5 + ", baseCount = " + i6);
            return i5 == arrayList.size() || i6 == arrayList.size();
        }
    }

    /**
     * i3 is the set_id left out, and i with i2 picks the same length bucket as loadAudioGameWords.
     * With i2 at 0, a meaning needs at least two characters. At most three selected-language
     * meanings are returned.
     */
    public static ArrayList loadRandomWords(int i, int i2, int i3) {
        String str;
        ArrayList arrayList = new ArrayList();
        if (i2 != 0) {
            if (i == 4 && i2 == 6) {
                str = "select [" + SubscriptionManager.selectedLanguageName + "] from masterword where set_id not in (" + i3 + ") and ( [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=____|phonetic%' or [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=_____|phonetic%' or [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=______|phonetic%' )  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%' order by random() limit 3";
            } else {
                str = "select [" + SubscriptionManager.selectedLanguageName + "] from masterword where set_id not in (" + i3 + ") and [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=_______%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  order by random() limit 3";
            }
        } else {
            str = "select [" + SubscriptionManager.selectedLanguageName + "] from masterword where set_id not in (" + i3 + ") and [" + SubscriptionManager.selectedLanguageName + "] like 'meaning=__%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  order by random() limit 3";
        }
        try {
            String str2;
            Cursor rawQuery;
            // repeat the query until exactly three rows come back
            do {
                str2 = null;
                rawQuery = database.rawQuery(str, (String[]) null);
            } while (rawQuery.getCount() != 3);
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                if (rawQuery.getString(0).contains("|")) {
                    String str3 = rawQuery.getString(0).split("\\|")[0];
                    if (str3 != null) {
                        str2 = str3.split("=")[1];
                    }
                }
                // Meanings reading "null" in any letter case are dropped, so fewer than three may
                // come back.
                if (!str2.equalsIgnoreCase("null")) {
                    arrayList.add(str2);
                }
                rawQuery.moveToNext();
            }
            rawQuery.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * True when no word in a matching category still has new_word_status 0. str matches as a
     * substring of super_category, so categories whose names contain it also count. A failed query
     * gives false.
     */
    public static boolean isCategoryCompleted(String str) {
        System.out.println("engCatName :- " + str);
        String str2 = "select set_id from masterword where super_category like ? and new_word_status = 0";
        System.out.println("query  :- " + str2);
        try {
            Cursor rawQuery = database.rawQuery(str2, new String[]{"%" + str + "%"});
            return rawQuery != null && rawQuery.getCount() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Picks up to three audio file names from the current-language column, leaving out set_id i.
     * The special-language variant also needs new_word_status = 0.
     */
    public static ArrayList loadAudioChoices(int i, AudioGameSample2 audioGameSample2) {
        String str;
        audioGameSample2.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        String str2 = SubscriptionManager.currentLanguageName;
        boolean isSpecialLanguageSelected = SubscriptionManager.isSpecialLanguageSelected();
        ArrayList arrayList = new ArrayList();
        if (isSpecialLanguageSelected) {
            str = "select [" + str2 + "] , new_word_status from masterword where set_id not in ( " + i + " ) and [" + str2 + "]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  order by random () limit 3";
        } else {
            str = "select [" + str2 + "] , new_word_status from masterword where set_id not in ( " + i + " ) and [" + str2 + "]  not like 'meaning=%|phonetic%|audio=null'   order by random () limit 3";
        }
        System.out.println("query : - " + str);
        try {
            String str3;
            Cursor rawQuery;
            // repeat the query until exactly three rows come back
            do {
                str3 = null;
                rawQuery = database.rawQuery(str, (String[]) null);
            } while (rawQuery.getCount() != 3);
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                if (rawQuery.getString(0).contains("|")) {
                    String str4 = rawQuery.getString(0).split("\\|")[2];
                    if (str4 != null) {
                        str3 = str4.split("=")[1];
                    }
                }
                if (!str3.equalsIgnoreCase("null")) {
                    arrayList.add(str3);
                }
                rawQuery.moveToNext();
            }
            rawQuery.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * True when ctrl_language has a row with key_type_id i. A query failure gives false.
     */
    public static boolean hasLanguageKey(int i) {
        String h = "Select key_type_id , key_type_name from ctrl_language where key_type_id = " + i;
        try {
            Cursor rawQuery = database.rawQuery(h, (String[]) null);
            if (rawQuery == null || rawQuery.getCount() <= 0) {
                return false;
            }
            rawQuery.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * str must name a column of ctrl_language, and its value becomes the last constructor argument
     * of each LanguageItem. Query errors propagate.
     */
    public static ArrayList loadLanguageItems(PotpurriTableActivity potpurriTableActivity, String str) {
        potpurriTableActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        ArrayList arrayList = new ArrayList();
        String str2 = "select key_type_id, key_type_name, key_type_image, key_code,key_type_translation,[" + str + "] from ctrl_language";
        Cursor rawQuery = database.rawQuery(str2, (String[]) null);
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            arrayList.add(new LanguageItem(rawQuery.getInt(0), rawQuery.getString(1), rawQuery.getString(2), rawQuery.getString(3), rawQuery.getString(4), rawQuery.getString(5)));
            rawQuery.moveToNext();
        }
        rawQuery.close();
        return arrayList;
    }

    /**
     * Same check as hasLanguageKey, but a query failure propagates to the caller.
     */
    public static boolean hasLanguageKeyRow(int i) {
        Cursor rawQuery = database.rawQuery("select key_type_id from ctrl_language where key_type_id=" + i, (String[]) null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count > 0;
    }

    /**
     * True when the meaning in categoryWord appears among the current-language words of any
     * category held by the first three entries of arrayList. arrayList must therefore have at
     * least three entries.
     */
    public static boolean isWordInCategory(ArrayList arrayList, CategoryWord categoryWord) {
        String str;
        String str2 = null;
        ArrayList arrayList2 = new ArrayList();
        if (categoryWord.wordText.contains("|")) {
            String str3 = categoryWord.wordText.split("\\|")[0];
            str = str3 != null ? str3.split("=")[1].trim().toLowerCase() : null;
        } else {
            str = null;
        }
        for (int i = 0; i < 3; i++) {
            arrayList2.add(((CategoryWord) arrayList.get(i)).category);
        }
        System.out.println("WarGame : incorrectWord = " + str + ", list size of correct words cat :- " + arrayList2.size());
        boolean z = false;
        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
            String str4 = (String) arrayList2.get(i2);
            // super_category is compared by equality against the upper-cased name, so stored names
            // must be upper case to match.
            String str5 = "select [" + SubscriptionManager.currentLanguageName + "] from masterword where super_category = ?";
            System.out.println("query  :- " + str5);
            try {
                Cursor rawQuery = database.rawQuery(str5, new String[]{str4.toUpperCase()});
                rawQuery.moveToFirst();
                z = false;
                // A wordText without "|" leaves clickWord null. The call on it throws, the catch
                // logs it, and that category counts as no match.
                String clickWord = str;
                while (!rawQuery.isAfterLast()) {
                    if (rawQuery.getString(0).contains("|")) {
                        String str6 = rawQuery.getString(0).split("\\|")[0];
                        if (str6 != null) {
                            String trim = str6.split("=")[1].trim().toUpperCase();
                            clickWord = clickWord.trim().toUpperCase();
                            System.out.println("WarGame : target_text = " + trim + " clickWord = " + clickWord);
                            if (trim.equalsIgnoreCase(clickWord)) {
                                z = true;
                            }
                        }
                    }
                    rawQuery.moveToNext();
                }
                rawQuery.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("WarGame : isWordMatch = " + z);
            // The search stops at the first category that holds the word.
            if (z) {
                str2 = (String) arrayList2.get(i2);
                break;
            }
        }
        System.out.println("WarGame : isWordBelongToCat = " + z + ", matchCatName :- " + str2);
        return z;
    }
}
