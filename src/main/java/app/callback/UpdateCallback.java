package app.callback;

/**
 * Outcome of a sign-in, account link or user-data migration.
 */
public interface UpdateCallback {
    void onSuccess();

    void onFailure(Exception e);
}
