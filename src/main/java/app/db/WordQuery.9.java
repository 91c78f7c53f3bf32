package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import app.model.CategoryItem;
import app.model.CategoryItem2;
import app.model.KeyItem;
import app.model.Question3;
import app.subscription.SubscriptionManager;
import java.util.ArrayList;
import java.util.Locale;

public final class WordQuery {
    public static WordQuery instance;
    public static SQLiteDatabase database;

    /**
     * Picks one random category whose name length lies in the inclusive BETWEEN range and one
     * random active language other than key_type_id 1. It returns up to 3 words of that category
     * in that language. With 4 and 7, names of length 4 through 7 qualify. Both subqueries are
     * uncorrelated, so each yields one value for the whole query. The result must have at least
     * one row, because reading column 0 of an empty cursor throws.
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
        question3.categoryName = cursor.getString(0);
        question3.categoryId = cursor.getInt(1);
        // Every row shares the key_type_id chosen by the subquery, so the language is taken from
        // the first row only.
        int key_type_id = cursor.getInt(4);
        String title_case = SubscriptionManager.toTitleCase(cursor.getString(3));
        items.add(new KeyItem(title_case,key_type_id));//language name
        question3.languages = items;
        // Rewinds so the loop also collects the first row's word.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String key_name = cursor.getString(2);//keyname
            items1.add(new KeyItem(key_name));//keyname
            cursor.moveToNext();
        }
        question3.elements = items1;
        cursor.close();
        return question3;


    }





    /** get categories details form database**/
    public static ArrayList getCategoryList(Context context) {
        // Image paths are the extraction path, then the db name folder, then "/image/"; with "/x/"
        // and "d" that gives "/x/d/image/".
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        String imgfolder = sharedPreferences.getString("mainDBextractionPath", "")
                + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg")
                + "/image/";
        ArrayList categoryList = new ArrayList();
        // The name column is the one named by the base_language_name preference, placed in
        // brackets as an identifier.
        String query = "select b.cat_id , b.["
                + sharedPreferences
                .getString("base_language_name", "")
                + "], b.image , count(a.set_id) cnt, a.[super_category], sum(a.is_sample) free_cnt from masterword as a, category as b " +
                " where (a.[super_category]) = (b.english) collate nocase " +
                "  and b.[is_active]=1 " +
                " and b.type='super category' group by b.english order by b.cat_order";
        System.out.println("categorylist query :- " + query);

        // On any exception the rows gathered so far are returned, possibly an empty list.
        try {


            Cursor cursor2 = database.rawQuery(query, null);
            for (cursor2.moveToFirst(); !cursor2.isAfterLast(); cursor2.moveToNext()) {
                System.out.println("categorylist query :- "+cursor2.getString(1)+" "+cursor2.getString(4));
                CategoryItem gd = new CategoryItem(cursor2.getInt(0), cursor2.getString(1), imgfolder + cursor2.getString(2));
                WordQuery wq = getInstance(context);
                gd.no_of_sets = wq.countWordsByEnglishCategory(context, cursor2.getString(1));
                System.out.println(" Words count in category :- "+gd.no_of_sets);
                gd.english = cursor2.getString(4);
                // the free count column is read but not used
                cursor2.getInt(5);
                // Categories whose word count is 0 are left out of the list.
                if (gd.no_of_sets!=0){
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
        ArrayList<String> arrayList = new ArrayList<String>();

        // The names keep getCategoryList's cat_order and its skipping of empty categories.
        ArrayList<CategoryItem> catname = getCategoryList(context);
        for (int i = 0; i < catname.size(); i++) {
            String cname = catname.get(i).english;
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
     * True when every super category has game_cat_activies = 1; with no super category rows, 0 ==
     * 0 also gives true.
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
        // A null or empty table name falls back to ctrl_language.
        if (table_name == null || table_name.equalsIgnoreCase("")){
            table_name = "ctrl_language";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // table_name becomes SQL text, so it must be a plain table name.
        String query = "Select key_type_id , key_type_name from "+table_name+" where is_default=1";
        System.out.println("getDefaultLanguage:- " + query);
        try {
            Cursor cursor = database.rawQuery(query, null);
            // A row with is_default=1 is expected. Without one, getInt throws before any field or
            // preference is changed, and the catch leaves everything as it was.
            cursor.moveToFirst();
            SubscriptionManager.fontLanguageId
                    = cursor.getInt(0);
            SubscriptionManager.selectedLanguageName
                    = cursor.getString(1).toLowerCase();
            System.out.println("Splash update base lang name from old db :- "+SubscriptionManager.selectedLanguageName);
            editor.putInt("base_language_id", SubscriptionManager.fontLanguageId);
            editor.putString("base_language_name", SubscriptionManager.selectedLanguageName);
            int fontLangId = SubscriptionManager.fontLanguageId;
            // Only ids 45 and 37 set the flag and isPremiumChecked to true. Every other id writes
            // false, overwriting an earlier true.
            if (fontLangId == 45 || fontLangId == 37){
                editor.putBoolean("to_check_ttf_for_base", true);
                SubscriptionManager.isPremiumChecked = true;
            }else {
                editor.putBoolean("to_check_ttf_for_base", false);
                SubscriptionManager.isPremiumChecked = false;
            }
            // apply() writes in the background, unlike the commit() in setTargetLanguage.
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
        // Returns the lowercased name of the last matching row, or null when no row matches.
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
     * Rebuilds the instance and reopens the database whenever either static is null. An
     * SQLException from opening is printed and the instance is still returned, with database left
     * unchanged.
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
        // LIKE with no wildcards matches the whole name, ignoring ASCII case. The row must exist,
        // or getInt throws.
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

        ContentValues cv = new ContentValues();
        cv.put("Wod_status", 0);

        try {
            // Only super-category rows whose english equals catname get Wod_status 0.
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

        ContentValues ncatval = new ContentValues();
        ncatval.put("fm_active", 0);


        try {
            database.update("ctrl_language", ncatval, "fm_active = 1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // put replaces the 0 in the same ContentValues, so the second update writes 1.
        ncatval.put("fm_active", 1);

        try {
            database.update("ctrl_language", ncatval, "key_type_id = " + selectedLangugageId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        editor.putBoolean("changeTargetLanguageCalled", true);
        // commit() writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    /**
     * It will retrive all the language names in upper case
     *
     * @return : retutn the ArrayList of strings contains Language name in upper case
     */
    public static ArrayList getLanguageNamesUpper() {
        ArrayList<String> languages = new ArrayList<String>();
        String query1 = "select key_type_name from ctrl_language";
        Cursor cursor = database.rawQuery(query1, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Locale.ENGLISH keeps uppercasing the same on every device locale, for example under
            // Turkish casing rules.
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
        // Returns null when the database is not open, no row matches, or the query throws.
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


    public static ArrayList getRandomKeys(int langId,int catid) {
        ArrayList<KeyItem> options = new ArrayList<>();
        // Up to 6 random words in langId from categories other than catid; fewer when fewer exist.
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


    public static void openDatabase(Context context) throws SQLException {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // Both branches open the same file: extraction path + dbName + "/" + dbName + ".db". With
        // "/x/" and "d" that is "/x/d/d.db". From SDK 28 the path comes from the helper's readable
        // database. Flags 0 open it read-write.
        if (Build.VERSION.SDK_INT > 27) {
            DatabaseHelper dbOpenHelper = new DatabaseHelper(
                    context, sharedPreferences.getString("mainDBextractionPath", "")
                    + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg")
                    + "/" + sharedPreferences.getString("dbName", "pkg_iLP_ldprodlangpkg")
                    + ".db");
            database = SQLiteDatabase.openDatabase(dbOpenHelper.getReadableDatabase().getPath(),
                    null, 0);
            // Write-ahead logging is turned off on each open, in both branches.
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
        // Only the first inactive category row decides the result. True only for "super category"
        // in any case; no row, or any other type, gives false.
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
        // One update per id. A failing update is printed and the loop goes on with the rest.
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
     * Returns null when the database is not open. Otherwise it returns super-category names with a
     * nonzero countSuperCategoryWords, stopping at the first exception with the names gathered so
     * far.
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


}
