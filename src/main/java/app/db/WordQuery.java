package app.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.subscription.LanguageConstants;
import app.subscription.SubscriptionManager;
import r3.CategoryItem2;
import r3.Question2;
import r3.WordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Static helpers over the shared static database, which must be open before any method runs.
 */
public final class WordQuery {

    public static SQLiteDatabase database;
    public static WordQuery instance;

    /**
     * Returns the super categories that have at least one word, in cat_order. For the extra
     * languages, the saved selection is expanded when it covers too few of them.
     */
    public static ArrayList getSuperCategories(Context context) {
        ArrayList arrayList = new ArrayList();
        String query3 = " select cat_id , [" + SubscriptionManager.selectedLanguageName + "] ," + "english" + ",game_cat_activies from category where type = 'super category' order by cat_order";
        ArrayList selectedCategoryNames = new ArrayList();
        boolean allCategorySelected = false;
        boolean selectCategoryForGameFeatureApplicable = false;
        SharedPreferences.Editor editor = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
                Context.MODE_PRIVATE).edit();
        // The flag is reset on every call and set to true below only when the whole list gets
        // auto-selected.
        editor.putBoolean("is_change_previous_selected_category_in_game", false).apply();
        // Checks the first four entries of extraLanguages, so that array needs at least four.
        // Several matches just recompute the same values.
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
            int wordCount = getInstance(context).countWordsByEnglishCategory(context, cursor.getString(1));
            System.out.println(" Words count in category :- " + wordCount);
            // A game_cat_activies value of 1 marks the category as preselected.
            item.selected = (cursor.getInt(3) == 1) ? Boolean.TRUE : Boolean.FALSE;
            if (selectCategoryForGameFeatureApplicable && !allCategorySelected) {
                for (int i = 0; i < selectedCategoryNames.size(); i++) {
                    // count adds one for each saved name that matches the category's English name,
                    // but only when the category has words. A name saved twice counts twice.
                    if (((String) selectedCategoryNames.get(i)).equalsIgnoreCase(cursor.getString(2)) && wordCount != 0) {
                        count = count + 1;
                    }
                }
                if (wordCount != 0) {
                    arrayList.add(item);
                }
            } else {
                // Empty categories are left out in both branches.
                if (wordCount != 0) {
                    arrayList.add(item);
                }
            }
            cursor.moveToNext();
        }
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

        cursor.close();
        return arrayList;
    }

    /**
     * i picks the word-length band: 0 is any, 1 to 6 is short, and above 6 is long. superCategory
     * is inserted raw into IN(...).
     */
    public static ArrayList getRandomWordPairs(int i, int limit, Activity activity, StringBuffer superCategory) {
        ArrayList<Question2> arrayList = new ArrayList();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        int targetId = sharedPreferences.getInt("target_language_id", 0);
        String lowerCase = SubscriptionManager.currentLanguageName;
        System.out.println("target id:- " + targetId);
        // Query more rows than requested; the result is trimmed to limit below
        int queryLimit;
        if (limit > 0 && limit <= 15) {
            queryLimit = limit + 5;
        } else if (15 < limit && limit <= 25) {
            queryLimit = limit + 10;
        } else {
            queryLimit = limit;
        }
        Cursor cursor = null;
        String query;
        // For Mandarin the length bands are tested on the English column, not the Mandarin one.
        if (lowerCase.equalsIgnoreCase("mandarin")) {
            if (i != 0) {
                if (i <= 6) {
                    query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%'  AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                            "AND ([english] like 'meaning=____|phonetic%') " +
                            " OR ([english] like 'meaning=_____|phonetic%' ) OR ([english] like 'meaning=______|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                            " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
                }
                else {
                    query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                            " AND ([english] like 'meaning=_______%|phonetic%' ) " +
                            " AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                            " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
                }
            } else {
                query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                        " AND ([english] like 'meaning=__%|phonetic%' ) " +
                        "AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                        " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
            }

            System.out.println("categories : " + query);
        } else {
            if (i != 0) {
                if (i <= 6) {
                    // Target word of 4 or 5 characters: at least four underscores but not six.
                    query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%'  AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                            "AND ([" + lowerCase + "] like 'meaning=____%|phonetic%') " +
                            " AND ([" + lowerCase + "] NOT like 'meaning=______%|phonetic%') " +
                            " AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                            " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
                } else {
                    // Target word of 7 to 18 characters and English word under 19.
                    query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                            " AND ([" + lowerCase + "] like 'meaning=_______%|phonetic%' ) " +
                            " AND ([" + lowerCase + "] Not like 'meaning=___________________%|phonetic%' ) " +
                            "AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                            " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
                }
            } else {
                // Target word of 3 to 18 characters and English word under 19.
                query = "select english , [" + lowerCase + "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' " +
                        " AND ([" + lowerCase + "] like 'meaning=___%|phonetic%' ) " +
                        "AND ([" + lowerCase + "] Not like 'meaning=___________________%|phonetic%' ) " +
                        "AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%' " +
                        " AND ([" + lowerCase + "] Not like 'meaning=null|phonetic%' )AND super_category IN (" + superCategory + ") ORDER BY RANDOM() LIMIT " + queryLimit;
            }
        }
        System.out.println("categories : " + query);
        cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        String sourceWord = null;
        String targetWord = null;
        while (!cursor.isAfterLast()) {
            // Each column holds "meaning=<word>|phonetic...". The word is taken between '=' and
            // the first '|', with one leading space dropped. Column 0 (English) goes into
            // targetWord.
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
            // Rows whose word text is the literal "null" are skipped.
            if (!(sourceWord.equalsIgnoreCase("null")) && !(targetWord.equalsIgnoreCase("null"))) {
                lowerCase.toUpperCase();
                arrayList.add(new Question2(targetWord, sourceWord));
            }
            cursor.moveToNext();
        }
        System.out.println("categories : " + arrayList.size());
        cursor.close();
        // A row is dropped only when its lowercased, trimmed word was seen before and its
        // translation equals, ignoring case, the translation of any earlier row, not just the
        // earlier row with the same word. The same word with a different translation is kept.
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
        // Indexes are removed from highest to lowest so earlier removals don't shift the later
        // ones. intValue() makes remove() take an index rather than an element.
        Collections.sort(arrayList1, Collections.reverseOrder());
        for (Integer intValue : arrayList1) {
            arrayList.remove(intValue.intValue());
        }
        ArrayList<Question2> arrayList3 = new ArrayList();
        // The list is cut to limit when longer. When shorter, it is returned as is, so callers can
        // get fewer than limit pairs.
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
     * Only lowerLimit 4 with upperLimit 6 gives the 4 to 6 character band. Any other nonzero
     * upperLimit gives 7 to 25, and 0 gives up to 25.
     */
    public static ArrayList getImageMatchWords(int lowerLimit, int upperLimit, int limit, Activity activity, StringBuffer superCategory) {
        ArrayList<WordItem> arrayList = new ArrayList();
        activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String lowerCase = SubscriptionManager.currentLanguageName;
        System.out.println("ImageMatchGame upperlimit : " + upperLimit);
        // Fetches five extra rows when limit is 1 to 15 to make up for words lost to filtering.
        if (limit > 0 && limit <= 15) {
            limit = limit + 5;
        }

        String colTarget = "target";
        // Pulls the text between the first '=' and the first '|'. For example,
        // "meaning=gato|phonetic=..." has '=' at 8 and '|' at 13, so substr starts at 9 with
        // length 13-8-1=4 and gives "gato".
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
                // No leading space is needed here, because the preceding text ends in ')'.
                orderBy = "order by random() limit ";
            }
        } else {
            query = query + " where length(" + colTarget + ")<=25 " +
                    " and " + colTarget + " not like 'null'  and image is not null ";
            orderBy = "order by random() limit ";
        }
        // The group by keeps one row per extracted word, and that key also includes the trailing
        // '|'. superCategory is pasted into IN(...) as it stands, so it must already be a valid
        // SQL list.
        query = query + " and Super_category IN (" + superCategory + ")" +
                " group by substr([" + lowerCase + "], instr([" + lowerCase + "],'=')+1, instr([" + lowerCase + "],'|')-instr([" + lowerCase + "],'='))" +
                orderBy + limit;
        System.out.println("ImageMatchGame query : " + query);
        // A query failure is printed and the method goes on with whatever rows were read, possibly
        // none.
        try {
            Cursor rawQuery = database.rawQuery(query, null);
            rawQuery.moveToFirst();
            while (!rawQuery.isAfterLast()) {
                String string = rawQuery.getString(1);
                if (!string.equalsIgnoreCase("null")) {
                    WordItem wordItem = new WordItem();
                    System.out.println("target name: " + string);
                    wordItem.word = string;
                    rawQuery.getInt(0);
                    wordItem.image = rawQuery.getString(2);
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
        for (int j = 0; j < arrayList.size(); j++) {
            // Removes words that differ only in case or surrounding spaces, which the group by
            // treats as distinct.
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
        // At most six words are returned, whatever limit was passed.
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

}
