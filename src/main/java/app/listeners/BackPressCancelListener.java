package app.listeners;

import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.SingleLanguageBePro;

/**
 * Dialog button listener for SingleLanguageBePro: cancels the dialog, then
 * calls {@code onBackPressed()} if {@code skuDetails == null}.
 */
public final class BackPressCancelListener implements DialogInterface.OnClickListener {
    public final SingleLanguageBePro activity;

    public BackPressCancelListener(SingleLanguageBePro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The screen is left only when skuDetails is still null. Otherwise just the dialog closes
        // and the screen stays.
        if (activity.skuDetails == null) {
            activity.onBackPressed();
        }
    }
}
