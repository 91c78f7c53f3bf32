/*
 * Background task that picks a word category, draws one random sample word from the masterword
 * table and then posts the word-of-the-day notification. doInBackground loads localized labels. It
 * keeps a saved category that still has words. Otherwise it resets the saved selection and picks a
 * random category from the user's status-1 categories, or from all non-empty ones when the user
 * has none. It then queries one word and stores it in wordOfTheDay. onPostExecute runs afterwards
 * and reads wordOfTheDay, labels, categoryName and targetLangName as doInBackground left them,
 * then shows a notification that opens SplashActivity.
 */
package altetia;



import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;


import com.seltavik.ld.lang.activity.SplashActivity;
import com.ma.ldlang.europe2.R;

import app.db.UserDatabase;
import app.db.WordQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import app.model.Category;
import app.model.WordItem2;
import app.analytics.AnalyticsTracker;

public final class WodNotificationTask extends AsyncTask<Void, Integer, Void> {

    public Context context;
    /**
     * Candidate category names for the random pick.
     */
    public ArrayList<String> replaceWords = null;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Holds the column name from preferences while the query runs, then is replaced by what
     * getLanguageColumn returns; the notification text uses that second value.
     */
    public String targetLangName = null;
    public String baseLangName = null;
    /**
     * Starts as the saved category, may be replaced by a random pick, and is passed to
     * SplashActivity as "wordCategoryName".
     */
    public String categoryName = null;
    public ArrayList<Category> userWords = null;
    /**
     * The constructor's empty item is overwritten in doInBackground, and is null when no row
     * matched or the query threw, which suppresses the notification.
     */
    public WordItem2 wordOfTheDay = null;
    /**
     * Localized strings keyed by messageKeys; filled in the background, read in onPostExecute.
     */
    public HashMap<String, String> labels;
    public ArrayList<String> messageKeys;

    public WodNotificationTask(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        targetLangName = prefs.getString("target_language_name", "");
        categoryName = prefs.getString("wordOfTheDayCategoryName", "");
        baseLangName = prefs.getString("base_language_name", "");
        wordOfTheDay = new WordItem2();
    }


    @Override
    public final Void doInBackground(Void... voids) {
        System.out.println("notification WodGenerateNotification");
        labels = new HashMap<>();
        messageKeys = new ArrayList<>();
        messageKeys.add("msgWordOfTheDay");
        messageKeys.add("lblAppName");
        messageKeys.add("lblsettingIsCalled");
        messageKeys.add("lblSettingIn");
        messageKeys.add("lblWodNotificationMessage");
        messageKeys.add("lblNotificationButtonAll");
        labels = UserDatabase.getInstance(context).getStringValues(messageKeys);
        // The label names the whole try block, so the break below leaves it entirely and a saved
        // category with words skips the random choice.
        chooseCategory:
        try {
            if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
                // A saved category that still has words is kept as it is
                if (WordQuery.getInstance(context).countWordsByEnglishCategory(context, categoryName) != 0) {
                    break chooseCategory;
                }
                // The saved category has no words, so it is cleared here and later replaced by a
                // random pick.
                categoryName = "";

                userWords = new ArrayList<Category>();
                userWords = UserDatabase.getInstance(context).getUserCategories();

                if (userWords != null && userWords.size() > 0) {

                    // Categories with status 0 are marked selected and written back. The
                    // preferences then record the "all" label and an empty category name with id
                    // 0.
                    for (int i = 0; i < userWords.size(); i++) {
                        if (userWords.get(i).status == 0) {
                            userWords.get(i).isSelected = true;
                        }
                    }

                    UserDatabase.getInstance(context).updateWordOfTheDayFlags(userWords);

                    editor.putBoolean("sp_show_wod_notification", true);
                    editor.putString("sp_word_of_the_day_local_group_cat_name", labels.get("lblNotificationButtonAll"));
                    editor.putString("wordOfTheDayCategoryName", "");
                    editor.putBoolean("WOD_CATEGORY_SETTING_CHNAGE", true);
                    editor.putInt("wordOfTheDayCategoryId", 0);
                    editor.putBoolean("categoryclicked", true);
                    editor.putBoolean("wod_non_category_selected", false).apply();
                    editor.commit();


                }
            }
            // Reached when no category was saved, or after an empty saved one was cleared.
            if (UserDatabase.getInstance(context).tableExists("user_category")) {

                userWords = new ArrayList<Category>();
                userWords = UserDatabase.getInstance(context).getUserCategories();

                if (userWords != null && userWords.size() > 0) {

                    replaceWords = new ArrayList<String>();
                    for (int i = 0; i < userWords.size(); i++) {

                        // Only status-1 categories are candidates. If none qualify, nextInt(0)
                        // throws IllegalArgumentException, the catch below takes it, and
                        // categoryName keeps its previous value.
                        if (userWords.get(i).status == 1) {
                            replaceWords.add(userWords.get(i).englishName);
                        }
                    }
                    System.out.println("replace words : " + replaceWords.size());
                    Random generator = new Random();
                    int index = generator.nextInt(replaceWords.size());
                    categoryName = replaceWords.get(index);

                } else {

                    replaceWords = new ArrayList<String>();
                    // Used when the user has no categories: any category that has words can be
                    // chosen.
                    replaceWords = WordQuery.getInstance(context).getNonEmptyCategoryNames(context);
                    Random generator = new Random();
                    int index = generator.nextInt(replaceWords.size());
                    categoryName = replaceWords.get(index);

                }
            } else {

                replaceWords = new ArrayList<String>();
                replaceWords = WordQuery.getInstance(context).getNonEmptyCategoryNames(context);
                Random generator = new Random();
                int index = generator.nextInt(replaceWords.size());
                categoryName = replaceWords.get(index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("Wodcategoryname : " + categoryName + "targetLang : " + targetLangName + "baselang :- " + baseLangName);
        System.out.println("notification WodGenerateNotification");
        WordQuery.getInstance(context);
        // Language names are placed into backtick-quoted column names, while the category goes in
        // as a bound argument. Only is_sample rows are used, and rows where either language value
        // starts with "meaning=null|phonetic" are excluded.
        String query = "select set_id , `" + baseLangName + "`, `" + targetLangName + "` from masterword where is_sample = 1 "
                + " and `" + baseLangName + "` not like 'meaning=null|phonetic%'  and `" + targetLangName
                + "` not like 'meaning=null|phonetic%' ";
        // Uppercased with Locale.ENGLISH so casing does not depend on the device locale; "food"
        // becomes "FOOD". An empty name adds no category filter, so any sample word can be drawn.
        String upperCategory = categoryName.toUpperCase(Locale.ENGLISH);
        String[] selectionArgs = null;
        if (upperCategory != null && !upperCategory.equalsIgnoreCase("")) {
            query = query + " and super_category = ? ";
            selectionArgs = new String[]{upperCategory};
        }
        // LIMIT 1 means the loop below runs at most once; with no rows, isAfterLast is true at
        // once and word stays null.
        query = query + " ORDER BY RANDOM () LIMIT 1";
        System.out.println("WODCategoryName:- " + query);

        WordItem2 word = null;
        try {
            Cursor cursor = WordQuery.database.rawQuery(query, selectionArgs);
            cursor.moveToFirst();
            String translation = null;
            String baseWord = null;
            while (!cursor.isAfterLast()) {
                // Columns hold "meaning=...|phonetic..." values
                if (cursor.getString(1).contains("|")) {
                    // Example: "meaning=Hello|phonetic=..." splits on "|" to "meaning=Hello", then
                    // on "=" to "Hello". A value without "|" leaves that side null.
                    String meaning = cursor.getString(1).split("\\|")[0];
                    if (meaning != null) {
                        baseWord = meaning.split("=")[1];
                    }
                }
                if (cursor.getString(2).contains("|")) {
                    String meaning = cursor.getString(2).split("\\|")[0];
                    if (meaning != null) {
                        translation = meaning.split("=")[1];
                    }
                }
                word = new WordItem2(cursor.getInt(0), baseWord, translation);
                System.out.println("word data :-  " + cursor.getInt(0) + " , " + baseWord + ", " + translation);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        wordOfTheDay = word;

        // Done after the query, so the query used the preference value and only the message uses
        // the looked-up one.
        if (targetLangName != null) {
            targetLangName = WordQuery.getInstance(context).getLanguageColumn(prefs.getString("base_language_name", ""),
                    prefs.getInt("target_language_id", 0));
        }
        System.out.println("targetLang: " + targetLangName);

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground; with no word it only logs.
        if (wordOfTheDay != null) {
            AnalyticsTracker.getInstance(context).trackEvent("wod_notification_count");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent pendingIntent;

            String msgRecallPrefix = labels.get("lblWodNotificationMessage");
            String msgRecall = null;
            if (msgRecallPrefix != null) {
                // "@" becomes the word, "#" the translation and "$" the language; a template "@ is
                // # in $" with Hello, Olá and the language X gives "Hello is Olá in X".
                msgRecall = msgRecallPrefix.replace("@",wordOfTheDay.word).replace("#",wordOfTheDay.translation).replace("$",targetLangName);
            } else {
                // Fallback text used when the label is missing from the database.
                msgRecall = "'" + wordOfTheDay.word + "' is called ' " + targetLangName + "!";
            }

            Intent notificationIntent = new Intent().setClass(context, SplashActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            System.out.println("WOD word:- " + wordOfTheDay.word + " & id:- " + wordOfTheDay.id);
            notificationIntent.putExtra("categoryName", "Word of the day");
            notificationIntent.putExtra("wordName", wordOfTheDay.word);
            System.out.println("Wod category name : = " + wordOfTheDay.word);
            notificationIntent.putExtra("wordId", wordOfTheDay.id);
            System.out.println("Wod put category name : = " + categoryName);
            notificationIntent.putExtra("wordCategoryName", categoryName);
            notificationIntent.putExtra("fromWod", true);
            editor.putBoolean("word_of_the_day_dialog_showed", false).apply();


            // From API 31 a mutability flag is required. Both branches use request code 0, so the
            // same PendingIntent slot is reused, its extras replaced by each notification's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0,
                        notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }


            // Channels exist only from API 26. Creating one that already exists keeps the user's
            // settings for it, so this runs before each notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Learn European Languages 2 Daily Notification";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel channel = new NotificationChannel("Language local notification", name, importance);
                channel.setDescription("Word of the day to make you indulge in the language!");
                channel.enableLights(true);
                channel.setLightColor(ContextCompat.getColor(context, R.color.bg_action_bar));
                channel.enableVibration(true);


                notificationManager.createNotificationChannel(channel);

            }


            // The same channel id as above; versions before API 26 ignore it.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Language local notification");
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSmallIcon(R.drawable.android_l_logo);
            notificationBuilder.setTicker("Learn European Languages 2");
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.logo));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentTitle(labels.get("msgWordOfTheDay"));
            notificationBuilder.setContentText(msgRecall);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText("" + msgRecall);
            notificationBuilder.setStyle(bigTextStyle);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 100 makes each new word replace the previous notification instead of
            // adding another.
            notificationManager.notify(100, notificationBuilder.build());
        } else {
            System.out.println("WOD word:- word empty ");
        }
    }


}
