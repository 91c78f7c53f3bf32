/*
 * One class serves three callback roles: a list item click for a turbo player, a reward earned
 * from a rewarded ad, and a billing-flow value observed as a LiveData Observer. Each callback
 * casts the stored target to the type its role needs. An instance works only in the role that
 * matches its target; the other callbacks throw ClassCastException, except the reward callback
 * with a null target.
 */
package app.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;

import app.callbacks.RewardCallback;
import app.ui.ItemListAdapter;
import app.ui.ListItem;
import app.subscription.SubscriptionManager;

import java.util.HashMap;
import java.util.HashSet;

public final class DelegateListener implements ItemListAdapter.ItemClickListener, androidx.lifecycle.Observer, OnUserEarnedRewardListener {
   public final Object target;

   @Override
   public void onItemClick(ItemListAdapter adapter, int position, int clickType){
      TurboPlayer player = (TurboPlayer)this.target;
      player.getClass();
      System.out.println("on item click");
      ListItem item = adapter.items.get(position);
      // Only a player with audio reacts; otherwise the click only logs.
      if(player.hasAudio) {
         // click types 1 to 5 show their own value, anything else falls back to 1
         switch(clickType) {
            case 1:
               player.titleText.setText(Integer.toString(1));
               break;
            case 2:
               player.titleText.setText(Integer.toString(2));
               break;
            case 3:
               player.titleText.setText(Integer.toString(3));
               break;
            case 4:
               player.titleText.setText(Integer.toString(4));
               break;
            case 5:
               player.titleText.setText(Integer.toString(5));
               break;
            case 6:
            default:
               player.titleText.setText(Integer.toString(1));
         }
         // startRow is read back from the shown text: click type 4 gives "4" and 4, and type 9
         // falls back to "1" and 1.
         player.startRow = Integer.parseInt((String)player.titleText.getText());
      }

   }

   @Override
   public void onUserEarnedReward(RewardItem rewardItem) {
      RewardCallback rewardCallback = (RewardCallback) this.target;
      // A null target skips the callback; when called, the result passed is true.
      if (rewardCallback != null) {
         rewardCallback.onRewardResult(true);
      }
      System.out.println("RewardedAdsManager ads onUserEarnedReward");
   }

   @Override
   public void onChanged(Object obj) {
      NewSubscriptionsActivity activity= (NewSubscriptionsActivity) this.target;
      BillingFlowParams flowParams = (BillingFlowParams) obj;

      final String TAG = "NewSubscriptions";
      activity.getClass();
      Log.d(TAG, "buyEvent call for inAPP purchase.");
      if (SubscriptionManager.isNetworkConnected(activity)) {
         // Null params while online do nothing. The go_for_purchase flag is written only after the
         // billing flow is launched.
         if (flowParams != null) {
            activity.billingLifecycle.launchBillingFlow(activity, flowParams);
            activity.prefsEditor.putBoolean("go_for_purchase", true).apply();
         }
      }

      else {
         SubscriptionManager.showFontToast(activity, ActionBarHomeActivity.translations.get("msgInternetErrorAlert"));
      }
   }

   public DelegateListener(Object target){
      this.target = target;
   }

}
