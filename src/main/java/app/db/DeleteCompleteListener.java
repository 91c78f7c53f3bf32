/*
 * Success callback for a Firestore document delete that only prints a confirmation and ignores the
 * result object.
 */
package app.db;

public final class DeleteCompleteListener implements com.google.android.gms.tasks.OnSuccessListener {

    @Override
    public final void onSuccess(Object res) {
        System.out.println("Data successfully deleted.");
    }
}
