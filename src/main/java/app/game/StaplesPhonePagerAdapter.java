package app.game;

import androidx.fragment.app.FragmentActivity;

import com.seltavik.ld.lang.fragment.StaplesPhoneFragment;

import app.listeners.SwipeActionCallback;

/**
 * Keeps only the fragment. Swipe behaviour comes from SwipeActionCallback, built on the activity.
 */
public final class StaplesPhonePagerAdapter extends SwipeActionCallback {
    public final StaplesPhoneFragment fragment;

    public StaplesPhonePagerAdapter(StaplesPhoneFragment fragment, FragmentActivity fm) {
        super(fm);
        this.fragment = fragment;
    }
}
