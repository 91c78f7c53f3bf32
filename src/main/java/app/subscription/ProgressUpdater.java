/*
 * Forwards Firebase Storage upload progress to an optional UploadCallback as a whole percentage.
 */
package app.subscription;

import app.callbacks.UploadCallback;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;

public final class ProgressUpdater implements OnProgressListener<UploadTask.TaskSnapshot> {
    public final UploadCallback progressCallback;

    @Override
    public final void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
        // 512 of 2048 bytes gives 25.0; the int cast truncates, so 1999 of 2000 reports 99 rather
        // than 100.
        double d = (taskSnapshot.getBytesTransferred() * 100.0) / ((double) taskSnapshot.getTotalByteCount());
        if (progressCallback != null) {
            progressCallback.onProgress((int) d);
        }
    }

    public ProgressUpdater(UploadCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

}
