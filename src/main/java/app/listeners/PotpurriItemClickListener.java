/*
 * Handles a tap on a category in PotpurriActivity. It highlights the tapped row through the
 * adapter and builds an Intent for PotpurriTableActivity carrying the category's name, English
 * name and id. It then fades the row's image and name, and PotpurriTransitionListener starts the
 * next screen only when that fade ends. The position indexes both the adapter selection and
 * activity.categories, so the two lists must line up.
 */
package app.listeners;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;

import com.seltavik.ld.lang.activity.PotpurriActivity;
import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.adapter.LanguageAdapter;

public final class PotpurriItemClickListener implements AdapterView.OnItemClickListener {
    public final PotpurriActivity activity;

    public PotpurriItemClickListener(PotpurriActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, final int position, long id) {
        PotpurriActivity activity = this.activity;
        LanguageAdapter languageAdapter = activity.categoryAdapter;
        // Setting selectedIndex and then calling notifyDataSetChanged redraws the list, so the
        // tapped row shows as selected before the transition begins.
        languageAdapter.selectedIndex = position;
        languageAdapter.notifyDataSetChanged();
        if (!activity.prefs.getBoolean("isPremium", false)) {
            activity.categories.get(position).getClass();
        }
        final Intent intent = new Intent(activity, PotpurriTableActivity.class);
        intent.putExtra("boolean_to_show_potpurri_language_page", true);
        intent.putExtra("categoryName", activity.categories.get(position).name);
        intent.putExtra("categoryNameEnglish", activity.categories.get(position).englishName);
        intent.putExtra("categoryId", activity.categories.get(position).id);
        intent.setFlags(536870912);
        // Both animators run alpha from 0.3 to 1.0 on views found inside the tapped row, so the
        // row layout must contain iv_image and tv_name.
        ObjectAnimator animatorImage = ObjectAnimator.ofFloat(view.findViewById(R.id.iv_image), "alpha", new float[]{0.3f, 1.0f});
        ArrayList list = new ArrayList();
        list.add(animatorImage);
        list.add(ObjectAnimator.ofFloat(view.findViewById(R.id.tv_name), "alpha", new float[]{0.3f, 1.0f}));
        ObjectAnimator[] animators = (ObjectAnimator[]) list.toArray(new ObjectAnimator[list.size()]);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new PotpurriTransitionListener(activity, intent));
        // The fade lasts 300 ms; with AccelerateInterpolator at factor 2.0 it starts slow and
        // speeds up. The next screen opens only after it ends.
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(new AccelerateInterpolator(2.0f));
        animatorSet.start();
    }
}
