/*
 * Handles a click by redrawing the fragment's categories from its current displayedCategories list
 * and then dismissing the dialog passed in at construction.
 */
package app.game;

import android.app.Dialog;
import android.view.View;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;

public final class DialogDismissListener implements android.view.View.OnClickListener {

    public final StaplesPhoneFragment staplesPhoneFragment;
    public final Dialog dialog;

    @Override
    public final void onClick(View view)
    {
        // The categories are redrawn before the dialog closes.
        staplesPhoneFragment.showCategories(staplesPhoneFragment.displayedCategories);
        dialog.dismiss();
    }

    public DialogDismissListener(StaplesPhoneFragment staplesPhoneFragment, Dialog dialog)
    {
        this.staplesPhoneFragment = staplesPhoneFragment;
        this.dialog = dialog;
    }
}
