package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.CategoryItem2;
import app.model.LanguageItem;
import app.model.Question;
import app.model.WordItem2;
import app.subscription.LanguageConstants;
import app.subscription.PotpourriLanguageStore;
import app.subscription.SubscriptionManager;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Static query helpers over the shared static database, which must be opened before any call.
 * Language names from SubscriptionManager are used as column names, so they are wrapped in [ ] as
 * SQL identifiers.
 */
public final class WordQuery {
	public static WordQuery instance=null;
	public static SQLiteDatabase database=null;
	
	/**
	 * Matches searchStr inside the meaning segment of the selected language, where values look
	 * like "meaning=...|phonetic...". Quotes are doubled, so "o'b" goes into the literal as
	 * "o''b". On any exception, the words collected so far are returned.
	 */
	public static ArrayList searchWords(Context context,String searchStr) {
		ArrayList correctWords = new ArrayList();
		WordItem2 correctWord = null;
		long start = System.currentTimeMillis();
        SharedPreferences myPref = context.getSharedPreferences ("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        String selectQuery = "select is_sample , ["+SubscriptionManager.selectedLanguageName+"] , set_id , super_category, ["+SubscriptionManager.currentLanguageName+"] from masterword where" + " ["+SubscriptionManager.selectedLanguageName+"] like " + "'" + "meaning=%" +searchStr.replace("'","''")+"%|phonetic%'";
		
		LogUtil.log("select query :- ", selectQuery, System.out);
		try{
			Cursor c = WordQuery.database.rawQuery(selectQuery, null);//get the cursor associated with the query
			c.moveToFirst();
			
			String base_text = null;
			String sub_text1 = null;
			String category_name = null;
			
			while( !c.isAfterLast()){
				// base_text and sub_text1 keep the previous row's value when a row has no '|'
				if(c.getString(1).contains("|")) {
					// "meaning=casa|phonetic=..." gives "meaning=casa" and then "casa".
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
				// If several category rows match, the last one wins. If none match, category_name
				// stays null and the raw super_category is shown instead.
				String selectQuery1 =  "select ["+SubscriptionManager.selectedLanguageName+"]  from category where english like  " + "'" + c.getString(3)+"'" + " and type = 'super category'";
				Cursor c1 = WordQuery.database.rawQuery(selectQuery1, null);
				c1.moveToFirst();
				while( !c1.isAfterLast() ){
					category_name=c1.getString(0);
					
					c1.moveToNext();
				}
				
					// Rows whose meaning holds the text "null" are skipped.
					if(!base_text.equalsIgnoreCase("null") && !sub_text1.equalsIgnoreCase("null")){
						if(category_name ==null)
							correctWord=new WordItem2(c.getInt(2), " "+base_text+" ["+SubscriptionManager.toTitleCase(myPref.getString("base_language_translation_name", ""))+" - "+SubscriptionManager.capitalizeFirstLetter(c.getString(3))+"]",c.getString(3));
						else
							correctWord=new WordItem2(c.getInt(2), " "+base_text+" ["+SubscriptionManager.toTitleCase(myPref.getString("base_language_translation_name", ""))+" - "+SubscriptionManager.capitalizeFirstLetter(category_name)+"]",c.getString(3));
					
						correctWord.keyId = c.getInt(0);
						correctWords.add( correctWord);
					}
					c1.close();
					// This is reset so the next row cannot inherit this row's category name.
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
	 * Builds a grid. [0][0] is empty. Row 0, columns 1..totalLanguage, holds the potpourri
	 * languages. Column 0, rows 1.., holds the selected-language words. Cell [r][i] holds a word's
	 * data for header column i. Cells whose row fails to parse stay null.
	 */
	public static WordItem2[][] getPotpourriData(String category,PotpourriLanguageStore pls,Boolean isForUnlockAll,String languageName){
		
		boolean isSelectedNonUrdu =false;
        // Only the first four entries of extraLanguages are checked.
        for(int i=0; i<4; i++){
    		if(LanguageConstants.extraLanguages[i].equalsIgnoreCase(SubscriptionManager.selectedLanguageName) && !LanguageConstants.extraLanguages[i].equalsIgnoreCase("urdu"))
    			isSelectedNonUrdu = true;
    	}
		String selectQuery=LogUtil.buildQuery("select key_type_name, key_type_id,[", languageName, "] from ctrl_language where is_default=0 ");
		LogUtil.log("getSelectedLangPotpurriData :- ", selectQuery, System.out);
		Cursor cur = WordQuery.database.rawQuery(selectQuery, null);
		cur.moveToFirst();
		// This first pass only counts languages so the array can be sized. The header pass below
		// uses the same test, so the header fills exactly columns 1..totalLanguage.
		int totalLanguage = 0;
		while( !cur.isAfterLast() )
		{
			System.out.println("Potpurri language  count of checked :-"+totalLanguage+" - "+cur.getString(0).toUpperCase(Locale.ENGLISH) +" - "+ pls.getPotpourriLanguageName(cur.getString(0).toUpperCase(Locale.ENGLISH)));
			
			// A language counts only when pls maps its upper-cased name back to the same name,
			// ignoring case.
			if(cur.getString(0).toUpperCase(Locale.ENGLISH).equalsIgnoreCase(pls.getPotpourriLanguageName(cur.getString(0).toUpperCase(Locale.ENGLISH)))){
				totalLanguage++;
			}
			cur.moveToNext();
		}
		String selectQuery1 = "select ["+SubscriptionManager.selectedLanguageName+"] , new_word_status from [masterword] where lower([super_category]) = lower('"+category.replaceAll("'", "''")+"')";
		// Unless everything is unlocked, only sample words are used.
		if(isForUnlockAll == false)
			selectQuery1 = LogUtil.appendCondition(selectQuery1, " and is_sample=1");
		if(isSelectedNonUrdu == true)
			selectQuery1 = LogUtil.appendCondition(selectQuery1, " and new_word_status = 0");

		LogUtil.log("getSelectedLangPotpurriData :- ", selectQuery1, System.out);
		Cursor cur1 = WordQuery.database.rawQuery(selectQuery1, null);
		// The extra row and column hold the headers.
		WordItem2[][] wordObj = new WordItem2[cur1.getCount()+ 1][totalLanguage + 1];
		wordObj[0][0] = new WordItem2();
		int iRow = 1;
		// The language cursor is rewound so the header pass reads the same rows as the counting
		// pass.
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
                	if(cur1.getString(0).contains("|"))
                	{
                		wordObj[iRow][0] = new WordItem2(); 
                		wordObj[iRow][0].eTerm = cur1.getString(0).split("\\|")[0].split("=")[1];
                		// A value without a third '|' segment throws. The word is then skipped and
                		// iRow is not advanced.
                		wordObj[iRow][0].potpourriTermHint = cur1.getString(0).split("\\|")[2].split("=")[1];
                		wordObj[iRow][0].potpourriTermId = cur1.getInt(1);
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
        	// The where clause matches selectQuery1, so the row count fits the height of the
        	// array.
        	String selectQuery2 = "select key_id, ["+SubscriptionManager.selectedLanguageName+"], [" +wordObj[0][i].eTerm+"], new_word_status from [masterword] where lower([super_category]) = lower('"+category.replaceAll("'", "''")+"') ";
        	if(isForUnlockAll == false)
        		selectQuery2 = LogUtil.appendCondition(selectQuery2, " and is_sample=1");
    		if(isSelectedNonUrdu == true)
    			selectQuery2 = LogUtil.appendCondition(selectQuery2, " and new_word_status = 0");

    		LogUtil.log("getSelectedLangPotpurriData :- ", selectQuery2, System.out);
        	Cursor cur2 = WordQuery.database.rawQuery(selectQuery2, null);
        	cur2.moveToFirst();
        	while( !cur2.isAfterLast() )
        	{       		
        		try
        		{
        				// A row that fails to parse leaves no gap, because the next row takes its
        				// slot.
        				wordObj[iFilled_Row + 1][i] = new WordItem2(cur2.getString(1).split("\\|")[0].split("=")[1], cur2.getInt(0)); 
                    	// In the header language's value, segment 0 is the meaning, segment 1 the
                    	// cpTerm and segment 2 the hint.
                    	wordObj[iFilled_Row + 1][i].cpTerm = cur2.getString(2).split("\\|")[1].split("=")[1];
                    	wordObj[iFilled_Row + 1][i].meaning = cur2.getString(2).split("\\|")[0].split("=")[1];
                    	wordObj[iFilled_Row + 1][i].potpourriTermHint = cur2.getString(2).split("\\|")[2].split("=")[1];
                    	wordObj[iFilled_Row + 1][i].potpourriTermId = cur2.getInt(3);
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
        // Returns false when there is no row, on any error, or when show_lang_tag is anything but
        // 1.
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
	 * Returns the last row with fm_active=0 and is_active=1. Returns null when there is none or on
	 * error.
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
	 * The query asks for more rows than requested, for example 10 becomes 15 and 20 becomes 30.
	 * Counts of 0 or below, or above 25, are not padded. After duplicates are dropped, the list is
	 * cut back to the requested count.
	 */
	public static ArrayList getRandomWords(int gameActivityTypeId, int levelOptionFromPref, int questionsToGenerate, StringBuffer selectedCatIdsCommaSeparated){
		ArrayList words = new ArrayList();
		Question question= null;
		String selectQuery=null;
		String baseLangName = SubscriptionManager.currentLanguageName;
		String learningLangName = SubscriptionManager.selectedLanguageName;
		boolean specialLang = SubscriptionManager.isSpecialLanguageSelected();
		int tempgetRandomWordsParam3 = questionsToGenerate;
		
		// fetch some extra words so that duplicates can be dropped
		if(questionsToGenerate > 0 && questionsToGenerate <= 15){
			questionsToGenerate = questionsToGenerate + 5;
		}else if(15 < questionsToGenerate && questionsToGenerate <= 25){
			questionsToGenerate = questionsToGenerate + 10;
		}
		
		if(levelOptionFromPref !=0) { 
			// Each _ in LIKE matches exactly one character, and the meaning must be followed
			// directly by |phonetic. These patterns therefore bound the length of the
			// learning-language meaning. Base rows with a null meaning or a trailing audio=null
			// are excluded.
			if(gameActivityTypeId == 4 && levelOptionFromPref == 6) {
			if(specialLang){
				// The group by key runs from after '=' up to and including the first '|'. For
				// "meaning=casa|phonetic=x", '=' is at 8 and '|' at 13, so the key is substr(9, 5)
				// = "casa|". One random row is kept per distinct meaning, and then limit applies.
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
				
				// As in searchWords, a value without '|' keeps the previous row's text.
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
				
				// The third '|' segment of the base-language value becomes the hint. A value with
				// fewer than three segments throws, and the rest of the rows are skipped.
				if(c.getString(2).contains("|")) {
					String part = c.getString(2).split("\\|")[2];
					if(part != null){
						sub_text2 = part.split("\\=")[1];
					}
				}
				question = new Question();
				question.term = base_text;
				question.cpTerm = sub_text1;
				question.questionNo = c.getInt(0);
				question.cpTermHint = sub_text2;
				words.add( question);
				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// add returns false when the lower-cased, trimmed term was seen before.
		HashSet strset1 = new HashSet();		  
		
		List<Question> correctWords = words;
		List<Question> correctWords1 = new ArrayList();
		ArrayList unique=new ArrayList();
		ArrayList<Integer> indexes=new ArrayList<Integer>();

		// a word is dropped when both its base and its translation repeat an earlier one
		for(int i=0; i< correctWords.size(); i++)
		{
			if (!strset1.add(correctWords.get(i).term.toLowerCase().trim()))
			{
				System.out.println("duplicate base word :- "+correctWords.get(i).term.toLowerCase().trim() +" is duplicated");
				// Every earlier word is in unique, including ones already marked for removal. The
				// translation match may be with any earlier word, not only the one whose base text
				// repeated.
				for(int k=0; k<unique.size(); k++)
				{
					if (((Question)correctWords.get(i)).cpTerm.trim().equalsIgnoreCase(((Question)unique.get(k)).cpTerm.trim())) {                
			                System.out.println("dublicate :- " + correctWords.get(i).cpTerm + " is duplicated");
			                indexes.add(i);
			                break;
			            }
				}
			}else {
				System.out.println("duplicate not contain :- " + correctWords.get(i).term.toLowerCase().trim());
				strset1.add(correctWords.get(i).term.toLowerCase().trim());
			}

			unique.add(correctWords.get(i));
		}

    	// Indexes are removed from highest to lowest so that each removal does not shift the
    	// positions still waiting to be removed.
    	Collections.sort(indexes,Collections.reverseOrder());
    	for (Integer indexesToRemove : indexes) {
            System.out.println("duplicate indexToRemove :- "+indexesToRemove);
    		correctWords.remove(indexesToRemove.intValue());
    	}
    	System.out.println("duplicate correctWords list size  :- "+ correctWords.size());
    	int ix=0;
    	// When fewer words than requested survive, the shorter list is returned as it is.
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
	 * Lists every user category with its selected-language name and English name.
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
	 * Marks each listed super category as used in games (1) or not (0) according to needOption. A
	 * failed update is logged and the rest still run.
	 */
	public static void setGameCategories(ArrayList allUdpateCatList) {

		int ii=0;
		int countCategoryTotal = 0;
		ContentValues cv= null;

		for(ii=0; ii< allUdpateCatList.size(); ii++)
        {
        	cv = new ContentValues();
        	if(((CategoryItem2)allUdpateCatList.get(ii)).needOption)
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
	 * An empty or null table name falls back to ctrl_language. The first row with fm_active=1 sets
	 * the static target language. If there is no row, the previous static values are what get
	 * written to the preferences.
	 */
	public static void loadTargetLanguage(Context context, String defLangTable) {
		
		if(defLangTable==null || defLangTable.equalsIgnoreCase(""))
			defLangTable="ctrl_language";
		SharedPreferences sharedpreferences = context.getSharedPreferences ("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);		
		SharedPreferences.Editor sp_editor = sharedpreferences.edit();
        String cUser1 =LogUtil.buildQuery("Select key_type_id, key_type_name from ",defLangTable," where fm_active=1");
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
			SubscriptionManager.isSubsLoaded=true;
		}else{
			sp_editor.putBoolean("to_check_ttf_for_target", false);
			SubscriptionManager.isSubsLoaded=false;
		}
			
		// apply writes the preferences asynchronously.
		sp_editor.apply();
		
	}

}
