package app.listeners;

import android.util.Log;

import app.callbacks.UploadCallback;

/**
 * Upload listener for the audio of a queued contribution. The upload runs in the background with
 * no dialog, so the outcome is only logged.
 */
public final class AudioUploadListener implements UploadCallback {
    @Override
    public final void onSuccess() {
        System.out.println("audioFile uploaded");
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("Split check", "Error uploading contribution audio", e);
    }

    @Override
    public final void onProgress(int percent) {
        System.out.println("audioFile upload " + percent + "%");
    }
}
