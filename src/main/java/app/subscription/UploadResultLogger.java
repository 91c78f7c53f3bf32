/*
 * Logs the outcome of a Firestore write to standard output and does nothing else. Mode 0 reports a
 * subscription-detail upload, and any other mode a generic data update. On failure, the task's
 * exception is appended to the message.
 */
package app.subscription;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

public final class UploadResultLogger implements OnCompleteListener {
    public final int mode;

    @Override
    public final void onComplete(Task apiResponse) {
        // Nothing is returned or rethrown in either mode, so a failed write has no effect beyond
        // the log line.
        switch (mode) {
            case 0:
                if (apiResponse.isSuccessful()) {
                    System.out.println("NewSubscriptions subscription detail upload successfully on firestore.");
                    return;
                }
                System.out.println("NewSubscriptions subscription detail not upload successfully on firestore :-" + apiResponse.getException());
                return;
            default:
                if (apiResponse.isSuccessful()) {
                    System.out.println("Data updated for firebase");
                } else {
                    System.out.println("Data not updated :" + apiResponse.getException());
                }
        }
    }

    public UploadResultLogger(int mode) {
        this.mode = mode;
    }

}
