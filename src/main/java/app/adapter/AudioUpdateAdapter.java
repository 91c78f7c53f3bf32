/*
 * Backs a checkbox list of audio items. getView builds each row from the shared item list, shows
 * the capitalised name and sets the checkbox from the item's selected flag. It then attaches an
 * AudioSelectionClickListener that writes toggles back into that same list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.subscription.SubscriptionManager;

import com.seltavik.ld.lang.activity.HomeActivity;
import com.ma.ldlang.europe2.R;

import java.io.PrintStream;
import java.util.ArrayList;

import app.model.CategoryItem2;

public final class AudioUpdateAdapter extends BaseAdapter {
    public ArrayList<CategoryItem2> audioItems;
    public final LayoutInflater inflater;

    public AudioUpdateAdapter(HomeActivity context, ArrayList<CategoryItem2> items) {
        this.audioItems = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.audioItems.size();
    }

    /**
     * Returns the boxed position rather than the item, so callers that need the data read
     * audioItems directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call instead of reusing the passed view, so row state
        // is always rebuilt from audioItems.
        View rowView = this.inflater.inflate(R.layout.list_audio_update_selection, (ViewGroup) null);

        TextView textView = rowView.findViewById(R.id.tv_name);
        RelativeLayout rl_list_items = rowView.findViewById(R.id.rl_list_items);
        CheckBox checkBox = rowView.findViewById(R.id.checkbox1);

        PrintStream printStream = System.out;
        StringBuilder message = new StringBuilder("lang name : ");
        message.append(this.audioItems.get(position).name);
        printStream.println(message.toString());

        textView.setText(SubscriptionManager.capitalizeWords(this.audioItems.get(position).name));
        // selected is unboxed here, so each item must carry a non-null value.
        checkBox.setChecked(this.audioItems.get(position).selected);

        rowView.setOnClickListener(new AudioSelectionClickListener(this, checkBox, position));


        return rowView;
    }
}
