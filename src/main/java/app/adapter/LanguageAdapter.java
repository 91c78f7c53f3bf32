/*
 * Adapter for a language list. Each row shows a flag decoded from a file path, the capitalized
 * name, a word-count badge and an arrow that is green for the chosen row. The selection lives in
 * selectedIndex, where -1 means none. When nothing is chosen and both constructor flags are true,
 * row 0 is highlighted as the default. The name typeface depends on static SubscriptionManager
 * state, which is read on every bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;

import app.model.CategoryItem;
import app.subscription.SubscriptionManager;
import app.util.DrawableUtils;

public final class LanguageAdapter extends BaseAdapter {
    public ArrayList<CategoryItem> languages;
    public LayoutInflater inflater;
    /**
     * -1 means nothing is chosen; any other value is compared with the row position in getView.
     */
    public int selectedIndex = -1;
    public boolean isSelectable;
    public boolean firstIsDefault;
    public Context context;
    public ActionBarHomeActivity activity;

    public LanguageAdapter(ArrayList<CategoryItem> languages,
                           Context ctx, boolean isSelectable, boolean firstIsDefault) {
        this.languages = languages;
        this.firstIsDefault = firstIsDefault;
        this.isSelectable = isSelectable;
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.activity = new ActionBarHomeActivity();
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int index) {
        return languages.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id comes from the entry itself, not from its position.
        return languages.get(index).id;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        CategoryItem entry = languages.get(pos);
        // A recycled row is reused when one is given; the arrow, texts and flag image are
        // rewritten on every call.
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_language, null);
        }
        ImageView arrowIcon = v.findViewById(R.id.iv_arrow);
        ImageView flagIcon = v.findViewById(R.id.iv_image);
        TextView nameTv = v.findViewById(R.id.tv_name);
        TextView numberTv = v.findViewById(R.id.tv_number);
        int rowParity = pos % 2;
        v.setBackgroundResource(R.color.list_bg_white_black);
        // For example, with selectedIndex -1 and both flags true, only row 0 gets arrow_green;
        // with selectedIndex 3, only row 3 does, whatever the flags.
        if (pos == selectedIndex
                || (pos == 0 && selectedIndex == -1
                && isSelectable && firstIsDefault)) {
            arrowIcon.setImageDrawable(DrawableUtils.getDrawable(
                    context, R.drawable.arrow_green));
        } else {
            arrowIcon.setImageDrawable(DrawableUtils.getDrawable(
                    context, R.drawable.arrow_white));
        }
        Context ctx = context;
        String name = entry.name;
        activity.getClass();
        // The typeface is set only when isPremiumChecked is true. Language ids 45 and 37 load the
        // asset fonts named by the TTF_Punjabi and TTF_Oriya strings; any other id uses
        // Typeface.DEFAULT.
        if (SubscriptionManager.isPremiumChecked) {
            Typeface tf;
            if (SubscriptionManager.fontLanguageId == 45) {
                // createFromAsset reads the font asset again on every bind of every row.
                tf = Typeface.createFromAsset(
                        ctx.getAssets(), ctx.getString(R.string.TTF_Punjabi));
            } else if (SubscriptionManager.fontLanguageId == 37) {
                tf = Typeface.createFromAsset(
                        ctx.getAssets(), ctx.getString(R.string.TTF_Oriya));
            } else {
                tf = Typeface.DEFAULT;
            }
            nameTv.setTypeface(tf);
        }
        nameTv.setText(SubscriptionManager.capitalizeFirstLetter(name));
        numberTv.setBackgroundResource(R.drawable.roundedbutton);
        // Concatenating with "" turns the int into text; setText(int) would treat the number as a
        // string resource id instead.
        numberTv.setText("" + entry.wordCount);
        numberTv.setGravity(17); // CENTER
        flagIcon.setImageBitmap(
                BitmapFactory.decodeFile(entry.imagePath));
        return v;
    }
}
