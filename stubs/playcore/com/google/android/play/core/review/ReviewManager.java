// Stand-in for Play Core's com.google.android.play.core.review.ReviewManager (Tasks are gms Tasks, as in the review
// library since 2.0).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
