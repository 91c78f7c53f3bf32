/*
 * Binds score-list rows, each a pipe-delimited string, to a layout that shows a word, its
 * translation, a picture, a right/wrong smiley and an optional sound button. getView splits the
 * row and picks the picture from a file in the local voice folder when it exists, or else from a
 * remote URL. The voice folder path comes from the extractionPath preference, read once in the
 * constructor. Clicks on the sound button go to a DialogAudioClickListener built with the constant
 * 2, this adapter and the row's split fields.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.listeners.DialogAudioClickListener;
import app.image.ImageLoader;
import app.util.DrawableUtils;

public final class AudioPlaybackAdapter extends BaseAdapter {
    /**
     * Rewritten on every getView call, so it holds the remote URL of the most recently bound row,
     * not of any particular row.
     */
    public String audioUrl;
    public Context context;
    public ArrayList<String> items;
    public boolean playing = false;
    public HashMap<String, String> stringMap;
    public MediaPlayer mediaPlayer;

    public String voiceDir;
    public SharedPreferences prefs;

    public LayoutInflater inflater;

    public AudioPlaybackAdapter(Context context, ArrayList<String> items, HashMap<String, String> labels) {
        this.items = items;
        this.context = context;
        this.stringMap = labels;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        // Saved extractionPath plus "voice/"; if the preference is unset this is just "voice/", a
        // relative path.
        voiceDir = prefs.getString("extractionPath", "")+"voice/";
        ActionBarHomeActivity actionBarHomeActivity = new ActionBarHomeActivity();

    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the boxed position, not the row string; callers that need row data must index items
     * themselves.
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every view below is set again on each call, so
        // nothing from the previous row stays visible.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_image_score, null);
        }
        TextView correctword = (TextView) convertView.findViewById(R.id.correctword);
        correctword.setMovementMethod(new ScrollingMovementMethod());
        TextView correctwordTrans = (TextView) convertView.findViewById(R.id.correctwordTrans);
        correctwordTrans.setMovementMethod(new ScrollingMovementMethod());
        ImageView iv_sound = (ImageView) convertView.findViewById(R.id.iv_sound);
        ImageView iv_smiley = (ImageView) convertView.findViewById(R.id.iv_smiley);
        ImageView wordImage = (ImageView) convertView.findViewById(R.id.word_image);
        LinearLayout ll_word_image = (LinearLayout) convertView.findViewById(R.id.ll_word_image);
        LinearLayout ll_correctword = (LinearLayout) convertView.findViewById(R.id.ll_correctword);
        LinearLayout ll_image = (LinearLayout) convertView.findViewById(R.id.ll_image);
        ll_word_image.setBackground(DrawableUtils.getDrawable(context, R.drawable.score_white_part_left));
        ll_correctword.setBackground(DrawableUtils.getDrawable(context, R.drawable.score_white_part_left));
        ll_image.setBackground(DrawableUtils.getDrawable(context, R.drawable.score_white_part_right));
        iv_sound.setBackground(DrawableUtils.getDrawable(context, R.drawable.game_answr_audio));

        // The pipe is escaped because split takes a regex. Fields 0, 2, 3, 4 and 6 are read, so a
        // row needs at least seven fields or ArrayIndexOutOfBoundsException is thrown. For
        // example, "casa|x|casa.png|true|house|y|false" shows "casa" and "house", a visible sound
        // button and the right smiley.
        final String[] aItem = ((String) this.items.get(position)).split("\\|");

        correctword.setText(aItem[0]);
        // A literal "null" translation, in any case, is shown as "...." instead.
        correctwordTrans.setText(aItem[4].equalsIgnoreCase("null") ? "...." : aItem[4]);
        if (aItem[6].equalsIgnoreCase("true"))
            iv_sound.setVisibility(View.GONE);
        else
            iv_sound.setVisibility(View.VISIBLE);

        // The same field 2 name is tried locally first; the URL escapes only spaces, so "red
        // car.png" becomes ".../red%20car.png".
        File file = new File(voiceDir + aItem[2]);
        audioUrl = "https://media.example/word-images/" + aItem[2].replaceAll(" ", "%20");

        if (file.exists()) {
            ImageLoader.get().load(file).into(wordImage, null);
        } else {
            ImageLoader.get().load(audioUrl).into(wordImage, null);
        }

        if (aItem[3].equalsIgnoreCase("true"))
            iv_smiley.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.smiley_right));
        else
            iv_smiley.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.smiley_wrong));
        // A new listener is made on every bind so that it captures this row's fields rather than
        // those of the row the recycled view last showed.
        iv_sound.setOnClickListener(new DialogAudioClickListener(2, this,aItem));
        return convertView;
    }
}
