/*
 * Adapter for search results in the word picker. Each row shows a word name with the search key
 * highlighted and a checkbox that mirrors the word's selected flag. A row tap goes to
 * ContributeOrWordCheckListener with variant 1. Two regexes are built once from the key: one
 * matches the key at the start of the text, the other matches it after a space.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.callback.SpeechResultListener;
import app.listeners.ContributeOrWordCheckListener;
import app.model.CategoryItem2;

public final class WordSelectionAdapter extends BaseAdapter {
    public static final int DEFAULT_VALUE = 0;
    public LayoutInflater inflater;
    public ArrayList<CategoryItem2> words;
    /**
     * Both patterns quote the key, so characters such as '.' or '(' in it match literally. The
     * loose pattern includes the leading space inside its capture group.
     */
    public String exactPattern;
    public String loosePattern;
    public TextView nameView;
    public SpeechResultListener listener;

    public WordSelectionAdapter(Context ctx, ArrayList<CategoryItem2> words,
                                String key, SpeechResultListener listener) {
        this.words = words;
        this.inflater = LayoutInflater.from(ctx);
        this.exactPattern = "(" + Pattern.quote(key) + ")";
        this.loosePattern = "( " + Pattern.quote(key) + ")";
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.words.size();
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored.
        v = this.inflater.inflate(R.layout.list_item_words_staple, null);
        // nameView holds the view of the most recently built row, not one per row.
        this.nameView = v.findViewById(R.id.tv_name);
        final CheckBox box = v.findViewById(R.id.checkbox1);
        box.setButtonDrawable(R.drawable.trans);

        // The word is stored as "text[phonetic"; the key is highlighted inside the text part
        String text = null;
        String phonetic = null;
        // Names are expected to look like "casa[ka-sa", which gives text "casa" and phonetic
        // "ka-sa". Only the text part is searched.
        if (this.words.get(pos).name.contains("[")) {
            String[] parts = this.words.get(pos).name.split("\\[");
            text = parts[0];
            if (text != null) {
                phonetic = parts[1];
            }
        }
        // The match at the start ignores case, and $1 keeps the original casing. For example, with
        // key "ca", "Casa" becomes "<b><font color='#A99127'>Ca</font></b>sa".
        text = text.replaceAll("^(?i)" + this.exactPattern, "<b><font color='#A99127'>$1</font></b>");
        // The key is searched after a space only when the start did not match, so a row uses one
        // highlight style. For example, with key "ca", "una casa" becomes "una<b><font
        // color='green'> ca</font></b>sa".
        if (!text.contains("<font")) {
            text = text.replaceAll("(?i)" + this.loosePattern, "<b><font color='green'>$1</font></b>");
        }
        // The bracket and phonetic part are joined back on after highlighting, so the key is never
        // marked inside the phonetic part.
        text += "[" + phonetic;
        this.nameView.setText(Html.fromHtml(text));

        if (this.words.get(pos).selected) {
            box.setChecked(true);
        } else {
            box.setChecked(false);
        }

        // The listener sits on the whole row; the box is passed in so the listener can update it.
        v.setOnClickListener(new ContributeOrWordCheckListener(pos, 1, this, box));
        return v;
    }
}
