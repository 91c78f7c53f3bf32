/*
 * Holds a category fragment and a prepared Intent, and starts that activity only when the row's
 * fade animation ends, so the tap feedback plays before navigation; the cancel, repeat and start
 * callbacks do nothing.
 */
package app.game;

import android.animation.Animator;
import android.content.Intent;

public final class CategoryAnimatorListener
  implements Animator.AnimatorListener
{
  public final CategoryFragment category;
  public final Intent intent;

  public CategoryAnimatorListener(CategoryFragment paramLanguageFragment, Intent paramIntent)
  {
    this.category = paramLanguageFragment;
    this.intent = paramIntent;
  }

  @Override
  public final void onAnimationCancel(Animator paramAnimator)
  {
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    category.startActivity(intent);
  }

  @Override
  public final void onAnimationRepeat(Animator paramAnimator)
  {
  }

  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
  }
}
