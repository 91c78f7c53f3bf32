/*
 * Receives the ReviewInfo from a successful review request, records one more showing in
 * preferences, and launches the in-app review flow on the given Activity.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ReviewFlowListener implements OnSuccessListener {

    public final SharedPreferences.Editor editor;
    public final int showCounter;
    public final ReviewManager handlerHolder;
    public final Context context;

    public ReviewFlowListener(SharedPreferences.Editor editor, int showCounter, ReviewManager handlerHolder, Context context) {
        this.editor = editor;
        this.showCounter = showCounter;
        this.handlerHolder = handlerHolder;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object obj) {
        SharedPreferences.Editor editor = this.editor;
        int showCounter = this.showCounter;
        ReviewManager handlerHolder = this.handlerHolder;
        Context context = this.context;

        ReviewInfo reviewInfo = (ReviewInfo) obj;
        // The stored counter becomes the value captured at construction plus one (for example, 3
        // becomes 4) rather than a fresh read. It is saved before the flow launches, so it is
        // written whatever the flow then does.
        editor.putInt("sp_inapp_review_show_counter", showCounter + 1).apply();

        // The context must be an Activity, because launchReviewFlow takes one; any other Context
        // type throws ClassCastException here.
        Activity activity = (Activity) context;
        handlerHolder.launchReviewFlow(activity, reviewInfo);
    }
}
