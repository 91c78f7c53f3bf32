/*
 * Applies a select-all checkbox to GameLevelActivity's category list. On each click it reads the
 * checkbox state and sets every category's selected flag to match. It then sets the adapter's
 * selectedCount and refreshes the list.
 */
package app.listeners;

import android.view.View;

import app.adapter.SelectionListAdapter;
import com.seltavik.ld.lang.activity.GameLevelActivity;

public final class SelectAllCheckListener implements View.OnClickListener {
    public final GameLevelActivity activity;
    public final SelectionListAdapter adapter;

    public SelectAllCheckListener(final GameLevelActivity activity, final SelectionListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.selectAllCheckBox.isChecked()) {
            int l = 0;
            // Walks indexes 0 to size minus one and stops when the index reaches the size. An
            // empty list marks nothing and gives a count of 0.
            do {
                if (l >= this.activity.dialogCategories.size())
                    break;
                this.activity.dialogCategories.get(l).selected = Boolean.TRUE;
                l++;
            } while (true);
            System.out.println((new StringBuilder()).append("list size checked:- ").append(this.activity.dialogCategories.size()).toString());
            System.out.println((new StringBuilder()).append("Game Level : 4. count categories from selectAll click:").append(this.activity.dialogCategories.size()).toString());
            // With every entry now selected, the count equals the list size; for example, 5
            // categories gives 5. notifyDataSetChanged then redraws the rows with their new state.
            this.adapter.selectedCount = this.activity.dialogCategories.size();
            this.adapter.notifyDataSetChanged();
        } else {
            int i1 = 0;
            do {
                if (i1 >= this.activity.dialogCategories.size())
                    break;
                this.activity.dialogCategories.get(i1).selected = Boolean.FALSE;
                i1++;
            } while (true);
            System.out.println((new StringBuilder()).append("list size  not checked:- ").append(this.activity.dialogCategories.size()).toString());
            // Unchecking sets the count to 0 whatever it was before, matching the all-false flags
            // just set.
            this.adapter.selectedCount = 0;
            this.adapter.notifyDataSetChanged();
        }
    }
}
