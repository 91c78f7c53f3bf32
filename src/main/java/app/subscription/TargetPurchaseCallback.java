/*
 * Records a full target-language purchase on success. It first applies a pending target-language
 * selection, then sets the purchase flags. Every language name from WordQuery is added to both the
 * target and base language stores, and the app restarts once index equals the size of items.
 * Failures are ignored.
 */
package app.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltavik.ld.lang.application.GlobalApplication;

import java.util.ArrayList;

import app.callback.SubsCallback;
import app.db.WordQuery;

public final class TargetPurchaseCallback implements SubsCallback {
    public final Context context;
    public final SharedPreferences.Editor editor;
    public final int index;
    public final ArrayList items;

    public TargetPurchaseCallback(int index, Context context, SharedPreferences.Editor editor, ArrayList items) {
        this.context = context;
        this.editor = editor;
        this.index = index;
        this.items = items;
    }

    @Override
    public final void onSuccess() {
        // When CHANGE_CALL_SELECT_TARGET_LANG is set, the saved target_language_id (0 if absent)
        // is applied and the flag cleared along with the other writes.
        if (GlobalApplication.getPrefs(context).getBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false)) {
            WordQuery.getInstance(context).setTargetLanguage(
                    GlobalApplication.getPrefs(context).getInt("target_language_id", 0),
                    context
            );
            editor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false);
        }
        editor.putBoolean("to_check_inapp_for_global_package", true);
        editor.putBoolean("to_check_inapp_for_base_language_switch", true);
        editor.putBoolean("isPremium", true);
        editor.putBoolean("to_check_remove_ads_inapp", true);
        editor.putBoolean("isTargetPurchased", true);
        editor.putBoolean("inapp_for_full_target_package", true);
        editor.putBoolean("single_target_lang_purchased", true);
        // commit writes synchronously on this thread; target_full_purchased is then put and
        // applied as a separate asynchronous write.
        editor.commit();
        editor.putBoolean("target_full_purchased", true).apply();
        ArrayList targetLangListUpperCase = WordQuery.getInstance(context).getLanguageNamesUpper();
        TargetLanguageStore languageArrayStoreTarget = new TargetLanguageStore(context);
        // Loading before adding keeps languages already stored; the same name list fills both
        // stores.
        languageArrayStoreTarget.loadTargetLanguages(context);
        for (int i = 0; i < targetLangListUpperCase.size(); i++) {
            languageArrayStoreTarget.addTargetLanguage((String) targetLangListUpperCase.get(i));
        }
        languageArrayStoreTarget.saveTargetLanguages(context);
        BaseLanguageStore purchaseBaseLanguageStore = new BaseLanguageStore();
        purchaseBaseLanguageStore.loadBaseLanguages(context);
        for (int i = 0; i < targetLangListUpperCase.size(); i++) {
            purchaseBaseLanguageStore.addBaseLanguage((String) targetLangListUpperCase.get(i));
        }
        purchaseBaseLanguageStore.saveBaseLanguages(context);
        // Only the callback whose index equals the list size triggers the restart.
        if (index == items.size()) {
            SubscriptionManager.restartApp(context);
        }
    }

    @Override
    public final void onFailure(Exception exception) {}

}
