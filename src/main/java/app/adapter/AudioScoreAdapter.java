/*
 * Adapter for the score list. Each item is a pipe-separated string: the first field is the answer
 * text and the third field chooses the smiley. Every row gets a sound icon whose click handler,
 * DialogAudioClickListener with variant 1, receives all of that row's fields. The public player
 * and playing fields are the state that AudioCompletionListener with variant 0 resets when a clip
 * ends.
 */
package app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.DialogAudioClickListener;
import app.util.DrawableUtils;

public final class AudioScoreAdapter extends BaseAdapter {
    /**
     * Each entry needs at least three pipe-separated fields, because getView reads index 2.
     */
    public ArrayList<String> items;
    public LayoutInflater inflater;
    public Context context;
    public HashMap<String, String> labels;
    public MediaPlayer player;
    public boolean playing = false;

    public AudioScoreAdapter(Context context, ArrayList<String> items,
                             HashMap<String, String> labels) {
        this.items = items;
        this.context = context;
        this.labels = labels;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the boxed position, not the item string.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so all backgrounds and
        // listeners are set fresh.
        v = this.inflater.inflate(R.layout.list_item_audio_score, parent, false);
        TextView answerView = v.findViewById(R.id.correctword);
        // Lets a long answer scroll inside the TextView instead of being cut off.
        answerView.setMovementMethod(new ScrollingMovementMethod());
        final ImageView soundIcon = v.findViewById(R.id.iv_sound);
        ImageView smiley = v.findViewById(R.id.iv_smiley);
        LinearLayout leftPart = v.findViewById(R.id.ll_score_text);
        RelativeLayout rightPart = v.findViewById(R.id.rl_score_image);
        leftPart.setBackground(DrawableUtils.getDrawable(
                this.context, R.drawable.score_white_part_left));
        rightPart.setBackground(DrawableUtils.getDrawable(
                this.context, R.drawable.score_white_part_right));
        soundIcon.setBackground(DrawableUtils.getDrawable(
                this.context, R.drawable.game_answr_audio));
        // The pipe is escaped because a bare | in a regex means alternation; "hola|x|true" splits
        // into ["hola", "x", "true"].
        String[] parts = this.items.get(pos).split("\\|");
        answerView.setText(parts[0]);
        // The match ignores case, so "TRUE" or "True" shows smiley_right, and any other value,
        // such as "false" or "", shows smiley_wrong.
        smiley.setImageDrawable(DrawableUtils.getDrawable(this.context,
                parts[2].equalsIgnoreCase("true") ? R.drawable.smiley_right : R.drawable.smiley_wrong));
        soundIcon.setOnClickListener(new DialogAudioClickListener(1, this, parts));
        return v;
    }
}
