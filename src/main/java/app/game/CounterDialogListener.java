/*
 * Dialog button handler on the phone game screen. It commits "image_dialog_counter" as true to the
 * fragment's preferences and shows a short toast with the lblDownloadImagesPackageAlert label. It
 * then starts GameLevelActivity with the fragment's selectedGame as "selGame".
 */
package app.game;

import android.content.DialogInterface;
import android.content.Intent;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.fragment.GamePhoneFragment;

public final class CounterDialogListener implements DialogInterface.OnClickListener {
   public final GamePhoneFragment fragment;

   public CounterDialogListener(GamePhoneFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      GamePhoneFragment phoneFragment = this.fragment;
      phoneFragment.prefsEditor = phoneFragment.prefs.edit();
      // GameTabClickListener reads a key of this same name to go straight to the level screen
      // without its download dialog.
      this.fragment.prefsEditor.putBoolean("image_dialog_counter", true);
      this.fragment.prefsEditor.commit();
      SubscriptionManager.showShortToast(this.fragment.getActivity(), this.fragment.labels.get("lblDownloadImagesPackageAlert"));
      Intent intent = new Intent(this.fragment.getActivity(), GameLevelActivity.class);
      intent.putExtra("selGame", this.fragment.selectedGame);
      this.fragment.startActivity(intent);
   }
}
