/*
 * On success, turns the product id at items[index] into an upper-case language name and adds it to
 * the purchased, potpourri and target language stores. It then restarts the app once total equals
 * the size of items. Failures are ignored.
 */
package app.subscription;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

import app.callback.SubsCallback;

public final class LanguageUnlockCallback implements SubsCallback {
    public final ArrayList items;
    public final int index;
    public final Context context;
    public final int total;

    public LanguageUnlockCallback(ArrayList items, int index, Context context, int total) {
        this.items = items;
        this.index = index;
        this.context = context;
        this.total = total;
    }

    @Override
    public final void onSuccess() {
        // Example: "lang_European Vol2_com.seltavik.ld.lang.convert_target_language_french"
        // becomes "FRENCH". The English locale keeps the upper-casing independent of device
        // language, and underscores become spaces.
        String langNameUpperCase = ((String) items.get(index)).replace("lang_European Vol2_com.seltavik.ld.lang.convert_target_language_", "").toUpperCase(Locale.ENGLISH).replaceAll("_", " ");
        // Each store is loaded before the add and saved after, so languages already stored are
        // kept.
        PurchasedLanguageStore purchaseLanguageStore = new PurchasedLanguageStore();
        purchaseLanguageStore.loadPurchasedLanguages(context);
        purchaseLanguageStore.addPurchasedLanguage(langNameUpperCase);
        purchaseLanguageStore.savePurchasedLanguages(context);
        PotpourriLanguageStore potpourriStore = new PotpourriLanguageStore(context);
        potpourriStore.loadPotpourriLanguages(context);
        potpourriStore.addPotpourriLanguage(langNameUpperCase);
        potpourriStore.savePotpourriLanguages(context);
        TargetLanguageStore languageArrayStoreTarget = new TargetLanguageStore(context);
        languageArrayStoreTarget.loadTargetLanguages(context);
        languageArrayStoreTarget.addTargetLanguage(langNameUpperCase);
        languageArrayStoreTarget.saveTargetLanguages(context);
        if (total == items.size()) {
            SubscriptionManager.restartApp(context);
        }
    }

    @Override
    public final void onFailure(Exception exception) {}

}
