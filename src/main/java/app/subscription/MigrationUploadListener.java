package app.subscription;

import com.seltavik.ld.lang.service.MigrateAnonymousUserDataToPrimary;

import java.util.ArrayList;

import app.callback.UpdateCallback;

public final class MigrationUploadListener implements q7.d_2 {

    public final int uploadedCount;

    public final ArrayList inAppDetails;

    public final UpdateCallback updateCallback;

    public MigrationUploadListener(int uploadedCount, ArrayList inAppDetails, UpdateCallback migrationCallback) {
        this.uploadedCount = uploadedCount;
        this.inAppDetails = inAppDetails;
        this.updateCallback = migrationCallback;
    }

    @Override // q7.d_2
    public final void a(q7.i_2 task) {
        if (task.u()) {
            System.out.println("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate ,inApp detail upload successfully on firestore.");
            // Report completion after the last in-app detail is uploaded
            if (this.uploadedCount == this.inAppDetails.size()) {
                this.updateCallback.onSuccess();
                return;
            }
            return;
        }
        StringBuilder failureLog = new StringBuilder("NewSubscriptions storeInAppDetailToFirestoreAtTimeToMigrate  inAPp detail not upload successfully on firestore :-");
        failureLog.append(task.p());
        System.out.println(failureLog.toString());
    }
}
