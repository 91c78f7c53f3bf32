/*
 * Handles taps on an ItemListAdapter row for TurboPlayActivity. While the activity's popup is
 * shown, the tapped position picks a repeat count from 1 to 5, which is written to the activity's
 * timer text and delay.
 */
package app.db;

import android.database.Cursor;

import app.ui.ItemListAdapter;
import app.ui.ListItem;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CursorAndClickHandler implements ItemListAdapter.ItemClickListener {
    public final Object target;

    public CursorAndClickHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick(ItemListAdapter itemListAdapter, int i, int position) {
        // target must be a TurboPlayActivity; any other object makes this cast throw
        // ClassCastException.
        TurboPlayActivity activity = (TurboPlayActivity) this.target;
        System.out.println("on item click");
        ListItem wlpItemRowHolder = (ListItem) itemListAdapter.items.get(i);
        // When the popup is hidden, the tap has no effect beyond the log line.
        if (activity.isPopupShown) {
            // Positions 1 to 5 map to themselves, and any other position, such as 0 or 7, falls
            // back to 1.
            int repeatCount = 1;
            if (position == 2) {
                repeatCount = 2;
            } else if (position == 3) {
                repeatCount = 3;
            } else if (position == 4) {
                repeatCount = 4;
            } else if (position == 5) {
                repeatCount = 5;
            } else if (position != 1) {
                repeatCount = 1;
            }
            if (repeatCount == 1) {
                activity.timerText.setText(Integer.toString(1));
            } else if (repeatCount == 2) {
                activity.timerText.setText(Integer.toString(2));
            } else if (repeatCount == 3) {
                activity.timerText.setText(Integer.toString(3));
            } else if (repeatCount == 4) {
                activity.timerText.setText(Integer.toString(4));
            } else if (repeatCount == 5) {
                activity.timerText.setText(Integer.toString(5));
            }
            // Parsed back from the shown text, so delayTime always equals the digit on
            // screen. For example, position 3 gives "3", which gives 3.
            activity.delayTime = Integer.parseInt((String) activity.timerText.getText());
        }
    }
}
