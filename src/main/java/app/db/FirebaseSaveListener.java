/*
 * Logs to standard output whether a Firebase task succeeded or, if not, its exception; it keeps no
 * state and calls nothing else.
 */
package app.db;

public final class FirebaseSaveListener implements com.google.android.gms.tasks.OnCompleteListener {
    @Override
    public final void onComplete(com.google.android.gms.tasks.Task completedTask) {
        if (completedTask.isSuccessful()) {
            System.out.println("Data saved for firebase");
        } else {
            System.out.println("Data not saved :" + completedTask.getException());
        }
    }

}
