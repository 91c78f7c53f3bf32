/*
 * A horizontal scroll view that mirrors each scroll change onto its partner in
 * PotpurriTableActivity, so the top words view and the bottom right view move together. The
 * partner's own onScrollChanged then calls scrollTo back on this view with the same position. That
 * does not change the position, so the mirroring stops after one round.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class SyncHorizontalScrollView extends HorizontalScrollView  {
	/**
	 * Null turns syncing off. Any value other than a PotpurriTableActivity fails the cast on the
	 * first scroll.
	 */
	public ScrollSyncListener syncListener = null;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

	@Override
	public final void onScrollChanged(int x, int y, int oldx, int oldy) {
			  super.onScrollChanged(x, y, oldx, oldy);
			  if ((this.syncListener != null)) {
				
					  PotpurriTableActivity potpurriTableActivity = (PotpurriTableActivity) syncListener;
					 View topWordsView =  potpurriTableActivity.topWordsView;
					  View bottomRightView = potpurriTableActivity.bottomRightView;
					  
					 // keep the two horizontally scrolling views aligned
					 if (this == topWordsView) {
                          bottomRightView.scrollTo(x, y);
				      } else if (this == bottomRightView) {
                          topWordsView.scrollTo(x, y);                          
				     }
				
			  }
	}
	
	/**
	 * Has no methods; it only gives the syncListener field a type.
	 */
	public static interface ScrollSyncListener {
				
	}
}
