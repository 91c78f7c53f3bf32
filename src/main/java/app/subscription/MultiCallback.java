package app.subscription;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import abt.AbtException;
import analytics.AnalyticsHolder;
import analytics.AnalyticsListener;
import bridge.ListenerHolder;
import cache.CacheWriter;
import cache.ConfigResult;
import cache.FileStore;
import callbacks.EventCallback;
import config.ConfigClient;
import config.ConfigDispatcher;
import config.ConfigExecutors;
import connector.AnalyticsConnector;
import connector.ListenerRegistration;
import credentials.DocumentKeyQuery;
import credentials.QueryHolder;
import db.Provider;
import db.ProviderHolder;
import events.EventBatcher;
import events.TimeoutPolicy;
import logging.Logger;
import messaging.CallSession;
import messaging.MessageClient;
import messaging.QueryRequest;
import model.FirestoreDocument;
import playtasks.FailureCallback;
import remote.ConfigFetcher;
import store.DocumentData;
import tasks.ApiResponse;
import tasks.ConfigUpdateListener;
import tasks.PendingTask;
import tasks.TaskMapper;
import tasks.TaskResult;
import tasks.TasksUtil;
import tokens.ConfigSource;
import util.ValueHolder;

public final class MultiCallback implements ProviderHolder.AvailableListener, FailureCallback, ConfigUpdateListener, TaskMapper, ConfigDispatcher.ConfigCallback {

    public final int kind;
    public final Object target;


    @Override
    public final void onAvailable(Provider analyticsConnectorProvider) {
        String str = null;
        switch (this.kind) {
            case 2:
                AnalyticsHolder analyticsHolder = (AnalyticsHolder) this.target;
                analyticsHolder.getClass();
                Logger logger = Logger.instance;
                logger.debug("AnalyticsConnector now available.");
                AnalyticsConnector analyticsConnector = (AnalyticsConnector) analyticsConnectorProvider.get();
                ListenerHolder listenerHolder = new ListenerHolder(3, analyticsConnector);
                AnalyticsListener analyticsListener = new AnalyticsListener();
                ListenerRegistration registration = analyticsConnector.registerAnalyticsConnectorListener("clx", analyticsListener);
                if (registration == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
                    }
                    registration = analyticsConnector.registerAnalyticsConnectorListener("crash", analyticsListener);
                    if (registration != null) {
                        Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
                    }
                }
                if (registration == null) {
                    logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
                } else {
                    logger.debug("Registered Firebase Analytics listener.");
                    EventBatcher eventBatcher = new EventBatcher();
                    TimeoutPolicy timeoutPolicy = new TimeoutPolicy(listenerHolder, TimeUnit.MILLISECONDS);
                    synchronized (analyticsHolder) {
                        Iterator it = analyticsHolder.callbacks.iterator();
                        while (it.hasNext()) {
                            EventCallback eventCallback = (EventCallback) it.next();
                            eventBatcher.addCallback(eventCallback);
                        }
                        analyticsListener.eventBatcher = eventBatcher;
                        analyticsListener.timeoutPolicy = timeoutPolicy;
                        analyticsHolder.eventBatcher = eventBatcher;
                        analyticsHolder.timeoutPolicy = timeoutPolicy;
                    }
                }
                return;
            default:
                QueryHolder queryHolder = (QueryHolder) this.target;
                synchronized (queryHolder) {
                    queryHolder.configSource = (ConfigSource) analyticsConnectorProvider.get();
                    synchronized (queryHolder) {
                        queryHolder.version++;
                        ValueHolder<DocumentKeyQuery> valueHolder = queryHolder.valueHolder;
                        if (valueHolder != null) {
                            DocumentKeyQuery documentKeyQuery;
                            synchronized (queryHolder) {
                                ConfigSource configSource = queryHolder.configSource;
                                if (configSource != null) {
                                    str = configSource.getId();
                                }
                                documentKeyQuery = str != null ? new DocumentKeyQuery(str) : DocumentKeyQuery.NONE;
                            }
                            valueHolder.accept(documentKeyQuery);
                        }
                    }
                    queryHolder.configSource.addListener(queryHolder.tokenListener);
                    return;
                }
        }
    }


    @Override
    public final void onFailure(Exception exc) {
        Context context = (Context) this.target;
        System.out.println("InAppReview : Rate App : task not successful, exception:" + exc);
        if (SubscriptionManager.checkInternetConnection(context, Boolean.TRUE, null)) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                Context context2 = context;
                context2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context2.getPackageName())));
            }
        }
    }


    @Override
    public final void onEvent(Object obj, ConfigClient.Entry entry) {
        ConfigClient configClient = (ConfigClient) this.target;
        PendingTask e = (PendingTask) obj;
        HashMap<Integer, HashSet<Integer>> hashMap = ConfigClient.idGroups;
        configClient.getClass();
        ConfigExecutors.instance.register(configClient);
        e.complete();
    }


    @Override
    public final ApiResponse map(Object obj) {
        String cardName = (String) this.target;
        CallSession callSession = (CallSession) obj;
        com.google.firebase.messaging.a_2 firebaseMessaging = FirebaseMessaging.o_2;
        callSession.getClass();
        TaskResult e = callSession.enqueue(new QueryRequest("U", cardName));
        callSession.syncIfNeeded();
        return e;
    }


    @Override
    public final Object then(ApiResponse response) {
        try {
            int kind = this.kind;
            boolean z;

            switch (kind) {
                case 3:
                    com.google.firebase.firestore.a_2 firestore = (com.google.firebase.firestore.a_2) this.target;
                    firestore.getClass();
                    FirestoreDocument firestoreDocument = (FirestoreDocument) response.getResult();
                    if (firestoreDocument != null && firestoreDocument.exists()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    return new DocumentData(firestore.b, firestore.a, firestoreDocument, true, z);
                case 6:
                    ((MessageClient) this.target).getClass();
                    BaseBundle baseBundle = (Bundle) response.getResult(IOException.class);
                    if (baseBundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    String string = baseBundle.getString("registration_id");
                    if (string != null) {
                        return string;
                    }
                    String string2 = baseBundle.getString("unregistered");
                    if (string2 != null) {
                        return string2;
                    }
                    String string3 = baseBundle.getString("error");
                    if ("RST".equals(string3)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (string3 != null) {
                        throw new IOException(string3);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + baseBundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                default:
                    ConfigFetcher configFetcher = (ConfigFetcher) this.target;
                    configFetcher.getClass();
                    if (!response.isSuccessful()) {
                        return false;
                    }
                    CacheWriter cacheWriter = configFetcher.cache;
                    synchronized (cacheWriter) {
                        cacheWriter.cachedTask = TasksUtil.forResult(null);
                    }
                    FileStore fileStore = cacheWriter.fileStore;
                    synchronized (fileStore) {
                        fileStore.context.deleteFile(fileStore.fileName);
                    }
                    if (response.getResult() == null) {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    } else {
                        JSONArray jSONArray = ((ConfigResult) response.getResult()).experiments;
                        if (configFetcher.experimentUpdater != null) {
                            try {
                                ArrayList list = ConfigFetcher.toExperimentList(jSONArray);
                                configFetcher.experimentUpdater.replaceAll(list);
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (AbtException e2) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                            }
                        }
                    }
                    return true;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
