package app.callback;

/**
 * Outcome of a Firestore purchase or user-detail lookup/save.
 */
public interface SubsCallback {
    void onSuccess();

    void onFailure(Exception e);
}
