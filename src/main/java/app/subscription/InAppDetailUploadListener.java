/*
 * Completion listener that prints whether an upload of in-app purchase details succeeded,
 * including the task's exception on failure; it changes no state.
 */
package app.subscription;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class InAppDetailUploadListener implements OnCompleteListener {

    public InAppDetailUploadListener() {}

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            System.out.println("NewSubscriptions inApp detail upload successfully on firestore.");
        } else {
            System.out.println("NewSubscriptions inAPp detail not upload successfully on firestore :-" + task.getException());
        }
    }
}
