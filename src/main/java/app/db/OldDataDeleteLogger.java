/*
 * Logs the path of the held document reference when a delete succeeds, so the message names the
 * removed document; the result object is ignored.
 */
package app.db;

public final class OldDataDeleteLogger implements com.google.android.gms.tasks.OnSuccessListener {

   public final com.google.firebase.firestore.DocumentReference reference;

   @Override
   public final void onSuccess(Object obj) {
      System.out.println("Old Data deleted reference1:" + reference.getPath());
   }

   public OldDataDeleteLogger(com.google.firebase.firestore.DocumentReference reference) {
      this.reference = reference;
   }
}
