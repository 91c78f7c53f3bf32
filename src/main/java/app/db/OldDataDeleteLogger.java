package app.db;

/**
 * Success callback that prints a value read from the held reference.
 */
public final class OldDataDeleteLogger implements q7.f_2 {

   public final com.google.firebase.firestore.a_2 reference;

   @Override
   public final void a(Object obj) {
      System.out.println("Old Data deleted reference1:" + reference.a.s.f());
   }

   public OldDataDeleteLogger(com.google.firebase.firestore.a_2 reference) {
      this.reference = reference;
   }
}
