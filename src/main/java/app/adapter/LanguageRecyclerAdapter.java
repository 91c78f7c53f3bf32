/*
 * RecyclerView adapter for picking a target language. Each row shows the translated name, the
 * title-cased display name, a lock icon and a randomly drawn background colour. Lock visibility is
 * set during binding from the TargetLanguageStore, then overridden for the language saved as the
 * video-watch trial, whose saved id is reset once the trial is flagged over. Row clicks go to a
 * TargetLanguageClickListener built with this adapter and the position.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import app.subscription.TargetLanguageStore;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import app.model.LanguageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LanguageRecyclerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<LanguageItem> items;
    public final String title;
    public final SharedPreferences prefs;
    public HashMap<String, String> labels;
    public final LayoutInflater inflater;
    public final int[] colors;
    public final Random random;
    public final TargetLanguageStore languageStore;
    public final ActionBarHomeActivity homeActivity;
    public SharedPreferences.Editor prefsEditor;

    public LanguageRecyclerAdapter(ArrayList<LanguageItem> items, Context context, String title) {
        this.context = context;
        this.items = items;
        this.title = title;

        // The store is filled once here; onBindViewHolder only queries it.
        languageStore = new TargetLanguageStore(context);
        languageStore.loadTargetLanguages(context);

        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        prefsEditor = prefs.edit();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        homeActivity = new ActionBarHomeActivity();

        // apply() writes asynchronously, and the flag is reset to false each time an adapter is
        // constructed.
        prefsEditor.putBoolean("CHANGE_CALL_SELECT_TARGET_LANG", false).apply();

        // Fourteen background colours; onBindViewHolder picks one at random on every bind.
        colors = new int[]{
                R.color.item1_color, R.color.item2_color, R.color.item3_color, R.color.item4_color,
                R.color.item5_color, R.color.item6_color, R.color.item7_color, R.color.item8_color,
                R.color.item9_color, R.color.item10_color, R.color.item11_color, R.color.item12_color,
                R.color.item13_color, R.color.item14_color
        };

        random = new Random();
        labels = ActionBarHomeActivity.getTranslations();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        holder.nameView.setText(items.get(position).translationName);

        // Capitalize the first letter of every word of the base name
        StringBuffer buffer = new StringBuffer();
        // Flag 2 is Pattern.CASE_INSENSITIVE, so each run of ASCII letters matches whatever its
        // case: "NEW york" becomes "New York", while a non-ASCII letter splits a run, so "são"
        // becomes "SãO".
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", 2).matcher(items.get(position).displayName);
        while (matcher.find()) {
            matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        holder.baseNameView.setText(matcher.appendTail(buffer).toString());

        // The icon is reset to the same unlock image on every bind, and only its visibility
        // changes below.
        holder.lockIcon.setImageResource(R.drawable.unlock_dialog);

        // Check if Lock should be shown or not
        if (languageStore.isTargetLanguageAdded(items.get(position).name.toUpperCase(Locale.ENGLISH))) {
            holder.lockIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

        // Check for trial finish
        if (items.get(position).id == prefs.getInt("vedio_watch_target_language_id", 0)) {
            // For the saved trial language, the icon is shown once the trial-over flag is set, and
            // the saved id is then reset to 0 so later binds skip this block. An item whose id is
            // 0 also matches while the key is absent or reset.
            if (prefs.getBoolean("VEDIO_WATCH_TRIAL_OVER_CHECKED_SPLASH", false)) {
                holder.lockIcon.setVisibility(View.VISIBLE);
                prefsEditor.putInt("vedio_watch_target_language_id", 0).apply();
            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
            }
        }

        // nextInt(14) yields 0 to 13, so any palette entry can be chosen, and a rebound row may
        // change colour.
        int color = colors[random.nextInt(colors.length)];
        System.out.println("color : " + color);

        // The condition holds for every position, since each is even or odd, so every row gets the
        // drawn colour.
        if (position == 0 || position % 2 == 1 || position % 2 == 0) {
            holder.rowLayout.setBackgroundResource(color);
        }

        holder.rowLayout.setOnClickListener(new TargetLanguageClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView baseNameView;
        public ImageView lockIcon;
        public RelativeLayout rowLayout;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            baseNameView = itemView.findViewById(R.id.tv_base_name);
            nameView = itemView.findViewById(R.id.tv_name);
            lockIcon = itemView.findViewById(R.id.img_watch_vedio);
            rowLayout = itemView.findViewById(R.id.rl_list_items);
        }
    }
}
