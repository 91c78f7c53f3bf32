/*
 * Expandable list of categories. Groups come from children in order, and each group's rows are the
 * CategoryItem2 list stored in groupItems under that group's name. Child rows show the item's name
 * and checkbox state and get a WordCheckListener. That listener reads groupItems and listener from
 * this adapter to update the select-all state. Every group name must be a key of groupItems, or
 * the child lookups throw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.callback.SpeechResultListener;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model.CategoryItem;
import app.model.CategoryItem2;

public final class WordExpandableAdapter extends BaseExpandableListAdapter {
   
    /**
     * Rows for each group, keyed by the group's name.
     */
    public HashMap<String, List<CategoryItem2>> groupItems;
    /**
     * Groups in display order; their names are the keys into groupItems.
     */
    public ArrayList<CategoryItem> children;
    public Context context;
    /**
     * Receives setSelectAllChecked from WordCheckListener.
     */
    public SpeechResultListener listener ;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Lookups go by name, so two groups with the same name share one list.
        return ((List) groupItems.get(children.get(groupPosition).name)).get(childPosition);
    }

    @Override
    public long getChildId(int paramInt1, int paramInt2) {
        // The child id is the child's position.
        return paramInt2;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final CategoryItem2 child = (CategoryItem2) ((List) groupItems
                .get((children.get(groupPosition).name))).get(childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_child, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.expandedListItem);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox1);
        checkBox.setButtonDrawable(R.drawable.trans);
        textView.setText(child.name);
        checkBox.setChecked(child.selected);
        // A new listener is set on every bind, so a recycled row acts on the item it currently
        // shows.
        convertView.setOnClickListener(new WordCheckListener(this, checkBox , child));
        return convertView;
    }

    @Override
    public int getChildrenCount(int paramInt) {
        return ((List) this.groupItems.get(((CategoryItem) this.children
                .get(paramInt)).name)).size();
    }

    @Override
    public Object getGroup(int paramInt) {
        return ((CategoryItem) this.children.get(paramInt)).name;
    }

    @Override
    public int getGroupCount() {
        return this.children.size();
    }

    @Override
    public long getGroupId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getGroupView(int paramInt, boolean paramBoolean,
            View paramView, ViewGroup paramViewGroup) {
        String str = (String) getGroup(paramInt);
        if (paramView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            paramView = ((LayoutInflater) this.context
                    .getSystemService("layout_inflater")).inflate(
                    R.layout.list_group, null);
        }
        TextView localTextView = (TextView) paramView
                .findViewById(R.id.listTitle);
        // Style 1 is Typeface.BOLD; with a null first argument it is applied to the default
        // typeface.
        localTextView.setTypeface(null, 1);
        localTextView.setText(str);
        return paramView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int paramInt1, int paramInt2) {
        return true;
    }

    public WordExpandableAdapter(Context paramContext, ArrayList<CategoryItem> paramArrayList,
            HashMap<String, List<CategoryItem2>> paramHashMap , SpeechResultListener listener) {
        this.context = paramContext;
        this.children = paramArrayList;
        this.groupItems = paramHashMap;
        this.listener = listener ;
    }
}
