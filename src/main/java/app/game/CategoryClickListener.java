/*
 * Handles a tap on a child row of the game tab's expandable list. It shows the fragment's progress
 * bar and sets the hosting GameActivity's exitDelayed flag. It then turns the child position into
 * a game number kept in selectedTab and starts GameLevelActivity with that number under the
 * "selGame" extra. A GameTabHideRunnable runs on a new Handler 1.5 seconds later.
 */
package app.game;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.seltavik.ld.lang.activity.GameActivity;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.fragment.GameTabFragment;

import java.io.PrintStream;

public final class CategoryClickListener implements ExpandableListView.OnChildClickListener {
   public final GameTabFragment tabFragment;

   public CategoryClickListener(GameTabFragment tabFragment) {
      this.tabFragment = tabFragment;
   }

   @Override
   public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
      GameTabFragment fragment = this.tabFragment;
      fragment.progressBar.setVisibility(0);
      ((GameActivity)fragment.getActivity()).exitDelayed = true;
      // Child 0 selects 0, child 1 selects 4 and child 2 selects 12. Any other position leaves the
      // earlier selectedTab in place, and that older value is the one sent.
      if (childPosition != 0) {
         if (childPosition != 1) {
            if (childPosition == 2) {
               fragment.selectedTab = 12;
            }
         } else {
            fragment.selectedTab = 4;
         }
      } else {
         fragment.selectedTab = 0;
      }

      Intent intent = new Intent(fragment.getActivity(), GameLevelActivity.class);
      intent.putExtra("selGame", fragment.selectedTab);
      fragment.startActivity(intent);
      (new Handler()).postDelayed(new GameTabHideRunnable(fragment), 1500L);
      PrintStream out = System.out;
      // Writes the chosen number to standard output, for example "selgame :4" for child 1.
      out.println(new StringBuilder("selgame :").append(fragment.selectedTab).toString());
      return true;
   }
}
