/*
 * List adapter of categories, each row with a checkbox. Tapping a row flips its checkbox and the
 * item's selected flag and adjusts selectedCount. The host's select-all box is then set true
 * exactly when that count equals the item count. The count starts from the constructor's size
 * argument, so callers must pass the number of items already selected.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.subscription.SubscriptionManager;

import app.listeners.CategorySelectionHost;

import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.model.CategoryItem2;

public final class SelectionListAdapter extends BaseAdapter {
   
    /**
     * inflater.
     */
    public LayoutInflater inflater;
    
    /**
     * items.
     */
    public ArrayList<CategoryItem2> items;
    
    /**
     * selectedCount.
     */
    public int selectedCount;
    
    /**
     * listener.
     */
    public CategorySelectionHost listener ;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is ignored.
        View view = inflater.inflate(R.layout.list_item_add_setting_selection, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox1);
        checkBox.setButtonDrawable(R.drawable.trans);
        textView.setText(SubscriptionManager.capitalizeFirstLetter(items.get(position).name));
        checkBox.setChecked(items.get(position).selected);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                    items.get(position).selected = Boolean.valueOf(false);
                    selectedCount--;
                }else{
                    checkBox.setChecked(true);
                    items.get(position).selected=Boolean.valueOf(true);
                    selectedCount++;
                }
                
                // With 5 items and 4 selected, tapping the unselected one raises the count to 5
                // and checks select-all; tapping it again lowers it to 4 and clears select-all.
                if(selectedCount == items.size()){
                    listener.setSelectAllChecked(true);
                }else{
                    listener.setSelectAllChecked(false);
                }
            }
        });
        return view;
    }

   /**
    * size seeds selectedCount, and gameLevelActivity serves both as the inflater's context and as
    * the select-all host.
    */
   public SelectionListAdapter(int size , GameLevelActivity gameLevelActivity,
           ArrayList<CategoryItem2> categoryItems) {
       listener = gameLevelActivity;
       items = categoryItems;
       inflater = LayoutInflater.from(gameLevelActivity);
       selectedCount = size;
   }

}
