package app.analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's analytics wrapper. Screens and user actions are reported here under several names;
 * this build has no analytics backend, so each report is only written to the debug log.
 * The reporting methods are static: callers use them both on the class and through getInstance.
 */
public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static AnalyticsTracker instance;

    private AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /** Reports one named event or screen. */
    public static void logEvent(String name) {
        Log.d(TAG, name);
    }

    /** Reports an event with its category, action and label. */
    public static void logEvent(String category, String action, String label) {
        Log.d(TAG, category + " / " + action + " / " + label);
    }

    public static void trackEvent(String name) {
        logEvent(name);
    }

    public static void trackEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logScreen(String screenName) {
        logEvent(screenName);
    }

    public static void trackScreen(String screenName) {
        logEvent(screenName);
    }

    public static void logScreenView(String screenName) {
        logEvent(screenName);
    }

    public static void logScreenEvent(String screenName) {
        logEvent(screenName);
    }

    public static void sendScreenName(String screenName) {
        logEvent(screenName);
    }

    public static void trackPage(String pageName) {
        logEvent(pageName);
    }

    public static void logAction(String name) {
        logEvent(name);
    }

    public static void logMessage(String name) {
        logEvent(name);
    }

    public static void logAction(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logActionEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logCategorizedEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logEventParam(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logUserAction(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logDetailedEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void sendEvent(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void trackAction(String category, String action, String label) {
        logEvent(category, action, label);
    }
}
