/*
 * Window-insets listener for a ViewPager. The pager first applies the insets itself; if that
 * consumes them, they are returned unchanged. Otherwise every child is given the same full insets,
 * and for each side the smallest inset any child left is reported. With no children, the pager's
 * own insets come back with the same values.
 */
package pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class PagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    /**
     * Scratch rectangle reused on every call instead of allocating one; each call overwrites it
     * before reading it.
     */
    public final Rect tempRect;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.tempRect = new Rect();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        WindowInsetsCompat defaultInsets = ViewCompat.onApplyWindowInsets(v, insets);
        if (defaultInsets.isConsumed()) {
            return defaultInsets;
        }
        this.tempRect.left = defaultInsets.getSystemWindowInsetLeft();
        this.tempRect.top = defaultInsets.getSystemWindowInsetTop();
        this.tempRect.right = defaultInsets.getSystemWindowInsetRight();
        this.tempRect.bottom = defaultInsets.getSystemWindowInsetBottom();
        int count = this.pager.getChildCount();
        // Each child gets defaultInsets, not the previous child's result, so every page sees the
        // full insets. Example: top 80, one child returns 0 and another 80, so the reported top
        // inset is 0.
        for (int i = 0; i < count; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(this.pager.getChildAt(i), defaultInsets);
            this.tempRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), this.tempRect.left);
            this.tempRect.top = Math.min(childInsets.getSystemWindowInsetTop(), this.tempRect.top);
            this.tempRect.right = Math.min(childInsets.getSystemWindowInsetRight(), this.tempRect.right);
            this.tempRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), this.tempRect.bottom);
        }
        return defaultInsets.replaceSystemWindowInsets(this.tempRect.left, this.tempRect.top, this.tempRect.right, this.tempRect.bottom);
    }
}
