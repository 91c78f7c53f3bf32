/*
 * Dialog button listener that closes either a ScrambleActivity or a WordsSelectionActivity,
 * depending on the type. Type 0 logs an exit event, cancels the dialog and finishes the scramble
 * screen. Any other type dismisses the dialog, shows a short toast of a translated message and
 * finishes the words screen.
 */
package app.listeners;

import android.content.DialogInterface;
import app.analytics.AnalyticsTracker;

import app.subscription.SubscriptionManager;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.ScrambleActivity;
import com.seltavik.ld.lang.activity.WordsSelectionActivity;

public final class ExitDialogListener2 implements DialogInterface.OnClickListener {
    
    public final int type;
    
    public final ActionBarHomeActivity activity;
    
    public ExitDialogListener2(ActionBarHomeActivity v,int i) {
        type=i;
        activity=v;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
                switch (type) {
                    case 0: {
                        // The stored activity must be a ScrambleActivity here, or this cast throws
                        // ClassCastException.
                        ScrambleActivity scrambleActivity = (ScrambleActivity) activity;
                        AnalyticsTracker.getInstance(scrambleActivity).logEvent("exit_from_game");
                        dialogInterface.cancel();
                        scrambleActivity.finish();
                    break;
                    }
                    default: {
                        // The same precondition applies here: any non-zero type requires a
                        // WordsSelectionActivity.
                        WordsSelectionActivity wordsActivity = (WordsSelectionActivity) activity;
                        dialogInterface.dismiss();
                        SubscriptionManager.showShortToast(wordsActivity, wordsActivity.labels.get("lblRecordPermissionMessage"));
                        wordsActivity.finish();
                    break;
                    }
                }
    }
}
