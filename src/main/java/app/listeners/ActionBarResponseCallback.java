/*
 * Finishes the email-check step of login once the lookup returns. The check passes only when the
 * response succeeded and its result has at least one entry. The activity always moves to the
 * password step, and migrateAnonymous records whether the check passed. The spinner is then hidden
 * and the OK button, detail and footer views are shown, with the OK text taken from labels2.
 */
package app.listeners;

import android.view.View;

import app.auth.Payload;
import app.callback.ClickTargetHolder;
import app.tasks.ApiResponse;
import app.tasks.TaskCompleteListener;
import com.seltavik.ld.lang.activity.ActionBarWithNavigationActivity;

public final class ActionBarResponseCallback implements TaskCompleteListener<Payload> {
    public final ClickTargetHolder holder;

    public ActionBarResponseCallback(ActionBarWithNavigationActivity.LoginClickListener.EmailCheckCallback holder) {
        this.holder = holder;
    }


    @Override
    public final void onComplete(ApiResponse<Payload> response) {
        boolean value = response.isSuccessful() && response.getResult().getEntries().size()>0;
        var h = (ActionBarWithNavigationActivity.LoginClickListener.EmailCheckCallback)this.holder;
        var parent = h.parent;
        var activity = parent.activity;
        activity.passwordStep = true;
        activity.migrateAnonymous = value;
        // The panel view is shown only when the check failed, meaning the request failed or it
        // returned zero entries.
        if(!value)
            parent.panelView.setVisibility(View.VISIBLE);
        h.parent.spinnerView.setVisibility(View.GONE);
        var okButton = h.parent.okButton;
        okButton.setVisibility(View.VISIBLE);
        h.parent.detailView.setVisibility(View.VISIBLE);
        h.parent.footerView.setVisibility(View.VISIBLE);
        String value2 = ActionBarWithNavigationActivity.labels2.get("lblOkAlert");
        okButton.setText(value2);
    }
}
