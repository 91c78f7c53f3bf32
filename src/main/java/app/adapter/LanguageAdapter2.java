/*
 * Shows a list of LanguageItem rows in a RecyclerView. Each row gets its translation name, its
 * display name with every word capitalised, a random background colour, and a watch icon. The
 * icon's visibility is worked out on every bind from shared preferences and the purchased target
 * languages that the constructor loads once. A row tap goes through PurchaseClickListener variant
 * 0, which hands the row's position to the IndexSelectListener.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.SwitchLingo;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listeners.IndexSelectListener;
import app.model.LanguageItem;
import app.subscription.TargetLanguageStore;
import app.util.DrawableUtils;

public final class LanguageAdapter2 extends RecyclerView.Adapter<LanguageAdapter2.LanguageHolder> {
    /**
     * Colour resource ids; one is picked at random on every bind, so a row can change colour each
     * time it is rebound.
     */
    public final int[] itemColors;
    public final Context context;
    public final LayoutInflater inflater;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Receives the tapped index; PurchaseClickListener reads it through the adapter.
     */
    public IndexSelectListener languageListener;

    public final ArrayList<LanguageItem> languages;
    public final TargetLanguageStore purchaseHelper;
    public final Random random;

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item, parent, false);

        final LanguageHolder holder = new LanguageHolder(itemView);
        // The listener gets the holder rather than a position, so it reads the position at click
        // time and stays correct after rows move.
        itemView.setOnClickListener(new PurchaseClickListener(0, this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        holder.nameView.setText(languages.get(position).translationName);
        // Capitalize the first letter of every word in the base name
        StringBuffer buffer = new StringBuffer();
        // Each run of letters becomes first letter upper and the rest lower, for example
        // "brazilian PORTUGUESE" becomes "Brazilian Portuguese"; appendTail keeps any text after
        // the last match, and characters between matches are copied unchanged.
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(languages.get(position).displayName);
        while (matcher.find()) {
            matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        holder.baseNameView.setText(matcher.appendTail(buffer).toString());
        holder.watchIcon.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.unlock_dialog));

        System.out.println("target lang : - " + languages.get(position).translationName);
        // The visibility set in this block is replaced by the check below; what lasts is that the
        // stored id is reset to 0 once the trial-over flag is true.
        if (languages.get(position).id == prefs.getInt("vedio_watch_target_language_id", 0)) {

            if (prefs.getBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH", false)) {

                holder.watchIcon.setVisibility(View.VISIBLE);
                prefsEditor.putInt("vedio_watch_target_language_id", 0).apply();
            } else {
                holder.watchIcon.setVisibility(View.INVISIBLE);
            }

        }
        // The store is keyed by the upper-cased name; Locale.ENGLISH keeps the casing from
        // changing with the device locale, as it would for "i" under a Turkish locale.
        if (!(purchaseHelper.isTargetLanguageAdded(languages.get(position).name.toUpperCase(Locale.ENGLISH)))) {
            holder.watchIcon.setVisibility(View.VISIBLE);

        } else {
            holder.watchIcon.setVisibility(View.INVISIBLE);
        }
        // Any non-zero purchased count hides the icon on every row, overriding the store check
        // above.
        if (prefs.getInt("subs_for_target_lang_purchased_count", 0) != 0) {
            holder.watchIcon.setVisibility(View.INVISIBLE);
        }

        System.out.println("target count : - " + prefs.getInt("subs_for_target_lang_purchased_count", 0));

        // nextInt(14) returns 0 to 13, so any of the 14 colours can be chosen.
        int color = this.itemColors[this.random.nextInt(this.itemColors.length)];
        System.out.println("color : " + color);
        if (position == 0 || position % 2 == 1 || position % 2 == 0) {
            holder.rowLayout.setBackgroundResource(color);
        }

    }

    /**
     * The context must be a SwitchLingo activity. The purchased target languages are loaded here
     * only, so later purchases show up only in a new adapter. The preference file is opened in
     * mode 0, which is private. prefsEditor is shared by every bind.
     */
    public LanguageAdapter2(ArrayList<LanguageItem> list, SwitchLingo context, IndexSelectListener indexSelectListener) {
        this.languages = list;
        this.context = context;
        this.languageListener = indexSelectListener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemColors = new int[]{R.color.item1_color, R.color.item2_color, R.color.item3_color, R.color.item4_color, R.color.item5_color, R.color.item6_color, R.color.item7_color, R.color.item8_color, R.color.item9_color, R.color.item10_color, R.color.item11_color, R.color.item12_color, R.color.item13_color, R.color.item14_color};
        this.random = new Random();
        this.purchaseHelper = new TargetLanguageStore(context);
        this.purchaseHelper.loadTargetLanguages(context);
        this.prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        new ActionBarHomeActivity();
        this.prefsEditor = this.prefs.edit();
    }

    /**
     * Holds the four views that are looked up once per inflated list_item row.
     */
    public final class LanguageHolder extends RecyclerView.ViewHolder {

        public TextView baseNameView;
        public TextView nameView;
        public ImageView watchIcon;
        public RelativeLayout rowLayout;

        public LanguageHolder(View view) {
            super(view);
            this.baseNameView = (TextView) view.findViewById(R.id.tv_base_name);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.watchIcon = (ImageView) view.findViewById(R.id.img_watch_vedio);
            this.rowLayout = (RelativeLayout) view.findViewById(R.id.rl_list_items);
        }
    }

}
