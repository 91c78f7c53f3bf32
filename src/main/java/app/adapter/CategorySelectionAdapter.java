/*
 * Backs a list of selectable categories. Each row shows a capitalized category name and a checkbox
 * that mirrors Category.isSelected. A tap on the row goes to CategoryCheckListener, which reads
 * this adapter's public fields directly: categories, prefs, the editor, labels, callback and
 * context.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.listeners.CategorySelectionHost;
import app.model.Category;
import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class CategorySelectionAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Context context;
	public ArrayList<Category> categories;
	public SharedPreferences.Editor prefsEditor;
	public SharedPreferences prefs;
	public int selectedCount = 0;
	public HashMap<String,String> labels;
	public CategorySelectionHost callback;

	public CategorySelectionAdapter(Context context, ArrayList<Category> objects, int selectedCount) {
		// The context must implement CategorySelectionHost, or this cast throws
		// ClassCastException.
		callback = (CategorySelectionHost) context;
		this.categories = objects;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedCount = selectedCount;
		prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref",
				Context.MODE_PRIVATE);
		// One editor is created here and shared by every row's listener, so all their writes go
		// through it.
		prefsEditor = prefs.edit();
		labels = ActionBarHomeActivity.getTranslations();
	}
	
	public int getCount() {
		return categories.size();
	}

	
	public Object getItem(int position) {
		return position;
	}

	
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call instead of reusing the recycled view, so each row
		// gets its own checkbox and a listener bound to this position.
		View rowView = inflater.inflate(R.layout.list_item_add_setting_selection, null);
		TextView nameTxt = rowView.findViewById(R.id.tv_name);
		CheckBox checkBox = rowView.findViewById(R.id.checkbox1);
		// Replaces the checkbox's own button drawable.
		checkBox.setButtonDrawable(R.drawable.trans);
		nameTxt.setText(SubscriptionManager.capitalizeFirstLetter(categories.get(position).name));
		checkBox.setChecked((categories.get(position).isSelected));
		System.out.println("count : "+selectedCount);
		rowView.setOnClickListener(new CategoryCheckListener(CategorySelectionAdapter.this, checkBox, position));
		return rowView;
	}


}
