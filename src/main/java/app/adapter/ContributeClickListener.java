/*
 * Click listener for a word row's contribute action. A locked word outside search mode gets the
 * adapter's locked dialog. Otherwise the listener logs an analytics event and looks up the
 * category's name in the base language from the category table. It then starts the edit-word
 * screen for a result, passing the word set id, the word and that name as extras.
 */
package app.adapter;
import app.analytics.AnalyticsTracker;


import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import app.db.WordQuery;

import com.seltavik.ld.lang.activity.EditWordDialog;

import app.model.WordItem2;

public final class ContributeClickListener implements View.OnClickListener {

    /**
     * holder.
     */
    public final WordsAdapter holder;

    /**
     * wordSetId.
     */
    public final int wordSetId;
    
    /**
     * word.
     */
    public final WordItem2 word ;

   public ContributeClickListener(WordsAdapter wordsAdapter, WordItem2 word2,
           int wordSetId2) {
       holder = wordsAdapter;
       word = word2;
       wordSetId = wordSetId2;
   }

@Override
public void onClick(View v) {
        // In search mode any word passes; outside it, only words whose unlocked is 1 reach the
        // editor.
        if(!holder.isSearchMode && word.unlocked != 1){
        WordsAdapter.showLockedDialog(holder);
  
    } else {
        
        // The adapter's context must be an Activity, because startActivityForResult is needed
        // below; any other context makes this cast throw.
        Activity activity = (Activity)holder.context;
        
        AnalyticsTracker analytics = AnalyticsTracker
    .getInstance(activity);
        analytics.logEvent("user_action", "contribute_page_clicked",
               "from_words_detail");
       
        
        Intent intent = new Intent(holder.context,
                EditWordDialog.class);
        // The id travels as a String, so 12 becomes "12".
        intent.putExtra("wordSetId", wordSetId + "");
        intent.putExtra("wordName", word.word);
        
        String categoryName = null ;
        // A category id of 0 skips the lookup, and the extra is then sent as null.
        if (holder.categoryId != 0) {
            // The returned instance is not kept; only the static database field is read below.
            WordQuery.getInstance(holder.context);
            int catId = holder.categoryId;

            boolean isUserCategory = holder.isUserCategory;
            String columnName = holder.prefs.getString(
                    "base_language_name", null);
            // The quotes are part of the value, so the type goes into the SQL as a string literal.
            String categoryType = isUserCategory ? "'user category'" : "'super category'";
            if (WordQuery.database != null) {
                // The column is named by the saved base language name, so the query returns the
                // category's name in that language. For example, type 'user category' and cat_id 5
                // select that row's base-language column.
                String sql = "select [" + columnName + "] from category where type = "
                        + categoryType + " and cat_id = " + catId;
                Cursor cursor = null;
                try {
                    cursor = WordQuery.database.rawQuery(sql, null);
                    cursor.moveToFirst();
                    // the last matching row wins
                    while (!cursor.isAfterLast()) {
                        categoryName = cursor.getString(0);
                        cursor.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The close sits outside the try, so a cursor opened before a failure is still
                // released.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        
        intent.putExtra("categoryNameBaseLang", categoryName);
        
        // 805 is the request code the activity receives back in its result callback.
        activity.startActivityForResult(intent,
                805);
    }
}

}
