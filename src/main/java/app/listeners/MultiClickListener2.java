/*
 * Dispatches four click actions by kind: opening a selection screen from the contribute dialog,
 * showing the skip-login dialog, and choosing a playback speed or a repeat option. The skip-login
 * path builds a themed Dialog, fills its labels from the activity's translations and wires its
 * three rows to listeners that share the activity and the dialog. A HomeLoginDismissListener shows
 * the hidden content again when the dialog closes. target must be the type that kind expects.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ContributeDialog;
import com.seltavik.ld.lang.activity.HomeLoginActivity;
import com.seltavik.ld.lang.activity.SelectionDialog;
import com.ma.ldlang.europe2.R;

/**
 * Click listener whose action is selected by {@code kind}; {@code target}
 * is the object the action works on.
 */
public final class MultiClickListener2 implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MultiClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // Opens the SelectionDialog.
                ContributeDialog dialog = (ContributeDialog) target;
                Intent intent = new Intent(dialog, SelectionDialog.class);
                intent.putExtra("selector", 1);
                // Request code 2 and the selector extra of 1 tie this request to the result that
                // ContributeDialog later receives.
                dialog.startActivityForResult(intent, 2);
                break;
            }
            case 1: {
                // Hides the content layout and shows the skip-login dialog offering
                // Login / Continue as Guest / Later.
                HomeLoginActivity activity = (HomeLoginActivity) target;
                activity.binding.rootLayout.setVisibility(View.INVISIBLE);
                // loginInProgress is reset to false so that dismissing the dialog without logging
                // in makes the root layout visible again through HomeLoginDismissListener.
                activity.loginInProgress = false;

                // ContextThemeWrapper applies the parent-width dialog theme without changing the
                // activity's own theme.
                final Dialog dialog = new Dialog(
                        new ContextThemeWrapper(activity, R.style.dialogThemeWithParentWidth));
                dialog.setContentView(R.layout.dialog_firebase_login_skip);
                dialog.setOnDismissListener(new HomeLoginDismissListener(activity));
                final LinearLayout email = (LinearLayout) dialog.findViewById(R.id.login_email_ll);
                final LinearLayout guest = (LinearLayout) dialog.findViewById(R.id.login_guest_ll);
                final LinearLayout later = (LinearLayout) dialog.findViewById(R.id.login_later_ll);
                final TextView title = (TextView) dialog.findViewById(R.id.login_title);
                final TextView msg = (TextView) dialog.findViewById(R.id.login_msg);
                final TextView lblEmail = (TextView) dialog.findViewById(R.id.login_email);
                final TextView lblGuest = (TextView) dialog.findViewById(R.id.login_guest);
                final TextView lblLater = (TextView) dialog.findViewById(R.id.login_later);
                final TextView lblOr = (TextView) dialog.findViewById(R.id.or);
                title.setText(activity.translations.get("lblSkipLoginTitle"));
                msg.setText(activity.translations.get("lblSkipLoginMsg"));
                lblEmail.setText(activity.translations.get("lblLoginNow"));
                lblGuest.setText(activity.translations.get("lblContinueAsGuest"));
                lblLater.setText(activity.translations.get("lblGameSkip"));
                lblOr.setText(activity.translations.get("lblOr"));

                // The login, guest and later rows each go to a separate listener class, and each
                // is given both the activity and this dialog.
                email.setOnClickListener(new DownloadDialogClickListener(activity, dialog, 0));
                guest.setOnClickListener(new MultiClickListener3(0, activity, dialog));
                later.setOnClickListener(new RetryNetworkClickListener(activity, dialog));
                dialog.show();
                break;
            }
            case 2: {
                PlaybackPanel controller = (PlaybackPanel) target;
                // This button picks speed 1; PlayButtonClickListener kind 2 picks 2 on the same
                // PlaybackPanel type.
                controller.selectSpeed(1);
                break;
            }
            default: {
                RepeatSelectionHolder holder = (RepeatSelectionHolder) target;
                // This button picks repeat option 4; PlayButtonClickListener kind 3 picks 5.
                holder.selectRepeatOption(4);
                break;
            }
        }
    }
}
