package app.callbacks;

/**
 * Login listener: start, success, failure, and the progress of the data sync after login
 * (code 101 quick list, 102 favourites; -1 failed, 100 done).
 */
public interface SyncCallback2 {
    void start();

    void onSuccess();

    void onFailure();

    void onProgress(int code, int progress);
}
