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
        String langNameUpperCase = ((String) items.get(index)).replace("lang_European Vol2_com.seltavik.ld.lang.convert_target_language_", "").toUpperCase(Locale.ENGLISH).replaceAll("_", " ");
        PurchasedLanguageStore purchaseLanguageStore = new PurchasedLanguageStore();
        purchaseLanguageStore.load(context);
        purchaseLanguageStore.addLanguage(langNameUpperCase);
        purchaseLanguageStore.save(context);
        PotpourriStore potpourriStore = new PotpourriStore(context);
        potpourriStore.load(context);
        potpourriStore.addLanguage(langNameUpperCase);
        potpourriStore.save(context);
        LanguageArrayStore languageArrayStoreTarget = new LanguageArrayStore(context);
        languageArrayStoreTarget.load(context);
        languageArrayStoreTarget.addLanguage(langNameUpperCase);
        languageArrayStoreTarget.save(context);
        if (total == items.size()) {
            SubscriptionManager.openSplash(context);
        }
    }

    @Override
    public final void onFailure(Exception exception) {}

}
