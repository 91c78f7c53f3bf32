/*
 * Favourite-button logic for a word row, built on the adapter's shared state: its words list,
 * prefs, editor and wordCategory host. In search mode a confirmation dialog removes the word from
 * the Firestore favourites, the local key tags and the list. It then refreshes the host and
 * finishes the FavouriteActivity when the list becomes empty. Outside search mode, an unlocked
 * word gets a key tag saved and its favourite flag toggled, with a matching icon, Firestore call
 * and message; a locked word gets the locked dialog. The adapter is notified at the end of every
 * click.
 */
package app.adapter;
import app.analytics.AnalyticsTracker;


import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.db.FirestoreHelper;
import app.db.UserDatabase;

import com.seltavik.ld.lang.activity.FavouriteActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ma.ldlang.europe2.R;

import app.util.DrawableUtils;

import java.util.HashMap;

import app.model.WordItem2;

/**
 * Handles a word row's favourite button. In search mode it offers to remove the word from the
 * list. Otherwise it toggles the favourite state of words with unlocked 1.
 */
public final class FavouriteClickListener implements View.OnClickListener {

    /**
     * holder.
     */
    public final WordsAdapter holder;

    /**
     * position.
     */
    public final int position;

    /**
     * word.
     */
    public final WordItem2 word;
    
    /**
     * viewholder.
     */
    public final WordsAdapter.WordViewHolder viewHolder;

    @Override
    public void onClick(View v) {
        // In this branch the click only opens the dialog; all changes happen in the positive
        // button's handler.
        if(holder.isSearchMode) {
        new AlertDialog.Builder(
                holder.context)
                .setMessage(holder.languageStrings.get("msgDeleteWordFromEduBank"))
                .setPositiveButton(holder.languageStrings.get("lblYesAlert"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    int which) {
                                dialog.cancel();
                            
                                FirestoreHelper
                                        .removeLanguageFavourite(word.id,
                                                holder.context);
                                UserDatabase
                                        .getInstance(holder.context)
                                        .deleteKeyTag(word.id);
                                // The icon is reset only when the list entry was marked favourite.
                                if (holder.words
                                        .get(position).isFavourite) {
                                    holder.words.get(position).isFavourite = Boolean
                                            .valueOf(false);
                                    viewHolder.ratingButton
                                            .setImageDrawable(DrawableUtils.getDrawable(
                                                    holder.context,
                                                            R.drawable.favourite_off));
                                }
                                // Removes the entry at the position captured when this listener
                                // was created, not by looking the word up again.
                                holder.words.remove(position);
                                new HashMap<>();
                                holder.notifyDataSetChanged();

                                // The host refreshes its own list after the adapter has been
                                // notified.
                                holder.wordCategory.updateList();

                                holder.wordCategory
                                        .showMessage(
                                                holder.languageStrings
                                                        .get("lblRemoveFromEdubank"),
                                                true);
                                // An emptied list closes the screen. The context must then be a
                                // FavouriteActivity, or the cast throws.
                                if(holder.words.size() == 0){
                                    FavouriteActivity activity = ((FavouriteActivity)holder.context); 
                                    activity.finish();
                                }
                            }
                        })
                .setNegativeButton(holder.languageStrings.get("lblNoAlert"), new CancelClickListener())
                .setCancelable(false).show();
        }
        else {
            // Only words whose unlocked is 1 can be toggled; any other value shows the locked
            // dialog.
            if(word.unlocked==1){
            AnalyticsTracker analytics = AnalyticsTracker
                    .getInstance(holder.context);
            analytics.logAction(
                    "edubank_icon_clicked");
            // The two branches differ only in the third argument: 1 when f is non-null, 0
            // otherwise. The key tag is saved before the toggle and deleted again on remove.
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                UserDatabase.getInstance(
                        holder.context)
                        .saveKeyTag(
                                holder.categoryId,
                                word.id,
                                1,
                                holder.prefs.getString(
                                        "dbName",
                                        "pkg_iLP_ldprodlangpkg"));
            } else {
                UserDatabase.getInstance(
                        holder.context)
                        .saveKeyTag(
                                holder.categoryId,
                                word.id,
                                0,
                                holder.prefs.getString(
                                        "dbName",
                                        "pkg_iLP_ldprodlangpkg"));
            }

            // The current state is read from the list entry at position, not from the word field,
            // and both the flag and the icon are updated from it.
            if (holder.words.get(position).isFavourite) {
                holder.words.get(position).isFavourite = Boolean
                        .valueOf(false);

                viewHolder.ratingButton
                        .setImageDrawable(DrawableUtils.getDrawable(
                                holder.context,
                                R.drawable.favourite_off));
                // Removal undoes both stores: the Firestore favourite and the key tag saved just
                // above.
                FirestoreHelper
                        .removeLanguageFavourite(
                                word.id,
                                holder.context);
                UserDatabase.getInstance(holder.context)
                        .deleteKeyTag(word.id);
                holder.wordCategory
                        .showMessage("Removed from Edubank",
                                true);
            } else {
                holder.words.get(position).isFavourite = Boolean
                        .valueOf(true);

                viewHolder.ratingButton
                        .setImageDrawable(DrawableUtils.getDrawable(
                                holder.context,
                                R.drawable.favourite_on));

                // Adding sends the word's id, text and image path to Firestore.
                FirestoreHelper
                        .addFavouriteLanguage(
                                word.id,
                                holder.context,
                                word.word,
                                word.imagePath);

                // The read value is discarded; apply then writes whatever edits are pending in the
                // adapter's shared editor.
                holder.prefs.getInt(
                        "counter_for_fav", 0);
                holder.prefsEditor
                        .apply();

                holder.wordCategory
                        .showMessage("Removed from Edubank",
                                false);
            }
         } else {
            WordsAdapter.showLockedDialog(holder);
            
        }
        }
        
        // Runs on every click, including the search-mode path, where it runs before the dialog is
        // answered.
        holder.notifyDataSetChanged();
    }

   /**
    * Stores references to the adapter, the word, its list position and the row's view holder.
    */
   public FavouriteClickListener(WordsAdapter wordsAdapter,
           WordItem2 word2, int position2, WordsAdapter.WordViewHolder wordViewHolder) {
       holder = wordsAdapter;
       word = word2;
       position = position2;
       viewHolder = wordViewHolder ;
   }

}
