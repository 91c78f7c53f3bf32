/*
 * Records a base-language purchase when a subscription step succeeds. onSuccess sets two purchase
 * flags through the shared editor and applies them, then restarts the app once index equals the
 * size of items. Failures are ignored.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.callback.SubsCallback;

public final class BasePurchaseCallback2 implements SubsCallback {
    public final SharedPreferences.Editor editor;
    public final int index;
    public final ArrayList items;
    public final Context context;

    public BasePurchaseCallback2(int index, Context context, SharedPreferences.Editor editor, ArrayList items) {
        this.editor = editor;
        this.index = index;
        this.items = items;
        this.context = context;
    }

    @Override
    public final void onSuccess() {
        editor.putBoolean("isBasePurchased", true);
        editor.putBoolean("base_convertion_purchased", true);
        editor.apply();
        // Example: with three items, only the callback built with index 3 triggers the restart.
        if (index == items.size()) {
            SubscriptionManager.restartApp(context);
        }
    }

    @Override
    public final void onFailure(Exception exception) {}

}
