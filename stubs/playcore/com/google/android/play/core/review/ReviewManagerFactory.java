// Stand-in for Play Core's com.google.android.play.core.review.ReviewManagerFactory (Play Core is not served).
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new LocalReviewManager();
    }
}
