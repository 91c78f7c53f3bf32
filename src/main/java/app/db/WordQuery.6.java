package app.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.CategoryItem2;
import app.model.KeyItem;
import app.model.KeyItem3;
import app.model.LanguageItem;
import app.model.WordItem;
import app.model.WordItem2;
import app.subscription.SubscriptionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class WordQuery {

	public static SQLiteDatabase database;

	public static ArrayList getSuperCategories(String lang) {

		ArrayList<CategoryItem2> list = new ArrayList<CategoryItem2>();

		// lang and "english" are bracket-quoted column names. Column 1 is the localized name and
		// column 2 the English name.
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


	public static ArrayList getRandomKeyPairs(String strids) {
		ArrayList<KeyItem> list = new ArrayList<>();

		// strids is spliced in raw and must be a comma-separated list of key ids. The result holds
		// at most 6 random pairs.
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

	public static void updateKeyValue(String table, String key_id, String key, String value) {

        ContentValues values = new ContentValues();
        // key_id is spliced into the where clause as written. An empty or non-numeric id makes the
        // update fail inside the catch.
        String where = "" + " key_id = " + key_id;
        try {
            // The key is wrapped in backticks so it is used as a column name. update binds the
            // value, so each apostrophe is stored doubled. A null value throws, which is caught
            // here, and nothing is written.
            values.put("`" + key + "`", value.replaceAll("'", "''").trim());
            database.update(table, values, where, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void updateSuperCategoryFlags(ArrayList<CategoryItem2> categoryItems) {

        ArrayList<Integer> catIds = new ArrayList<>();

        String sql = " select cat_id  from category where type = 'super category' order by cat_order";

        Cursor cursor = (Cursor) database.rawQuery(sql, null);
        for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
            catIds.add(cursor.getInt(0));
        }
        cursor.close();

        // Every super category is cleared first, so any category missing from categoryItems ends
        // up inactive.
        for (int i = 0 ; i<catIds.size() ; i++){
            ContentValues values = new ContentValues();
            values.put("game_cat_activies", 0);

            try {
                database.update("category", values, "cat_id = "+catIds.get(i)+" and type = 'super category'", null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Only the flags for the passed categories are set afterwards. A failing row is printed
        // and skipped, and the other rows still update.
        for (int i = 0 ; i<categoryItems.size() ; i++){
            ContentValues values = new ContentValues();
            values.put("game_cat_activies", categoryItems.get(i).gameActive ? 1 : 0);
			try {
                database.update("category", values, "cat_id = "+categoryItems.get(i).catId+" and type = 'super category'", null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	public static void changeDefaultLanguage(int langId, Context context) {

		SharedPreferences myPref = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		SharedPreferences.Editor edit = myPref.edit();

		// The same ContentValues is reused for both steps: clear every default, then mark one. If
		// langId matches no row, no language is left as default.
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
		// The flag is recorded even when either update failed.
		edit.putBoolean("changeDefaultLanguageCalled",true);
		edit.apply();
	}

	public static ArrayList getCategoryImages(String tableName, String keyIdList){
		ArrayList<String> CategoryImageList = new ArrayList<>();

		// tableName and keyIdList are spliced in raw. If the query fails, the images read so far
		// are returned.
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
	 * At least one English word whose length is in [minLength, maxLength] must exist. On an empty
	 * result, moveToFirst fails and getString(0) throws before the loop.
	 */
	public static KeyItem3 getRandomKeys(int minLength, int maxLength){
		ArrayList<KeyItem> languageNames = new ArrayList<>();
		ArrayList<KeyItem> translations = new ArrayList<>();
		KeyItem3 item = new KeyItem3();
		// one random English word of the given length, with its translations into three random other languages
		String sql = "SELECT a.key_name AS eng, b.key_name,b.key_id,c.key_type_name AS trans FROM pair_key a,pair_key b,key_type c WHERE a.key_type_id=1 AND a.set_id=b.set_id AND b.key_type_id=c.key_type_id  AND  a.key_id in ( select key_id from pair_key where key_type_id =1 and length(key_name) between "
				+ minLength + " AND " + maxLength
				+ " order by random () limit 1) AND b.[key_type_id] in (select [key_type_id] from [key_type] WHERE [key_type_id]<>1 ORDER BY RANDOM () LIMIT 3)";

		Cursor cursor =  database.rawQuery(sql, null);
		cursor.moveToFirst();
		item.englishWord = cursor.getString(0);

		// Each row pairs one target language with its translation. There are up to 3 rows, and
		// languageNames and translations stay index-aligned.
		for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
			String languageName = SubscriptionManager.formatLanguageName(cursor.getString(3));
			KeyItem language = new KeyItem(languageName);
			int id = cursor.getInt(2);
			String name = cursor.getString(1);
			KeyItem translation = new KeyItem(name, id);
			languageNames.add(language);
			translations.add(translation);
		}

		item.languageNames = languageNames;
		item.translations = translations;
		cursor.close();
		return item;
	}

	public static HashMap loadDeviceMessages(String lang3Char) {

		// lang3Char names a column of app_messages. If the query fails, the map holds whatever
		// rows were read before the error.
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
				// If several rows match, the last one wins. null is returned when nothing matches
				// or the query fails.
				eng_name = cursor.getString(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eng_name;
	}

	public static boolean hasWordsForGame(int gameId, ArrayList<String> superCategories) {

		// quoted, upper-cased category names joined by commas for an IN (...) clause
		StringBuffer sbSupCat = new StringBuffer();
		// A null list gives an empty buffer, which is passed on unchanged.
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
		// Only these game ids are checked. Any other id reports no words.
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
				hasWords = hasWordsInCategories(gameId, sbSupCat);
				hasKeys = hasKeysInCategories(gameId, sbSupCat);
				break;
			default:
				hasKeys = false;
				hasWords = false;
				break;
		}
		return hasWords || hasKeys;
	}

	public static ArrayList<LanguageItem> getEuropeLanguages(Context context, String lang) {

		context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		ArrayList<LanguageItem> langList = new ArrayList<>();
		String sql = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation,"; 

		// Column 5 is the name localized into lang, or an empty string when lang is null or empty.
		if(lang != null && !lang.equalsIgnoreCase("")){
			sql = sql + "[" + lang + "]" + " from " + "ctrl_language" + " where " + "package_europe2_lang" + " =1";
		} else {
			sql = sql + "'' as localizedLanguage from " + "ctrl_language" + " where package_europe2_lang =1";
		}


		Cursor cursor = (Cursor) database.rawQuery(sql, null);
		for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor
				.moveToNext()) {
			// English is left out of this list, matched case-insensitively. A null key_type_name
			// would throw here.
			if(!cursor.getString(1).equalsIgnoreCase("english")) {
				LanguageItem item = new LanguageItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5));
				langList.add(item);
			}
		}
		cursor.close();
		return langList;
	}

	public static ArrayList<LanguageItem> getLanguages(Context context, String lang) {

		context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
		ArrayList<LanguageItem> langList = new ArrayList<>();
		String sql = "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation,";

		if(lang != null && !lang.equalsIgnoreCase("")){
			sql = sql + "[" + lang + "]" + " from " + "ctrl_language" + " where is_active =1";
		} else {
				sql = sql + "'' as localizedLanguage from " + "ctrl_language" + " where is_active =1";
		}


		// On a query error, the languages read before it are returned.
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

    public static ArrayList<WordItem> getRandomCorrectWords(int ldGameId, int difficulty, int limit, Activity activity, StringBuffer sbSupCatIds) {


        activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);

        ArrayList<WordItem> correctWords = new ArrayList<>();

        String lang = SubscriptionManager.currentLanguageName;

        String lang3 = SubscriptionManager.selectedLanguageName;

        String sql = "";

        // The query asks for 5 extra rows when the limit is 1 to 15, so that a full set can still
        // remain after duplicates are removed below.
        if (limit > 0 && limit <= 15){
            limit = limit + 5;
        }


        // Target length bands: difficulty 0 takes 2 to 20 characters, difficulty 6 in game 4 takes
        // 4 to 6, and everything else takes 7 to 20.
        if (difficulty == 0) {
            // The substr/instr pair takes the text between the first "=" and the first "|". For
            // "ab=casa|cd=x", "=" is at 3 and "|" at 8, so it reads from 4 for 8-3-1 = 4
            // characters, giving "casa". A value without "|" gives a negative length, so little or
            // nothing is returned.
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
				if (!defaultWord.equalsIgnoreCase("null") && !targetWord.equalsIgnoreCase("null")) {
					WordItem item = new WordItem();
					item.targetWord = (targetWord);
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
		for(int i=0;i<correctWords.size();i++){
			// Set.add returns false when this lower-cased, trimmed base word was already seen,
			// which marks the row as a repeat.
			if(!test.add(correctWords.get(i).baseWord.toLowerCase().trim())){
				System.out.println("duplicate base word :- "+correctWords.get(i).baseWord.toLowerCase().trim()+" is duplicated");
				for (int j=0;j<tempList.size();j++){
					if(correctWords.get(i).targetWord.trim().equalsIgnoreCase(tempList.get(j).targetWord.trim())){
						System.out.println("dublicate :- "+correctWords.get(i).targetWord+" is duplicated");
						indexToRemove.add(i);
						break;
					}
				}
				// This fallback fires only while nothing has been queued yet. After any index is
				// queued, a repeated base word is dropped only when its target also equals an
				// earlier row's target.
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
        // When exactly 6 rows remain, they are returned without the target check. Otherwise at
        // most 6 rows with distinct targets are returned, in query order.
        if (correctWords.size()!=6){
			for ( i = 0 ; i< correctWords.size() ; i++){
				System.out.println("duplicate words items :- "+correctWords.get(i).baseWord+","+correctWords.get(i).targetWord);
				if(correctSet.add(correctWords.get(i).targetWord)){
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
                // The same map instance is added once per row. Every list element is that one map,
                // holding all keys, and the list has as many entries as there are rows.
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
					// The first entry must contain "="; otherwise index 1 throws. For example,
					// "ab=casa|..." gives "casa".
					baseWord = firstValue.split("=")[1];
				}
			}

			item.image = cursor.getString(1);
            item.word = baseWord;
        }
        cursor.close();
       return item;
	}
}
