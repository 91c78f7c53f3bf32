package app.db;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.KeyItem;
import app.model.Question3;
import app.model.WordItem2;
import app.subscription.SubscriptionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers over the shared database. Language names from SubscriptionManager are spliced in
 * as bracketed column names, so each must match a masterword column exactly.
 */
public final class WordQuery {
    public static WordQuery instance;
    public static SQLiteDatabase database;

    /**
     * Build a word grid for categories.
     * Returns all masterword rows for the given category, joining a per-language column per target language.
     */
    public static WordItem2[][] buildWordGrid(String categoryName, HashMap languageMap, Boolean isAllLanguage) {

        // Get target languages
        String languageNameQuery = "select key_type_name, key_type_id from ctrl_language where is_default=0 ";
        // This first pass only counts the target languages whose names appear among languageMap's
        // values. The grid can then be allocated before the cursor is rewound to fill the header.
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
        if (isAllLanguage) {
            wordQuery = "select [" + SubscriptionManager.selectedLanguageName + "] from [masterword] where lower([category]) = lower('" + categoryName.replaceAll("'", "''") + "')";
        } else {
            wordQuery = "select [" + SubscriptionManager.selectedLanguageName + "] from [masterword] where lower([category]) = lower('" + categoryName.replaceAll("'", "''") + "') and is_sample=1";
        }
        Cursor masterCursor = null;
        masterCursor = database.rawQuery(wordQuery, null);
        // Row 0 is the header and column 0 holds the selected-language word. For example, 40
        // matching rows and 3 target languages give a 41 x 4 grid. Rows that are skipped below
        // leave trailing null rows.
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
                // wordItems[0][j].name as a column name, so the header must be filled first.
                wordItems[0][i] = new WordItem2(languageTypeName, languageTypeId);
                i++;
            }
            cursor.moveToNext();
        }

        int d = 1;
        masterCursor.moveToFirst();
        while (!masterCursor.isAfterLast()) {
            try {
                // Cells are read as "key=value|key=value|key=value". The name is the value of the
                // first field and the detail is the value of the third. A row without "|", or one
                // that throws while splitting, is logged and skipped without advancing d.
                if (masterCursor.getString(0).toString().contains("|")) {
                    wordItems[d][0] = new WordItem2();
                    wordItems[d][0].name = masterCursor.getString(0).toString().split("\\|")[0].split("=")[1];
                    wordItems[d][0].detail = masterCursor.getString(0).split("\\|")[2].split("=")[1];
                    d++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            masterCursor.moveToNext();
        }

        for (int j = 1; j <= languageCount; j++) {
            // The same category and sample filter is repeated so that row k lines up with row k of
            // column 0. This holds only while both queries return rows in the same order and the
            // same rows parse.
            String queryWordsByCategory = "select key_id, [" + SubscriptionManager.selectedLanguageName + "], [" + wordItems[0][j].name + "] from [masterword] where lower([category]) = lower('" + categoryName.replaceAll("'", "''") + "') ";
            if (!isAllLanguage) queryWordsByCategory = queryWordsByCategory + " and is_sample=1";

            Cursor wordCursor = database.rawQuery(queryWordsByCategory, null);
            wordCursor.moveToFirst();
            int k = 1;
            while (!wordCursor.isAfterLast()) {
                try {
                    // The word text comes from the selected-language column and the id from
                    // key_id. Phonetic, translation and detail are the second, first and third
                    // fields of the target-language column.
                    wordItems[k][j] = new WordItem2(wordCursor.getString(1).split("\\|")[0].split("=")[1], wordCursor.getInt(0));
                    wordItems[k][j].phonetic = wordCursor.getString(2).split("\\|")[1].split("=")[1];
                    wordItems[k][j].translation = wordCursor.getString(2).split("\\|")[0].split("=")[1];
                    wordItems[k][j].detail = wordCursor.getString(2).split("\\|")[2].split("=")[1];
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
        // Defaults to 0 when the preference is absent.
        int target_id = settings.getInt(targetLangId, 0);
        String wordQuery;
        String sqlQueryMain;

        // This holds a language column name, not SQL. Meanings are read in this language, while
        // the shown words come from selectedLanguageName.
        String sql = SubscriptionManager.currentLanguageName;
        System.out.println("target id:- " + target_id);

        // categoryIds is placed raw inside IN (...), so it must already be a comma-separated list
        // of quoted SQL strings. Column 3 is the raw meaning text.
        wordQuery = "select  a.[" + SubscriptionManager.selectedLanguageName + "] ,b.super_category, b.set_id , b.[" + sql + "]  from category as a , masterword as b " +
                " where a.english = b.super_category collate nocase " +
                " and b.super_category in (" + categoryIds + ") and a.type = 'super category'";

        // In LIKE, "_" matches exactly one character. This branch needs a meaning of at least 2
        // characters. The 4/6 pair needs 4 to 6 characters, and any other pair needs at least 7.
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
        while (!cursorMain.isAfterLast()) {
            // commanKey is the value of the first field. A row keeps the previous row's key when
            // its own text lacks "|". Rows whose key is the word "null", in any case, are dropped.
            if (cursorMain.getString(3).toString().contains("|")) {
                category = cursorMain.getString(3).split("\\|")[0];
                if (category != null) {
                    commanKey = category.split("=")[1];
                }
            }
            if (!commanKey.equalsIgnoreCase("null")) {
                String word = cursorMain.getString(0);
                String superCategory = cursorMain.getString(1);
                int setId = cursorMain.getInt(2);
                String englishName = cursorMain.getString(3);
                KeyItem wordItem = new KeyItem(setId, word, superCategory, englishName);
                // Collects the distinct super categories in first-seen order.
                if (dataCategorylist.size() == 0 || !dataCategorylist.contains(cursorMain.getString(1))) {
                    dataCategorylist.add(cursorMain.getString(1));
                }
                arrCat.add(wordItem);
            }
            cursorMain.moveToNext();
        }

        System.out.println("categories main size:- " + arrCat.size());

        // With at most 6 game categories, distractors come from categories outside categoryIds.
        // dataCategorylist then becomes gamecategoryList, so the option fill at 352 takes its else
        // branch and uses arrCatOp.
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

            // Unlike the main query, the distractor queries add no length filter when either id is
            // 0.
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
            // Distractors are loaded only when the fetched rows cover a different number of
            // categories and at most 6 of them. Otherwise dataCategorylist becomes
            // gamecategoryList, which has more than 6 entries, and options are drawn from arrCat
            // itself.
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
        // Upper bound of the scan index, at least 100. For example, 30 words give 100 and 250
        // words give 250. The index wraps to 0 at the list size, so a bound above the size just
        // means more passes.
        if (stringLenghtCat > 100) {
            stringLenghtCat = arrCat.size();
        } else {
            stringLenghtCat = 100;
        }

        // increae no of Question for duplicate removal
        int questionCount = limitQues;
        // Extra questions absorb the later duplicate removal. For example, 10 becomes 15 and 20
        // becomes 30. Above 25, none are added.
        if (limitQues <= 15) {
            questionCount = limitQues + 5;
        } else if ((15 < limitQues) && (limitQues <= 25)) {
            questionCount = limitQues + 10;
        }

        String superTypeKey = null;
        Question3 question = null;

        // randomness implement
        for (int i = 0; i < questionCount; i++) {
            // Both lists are reshuffled each round so the scan order differs per question. arrCat
            // must not be empty, because get(0) on an empty list throws.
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

            // The first three picks are words from three different super categories, which form
            // the subset. Up to six more option words follow, counted by cat, for at most 9 in
            // total.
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
                            // Setting j to 0 restarts the scan at index 1 after the loop
                            // increment.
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
                    // With more than 6 categories, options come from arrCat. They must be outside
                    // the three subset categories, from a different set_id than the last added
                    // word, and not already chosen.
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
                        if (j == arrCat.size()) {
                            j = 0;
                        }
                        // Here j indexes both arrCat and arrCatOp, so it wraps when it reaches
                        // either size.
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
                        // The first three words become the visible subset plus their keys. Later
                        // words contribute only answer keys. A key is the value of the first
                        // field, e.g. "meaning=gato|phonetic=..." gives "gato". Words without "|"
                        // are skipped.
                        if (u < 3) {
                            question.languageName = sql.toUpperCase();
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
                question.subsetWords = arrSubsetWords;
                question.superCategorySubset = ArrSuperCatSubset;
                question.superCategoryAnswers = ArrSuperCatAnswer;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The question is appended even if filling it threw. Fields set before the exception
            // remain.
            questions.add(question);
            System.out.println("categoriesWar  questions :- " + questions.size());
        }

        cursorMain.close();

        // find questions whose option meanings repeat
        ArrayList<Integer> dataLimitset = new ArrayList<>();
        // A question is flagged each time a trimmed subset key repeats an earlier one in the same
        // question.
        for (int u = 0; u < questions.size(); u++) {
            ArrayList<KeyItem> lst_set = questions.get(u).superCategorySubset;
            Set<String> mySet = new HashSet<String>();
            for (int q = 0; q < lst_set.size(); q++) {
                if (mySet.add(lst_set.get(q).meaning.trim()) != true) {
                    dataLimitset.add(u);
                    System.out.println("duplicate found :- " + q + " - " + lst_set.get(q).meaning);
                } else {
                    System.out.println("duplicate not found :- " + q + " - " + lst_set.get(q).meaning);
                    mySet.add(lst_set.get(q).meaning.trim());
                }
            }
        }

        // remove duplicate set from questions
        Collections.sort(dataLimitset, Collections.reverseOrder());
        for (int u = 0; u < dataLimitset.size(); u++) {
            // The int cast selects remove(int index) rather than remove(Object).
            questions.remove((int) dataLimitset.get(u));
        }

        // trim to the requested number of questions
        ArrayList<Question3> questionfinal = new ArrayList<>();
        // When more than limitQues remain, the first limitQues are kept. A shorter list is
        // returned unchanged, so the result can hold fewer than limitQues.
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

}
