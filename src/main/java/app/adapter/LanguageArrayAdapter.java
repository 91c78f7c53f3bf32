/*
 * List adapter that shows one word per row from a WordItem2 list and marks the row at
 * selectedPosition with a green arrow background. The number text and the image are hidden in
 * every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.model.WordItem2;

public final class LanguageArrayAdapter extends BaseAdapter {
    public ArrayList<WordItem2> items;
    public LayoutInflater inflater;
    /**
     * -1 matches no position, so no arrow is shown until this is set to a row index.
     */
    public int selectedPosition = -1;

    public LanguageArrayAdapter(androidx.fragment.app.FragmentActivity context, ArrayList<WordItem2> items) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the WordItem2.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated fresh each time, using the parent for layout parameters without attaching to
        // it; convertView is not reused.
        View rootView = this.inflater.inflate(R.layout.list_item_language, parent, false);

        ImageView arrowView = rootView.findViewById(R.id.iv_arrow);
        ImageView imageView = rootView.findViewById(R.id.iv_image);
        TextView textView = rootView.findViewById(R.id.tv_name);
        TextView textView2 = rootView.findViewById(R.id.tv_number);

        textView.setText(this.items.get(position).word);
        // INVISIBLE keeps the number's space in the layout, while GONE removes the image's space
        // entirely.
        textView2.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.GONE);

        if (position == this.selectedPosition) {
            arrowView.setBackgroundResource(R.drawable.arrow_green);
        }

        return rootView;
    }
}
