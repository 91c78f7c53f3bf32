/*
 * Dialog button that cancels the dialog and redraws the staples fragment's displayedCategories
 * unchanged through showCategories, with no database or Firestore changes.
 */
package app.game;

import android.content.DialogInterface;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;

public final class StaplesReloadListener implements DialogInterface.OnClickListener {
   public final StaplesPhonePagerAdapter menu;

   public StaplesReloadListener(StaplesPhonePagerAdapter menu) {
      this.menu = menu;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      StaplesPhoneFragment fragment = this.menu.fragment;
      fragment.showCategories(fragment.displayedCategories);
   }
}
