package app.db;

import app.callback.SubsCallback;

/**
 * Forwards the save outcome to the callback, which must not be null because there is no null
 * check.
 */
public final class SaveResultListener implements q7.d_2 {

   public final SubsCallback callback;

   @Override
   public final void a(q7.i_2 result) {
      if (result.u()) {
         this.callback.onSuccess();
         System.out.println("Data saved for firebase");
      } else {
         this.callback.onFailure(result.p());
         System.out.println("Data not saved :" + result.p());
      }
   }

   public SaveResultListener(SubsCallback callback) {
      super();
      this.callback = callback;
   }
}
