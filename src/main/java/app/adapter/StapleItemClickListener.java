/*
 * Handles a tap on a row of the staples category list. It marks the hosting fragment as busy,
 * builds an Intent for WordsActivity that carries the tapped category and the active language, and
 * stores it in the fragment's pendingIntent instead of starting it. It then plays a short fade-in
 * on the row's arrow and title, with an IntentStartListener attached to the animation. When the
 * category status is not 1 and the user database has no staple words under the category name, no
 * Intent is stored, but the animation still runs.
 */
package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.seltavik.ld.lang.activity.WordsActivity;
import com.seltavik.ld.lang.fragment.IntentStartListener;
import com.seltavik.ld.lang.fragment.StaplesPhoneFragment.StaplesCategoryListener;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.List;

import app.db.UserDatabase;
import app.db.WordQuery;
import app.model.LanguageItem;

public final class StapleItemClickListener implements View.OnClickListener {
	public final GameCategoryAdapter adapter;
	/**
	 * Adapter position captured when the listener was created; it indexes displayedCategories, so
	 * it must still be valid there when the click arrives.
	 */
	public final int position;
	public StapleItemClickListener(GameCategoryAdapter gameCategoryAdapter, int i) {
		adapter = gameCategoryAdapter;
		position = i;
	}
	@Override
	public final void onClick(final View view) {
		final int position2 = this.position;
		// needsReload also works as a click guard: the first click sets it, and while it stays
		// true, later clicks do nothing.
		if (!((StaplesCategoryListener) adapter.listener).fragment.needsReload) {
			((StaplesCategoryListener) adapter.listener).fragment.needsReload = true;
			// The labelled block lets the no-words case jump past the Intent setup with break and
			// still reach the animation below.
			buildIntent: {
				LanguageItem activeLanguage;
				Intent intent;
				// Status 1 skips the word-existence check; otherwise both branches load the active
				// language and target WordsActivity in the same way.
				if (((StaplesCategoryListener) adapter.listener).fragment.displayedCategories.get(position2).status == 1) {
					activeLanguage = WordQuery.getInstance(((StaplesCategoryListener) adapter.listener).fragment.getActivity()).loadActiveLanguage();
					intent = new Intent(((StaplesCategoryListener) adapter.listener).fragment.getActivity(), WordsActivity.class);
				} else {
					if (!UserDatabase.getInstance(((StaplesCategoryListener) adapter.listener).fragment.activity).hasStapleWord(((StaplesCategoryListener) adapter.listener).fragment.displayedCategories.get(position2).name)) {
						// No words in this category: skip preparing the intent, still play the animation
						System.out.println("WordsSelectionActivity is no words exist.");
						break buildIntent;
					}
					activeLanguage = WordQuery.getInstance(((StaplesCategoryListener) adapter.listener).fragment.getActivity()).loadActiveLanguage();
					intent = new Intent(((StaplesCategoryListener) adapter.listener).fragment.getActivity(), WordsActivity.class);
				}
				intent.putExtra("categoryId", ((StaplesCategoryListener) adapter.listener).fragment.displayedCategories.get(position2).id);
				intent.putExtra("categoryName", ((StaplesCategoryListener) adapter.listener).fragment.displayedCategories.get(position2).name);
				// The raw status int is sent under isExistingCategory, not a boolean.
				intent.putExtra("isExistingCategory", ((StaplesCategoryListener) adapter.listener).fragment.displayedCategories.get(position2).status);
				intent.putExtra("fromStaple", true);
				intent.putExtra("selLangId", activeLanguage.id);
				intent.putExtra("language", activeLanguage.name);
				((StaplesCategoryListener) adapter.listener).fragment.pendingIntent = intent;
			}
			List<ObjectAnimator> list = new ArrayList<>();
			// The views are looked up inside the tapped row, and their alpha rises from 0.3 to
			// fully opaque.
			list.add(ObjectAnimator.ofFloat(view.findViewById(R.id.iv_arrow), "alpha", new float[] { 0.3f, 1.0f }));
			list.add(ObjectAnimator.ofFloat(view.findViewById(R.id.tv_game_name), "alpha", new float[] { 0.3f, 1.0f }));
			AnimatorSet set = new AnimatorSet();
			set.playTogether(list.toArray(new ObjectAnimator[list.size()]));
			set.addListener(new IntentStartListener((StaplesCategoryListener) adapter.listener));
			// 300 ms, and an AccelerateInterpolator with factor 2 makes the fade start slowly and
			// speed up.
			set.setDuration(300L);
			set.setInterpolator(new AccelerateInterpolator(2.0f));
			set.start();
		}
	}
}
