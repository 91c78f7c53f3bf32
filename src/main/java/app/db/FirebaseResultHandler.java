/*
 * Passes a Firebase task result to a callback chosen by kind. Only kind 0 is handled: payload is
 * cast to SubsCallback and told of success or failure. Any other kind does nothing.
 */
package app.db;

import android.content.Intent;

import app.callback.SubsCallback;

public final class FirebaseResultHandler implements com.google.android.gms.tasks.OnCompleteListener {

   public final int kind;
   public final Object payload;

   @Override
   public final void onComplete(com.google.android.gms.tasks.Task result) {
      switch (this.kind) {
         case 0:
            // With kind 0, a payload that is not a SubsCallback throws ClassCastException here.
            SubsCallback callback = (SubsCallback) payload;
            if (!result.isSuccessful()) {
               System.out.println("Data not saved :" + result.getException());
               // payload may be null; then the outcome is only logged.
               if (callback != null) {
                  callback.onFailure(result.getException());
               }
               return;
            }
            System.out.println("UserBasicInfo saved");
            if (callback != null) {
               callback.onSuccess();
            }
            return;
      }
   }

   public FirebaseResultHandler(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }
}
