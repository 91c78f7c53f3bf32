/*
 * Failure listener that only reports an error adding a contribution, to standard output and to the
 * Android log with the exception attached.
 */
package app.subscription;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class ContributionErrorLogger implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        System.out.println("Split check : Error adding contribution");
        Log.w("Split check", "Error adding contribution", e);
    }
}
