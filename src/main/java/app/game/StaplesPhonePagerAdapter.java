/*
 * Handles swipes on the fragment's category list, built on SwipeActionCallback with the hosting
 * activity. getMovementFlags allows only horizontal swipes and onMove refuses drags, so rows are
 * never reordered. A swipe looks up the category by the row's adapter position in
 * displayedCategories. A left swipe opens a confirm dialog. Any other direction builds a rename
 * dialog from dialog_create_category, using the fragment's localized labels.
 */
package app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.ma.ldlang.europe2.R;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;

import app.listeners.SwipeActionCallback;
import app.model.CategoryItem2;

public final class StaplesPhonePagerAdapter extends SwipeActionCallback {
    public final StaplesPhoneFragment fragment;

    public StaplesPhonePagerAdapter(StaplesPhoneFragment fragment, FragmentActivity fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Lists are swiped, never dragged: right renames, left deletes.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refuses every move; the zero drag flags already keep drags from starting.
        return false;
    }

    /**
     * A left swipe asks before deleting the list (ClearHistoryListener); a right swipe opens the
     * name dialog, whose submit renames it (CategoryAddClickListener). Cancelling either redraws
     * the list, which brings the swiped row back.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position indexes displayedCategories directly, so that list must be in the
        // same order as the adapter's rows.
        int position = viewHolder.getAdapterPosition();
        CategoryItem2 category = fragment.displayedCategories.get(position);
        if (direction == ItemTouchHelper.LEFT) {
            // Not cancelable, so back and outside taps are ignored and the dialog closes only
            // through one of its two buttons.
            new AlertDialog.Builder(fragment.activity)
                    .setTitle(category.name)
                    .setPositiveButton(fragment.labels.get("lblOkAlert"), new ClearHistoryListener(this, position))
                    .setNegativeButton(fragment.labels.get("lblCancelAlert"), new StaplesReloadListener(this))
                    .setCancelable(false)
                    .show();
            // Only LEFT returns here; the flags leave RIGHT as the only other direction, and it
            // falls through to the rename dialog.
            return;
        }
        // Wrapping the activity applies the custom dialog style with parent width before the
        // layout is inflated.
        Dialog dialog = new Dialog(new ContextThemeWrapper(fragment.activity, R.style.MyCustomDialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_create_category);
        TextView title = (TextView) dialog.findViewById(R.id.add_cat_title);
        TextInputEditText nameInput = (TextInputEditText) dialog.findViewById(R.id.text_input_cat);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel_txt);
        TextView submitButton = (TextView) dialog.findViewById(R.id.submit_btn);
        title.setText(fragment.labels.get("lblTitleForCustomCategory"));
        nameInput.setHint(fragment.labels.get("lblCategoryName"));
        cancelButton.setText(fragment.labels.get("lblCancelAlert"));
        submitButton.setText(fragment.labels.get("lblEditWordSubmit"));
        // Added before the current name is filled in, so submit starts disabled until the name
        // changes.
        nameInput.addTextChangedListener(new StaplesPhoneTextWatcher(fragment, category.name, submitButton));
        nameInput.setText(category.name);
        cancelButton.setOnClickListener(new DialogDismissListener(fragment, dialog));
        // Submit receives the input field, the category's original name and id, and the dialog it
        // may close.
        submitButton.setOnClickListener(new CategoryAddClickListener(fragment, nameInput, category.name, category.id, dialog));
        // Back and outside taps are ignored, so only the cancel or submit view closes this dialog.
        dialog.setCancelable(false);
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so it is
        // shown only while the activity is still running.
        if (!fragment.activity.isFinishing()) {
            dialog.show();
        }
    }
}
