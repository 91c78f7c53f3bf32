/*
 * List adapter showing two title-cased lines per language, with alternating row colours. The
 * showTargetLanguage flag chosen at construction decides what fills the second line. getItem and
 * getItemId expose the LanguageItem and its own id rather than the position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.LanguageItem;

public final class SimpleLanguageAdapter extends BaseAdapter {
    public ArrayList<LanguageItem> items;
    public LayoutInflater inflater;
    public boolean showTargetLanguage;

    public SimpleLanguageAdapter(ArrayList<LanguageItem> items, Context context, boolean showTargetLanguage) {
        this.items = items;
        context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        new ActionBarHomeActivity();
        this.showTargetLanguage = showTargetLanguage;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's own id is returned, so click callbacks receive the language id rather than
        // the row position.
        return this.items.get(position).id;
    }

    /**
     * Upper-cases the first letter and lower-cases the rest of each ASCII letter run, since flag 2
     * is Pattern.CASE_INSENSITIVE. Non-letters between and after matches are copied unchanged, so
     * "english (UK)" becomes "English (Uk)".
     */
    public static String toTitleCase(String input) {
        StringBuffer result = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", 2).matcher(input);
        while (matcher.find()) {
            matcher.appendReplacement(result, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(result).toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call; convertView is not reused.
        View rootView = this.inflater.inflate(R.layout.list_item_simple, parent, false);

        TextView locName = rootView.findViewById(R.id.tv_local_name);
        TextView baseName = rootView.findViewById(R.id.tv_name);
        TextView semi = rootView.findViewById(R.id.tv_semi);

        // With showTargetLanguage set, the second line shows displayName. Otherwise it shows
        // name.
        if (this.showTargetLanguage) {
            PrintStream printStream = System.out;
            StringBuilder message = new StringBuilder(" target language : ");
            message.append(this.items.get(position).displayName);
            printStream.println(message.toString());
            baseName.setText(toTitleCase(this.items.get(position).displayName));
            locName.setText(toTitleCase(this.items.get(position).translationName));
        } else {
            locName.setText(toTitleCase(this.items.get(position).translationName));
            baseName.setText(toTitleCase(this.items.get(position).name));
        }

        // Odd positions get listcolor1, and even positions, including 0, get listcolor2.
        rootView.setBackgroundResource(position % 2 == 1 ? R.color.listcolor1 : R.color.listcolor2);

        return rootView;
    }
}
