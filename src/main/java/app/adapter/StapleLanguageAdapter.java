/*
 * List adapter for the staple-language picker; each row shows a title-cased name and either a lock
 * panel or a checkbox. The constructor casts the context to CategorySelectionHost, loads the
 * TargetLanguageStore and the language list for the saved base language, and keeps shared
 * preferences, an editor and translated labels. LanguageSelectionClickListener, attached to every
 * row, reads and writes these fields, including checkedCount and availableLanguages.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.db.WordQuery;
import app.subscription.TargetLanguageStore;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.CategoryItem2;
import app.model.LanguageItem;
import app.listeners.CategorySelectionHost;

public final class StapleLanguageAdapter extends BaseAdapter {
    public String fromPage = "";
    public Context context;
    public ArrayList<CategoryItem2> items;
    public LayoutInflater inflater;
    public TargetLanguageStore languageStore;
    /**
     * currentView and nameView hold only the most recently built row and are overwritten on every
     * getView call.
     */
    public View currentView;
    /**
     * Number of selected rows, seeded by the caller and updated by the click listener to drive the
     * host's select-all state.
     */
    public int checkedCount;
    public CategorySelectionHost host;
    public SharedPreferences prefs;
    public TextView nameView;

    public ArrayList<LanguageItem> availableLanguages;
    public SharedPreferences.Editor prefsEditor;
    public HashMap<String, String> labels;

    public StapleLanguageAdapter(Context context, ArrayList<CategoryItem2> items, int checkedCount) {
        // The context must implement CategorySelectionHost, otherwise this cast throws
        // ClassCastException.
        this.host = (CategorySelectionHost) context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.checkedCount = checkedCount;
        this.context = context;

        this.prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        this.prefsEditor = this.prefs.edit();

        languageStore = new TargetLanguageStore(context);
        languageStore.loadTargetLanguages(context);

        // This empty list is replaced right after by WordQuery.getLanguages for the base language
        // name, which is null when that preference was never saved.
        availableLanguages = new ArrayList<>();

        WordQuery.getInstance(context);
        String baseLanguageName = prefs.getString("base_language_name", null);
        availableLanguages = WordQuery.getLanguages(context, baseLanguageName);


        this.labels = ActionBarHomeActivity.getTranslations();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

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
        View rowView = this.inflater.inflate(R.layout.list_item_add_staple, (ViewGroup) null);
        this.currentView = rowView;

        this.nameView = rowView.findViewById(R.id.tv_name);
        ImageView imageView = rowView.findViewById(R.id.img_lock);
        CheckBox checkBox = rowView.findViewById(R.id.checkbox1);
        RelativeLayout relativeLayout = rowView.findViewById(R.id.rlLocked);

        // The checkbox's own button drawable is replaced with R.drawable.trans, and the row click
        // handles toggling.
        checkBox.setButtonDrawable(R.drawable.trans);

        String displayName = this.items.get(position).displayName;

        // Capitalize the first letter of every word
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", 2).matcher(displayName);
        while (matcher.find()) {
            matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        this.nameView.setText(matcher.appendTail(buffer).toString());

        // Locked rows show the lock panel and hide the checkbox entirely. Unlocked rows show the
        // checkbox set from selected, which must not be null since it is unboxed.
        if (this.items.get(position).locked) {
            relativeLayout.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            if (this.items.get(position).selected.booleanValue()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        rowView.setOnClickListener(new LanguageSelectionClickListener(this, checkBox, position));

        return rowView;
    }
}
