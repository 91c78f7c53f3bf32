/*
 * RecyclerView adapter for the language list. Each row shows the translated name, the title-cased
 * display name beneath it and a watch-video icon, on a background colour drawn at random from a
 * fixed palette. The icon is hidden on the row whose name matches the selected language, and on
 * every row once any of five purchase flags in shared preferences is true. Taps go through
 * ItemClickListener to the IndexSelectListener given at construction.
 */
package app.adapter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SwitchLingo;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.IndexSelectListener;
import app.model.LanguageItem;
import app.subscription.SubscriptionManager;

public final class WordsRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public IndexSelectListener selectListener;
    /**
     * Set to false in the constructor, so nameView always shows translationName and toTitleCase is
     * used only for baseNameView.
     */
    public final boolean titleCase;
    public final ArrayList<LanguageItem> items;
    public final SharedPreferences prefs;
    public final LayoutInflater inflater;
    public int[] colors = null;
    public Random random;

    public WordsRecyclerAdapter(ArrayList<LanguageItem> items,
                                SwitchLingo owner,
                                IndexSelectListener selectListener) {
        this.items = items;
        this.selectListener = selectListener;
        // Mode 0 is Context.MODE_PRIVATE; the purchase flags read in onBindViewHolder come from
        // this preference file.
        this.prefs = owner.getSharedPreferences(
                "com.seltavik.ld.lang.portuguese.myPref", 0);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) owner.getSystemService("layout_inflater");
        new ActionBarHomeActivity();
        this.titleCase = false;

        // Fourteen colour resource ids; onBindViewHolder picks one with a random index in the
        // range 0 to length minus 1.
        this.colors = new int[]{
                R.color.item1_color, R.color.item2_color, R.color.item3_color,
                R.color.item4_color, R.color.item5_color, R.color.item6_color,
                R.color.item7_color, R.color.item8_color, R.color.item9_color,
                R.color.item10_color, R.color.item11_color, R.color.item12_color,
                R.color.item13_color, R.color.item14_color
        };
        this.random = new Random();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        WordViewHolder wordHolder = (WordViewHolder) holder;
        if (titleCase) {
            wordHolder.nameView.setText(
                    this.toTitleCase(this.items.get(index).displayName));
        } else {
            wordHolder.nameView.setText(
                    this.items.get(index).translationName);
        }
        wordHolder.baseNameView.setText(
                this.toTitleCase(this.items.get(index).displayName));
        wordHolder.watchVideoIcon.setImageResource(
                R.drawable.watch_video);
        // The name is compared without regard to case against the static selected-language name.
        if (this.items.get(index).name.equalsIgnoreCase(
                SubscriptionManager.selectedLanguageName)) {
            wordHolder.watchVideoIcon.setVisibility(View.INVISIBLE);
        } else {
            wordHolder.watchVideoIcon.setVisibility(View.VISIBLE);
        }
        // Any one true flag hides the icon, overriding the visibility set just above.
        if (this.prefs.getBoolean("to_check_inapp_for_global_package", false)
                || this.prefs.getBoolean("subs_for_global_package", false)
                || this.prefs.getBoolean("to_check_remove_ads_inapp", false)
                || this.prefs.getBoolean("isBasePurchased", false)
                || this.prefs.getBoolean("to_check_inapp_for_base_language_switch", false)) {
            wordHolder.watchVideoIcon.setVisibility(View.INVISIBLE);
        }
        // nextInt(14) returns 0 to 13, which is always a valid index. A new colour is drawn on
        // every bind, so a row that scrolls out and back can change colour.
        int bgRes = colors[this.random.nextInt(this.colors.length)];
        System.out.println("color : " + bgRes);
        // Together the three tests cover every non-negative index, so every row gets the drawn
        // colour.
        if (index == 0
                || index % 2 == 1
                || index % 2 == 0) {
            wordHolder.itemLayout.setBackgroundResource(bgRes);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout parameters.
        View v = this.inflater.inflate(R.layout.list_item, parent, false);
        WordViewHolder holder = new WordViewHolder(v);
        // One listener is made per holder and reads the position at click time, so rebinding the
        // holder needs no new listener.
        v.setOnClickListener(new ItemClickListener(this, holder));
        return holder;
    }

    public final CharSequence toTitleCase(String raw) {
        // Flag 2 is Pattern.CASE_INSENSITIVE, so [a-z] also matches capitals. Each letter run
        // becomes an upper-case first letter followed by lower case, and other characters pass
        // through through appendTail. For example, "hELLO wORLD-2" becomes "Hello World-2".
        Matcher matcher = Pattern.compile(
                "([a-z])([a-z]*)", 2).matcher(raw);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result,
                    matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Looks up the four row views once per inflated row; onBindViewHolder then fills them for each
     * position.
     */
    public class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView baseNameView;
        public ImageView watchVideoIcon;
        public RelativeLayout itemLayout;

        public WordViewHolder(View holder) {
            super(holder);
            this.baseNameView = holder
                    .findViewById(R.id.tv_base_name);
            this.nameView = holder
                    .findViewById(R.id.tv_name);
            this.watchVideoIcon = holder
                    .findViewById(R.id.img_watch_vedio);
            this.itemLayout = holder
                    .findViewById(R.id.rl_list_items);
        }
    }
}
