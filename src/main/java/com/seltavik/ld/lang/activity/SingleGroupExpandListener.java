/*
 * Keeps at most one category group open. Each expansion collapses the previously expanded group
 * and also group 0, unless group 0 is the one opening. It then stores the new position for the
 * next expansion.
 */
package com.seltavik.ld.lang.activity;

import android.widget.ExpandableListView;

public final class SingleGroupExpandListener implements
		ExpandableListView.OnGroupExpandListener {
	public final WordsSelectionActivity.WordsLoadTask wordsLoadTask;
	
	public SingleGroupExpandListener(WordsSelectionActivity.WordsLoadTask wordsloadtask) {
		wordsLoadTask = wordsloadtask;
		// -1 means no group has been expanded yet, so the first expansion never equals it.
		lastExpandedGroup = -1;
	}

	public int lastExpandedGroup;
	
	@Override
	public final void onGroupExpand(int groupPosition) {
		if(groupPosition != lastExpandedGroup){
			wordsLoadTask.host.categoryList.collapseGroup(lastExpandedGroup);
		}
		
		if(groupPosition != 0){
			wordsLoadTask.host.categoryList.collapseGroup(0);
		}
		
        lastExpandedGroup = groupPosition;
	}

}
