package app.listeners;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;

import app.callbacks.RewardCallback;
import app.ui.ItemListAdapter;
import app.ui.ListItem;
import app.subscription.SubscriptionManager;

import java.util.HashMap;
import java.util.HashSet;

/**
 * One class backs several single-method callback interfaces. Each override casts target to the
 * type its callback needs, so an instance must be built with the target that matches the interface
 * it is registered as, or the first call throws ClassCastException.
 */
public final class DelegateListener implements ItemListAdapter.ItemClickListener, y9.a_2, cc.s_2.a_2, androidx.lifecycle.Observer, h5.l_2, db.a_2.a_3, ab.j_2 {
   public final Object target;

   @Override
   public void a(db.b_2 provider) {
      x9.c_2 crashlytics = (x9.c_2)this.target;

      crashlytics.getClass();
      // Level 3 is Log.DEBUG, so this line is written only when debug logging is enabled for the
      // FirebaseCrashlytics tag.
      if(Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", (Throwable)null);
      }

      crashlytics.b.set((x9.a_2) provider.get());
   }


   @Override
   public void c(Object obj, cc.o.a_2 callback){
      cc.o source = (cc.o)this.target;
      q7.d_2 listener = (q7.d_2)obj;
      HashMap<Integer, HashSet<Integer>> registry = cc.o.j;
      source.getClass();
      cc.p_2.c.a(source);
      listener.a(source);
   }

   @Override
   public void onItemClick(ItemListAdapter adapter, int position, int clickType){
      TurboPlayer player = (TurboPlayer)this.target;
      player.getClass();
      System.out.println("on item click");
      ListItem item = adapter.items.get(position);
      // The click changes the count only when countEditable is set; otherwise nothing happens.
      if(player.countEditable) {
         // click types 1 to 5 show their own value, anything else falls back to 1
         switch(clickType) {
            case 1:
               player.countText.setText(Integer.toString(1));
               break;
            case 2:
               player.countText.setText(Integer.toString(2));
               break;
            case 3:
               player.countText.setText(Integer.toString(3));
               break;
            case 4:
               player.countText.setText(Integer.toString(4));
               break;
            case 5:
               player.countText.setText(Integer.toString(5));
               break;
            case 6:
            default:
               player.countText.setText(Integer.toString(1));
         }
         // count is parsed back from the text just set, so it is always between 1 and 5.
         player.count = Integer.parseInt((String)player.countText.getText());
      }

   }

   @Override
   public Object apply(Object obj) {
      Cursor cursor = (Cursor)obj;
      va.x0 cache = (va.x0)this.target;
      cache.getClass();
      // Column 0 is read as an int and column 1 as a blob, so the cursor must already be on a row
      // with at least two columns.
      return cache.k(cursor.getInt(0), cursor.getBlob(1));
   }

   @Override
   public void b() {
      RewardCallback rewardCallback = (RewardCallback) this.target;
      // target may be null, in which case only the log line is written.
      if (rewardCallback != null) {
         rewardCallback.onRewardResult(true);
      }
      System.out.println("RewardedAdsManager ads onUserEarnedReward");
   }

   @Override
   public void onChanged(Object obj) {
      NewSubscriptionsActivity activity= (NewSubscriptionsActivity) this.target;
      j3.e_2 flowParams = (j3.e_2) obj;

      final String TAG = "NewSubscriptions";
      activity.getClass();
      Log.d(TAG, "buyEvent call for inAPP purchase.");
      // With no network a localized error toast is shown. With a network but null flow params,
      // nothing happens at all.
      if (SubscriptionManager.isNetworkConnected(activity)) {
         if (flowParams != null) {
            activity.billingLifecycle.launchBillingFlow(activity, flowParams);
            // go_for_purchase is written only after the billing flow has been launched.
            activity.prefsEditor.putBoolean("go_for_purchase", true).apply();
         }
      }

      else {
         SubscriptionManager.showFontToast(activity, ActionBarHomeActivity.translations.get("msgInternetErrorAlert"));
      }
   }

   @Override
   public void f(Bundle bundle) {
      w9.a_2 delegate = (w9.a_2) this.target;
      delegate.a.f(bundle);
   }

   public DelegateListener(Object target){
      this.target = target;
   }

}
