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
                if (th instanceof OutOfMemoryError) {
                    OutOfMemoryError outOfMemoryError = new OutOfMemoryError("Firestore (24.4.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    outOfMemoryError.initCause(th);
                    throw outOfMemoryError;
                }
                throw new RuntimeException("Internal error in Cloud Firestore (24.4.1).", th);
            }

            default: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) payload;
                Context context = firebaseMessaging.d;
                Context applicationContext = context.getApplicationContext();
                Context prefsContext = applicationContext != null ? applicationContext : context;
                SharedPreferences sharedPreferences = prefsContext.getSharedPreferences("com.google.firebase.messaging", 0);
                if (!sharedPreferences.getBoolean("proxy_notification_initialized", false)) {
                    boolean delegationEnabled = true;
                    try {
                        Context appContext = context.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                            if (applicationInfo != null) {
                                Bundle bundle = applicationInfo.metaData;
                                boolean hasDelegationKey = bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled");
                                delegationEnabled = true;
                                if (hasDelegationKey) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                        delegationEnabled = true;
                    }
                    if (Build.VERSION.SDK_INT < 29) {
                        q7.l_2.e(null);
                        return;
                    }
                    q7.j_2 completionSource = new q7.j_2();
                    new kb.w_2(context, delegationEnabled, completionSource).run();
                }
                return;
            }
        }
    }
}
