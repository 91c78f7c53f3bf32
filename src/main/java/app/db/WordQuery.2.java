package app.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import analytics.Analytics;
import model.CategoryItem2;
import model.Question;
import app.subscription.SubscriptionManager;
import ui.ButtonStyler;
import util.LogUtil;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * All methods are static and read SubscriptionManager's current language names; the static
 * database must be open before any call.
 */
public final class WordQuery {
   public static WordQuery instance;
   public static SQLiteDatabase database;

   public static ArrayList<Question> categoryWords(int gameType, int category, int wordCount, StringBuffer stringBuffer) {
      ArrayList<Question> arrayList = new ArrayList<>();
      String targetLanguage = SubscriptionManager.currentLanguageName;
      String baseLanguage = SubscriptionManager.selectedLanguageName;
      ButtonStyler.printWithNumber("categories :- ", category, System.out);
      // fetches more rows than needed so that duplicates can be dropped afterwards
      int limit = wordCount > 0 && wordCount <= 15 ? wordCount + 5 : 15 < wordCount && wordCount <= 25 ? wordCount + 10 : wordCount;
      StringBuilder sb;
      String str;
      if (category != 0) {
         // In LIKE, '_' matches exactly one character. This branch therefore takes meanings of
         // four, five or six characters followed directly by '|phonetic'.
         if (gameType == 4 && category == 6) {
            if (targetLanguage.equalsIgnoreCase("urdu")) {
               // Language names serve as bracketed masterword column names and must match a column
               // exactly. Selected columns are 0 set_id, 1 target value, 2 base value, 3 image.
               sb = androidx.fragment.app.u0_2.j("select set_id, [", targetLanguage, "], [", baseLanguage,
                     "], image from masterword where ( [");
               androidx.activity.k_2.i(sb, targetLanguage, "] like 'meaning=____|phonetic%' or [", targetLanguage,
                     "] like 'meaning=_____|phonetic%' or [");
               androidx.activity.k_2.i(sb, targetLanguage, "] like 'meaning=______|phonetic%' )  and [", targetLanguage,
                     "] not like 'meaning=null|phonetic%'  and super_category IN (");
            } else {
               sb = androidx.fragment.app.u0_2.j("select set_id, [", targetLanguage, "], [", baseLanguage,
                     "], image from masterword where ( [");
               androidx.activity.k_2.i(sb, targetLanguage, "] like 'meaning=____|phonetic%' or [", targetLanguage,
                     "] like 'meaning=_____|phonetic%' or [");
               androidx.activity.k_2.i(sb, targetLanguage, "] like 'meaning=______|phonetic%' )  and [", targetLanguage,
                     "] not like 'meaning=null|phonetic%'  and [");
               sb.append(targetLanguage);
               sb.append("] not like 'meaning%|phonetic%|audio=null'  and super_category IN (");
            }
            // The buffer goes into the SQL verbatim, so it must already be a comma-separated list
            // of SQL literals. An empty buffer gives IN (), which SQLite treats as matching no
            // rows.
            sb.append((Object) stringBuffer);
            str = ") and image is not null order by random() limit ";
         } else {
            // The meaning must be at least seven characters and shorter than the run of
            // underscores in the "not like" pattern. Only non-Urdu branches also drop rows whose
            // audio segment is null.
            if (!targetLanguage.equalsIgnoreCase("urdu")) {
               sb = androidx.fragment.app.u0_2.j("select set_id, [", targetLanguage, "], [", baseLanguage,
                     "], image from masterword where [");
               sb.append(targetLanguage);
               sb.append("] like 'meaning=_______%|phonetic%'  and [");
               androidx.activity.k_2.i(sb, targetLanguage, "] not like 'meaning=___________________%|phonetic%'  and [",
                     targetLanguage, "] not like 'meaning=null|phonetic%'  and [");
               sb.append(targetLanguage);
               sb.append("] not like 'meaning%|phonetic%|audio=null'  and super_category IN (");
            } else {
               sb = androidx.fragment.app.u0_2.j("select set_id, [", targetLanguage, "], [", baseLanguage,
                     "], image from masterword where [");
               sb.append(targetLanguage);
               sb.append("] like 'meaning=_______%|phonetic%'  and [");
               androidx.activity.k_2.i(sb, targetLanguage, "] not like 'meaning=___________________%|phonetic%'  and [",
                     targetLanguage, "] not like 'meaning=null|phonetic%'  and super_category IN (");
            }
            sb.append((Object) stringBuffer);
            str = ")  and image is not null order by random() limit ";
         }
      } else {
         if (!targetLanguage.equalsIgnoreCase("urdu")) {
            sb = androidx.fragment.app.u0_2.j("select set_id, [", targetLanguage, "], [", baseLanguage,
                  "], image from masterword where [");
            androidx.activity.k_2.i(sb, targetLanguage, "] not like 'meaning=___________________%|phonetic%'  and [", targetLanguage,
                  "] not like 'meaning=null|phonetic%'  and [");
            sb.append(targetLanguage);
            sb.append("] not like 'meaning%|phonetic%|audio=null'  and super_category IN (");
         } else {
            sb = androidx.fragment.app.u0_2.j("select set_id, [", targetLanguage, "], [", baseLanguage,
                  "], image from masterword where [");
            androidx.activity.k_2.i(sb, targetLanguage, "] not like 'meaning=___________________%|phonetic%'  and [", targetLanguage,
                  "] not like 'meaning=null|phonetic%'  and super_category IN (");
         }
         sb.append((Object) stringBuffer);
         str = ")  and image is not null order by random() limit ";
      }
      // The padded limit goes here. A wordCount of 10 asks for 15 rows and 20 asks for 30. Above
      // 25, or at zero or below, it asks for exactly wordCount.
      String query = sb.append(str).append(limit).toString();
      LogUtil.printLine("categories :- ", query, System.out);
      try {
         // These carry over between rows, so a row whose value has no '|' reuses the previous
         // row's words.
         String targetWord = null;
         Cursor rawQuery = WordQuery.database.rawQuery(query, null);
         rawQuery.moveToFirst();
         String baseWord = null;
         String alternateWord = null;
         // Values have the form meaning=...|phonetic...|audio=..., with index 0 the meaning and
         // index 2 the audio segment. Only the text between the first and second '=' is taken. A
         // segment with nothing after '=', or a value with fewer than three segments, throws, and
         // the catch below then ends the read with the rows collected so far.
         while (!rawQuery.isAfterLast()) {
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
            Question question = new Question();
            question.targetWord = targetWord;
            question.baseWord = baseWord;
            question.alternateWord = alternateWord;
            question.id = rawQuery.getInt(0);
            question.image = rawQuery.getString(3);
            arrayList.add(question);
            rawQuery.moveToNext();
         }
         rawQuery.close();
      } catch (Exception e) {
         e.printStackTrace();
      }
      System.out.println(android.support.v4.media.c_2.d("categories :- ").append(arrayList.size()).toString());
      HashSet<String> seenBaseWords = new HashSet<>();
      ArrayList<Question> checkedWords = new ArrayList<>();
      ArrayList<Integer> indexesToRemove = new ArrayList<>();
      // An entry is dropped only when its base word (trimmed, case-insensitive) appeared earlier
      // and its target word also equals some earlier entry's target word. The two earlier entries
      // need not be the same one. A repeated base word with a new target word is kept.
      for (int index = 0; index < arrayList.size(); index++) {
         if (!seenBaseWords.add(arrayList.get(index).baseWord.toLowerCase().trim())) {
            System.out.println(android.support.v4.media.c_2.d("duplicate base word :- ")
                  .append(arrayList.get(index).baseWord.toLowerCase().trim()).append(" is duplicated").toString());
            for (int checked = 0; checked < checkedWords.size(); checked++) {
               if (arrayList.get(index).targetWord.trim().equalsIgnoreCase(checkedWords.get(checked).targetWord.trim())) {
                  System.out.println(android.support.v4.media.c_2.d("duplicate :- ")
                        .append(arrayList.get(index).targetWord).append(" is duplicated").toString());
                  indexesToRemove.add(Integer.valueOf(index));
                  break;
               }
            }
         } else {
            System.out.println(android.support.v4.media.c_2.d("duplicate not contain :- ")
                  .append(arrayList.get(index).baseWord.toLowerCase().trim()).toString());
            seenBaseWords.add(arrayList.get(index).baseWord.toLowerCase().trim());
         }
         checkedWords.add(arrayList.get(index));
      }
      // Indexes are removed from highest to lowest, so each removal leaves the positions still
      // pending unchanged.
      Collections.sort(indexesToRemove, Collections.reverseOrder());
      for (Integer indexToRemove : indexesToRemove) {
         System.out.println("duplicate indexToRemove :- " + indexToRemove);
         // intValue() selects remove(int). Passing the Integer itself would call remove(Object),
         // which looks for an equal element and removes nothing here.
         arrayList.remove(indexToRemove.intValue());
      }
      System.out.println(android.support.v4.media.c_2.d("duplicate words list size  :- ").append(arrayList.size())
            .toString());
      ArrayList<Question> result = new ArrayList<>();
      // Because the query orders randomly, the first wordCount entries form a random pick. When
      // duplicate removal leaves wordCount or fewer, the list is returned as is and may be shorter
      // than requested.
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
    * Returns image names from three random rows other than setId. For the given game type and
    * category it uses the same length filters as categoryWords, with no super_category
    * restriction. Images stored as the text "null" are skipped, so fewer than three can come back.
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
            androidx.activity.k_2.i(sb, targetLanguage, "] like 'meaning=_____|phonetic%' or [", targetLanguage,
                  "] like 'meaning=______|phonetic%' ) and [");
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
         sb = androidx.appcompat.widget.e1_2.e("select image from masterword where set_id not in (", setId,
               ") and [");
         sb.append(targetLanguage);
         str = "]  not like 'meaning=null|phonetic%'  order by random() limit 3";
      }
      String query = sb.append(str).toString();
      try {
         Cursor cursor;
         do {
            cursor = WordQuery.database.rawQuery(query, null);
         } while (cursor.getCount() != 3);
         cursor.moveToFirst();
         while (!cursor.isAfterLast()) {
            String string = cursor.getString(0);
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
    * Returns the meaning from the target-language column of three random rows other than setId,
    * filtered like randomImages. A row without '|' adds the previous row's word, or null for the
    * first row.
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
            androidx.activity.k_2.i(sb, targetLanguage, "] like 'meaning=____|phonetic%' or [", targetLanguage,
                  "] like 'meaning=_____|phonetic%' or [");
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
      String query = androidx.activity.l_2.d(sb, str, targetLanguage,
            "] not like 'meaning=null|phonetic%'  order by random() limit 3");
      try {
         String word;
         Cursor cursor;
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
    * str is used as a column name of app_messages, and the map goes from each key to its text in
    * that column. If reading fails partway, the entries read so far are returned.
    */
   public static HashMap<String, String> loadMessages(String str) {
      String buildQuery = LogUtil.buildQuery("select keys,", str, " from app_messages");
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
    * When several rows match, the last one wins. No match gives an empty string.
    */
   public static String getKeyTypeName(int keyTypeId) {
      Cursor rawQuery = WordQuery.database.rawQuery(Analytics.buildQuery("select key_type_name from ctrl_language where key_type_id=", keyTypeId), null);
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
    * Returns null when no row matches. Locale.ENGLISH keeps upper-casing independent of the device
    * locale, where rules such as the Turkish dotted i would change the result.
    */
   public static String getKeyTypeNameUpper(int keyTypeId) {
      Cursor rawQuery = WordQuery.database.rawQuery(Analytics.buildQuery("Select key_type_name from ctrl_language where key_type_id=", keyTypeId), null);
      String str = null;
      if (rawQuery != null && rawQuery.getCount() > 0) {
         rawQuery.moveToFirst();
         str = rawQuery.getString(0).toUpperCase(Locale.ENGLISH);
         rawQuery.close();
      }
      return str;
   }

   /**
    * Returns null when no row matches or the query throws.
    */
   public static String getLangIsoCode(int keyTypeId) {
      String buildQuery = Analytics.buildQuery("select lang_iso_code from ctrl_language where key_type_id = ", keyTypeId);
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
    * Only non-default languages are listed. active is true only when is_active is exactly 1.
    */
   public static ArrayList<CategoryItem2> getLanguages() {
      ArrayList<CategoryItem2> arrayList = new ArrayList<>();
      Cursor rawQuery = WordQuery.database.rawQuery("select key_type_id, key_type_name, is_active from ctrl_language where is_default=0", null);
      rawQuery.moveToFirst();
      while (!rawQuery.isAfterLast()) {
         CategoryItem2 categoryItem2 = new CategoryItem2(SubscriptionManager.toTitleCase(rawQuery.getString(1)), rawQuery.getInt(0));
         categoryItem2.active = rawQuery.getInt(2) == 1 ? Boolean.TRUE : Boolean.FALSE;
         arrayList.add(categoryItem2);
         rawQuery.moveToNext();
      }
      rawQuery.close();
      return arrayList;
   }

   /**
    * Counts masterword rows whose super_category contains categoryName anywhere, since the
    * argument is wrapped in '%'. A row is skipped when either meaning is the text "null". Column 2
    * holds the base value, column 3 the target value.
    */
   public static int countSuperCategoryWords(Context context, String categoryName) {
      context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
      String targetLanguage = SubscriptionManager.currentLanguageName;
      String baseLanguage = SubscriptionManager.selectedLanguageName;
      PrintStream out = System.out;
      androidx.fragment.app.s_2.h(androidx.fragment.app.u0_2.j("targetLang :-  ", targetLanguage, " baseLang :- ", baseLanguage,
            " categoryNmae :-  "), categoryName, out);
      System.out.println("engCatName :- " + categoryName);
      StringBuilder builder = new StringBuilder();
      builder.append("select set_id,[is_sample], [");
      builder.append(baseLanguage);
      builder.append("] , [");
      builder.append(targetLanguage);
      String query = builder.append("]  from masterword where super_category like ? order by set_order").toString();
      LogUtil.printLine("query  :- ", query, System.out);
      String targetWord = null;
      Cursor rawQuery = WordQuery.database.rawQuery(query, new String[]{"%" + categoryName + "%"});
      rawQuery.moveToFirst();
      int count = 0;
      String baseWord = null;
      while (!rawQuery.isAfterLast()) {
         // A row without '|' keeps the previous row's words, so both must have been set by an
         // earlier row.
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
    * Looks up the english name of the super category whose base-language name equals categoryName,
    * with the last match winning. It then counts words whose super_category matches that name with
    * LIKE. Without wildcards this is an equality that ignores ASCII case, but any '%' or '_'
    * inside the name still acts as a wildcard.
    */
   public static int countWordsByEnglishCategory(Context context, String categoryName) {
      context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
      String targetLanguage = SubscriptionManager.currentLanguageName;
      String baseLanguage = SubscriptionManager.selectedLanguageName;
      System.out.println(androidx.fragment.app.u0_2.j("targetLang :-  ", targetLanguage, " baseLang :- ", baseLanguage, " categoryNmae :-  ")
            .append(categoryName).toString());
      String categoryQuery = "select english from category where type = 'super category' and [" + baseLanguage + "] = ?";
      LogUtil.printLine("query 2 :- ", categoryQuery, System.out);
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
      androidx.activity.k_2.i(builder, baseLanguage, "] , [", targetLanguage, "]  from masterword where super_category like ?");
      String query = builder.append(" order by set_order").toString();
      LogUtil.printLine("query  :- ", query, System.out);
      // If no category row matched, englishCategory is null and String.valueOf binds the text
      // "null".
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
    * This uses the same category lookup and matching as countWordsByEnglishCategory. An is_sample
    * of 0 marks a non-sample word.
    */
   public static int countNonSampleWords(Context context, String categoryName) {
      context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
      String targetLanguage = SubscriptionManager.currentLanguageName;
      String baseLanguage = SubscriptionManager.selectedLanguageName;
      System.out.println(androidx.fragment.app.u0_2.j("targetLang :-  ", targetLanguage, " baseLang :- ", baseLanguage, " categoryNmae :-  ")
            .append(categoryName).toString());
      String categoryQuery = "select english from category where type = 'super category' and [" + baseLanguage + "] = ?";
      LogUtil.printLine("query 2 :- ", categoryQuery, System.out);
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
      androidx.activity.k_2.i(builder, baseLanguage, "] , [", targetLanguage, "]  from masterword where super_category like ?");
      String query = builder.append(" order by set_order").toString();
      LogUtil.printLine("query  :- ", query, System.out);
      // If no category row matched, the bound value is the text "null".
      Cursor rawQuery2 = WordQuery.database.rawQuery(query, new String[]{String.valueOf(englishCategory)});
      rawQuery2.moveToFirst();
      int count = 0;
      // With 10 counted words of which 4 are non-sample, the result is 10. With all 10 non-sample,
      // it is 0.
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
}
