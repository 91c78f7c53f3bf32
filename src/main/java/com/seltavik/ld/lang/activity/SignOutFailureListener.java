package com.seltavik.ld.lang.activity;

import tasks.FailureListener;

/**
 * Sign-out failures are only printed; the completion listener still runs.
 */
public final class SignOutFailureListener implements FailureListener {

    @Override
    public void onFailure(final Exception e) {
        e.printStackTrace();
    }
}
