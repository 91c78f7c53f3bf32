package app.db;

import android.util.Log;

/**
 * Success callback for a Firestore delete. It only logs and ignores its argument.
 */
public final class FirestoreDeleteLogger implements q7.f_2 {

   @Override
   public final void a(Object obj) {
      Log.d("Firestore", "DocumentSnapshot successfully deleted!");
   }

}
