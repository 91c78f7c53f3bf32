/*
 * Backs a list of CategoryItem2 rows, each with a checkbox. Tapping a row flips that item's
 * selected flag and a running checkedCount. The host activity is then told whether every item is
 * checked, so it can set its select-all control. The count passed to the constructor must equal
 * the number of items already selected, or the all-checked test drifts.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.subscription.SubscriptionManager;

public final class SelectionAdapter extends BaseAdapter {
    public app.listeners.CategorySelectionHost selectionListener;
    public LayoutInflater inflater;
    public ArrayList<app.model.CategoryItem2> items;
    public int checkedCount;

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the position itself, not the CategoryItem2.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is not reused, and no parent is passed.
        final View view = inflater.inflate(R.layout.list_item_add_setting_selection, null);

        final TextView name = view.findViewById(R.id.tv_name);
        final CheckBox checkBox = view.findViewById(R.id.checkbox1);
        // Replaces the default checkbox graphic with the trans drawable.
        checkBox.setButtonDrawable(R.drawable.trans);

        name.setText(SubscriptionManager.capitalizeFirstLetter(items.get(position).name));
        checkBox.setChecked(items.get(position).selected);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the checkbox's current state, which was set from the item's
                // selected flag when the view was built.
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                    items.get(position).selected = false;
                    checkedCount--;
                }else{
                    checkBox.setChecked(true);
                    items.get(position).selected = true;
                    checkedCount++;
                }
                // Report whether every item is now checked
                if (checkedCount == items.size()) {
                    selectionListener.setSelectAllChecked(true);
                } else {
                    selectionListener.setSelectAllChecked(false);
                }
            }
        });
        return view;
    }

    /**
     * The context must implement CategorySelectionHost, or the cast throws ClassCastException.
     */
    public SelectionAdapter(int checkedCount, Context context, ArrayList<app.model.CategoryItem2> categoryItem2s) {
        this.selectionListener = (app.listeners.CategorySelectionHost) context;
        this.items = categoryItem2s;
        this.inflater = LayoutInflater.from(context);
        this.checkedCount = checkedCount;
    }
}
