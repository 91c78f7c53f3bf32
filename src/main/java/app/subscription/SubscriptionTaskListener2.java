package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.db.FavouriteSyncTask;
import app.db.LanguageEntry;
import app.db.UserDatabase;
import app.callback.SubsCallback;
import app.callback.SyncCallback;
import app.model.WordItem2;

public final class SubscriptionTaskListener2 implements q7.d_2 {

    public final int type;

    public final Object callback;

    public final Context context;

    public SubscriptionTaskListener2(Context context, Object callback, int type) {
        this.type = type;
        this.context = context;
        this.callback = callback;
    }

    @Override // q7.d_2
    public final void a(q7.i_2 task) {
        switch (this.type) {
            case 0:
                // Stores the purchased in-app detail read from Firestore in the local database
                Context context = this.context;
                SubsCallback subsCallback = (SubsCallback) this.callback;
                if (task.u()) {
                    StringBuilder successLog = new StringBuilder("getInAppDetailAndStoreInDb: task is successful");
                    successLog.append(((ra.s_2) task.q()).d().size());
                    Log.i("NewSubscriptions", successLog.toString());
                    if (((ra.s_2) task.q()).d().size() > 0) {
                        LanguageEntry languageEntry = null;
                        for (ra.r_2 document : (ra.s_2) task.q()) {
                            StringBuilder skuLog = new StringBuilder("getInAppDetailAndStoreInDb: task is successful");
                            skuLog.append(document.c().get("sku").toString());
                            Log.d("NewSubscriptions", skuLog.toString());
                            try {
                                String orderId = document.c().get("order_id").toString();
                                String purchaseToken = document.c().get("purchase_token").toString();
                                String sku = document.c().get("sku").toString();
                                String purchaseTime = document.c().get("purchase_time").toString();
                                boolean isAutoRenew = ((Boolean) document.c().get("is_autorenew")).booleanValue();
                                languageEntry = new LanguageEntry(orderId, purchaseToken, sku, purchaseTime, "", isAutoRenew);
                                Log.i("NewSubscriptions", "getInAppDetailAndStoreInDb: subscription detail :- purchaseToken = " + languageEntry.purchaseToken + ", sku = " + languageEntry.sku + ", purchaseTime = " + languageEntry.purchaseTime + ", isAutoRenewing = " + languageEntry.isAutoRenewing + ", expireTime = " + languageEntry.expireTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (languageEntry != null) {
                            UserDatabase.getInstance(context).insertInAppDetail(languageEntry);
                            subsCallback.onSuccess();
                            return;
                        }
                        return;
                    }
                    return;
                }
                Log.i("NewSubscriptions", "getInAppDetailAndStoreInDb: fireStore Error getting documents: ", task.p());
                return;
            default:
                // Collects the entity ids read from Firestore and syncs them as favourites
                Activity activity = (Activity) this.context;
                SyncCallback syncCallback = (SyncCallback) this.callback;
                if (task.u()) {
                    ArrayList arrayList = new ArrayList();
                    ra.s_2 querySnapshot = (ra.s_2) task.q();
                    Objects.requireNonNull(querySnapshot);
                    Iterator<ra.r_2> iterator = querySnapshot.iterator();
                    while (iterator.hasNext()) {
                        ra.r_2 document = iterator.next();
                        Log.d("Firestore", document.d());
                        try {
                            WordItem2 wordItem2 = new WordItem2(((Long) Objects.requireNonNull(document.c().get("entity_id"))).intValue());
                            System.out.println("entity : " + wordItem2);
                            PrintStream printStream = System.out;
                            printStream.println("entity id :" + ((Long) Objects.requireNonNull(document.c().get("entity_id"))).intValue());
                            arrayList.add(wordItem2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    new FavouriteSyncTask(arrayList, activity, syncCallback).execute(new Void[0]);
                    return;
                }
                Log.d("Firestore", "Error getting documents: ", task.p());
                syncCallback.onFailure();
                return;
        }
    }
}
