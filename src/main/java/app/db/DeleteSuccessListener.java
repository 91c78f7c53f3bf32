/*
 * Success callback for a delete task that prints the same confirmation as DeleteCompleteListener
 * and ignores the result object.
 */
package app.db;

public final class DeleteSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {

    public DeleteSuccessListener() {
    }

    @Override
    public final void onSuccess(Object res) {
        System.out.println("Data successfully deleted.");
    }
}
