package app.db;

import androidx.annotation.NonNull;

import q7.f_2;

public final class FirestoreUserDeleteCallback implements f_2<Void> {

  @NonNull
  public final com.google.firebase.firestore.a_2 oldUserRef;

  /**
   * Runs when the task on the old user reference succeeds and only logs a value read through
   * oldUserRef.
   */
  @Override
  public final void a(Void aVoid) {
    StringBuilder sb = new StringBuilder();
    sb.append("oldUserId is delete from fire store.");
    sb.append(oldUserRef.a.s.f());
    System.out.println(sb.toString());
  }

  public FirestoreUserDeleteCallback(com.google.firebase.firestore.a_2 oldUserRef) {
    this.oldUserRef = oldUserRef;
  }
}
