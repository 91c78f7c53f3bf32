/*
 * Runs read and update queries against one SQLite word database held in a static field, for
 * vocabulary games, category lists and language settings. getInstance or openDatabase must run
 * before any query, and setDefaultLanguage and loadTargetLanguage fill SubscriptionManager's
 * selected and current language names, which many queries then insert as bracketed column names.
 * Word cells are split on '|' and then on '=': the first part gives the meaning, the second the
 * phonetic and the third the audio file. Game loaders fetch extra random rows, drop entries that
 * repeat earlier ones and cut the list to the requested size. The check methods run the same
 * filters without a limit and compare the row count with a minimum.
 */
package app.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.AudioGameSample2;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;

import app.model.CategoryItem;
import app.model.CategoryItem2;
import app.model.KeyItem;
import app.model.LanguageItem;
import app.model.Question;
import app.model.Question2;
import app.model.Question3;
import app.model.WordItem;
import app.model.WordItem2;
import app.subscription.LanguageConstants;
import app.subscription.PotpourriLanguageStore;
import app.subscription.SubscriptionManager;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Static helpers over the shared static database, which must be open before any method runs.
 * Language names from SubscriptionManager are used as column names, wrapped in [ ] as SQL
 * identifiers, and each cell reads like "meaning=<word>|phonetic=...|audio=...".
 */
public final class WordQuery {

    /**
     * Used directly by the query methods, so a null value fails on the first rawQuery call.
     */
    public static SQLiteDatabase database;
    /**
     * Set by getInstance. getInstance reopens the database whenever this or the database field is
     * null, so both are replaced together.
     */
    public static WordQuery instance;

    /**
     * Returns the super categories, named in the selected language, that have at least one
     * playable word pair, each with its stored game selection flag. For the first four extra
     * languages it also forces every category to be selected when fewer than three selected
     * categories have words.
     */
    public static ArrayList getSuperCategories(Context context) {
        ArrayList arrayList = new ArrayList();
        // Columns are cat_id, the name in the selected language, the English name and the
        // game_cat_activies flag, in cat_order order. The English name is what the active name
        // list is compared with below.
        String query3 = " select cat_id , [" + SubscriptionManager.selectedLanguageName + "] ," + "english" + ",game_cat_activies from category where type = 'super category' order by cat_order";
        ArrayList selectedCategoryNames = new ArrayList();
        boolean allCategorySelected = false;
        boolean selectCategoryForGameFeatureApplicable = false;
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE).edit();
        // The flag is cleared first, so it only ends up true when the fallback below marks every
        // category as selected.
        editor.putBoolean("is_change_previous_selected_category_in_game", false).apply();
        // Only the first four entries of extraLanguages are checked, so that array must hold at
        // least four. A match on either the current or the selected language loads the active
        // category names and the all-active flag.
        for (int i = 0; i < 4; i++) {
            if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(LanguageConstants.extraLanguages[i])
                    || SubscriptionManager.selectedLanguageName.equalsIgnoreCase(LanguageConstants.extraLanguages[i])) {
                selectCategoryForGameFeatureApplicable = true;
                selectedCategoryNames = getActiveCategoryNames();
                allCategorySelected = allCategoriesActive();
            }
        }

        int count =0;
        System.out.println("selected categories list size :- " + selectedCategoryNames.size());
        Cursor cursor = database.rawQuery(query3, null);
        CategoryItem2 item;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            item = new CategoryItem2(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            // Passes the selected-language name, which countWordsByEnglishCategory maps back to
            // the English name. In both branches below, a category with zero playable pairs is
            // left out of the result.
            int wordCount = getInstance(context).countWordsByEnglishCategory(context, cursor.getString(1));
            System.out.println(" Words count in category :- " + wordCount);
            // The stored flag is 1 for a selected category; any other value reads as not selected.
            item.selected = (cursor.getInt(3) == 1) ? Boolean.TRUE : Boolean.FALSE;
            if (selectCategoryForGameFeatureApplicable && !allCategorySelected) {
                // count goes up once for each active name that equals this row's English name,
                // ignoring case, and only for categories that have words. Example: active names
                // FOOD and TRAVEL, where FOOD has 12 words and TRAVEL has 0, give count 1.
                for (int i = 0; i < selectedCategoryNames.size(); i++) {
                    if (((String) selectedCategoryNames.get(i)).equalsIgnoreCase(cursor.getString(2)) && wordCount != 0) {
                        count = count + 1;
                    }
                }
                if (wordCount != 0) {
                    arrayList.add(item);
                }
            } else {
                if (wordCount != 0) {
                    arrayList.add(item);
                }
            }
            cursor.moveToNext();
        }
        // When not every category is active and fewer than three active ones have words, each
        // returned category is marked selected and the preference records that the earlier choice
        // was overridden. When all are active, the preference is set back to false.
        if (selectCategoryForGameFeatureApplicable) {
            if (!allCategorySelected) {
                // Too few selected categories with words: select all of them
                if (count < 3) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        ((CategoryItem2) arrayList.get(i)).selected = Boolean.TRUE;
                    }
                    editor.putBoolean("is_change_previous_selected_category_in_game", true).apply();
                }
            } else {
                editor.putBoolean("is_change_previous_selected_category_in_game", false).apply();

            }
        }

        // Closed only after the loop. countWordsByEnglishCategory opens and closes its own cursors
        // on the same database while this one is still open.
        cursor.close();
        return arrayList;
    }

    /**
     * Returns up to limit Question2 pairs, chosen at random from the given super categories for
     * difficulty i. Level 0 allows short words, levels up to 6 need four to six characters, and
     * higher levels need longer words. The target id read from preferences is only logged.
     */
    public static ArrayList getRandomWordPairs(int i, int limit, Activity activity, StringBuffer superCategory) {
        ArrayList<Question2> arrayList = new ArrayList();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        int targetId = sharedPreferences.getInt("target_language_id", 0);
        String lowerCase = SubscriptionManager.currentLanguageName;
        System.out.println("target id:- " + targetId);
        // Query more rows than requested; the result is trimmed to limit below
        int queryLimit;
        // Example: limit 10 queries 15 rows, limit 20 queries 30, limit 40 queries 40. A limit of
        // 0 becomes LIMIT 0 and gives an empty result.
        if (limit > 0 && limit <= 15) {
            queryLimit = limit + 5;
        } else if (15 < limit && limit <= 25) {
            queryLimit = limit + 10;
        } else {
            queryLimit = limit;
        }
        Cursor cursor = null;
        String query;
        // For Mandarin the length tests apply to the english column; for other languages they
        // apply to the current-language column. Every branch drops rows whose english meaning
        // contains ?, -, ! or ., and rows whose meaning is stored as the text null.
        if (lowerCase.equalsIgnoreCase("mandarin")) {
            if (i != 0) {
                if (i <= 6) {
                    // Each _ matches exactly one character, so these three patterns keep meanings
                    // of exactly four, five or six characters.
                    query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%'  AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                            "AND ([english] like 'meaning=____|phonetic%') " +
                            " OR ([english] like 'meaning=_____|phonetic%' ) OR ([english] like 'meaning=______|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                            " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
                }
                else {
                    // Seven or more characters in the english meaning, with the long underscore
                    // pattern capping the length.
                    query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                            " AND ([english] like 'meaning=_______%|phonetic%' ) " +
                            " AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                            " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
                }
            } else {
                // Level 0 only needs an english meaning of two or more characters, below the
                // length cap.
                query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                        " AND ([english] like 'meaning=__%|phonetic%' ) " +
                        "AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                        " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
            }

            System.out.println("categories : " + query);
        } else {
            if (i != 0) {
                if (i <= 6) {
                    // Four or more characters but not six or more, which leaves meanings of four
                    // or five characters in the current language.
                    query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%'  AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                            "AND ([" + lowerCase + "] like 'meaning=____%|phonetic%') " +
                            " AND ([" + lowerCase + "] NOT like 'meaning=______%|phonetic%') " +
                            " AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                            " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
                } else {
                    // Seven or more characters in the current language. Very long meanings in
                    // either column are excluded.
                    query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                            " AND ([" + lowerCase + "] like 'meaning=_______%|phonetic%' ) " +
                            " AND ([" + lowerCase + "] Not like 'meaning=___________________%|phonetic%' ) " +
                            "AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                            " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
                }
            } else {
                // Level 0 needs three or more characters in the current language, below the cap.
                query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                        " AND ([" + lowerCase + "] like 'meaning=___%|phonetic%' ) " +
                        "AND ([" + lowerCase + "] Not like 'meaning=___________________%|phonetic%' ) " +
                        "AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                        " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
            }
        }
        System.out.println("categories : " + query);
        // The query has no bound arguments; the category list and language name are already part
        // of the text.
        cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        String sourceWord = null;
        String targetWord = null;
        while (!cursor.isAfterLast()) {
            // Column 0 is the english cell and column 1 the current-language cell. Each is split
            // on '|', then on '=', and one leading space is removed; "meaning= casa|phonetic=..."
            // gives "casa". A cell without '|' leaves the previous row's value in place.
            if (cursor.getString(0).contains("|")) {
                String[] s = cursor.getString(0).split("\\|");
                if (s[0] != null) {
                    targetWord = s[0].split("=")[1];
                    if (targetWord.charAt(0) == ' ') {
                        targetWord = targetWord.substring(1);
                    }
                }

            }
            if (cursor.getString(1).contains("|")) {
                String[] s = cursor.getString(1).split("\\|");
                if (s[0] != null) {
                    sourceWord = s[0].split("\\=")[1];
                    if (sourceWord.charAt(0) == ' ') {
                        sourceWord = sourceWord.substring(1);
                    }
                }

            }
            // Pairs where either side is the literal text null are not added.
            if (!(sourceWord.equalsIgnoreCase("null")) && !(targetWord.equalsIgnoreCase("null"))) {
                lowerCase.toUpperCase();
                arrayList.add(new Question2(targetWord, sourceWord));
            }
            cursor.moveToNext();
        }
        System.out.println("categories : " + arrayList.size());
        cursor.close();
        // An entry is marked for removal only when its word repeats an earlier word, ignoring case
        // and outer spaces, and its translation also equals the translation of some earlier entry.
        // arrayList2 holds every entry seen so far, kept or not.
        HashSet<String> hashSet = new HashSet<String>();
        ArrayList<Question2> arrayList2 = new ArrayList();
        ArrayList<Integer> arrayList1 = new ArrayList();
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            System.out.println("duplicate  base word:- " + ((Question2) arrayList.get(i2)).word.toLowerCase().trim());
            if (!hashSet.add(((Question2) arrayList.get(i2)).word.toLowerCase().trim())) {
                    System.out.println("duplicate base word :- " + ((Question2) arrayList.get(i2)).word.toLowerCase().trim() + " is duplicated");
                    for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                        System.out.println("duplicate :- " + ((Question2) arrayList.get(i2)).translation.trim() + " _ " + ((Question2) arrayList2.get(i3)).translation.trim());
                        if (((Question2) arrayList.get(i2)).translation.trim().equalsIgnoreCase(((Question2) arrayList2.get(i3)).translation.trim())) {
                            System.out.println("dublicate :- " + ((Question2) arrayList.get(i2)).translation + " is duplicated");
                            arrayList1.add(i2);
                            break;
                        }
                    }
            } else {
                System.out.println("duplicate not contain :- " + ((Question2) arrayList.get(i2)).word.toLowerCase().trim());
                hashSet.add(((Question2) arrayList.get(i2)).word.toLowerCase().trim());
            }
            arrayList2.add((Question2) arrayList.get(i2));
        }
        // Indices are removed from the highest down, so each removal leaves the lower indices
        // pointing at the same entries.
        Collections.sort(arrayList1, Collections.reverseOrder());
        for (Integer intValue : arrayList1) {
            arrayList.remove(intValue.intValue());
        }
        ArrayList<Question2> arrayList3 = new ArrayList();
        // Only a longer list is cut to its first limit entries. A shorter or equal list is
        // returned as it is.
        if (limit != arrayList.size()) {
            if (arrayList.size() > limit) {
                for (int j = 0; j < limit; j++) {
                    arrayList3.add((Question2) arrayList.get(j));
                }
            } else {
                arrayList3 = arrayList;
            }
        } else {
            arrayList3 = arrayList;
        }
        return arrayList3;
    }

    /**
     * Returns up to six WordItems that have an image, from the given super categories, with the
     * word taken from the current-language meaning. lowerLimit 4 with upperLimit 6 picks four to
     * six characters, any other non-zero upperLimit picks 7 to 25, and upperLimit 0 picks up to
     * 25.
     */
    public static ArrayList getImageMatchWords(int lowerLimit, int upperLimit, int limit, Activity activity, StringBuffer superCategory) {
        ArrayList<WordItem> arrayList = new ArrayList();
        activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String lowerCase = SubscriptionManager.currentLanguageName;
        System.out.println("ImageMatchGame upperlimit : " + upperLimit);
        // Only limits up to 15 get five extra rows here. Larger limits are used as given, and the
        // result is cut to six later anyway.
        if (limit > 0 && limit <= 15) {
            limit = limit + 5;
        }

        String colTarget = "target";
        // The substr expression takes the text between the first '=' and the first '|'. Example:
        // in "meaning=gato|phonetic=...", '=' is at position 8 and '|' at 13, so it starts at 9
        // with length 13-8-1 = 4 and yields "gato".
        String query = "select set_id, substr([" + lowerCase + "],instr([" + lowerCase + "],'=')+1,(instr([" + lowerCase + "],'|'))-(instr([" + lowerCase + "],'='))-1) as " + colTarget + " , image from masterword";
        String orderBy;
        if (upperLimit != 0) {
            if (lowerLimit == 4 && upperLimit == 6) {
                query = query + " where length(" + colTarget + ")>=4 and length(" + colTarget + ")<=6 " +
                        " and " + colTarget + " not like 'null' and image is not null ";
                orderBy = " order by random() limit ";
            } else {
                query = query + " where length(" + colTarget + ")>=7" +
                        " and length(target)<=25 and " + colTarget + " not like 'null'  and image is not null ";
                orderBy = "order by random() limit ";
            }
        } else {
            query = query + " where length(" + colTarget + ")<=25 " +
                    " and " + colTarget + " not like 'null'  and image is not null ";
            orderBy = "order by random() limit ";
        }
        // Grouping by the meaning keeps one row per distinct meaning. The substr length here is
        // one more than in the select, so the grouped text includes the '|'.
        query = query + " and Super_category IN (" + superCategory + ")" +
                " group by substr([" + lowerCase + "], instr([" + lowerCase + "],'=')+1, instr([" + lowerCase + "],'|')-instr([" + lowerCase + "],'='))" +
                orderBy + limit;
        System.out.println("ImageMatchGame query : " + query);
        try {
            // A failure anywhere in the query or the loop is caught below. The words gathered
            // before it are still deduplicated and returned.
            Cursor rawQuery = database.rawQuery(query, null);
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                String string = rawQuery.getString(1);
                // Rows whose meaning is the text null are skipped. set_id is read but not stored
                // in the item.
                if (!string.equalsIgnoreCase("null")) {
                    WordItem wordItem = new WordItem();
                    System.out.println("target name: " + string);
                    wordItem.word = string;
                    rawQuery.getInt(0);
                    wordItem.imageName = rawQuery.getString(2);
                    arrayList.add(wordItem);
                }
                rawQuery.moveToNext();
            }
            rawQuery.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        System.out.println(" size :" + arrayList.size());
        HashSet hashSet = new HashSet();
        new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Unlike the pair loaders, a repeated word alone is enough to drop the later entry;
        // nothing else is compared.
        for (int j = 0; j < arrayList.size(); j++) {
            if (!hashSet.add(((WordItem) arrayList.get(j)).word.toLowerCase().trim())) {
                System.out.println("duplicate base word :- " + ((WordItem) arrayList.get(j)).word.toLowerCase().trim() + " is duplicated");
                arrayList2.add(Integer.valueOf(j));
            } else {
                System.out.println("duplicate not contain :- " + ((WordItem) arrayList.get(j)).word.toLowerCase().trim());
                hashSet.add(((WordItem) arrayList.get(j)).word.toLowerCase().trim());
            }
        }
        Collections.sort(arrayList2, Collections.reverseOrder());
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            System.out.println("duplicate indexToRemove :- " + num);
            arrayList.remove(num.intValue());
        }
        System.out.println("duplicate correctWords list  size :- " + arrayList.size());
        ArrayList<WordItem> arrayList3 = new ArrayList();
        // At most six words are returned, whatever limit was passed; the extra fetched rows only
        // give room for duplicates.
        if (arrayList.size() > 6) {
            for (int j = 0; j < 6; j++) {
                arrayList3.add(arrayList.get(j));
            }
        } else {
            arrayList3 = arrayList;
        }
        arrayList = arrayList3;
        System.out.println("duplicate finalCorrectWords list  size :- " + arrayList.size());

        return arrayList;

    }

   /**
    * Builds Questions from the given super categories and returns up to wordCount of them.
    * gameType 4 with category 6 needs target meanings of exactly four to six characters, other
    * non-zero categories need seven or more, and category 0 has only the length cap. All branches
    * require an image.
    */
   public static ArrayList<Question> categoryWords(int gameType, int category, int wordCount, StringBuffer stringBuffer) {
      ArrayList<Question> arrayList = new ArrayList<>();
      String targetLanguage = SubscriptionManager.currentLanguageName;
      String baseLanguage = SubscriptionManager.selectedLanguageName;
      System.out.println("categories :- " + category);
      // fetches more rows than needed so that duplicates can be dropped afterwards
      int limit = wordCount > 0 && wordCount <= 15 ? wordCount + 5 : 15 < wordCount && wordCount <= 25 ? wordCount + 10 : wordCount;
      // Example for limit: wordCount 8 gives 13, 20 gives 30, and 30 stays 30.
      StringBuilder sb;
      String str;
      if (category != 0) {
         if (gameType == 4 && category == 6) {
            // Urdu queries leave out the filter that drops target cells whose audio part is null;
            // the other languages keep it.
            if (targetLanguage.equalsIgnoreCase("urdu")) {
               sb = new StringBuilder("select set_id, [").append(targetLanguage).append("], [").append(baseLanguage)
                     .append("], image from masterword where ( [");
               sb.append(targetLanguage).append("] like 'meaning=____|phonetic%' or [").append(targetLanguage)
                     .append("] like 'meaning=_____|phonetic%' or [");
               sb.append(targetLanguage).append("] like 'meaning=______|phonetic%' )  and [").append(targetLanguage)
                     .append("] not like 'meaning=null|phonetic%'  and super_category IN (");
            } else {
               sb = new StringBuilder("select set_id, [").append(targetLanguage).append("], [").append(baseLanguage)
                     .append("], image from masterword where ( [");
               sb.append(targetLanguage).append("] like 'meaning=____|phonetic%' or [").append(targetLanguage)
                     .append("] like 'meaning=_____|phonetic%' or [");
               sb.append(targetLanguage).append("] like 'meaning=______|phonetic%' )  and [").append(targetLanguage)
                     .append("] not like 'meaning=null|phonetic%'  and [");
               sb.append(targetLanguage);
               sb.append("] not like 'meaning%|phonetic%|audio=null'  and super_category IN (");
            }
            // The caller's category list is inserted as written, so it must already be a
            // comma-separated list of quoted names.
            sb.append((Object) stringBuffer);
            str = ") and image is not null order by random() limit ";
         } else {
            if (!targetLanguage.equalsIgnoreCase("urdu")) {
               sb = new StringBuilder("select set_id, [").append(targetLanguage).append("], [").append(baseLanguage)
                     .append("], image from masterword where [");
               sb.append(targetLanguage);
               sb.append("] like 'meaning=_______%|phonetic%'  and [");
               sb.append(targetLanguage).append("] not like 'meaning=___________________%|phonetic%'  and [")
                     .append(targetLanguage).append("] not like 'meaning=null|phonetic%'  and [");
               sb.append(targetLanguage);
               sb.append("] not like 'meaning%|phonetic%|audio=null'  and super_category IN (");
            } else {
               sb = new StringBuilder("select set_id, [").append(targetLanguage).append("], [").append(baseLanguage)
                     .append("], image from masterword where [");
               sb.append(targetLanguage);
               sb.append("] like 'meaning=_______%|phonetic%'  and [");
               sb.append(targetLanguage).append("] not like 'meaning=___________________%|phonetic%'  and [")
                     .append(targetLanguage).append("] not like 'meaning=null|phonetic%'  and super_category IN (");
            }
            sb.append((Object) stringBuffer);
            str = ")  and image is not null order by random() limit ";
         }
      } else {
         if (!targetLanguage.equalsIgnoreCase("urdu")) {
            sb = new StringBuilder("select set_id, [").append(targetLanguage).append("], [").append(baseLanguage)
                  .append("], image from masterword where [");
            sb.append(targetLanguage).append("] not like 'meaning=___________________%|phonetic%'  and [").append(targetLanguage)
                  .append("] not like 'meaning=null|phonetic%'  and [");
            sb.append(targetLanguage);
            sb.append("] not like 'meaning%|phonetic%|audio=null'  and super_category IN (");
         } else {
            sb = new StringBuilder("select set_id, [").append(targetLanguage).append("], [").append(baseLanguage)
                  .append("], image from masterword where [");
            sb.append(targetLanguage).append("] not like 'meaning=___________________%|phonetic%'  and [").append(targetLanguage)
                  .append("] not like 'meaning=null|phonetic%'  and super_category IN (");
         }
         sb.append((Object) stringBuffer);
         str = ")  and image is not null order by random() limit ";
      }
      // The limit goes last, after ORDER BY RANDOM(), so the random order is applied before the
      // row cap.
      String query = sb.append(str).append(limit).toString();
      System.out.println("categories :- " + query);
      try {
         String targetWord = null;
         Cursor rawQuery = WordQuery.database.rawQuery(query, null);
         rawQuery.moveToFirst();
         String baseWord = null;
         String alternateWord = null;
         while (!rawQuery.isAfterLast()) {
            // From the target cell, part 0 gives the word and part 2 the audio file name. From the
            // base cell only part 0 is kept. A cell with fewer than three parts throws, and the
            // catch ends reading with the rows collected so far.
            if (rawQuery.getString(1).contains("|")) {
               String[] split = rawQuery.getString(1).split("\\|");
               String meaning = split[0];
               if (meaning != null) {
                  targetWord = meaning.split("=")[1];
               }
               String audio = split[2];
               if (audio != null) {
                  alternateWord = audio.split("=")[1];
               }
            }
            if (rawQuery.getString(2).contains("|")) {
               String[] split2 = rawQuery.getString(2).split("\\|");
               String baseMeaning = split2[0];
               if (baseMeaning != null) {
                  baseWord = baseMeaning.split("=")[1];
               }
               String baseAudio = split2[2];
               if (baseAudio != null) {
                  String baseAlternateWord = baseAudio.split("=")[1];
               }
            }
            // Word, base word and audio keep the previous row's values when a cell has no '|'.
            // set_id and image come straight from columns 0 and 3.
            Question question = new Question();
            question.word = targetWord;
            question.baseWord = baseWord;
            question.audioFileName = alternateWord;
            question.id = rawQuery.getInt(0);
            question.image = rawQuery.getString(3);
            arrayList.add(question);
            rawQuery.moveToNext();
         }
         rawQuery.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
      System.out.println(new StringBuilder("categories :- ").append(arrayList.size()).toString());
      // A question is removed when its base word repeats an earlier one and its target word
      // matches any earlier question's word. Both comparisons ignore case and outer spaces.
      HashSet<String> seenBaseWords = new HashSet<>();
      ArrayList<Question> checkedWords = new ArrayList<>();
      ArrayList<Integer> indexesToRemove = new ArrayList<>();
      for (int index = 0; index < arrayList.size(); index++) {
         if (!seenBaseWords.add(arrayList.get(index).baseWord.toLowerCase().trim())) {
            System.out.println(new StringBuilder("duplicate base word :- ")
                  .append(arrayList.get(index).baseWord.toLowerCase().trim()).append(" is duplicated").toString());
            for (int checked = 0; checked < checkedWords.size(); checked++) {
               if (arrayList.get(index).word.trim().equalsIgnoreCase(checkedWords.get(checked).word.trim())) {
                  System.out.println(new StringBuilder("duplicate :- ")
                        .append(arrayList.get(index).word).append(" is duplicated").toString());
                  indexesToRemove.add(Integer.valueOf(index));
                  break;
               }
            }
         } else {
            System.out.println(new StringBuilder("duplicate not contain :- ")
                  .append(arrayList.get(index).baseWord.toLowerCase().trim()).toString());
            seenBaseWords.add(arrayList.get(index).baseWord.toLowerCase().trim());
         }
         checkedWords.add(arrayList.get(index));
      }
      Collections.sort(indexesToRemove, Collections.reverseOrder());
      for (Integer indexToRemove : indexesToRemove) {
         System.out.println("duplicate indexToRemove :- " + indexToRemove);
         arrayList.remove(indexToRemove.intValue());
      }
      System.out.println(new StringBuilder("duplicate words list size  :- ").append(arrayList.size())
            .toString());
      ArrayList<Question> result = new ArrayList<>();
      // Only a longer list is cut to wordCount. A shorter list is returned whole, so callers may
      // get fewer questions than asked.
      if (wordCount != arrayList.size() && arrayList.size() > wordCount) {
         for (int index = 0; index < wordCount; index++) {
            result.add(arrayList.get(index));
         }
      } else {
         result = arrayList;
      }
      return result;
   }

   /**
    * Returns up to three random image names from sets other than setId. The length filter follows
    * categoryWords for the same gameType and category, so the images come from words of similar
    * length.
    */
   public static ArrayList<String> randomImages(int gameType, int category, int setId, Activity activity) {
      ArrayList<String> arrayList = new ArrayList<>();
      activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
      String targetLanguage = SubscriptionManager.currentLanguageName;
      StringBuilder sb;
      String str;
      if (category != 0) {
         if (gameType == 4 && category == 6) {
            sb = new StringBuilder();
            sb.append("select image from masterword where set_id not in (");
            sb.append(setId);
            sb.append(") and ( [");
            sb.append(targetLanguage);
            sb.append("] like 'meaning=____|phonetic%' or [");
            sb.append(targetLanguage).append("] like 'meaning=_____|phonetic%' or [").append(targetLanguage)
                  .append("] like 'meaning=______|phonetic%' ) and [");
            sb.append(targetLanguage);
            str = "]  not like 'meaning=null|phonetic%' order by random() limit 3";
         } else {
            sb = new StringBuilder();
            sb.append("select image from masterword where set_id not in (");
            sb.append(setId);
            sb.append(") and [");
            sb.append(targetLanguage);
            sb.append("] like 'meaning=_______%|phonetic%' and [");
            sb.append(targetLanguage);
            str = "]  not like 'meaning=null|phonetic%'  order by random() limit 3";
         }
      } else {
         sb = new StringBuilder("select image from masterword where set_id not in (").append(setId)
               .append(") and [");
         sb.append(targetLanguage);
         str = "]  not like 'meaning=null|phonetic%'  order by random() limit 3";
      }
      String query = sb.append(str).toString();
      try {
         Cursor cursor;
         // The query is repeated until it returns exactly three rows, so at least three matching
         // rows must exist for the call to return.
         do {
            cursor = WordQuery.database.rawQuery(query, null);
         } while (cursor.getCount() != 3);
         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            String string = cursor.getString(0);
            // Images stored as the text null are skipped, so fewer than three names may come back.
            if (!string.equalsIgnoreCase("null")) {
               arrayList.add(string);
            }
            cursor.moveToNext();
         }
         cursor.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return arrayList;
   }

   /**
    * Returns three random current-language meanings from sets other than setId. It uses the same
    * length choice as randomImages: gameType 4 with category 6 means four to six characters, other
    * non-zero categories seven or more, and category 0 any length.
    */
   public static ArrayList<String> randomBaseWords(int gameType, int category, int setId) {
      ArrayList<String> arrayList = new ArrayList<>();
      String targetLanguage = SubscriptionManager.currentLanguageName;
      StringBuilder sb;
      String str;
      if (category != 0) {
         if (gameType == 4 && category == 6) {
            sb = new StringBuilder();
            sb.append("select [");
            sb.append(targetLanguage);
            sb.append("] from masterword where set_id not in (");
            sb.append(setId);
            sb.append(") and ( [");
            sb.append(targetLanguage).append("] like 'meaning=____|phonetic%' or [").append(targetLanguage)
                  .append("] like 'meaning=_____|phonetic%' or [");
            sb.append(targetLanguage);
            str = "] like 'meaning=______|phonetic%' )  and [";
         } else {
            sb = new StringBuilder();
            sb.append("select [");
            sb.append(targetLanguage);
            sb.append("] from masterword where set_id not in (");
            sb.append(setId);
            sb.append(") and [");
            sb.append(targetLanguage);
            str = "] like 'meaning=_______%|phonetic%'  and [";
         }
      } else {
         sb = new StringBuilder();
         sb.append("select [");
         sb.append(targetLanguage);
         sb.append("] from masterword where set_id not in (");
         sb.append(setId);
         str = ")  and [";
      }
      // Each branch leaves the SQL open at a column bracket; this tail adds the column name and
      // the null-meaning filter that every branch shares.
      String query = sb.append(str).append(targetLanguage)
            .append("] not like 'meaning=null|phonetic%'  order by random() limit 3").toString();
      try {
         String word;
         Cursor cursor;
         // word is reset only before each query attempt. Within the result, a row without '|'
         // repeats the previous row's word, or adds null if it is the first row.
         do {
            word = null;
            cursor = WordQuery.database.rawQuery(query, null);
         } while (cursor.getCount() != 3);
         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            if (cursor.getString(0).contains("|")) {
               String meaning = cursor.getString(0).split("\\|")[0];
               if (meaning != null) {
                  word = meaning.split("=")[1];
               }
            }
            // No null-text check happens here, because the query already excludes null meanings.
            arrayList.add(word);
            cursor.moveToNext();
         }
         cursor.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return arrayList;
   }

   /**
    * Maps each app_messages key to its text in the column named by str, which is inserted into the
    * SQL as given. If the read fails partway, the map holds the rows read before the failure.
    */
   public static HashMap<String, String> loadMessages(String str) {
      String buildQuery = "select keys," + str + " from app_messages";
      HashMap<String, String> hashMap = new HashMap<>();
      Cursor cursor = null;
      try {
         cursor = WordQuery.database.rawQuery(buildQuery, null);
         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            hashMap.put(cursor.getString(0), cursor.getString(1));
            cursor.moveToNext();
         }
      } catch (Exception e2) {
         e2.printStackTrace();
      }
      if (cursor != null) {
         cursor.close();
      }
      return hashMap;
   }

   /**
    * Returns the name from the last matching row, or an empty string when no language has this id.
    */
   public static String getKeyTypeName(int keyTypeId) {
      Cursor rawQuery = WordQuery.database.rawQuery("select key_type_name from ctrl_language where key_type_id=" + keyTypeId, null);
      rawQuery.moveToFirst();
      String str = "";
      while (!rawQuery.isAfterLast()) {
         str = rawQuery.getString(0);
         rawQuery.moveToNext();
      }
      rawQuery.close();
      return str;
   }

   /**
    * Returns null when no row matches. Otherwise the name is upper-cased with English locale
    * rules, so the result does not depend on the device locale.
    */
   public static String getKeyTypeNameUpper(int keyTypeId) {
      Cursor rawQuery = WordQuery.database.rawQuery("Select key_type_name from ctrl_language where key_type_id=" + keyTypeId, null);
      String str = null;
      if (rawQuery != null && rawQuery.getCount() > 0) {
         rawQuery.moveToFirst();
         str = rawQuery.getString(0).toUpperCase(Locale.ENGLISH);
         rawQuery.close();
      }
      return str;
   }

   /**
    * Returns null when no row matches or when the query fails.
    */
   public static String getLangIsoCode(int keyTypeId) {
      String buildQuery = "select lang_iso_code from ctrl_language where key_type_id = " + keyTypeId;
      String str = null;
      try {
         Cursor rawQuery = WordQuery.database.rawQuery(buildQuery, null);
         if (rawQuery != null && rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            str = rawQuery.getString(0);
            rawQuery.close();
         }
      } catch (Exception e2) {
         e2.printStackTrace();
      }
      return str;
   }

   /**
    * Lists the languages that are not marked default, title-cased, with selected set from
    * is_active = 1. Here CategoryItem2 carries the language name and its key_type_id.
    */
   public static ArrayList<CategoryItem2> getLanguages() {
      ArrayList<CategoryItem2> arrayList = new ArrayList<>();
      Cursor rawQuery = WordQuery.database.rawQuery("select key_type_id, key_type_name, is_active from ctrl_language where is_default=0", null);
      rawQuery.moveToFirst();
      while (!rawQuery.isAfterLast()) {
         CategoryItem2 categoryItem2 = new CategoryItem2(SubscriptionManager.toTitleCase(rawQuery.getString(1)), rawQuery.getInt(0));
         categoryItem2.selected = rawQuery.getInt(2) == 1 ? Boolean.TRUE : Boolean.FALSE;
         arrayList.add(categoryItem2);
         rawQuery.moveToNext();
      }
      rawQuery.close();
      return arrayList;
   }

   /**
    * Counts masterword rows whose super_category contains categoryName and whose base and target
    * meanings are both present, meaning not the text null. The name is a bound argument wrapped in
    * %, so LIKE also matches longer names that contain it, ignoring case for ASCII letters.
    */
   public static int countSuperCategoryWords(Context context, String categoryName) {
      context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
      String targetLanguage = SubscriptionManager.currentLanguageName;
      String baseLanguage = SubscriptionManager.selectedLanguageName;
      PrintStream out = System.out;
      out.println(new StringBuilder("targetLang :-  ").append(targetLanguage).append(" baseLang :- ").append(baseLanguage)
            .append(" categoryNmae :-  ").append(categoryName).toString());
      System.out.println("engCatName :- " + categoryName);
      StringBuilder builder = new StringBuilder();
      builder.append("select set_id,[is_sample], [");
      builder.append(baseLanguage);
      builder.append("] , [");
      builder.append(targetLanguage);
      String query = builder.append("]  from masterword where super_category like ? order by set_order").toString();
      System.out.println("query  :- " + query);
      String targetWord = null;
      Cursor rawQuery = WordQuery.database.rawQuery(query, new String[]{"%" + categoryName + "%"});
      rawQuery.moveToFirst();
      int count = 0;
      String baseWord = null;
      while (!rawQuery.isAfterLast()) {
         // A cell without '|' keeps the previous row's value, so the first row must have '|' in
         // both cells for the null checks below to work.
         if (rawQuery.getString(2).contains("|")) {
            String meaning = rawQuery.getString(2).split("\\|")[0];
            if (meaning != null) {
               baseWord = meaning.split("=")[1];
            }
         }
         if (rawQuery.getString(3).contains("|")) {
            String meaning = rawQuery.getString(3).split("\\|")[0];
            if (meaning != null) {
               targetWord = meaning.split("\\=")[1];
            }
         }
         if (!targetWord.equalsIgnoreCase("null") && !baseWord.equalsIgnoreCase("null")) {
            count++;
         }
         rawQuery.moveToNext();
      }
      rawQuery.close();
      return count;
   }

   /**
    * Takes a category name in the selected language, finds its English name in the category table
    * and counts its words the way countSuperCategoryWords does. The difference is that
    * super_category is matched whole, because LIKE without wildcards acts as a case-insensitive
    * equality for ASCII.
    */
   public static int countWordsByEnglishCategory(Context context, String categoryName) {
      context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
      String targetLanguage = SubscriptionManager.currentLanguageName;
      String baseLanguage = SubscriptionManager.selectedLanguageName;
      System.out.println(new StringBuilder("targetLang :-  ").append(targetLanguage).append(" baseLang :- ").append(baseLanguage).append(" categoryNmae :-  ")
            .append(categoryName).toString());
      String categoryQuery = "select english from category where type = 'super category' and [" + baseLanguage + "] = ?";
      System.out.println("query 2 :- " + categoryQuery);
      String targetWord = null;
      Cursor rawQuery = WordQuery.database.rawQuery(categoryQuery, new String[]{String.valueOf(categoryName)});
      rawQuery.moveToFirst();
      String englishCategory = null;
      // If several categories share the localized name, the last one read wins. If none matches,
      // String.valueOf turns the null into the text "null", and that text becomes the search
      // value.
      while (!rawQuery.isAfterLast()) {
         englishCategory = rawQuery.getString(0);
         rawQuery.moveToNext();
      }
      System.out.println("engCatName :- " + englishCategory);
      rawQuery.close();
      StringBuilder builder = new StringBuilder();
      builder.append("select set_id,[is_sample], [");
      builder.append(baseLanguage).append("] , [").append(targetLanguage).append("]  from masterword where super_category like ?");
      String query = builder.append(" order by set_order").toString();
      System.out.println("query  :- " + query);
      // Rows come back in set_order order; only the count is used, so the order does not change
      // the result.
      Cursor rawQuery2 = WordQuery.database.rawQuery(query, new String[]{String.valueOf(englishCategory)});
      rawQuery2.moveToFirst();
      int count = 0;
      String baseWord = null;
      while (!rawQuery2.isAfterLast()) {
         if (rawQuery2.getString(2).contains("|")) {
            String meaning = rawQuery2.getString(2).split("\\|")[0];
            if (meaning != null) {
               baseWord = meaning.split("=")[1];
            }
         }
         if (rawQuery2.getString(3).contains("|")) {
            String meaning = rawQuery2.getString(3).split("\\|")[0];
            if (meaning != null) {
               targetWord = meaning.split("\\=")[1];
            }
         }
         if (!targetWord.equalsIgnoreCase("null") && !baseWord.equalsIgnoreCase("null")) {
            count++;
         }
         rawQuery2.moveToNext();
      }
      rawQuery2.close();
      return count;
   }

   /**
    * Uses the same lookup and count as countWordsByEnglishCategory, and also counts how many of
    * the counted rows have is_sample = 0.
    */
   public static int countNonSampleWords(Context context, String categoryName) {
      context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
      String targetLanguage = SubscriptionManager.currentLanguageName;
      String baseLanguage = SubscriptionManager.selectedLanguageName;
      System.out.println(new StringBuilder("targetLang :-  ").append(targetLanguage).append(" baseLang :- ").append(baseLanguage).append(" categoryNmae :-  ")
            .append(categoryName).toString());
      String categoryQuery = "select english from category where type = 'super category' and [" + baseLanguage + "] = ?";
      System.out.println("query 2 :- " + categoryQuery);
      String targetWord = null;
      Cursor rawQuery = WordQuery.database.rawQuery(categoryQuery, new String[]{String.valueOf(categoryName)});
      rawQuery.moveToFirst();
      String englishCategory = null;
      while (!rawQuery.isAfterLast()) {
         englishCategory = rawQuery.getString(0);
         rawQuery.moveToNext();
      }
      System.out.println("engCatName :- " + englishCategory);
      rawQuery.close();
      StringBuilder builder = new StringBuilder();
      builder.append("select set_id,[is_sample], [");
      builder.append(baseLanguage).append("] , [").append(targetLanguage).append("]  from masterword where super_category like ?");
      String query = builder.append(" order by set_order").toString();
      System.out.println("query  :- " + query);
      Cursor rawQuery2 = WordQuery.database.rawQuery(query, new String[]{String.valueOf(englishCategory)});
      rawQuery2.moveToFirst();
      int count = 0;
      // Example: 10 counted rows of which 3 have is_sample 0 return 10. 10 counted rows that are
      // all non-sample return 0. No counted rows also return 0.
      int nonSampleCount = 0;
      String baseWord = null;
      while (!rawQuery2.isAfterLast()) {
         if (rawQuery2.getString(2).contains("|")) {
            String meaning = rawQuery2.getString(2).split("\\|")[0];
            if (meaning != null) {
               baseWord = meaning.split("=")[1];
            }
         }
         if (rawQuery2.getString(3).contains("|")) {
            String meaning = rawQuery2.getString(3).split("\\|")[0];
            if (meaning != null) {
               targetWord = meaning.split("\\=")[1];
            }
         }
         if (!targetWord.equalsIgnoreCase("null") && !baseWord.equalsIgnoreCase("null")) {
            count++;
            if (rawQuery2.getInt(1) == 0) {
               nonSampleCount++;
            }
         }
         rawQuery2.moveToNext();
      }
      // zero when every counted word is a non-sample word
      int result = count != nonSampleCount ? count : 0;
      rawQuery2.close();
      return result;
   }

    /**
     * Builds the word query for the given game mode and reports whether the selected
     * categories yield too few rows to play it.
     */
    public static boolean hasTooFewCategories(int i, StringBuffer stringBuffer) {
        boolean shouldRequireFullCount = false;
        String query;
        String currentLanguage = SubscriptionManager.currentLanguageName;
        String selectedLanguage = SubscriptionManager.selectedLanguageName;
        StringBuilder idStringBuilder;
        // Each case builds a query with no LIMIT for one game mode, so the cursor count is the
        // number of candidate rows. The mode numbers are the ones hasMatchingWords passes in.
        switch (i) {
            case 0:
                // Mode 0 joins each word with its category row, so column 1 is the super category,
                // which is used below to count distinct categories. Target meanings must be
                // exactly four to six characters.
                idStringBuilder = new StringBuilder("select  a.[");
                idStringBuilder.append(selectedLanguage).append("] ,b.super_category, b.set_id , b.[").append(currentLanguage)
                        .append("]  from category as a , masterword as b  where a.english = b.super_category collate nocase   and b.super_category in (");
                idStringBuilder.append(stringBuffer);
                idStringBuilder.append(") and a.type = 'super category' and (b.[");
                idStringBuilder.append(currentLanguage);
                idStringBuilder.append("] like 'meaning=____|phonetic%' OR b.[");
                idStringBuilder.append(currentLanguage).append("] like 'meaning=_____|phonetic%'  OR b.[").append(currentLanguage);
                idStringBuilder.append("] like 'meaning=______|phonetic%') ");
                query = idStringBuilder.toString();
                break;
            case 10:
            case 13:
                idStringBuilder = new StringBuilder();
                // Modes 10 and 13 need an image and a target meaning of exactly four to six
                // characters.
                idStringBuilder.append("select set_id, [").append(currentLanguage).append("], [").append(selectedLanguage);
                idStringBuilder.append("], image from masterword where ( [").append(currentLanguage)
                        .append("] like 'meaning=____|phonetic%' or [").append(currentLanguage);
                idStringBuilder.append("] like 'meaning=_____|phonetic%' or [")
                        .append(currentLanguage).append("] like 'meaning=______|phonetic%' )  and [").append(currentLanguage);
                query = idStringBuilder.append("] not like 'meaning=null|phonetic%'  and super_category IN (")
                        .append(stringBuffer)
                        .append(") and image is not null order by random() ").toString();
                break;
            case 11:
                shouldRequireFullCount = true;
                // Mode 11 groups by the extracted target meaning, so the count is the number of
                // distinct meanings of four to six characters that have an image.
                StringBuilder innerWordsBuilder = new StringBuilder("select set_id, substr([")
                        .append(currentLanguage).append("],instr([").append(currentLanguage).append("],'=')+1,(instr([");
                innerWordsBuilder.append(currentLanguage).append("],'|'))-(instr([").append(currentLanguage)
                        .append("],'='))-1) as target , image from masterword where length(target)>=4 and length(target)<=6  and target not like 'null' and image is not null  and Super_category IN (");
                innerWordsBuilder.append(stringBuffer);
                innerWordsBuilder.append(") group by substr([");
                innerWordsBuilder.append(currentLanguage);
                innerWordsBuilder.append("], instr([");
                innerWordsBuilder.append(currentLanguage).append("],'=')+1, instr([").append(currentLanguage)
                        .append("],'|')-instr([");
                query = innerWordsBuilder.append(currentLanguage).append("],'=')) order by random() ").toString();
                break;
            case 12:
                shouldRequireFullCount = true;
                // Mode 12 needs base and target meanings that are not the text null, with a target
                // of four to six characters.
                StringBuilder orderBuilder = new StringBuilder("select substr([").append(selectedLanguage).append("],instr([").append(selectedLanguage).append("],'=')+1,(instr([");
                orderBuilder.append(selectedLanguage).append("],'|'))-(instr([").append(selectedLanguage).append("],'='))-1) as base,substr([");
                orderBuilder.append(currentLanguage).append("],instr([").append(currentLanguage).append("],'=')+1,(instr([");
                orderBuilder.append(currentLanguage).append("],'|'))-(instr([").append(currentLanguage)
                        .append("],'='))-1) as target from [masterword] where  length(target)>=4 and length(target)<=6 AND base Not like 'null'  AND target Not like 'null'  AND super_category IN (");
                query = orderBuilder.append(stringBuffer)
                        .append(") order by random() ").toString();
                break;
            case 3:
                String languageCondition;
                // Mode 3 uses the same filters as the short-word branch of getRandomWordPairs,
                // without its row limit.
                if (currentLanguage.equalsIgnoreCase("mandarin")) {
                    idStringBuilder = new StringBuilder("select english , [").append(currentLanguage);
                    languageCondition = "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%'  AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' AND ([english] like 'meaning=____|phonetic%')  OR ([english] like 'meaning=_____|phonetic%' ) OR ([english] like 'meaning=______|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%'  AND ([";
                } else {
                    idStringBuilder = new StringBuilder("select english , [").append(currentLanguage)
                            .append("] from masterword where english NOT LIKE 'meaning=%?%|phonetic%'  AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' AND ([")
                            .append(currentLanguage).append("] like 'meaning=____%|phonetic%')  AND ([");
                    idStringBuilder.append(currentLanguage);
                    languageCondition = "] NOT like 'meaning=______%|phonetic%')  AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%'  AND ([";
                }
                idStringBuilder.append(languageCondition);
                idStringBuilder.append(currentLanguage);
                idStringBuilder.append("] Not like 'meaning=null|phonetic%' )AND super_category IN (");
                idStringBuilder.append(stringBuffer);
                idStringBuilder.append(") ORDER BY RANDOM() ");
                query = idStringBuilder.toString();
                break;
            case 4:
                // Mode 4 needs a target meaning of four to six characters and a base meaning
                // without ?, ! or ..
                StringBuilder remainingParts = new StringBuilder("select [");
                remainingParts.append(selectedLanguage).append("] , [").append(currentLanguage).append("] from masterword  where [");
                remainingParts.append(selectedLanguage);
                remainingParts.append("] NOT LIKE 'meaning=%?%|phonetic%' AND [");
                remainingParts.append(selectedLanguage);
                remainingParts.append("] NOT LIKE 'meaning=%!%|phonetic%'  AND [");
                remainingParts.append(selectedLanguage).append("] NOT LIKE 'meaning=%.%|phonetic%'   and ([")
                        .append(currentLanguage).append("] like 'meaning=____%|phonetic%' )  AND ([");
                remainingParts.append(currentLanguage);
                remainingParts.append("] not like 'meaning=_______%|phonetic%') AND [");
                remainingParts.append(selectedLanguage).append("] NOT LIKE 'meaning=null|phonetic%'  AND ([")
                        .append(currentLanguage).append("] not like 'meaning=null|phonetic%')AND super_category IN (");
                remainingParts.append(stringBuffer);
                remainingParts.append(")ORDER BY RANDOM() ");
                query = remainingParts.toString();
                break;
            case 5:
            case 6:
                idStringBuilder = new StringBuilder();
                // Modes 5 and 6 test base meanings of exactly four to six characters and need
                // audio in the target cell. For special-script languages only rows with
                // new_word_status 0 count.
                if (SubscriptionManager.isSpecialScriptLanguage()) {
                    idStringBuilder.append("select set_id, [");
                    idStringBuilder.append(selectedLanguage).append("] , [").append(currentLanguage)
                            .append("] , new_word_status from masterword where ( [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=____|phonetic%' or [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=_____|phonetic%' or [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=______|phonetic%' )  and [");
                    idStringBuilder.append(selectedLanguage)
                            .append("]  not like 'meaning=null|phonetic%'  and [").append(currentLanguage);
                    idStringBuilder.append("]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (");
                } else {
                    idStringBuilder.append("select set_id, [");
                    idStringBuilder.append(selectedLanguage).append("] , [").append(currentLanguage).append("] from masterword where ( [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=____|phonetic%' or [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=_____|phonetic%' or [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=______|phonetic%' )  and [");
                    idStringBuilder.append(selectedLanguage)
                            .append("]  not like 'meaning=null|phonetic%'  and [").append(currentLanguage);
                    idStringBuilder.append("]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (");
                }
                idStringBuilder.append(stringBuffer);
                idStringBuilder.append(") order by random() ");
                query = idStringBuilder.toString();
                break;
            case 8:
                // Mode 8 counts distinct base meanings of four to six characters whose target cell
                // is present and has audio.
                idStringBuilder = new StringBuilder("select set_id, [");
                idStringBuilder.append(selectedLanguage).append("] , [").append(currentLanguage).append("] from masterword where ( [");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("] like 'meaning=____|phonetic%' or [");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("] like 'meaning=_____|phonetic%' or [");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("] like 'meaning=______|phonetic%' )   and [");
                idStringBuilder.append(selectedLanguage).append("] not like 'meaning=null|phonetic%' and [").append(currentLanguage)
                        .append("] not like 'meaning=null|phonetic%' and [");
                idStringBuilder.append(currentLanguage);
                idStringBuilder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                idStringBuilder.append(stringBuffer);
                if (SubscriptionManager.isSpecialScriptLanguage()) {
                    idStringBuilder.append(")  and new_word_status = 0  group by substr([");
                } else {
                    idStringBuilder.append(")  group by substr([");
                }
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("], instr([");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("],'=')+1, instr([");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("],'|')-instr([");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("],'=')) order by random() ");
                query = idStringBuilder.toString();
                break;
            default:
                query = null;
                break;
        }
        System.out.println("selectedQuery :- " + query);
        Cursor matchCursor = database.rawQuery(query, null);
        // Modes 11 and 12 need fewer rows than the others
        int category = 25;
        if (shouldRequireFullCount) {
            category = 11;
        }
        System.out.println(new StringBuilder("cursor count  :- ").append(matchCursor.getCount()).append(", ").append(category).toString());

        boolean category1 = true;

        // Non-zero modes only compare the row count with the threshold: the result is true when
        // there are fewer than 25 rows, or fewer than 11 for modes 11 and 12.
        if (i != 0) {
            if (matchCursor.getCount() < category) {
                category1 = true;
            } else {
                category1 = false;
            }
        } else {
            // Mode 0 walks the cursor from its start position, before the first row, and collects
            // distinct non-null super categories. Example: rows from FOOD, FOOD and TRAVEL give
            // two categories, so the result is true.
            ArrayList<String> superCategories = new ArrayList<>();
            while (true) {
                matchCursor.moveToNext();
                if (matchCursor.isAfterLast()) {
                    break;
                }
                if (matchCursor.getString(1) != null &&
                        (superCategories.size() == 0 || !superCategories.contains(matchCursor.getString(1)))) {
                    superCategories.add(matchCursor.getString(1));
                }
            }
            System.out.println(new StringBuilder("categoryCountEasy :- ").append(superCategories.size()).toString());
            // With three or more categories, the row count must still reach the threshold of 25.
            if (superCategories.size() < 3) {
                category1 = true;
            } else if (matchCursor.getCount() < category) {
                category1 = true;
            } else {
                category1 = false;
            }
        }

        matchCursor.close();
        return category1;
    }

	/**
	 * Counterpart of hasTooFewCategories for longer words. Every mode here needs target or base
	 * meanings of seven characters or more, and the same thresholds and three-category rule for
	 * mode 0 apply.
	 */
	public static boolean hasInsufficientQuestions(int gameLevel, StringBuffer selectedCategories) {

		String currentLanguageName = SubscriptionManager.currentLanguageName;
		String selectedLanguageName = SubscriptionManager.selectedLanguageName;
		int minimumQuestionsRequired = 25;
		StringBuilder query = null;

		switch (gameLevel) {
		// Mode 0 counts rows whose target meaning has seven or more characters. Column 1 is again
		// the super category for the distinct-category count.
		case 0:
			query = new StringBuilder();
			query.append("select  a.[")
					.append(SubscriptionManager.selectedLanguageName)
					.append("] ,b.super_category, b.set_id , b.[")
					.append(currentLanguageName)
					.append("]  from category as a , masterword as b  where a.english = b.super_category collate nocase   and b.super_category in (")
					.append(selectedCategories).append(")")
					.append(" and a.type = 'super category' and b.[")
					.append(currentLanguageName)
					.append("] like 'meaning=_______%|phonetic%' ");
			break;

		// Mode 3 repeats the long-word branch of getRandomWordPairs without a limit. For Mandarin,
		// only the english meaning is length-tested.
		case 3:
			query = new StringBuilder();
			if (currentLanguageName.equalsIgnoreCase("mandarin")) {
				query.append("select english , [")
						.append(currentLanguageName)
						.append("] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%'  AND ([english] like 'meaning=_______%|phonetic%' )  AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%'  AND ([");
			} else {
				query.append("select english , [")
						.append(currentLanguageName)
						.append("] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%'  AND ([")
						.append(currentLanguageName)
						.append("] like 'meaning=_______%|phonetic%' )  AND ([")
						.append(currentLanguageName)
						.append("] Not like 'meaning=___________________%|phonetic%' ) AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%'  AND ([");
			}
			query.append(currentLanguageName)
					.append("] Not like 'meaning=null|phonetic%' )AND super_category IN (")
					.append(selectedCategories)
					.append(") ORDER BY RANDOM() ");
			break;

		// Mode 4 mirrors loadQuestions above level 6: base meanings without ?, ! or ., and a
		// target of seven or more characters.
		case 4:
			query = new StringBuilder();
			query.append("select [")
					.append(SubscriptionManager.selectedLanguageName)
					.append("] , [").append(currentLanguageName).append("] from masterword where ")
					.append(" [")
					.append(SubscriptionManager.selectedLanguageName)
					.append("] NOT LIKE 'meaning=%?%|phonetic%'")
					.append(" AND [")
					.append(SubscriptionManager.selectedLanguageName)
					.append("] NOT LIKE 'meaning=%!%|phonetic%' ")
					.append(" AND [")
					.append(SubscriptionManager.selectedLanguageName)
					.append("] NOT LIKE 'meaning=%.%|phonetic%'")
					.append(" and ([")
					.append(currentLanguageName)
					.append("] like 'meaning=_______%|phonetic%' )")
					.append(" AND ([")
					.append(currentLanguageName)
					.append("] Not like 'meaning=___________________%|phonetic%' )")
					.append(" AND [")
					.append(SubscriptionManager.selectedLanguageName)
					.append("] NOT LIKE 'meaning=null|phonetic%' ")
					.append(" AND ([")
					.append(currentLanguageName)
					.append("]")
					.append(" not like 'meaning=null|phonetic%')")
					.append("AND super_category IN (")
					.append(selectedCategories).append(") ")
					.append("ORDER BY RANDOM() ");
			break;

		// Modes 5 and 6 need base meanings of seven or more characters below a long cap, plus
		// audio in the target cell. Special-script languages also require new_word_status 0.
		case 5:
		case 6:
			query = new StringBuilder();
			if (SubscriptionManager.isSpecialScriptLanguage()) {
				query.append("select set_id, [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] , ").append("[")
						.append(currentLanguageName)
						.append("] , new_word_status from masterword where [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] like 'meaning=_______%|phonetic%'  and [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("]  not like 'meaning=____________________%|phonetic%'  and [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("]  not like 'meaning=null|phonetic%'  and [")
						.append(currentLanguageName)
						.append("]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (")
						.append(selectedCategories)
						.append(")  order by random() ");

			} else {
				query.append("select set_id, [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] , ").append("[")
						.append(currentLanguageName)
						.append("] , new_word_status from masterword where [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] like 'meaning=_______%|phonetic%'  and [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("]  not like 'meaning=____________________%|phonetic%'  and [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("]  not like 'meaning=null|phonetic%'  and [")
						.append(currentLanguageName)
						.append("]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (")
						.append(selectedCategories)
						.append(")  order by random() ");

			}
			break;

		// Mode 8 counts distinct base meanings of seven or more characters that have a present
		// target meaning with audio.
		case 8:
			query = new StringBuilder();
			if (SubscriptionManager.isSpecialScriptLanguage()) {
				query.append("select set_id, [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] , [")
						.append(currentLanguageName)
						.append("] from masterword  where [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] like 'meaning=_______%|phonetic%'  and [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] not like 'meaning=___________________%|phonetic%' and [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] not like 'meaning=null|phonetic%' and [")
						.append(currentLanguageName).append("] not like 'meaning=null|phonetic%' and [")
						.append(currentLanguageName)
						.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (")
						.append(selectedCategories)
						.append(")  and new_word_status = 0  group by substr([")
						.append(SubscriptionManager.selectedLanguageName)
						.append("], instr([").append(SubscriptionManager.selectedLanguageName)
						.append("],'=')+1, instr([")
						.append(SubscriptionManager.selectedLanguageName)
						.append("],'|')-instr([")
						.append(SubscriptionManager.selectedLanguageName)
						.append("],'=')) order by random() ");

			} else {
				query.append("select set_id, [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] , [")
						.append(currentLanguageName)
						.append("] from masterword  where [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] like 'meaning=_______%|phonetic%'  and [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] not like 'meaning=___________________%|phonetic%' and [")
						.append(SubscriptionManager.selectedLanguageName)
						.append("] not like 'meaning=null|phonetic%' and [")
						.append(currentLanguageName).append("] not like 'meaning=null|phonetic%' and [")
						.append(currentLanguageName)
						.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (")
						.append(selectedCategories)
						.append(")  group by substr([")
						.append(SubscriptionManager.selectedLanguageName)
						.append("], instr([").append(SubscriptionManager.selectedLanguageName)
						.append("],'=')+1, instr([")
						.append(SubscriptionManager.selectedLanguageName)
						.append("],'|')-instr([")
						.append(SubscriptionManager.selectedLanguageName)
						.append("],'=')) order by random() ");

			}
			break;

		// Modes 10 and 13 need an image and a target meaning of seven or more characters below the
		// cap.
		case 10:
		case 13:
			query = new StringBuilder();
			query.append("select set_id, [")
					.append(currentLanguageName)
					.append("], [")
					.append(selectedLanguageName)
					.append("], image from masterword where [")
					.append(currentLanguageName)
					.append("] like 'meaning=_______%|phonetic%'  and [")
					.append(currentLanguageName)
					.append("] not like 'meaning=___________________%|phonetic%'  and [")
					.append(currentLanguageName)
					.append("] not like 'meaning=null|phonetic%'  and super_category IN (")
					.append(selectedCategories)
					.append(")  and image is not null order by random() ");
			break;

		// Mode 11 counts distinct target meanings of 7 to 25 characters that have an image, and
		// needs only 11 of them.
		case 11:
			query = new StringBuilder();
			query.append("select set_id, substr([")
					.append(currentLanguageName)
					.append("],instr([")
					.append(currentLanguageName)
					.append("],'=')+1,(instr([")
					.append(currentLanguageName)
					.append("],'|'))-(instr([")
					.append(currentLanguageName)
					.append("],'='))-1) as target , image from masterword where length(target)>=7 and length(target)<=25 and target not like 'null'  and image is not null  and Super_category IN (")
					.append(selectedCategories)
					.append(") group by substr([")
					.append(currentLanguageName)
					.append("], instr([")
					.append(currentLanguageName)
					.append("],'=')+1, instr([")
					.append(currentLanguageName).append("],'|')-instr([")
					.append(currentLanguageName)
					.append("],'='))order by random() ");
			minimumQuestionsRequired = 11;
			break;

		// Mode 12 needs a base and a target that are not the text null, with a target of 7 to 20
		// characters, and needs only 11 rows.
		case 12:
			query = new StringBuilder();
			query.append("select substr([")
					.append(selectedLanguageName)
					.append("],instr([")
					.append(selectedLanguageName)
					.append("],'=')+1,(instr([")
					.append(selectedLanguageName)
					.append("],'|'))-(instr([")
					.append(selectedLanguageName)
					.append("],'='))-1) as base,substr([")
					.append(currentLanguageName)
					.append("],instr([")
					.append(currentLanguageName)
					.append("],'=')+1,(instr([")
					.append(currentLanguageName)
					.append("],'|'))-(instr([")
					.append(currentLanguageName)
					.append("],'='))-1) as target from [masterword] where length(target)>=7 and length(target)<=20 AND base Not like 'null'  AND target Not like 'null'  AND super_category IN (")
					.append(selectedCategories)
					.append(") order by random() ");
			minimumQuestionsRequired = 11;
			break;

		default:
			break;
		}

		String sql = query != null ? query.toString() : null;
		Cursor cursor = database.rawQuery(sql, null);
		System.out.println("check game hard and easy level :- "+sql+", "+cursor.getCount()+", "+minimumQuestionsRequired);
		// Mode 0 also needs three distinct super categories. Each early return closes the cursor
		// before returning.
		if (gameLevel == 0) {

			ArrayList<String> categoryCountHard = new ArrayList<String>();
			while (true) {
				cursor.moveToNext();
				if (cursor.isAfterLast())
					break;

				if ((cursor.getString(1) != null)
						&& (categoryCountHard.size() == 0 || !categoryCountHard
								.contains(cursor.getString(1))))
					categoryCountHard.add(cursor.getString(1));
			}
			
			System.out.println("categoryCountHard :- "+categoryCountHard.size());
			
			if (categoryCountHard.size() < 3) {
				cursor.close();
				return true;
			} else {
				if(cursor.getCount() < minimumQuestionsRequired) {
					cursor.close();
					return true;
				}
			}
		} else {
			if(cursor.getCount() < minimumQuestionsRequired) {
				cursor.close();
				return true;
			}
		}
		cursor.close();
		
		return false;
	}
	
	
	/**
	 * Returns up to totalQuestions Question2 pairs, with the selected-language meaning first and
	 * the current-language meaning second. Level 0 allows targets of two or more characters, other
	 * levels up to 6 need four to six, and higher levels need seven or more below a cap.
	 */
	public static ArrayList<Question2> loadQuestions(int level, int totalQuestions, Activity context, StringBuffer finalCategories) {
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		ArrayList<Question2> list = new ArrayList<Question2>();
		// The target id is only logged; the query uses the static language names.
		int selectedTargetId = sharedPreferences.getInt("target_language_id", 0);
		String currentLanguage = SubscriptionManager.currentLanguageName;
		System.out.println("target id:- " + selectedTargetId);
		StringBuilder query = null;
		
		// Fetch some extra rows; duplicates are removed and the list is cut to totalQuestions below
		int queryLimit = totalQuestions;
		// Example: 10 questions query 15 rows, 20 query 30, and 40 query 40.
		if(totalQuestions > 0 && totalQuestions <=  15) {
			queryLimit = totalQuestions + 5;
		} else {
			if(15 < totalQuestions && totalQuestions <=  25) {
				queryLimit = totalQuestions + 10;
			}
		}
		
		if (level == 0) {
			query = new StringBuilder();
					query.append("select [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] , [").append(currentLanguage).append("] from masterword where [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%?%|phonetic%' ")
							.append("AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%!%|phonetic%' ")
							.append(" AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%.%|phonetic%' ")
							.append(" and ([");
							query.append(currentLanguage).append("] like 'meaning=__%|phonetic%' ) AND ([");
							query.append(currentLanguage).append("] Not like 'meaning=___________________%|phonetic%' ) AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=null|phonetic%' ")
							.append(" AND ([")
							.append(currentLanguage)
							.append("] not like 'meaning=null|phonetic%')")
							.append("AND super_category IN (")
							.append(finalCategories).append(") ")
							.append("ORDER BY RANDOM() LIMIT ").append(queryLimit);
		} else if (level <= 6) {
			query = new StringBuilder();
					query.append("select [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] , [").append(currentLanguage).append("] from masterword  where [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%?%|phonetic%' ")
							.append("AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%!%|phonetic%' ")
							.append(" AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%.%|phonetic%' ")
							.append("  and ([");
							query.append(currentLanguage).append("] like 'meaning=____%|phonetic%' )  AND ([");
							query.append(currentLanguage).append("] not like 'meaning=_______%|phonetic%') AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=null|phonetic%' ")
							.append(" AND ([")
							.append(currentLanguage)
							.append("] not like 'meaning=null|phonetic%')")
							.append("AND super_category IN (")
							.append(finalCategories).append(")")
							.append("ORDER BY RANDOM() LIMIT ").append(queryLimit);
		} else {
			query = new StringBuilder();
					query.append("select [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] , [").append(currentLanguage).append("] from masterword where  [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%?%|phonetic%' ")
							.append("AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%!%|phonetic%' ")
							.append(" AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=%.%|phonetic%'")
							.append(" and ([");
							query.append(currentLanguage).append("] like 'meaning=_______%|phonetic%' ) AND ([");
							query.append(currentLanguage).append("] Not like 'meaning=___________________%|phonetic%' ) AND [")
							.append(SubscriptionManager.selectedLanguageName)
							.append("] NOT LIKE 'meaning=null|phonetic%' ")
							.append(" AND ([")
							.append(currentLanguage)
							.append("] not like 'meaning=null|phonetic%')")
							.append("AND super_category IN (")
							.append(finalCategories).append(") ")
							.append("ORDER BY RANDOM() LIMIT ").append(queryLimit);
		}
				
		System.out.println("run query :- "+query.toString());

		Cursor cursor = database.rawQuery(query.toString(), null);
		cursor.moveToFirst();
		String displaytiltestring = null;
		String questiontestring = null;
		while (!cursor.isAfterLast()) {
			// Column 0 is the selected-language cell and column 1 the current-language cell. Each
			// takes the text after '=' in its first '|' part, minus one leading space. A cell
			// without '|' keeps the previous row's text.
			if(cursor.getString(0).contains("|")) {
				displaytiltestring = cursor.getString(0).split("\\|")[0];
				if(displaytiltestring!=null) {
					displaytiltestring = displaytiltestring.split("=")[1];
					if(displaytiltestring.charAt(0) == ' ') {
						displaytiltestring = displaytiltestring.substring(1);
					}
				}
			}
			
			if(cursor.getString(1).contains("|")) {
				questiontestring = cursor.getString(1).split("\\|")[0];
				if(questiontestring!=null) {
					questiontestring = questiontestring.split("\\=")[1];
					if(questiontestring.charAt(0) == ' ') {
						questiontestring = questiontestring.substring(1);
					}
				}
			}
			
			// Pairs where either text is the literal null are dropped.
			if (!questiontestring.equalsIgnoreCase("null") && !displaytiltestring.equalsIgnoreCase("null")) {
				list.add(new Question2(displaytiltestring, questiontestring));
			}
			
			cursor.moveToNext();
		}
		cursor.close();
			
		ArrayList<Integer> index = new ArrayList<Integer>();
		ArrayList<Question2> list2 = new ArrayList<Question2>();
		HashSet<String> baseset = new HashSet<>();
		String duplicaetbase = "duplicate base word :- ";
		String duplicaetbasenot = "duplicate not contain :- ";
		
		// A pair is marked when its word repeats an earlier word and its translation equals any
		// earlier pair's translation. Both comparisons ignore case and trim spaces.
		for (int i = 0; i < list.size(); i++) {
			if (!baseset.add(list.get(i).word.toLowerCase().trim())) {
				System.out.println(duplicaetbase+list.get(i).word.toLowerCase().trim()+" is duplicated");
				for (int j = 0; j < list2.size(); j++) {
					if (list.get(i).translation.trim().equalsIgnoreCase(list2.get(j).translation.trim())) {
						System.out.println("duplicate :- "+list.get(i).translation+" is duplicated "+i);
						index.add(i);
						break;
					}
				}
			} else {
				System.out.println(duplicaetbasenot+list.get(i).word.toLowerCase().trim());
				baseset.add(list.get(i).word.toLowerCase().trim());
			}

			list2.add(list.get(i));
		}
		
		
		Collections.sort(index, Collections.reverseOrder());
		for (Integer integer : index) {
			System.out.println("duplicate reverse order :- "+integer);
			list.remove(integer.intValue());
		}
		
		
		ArrayList<Question2> finalquestions = new ArrayList<Question2>();
		System.out.println("duplicate userTotalQuestions :- "+totalQuestions+", list size of questions :- "+list.size());
		// A shorter list is returned whole. Only a longer one is cut to its first totalQuestions
		// pairs.
		if (totalQuestions != list.size()) {
			if (list.size() > totalQuestions) {

				for (int j = 0; j < totalQuestions; j++) {
					finalquestions.add(list.get(j));
				}

				list = finalquestions;
			}
		}
		System.out.println("duplicate userTotalQuestions :- "+totalQuestions+", list size of finalquestions :- "+list.size());
		
		return list;
	}

	/**
	 * Finds words whose selected-language meaning contains searchStr. Each result is a WordItem2
	 * whose text is labelled with the base language's translated name and the category name.
	 * Single quotes in searchStr are doubled so the text stays inside the SQL string literal.
	 */
	public static ArrayList searchWords(Context context,String searchStr) {
		ArrayList correctWords = new ArrayList();
		WordItem2 correctWord = null;
		long start = System.currentTimeMillis();
        SharedPreferences myPref = context.getSharedPreferences ("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String selectQuery = "select is_sample , ["+SubscriptionManager.selectedLanguageName+"] , set_id , super_category, ["+SubscriptionManager.currentLanguageName+"] from masterword where" + " ["+SubscriptionManager.selectedLanguageName+"] like " + "'" + "meaning=%" +searchStr.replace("'","''")+"%|phonetic%'";
		
		System.out.println("select query :- " + selectQuery);
		try{
			Cursor c = WordQuery.database.rawQuery(selectQuery, null);//get the cursor associated with the query
			c.moveToFirst();
			
			String base_text = null;
			String sub_text1 = null;
			String category_name = null;
			
			while( !c.isAfterLast()){
				// base_text and sub_text1 keep the previous row's value when a row has no '|'
				if(c.getString(1).contains("|")) {
					String meaningPart = c.getString(1).split("\\|")[0];
					if(meaningPart != null)
						base_text = meaningPart.split("=")[1];
				}
				
				if(c.getString(4).contains("|")) {
					String meaningPart = c.getString(4).split("\\|")[0];
					if(meaningPart != null)
						sub_text1 = meaningPart.split("=")[1];
				}
				 
				System.out.println("select query base_text :- "+base_text);
				// For each word, the category table gives the localized super category name. When
				// no row matches, the stored super_category name is used, with its first letter
				// capitalized.
				String selectQuery1 =  "select ["+SubscriptionManager.selectedLanguageName+"]  from category where english like  " + "'" + c.getString(3)+"'" + " and type = 'super category'";
				Cursor c1 = WordQuery.database.rawQuery(selectQuery1, null);
				c1.moveToFirst();
				while( !c1.isAfterLast() ){
					category_name=c1.getString(0);
					
					c1.moveToNext();
				}
				
					// Only words with both meanings present, not the text null, are added.
					// unlocked copies is_sample.
					if(!base_text.equalsIgnoreCase("null") && !sub_text1.equalsIgnoreCase("null")){
						if(category_name ==null)
							correctWord=new WordItem2(c.getInt(2), " "+base_text+" ["+SubscriptionManager.toTitleCase(myPref.getString("base_language_translation_name", ""))+" - "+SubscriptionManager.capitalizeFirstLetter(c.getString(3))+"]",c.getString(3));
						else
							correctWord=new WordItem2(c.getInt(2), " "+base_text+" ["+SubscriptionManager.toTitleCase(myPref.getString("base_language_translation_name", ""))+" - "+SubscriptionManager.capitalizeFirstLetter(category_name)+"]",c.getString(3));
					
						correctWord.unlocked = c.getInt(0);
						correctWords.add( correctWord);
					}
					c1.close();
					// Reset so that a missing category row for the next word does not reuse this
					// name.
					category_name =null;
					c.moveToNext();
			}
			c.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return correctWords;
	}
	
	/**
	 * Builds a grid for one super category. Row 0 holds a header for each non-default language
	 * that the store reports as chosen, column 0 holds the selected-language words, and every
	 * other cell holds a word's entry in that column's language. With isForUnlockAll false, only
	 * is_sample = 1 rows are read.
	 */
	public static WordItem2[][] getPotpourriData(String category,PotpourriLanguageStore pls,Boolean isForUnlockAll,String languageName){
		
		boolean isSelectedNonUrdu =false;
        // Only the first four extra languages are checked. A selected language among them, other
        // than Urdu, restricts every word query to new_word_status 0.
        for(int i=0; i<4; i++){
    		if(LanguageConstants.extraLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName) && !LanguageConstants.extraLanguages[i].equalsIgnoreCase("urdu"))
    			isSelectedNonUrdu = true;
    	}
		// The third column holds each language's name in the column named by languageName.
		String selectQuery="select key_type_name, key_type_id,[" + languageName + "] from ctrl_language where is_default=0 ";
		System.out.println("getSelectedLangPotpurriData :- " + selectQuery);
		Cursor cur = WordQuery.database.rawQuery(selectQuery, null);
		cur.moveToFirst();
		int totalLanguage = 0;
		while( !cur.isAfterLast() )
		{
			System.out.println("Potpurri language  count of checked :-"+totalLanguage+" - "+cur.getString(0).toUpperCase(Locale.ENGLISH) +" - "+ pls.getPotpourriLanguageName(cur.getString(0).toUpperCase(Locale.ENGLISH)));
			
			// A language counts when the store returns its own upper-cased name for it. The count
			// sets the grid width.
			if(cur.getString(0).toUpperCase(Locale.ENGLISH).equalsIgnoreCase(pls.getPotpourriLanguageName(cur.getString(0).toUpperCase(Locale.ENGLISH)))){
				totalLanguage++;
			}
			cur.moveToNext();
		}
		String selectQuery1 = "select ["+SubscriptionManager.selectedLanguageName+"] , new_word_status from [masterword] where lower([super_category]) = lower('"+category.replaceAll("'", "''")+"')";
		if(isForUnlockAll == false)
			selectQuery1 = selectQuery1 + " and is_sample=1";
		if(isSelectedNonUrdu == true)
			selectQuery1 = selectQuery1 + " and new_word_status = 0";

		System.out.println("getSelectedLangPotpurriData :- " + selectQuery1);
		Cursor cur1 = WordQuery.database.rawQuery(selectQuery1, null);
		// One extra row and one extra column hold the headers. Example: 12 words and 3 chosen
		// languages give a 13 by 4 grid, with cell [0][0] an empty item.
		WordItem2[][] wordObj = new WordItem2[cur1.getCount()+ 1][totalLanguage + 1];
		wordObj[0][0] = new WordItem2();
		int iRow = 1;
		// Rewinding the same cursor visits the languages in the same order as the counting pass,
		// so the header positions match that count.
		cur.moveToFirst();

		// first row holds the selected potpourri languages
		while( !cur.isAfterLast() )
		{
			System.out.println("Potpurri language name :- "+iRow+" -  "+cur.getString(0).toUpperCase(Locale.ENGLISH)+" "+ pls.getPotpourriLanguageName(cur.getString(0).toUpperCase(Locale.ENGLISH)));
	    	if(cur.getString(0).toUpperCase(Locale.ENGLISH).equalsIgnoreCase(pls.getPotpourriLanguageName(cur.getString(0).toUpperCase(Locale.ENGLISH)))){	    		
	    		wordObj[0][iRow] = new WordItem2(cur.getInt(1), cur.getString(0), cur.getString(2));
				iRow++;
			}

			cur.moveToNext();

		}

    	// first column holds the words of the selected language
    	iRow = 1;
        {
        	cur1.moveToFirst();
        	while( !cur1.isAfterLast() )
        	{
        		try
        		{
                	// A row without '|' is skipped without using a grid row. A cell with fewer
                	// than three parts throws after its item was created; iRow does not advance,
                	// so the next row overwrites that grid row.
                	if(cur1.getString(0).contains("|"))
                	{
                		wordObj[iRow][0] = new WordItem2(); 
                		wordObj[iRow][0].word = cur1.getString(0).split("\\|")[0].split("=")[1];
                		wordObj[iRow][0].audioFile = cur1.getString(0).split("\\|")[2].split("=")[1];
                		wordObj[iRow][0].newWordStatus = cur1.getInt(1);
                    	iRow++;
                	}
        		} catch (Exception e){
        			e.printStackTrace();
        		}
                cur1.moveToNext();
        	}
        }
        
        int iFilled_Row=0;
        for(int i=1 ; i<= totalLanguage; i++)
        {
        	iFilled_Row=0;
        	// The header entry's word is used as a column name, so it must name a masterword
        	// column.
        	String selectQuery2 = "select key_id, ["+SubscriptionManager.selectedLanguageName+"], [" +wordObj[0][i].word+"], new_word_status from [masterword] where lower([super_category]) = lower('"+category.replaceAll("'", "''")+"') ";
        	if(isForUnlockAll == false)
        		selectQuery2 = selectQuery2 + " and is_sample=1";
    		if(isSelectedNonUrdu == true)
    			selectQuery2 = selectQuery2 + " and new_word_status = 0";

    		System.out.println("getSelectedLangPotpurriData :- " + selectQuery2);
        	Cursor cur2 = WordQuery.database.rawQuery(selectQuery2, null);
        	cur2.moveToFirst();
        	while( !cur2.isAfterLast() )
        	{       		
        		try
        		{
        				// Cells are filled from row 1 down, in query order. A row that throws is
        				// logged and does not advance, so the next row fills the same cell.
        				wordObj[iFilled_Row + 1][i] = new WordItem2(cur2.getString(1).split("\\|")[0].split("=")[1], cur2.getInt(0)); 
                    	// In the header language's value, segment 0 is the translation, segment 1 the
                    	// phonetic and segment 2 the audio file.
                    	wordObj[iFilled_Row + 1][i].phonetic = cur2.getString(2).split("\\|")[1].split("=")[1];
                    	wordObj[iFilled_Row + 1][i].translation = cur2.getString(2).split("\\|")[0].split("=")[1];
                    	wordObj[iFilled_Row + 1][i].audioFile = cur2.getString(2).split("\\|")[2].split("=")[1];
                    	wordObj[iFilled_Row + 1][i].newWordStatus = cur2.getInt(3);
                    	// keyType records the header word, the column language of this cell.
                    	wordObj[iFilled_Row + 1][i].keyType = wordObj[0][i].word;
                    	iFilled_Row ++;
        		} catch (Exception e){
        			e.printStackTrace();
        		}
                cur2.moveToNext();
        	}
       cur2.close();        	
    	}
        
        cur1.close();
		cur.close();


		
		return wordObj;		 
	} 
	
	/**
	 * Returns whether the language tag is to be shown for the given language id.
	 */
	
	public static boolean isShowLangTag(int langId){
		boolean isShow=false;
        // Returns false when no row matches or the query fails. Only a stored value of 1 gives
        // true.
        String selectQuery1 =  "select show_lang_tag from ctrl_language where key_type_id = "+langId;
        Cursor c1 = null;
        try{
          c1 = WordQuery.database.rawQuery(selectQuery1, null);
		if (c1 != null && c1.getCount() > 0) {
			c1.moveToFirst();
			isShow=(c1.getInt(0)==1)? true:false;
			c1.close();
		}
        }catch(Exception e){
        	e.printStackTrace();
        }
        return isShow;
	}
	
	
	
	/**
	 * Returns the last language with fm_active 0 and is_active 1, or null when there is none. The
	 * count query for its id is run and its value is discarded.
	 */
	public static LanguageItem loadActiveLanguage() {
		LanguageItem report = null;
		try{
			String cUser1 = "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active=0 and is_active =1";
		Cursor c = WordQuery.database.rawQuery(cUser1, null);//get the cursor associated with the query
		c.moveToFirst();
		report = null;
		while( !c.isAfterLast() )
		{
			int languageId = c.getInt(0);
			report = new LanguageItem(languageId, SubscriptionManager.toTitleCase(c.getString(1)),c.getString(2),c.getString(3));
			String countQuery = "select count(*) from ctrl_language where key_type_id="+languageId;

            Cursor cnt1 = WordQuery.database.rawQuery(countQuery , null);
            cnt1.moveToFirst();
			while( !cnt1.isAfterLast() ){
				cnt1.getInt(0);
				cnt1.moveToNext();
			}
			cnt1.close();
			c.moveToNext();
		}
		c.close();

		}
	catch (Exception e) {
		e.printStackTrace();
	}
		return report;
	}
	
	/**
	 * Returns up to questionsToGenerate Questions from the given categories, one per distinct
	 * selected-language meaning. baseWord is the selected-language meaning, word is the
	 * current-language meaning, and audioFileName is the audio part of the current-language cell.
	 */
	public static ArrayList getRandomWords(int gameActivityTypeId, int levelOptionFromPref, int questionsToGenerate, StringBuffer selectedCatIdsCommaSeparated){
		ArrayList words = new ArrayList();
		Question question= null;
		String selectQuery=null;
		String baseLangName = SubscriptionManager.currentLanguageName;
		String learningLangName = SubscriptionManager.selectedLanguageName;
		boolean specialLang = SubscriptionManager.isSpecialScriptLanguage();
		// Holds the caller's count before padding; the final list is cut back to this number.
		int tempgetRandomWordsParam3 = questionsToGenerate;
		
		// fetch some extra words so that duplicates can be dropped
		if(questionsToGenerate > 0 && questionsToGenerate <= 15){
			questionsToGenerate = questionsToGenerate + 5;
		}else if(15 < questionsToGenerate && questionsToGenerate <= 25){
			questionsToGenerate = questionsToGenerate + 10;
		}
		
		// Level 0 applies only the length cap. Activity type 4 with level 6 needs selected
		// meanings of exactly four to six characters, and other levels need seven or more.
		// Special-script languages also require new_word_status 0.
		if(levelOptionFromPref !=0) { 
			if(gameActivityTypeId == 4 && levelOptionFromPref == 6) {
			if(specialLang){
				selectQuery = "select set_id, [" + learningLangName + "] , [" + baseLangName + "] from masterword where ( [" + learningLangName + "] like 'meaning=____|phonetic%' or [" + learningLangName + "] like 'meaning=_____|phonetic%' or [" + learningLangName + "] like 'meaning=______|phonetic%' )   and [" + learningLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + selectedCatIdsCommaSeparated + ")  and new_word_status = 0  group by substr([" + learningLangName + "], instr([" + learningLangName + "],'=')+1, instr([" + learningLangName + "],'|')-instr([" + learningLangName + "],'=')) order by random() limit " + questionsToGenerate;
			}else{
			selectQuery = "select set_id, [" + learningLangName + "] , [" + baseLangName + "] from masterword where ( [" + learningLangName + "] like 'meaning=____|phonetic%' or [" + learningLangName + "] like 'meaning=_____|phonetic%' or [" + learningLangName + "] like 'meaning=______|phonetic%' )   and [" + learningLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + selectedCatIdsCommaSeparated + ")  group by substr([" + learningLangName + "], instr([" + learningLangName + "],'=')+1, instr([" + learningLangName + "],'|')-instr([" + learningLangName + "],'=')) order by random() limit " + questionsToGenerate;
			}
			
		} else {
				if(specialLang){
					selectQuery = "select set_id, [" + learningLangName + "] , [" + baseLangName + "] from masterword  where [" + learningLangName + "] like 'meaning=_______%|phonetic%'  and [" + learningLangName + "] not like 'meaning=___________________%|phonetic%' and [" + learningLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + selectedCatIdsCommaSeparated + ")  and new_word_status = 0  group by substr([" + learningLangName + "], instr([" + learningLangName + "],'=')+1, instr([" + learningLangName + "],'|')-instr([" + learningLangName + "],'=')) order by random() limit " + questionsToGenerate;
				}else{
					selectQuery = "select set_id, [" + learningLangName + "] , [" + baseLangName + "] from masterword  where [" + learningLangName + "] like 'meaning=_______%|phonetic%'  and [" + learningLangName + "] not like 'meaning=___________________%|phonetic%' and [" + learningLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + selectedCatIdsCommaSeparated + ")  group by substr([" + learningLangName + "], instr([" + learningLangName + "],'=')+1, instr([" + learningLangName + "],'|')-instr([" + learningLangName + "],'=')) order by random() limit " + questionsToGenerate;
				}
			}
		} else {
			if(specialLang){
				selectQuery = "select set_id, [" + learningLangName + "] , [" + baseLangName + "] from masterword  where  [" + learningLangName + "] not like 'meaning=___________________%|phonetic%' and [" + learningLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + selectedCatIdsCommaSeparated + ")  and new_word_status = 0  group by substr([" + learningLangName + "], instr([" + learningLangName + "],'=')+1, instr([" + learningLangName + "],'|')-instr([" + learningLangName + "],'=')) order by random() limit " + questionsToGenerate;
			}else{
			selectQuery = "select set_id, [" + learningLangName + "] , [" + baseLangName + "] from masterword  where  [" + learningLangName + "] not like 'meaning=___________________%|phonetic%' and [" + learningLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=null|phonetic%' and [" + baseLangName + "] not like 'meaning=%|phonetic%|audio=null' and super_category IN (" + selectedCatIdsCommaSeparated + ")  group by substr([" + learningLangName + "], instr([" + learningLangName + "],'=')+1, instr([" + learningLangName + "],'|')-instr([" + learningLangName + "],'=')) order by random() limit " + questionsToGenerate;
			}
		}
		try{
			Cursor c = WordQuery.database.rawQuery(selectQuery, null);//get the cursor associated with the query
			c.moveToFirst();
			
			String base_text = null;
			String sub_text1 = null;
			String sub_text2 = null;
						
			while( !c.isAfterLast() )
			{
				
				if(c.getString(1).contains("|")) {
					String part = c.getString(1).split("\\|")[0];
					if(part != null)
						base_text = part.split("=")[1];
				}
				
				if(c.getString(2).contains("|")) {
					String part = c.getString(2).split("\\|")[0];
					if(part != null)
						sub_text1 = part.split("=")[1];
				}
				
				// The current-language cell must have at least three '|' parts. Otherwise the
				// exception ends reading, and the rows collected so far are kept.
				if(c.getString(2).contains("|")) {
					String part = c.getString(2).split("\\|")[2];
					if(part != null){
						sub_text2 = part.split("\\=")[1];
					}
				}
				question = new Question();
				question.baseWord = base_text;
				question.word = sub_text1;
				question.id = c.getInt(0);
				question.audioFileName = sub_text2;
				words.add( question);
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		HashSet strset1 = new HashSet();		  
		
		// correctWords is the same list object as words, so the removals below also change words.
		List<Question> correctWords = words;
		List<Question> correctWords1 = new ArrayList();
		ArrayList unique=new ArrayList();
		ArrayList<Integer> indexes=new ArrayList<Integer>();

		// a word is dropped when both its base and its translation repeat an earlier one
		for(int i=0; i< correctWords.size(); i++)
		{
			if (!strset1.add(correctWords.get(i).baseWord.toLowerCase().trim()))
			{
				System.out.println("duplicate base word :- "+correctWords.get(i).baseWord.toLowerCase().trim() +" is duplicated");
				for(int k=0; k<unique.size(); k++)
				{
					if (((Question)correctWords.get(i)).word.trim().equalsIgnoreCase(((Question)unique.get(k)).word.trim())) {                
			                System.out.println("dublicate :- " + correctWords.get(i).word + " is duplicated");
			                indexes.add(i);
			                break;
			            }
				}
			}else {
				System.out.println("duplicate not contain :- " + correctWords.get(i).baseWord.toLowerCase().trim());
				strset1.add(correctWords.get(i).baseWord.toLowerCase().trim());
			}

			unique.add(correctWords.get(i));
		}

    	Collections.sort(indexes,Collections.reverseOrder());
    	for (Integer indexesToRemove : indexes) {
            System.out.println("duplicate indexToRemove :- "+indexesToRemove);
    		correctWords.remove(indexesToRemove.intValue());
    	}
    	System.out.println("duplicate correctWords list size  :- "+ correctWords.size());
    	int ix=0;
    	// Only a list longer than the requested count is cut. A shorter list comes back with fewer
    	// questions.
    	if(correctWords.size() != tempgetRandomWordsParam3 && correctWords.size() > tempgetRandomWordsParam3){
    		List<Question> finalCorrectWords = new ArrayList();
    		for(;ix<tempgetRandomWordsParam3;ix++){
    			finalCorrectWords.add(correctWords.get(ix));    				
    		}
    		correctWords = finalCorrectWords;
    	}
    	System.out.println("duplicate finalCorrectWords list size  :- "+ correctWords.size());
		
		return (ArrayList) correctWords;
	}

	/**
	 * Lists rows of type 'user category' with their selected-language and English names. The
	 * second constructor argument is always 1.
	 */
	public static ArrayList getUserCategories() {

		ArrayList needCatsList = new ArrayList();
		CategoryItem2 otherCat = null;
		
			String cat_eng = "english";
			
			String  selectQuery = "select cat_id, [" + SubscriptionManager.selectedLanguageName + "], [" + cat_eng + "] from category where type = 'user category'";
			Cursor cur2 = WordQuery.database.rawQuery(selectQuery, null);			
			cur2.moveToFirst();
			
        	while( !cur2.isAfterLast() )
        	{
        		ArrayList correctAns = new ArrayList();
	           	otherCat= new CategoryItem2(cur2.getInt(0), 1, cur2.getString(1), cur2.getString(2));

	           	needCatsList.add(otherCat);
           
	           	cur2.moveToNext();
        	}
        	cur2.close();
		
		
		return needCatsList;
	
	}

	/**
	 * Stores each item's selected state as game_cat_activies 1 or 0 on its super category row, one
	 * update per item. A failed update is logged and the remaining items are still written.
	 */
	public static void setGameCategories(ArrayList allUdpateCatList) {

		int ii=0;
		int countCategoryTotal = 0;
		ContentValues cv= null;

		for(ii=0; ii< allUdpateCatList.size(); ii++)
        {
        	cv = new ContentValues();
        	if(((CategoryItem2)allUdpateCatList.get(ii)).selected)
        	{
        		cv.put("game_cat_activies", 1);
        		countCategoryTotal++;
        		System.out.println("Game Level : 5. count categories from addVisibleGameCategory:"+countCategoryTotal);
        	}
        	else
        	{
        		cv.put("game_cat_activies", 0);
        	}
            try{
            WordQuery.database.update("category", cv, "cat_id = "+((CategoryItem2)allUdpateCatList.get(ii)).id+" and type = 'super category'", null);
            }catch (Exception e) {
            	e.printStackTrace();
			}
        }
		
	
		
	}

	/**
	 * Reads the language with fm_active = 1 from defLangTable, or from ctrl_language when none is
	 * given, into SubscriptionManager's static id and name. It then saves both to preferences. If
	 * no row matches, the static values held before are saved unchanged.
	 */
	public static void loadTargetLanguage(Context context, String defLangTable) {
		
		if(defLangTable==null || defLangTable.equalsIgnoreCase(""))
			defLangTable="ctrl_language";
		SharedPreferences sharedpreferences = context.getSharedPreferences ("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);		
		SharedPreferences.Editor sp_editor = sharedpreferences.edit();
        // The table name is inserted into the SQL as given.
        String cUser1 ="Select key_type_id, key_type_name from " + defLangTable + " where fm_active=1";
		try{
        Cursor c = WordQuery.database.rawQuery(cUser1, null);	

			if(c!=null && c.getCount()>0) {
				c.moveToFirst();
				SubscriptionManager.notificationCounter= c.getInt(0); 
				SubscriptionManager.currentLanguageName=c.getString(1); 
			}
	        
			c.close();


		} catch (Exception e) {
			e.printStackTrace();
		}
		sp_editor.putInt("target_language_id", SubscriptionManager.notificationCounter);
		sp_editor.putString("target_language_name", SubscriptionManager.currentLanguageName);

		// languages 37 and 45 need the TTF check for the target language
		if(SubscriptionManager.notificationCounter == 37 || SubscriptionManager.notificationCounter == 45){
			sp_editor.putBoolean("to_check_ttf_for_target", true);
			// isSubsLoaded follows the same id test as the preference flag.
			SubscriptionManager.isSubsLoaded=true;
		}else{
			sp_editor.putBoolean("to_check_ttf_for_target", false);
			SubscriptionManager.isSubsLoaded=false;
		}
			
		// apply saves the preferences in the background; the static fields are already set for
		// immediate callers.
		sp_editor.apply();
		
	}

	/**
	 * Returns every super category with its name from the column lang, its English name and
	 * Wod_status, in table order.
	 */
	public static ArrayList getSuperCategories(String lang) {

		ArrayList<CategoryItem2> list = new ArrayList<CategoryItem2>();

		String sql = "select cat_id, ["+lang+"],["+"english"+
				"], Wod_status  from category where type = 'super category'";

		Cursor cursor = (Cursor) database.rawQuery(sql, null);
		for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String name = cursor.getString(1);
			String englishName = cursor.getString(2);
			int wodStatus = cursor.getInt(3);
			list.add(new CategoryItem2(id, wodStatus, name, englishName));

		}
		cursor.close();
		return list;
	}


	/**
	 * Returns six random pair_key rows whose key_id is not in strids. strids is inserted as
	 * written and must be a comma-separated id list.
	 */
	public static ArrayList getRandomKeyPairs(String strids) {
		ArrayList<KeyItem> list = new ArrayList<>();

		String sql = "select " + "key_name" + ", " + "key_id" + " from "
                + "pair_key" + " where [" + "key_id" + "] not in("  + strids +
                ") order BY RANDOM () LIMIT 6";


		Cursor cursor =  database.rawQuery(sql, null);


		for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
			int id = cursor.getInt(1);
			String name = cursor.getString(0);
			KeyItem item = new KeyItem(name, id);
			list.add(item);
		}

		cursor.close();

        return list;
	}

	/**
	 * Writes one column of the rows matching key_id in table. The column name is wrapped in
	 * backticks, and the value has its single quotes doubled and is trimmed. A failure is logged
	 * and nothing is returned.
	 */
	public static void updateKeyValue(String table, String key_id, String key, String value) {

        ContentValues values = new ContentValues();
        String where = "" + " key_id = " + key_id;
        try {
            values.put("`" + key + "`", value.replaceAll("'", "''").trim());
            database.update(table, values, where, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First clears game_cat_activies on every super category, then sets it from each item.
     * Categories missing from the list therefore end up at 0.
     */
    public static void updateSuperCategoryFlags(ArrayList<CategoryItem2> categoryItems) {

        ArrayList<Integer> catIds = new ArrayList<>();

        String sql = " select cat_id  from category where type = 'super category' order by cat_order";

        Cursor cursor = (Cursor) database.rawQuery(sql, null);
        for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
            catIds.add(cursor.getInt(0));
        }
        cursor.close();

        for (int i = 0 ; i<catIds.size() ; i++){
            ContentValues values = new ContentValues();
            values.put("game_cat_activies", 0);

            try {
                database.update("category", values, "cat_id = "+catIds.get(i)+" and type = 'super category'", null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        for (int i = 0 ; i<categoryItems.size() ; i++){
            ContentValues values = new ContentValues();
            values.put("game_cat_activies", categoryItems.get(i).selected ? 1 : 0);
			try {
                database.update("category", values, "cat_id = "+categoryItems.get(i).id+" and type = 'super category'", null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Makes langId the default language. Every row is cleared first, then the same ContentValues
	 * is set to 1 and applied to that id only. The preference flag records that the change ran.
	 */
	public static void changeDefaultLanguage(int langId, Context context) {

		SharedPreferences myPref = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		SharedPreferences.Editor edit = myPref.edit();

		ContentValues values = new ContentValues();
		values.put("is_default", 0);//	first reset everything

		try {
			database.update("ctrl_language", values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		values.put("is_default", 1);

		try {
			database.update("ctrl_language", values, "key_type_id = "+langId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Splash update "+"changeDefaultLanguage:- for langID-"+langId+" and langName-"+SubscriptionManager.selectedLanguageName);
		edit.putBoolean("changeDefaultLanguageCalled",true);
		edit.apply();
	}

	/**
	 * Returns the image names of rows in tableName whose key_id is in keyIdList. Both values are
	 * inserted into the SQL as written.
	 */
	public static ArrayList getCategoryImages(String tableName, String keyIdList){
		ArrayList<String> CategoryImageList = new ArrayList<>();

		String sql = " select image from " + tableName + " where key_id in ( " + keyIdList+" )";

		try {
			Cursor cursor = (Cursor) database.rawQuery(sql, null);
			for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
					.moveToNext()) {
				CategoryImageList.add(cursor.getString(0));
			}
		} catch (Exception e) {
		e.printStackTrace();
		}

		return CategoryImageList;
	}

	/**
	 * Returns a Question3 whose title is the English word. promptItems and correctKeys hold, in
	 * matching order, each language's title-cased name and the translation with its key_id.
	 */
	public static Question3 getRandomQuestion(int minLength, int maxLength){
		ArrayList<KeyItem> languageNames = new ArrayList<>();
		ArrayList<KeyItem> translations = new ArrayList<>();
		Question3 item = new Question3();
		// one random English word of the given length, with its translations into three random other languages
		String sql = "SELECT a.key_name AS eng, b.key_name,b.key_id,c.key_type_name AS trans FROM pair_key a,pair_key b,key_type c WHERE a.key_type_id=1 AND a.set_id=b.set_id AND b.key_type_id=c.key_type_id  AND  a.key_id in ( select key_id from pair_key where key_type_id =1 and length(key_name) between "
				+ minLength + " AND " + maxLength
				+ " order by random () limit 1) AND b.[key_type_id] in (select [key_type_id] from [key_type] WHERE [key_type_id]<>1 ORDER BY RANDOM () LIMIT 3)";

		Cursor cursor =  database.rawQuery(sql, null);
		// An empty result makes this getString throw, so the database must hold an English word
		// with its length in the range.
		cursor.moveToFirst();
		item.title = cursor.getString(0);

		// moveToFirst runs again, so the first row, already read for the title, is also added to
		// both lists.
		for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
			String languageName = SubscriptionManager.toTitleCase(cursor.getString(3));
			KeyItem language = new KeyItem(languageName);
			int id = cursor.getInt(2);
			String name = cursor.getString(1);
			KeyItem translation = new KeyItem(name, id);
			languageNames.add(language);
			translations.add(translation);
		}

		item.promptItems = languageNames;
		item.correctKeys = translations;
		cursor.close();
		return item;
	}

	/**
	 * Same key-to-text map as loadMessages, but logs each row as it is read.
	 */
	public static HashMap loadDeviceMessages(String lang3Char) {

		String sql = "select keys,"+ lang3Char + " from app_messages";

		HashMap<String, String> hashmap = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
					.moveToNext()) {
				System.out.println("device language msg translation "+":-"+" "+cursor.getString(0)+" ,"+cursor.getString(1));
				hashmap.put(cursor.getString(0), cursor.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(cursor !=null){
			cursor.close();
		}

		return hashmap;
	}

	/**
	 * Returns the selected-language name of the super category whose English name equals name, the
	 * last one if several match, or null when none does or the query fails.
	 */
	public static String getCategoryNameByEnglish(String name) {

		String eng_name = null;
		String supCat = "category";

		String sql = "select ["+ SubscriptionManager.selectedLanguageName
				+ "] from " + supCat + " where type = 'super category' and "
				+"english"+ " = ? ";

		Cursor cursor = null;
		try {
			cursor = (Cursor) database.rawQuery(sql, new String[]{name});
			for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
					.moveToNext()) {
				eng_name = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eng_name;
	}

	/**
	 * Returns true when either check reports too few words for gameId over the given categories.
	 * Names are upper-cased with English rules and quoted; example: [food, travel] becomes
	 * 'FOOD','TRAVEL'. Game ids not listed return false.
	 */
	public static boolean hasMatchingWords(int gameId, ArrayList<String> superCategories) {

		// quoted, upper-cased category names joined by commas for an IN (...) clause
		StringBuffer sbSupCat = new StringBuffer();
		// A null list leaves the buffer empty, so the checks receive an empty IN list.
		if (superCategories != null) {
			for (int i = 0; i < superCategories.size(); i++) {
				if (i != superCategories.size() - 1) {
					sbSupCat.append("'" + superCategories.get(i).toUpperCase(Locale.ENGLISH) + "',");
				} else {
					sbSupCat.append("'" + superCategories.get(i).toUpperCase(Locale.ENGLISH) + "'");
				}
			}
		}

		boolean hasWords;
		boolean hasKeys;
		switch (gameId) {
			case 0:
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
			case 10:
			case 11:
			case 12:
			case 13:
				// For a listed id both checks always run: hasTooFewCategories uses mostly shorter
				// meanings and hasInsufficientQuestions longer ones. Either one reporting too few
				// makes the result true.
				hasWords = hasTooFewCategories(gameId, sbSupCat);
				hasKeys = hasInsufficientQuestions(gameId, sbSupCat);
				break;
			default:
				hasKeys = false;
				hasWords = false;
				break;
		}
		return hasWords || hasKeys;
	}

	/**
	 * Lists languages flagged package_europe2_lang = 1, except English, with the localized name
	 * from column lang. When lang is empty, the localized name is an empty string.
	 */
	public static ArrayList<LanguageItem> getEuropeLanguages(Context context, String lang) {

		context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		ArrayList<LanguageItem> langList = new ArrayList<>();
		String sql = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation,"; 

		if(lang != null && !lang.equalsIgnoreCase("")){
			sql = sql + "[" + lang + "]" + " from " + "ctrl_language" + " where " + "package_europe2_lang" + " =1";
		} else {
			sql = sql + "'' as localizedLanguage from " + "ctrl_language" + " where package_europe2_lang =1";
		}


		Cursor cursor = (Cursor) database.rawQuery(sql, null);
		for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
				.moveToNext()) {
			if(!cursor.getString(1).equalsIgnoreCase("english")) {
				LanguageItem item = new LanguageItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5));
				langList.add(item);
			}
		}
		cursor.close();
		return langList;
	}

	/**
	 * Lists all active languages, English included, with the localized name column chosen as in
	 * getEuropeLanguages. A failure returns the languages read so far.
	 */
	public static ArrayList<LanguageItem> getLanguages(Context context, String lang) {

		context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		ArrayList<LanguageItem> langList = new ArrayList<>();
		String sql = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation,";

		if(lang != null && !lang.equalsIgnoreCase("")){
			sql = sql + "[" + lang + "]" + " from " + "ctrl_language" + " where is_active =1";
		} else {
				sql = sql + "'' as localizedLanguage from " + "ctrl_language" + " where is_active =1";
		}


		Cursor cursor = null;
		try {
			cursor = (Cursor) database.rawQuery(sql, null);
			for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
					.moveToNext()) {
				System.out.println("device base language name :-" +" "+cursor.getString(1));
				LanguageItem item = new LanguageItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5));
				langList.add(item);
			}
		}catch (Exception e){
			e.printStackTrace();
		}


		if (cursor != null) {
			cursor.close();
		}
		return langList;
	}

    /**
     * Returns at most six WordItems from the categories. baseWord is the selected-language meaning
     * and word the current-language meaning. Difficulty 0 gives targets of 2 to 20 characters,
     * difficulty 6 with game 4 gives 4 to 6, and anything else gives 7 to 20.
     */
    public static ArrayList<WordItem> getRandomCorrectWords(int ldGameId, int difficulty, int limit, Activity activity, StringBuffer sbSupCatIds) {


        activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);

        ArrayList<WordItem> correctWords = new ArrayList<>();

        String lang = SubscriptionManager.currentLanguageName;

        String lang3 = SubscriptionManager.selectedLanguageName;

        String sql = "";

        // Only limits up to 15 are padded by five. The list is cut to six at the end anyway.
        if (limit > 0 && limit <= 15){
            limit = limit + 5;
        }


        if (difficulty == 0) {
            sql = "select substr([" + lang3 + "],instr([" + lang3 + "],'=')+1,(instr([" + lang3 + "],'|'))-(instr([" + lang3 + "],'='))-1) as base,"
                    + "substr(["
                    + lang
                    + "],instr(["
                    + lang
                    + "],'=')+1,(instr(["
                    + lang
                    + "],'|'))-(instr(["
                    + lang
                    + "],'='))-1) as target"
                    + " from ["
                    + "masterword" +"] where length(target)>=2 and length(target)<=20 "
                    + "AND base Not like 'null' "
                    + " AND target Not like 'null' "
                    + " AND super_category IN (" + sbSupCatIds
                    + ")"
                    + " order by random() limit " + limit;

        } else if (difficulty == 6 && ldGameId == 4) {
            sql = "select substr([" + lang3 + "],instr([" + lang3 + "],'=')+1,(instr([" + lang3 + "],'|'))-(instr([" + lang3 + "],'='))-1) as base,"
                    + "substr(["
                    + lang
                    + "],instr(["
                    + lang
                    + "],'=')+1,(instr(["
                    + lang
                    + "],'|'))-(instr(["
                    + lang
                    + "],'='))-1) as target"
                    + " from ["
                    + "masterword" +"] where " +" length(target)>=4 and length(target)<=6 "
                    + "AND base Not like 'null' "
                    + " AND target Not like 'null' "
                    + " AND super_category IN ("+sbSupCatIds+")"
                    + " order by random() limit "+ limit;
        } else {
            sql = "select substr([" + lang3 + "],instr([" + lang3 + "],'=')+1,(instr([" + lang3 + "],'|'))-(instr([" + lang3 + "],'='))-1) as base,"
                    + "substr(["
                    + lang
                    + "],instr(["
                    + lang
                    + "],'=')+1,(instr(["
                    + lang
                    + "],'|'))-(instr(["
                    + lang
                    + "],'='))-1) as target"
                    + " from ["
                    + "masterword" +"] where " +"length(target)>=7 and length(target)<=20 "
                    + "AND base Not like 'null' "
                    + " AND target Not like 'null' "
                    + " AND super_category IN ("+sbSupCatIds+")"
                    + " order by random() limit "+ limit;
        }


		System.out.println(" query : " + sql);



        try {
            Cursor cursor = (Cursor) database.rawQuery(sql, null);
            for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
                    .moveToNext()) {

				String targetWord = cursor.getString(1);
				String defaultWord = cursor.getString(0);
				// Rows where either extracted meaning is the text null are not added.
				if (!defaultWord.equalsIgnoreCase("null") && !targetWord.equalsIgnoreCase("null")) {
					WordItem item = new WordItem();
					item.word = (targetWord);
					item.baseWord = (defaultWord);
					correctWords.add(item);
                }

            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

		Set<String> test = new HashSet<String>();
		ArrayList<WordItem> tempList = new ArrayList<WordItem>();
		ArrayList<Integer> indexToRemove = new ArrayList<Integer>();
		System.out.println("duplicate  correctWords list size :- "+correctWords.size());
		// A repeated base word marks its index when its word matches an earlier entry's word.
		// While nothing has been marked yet, a repeated base word marks its index anyway; after
		// the first mark, later repeats are only removed on a word match.
		for(int i=0;i<correctWords.size();i++){
			if(!test.add(correctWords.get(i).baseWord.toLowerCase().trim())){
				System.out.println("duplicate base word :- "+correctWords.get(i).baseWord.toLowerCase().trim()+" is duplicated");
				for (int j=0;j<tempList.size();j++){
					if(correctWords.get(i).word.trim().equalsIgnoreCase(tempList.get(j).word.trim())){
						System.out.println("dublicate :- "+correctWords.get(i).word+" is duplicated");
						indexToRemove.add(i);
						break;
					}
				}
				if(indexToRemove.size() == 0){
					indexToRemove.add(i);
					System.out.println("duplicate base word :- "+correctWords.get(i).baseWord.toLowerCase().trim()+" is duplicated");
				}
			} else {
				System.out.println("duplicate not contain :- "+correctWords.get(i).baseWord.toLowerCase().trim());
				test.add(correctWords.get(i).baseWord.toLowerCase().trim());
			}
			tempList.add(correctWords.get(i));
		}
		// remove from the highest index down so earlier indices stay valid
		Collections.sort(indexToRemove, Collections.reverseOrder());
		for (Integer i: indexToRemove) {
			System.out.println("duplicate indexToRemove :- "+i);
			correctWords.remove((int)i);
		}
		System.out.println("duplicate words list size after remove :- "+correctWords.size());

		ArrayList<WordItem> newWords = new ArrayList<WordItem>();
		Set<String> correctSet = new HashSet<>();

		int i = 0;
		int  n = 0;
        // A list of exactly six is returned as it is. Otherwise the first six entries with
        // distinct words are kept; example: eight words with one repeated word give the first six
        // distinct ones.
        if (correctWords.size()!=6){
			for ( i = 0 ; i< correctWords.size() ; i++){
				System.out.println("duplicate words items :- "+correctWords.get(i).baseWord+","+correctWords.get(i).word);
				if(correctSet.add(correctWords.get(i).word)){
					n++;
					newWords.add(correctWords.get(i));
				}
				if(n==6){
					break;
				}
			}

		} else {
			return correctWords;
		}

		return newWords;
    }

	/**
	 * Reads every key and text from the column lang3Char into one map. The returned list holds
	 * that same map once for each row read.
	 */
	public static ArrayList<HashMap<String, String>> loadAppMessages(String lang3Char) {
	String sql = "select keys,"+ lang3Char + " from app_messages";
	HashMap<String, String> hashmap = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	Cursor cursor = null;
        try {
            cursor = (Cursor) database.rawQuery(sql, null);
            for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
                    .moveToNext()) {
                hashmap.put(cursor.getString(0), cursor.getString(1));
                list.add(hashmap);
                System.out.println("keys and values : " +cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(cursor != null)
            cursor.close();
        return list;
    }

    /**
     * Returns the selected-language meaning and image of set setId. With several rows the last one
     * wins; with none, the item stays as constructed.
     */
    public static WordItem2 getSetWord(Activity activity, Integer setId) {
        activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        WordItem2 item = new WordItem2();
        String sql = "select " + " [" + SubscriptionManager.selectedLanguageName + "], image" + " from " + "masterword" +
                "" + " where set_id =  " + setId;
        Cursor cursor = database.rawQuery(sql, null);
		String baseWord = null;
        for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
            String default_word_value1 = cursor.getString(0);

			// stored as "code=word|..."; take the word of the first entry
			if(default_word_value1.contains("|")){
				String firstValue = default_word_value1.split("\\|")[0];
				if(firstValue != null) {
					baseWord = firstValue.split("=")[1];
				}
			}

			item.imagePath = cursor.getString(1);
            item.word = baseWord;
        }
        cursor.close();
       return item;
	}

    /**
     * Build a word grid for categories.
     * Returns all masterword rows for the given category, joining a per-language column per target language.
     */
    public static WordItem2[][] buildWordGrid(String categoryName, HashMap languageMap, Boolean isAllLanguage) {

        // Get target languages
        String languageNameQuery = "select key_type_name, key_type_id from ctrl_language where is_default=0 ";
        // Counts the non-default languages whose name is a value in languageMap. That count is the
        // grid width.
        Cursor cursor = database.rawQuery(languageNameQuery, null);
        cursor.moveToFirst();
        int languageCount = 0;
        while (!cursor.isAfterLast()) {
            if (languageMap.containsValue(cursor.getString(0))) {
                languageCount++;
            }
            cursor.moveToNext();
        }

        String wordQuery;
        // isAllLanguage false limits rows to is_sample = 1. The category name has its quotes
        // doubled and is compared through lower() on both sides.
        if (isAllLanguage) {
            wordQuery = "select [" + SubscriptionManager.selectedLanguageName + "] from [masterword] where lower([category]) = lower('" + categoryName.replaceAll("'", "''") + "')";
        } else {
            wordQuery = "select [" + SubscriptionManager.selectedLanguageName + "] from [masterword] where lower([category]) = lower('" + categoryName.replaceAll("'", "''") + "') and is_sample=1";
        }
        Cursor masterCursor = null;
        masterCursor = database.rawQuery(wordQuery, null);
        // One extra row and one extra column hold the headers. Example: 8 words and 2 matching
        // languages give a 9 by 3 grid.
        WordItem2[][] wordItems = new WordItem2[masterCursor.getCount() + 1][languageCount + 1];
        wordItems[0][0] = new WordItem2();

        // Header Category
        cursor.moveToFirst();
        int i = 1;
        while (!cursor.isAfterLast()) {
            if (languageMap.containsValue(cursor.getString(0))) {
                String languageTypeName = cursor.getString(0);
                int languageTypeId = cursor.getInt(1);
                // Header columns follow the ctrl_language cursor order. The loop at 82 uses
                // wordItems[0][j].word as a column name, so the header must be filled first.
                wordItems[0][i] = new WordItem2(languageTypeName, languageTypeId);
                i++;
            }
            cursor.moveToNext();
        }

        int d = 1;
        masterCursor.moveToFirst();
        while (!masterCursor.isAfterLast()) {
            try {
                // Cells are read as "key=value|key=value|key=value". The word is the value of the
                // first field and the audio file is the value of the third. A row without "|", or one
                // that throws while splitting, is logged and skipped without advancing d.
                if (masterCursor.getString(0).toString().contains("|")) {
                    wordItems[d][0] = new WordItem2();
                    wordItems[d][0].word = masterCursor.getString(0).toString().split("\\|")[0].split("=")[1];
                    wordItems[d][0].audioFile = masterCursor.getString(0).split("\\|")[2].split("=")[1];
                    d++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            masterCursor.moveToNext();
        }

        for (int j = 1; j <= languageCount; j++) {
            // The header language's name is inserted as the column to read, so header names must
            // be masterword column names.
            String queryWordsByCategory = "select key_id, [" + SubscriptionManager.selectedLanguageName + "], [" + wordItems[0][j].word + "] from [masterword] where lower([category]) = lower('" + categoryName.replaceAll("'", "''") + "') ";
            if (!isAllLanguage) queryWordsByCategory = queryWordsByCategory + " and is_sample=1";

            Cursor wordCursor = database.rawQuery(queryWordsByCategory, null);
            wordCursor.moveToFirst();
            int k = 1;
            while (!wordCursor.isAfterLast()) {
                try {
                    // The word text comes from the selected-language column and the id from
                    // key_id. Phonetic, translation and audio file are the second, first and third
                    // fields of the target-language column.
                    wordItems[k][j] = new WordItem2(wordCursor.getString(1).split("\\|")[0].split("=")[1], wordCursor.getInt(0));
                    wordItems[k][j].phonetic = wordCursor.getString(2).split("\\|")[1].split("=")[1];
                    wordItems[k][j].translation = wordCursor.getString(2).split("\\|")[0].split("=")[1];
                    wordItems[k][j].audioFile = wordCursor.getString(2).split("\\|")[2].split("=")[1];
                    // languageId copies the header's id, so each cell knows its column language.
                    wordItems[k][j].languageId = wordItems[0][j].id;
                    k++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wordCursor.moveToNext();
            }
            wordCursor.close();
        }
        masterCursor.close();
        cursor.close();
        return wordItems;
    }

    /**
     * Build game Questions.
     */
    public static ArrayList buildQuestions(Activity act, int optionId, int subCategoryId, int limitQues, StringBuffer categoryIds, ArrayList gamecategoryList) {

        // initializing array list
        ArrayList<KeyItem> arrCat = new ArrayList<>();
        ArrayList<KeyItem> arrCatOp = new ArrayList<>();
        ArrayList<String> dataCategorylist = new ArrayList<>();
        ArrayList<Question3> questions = new ArrayList<>();
        System.out.println("categories limits :- " + categoryIds + " " + optionId + " " + subCategoryId);
        SharedPreferences settings = act.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);

        // Build main query
        String targetLangId = "target_" + "language_id";
        int target_id = settings.getInt(targetLangId, 0);
        String wordQuery;
        String sqlQueryMain;

        String sql = SubscriptionManager.currentLanguageName;
        System.out.println("target id:- " + target_id);

        // Joins each word with its category row: column 0 is the category's selected-language
        // name, 1 the super category, 2 set_id and 3 the raw current-language cell.
        wordQuery = "select  a.[" + SubscriptionManager.selectedLanguageName + "] ,b.super_category, b.set_id , b.[" + sql + "]  from category as a , masterword as b " +
                " where a.english = b.super_category collate nocase " +
                " and b.super_category in (" + categoryIds + ") and a.type = 'super category'";

        // optionId or subCategoryId 0 allows target meanings of two or more characters. Option 4
        // with sub-category 6 needs exactly four to six, and any other pair seven or more.
        if (optionId == 0 || subCategoryId == 0) {
            sqlQueryMain = wordQuery + " and b.[" + sql + "] like 'meaning=__%|phonetic%' ";
        } else {
            if ((optionId != 0 || subCategoryId != 0) && (optionId == 4 && subCategoryId == 6)) {
                sqlQueryMain = wordQuery + " and (b.[" + sql + "] like 'meaning=____|phonetic%'"
                        + " OR b.[" + sql + "] like 'meaning=_____|phonetic%' "
                        + " OR b.[" + sql + "] like 'meaning=______|phonetic%') ";
            }
            else
            {
                sqlQueryMain = wordQuery + " and b.[" + sql + "] like 'meaning=_______%|phonetic%' ";
            }
        }

        System.out.println("categories main query:- " + sqlQueryMain);

        // Getting DataCategory
        String category = null;
        String commanKey = null;
        Cursor cursorMain = null;
        cursorMain = database.rawQuery(sqlQueryMain, null);
        cursorMain.moveToFirst();
        // Rows whose target meaning is the text null are skipped. dataCategorylist collects the
        // distinct super categories actually found.
        while (!cursorMain.isAfterLast()) {
            if (cursorMain.getString(3).toString().contains("|")) {
                category = cursorMain.getString(3).split("\\|")[0];
                if (category != null) {
                    commanKey = category.split("=")[1];
                }
            }
            // commanKey keeps the previous row's value when a cell has no '|', so the first row
            // must contain '|'.
            if (!commanKey.equalsIgnoreCase("null")) {
                String word = cursorMain.getString(0);
                String superCategory = cursorMain.getString(1);
                int setId = cursorMain.getInt(2);
                String englishName = cursorMain.getString(3);
                KeyItem wordItem = new KeyItem(setId, word, superCategory, englishName);
                if (dataCategorylist.size() == 0 || !dataCategorylist.contains(cursorMain.getString(1))) {
                    dataCategorylist.add(cursorMain.getString(1));
                }
                arrCat.add(wordItem);
            }
            cursorMain.moveToNext();
        }

        System.out.println("categories main size:- " + arrCat.size());

        Cursor cursorIncorrect;
        // this condition checks whether the category count is at most 6
        if(gamecategoryList.size()<=6)
        {

            // getting InCorrect Data
            String sqlIncorrect =
                    "select  a.[" + SubscriptionManager.selectedLanguageName + "] ,b.super_category, b.set_id , b.[" + sql + "]  " +
                            "from category as a , masterword as b " +

                            " where a.english = b.super_category collate nocase " +
                            " and b.super_category not in (" + categoryIds + ")" +
                            "and a.type = 'super category' ";

            // Unlike the main query, no length filter is added when either id is 0.
            if (optionId != 0 && subCategoryId != 0) {
                if (optionId == 4 && subCategoryId == 6) {
                    sqlIncorrect = sqlIncorrect + " and (b.[" + sql + "] like 'meaning=____|phonetic%'"
                            + " OR b.[" + sql + "] like 'meaning=_____|phonetic%' "
                            + " OR b.[" + sql + "] like 'meaning=______|phonetic%') ";
                } else {
                    sqlIncorrect = sqlIncorrect + " and b.[" + sql + "] like 'meaning=_______%|phonetic%' ";
                }
            }
            
            System.out.println("categories incorrect query:- " + sqlIncorrect);

            cursorIncorrect = database.rawQuery(sqlIncorrect, null);
            cursorIncorrect.moveToFirst();
            while (!cursorIncorrect.isAfterLast()) {
                if (cursorIncorrect.getString(3).toString().contains("|")) {
                    category = cursorIncorrect.getString(3).split("\\|")[0];
                    if (category != null) {
                        commanKey = category.split("=")[1];
                    }
                }
                if (!commanKey.equalsIgnoreCase("null")) {
                    String word = cursorIncorrect.getString(0);
                    String superCategory = cursorIncorrect.getString(1);
                    int setId = cursorIncorrect.getInt(2);
                    String englishName = cursorIncorrect.getString(3);
                    KeyItem wordItem = new KeyItem(setId, word, superCategory, englishName);
                    arrCatOp.add(wordItem);
                }
                cursorIncorrect.moveToNext();
            }
            System.out.println("categories incorrect query :- " + arrCatOp.size());
            dataCategorylist = gamecategoryList;

        }
        else
        {
            System.out.println("categories  dataCategorylist :- " + dataCategorylist.size());
            System.out.println("categories  gamecategoryList :- " + gamecategoryList.size());
            // With more than six game categories, the wrong-answer pool is loaded only when the
            // words found cover fewer categories than the game list, and at most six. Otherwise
            // dataCategorylist takes the game list, and wrong answers come from arrCat itself.
            if((gamecategoryList.size()!=dataCategorylist.size()) && (dataCategorylist.size()<=6))
            {
                System.out.println("categories  gamecategoryList :- " + dataCategorylist.size());
                String sqlIncorrectNew =
                        "select  a.[" + SubscriptionManager.selectedLanguageName + "] ,b.super_category, b.set_id , b.[" + sql + "]  " +
                                "from category as a , masterword as b " +

                                " where lower(a.english) = lower(b.super_category) " +
                                " and b.super_category not in (" + categoryIds + ")" +
                                "and a.type = 'super category' ";

            if (optionId != 0 && subCategoryId != 0) {
                if (optionId == 4 && subCategoryId == 6) {
                    sqlIncorrectNew = sqlIncorrectNew + " and (b.[" + sql + "] like 'meaning=____|phonetic%'"
                            + " OR b.[" + sql + "] like 'meaning=_____|phonetic%' "
                            + " OR b.[" + sql + "] like 'meaning=______|phonetic%') ";
                } else {
                    sqlIncorrectNew = sqlIncorrectNew + " and b.[" + sql + "] like 'meaning=_______%|phonetic%' ";
                }
            }

            System.out.println("categories incorrect query :- "+sqlIncorrectNew);
            cursorIncorrect = database.rawQuery(sqlIncorrectNew, null);
            cursorIncorrect.moveToFirst();
            while (!cursorIncorrect.isAfterLast()) {
                if (cursorIncorrect.getString(3).toString().contains("|")) {
                        category = cursorIncorrect.getString(3).split("\\|")[0];
                        if (category != null) {
                            commanKey = category.split("=")[1];
                        }
                }
                if (!commanKey.equalsIgnoreCase("null")) {
                    String word = cursorIncorrect.getString(0);
                    String superCategory = cursorIncorrect.getString(1);
                    int setId = cursorIncorrect.getInt(2);
                    String englishName = cursorIncorrect.getString(3);
                    KeyItem wordItem = new KeyItem(setId, word, superCategory, englishName);
                    arrCatOp.add(wordItem);
                }
                cursorIncorrect.moveToNext();
            }
            System.out.println("categories incorrect size :- "+arrCatOp.size());
            }
            else
            {
                dataCategorylist = gamecategoryList;
            }
        }

        // check main category size is big then 100
        int stringLenghtCat = arrCat.size();
        // stringLenghtCat bounds the inner loop: the main list size when it is above 100,
        // otherwise 100. Example: 40 words give 100 passes.
        if (stringLenghtCat > 100) {
            stringLenghtCat = arrCat.size();
        } else {
            stringLenghtCat = 100;
        }

        // increae no of Question for duplicate removal
        int questionCount = limitQues;
        // Example: 10 requested give 15 attempts, 20 give 30, and 30 stay 30. Zero or negative
        // limits also get five.
        if (limitQues <= 15) {
            questionCount = limitQues + 5;
        } else if ((15 < limitQues) && (limitQues <= 25)) {
            questionCount = limitQues + 10;
        }

        String superTypeKey = null;
        Question3 question = null;

        // randomness implement
        for (int i = 0; i < questionCount; i++) {
            // Both pools are reshuffled for every question, and the first word is a random index
            // into arrCat, which must not be empty.
            Collections.shuffle(arrCat);
            Collections.shuffle(arrCatOp);
            int intRandomCor = 0 + (int) (Math.random() * arrCat.size());

            int cat = 0;
            ArrayList<KeyItem> arrSubsetWords = null;
            ArrayList<KeyItem> ArrSuperCatSubset = null;
            ArrayList<KeyItem> ArrSuperCatAnswer = null;

            System.out.println("categoriesWar p :- 0 " + i);

            // creating subset
            ArrayList<KeyItem> categoriesWords = new ArrayList<>();

            // The first word starts the set. The second must come from another super category, and
            // the third from a category different from both. Six more then fill the wrong side,
            // for up to nine words.
            for (int j = 0; j < stringLenghtCat; j++) {
                if (categoriesWords.size() == 0) {
                    System.out.println("categoriesWar MainWords:- " + j + " " + arrCat.get(intRandomCor).superCategory.toLowerCase());
                    categoriesWords.add(arrCat.get(intRandomCor));
                } else {
                    if (categoriesWords.size() == 1) {
                        if (j == arrCat.size()) {
                            j = 0;
                        }
                        // avoid duplicate and check categories are not same
                        System.out.println("categoriesWar MainWords:- " + j + " " + categoriesWords.size() + " " + categoriesWords.get(0).superCategory + " " + arrCat.get(j).superCategory.toLowerCase());
                        if (categoriesWords.get(0).superCategory.equalsIgnoreCase(arrCat.get(j).superCategory.toLowerCase())) {
                        } else {
                            System.out.println("categoriesWar MainWords:- " + j + " " + categoriesWords.size() + " " + categoriesWords.get(0).superCategory + " " + arrCat.get(j).superCategory);
                            categoriesWords.add(arrCat.get(j));
                            j = 0;
                        }
                    }
                }
                // check for other element
                if (categoriesWords.size() == 2) {
                    if (j == arrCat.size()) {
                        System.out.println("categoriesWar MainWords I 0:- " + 0);
                        j = 0;
                    }
                    // avoid duplicate and check categories are not same
                    if (categoriesWords.get(0).superCategory.equalsIgnoreCase(arrCat.get(j).superCategory.toLowerCase()) || categoriesWords.get(1).superCategory.equalsIgnoreCase(arrCat.get(j).superCategory.toLowerCase())) {
                    } else {
                        System.out.println("categoriesWar MainWords:- " + j + " " + categoriesWords.size() + " " + categoriesWords.get(0).superCategory + " " + arrCat.get(j).superCategory);
                        categoriesWords.add(arrCat.get(j));
                        j = 0;
                    }
                }
                // more than two elements collected
                else if (categoriesWords.size() > 2) {
                    // With more than six categories, each wrong word comes from arrCat. It must be
                    // in a category outside the first three, from a set different from the last
                    // word added, and a meaning isWordInCategory does not find there.
                    if(dataCategorylist.size()>6)
                    {
                        if(j==arrCat.size())
                        {
                            j=0;
                        }
                        // avoid duplicate and check for categories are not same
                        if(categoriesWords.get(0).superCategory.equalsIgnoreCase(arrCat.get(j).superCategory) || categoriesWords.get(1).superCategory.equalsIgnoreCase(arrCat.get(j).superCategory) || categoriesWords.get(2).superCategory.equalsIgnoreCase(arrCat.get(j).superCategory))
                        {

                        }
                        else
                        {
                            System.out.println("categoriesWar incorrect MainWords:- " + j + " " + cat + " " + categoriesWords.size() + " " + arrCat.get(j).setId + " " + categoriesWords.get(2).setId + " " + arrCat.get(j).superCategory);
                            // skip words from the same set as the last one or already present
                            if (arrCat.get(j).setId != categoriesWords.get(categoriesWords.size() - 1).setId) {
                                if (!isWordInCategory(categoriesWords, arrCat.get(j))) {
                                    System.out.println("categoriesWar incorrect wordsID:- " + cat + " " + arrCat.get(j).setId + " " + categoriesWords.get(categoriesWords.size() - 1).setId + " " + arrCat.get(j).superCategory);
                                    cat++;
                                    categoriesWords.add(arrCat.get(j));
                                }
                            }

                            if (cat == 6) {
                                break;
                            }
                        }

                    }
                    else {
                        // Otherwise wrong words come from arrCatOp, which must not be empty. The
                        // index wraps to the start when it reaches either list's size.
                        if (j == arrCat.size()) {
                            j = 0;
                        }
                        if (j == arrCatOp.size()) {
                            j = 0;
                        }

                        // fill the remaining elements from the other categories
                        System.out.println("categoriesWar INcorrectMainWords :- " + cat + " " + j + " " + arrCatOp.get(j).setId);
                        if (!isWordInCategory(categoriesWords, arrCatOp.get(j))) {
                            categoriesWords.add(arrCatOp.get(j));
                            cat++;
                        }
                        if (cat == 6) {
                            break;
                        }
                    }
                }
                else if (categoriesWords.size() == 9) {
                    break;
                }
            }
            try {
                question = new Question3();
                arrSubsetWords = new ArrayList<>();
                ArrSuperCatSubset = new ArrayList<>();
                ArrSuperCatAnswer = new ArrayList<>();
                System.out.println("categoriesWar SubsetWords :- " + categoriesWords.size());
                // updating subset
                for (int u = 0; u < categoriesWords.size(); u++) {
                    // get all correct categories super category keys
                    if (categoriesWords.get(u).rawMeaning.toString().contains("|")) {
                        if (u < 3) {
                            // The title is the current language name, upper-cased with the default
                            // locale.
                            question.title = sql.toUpperCase();
                            question.targetLanguageId = target_id;
                            category = categoriesWords.get(u).rawMeaning.split("\\|")[0];
                            if (category != null) {
                                superTypeKey = category.split("=")[1];
                            }
                            System.out.println("categoriesWar  SubsetWords:- " + u + " " + categoriesWords.get(u).word + " " + superTypeKey);
                            KeyItem ws = new KeyItem(categoriesWords.get(u).word);
                            KeyItem wss = new KeyItem(superTypeKey, categoriesWords.get(u).setId);
                            arrSubsetWords.add(ws);
                            ArrSuperCatSubset.add(wss);
                        } else {
                            if (u >= 3) {
                                category = categoriesWords.get(u).rawMeaning.split("\\|")[0];
                                if (category != null) {
                                    superTypeKey = category.split("=")[1];
                                }
                                System.out.println("categoriesWar SubsetWords:- " + u + " " + categoriesWords.get(u).word + " " + superTypeKey);
                                ArrSuperCatAnswer.add(new KeyItem(superTypeKey, categoriesWords.get(u).setId));
                            }
                        }
                    }
                }
                question.promptItems = arrSubsetWords;
                question.correctKeys = ArrSuperCatSubset;
                question.wrongKeys = ArrSuperCatAnswer;
            } catch (Exception e) {
                e.printStackTrace();
            }
            questions.add(question);
            System.out.println("categoriesWar  questions :- " + questions.size());
        }

        cursorMain.close();

        // find questions whose option meanings repeat
        ArrayList<Integer> dataLimitset = new ArrayList<>();
        // A question is marked when two of its correct keys have the same meaning text after
        // trimming. Marked questions are removed from the highest index down.
        for (int u = 0; u < questions.size(); u++) {
            ArrayList<KeyItem> lst_set = questions.get(u).correctKeys;
            Set<String> mySet = new HashSet<String>();
            for (int q = 0; q < lst_set.size(); q++) {
                if (mySet.add(lst_set.get(q).text.trim()) != true) {
                    dataLimitset.add(u);
                    System.out.println("duplicate found :- " + q + " - " + lst_set.get(q).text);
                } else {
                    System.out.println("duplicate not found :- " + q + " - " + lst_set.get(q).text);
                    mySet.add(lst_set.get(q).text.trim());
                }
            }
        }

        // remove duplicate set from questions
        Collections.sort(dataLimitset, Collections.reverseOrder());
        for (int u = 0; u < dataLimitset.size(); u++) {
            questions.remove((int) dataLimitset.get(u));
        }

        // trim to the requested number of questions
        ArrayList<Question3> questionfinal = new ArrayList<>();
        // Only a longer list is cut to limitQues. A shorter list is returned whole.
        if(questions.size()!=limitQues)
        {
            if(questions.size()>limitQues)
            {
                for(int u=0;u<limitQues;u++)
                {
                    questionfinal.add(questions.get(u));
                }
            }
            else
            {
                questionfinal = questions;
            }
        }
        else
        {
            questionfinal = questions;
        }

        return questionfinal;
    }

    /**
     * Lists every masterword set id with its English meaning. A cell without '|' repeats the
     * previous meaning, or gives null for the first row.
     */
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
                        str = str2.split("=")[1];
                    }
                }
                WordItem2 wordEntry = new WordItem2();
                wordEntry.id = i;
                wordEntry.word = str;
                arrayList.add(wordEntry);
                rawQuery.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns up to number Questions. baseWord is the selected-language meaning and audioFileName
     * comes from the audio part of the current-language cell. Size 0 applies only the length cap,
     * i 4 with size 6 needs four to six characters, and other sizes seven or more.
     */
    public static ArrayList loadAudioGameWords(int i, int audioGameQuestionsSize, int number, ActionBarHomeActivity actionBarHomeActivity, StringBuffer stringBuffer) {
        String str;
        String str2;
        ArrayList<Question> arrayList = new ArrayList<>();
        actionBarHomeActivity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        String str4 = SubscriptionManager.currentLanguageName;
        // Special-script languages add new_word_status = 0 to every branch.
        boolean isSpecialLanguageSelected = SubscriptionManager.isSpecialScriptLanguage();
        int limit;
        // Example: number 10 queries 15 rows, 20 queries 30, and 40 queries 40.
        if (number > 0 && number <= 15) {
            limit = number + 5;
        } else if (15 < number && number <= 25) {
            limit = number + 10;
        } else {
            limit = number;
        }
        if (audioGameQuestionsSize != 0) {
            if (!(i == 4 && audioGameQuestionsSize == 6)) {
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
            str = "select set_id, [" + SubscriptionManager.selectedLanguageName + "] , [" + str4 + "] , new_word_status from masterword where  [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=____________________%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  and [" + str4 + "]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (" + stringBuffer + ")  order by random() limit " + limit;
        } else {
            str = "select set_id, [" + SubscriptionManager.selectedLanguageName + "] , [" + str4 + "] , new_word_status from masterword where  [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=____________________%|phonetic%'  and [" + SubscriptionManager.selectedLanguageName + "]  not like 'meaning=null|phonetic%'  and [" + str4 + "]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (" + stringBuffer + ")  order by random() limit " + limit;
        }
        System.out.println("aduio game : " + str + "  " + audioGameQuestionsSize);
        try {
            Cursor rawQuery = database.rawQuery(str, (String[]) null);
            String str7 = null;
            String str8 = null;
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                if (rawQuery.getString(1).contains("|")) {
                    String str9 = rawQuery.getString(1).split("\\|")[0];
                    if (str9 != null) {
                        str8 = str9.split("=")[1];
                    }
                }
                // The current-language cell must have at least three parts. Its meaning is split
                // out but not kept; only the audio part is stored.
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
                Question audioWord = new Question();
                audioWord.baseWord = str8;
                audioWord.id = rawQuery.getInt(0);
                audioWord.audioFileName = str7;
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
        // Any repeated base word, ignoring case and outer spaces, is removed. Audio names are not
        // compared here.
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (!hashSet.add(((Question) arrayList.get(i2)).baseWord.toLowerCase().trim())) {
                System.out.println("duplicate base word :- " + ((Question) arrayList.get(i2)).baseWord.toLowerCase().trim() + " is duplicated");
                arrayList3.add(i2);
            } else {
                System.out.println("duplicate not contain :- " + ((Question) arrayList.get(i2)).baseWord.toLowerCase().trim());
                hashSet.add(((Question) arrayList.get(i2)).baseWord.toLowerCase().trim());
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
        // Only a longer list is cut to number. A shorter list comes back with fewer words.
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
     * Checks whether the given WordItem2 sets lack a meaning in the extra languages in use. It
     * counts how many of the first four extra languages equal the current or selected language:
     * none returns false, one checks that language's column, two check both columns, and any other
     * count returns false.
     */
    public static boolean allWordsNullTranslation(ArrayList arrayList) {
        String str = null;
        int i = 0;
        int i2 = 0;
        for (int j = 0; j < 4; j++) {
            String str2 = LanguageConstants.extraLanguages[j];
            if (SubscriptionManager.currentLanguageName.equalsIgnoreCase(str2) || SubscriptionManager.selectedLanguageName.equalsIgnoreCase(str2)) {
                i2++;
                str = str2;
                i = 1;
            }
        }
        System.out.println("match count edubank :- " + i2);
        int i3 = 0;
        // Example: the selected language matches an entry and the current one matches none, so the
        // count is 1 and only the selected column is checked. Three items that are all null there
        // return true.
        if (i2 < 2) {
            if (i == 0) {
                return false;
            }
            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                String str3 = "select [" + str + "] from masterword where set_id = " + ((WordItem2) arrayList.get(i4)).id;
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
            // True only when every item's meaning in that language is the text null. An empty list
            // also gives true, since 0 equals 0.
            return i3 == arrayList.size();
        } else if (i2 != 2) {
            return false;
        } else {
            int i5 = 0;
            int i6 = 0;
            for (int i7 = 0; i7 < arrayList.size(); i7++) {
                String str5 = "select [" + SubscriptionManager.currentLanguageName + "] , [" + SubscriptionManager.selectedLanguageName + "]   from masterword where set_id = " + ((WordItem2) arrayList.get(i7)).id;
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
            // True when every item lacks the current-language meaning, or when every item lacks
            // the selected-language meaning.
            return i5 == arrayList.size() || i6 == arrayList.size();
        }
    }

    /**
     * Returns up to three selected-language meanings from sets other than i3, for wrong answers.
     * i2 0 needs two or more characters, i 4 with i2 6 needs exactly four to six, and other values
     * need seven or more.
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
                // str2 is reset only per query attempt, so a row without '|' repeats the previous
                // meaning. A first row without '|' throws, and the catch returns an empty list.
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
     * True when no word in a category whose name contains str has new_word_status 0. A query
     * failure returns false.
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
     * Returns three random audio file names from sets other than i, read from the third part of
     * the current-language cell. Special-script languages only take rows with new_word_status 0.
     */
    public static ArrayList loadAudioChoices(int i, AudioGameSample2 audioGameSample2) {
        String str;
        audioGameSample2.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        String str2 = SubscriptionManager.currentLanguageName;
        boolean isSpecialLanguageSelected = SubscriptionManager.isSpecialScriptLanguage();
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
     * True when a language row with this id exists. False when none exists or the query fails.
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
     * Lists every ctrl_language row, active or not, with its localized name from column str.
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
     * Same existence test as hasLanguageKey, without catching failures.
     */
    public static boolean hasLanguageKeyRow(int i) {
        Cursor rawQuery = database.rawQuery("select key_type_id from ctrl_language where key_type_id=" + i, (String[]) null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count > 0;
    }

    /**
     * Checks whether categoryWord's meaning, trimmed and lower-cased, appears in the
     * current-language column of any of the first three words' super categories, so arrayList must
     * hold at least three items. Category names are upper-cased for the match, and meanings are
     * compared ignoring case.
     */
    public static boolean isWordInCategory(ArrayList<KeyItem> arrayList, KeyItem categoryWord) {
        String str;
        String str2 = null;
        ArrayList arrayList2 = new ArrayList();
        if (categoryWord.rawMeaning.contains("|")) {
            String str3 = categoryWord.rawMeaning.split("\\|")[0];
            str = str3 != null ? str3.split("=")[1].trim().toLowerCase() : null;
        } else {
            str = null;
        }
        for (int i = 0; i < 3; i++) {
            arrayList2.add(arrayList.get(i).superCategory);
        }
        System.out.println("WarGame : incorrectWord = " + str + ", list size of correct words cat :- " + arrayList2.size());
        boolean z = false;
        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
            String str4 = (String) arrayList2.get(i2);
            String str5 = "select [" + SubscriptionManager.currentLanguageName + "] from masterword where super_category = ?";
            System.out.println("query  :- " + str5);
            try {
                Cursor rawQuery = database.rawQuery(str5, new String[]{str4.toUpperCase()});
                rawQuery.moveToFirst();
                // z is reset for each category. The loop stops at the first category that holds a
                // match.
                z = false;
                // A rawMeaning without "|" leaves clickWord null. The call on it throws, the catch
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
            if (z) {
                str2 = (String) arrayList2.get(i2);
                break;
            }
        }
        System.out.println("WarGame : isWordBelongToCat = " + z + ", matchCatName :- " + str2);
        return z;
    }

    /**
     * Builds a Question3 from one random key_cat group name whose length is in range and one
     * random active language other than id 1. The title and id come from the first row,
     * promptItems holds that language, and correctKeys holds up to three key names. An empty
     * result makes the first getString throw.
     */
    public static Question3 pickRandomQuiz(int wordLengthStart, int wordLengthEnd) {
        ArrayList<KeyItem> items = new ArrayList<>();
        ArrayList<KeyItem> items1 = new ArrayList<>();
        Question3 question3 = new Question3();

        String sql = "SELECT A.key_grp_cat_name AS CATEGORY, A.[key_cat_id], " +
                "B.key_name AS ELEMENTS, C.key_type_name AS LANGUAGE, c.[key_type_id] " +
                "FROM key_cat A, pair_key B, key_type C " +
                "WHERE A.key_cat_id = B.key_cat_id " +
                " AND A.key_grp_cat_name = ( " +
                "SELECT  distinct key_grp_cat_name " +
                "FROM key_cat " +
                "WHERE LENGTH ( key_grp_cat_name ) " +
                "BETWEEN " + wordLengthStart + " AND " + wordLengthEnd + " " +
                "ORDER BY RANDOM() LIMIT 1) AND " +
                "B.key_type_id = ( " +
                "SELECT key_type_id " +
                "FROM key_type " +
                "WHERE key_type_id <> 1 and [is_active]=1 " +
                "ORDER BY RANDOM() LIMIT 1) " +
                " AND " +
                "C.key_type_id = B.key_type_id LIMIT 3";

        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        question3.title = cursor.getString(0);
        question3.id = cursor.getInt(1);
        int key_type_id = cursor.getInt(4);
        String title_case = SubscriptionManager.toTitleCase(cursor.getString(3));
        items.add(new KeyItem(title_case,key_type_id));//language name
        question3.promptItems = items;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String key_name = cursor.getString(2);//keyname
            items1.add(new KeyItem(key_name));//keyname
            cursor.moveToNext();
        }
        question3.correctKeys = items1;
        cursor.close();
        return question3;


    }





    /** get categories details form database**/
    public static ArrayList getCategoryList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // Images are resolved against the extracted database folder plus /image/. Example: path
        // /files/ and name pkg give /files/pkg/image/.
        String imgfolder = sharedPreferences.getString("mainDBextractionPath", "")
                + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg")
                + "/image/";
        ArrayList categoryList = new ArrayList();
        // Groups masterword rows by their super category, joined ignoring case. For each active
        // super category this gives its localized name, image, row count and the sum of is_sample,
        // in cat_order order.
        String query = "select b.cat_id , b.["
                + sharedPreferences
                .getString("base_language_name", "")
                + "], b.image , count(a.set_id) cnt, a.[super_category], sum(a.is_sample) free_cnt from masterword as a, category as b " +
                " where (a.[super_category]) = (b.english) collate nocase " +
                "  and b.[is_active]=1 " +
                " and b.type='super category' group by b.english order by b.cat_order";
        System.out.println("categorylist query :- " + query);

        try {


            Cursor cursor2 = database.rawQuery(query, null);
            for (cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                System.out.println("categorylist query :- "+cursor2.getString(1)+" "+cursor2.getString(4));
                CategoryItem gd = new CategoryItem(cursor2.getInt(0), cursor2.getString(1), imgfolder + cursor2.getString(2));
                WordQuery wq = getInstance(context);
                // The shown count comes from countWordsByEnglishCategory with the localized name,
                // not from the SQL row count. Categories with zero playable words are left out.
                gd.wordCount = wq.countWordsByEnglishCategory(context, cursor2.getString(1));
                System.out.println(" Words count in category :- "+gd.wordCount);
                gd.englishName = cursor2.getString(4);
                // the free count column is read but not used
                cursor2.getInt(5);
                if (gd.wordCount!=0){
                    categoryList.add(gd);
                }
            }
            cursor2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return categoryList;
    }


    /**get the category name from the DB for train screen**/
    public static ArrayList getCategoryNames(Context context) {
        // Same categories as getCategoryList, reduced to their English names in the same order.
        ArrayList<String> arrayList = new ArrayList<String>();

        ArrayList<CategoryItem> catname = getCategoryList(context);
        for (int i = 0; i < catname.size(); i++) {
            String cname = catname.get(i).englishName;
            arrayList.add(cname);
        }
        return arrayList;
    }




    /*   super category    */



    /**
     * It will get list of super category
     *
     * @return : Arraylist of super category
     */
    public static ArrayList getSuperCategories2(String base_lang) {
        // Returns every super category with its name from the column base_lang, its English name
        // and is_active, in table order.
        ArrayList<CategoryItem2> superCategory = new ArrayList<CategoryItem2>();
        String query = "select cat_id, [" + base_lang + "],[" + "english"
                + "],  is_active from category where type = 'super category'";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int cat_id = cursor.getInt(0);
            String cat_name = cursor.getString(1);
            String eng = cursor.getString(2);
            int is_active = cursor.getInt(3);
            CategoryItem2 item = new CategoryItem2(cat_id,is_active,cat_name,eng);
            superCategory.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return superCategory;
    }

    /**
     * True when every super category has game_cat_activies = 1. With no super category rows it is
     * also true, since 0 equals 0.
     */
    public static boolean allCategoriesActive() {
        String query = " select cat_id,english,game_cat_activies from category where type = 'super category'";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        int count = 0;
        while (!cursor.isAfterLast()) {
           int is_active = cursor.getInt(2);
           if (is_active == 1){
               count++;
           }
           cursor.moveToNext();
        }
        System.out.println("Game Level : 1. count categories from getCategorylistSize:"+cursor.getCount()+" "+count);
         boolean result = cursor.getCount() == count;
        cursor.close();
        return result;
    }

    /**
     * Sets default language.
     *
     * @param context    : the context
     * @param table_name :the table name
     */
    public static void setDefaultLanguage(Context context, String table_name) {
        // Reads the language with is_default = 1 into SubscriptionManager's font language id and
        // the lower-cased selected language name, and saves both to preferences. The table name is
        // inserted as given, and ctrl_language is used when it is empty.
        if (table_name == null || table_name.equalsIgnoreCase("")){
            table_name = "ctrl_language";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String query = "Select key_type_id , key_type_name from "+table_name+" where is_default=1";
        System.out.println("getDefaultLanguage:- " + query);
        try {
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            // An empty result makes getInt throw. The catch logs it and leaves the static values
            // and preferences unchanged, because apply has not run yet.
            SubscriptionManager.fontLanguageId
                    = cursor.getInt(0);
            SubscriptionManager.selectedLanguageName
                    = cursor.getString(1).toLowerCase();
            System.out.println("Splash update base lang name from old db :- "+SubscriptionManager.selectedLanguageName);
            editor.putInt("base_language_id", SubscriptionManager.fontLanguageId);
            editor.putString("base_language_name", SubscriptionManager.selectedLanguageName);
            int fontLangId = SubscriptionManager.fontLanguageId;
            // Ids 45 and 37 set both the base TTF check flag and isPremiumChecked. Every other id
            // clears both.
            if (fontLangId == 45 || fontLangId == 37){
                editor.putBoolean("to_check_ttf_for_base", true);
                SubscriptionManager.isPremiumChecked = true;
            }else {
                editor.putBoolean("to_check_ttf_for_base", false);
                SubscriptionManager.isPremiumChecked = false;
            }
            editor.apply();
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It will retrive the name of the language by providing the language code as parameter
     *
     * @param languageCode : the language code to retrive the language name
     * @return : the language name
     */
    public static String getLanguageName(String languageCode) {
        // Returns the lower-cased name of the last language with this key_code, or null when none
        // matches.
        String languageName = null;
        String query = "select key_type_name from ctrl_language where key_code = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{String.valueOf(languageCode)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                languageName = cursor.getString(0).toLowerCase();
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return languageName;
    }

    /**
     * It will get the name of categories which are active deactive status needed
     *
     * @return : the category name from sqlite database
     */
    public static ArrayList getActiveCategoryNames() {
        // Returns the English names of the super categories whose game flag is 1, in table order.
        ArrayList<String> options = new ArrayList<String>();
        String query = " select english from category where type = 'super category' AND game_cat_activies =1";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            options.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return options;
    }

    /**
     * Synchronized, so concurrent first calls open the database only once. Because database is
     * also tested, a failed open leaves it null, and the next call tries again.
     */
    public static synchronized WordQuery getInstance(Context c)
    {
        if (instance == null || database == null) {

            instance = new WordQuery();
            try
            {
                openDatabase(c);
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }




    /**
     * It will return the id value of the American English Language
     *
     * @return : the id value of the American English
     */
    public static int getAmericanEnglishId() {
        // LIKE without wildcards matches the name ignoring case for ASCII. If no such row exists,
        // getInt throws.
        Cursor cursor = database.rawQuery("Select key_type_id from ctrl_language where key_type_name like 'AMERICAN ENGLISH'", null);
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();
        return id;
    }

    /**
     * It will reset the status of the given category
     *
     * @param catname : the category name whose status is reset
     */
    public static void resetCategoryStatus(String catname) {

        // Clears Wod_status on the super category whose English name equals catname. A failure is
        // logged.
        ContentValues cv = new ContentValues();
        cv.put("Wod_status", 0);

        try {
            database.update("category", cv, "english = ? and type like 'super category'", new String[]{String.valueOf(catname)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It will mark the selected language as the only active target language
     *
     * @param selectedLangugageId : the selected language id
     * @param context             : the context
     */
    public static void setTargetLanguage(int selectedLangugageId, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Clears fm_active wherever it is 1, then sets it on the chosen id, so after both updates
        // only that row has fm_active 1. The same ContentValues is reused with its value
        // overwritten.
        ContentValues ncatval = new ContentValues();
        ncatval.put("fm_active", 0);


        try {
            database.update("ctrl_language", ncatval, "fm_active = 1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ncatval.put("fm_active", 1);

        try {
            database.update("ctrl_language", ncatval, "key_type_id = " + selectedLangugageId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        editor.putBoolean("changeTargetLanguageCalled", true);
        // commit writes the preference before returning; other setters here use apply, which
        // writes in the background.
        editor.commit();
    }

    /**
     * It will retrive all the language names in upper case
     *
     * @return : retutn the ArrayList of strings contains Language name in upper case
     */
    public static ArrayList getLanguageNamesUpper() {
        // Returns every language name upper-cased with English locale rules, in table order.
        ArrayList<String> languages = new ArrayList<String>();
        String query1 = "select key_type_name from ctrl_language";
        Cursor cursor = database.rawQuery(query1, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            languages.add(cursor.getString(0).toUpperCase(Locale.ENGLISH));
            cursor.moveToNext();
        }
        cursor.close();
        return languages;
    }

    /**
     * It will retrive specific language related column value
     *
     * @param column : the column name of the language
     *               ,example :- hindi ,english ,tamil etc
     * @param langId : the language id
     * @return : return the specific column value
     */
    public static String getLanguageColumn(String column, int langId) {
        // Returns null when the database is not open, no row matches or the query fails. The
        // column name is inserted inside brackets.
        String columnName = null;
        if (database != null) {
            String query = "select [" + column + "] from ctrl_language where key_type_id =" + langId;
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                columnName = cursor.getString(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return columnName;
    }


    /**
     * Returns six random key names of language langId whose key_cat_id differs from catid.
     */
    public static ArrayList getRandomKeys(int langId,int catid) {
        ArrayList<KeyItem> options = new ArrayList<>();
        String query  = "select key_name from pair_key where key_type_id = "+langId+""+" and [key_cat_id] not in("+catid+") ORDER BY RANDOM () LIMIT 6";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            options.add(new KeyItem(cursor.getString(0)));
            cursor.moveToNext();
        }
        cursor.close();
        return options;
    }


    /**
     * Builds the database path as extraction path + name + "/" + name + ".db". Example: path
     * /files/ and name pkg give /files/pkg/pkg.db. On API 28 and later the path comes from
     * SyncDatabaseHelper's readable database.
     */
    public static void openDatabase(Context context) throws SQLException {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        if (Build.VERSION.SDK_INT > 27) {
            SyncDatabaseHelper dbOpenHelper = new SyncDatabaseHelper(
                    context, sharedPreferences.getString("mainDBextractionPath", "")
                    + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg")
                    + "/" + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg")
                    + ".db");
            // Flag 0 opens the file read-write. Write-ahead logging is turned off in both
            // branches.
            database = SQLiteDatabase.openDatabase(dbOpenHelper.getReadableDatabase().getPath(),
                    null, 0);
            database.disableWriteAheadLogging();
        } else {
            String dbPath = sharedPreferences.getString("mainDBextractionPath", "")
                    + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg")
                    + "/" + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg")
                    + ".db";
            database = SQLiteDatabase.openDatabase(dbPath,
                    null, 0);
            database.disableWriteAheadLogging();
        }

    }


    /**
     * It will return the category type is super category or category
     * @return return false for category, true for super category
     */
    public static boolean hasSuperCategoryType() {
        // Reads the type of the first category with is_active 0. True only for "super category";
        // no row, "category" or any other text gives false.
        String type = null;
        String query = "select type from category where is_active =0 limit 1";
        try {
            Cursor cursor = database.rawQuery(query, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                type = cursor.getString(0);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type == null){
            return false;
        }else if (type.toLowerCase().equalsIgnoreCase("category")){
            return false;
        }else if (type.toLowerCase().equalsIgnoreCase("super category")){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Sets game_cat_activies to 1 on every super category, one update per id. A failed update is
     * logged and the rest continue.
     */
    public static void activateAllCategories() {

        ArrayList<Integer> catid = new ArrayList<>();

        String query = " select cat_id  from category where type = 'super category' order by cat_order";
        Cursor cursor = database.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            catid.add(cursor.getInt(0));
            cursor.moveToNext();
        }
        cursor.close();
        for (int i =0;i<catid.size();i++){
            ContentValues ncatval = new ContentValues();
            ncatval.put("game_cat_activies",1);
            try {
                database.update("category", ncatval, "cat_id = " + catid.get(i) + " and type = 'super category'", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null when the database is not open. Otherwise it returns the English names of super
     * categories with a non-zero countSuperCategoryWords result; a failure returns the names
     * gathered so far.
     */
    public static ArrayList getNonEmptyCategoryNames(Context context) {
        ArrayList<String> superCategoryList=null;
        if (database != null) {
            Cursor cursor = null;
            superCategoryList = new ArrayList<>();
            try {
                String query = "select [english] from category where type = 'super category'";
                cursor = database.rawQuery(query, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    WordQuery wordQuery = getInstance(context);
                    int categoryCount = wordQuery.countSuperCategoryWords(context, cursor.getString(0));
                    if (categoryCount!=0){
                        superCategoryList.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return superCategoryList;
    }

    /**
     * Returns the cat_id of the super category whose English name is categoryName, ignoring case,
     * or 0 when there is none.
     */
    public static int getCategoryId(Context context, String categoryName) {
        int catId = 0;
        Cursor cursor = database.rawQuery("select cat_id from category where english = ? collate nocase and type = 'super category'",
                new String[]{categoryName});
        // moveToFirst is false for an empty result, which keeps catId at 0.
        if (cursor.moveToFirst()) {
            catId = cursor.getInt(0);
        }
        cursor.close();
        return catId;
    }

}
