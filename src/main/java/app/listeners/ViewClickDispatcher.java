/*
 * Dispatches a view click to one of eight actions chosen by kind, casting target to the type that
 * kind expects. The actions are: switching score card sections, starting login when online,
 * showing repeat or delay labels as toasts, choosing repeat option 1, opening the premium page or
 * the login dialog from settings, revealing the TurboPlayer overlay, and opening favourites. Any
 * kind other than 0 to 6 falls to the TurboPlayActivity toast. A target of the wrong type throws
 * ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.AudioQuizScoreCardActivity;
import com.seltavik.ld.lang.activity.FavouriteActivity;
import com.seltavik.ld.lang.activity.HomeLoginActivity;
import com.seltavik.ld.lang.activity.SettingsActivity;
import com.seltavik.ld.lang.activity.WordsActivity;
import com.seltavik.ld.lang.subscription.ui.NewSubscriptionsActivity;
import com.google.firebase.auth.FirebaseAuth;
import app.analytics.AnalyticsTracker;

import app.db.TurboPlayActivity;
import app.subscription.SubscriptionManager;

/** Implementation selected by {@link #kind}. */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickDispatcher(int kind, Object host) {
        this.kind = kind;
        this.target = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: // sectionLayout3.INVISIBLE; sectionLayout2.VISIBLE
                ((AudioQuizScoreCardActivity)target).sectionLayout3.setVisibility(View.INVISIBLE);
                ((AudioQuizScoreCardActivity)target).sectionLayout2.setVisibility(View.VISIBLE);
                return;
            case 1: // onClick: startLogin(1) when connected, otherwise show an error message
                HomeLoginActivity login = ((HomeLoginActivity)target);
                // Connectivity is checked at click time, so an offline device gets only a plain
                // text toast.
                if (SubscriptionManager.isNetworkConnected(login)) {
                    login.startLogin(1, false);
                } else {
                    SubscriptionManager.showFontToast(login, "no data connection");
                }
                return;
            case 2: // onClick: showShortToast(lblTurboPlayRepeatTime)
                PlaybackPanel caller = (PlaybackPanel)target;
                // The toast is shown on the panel's activity, and the label is read from the
                // panel's own labels map.
                SubscriptionManager.showShortToast(caller.activity, caller.labels.get("lblTurboPlayRepeatTime"));
                return;
            case 3: // onClick: selectRepeatOption(1)
                ((RepeatSelectionHolder)target).selectRepeatOption(1);
                return;
            case 4: // premium page for a signed-in user who is not anonymous, login dialog otherwise
                final SettingsActivity settings = (SettingsActivity)target;
                final FirebaseAuth firebaseAuth =  FirebaseAuth.getInstance();
                // A missing user and an anonymous user are treated alike: both get the login
                // dialog. The inner null check repeats the outer one.
                if (firebaseAuth.getCurrentUser() == null || ((firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isAnonymous()))) {
                    SubscriptionManager.showMainLoginDialog(settings);
                } else {
                    // The analytics event is logged only on the premium-page path, before the
                    // activity starts.
                    AnalyticsTracker.getInstance(settings).logEvent("user_action", "premium_page_clicked", "from_setting");
                    Intent intent = new Intent(settings, NewSubscriptionsActivity.class);
                    // fromPage records Settings as the origin, and SINGLE_TOP avoids a second copy
                    // if that activity is already on top.
                    intent.putExtra("fromPage", "Settings");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    settings.startActivity(intent);
                }
                return;
            case 5: // onClick: show the overlay, log turboplay_from_potpurri, update audioController
                TurboPlayer inst = ((TurboPlayer)target);
                // The overlay is shown only when no stop was requested and it is GONE; an
                // INVISIBLE overlay is left as it is.
                if (!inst.stopRequested && inst.overlayLayout.getVisibility() == View.GONE) {
                    inst.overlayLayout.setVisibility(View.VISIBLE);
                }
                AnalyticsTracker.getInstance(inst.activity).logEvent("user_action", "turboplay_from_potpurri", "repeat_button_clicked");
                // The arrow state follows stopRequested, while pitch is made visible on every
                // click, even when the overlay was not shown.
                inst.audioController.setArrowExpanded(inst.stopRequested);
                inst.audioController.setPitchVisible(true);
                return;
            case 6: // log the click and start FavouriteActivity
                final WordsActivity activity = (WordsActivity)target;
                AnalyticsTracker.getInstance(activity).logEvent("user_action", "favourite_page_clicked", "from_words_detail");
                // No flags are added to this intent, unlike the settings path.
                activity.startActivity(new Intent(activity, FavouriteActivity.class));
                return;
            default: // delayTimeTextView: showShortToast(lblTurboPlayDelaytime)
                // Every kind outside 0 to 6 lands here, so an unexpected kind needs a
                // TurboPlayActivity target or the cast throws.
                TurboPlayActivity turboPlay = (TurboPlayActivity)target;
                SubscriptionManager.showShortToast(turboPlay.activity, turboPlay.labels.get("lblTurboPlayDelaytime"));
        }
    }
}
