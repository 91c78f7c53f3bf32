/*
 * Animator listener that starts the given Intent on the activity once the animation ends. Start,
 * repeat and cancel do not launch anything themselves.
 */
package app.listeners;

import android.animation.Animator;
import android.content.Intent;

import com.seltavik.ld.lang.activity.PotpurriActivity;

public final class PotpurriTransitionListener implements Animator.AnimatorListener {
    public final PotpurriActivity activity;
    public final Intent intent;

    public PotpurriTransitionListener(PotpurriActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * Under the Animator contract a cancelled animation still receives onAnimationEnd afterwards,
     * so the Intent is started after a cancel too.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        final PotpurriActivity potpurriActivity = this.activity;
        potpurriActivity.startActivity(this.intent);
        int i = PotpurriActivity.INITIAL_VALUE;
        potpurriActivity.getClass();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int i = PotpurriActivity.INITIAL_VALUE;
        this.activity.getClass();
    }
}
