/*
 * Logs the Firestore path of an old user document after its delete task succeeds. The message is
 * written straight after a fixed sentence, with no separator.
 */
package app.db;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;

public final class FirestoreUserDeleteCallback implements OnSuccessListener<Void> {

  @NonNull
  public final com.google.firebase.firestore.DocumentReference oldUserRef;

  @Override
  public final void onSuccess(Void aVoid) {
    StringBuilder sb = new StringBuilder();
    sb.append("oldUserId is delete from fire store.");
    sb.append(oldUserRef.getPath());
    System.out.println(sb.toString());
  }

  public FirestoreUserDeleteCallback(com.google.firebase.firestore.DocumentReference oldUserRef) {
    this.oldUserRef = oldUserRef;
  }
}
