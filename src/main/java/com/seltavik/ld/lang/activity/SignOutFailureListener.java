/*
 * Task failure listener that only prints the exception's stack trace, changing nothing else.
 */
package com.seltavik.ld.lang.activity;

import com.google.android.gms.tasks.OnFailureListener;

public final class SignOutFailureListener implements OnFailureListener {

    @Override
    public void onFailure(final Exception e) {
        e.printStackTrace();
    }
}
