package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colours and permission checks against a context.
 */
public final class ContextColorHelper {

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
