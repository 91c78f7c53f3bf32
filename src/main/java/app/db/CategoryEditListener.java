/*
 * Runs after a Firebase task for a category edit. On failure it only logs the exception. On
 * success it removes the old category from the local database and from the quick list through
 * FirestoreHelper.
 */
package app.db;

import android.content.Context;

public final class CategoryEditListener implements com.google.android.gms.tasks.OnCompleteListener {

   public final String categoryName;
   public final Context context;

   @Override
   public final void onComplete(com.google.android.gms.tasks.Task result) {
      if (!result.isSuccessful()) {
         System.out.println("Data not saved for firebase with edit categoryName :" + result.getException());
         return;
      }

      // The category id is looked up by name inside this call, before the category row is deleted
      // and before its staple word column is removed on the next line.
      UserDatabase.getInstance(this.context)
            .deleteStapleCategory(UserDatabase.getInstance(this.context)
                  .getCategoryIdByName(this.categoryName));
      UserDatabase.getInstance(this.context).removeStapleWordColumn(this.categoryName);
      FirestoreHelper.removeQuickListCategory(this.categoryName);
      System.out.println("Data saved for firebase with edit categoryName");
   }

   public CategoryEditListener(androidx.fragment.app.FragmentActivity activity, String categoryName) {
      super();
      this.context = activity;
      this.categoryName = categoryName;
   }
}
