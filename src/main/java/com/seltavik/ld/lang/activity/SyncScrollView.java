/*
 * A vertical scroll view that copies each scroll position to its partner grid in
 * PotpurriTableActivity, keeping the left and right grids at the same row. Syncing happens only
 * while syncListener is set. Any view other than the two grids scrolls alone.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public final class SyncScrollView extends ScrollView {
	/**
	 * Null turns syncing off. Otherwise it must be a PotpurriTableActivity, because it is cast to
	 * one on every scroll.
	 */
	public ScrollSyncListener syncListener = null;
    
    public SyncScrollView(Context context) {
        super(context);
    }

    @Override
    public final void onScrollChanged(int x, int y, int oldx, int oldy) {
                  super.onScrollChanged(x, y, oldx, oldy);
                  if ((this.syncListener != null)) {
                	  PotpurriTableActivity partPhrase = (PotpurriTableActivity) syncListener;
                	  System.out.println("value : x = " + x +
                			  	", y = " + y + "oldx = " + oldx + ", oldy = " + oldy);                	  
					  // scroll the opposite grid to the same position
					  View scrollView = partPhrase.leftGridView;
					  // Example: scrolling the left grid to y=120 retargets the right grid, which
					  // is scrolled to y=120. Scrolling the right grid keeps the default target,
					  // the left grid. Any other view returns before scrolling.
					  if (this == partPhrase.leftGridView) {
					      scrollView = partPhrase.rightGridView;
					 } else if (this != partPhrase.rightGridView)
					      return;
					  scrollView.scrollTo(x, y);	                	  
                  }
        }
    
    public static interface ScrollSyncListener {
			
	}
}
