/*
 * Reports the results of uploading in-app purchase details to Firestore during a user data
 * migration. A successful upload is logged, and when the listener's count equals the size of the
 * detail list, the UpdateCallback is told the uploads finished. A failed upload is only logged, so
 * the callback is never notified of it.
 */
package app.subscription;

import com.seltavik.ld.lang.service.MigrateAnonymousUserDataToPrimary;

import java.util.ArrayList;

import app.callback.UpdateCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class MigrationUploadListener implements OnCompleteListener {

    public final int uploadedCount;

    public final ArrayList inAppDetails;

    public final UpdateCallback updateCallback;

    public MigrationUploadListener(int uploadedCount, ArrayList inAppDetails, UpdateCallback migrationCallback) {
        this.uploadedCount = uploadedCount;
        this.inAppDetails = inAppDetails;
        this.updateCallback = migrationCallback;
    }

    @Override
    public final void onComplete(Task task) {
        // For example, with three details only a listener made with uploadedCount 3 calls
        // onSuccess; any other count just logs.
        if (task.isSuccessful()) {
            System.out.println("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate ,inApp detail upload successfully on firestore.");
            // Report completion after the last in-app detail is uploaded
            if (this.uploadedCount == this.inAppDetails.size()) {
                this.updateCallback.onSuccess();
                return;
            }
            return;
        }
        StringBuilder failureLog = new StringBuilder("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate  inAPp detail not upload successfully on firestore :-");
        failureLog.append(task.getException());
        System.out.println(failureLog.toString());
    }
}
