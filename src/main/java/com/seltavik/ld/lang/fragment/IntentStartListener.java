/*
 * Starts the pending intent of the fragment behind the given category listener when an animation
 * ends, using that fragment's activity.
 */
package com.seltavik.ld.lang.fragment;

import android.animation.Animator;

// Named class to receive Animator callbacks
public final class IntentStartListener implements Animator.AnimatorListener {

    public final StaplesPhoneFragment.StaplesCategoryListener owner;

    public IntentStartListener(StaplesPhoneFragment.StaplesCategoryListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after a cancel too, so a cancelled animation still starts
        // the intent; pendingIntent must be set by then.
        owner.fragment.activity.startActivity(owner.fragment.pendingIntent);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}
    @Override
    public void onAnimationRepeat(Animator animation) {}
}
