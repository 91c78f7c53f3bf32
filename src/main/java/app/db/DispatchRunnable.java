package app.db;

import app.callback.SyncCallback;

// Runs one of several small tasks, chosen by kind.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SyncCallback callback = (SyncCallback) payload;
                System.out.println("Edubank count sync complete");
                callback.onSyncComplete();
                return;
            }
            default: {
                // Rethrows the given error on the thread that runs this task.
                RuntimeException runtimeException = (RuntimeException) payload;
                throw runtimeException;
            }
        }
    }
}
