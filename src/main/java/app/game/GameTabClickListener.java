/*
 * Handles a child tap in the game tab list for the image games. It shows the progress bar, flags
 * the GameActivity's exitDelayed and maps the child position to a game number. Depending on stored
 * preferences and download state, it then either opens GameLevelActivity or shows a dialog about
 * downloading images. Every branch posts a hide task on a new Handler 1.5 seconds later:
 * GameTabHideTaskC after the "complete" branch and GameTabHideTaskB after each other branch.
 */
package app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.listeners.DialogButtonListener;
import app.listeners.PermissionDialogClickListener;
import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

public final class GameTabClickListener implements ExpandableListView.OnChildClickListener {
   public final GameTabFragment tabFragment;

   public GameTabClickListener(GameTabFragment tabFragment) {
      this.tabFragment = tabFragment;
   }

   @Override
   public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
      GameTabFragment fragment = this.tabFragment;
      fragment.progressBar.setVisibility(0);
      ((GameActivity)fragment.getActivity()).exitDelayed = true;
      // Child 0 selects 10, child 1 selects 11 and child 2 selects 13. Other positions keep the
      // earlier selectedTab.
      if (childPosition != 0) {
         if (childPosition != 1) {
            if (childPosition == 2) {
               fragment.selectedTab = 13;
            }
         } else {
            fragment.selectedTab = 11;
         }
      } else {
         fragment.selectedTab = 10;
      }

      Intent intent;
      Handler handler;
      Runnable hideTask;
      // The checks run in this order: "complete", then "image_dialog_counter", then, only while
      // the static tabsEnabled is true, a download or extraction already in progress. The first
      // check that passes opens the level screen at once.
      if (fragment.prefs.getBoolean("complete", false)) {
         intent = new Intent(fragment.getActivity(), GameLevelActivity.class);
         intent.putExtra("selGame", fragment.selectedTab);
         fragment.startActivity(intent);
         handler = new Handler();
         hideTask = new GameTabHideTaskC(fragment);
      } else if (fragment.prefs.getBoolean("image_dialog_counter", false)) {
         intent = new Intent(fragment.getActivity(), GameLevelActivity.class);
         intent.putExtra("selGame", fragment.selectedTab);
         fragment.startActivity(intent);
         handler = new Handler();
         hideTask = new GameTabHideTaskB(fragment);
      } else if (GameTabFragment.tabsEnabled && (SubscriptionManager.isDownloadInProgress(fragment.getActivity()) || SubscriptionManager.isExtracting(fragment.getActivity()))) {
         intent = new Intent(fragment.getActivity(), GameLevelActivity.class);
         intent.putExtra("selGame", fragment.selectedTab);
         fragment.startActivity(intent);
         handler = new Handler();
         hideTask = new GameTabHideTaskB(fragment);
      } else {
         // No check passed, so a non-cancelable dialog asks about the images download. Its OK and
         // Cancel buttons go to DialogButtonListener and PermissionDialogClickListener, built with
         // codes 5 and 3 and this fragment.
         AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
         builder.setMessage(fragment.labels.get("lblDownloadImagesAlert"));
         builder.setCancelable(false);
         builder.setPositiveButton(fragment.labels.get("lblOkAlert"), new DialogButtonListener(5, fragment));
         builder.setNegativeButton(fragment.labels.get("lblCancelAlert"), new PermissionDialogClickListener(3, fragment));
         Dialog dialog = builder.show();
         ((TextView)dialog.findViewById(android.R.id.message)).setGravity(17);
         dialog.show();
         handler = new Handler();
         hideTask = new GameTabHideTaskB(fragment);
      }

      handler.postDelayed(hideTask, 1500L);
      return true;
   }
}
