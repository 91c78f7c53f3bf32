/*
 * Shows an array of strings as rows of the list_item_contribute_category layout, putting each
 * string into the row's tv_name text view.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

public final class ContributeCategoryAdapter extends ArrayAdapter<String> {

	public TextView textView;

	public ContributeCategoryAdapter(Context context, String[] countries) {
		super(context, R.layout.list_item_contribute_category, countries);
		SharedPreferences prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE);
		prefs.edit();
	}

	
	public View getView(final int position, View view, ViewGroup parent) {
			// Recycled views are reused, and only a null view is inflated; passing parent with
			// false applies its layout params without attaching the row.
			if (view == null) {

				view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_contribute_category, parent, false);
			}
			// textView is overwritten on every call, so it holds the row bound most recently.
			textView = (TextView) view.findViewById(R.id.tv_name);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            String item = (String) getItem(position);
            textView.setText(item);
		return view;
	}

}
