/*
 * Logs a debug line under the Firestore tag when a delete succeeds; the result is ignored.
 */
package app.db;

import android.util.Log;

public final class FirestoreDeleteLogger implements com.google.android.gms.tasks.OnSuccessListener {

   @Override
   public final void onSuccess(Object obj) {
      Log.d("Firestore", "DocumentSnapshot successfully deleted!");
   }

}
