package app.callbacks;

/**
 * Progress and outcome of an audio upload to Firebase Storage.
 */
public interface UploadCallback {
    void onSuccess();

    void onFailure(Exception e);

    void onProgress(int percent);
}
