/*
 * Click handler that hands the activity, word item, container layout and icon captured at
 * construction to PotpurriTableActivity.playWordAudio. Each row's listener therefore plays the
 * entry it was built for.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

import app.model.WordItem2;

public final class CategoryClickListener implements View.OnClickListener {
    public final PotpurriTableActivity activity;
    public final WordItem2 category;
    public final LinearLayout container;
    public final ImageView icon;

    public CategoryClickListener(PotpurriTableActivity activity, WordItem2 category, LinearLayout container, ImageView icon) {
        this.activity = activity;
        this.category = category;
        this.container = container;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view v is ignored, so the action depends only on the four values captured in
        // the constructor.
        PotpurriTableActivity potpurriTableActivity = this.activity;
        WordItem2 model = this.category;
        LinearLayout secondViewLayout = this.container;
        ImageView imageView = this.icon;
        PotpurriTableActivity.playWordAudio(potpurriTableActivity, model, secondViewLayout, imageView);
    }
}
