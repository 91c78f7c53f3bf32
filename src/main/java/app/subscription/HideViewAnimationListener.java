/*
 * Hides a view once its animation finishes; start and repeat events are ignored.
 */
package app.subscription;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class HideViewAnimationListener implements Animation.AnimationListener {

    public final View view;

    public HideViewAnimationListener(ImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE, so surrounding views do not
        // shift.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
