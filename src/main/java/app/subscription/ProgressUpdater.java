package app.subscription;

import app.callback.UploadCallback;
import app.storage.DownloadTask.DownloadProgressEvent;
import app.storage.ProgressListener;
import app.storage.ProgressTask.ProgressEvent;

public final class ProgressUpdater implements ProgressListener {
    public final UploadCallback progressCallback;

    @Override
    public final void onProgress(ProgressEvent progressEvent) {
        double d = (((DownloadProgressEvent) progressEvent).bytesDownloaded * 100.0) / ((double) ((DownloadProgressEvent) progressEvent).outer.totalBytes);
        if (progressCallback != null) {
            progressCallback.onProgress((int) d);
        }
    }

    public ProgressUpdater(UploadCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

}
