package app.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.model.Question2;
import app.subscription.SubscriptionManager;

/**
 * Static query helpers over the shared database field, which must be opened and assigned before
 * any method here runs. Word columns are named after languages and hold text like
 * "meaning=...|phonetic=...|audio=...".
 */
public final class WordQuery {

	public static WordQuery instance;
	/**
	 * Used directly by both methods, so a null value fails on the first rawQuery call.
	 */
	public static SQLiteDatabase database;

	/**
	 * Returns true when the chosen categories yield fewer matching rows than the level needs: 25
	 * by default, 11 for levels 11 and 12. Level 0 also needs at least 3 distinct super
	 * categories. selectedCategories is pasted into IN (...) as is, so it must already be a
	 * comma-separated list of SQL string literals.
	 */
	public static boolean hasInsufficientQuestions(int gameLevel, StringBuffer selectedCategories) {

		String currentLanguageName = SubscriptionManager.currentLanguageName;
		String selectedLanguageName = SubscriptionManager.selectedLanguageName;
		int minimumQuestionsRequired = 25;
		StringBuilder query = null;

		switch (gameLevel) {
		case 0:
			query = new StringBuilder();
			// In LIKE, each "_" matches exactly one character, so "meaning=_______%" keeps only
			// meanings of at least 7 characters.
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

		case 3:
			query = new StringBuilder();
			// For mandarin, the length bounds are applied to the english column rather than the
			// mandarin one, while both branches exclude "null" meanings in both columns.
			if (currentLanguageName.equalsIgnoreCase("mandarin")) {
				query.append("select english , [")
						.append(currentLanguageName)
						.append("] from masterword where english NOT LIKE 'meaning=%?%|phonetic%' AND english NOT LIKE 'meaning=%-%|phonetic%' AND english NOT LIKE 'meaning=%!%|phonetic%' AND english NOT LIKE 'meaning=%.%|phonetic%'  AND ([english] like 'meaning=_______%|phonetic%' )  AND ([english] Not like 'meaning=___________________%|phonetic%' ) AND english NOT LIKE 'meaning=null|phonetic%'  AND ([");
			} else {
				// The NOT LIKE with the longer run of underscores drops meanings that reach that
				// length, so together with the LIKE above it gives a length window.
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

		case 5:
		case 6:
			query = new StringBuilder();
			// With a special language selected, only rows with new_word_status = 0 are counted.
			if (SubscriptionManager.isSpecialLanguageSelected()) {
				// The pattern "meaning=%|phonetic%|audio=null" drops rows whose audio part is
				// null, so only words with audio are counted.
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

		case 8:
			query = new StringBuilder();
			if (SubscriptionManager.isSpecialLanguageSelected()) {
				// The GROUP BY collapses rows that share the same meaning text, so the count is of
				// distinct words rather than rows.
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

		case 11:
			query = new StringBuilder();
			// The extra -1 drops the "|". For "meaning=cat|...", substr(…, 9, 3) gives "cat", and
			// the length filter below works on that bare word.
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

		case 12:
			query = new StringBuilder();
			// Both words are cut out of their columns the same way, and the target must be 7 to 20
			// characters long.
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
		// getCount on the cursor makes SQLite step through the whole result, so the ORDER BY
		// RANDOM does not change the count.
		Cursor cursor = database.rawQuery(sql, null);
		System.out.println("check game hard and easy level :- "+sql+", "+cursor.getCount()+", "+minimumQuestionsRequired);
		if (gameLevel == 0) {

			ArrayList<String> categoryCountHard = new ArrayList<String>();
			// The cursor starts before the first row, so the first moveToNext lands on row 0.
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
			
			// Too few distinct categories fails the check even if the row count would be enough.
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
	 * Builds up to totalQuestions word pairs (selected-language word, current-language word) for
	 * the level. Fewer are returned when the query or deduplication leaves too few.
	 */
	public static ArrayList<Question2> loadQuestions(int level, int totalQuestions, Activity context, StringBuffer finalCategories) {
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		ArrayList<Question2> list = new ArrayList<Question2>();
		int selectedTargetId = sharedPreferences.getInt("target_language_id", 0);
		String currentLanguage = SubscriptionManager.currentLanguageName;
		System.out.println("target id:- " + selectedTargetId);
		StringBuilder query = null;
		
		// Fetch some extra rows; duplicates are removed and the list is cut to totalQuestions below
		int queryLimit = totalQuestions;
		// Examples: 10 asked gives LIMIT 15, and 20 asked gives LIMIT 30. Counts of 0 or less and
		// counts over 25 are fetched with no extra rows.
		if(totalQuestions > 0 && totalQuestions <=  15) {
			queryLimit = totalQuestions + 5;
		} else {
			if(15 < totalQuestions && totalQuestions <=  25) {
				queryLimit = totalQuestions + 10;
			}
		}
		
		// The meaning length depends on the level. Level 0 allows 2 characters and up, levels up
		// to 6 (negative ones included) allow 4 to 6, and higher levels need 7 or more, up to the
		// upper cap.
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
							// "____%" with NOT LIKE "_______%" leaves meanings of exactly 4, 5 or
							// 6 characters.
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
			// Takes the part before the first "|", then the part after its first "=", and drops
			// one leading space. For "meaning= cat|phonetic=…" this gives "cat".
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
			
			// Entries whose meaning text is the literal word "null" are skipped.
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
		
		// An entry is marked for removal only when its base word (trimmed, case ignored) has
		// appeared before and its target word (case ignored) matches the target of any earlier
		// entry. A repeated base word with a new target is kept.
		for (int i = 0; i < list.size(); i++) {
			if (!baseset.add(list.get(i).baseWord.toLowerCase().trim())) {
				System.out.println(duplicaetbase+list.get(i).baseWord.toLowerCase().trim()+" is duplicated");
				for (int j = 0; j < list2.size(); j++) {
					if (list.get(i).targetWord.trim().equalsIgnoreCase(list2.get(j).targetWord.trim())) {
						System.out.println("duplicate :- "+list.get(i).targetWord+" is duplicated "+i);
						index.add(i);
						break;
					}
				}
			} else {
				System.out.println(duplicaetbasenot+list.get(i).baseWord.toLowerCase().trim());
				baseset.add(list.get(i).baseWord.toLowerCase().trim());
			}

			// list2 holds every earlier entry, including ones marked for removal, so later entries
			// are compared against all of them.
			list2.add(list.get(i));
		}
		
		
		// Removing the highest indices first keeps the smaller indices still to be removed
		// pointing at the same entries.
		Collections.sort(index, Collections.reverseOrder());
		for (Integer integer : index) {
			System.out.println("duplicate reverse order :- "+integer);
			// intValue() selects the remove-by-index overload. Passing the Integer would call
			// remove(Object) and remove nothing.
			list.remove(integer.intValue());
		}
		
		
		ArrayList<Question2> finalquestions = new ArrayList<Question2>();
		System.out.println("duplicate userTotalQuestions :- "+totalQuestions+", list size of questions :- "+list.size());
		// Only extra entries are cut, keeping the first totalQuestions in random query order. A
		// shorter list is returned unchanged.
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
}
