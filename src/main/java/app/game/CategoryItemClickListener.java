/*
 * Handles a tap on a CategoryFragment row once per resume. It highlights the tapped row and shows
 * the progress bar. In parent mode it then hands the category to the host listener; otherwise it
 * builds an Intent for WordsActivity and starts it after a 300 ms fade-in of the row's image and
 * name.
 */
package app.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;

import com.seltavik.ld.lang.activity.WordsActivity;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

public final class CategoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  public final CategoryFragment owner;

  public CategoryItemClickListener(CategoryFragment paramLanguageFragment)
  {
    this.owner = paramLanguageFragment;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // itemClicked is cleared only in CategoryFragment.onResume, so any later taps are ignored
    // until the fragment resumes.
    if (!owner.itemClicked)
    {
      owner.itemClicked = true;
      // Setting selectedIndex and then notifying the adapter redraws the list with the tapped row
      // highlighted.
      owner.adapter.selectedIndex = paramInt;
      owner.adapter.notifyDataSetChanged();
      owner.listView.setBackgroundColor(owner.getResources().getColor(R.color.selector));
      if (!owner.getActivity().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0).getBoolean("isPremium", false))
        owner.categories.get(paramInt);
      if (owner.progressBar != null)
        owner.progressBar.setVisibility(View.VISIBLE);
      // Parent mode returns right after notifying the listener, so no activity is started and no
      // animation runs.
      if (owner.isParent)
      {
        owner.listener.onCategorySelected(owner.categories.get(paramInt).name, owner.categories.get(paramInt).id);
        return;
      }
      Intent localIntent = new Intent(owner.getActivity(), WordsActivity.class);
      // The extras carry the category id and name, plus the language id, code and name taken from
      // the fragment's arguments.
      localIntent.putExtra("categoryId", owner.categories.get(paramInt).id);
      localIntent.putExtra("categoryName", owner.categories.get(paramInt).name);
      localIntent.putExtra("selLangId", owner.selLangId);
      localIntent.putExtra("selLangCode", owner.getArguments().getString("selLangCode"));
      localIntent.putExtra("language", owner.getArguments().getString("language"));
      // Both animators take alpha from 0.3 to 1.0 and run together. With an AccelerateInterpolator
      // of factor 2, each fade starts slowly and ends fast over the 300 ms set below.
      ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(paramView.findViewById(R.id.iv_image), "alpha", new float[] { 0.3F, 1.0F });
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(localObjectAnimator1);
      ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(paramView.findViewById(R.id.tv_name), "alpha", new float[] { 0.3F, 1.0F });
      localArrayList.add(localObjectAnimator2);
      ObjectAnimator[] arrayOfObjectAnimator = (ObjectAnimator[])localArrayList.toArray(new ObjectAnimator[localArrayList.size()]);
      AnimatorSet localAnimatorSet = new AnimatorSet();
      localAnimatorSet.playTogether(arrayOfObjectAnimator);
      // CategoryAnimatorListener starts the Intent only when the set ends.
      localAnimatorSet.addListener(new CategoryAnimatorListener(owner, localIntent));
      localAnimatorSet.setDuration(300L);
      localAnimatorSet.setInterpolator(new AccelerateInterpolator(2.0F));
      localAnimatorSet.start();
    }
  }
}
