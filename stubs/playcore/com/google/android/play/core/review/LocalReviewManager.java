// Stand-in for Play Core's ReviewManager implementation: the review flow is granted and then completes without
// showing anything, as the real flow does when the review quota is used up (its result never tells whether a review
// was shown).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

final class LocalReviewManager implements ReviewManager {
    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return complete(new ReviewInfo());
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return complete(null);
    }

    private static <T> Task<T> complete(final T result) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        TaskExecutors.MAIN_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                source.setResult(result);
            }
        });
        return source.getTask();
    }
}
