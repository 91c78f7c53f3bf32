package app.db;

import q7.f_2;

/**
 * Callback for tasks whose result is not acted on. It does nothing.
 */
public final class UserUpdateNoOpCallback implements f_2<Void> {

    @Override
    public final void a(Void aVoid) {
        // No Op
    }
}
