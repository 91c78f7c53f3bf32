package app.callbacks;

/**
 * Restore-purchase flow of the subscription page: purchases were found and are being restored,
 * or nothing could be restored from Firestore.
 */
public interface SubscriptionCallbacks {
    void showRestoreProgress();

    void onFailure(Exception e);
}
