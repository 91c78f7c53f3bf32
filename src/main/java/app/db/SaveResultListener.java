/*
 * Forwards a task's outcome to a SubsCallback, calling onSuccess or onFailure with the task's
 * exception, and then logs it.
 */
package app.db;

import app.callback.SubsCallback;

public final class SaveResultListener implements com.google.android.gms.tasks.OnCompleteListener {

   public final SubsCallback callback;

   @Override
   public final void onComplete(com.google.android.gms.tasks.Task result) {
      if (result.isSuccessful()) {
         this.callback.onSuccess();
         System.out.println("Data saved for firebase");
      } else {
         this.callback.onFailure(result.getException());
         System.out.println("Data not saved :" + result.getException());
      }
   }

   /**
    * callback must be non-null; a null one throws NullPointerException when the task completes.
    */
   public SaveResultListener(SubsCallback callback) {
      super();
      this.callback = callback;
   }
}
