package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.subscription.SubscriptionManager;
import app.util.LogUtil;
import java.util.ArrayList;

/**
 * Builds one SQL query per game mode against the masterword table and counts the rows it returns.
 * Each language is a column, bracketed by name, and each cell reads like
 * "meaning=<word>|phonetic...".
 */
public final class WordQuery {
    public static SQLiteDatabase database;

    /**
     * Builds the word query for the given game mode and reports whether the selected
     * categories yield too few rows to play it.
     */
    public static boolean hasTooFewCategories(int i, StringBuffer stringBuffer) {
        // The buffer goes verbatim inside "IN (...)", so it must already be a comma-separated list
        // of SQL literals. The static database must be open before this runs. The method returns
        // true when the mode cannot be played.
        boolean shouldRequireFullCount = false;
        String query;
        String currentLanguage = SubscriptionManager.currentLanguageName;
        String selectedLanguage = SubscriptionManager.selectedLanguageName;
        StringBuilder idStringBuilder;
        switch (i) {
            case 0:
                idStringBuilder = android.support.v4.media.c_2.d("select  a.[");
                androidx.activity.k_2.i(idStringBuilder, selectedLanguage, "] ,b.super_category, b.set_id , b.[", currentLanguage,
                        "]  from category as a , masterword as b  where a.english = b.super_category collate nocase   and b.super_category in (");
                idStringBuilder.append(stringBuffer);
                idStringBuilder.append(") and a.type = 'super category' and (b.[");
                idStringBuilder.append(currentLanguage);
                // In LIKE, "_" matches exactly one character. These three patterns admit only
                // meanings of 4, 5 or 6 characters, e.g. "meaning=____|phonetic%" matches
                // "meaning=word|phonetic...".
                idStringBuilder.append("] like 'meaning=____|phonetic%' OR b.[");
                androidx.activity.k_2.h(idStringBuilder, currentLanguage, "] like 'meaning=_____|phonetic%'  OR b.[", currentLanguage);
                idStringBuilder.append("] like 'meaning=______|phonetic%') ");
                query = idStringBuilder.toString();
                break;
            case 10:
            case 13:
                idStringBuilder = new StringBuilder();
                androidx.activity.k_2.i(idStringBuilder, "select set_id, [", currentLanguage, "], [", selectedLanguage);
                androidx.activity.k_2.i(idStringBuilder, "], image from masterword where ( [", currentLanguage,
                        "] like 'meaning=____|phonetic%' or [", currentLanguage);
                androidx.activity.k_2.i(idStringBuilder, "] like 'meaning=_____|phonetic%' or [",
                        currentLanguage, "] like 'meaning=______|phonetic%' )  and [", currentLanguage);
                // Modes 10 and 13 count only rows that have an image.
                query = idStringBuilder.append("] not like 'meaning=null|phonetic%'  and super_category IN (")
                        .append(stringBuffer)
                        .append(") and image is not null order by random() ").toString();
                break;
            case 11:
                // Setting this lowers the row threshold from 25 to 11 further down.
                shouldRequireFullCount = true;
                StringBuilder innerWordsBuilder = androidx.fragment.app.u0_2.j("select set_id, substr([",
                        currentLanguage, "],instr([", currentLanguage, "],'=')+1,(instr([");
                androidx.activity.k_2.i(innerWordsBuilder, currentLanguage, "],'|'))-(instr([", currentLanguage,
                        "],'='))-1) as target , image from masterword where length(target)>=4 and length(target)<=6  and target not like 'null' and image is not null  and Super_category IN (");
                innerWordsBuilder.append(stringBuffer);
                // Grouping on the extracted meaning returns one row per distinct word, so
                // duplicate words across sets count once. The group key runs one character longer
                // than the word, through the '|', e.g. "apple|".
                innerWordsBuilder.append(") group by substr([");
                innerWordsBuilder.append(currentLanguage);
                innerWordsBuilder.append("], instr([");
                androidx.activity.k_2.i(innerWordsBuilder, currentLanguage, "],'=')+1, instr([", currentLanguage,
                        "],'|')-instr([");
                query = androidx.activity.k_2.e(innerWordsBuilder, currentLanguage, "],'=')) order by random() ");
                break;
            case 12:
                shouldRequireFullCount = true;
                // The same extraction is applied to both languages. The length limit of 4 to 6
                // applies to the current-language word only.
                StringBuilder orderBuilder = androidx.fragment.app.u0_2.j("select substr([", selectedLanguage, "],instr([", selectedLanguage, "],'=')+1,(instr([");
                androidx.activity.k_2.i(orderBuilder, selectedLanguage, "],'|'))-(instr([", selectedLanguage, "],'='))-1) as base,substr([");
                androidx.activity.k_2.i(orderBuilder, currentLanguage, "],instr([", currentLanguage, "],'=')+1,(instr([");
                androidx.activity.k_2.i(orderBuilder, currentLanguage, "],'|'))-(instr([", currentLanguage,
                        "],'='))-1) as target from [masterword] where  length(target)>=4 and length(target)<=6 AND base Not like 'null'  AND target Not like 'null'  AND super_category IN (");
                query = orderBuilder.append(stringBuffer)
                        .append(") order by random() ").toString();
                break;
            case 3:
                String languageCondition;
                // Mandarin words are not filtered by their own column length here, only by the
                // English column.
                if (currentLanguage.equalsIgnoreCase("mandarin")) {
                    idStringBuilder = android.support.v4.media.c_2.e("select english , [", currentLanguage);
                    // These exclusions drop English meanings containing '?', '-', '!' or '.'.
                    languageCondition = "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%'  AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' AND ([english] like 'meaning=____|phonetic%')  OR ([english] like 'meaning=_____|phonetic%' ) OR ([english] like 'meaning=______|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%'  AND ([";
                } else {
                    idStringBuilder = androidx.fragment.app.u0_2.j("select english , [", currentLanguage,
                            "] from masterword where english NOT LIKE 'meaning=%?%|phonetic%'  AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%' AND ([",
                            currentLanguage, "] like 'meaning=____%|phonetic%')  AND ([");
                    idStringBuilder.append(currentLanguage);
                    // Six underscores followed by % exclude meanings of 6 or more characters, so
                    // together with the four-underscore match only 4 to 5 character words remain.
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
                StringBuilder remainingParts = android.support.v4.media.c_2.d("select [");
                androidx.activity.k_2.i(remainingParts, selectedLanguage, "] , [", currentLanguage, "] from masterword  where [");
                remainingParts.append(selectedLanguage);
                remainingParts.append("] NOT LIKE 'meaning=%?%|phonetic%' AND [");
                remainingParts.append(selectedLanguage);
                remainingParts.append("] NOT LIKE 'meaning=%!%|phonetic%'  AND [");
                androidx.activity.k_2.i(remainingParts, selectedLanguage, "] NOT LIKE 'meaning=%.%|phonetic%'   and ([",
                        currentLanguage, "] like 'meaning=____%|phonetic%' )  AND ([");
                remainingParts.append(currentLanguage);
                // At least 4 characters but not 7 or more, so 4 to 6.
                remainingParts.append("] not like 'meaning=_______%|phonetic%') AND [");
                androidx.activity.k_2.i(remainingParts, selectedLanguage, "] NOT LIKE 'meaning=null|phonetic%'  AND ([",
                        currentLanguage, "] not like 'meaning=null|phonetic%')AND super_category IN (");
                remainingParts.append(stringBuffer);
                remainingParts.append(")ORDER BY RANDOM() ");
                query = remainingParts.toString();
                break;
            case 5:
            case 6:
                idStringBuilder = new StringBuilder();
                // Only when the special language is selected are rows limited to new_word_status =
                // 0 and that column returned.
                if (SubscriptionManager.isSpecialLanguageSelected()) {
                    idStringBuilder.append("select set_id, [");
                    androidx.activity.k_2.i(idStringBuilder, selectedLanguage, "] , [", currentLanguage,
                            "] , new_word_status from masterword where ( [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=____|phonetic%' or [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=_____|phonetic%' or [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=______|phonetic%' )  and [");
                    androidx.activity.k_2.h(idStringBuilder, selectedLanguage,
                            "]  not like 'meaning=null|phonetic%'  and [", currentLanguage);
                    // This excludes current-language entries whose audio field is null.
                    idStringBuilder.append("]  not like 'meaning=%|phonetic%|audio=null'  and new_word_status = 0  and super_category IN (");
                } else {
                    idStringBuilder.append("select set_id, [");
                    androidx.activity.k_2.i(idStringBuilder, selectedLanguage, "] , [", currentLanguage, "] from masterword where ( [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=____|phonetic%' or [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=_____|phonetic%' or [");
                    idStringBuilder.append(selectedLanguage);
                    idStringBuilder.append("] like 'meaning=______|phonetic%' )  and [");
                    androidx.activity.k_2.h(idStringBuilder, selectedLanguage,
                            "]  not like 'meaning=null|phonetic%'  and [", currentLanguage);
                    idStringBuilder.append("]  not like 'meaning=%|phonetic%|audio=null'  and super_category IN (");
                }
                idStringBuilder.append(stringBuffer);
                idStringBuilder.append(") order by random() ");
                query = idStringBuilder.toString();
                break;
            case 8:
                idStringBuilder = android.support.v4.media.c_2.d("select set_id, [");
                androidx.activity.k_2.i(idStringBuilder, selectedLanguage, "] , [", currentLanguage, "] from masterword where ( [");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("] like 'meaning=____|phonetic%' or [");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("] like 'meaning=_____|phonetic%' or [");
                idStringBuilder.append(selectedLanguage);
                idStringBuilder.append("] like 'meaning=______|phonetic%' )   and [");
                androidx.activity.k_2.i(idStringBuilder, selectedLanguage, "] not like 'meaning=null|phonetic%' and [", currentLanguage,
                        "] not like 'meaning=null|phonetic%' and [");
                idStringBuilder.append(currentLanguage);
                idStringBuilder.append("] not like 'meaning=%|phonetic%|audio=null' and super_category IN (");
                idStringBuilder.append(stringBuffer);
                // The new_word_status filter must come before GROUP BY, because WHERE has to
                // precede it.
                if (SubscriptionManager.isSpecialLanguageSelected()) {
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
        LogUtil.println("selectedQuery :- ", query, System.out);
        // Only the row count is used, except in mode 0, so the random ordering does not affect the
        // result.
        Cursor matchCursor = database.rawQuery(query, null);
        // Modes 11 and 12 need fewer rows than the others
        int category = 25;
        if (shouldRequireFullCount) {
            category = 11;
        }
        System.out.println(android.support.v4.media.c_2.d("cursor count  :- ").append(matchCursor.getCount()).append(", ").append(category).toString());

        // True means too few rows. Every branch below reassigns it.
        boolean category1 = true;

        // Modes other than 0 check the row count alone.
        if (i != 0) {
            if (matchCursor.getCount() < category) {
                category1 = true;
            } else {
                category1 = false;
            }
        } else {
            // Mode 0 also needs at least 3 distinct non-null super categories. Both tests must
            // pass, or the result stays true.
            ArrayList<String> superCategories = new ArrayList<>();
            while (true) {
                // The cursor starts before the first row, so the first moveToNext lands on row 0.
                // An empty result goes straight past the end and yields zero categories, which
                // counts as too few.
                matchCursor.moveToNext();
                if (matchCursor.isAfterLast()) {
                    break;
                }
                if (matchCursor.getString(1) != null &&
                        (superCategories.size() == 0 || !superCategories.contains(matchCursor.getString(1)))) {
                    superCategories.add(matchCursor.getString(1));
                }
            }
            System.out.println(android.support.v4.media.c_2.d("categoryCountEasy :- ").append(superCategories.size()).toString());
            if (superCategories.size() < 3) {
                category1 = true;
            } else if (matchCursor.getCount() < category) {
                category1 = true;
            } else {
                category1 = false;
            }
        }

        // getCount was already read above, so the cursor can be closed before returning.
        matchCursor.close();
        return category1;
    }
}
