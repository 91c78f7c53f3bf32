package app.db;

import android.content.Intent;

import app.callback.SubsCallback;

public final class FirebaseResultHandler implements q7.d_2 {

   /**
    * Kind 0 expects payload to be a SubsCallback or null. Any other kind expects an Intent.
    */
   public final int kind;
   public final Object payload;

   @Override
   public final void a(q7.i_2 result) {
      switch (this.kind) {
         case 0:
            SubsCallback callback = (SubsCallback) payload;
            if (!result.u()) {
               System.out.println("Data not saved :" + result.p());
               if (callback != null) {
                  callback.onFailure(result.p());
               }
               return;
            }
            System.out.println("UserBasicInfo saved");
            if (callback != null) {
               callback.onSuccess();
            }
            return;
         default:
            // For non-zero kinds the result is ignored and the Intent is passed on
            // unconditionally.
            kb.k0_2.a((Intent) payload);
            return;
      }
   }

   public FirebaseResultHandler(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }
}
