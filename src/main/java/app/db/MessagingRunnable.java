/*
 * Runnable that does one of two jobs, picked by its kind number. For kind 0 the payload is a
 * SyncCallback: the runnable logs that the non-synced category reached Firebase and calls
 * onSyncComplete. For kind 1 the payload is a Throwable, which is rethrown wrapped on whatever
 * thread runs this task. Any other kind does nothing.
 */
package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import app.callback.SyncCallback;

// Runs one of several small tasks, chosen by kind.
public final class MessagingRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public MessagingRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SyncCallback callback = (SyncCallback) payload;
                System.out.println("SyncQuickList: NonSync category is updated to firebase.");
                callback.onSyncComplete();
                return;

            case 1: {
                Throwable th = (Throwable) payload;
                // An OutOfMemoryError is rewrapped as a new OutOfMemoryError with the original as
                // its cause, so it stays an Error. Any other throwable becomes the cause of a
                // RuntimeException.
                if (th instanceof OutOfMemoryError) {
                    OutOfMemoryError outOfMemoryError = new OutOfMemoryError("Firestore (24.4.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    outOfMemoryError.initCause(th);
                    throw outOfMemoryError;
                }
                throw new RuntimeException("Internal error in Cloud Firestore (24.4.1).", th);
            }
        }
    }
}
