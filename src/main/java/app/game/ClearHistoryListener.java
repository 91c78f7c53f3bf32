/*
 * Confirm handler for deleting one staple category, picked by index in the fragment's
 * displayedCategories. It removes the category from UserDatabase and from Firestore, then rebuilds
 * the list from the database entries followed by syncedCategories and redraws it.
 */
package app.game;

import android.content.DialogInterface;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;

import java.util.ArrayList;

import app.db.FirestoreHelper;
import app.db.UserDatabase;

public final class ClearHistoryListener implements DialogInterface.OnClickListener {
   public final StaplesPhonePagerAdapter menu;
   public final int index;

   public ClearHistoryListener(StaplesPhonePagerAdapter menu, int index) {
      this.menu = menu;
      this.index = index;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      UserDatabase.getInstance(this.menu.fragment.activity);
      // The id and the name are read from displayedCategories before the list is cleared and
      // replaced below. Moving these reads later would find an empty or rebuilt list.
      int categoryId = this.menu.fragment.displayedCategories.get(this.index).id;
      UserDatabase.deleteStapleCategory(categoryId);
      UserDatabase.getInstance(this.menu.fragment.activity);
      String categoryName = this.menu.fragment.displayedCategories.get(this.index).name;
      UserDatabase.removeStapleWordColumn(categoryName);
      FirestoreHelper.removeQuickListCategory(this.menu.fragment.displayedCategories.get(this.index).name);
      if (!this.menu.fragment.displayedCategories.isEmpty()) {
         this.menu.fragment.displayedCategories.clear();
      }

      this.menu.fragment.displayedCategories = new ArrayList<>();
      StaplesPhoneFragment fragment = this.menu.fragment;
      ArrayList categories = fragment.displayedCategories;
      UserDatabase.getInstance(fragment.activity);
      // Database entries are added first and syncedCategories after them, so local categories are
      // shown before synced ones. Duplicates between the two sources are not filtered.
      categories.addAll(UserDatabase.getCategoryEntries());
      fragment = this.menu.fragment;
      fragment.displayedCategories.addAll(fragment.syncedCategories);
      fragment = this.menu.fragment;
      fragment.showCategories(fragment.displayedCategories);
      dialog.cancel();
   }
}
