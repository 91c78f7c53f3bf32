package app.analytics;

import android.content.Context;

/**
 * Game screens report their page views and button clicks here; each report goes to
 * AnalyticsTracker.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String name) {
        AnalyticsTracker.getInstance(context);
        AnalyticsTracker.logEvent(name);
    }

    public static void logScreen(Context context, String screenName) {
        logEvent(context, screenName);
    }

    public static void logPageView(Context context, String pageName) {
        logEvent(context, pageName);
    }

    public static void trackPage(Context context, String pageName) {
        logEvent(context, pageName);
    }
}
