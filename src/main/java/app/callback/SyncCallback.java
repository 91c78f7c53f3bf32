package app.callback;

/**
 * Progress of a Firestore sync (favourites, quick lists, contributions): started, completed or
 * failed.
 */
public interface SyncCallback {
    void onStart();

    void onSyncComplete();

    void onFailure();
}
