/*
 * Row click handler for WordExpandableAdapter. It flips the checkbox and the item's isSelected
 * flag, then scans every item in every group and tells the adapter's listener whether all of them
 * are selected.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;

import app.model.CategoryItem2;

public final class WordCheckListener implements View.OnClickListener {
   
    /**
     *  checkbox .
     */
    private final CheckBox checkBox;
    
    /**
     * word item.
     */
    private final CategoryItem2 child;

    /**
     * expandable adapter.
     */
    private final WordExpandableAdapter holder;

    @Override
    public void onClick(View view) {
        if(checkBox.isChecked()){
            checkBox.setChecked(false);
            child.isSelected=Boolean.valueOf(false);
        }else{
            checkBox.setChecked(true);
            child.isSelected=Boolean.valueOf(true);
        }
        
        boolean isAllSelected = true;
        // Every click triggers a full scan. A single unselected item makes the result false, and
        // empty groups leave it true.
        for (String key : holder.groupItems.keySet()) {
            for (CategoryItem2 item : holder.groupItems.get(key)) {
                if (item.isSelected == false)
                    isAllSelected =false;
            }
        }
       holder.listener.setSelectAllChecked(isAllSelected);
        
    }
    
   public WordCheckListener(
           WordExpandableAdapter listener, CheckBox checkBox,
           CategoryItem2 child) {
       this.holder = listener;
       this.checkBox = checkBox;
       this.child = child;
   }
    
}
