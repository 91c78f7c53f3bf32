/*
 * Binds quiz result rows, each a pipe-delimited string, to a layout with a row number, the
 * question (field 0), the answer (field 1, upper-cased) and a smiley chosen by field 2. The fonts
 * used for question and answer depend on two preference flags (to_check_ttf_for_target and
 * to_check_ttf_for_base) together with viewMode and answerMode. The font work itself goes through
 * the setTextWithFont* helpers on an ActionBarHomeActivity instance. Field 3 is read only in
 * answerMode 3, where it is passed to the helpers as a match string.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.util.ArrayList;
import java.util.Locale;

import app.util.DrawableUtils;

public final class ScoreAdapter extends BaseAdapter {
    /**
     * Only values 0, 3 and 4 are tested in getView; in the font-enabled branches any other value
     * leaves the question and answer text unset.
     */
    public int answerMode;
    public ActionBarHomeActivity activity;
    public Context context;
    public SharedPreferences prefs;
    public ArrayList<String> rows;
    /**
     * Only cases 0, 1 and 3 exist in the switches below; any other value sets no question or
     * answer text when either font flag is on.
     */
    public int viewMode;
    public LayoutInflater inflater;

    public ScoreAdapter(Context context, ArrayList<String> rows, int mode, int viewMode) {
        this.rows = rows;
        this.answerMode = mode;
        this.context = context;
        this.viewMode = viewMode;
        // Constructed directly and used in this class only to call its setTextWithFont* helpers.
        activity = new ActionBarHomeActivity();
        this.prefs = context.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.rows.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every row and convertView is ignored, so no typeface or
        // text from another row can carry over. Passing parent with attachToRoot false lets the
        // layout params resolve against the list.
        View v = inflater.inflate(R.layout.list_item_score, parent, false);
        // Go by the ids: questionTV is the tv_number view and shows the row number, while numberTV
        // is tv_question and shows field 0.
        TextView questionTV = (TextView) v.findViewById(R.id.tv_number);
        TextView numberTV = (TextView) v.findViewById(R.id.tv_question);
        numberTV.setMovementMethod(new ScrollingMovementMethod());
        TextView answerTV = (TextView) v.findViewById(R.id.tv_answer);
        answerTV.setMovementMethod(new ScrollingMovementMethod());
        ImageView smileyIV = (ImageView) v.findViewById(R.id.iv_image);
        // Numbering is 1-based: position 0 shows "1. ".
        questionTV.setText((position + 1) + ". ");
        // Fields 0 to 2 are always read, so each row needs at least three fields; a fourth is
        // needed only in answerMode 3.
        String[] aItem = ((String) this.rows.get(position)).split("\\|");
        String str = "";
        // Stays empty in every other mode, where it is never passed on.
        if (this.answerMode == 3) {
            str = aItem[3];
        }


        // Fonts depend on whether custom typefaces are enabled for the target and/or base language
        if (this.prefs.getBoolean("to_check_ttf_for_target", false)) {
            // With target fonts on, viewMode 0 fills text only for answerMode 0; modes 1 and 3
            // handle answerMode 3 and 4, and mode 1 also handles 0. Any other pairing leaves both
            // text views as the layout inflated them.
            switch (this.viewMode) {
                case 0:
                    if (this.answerMode == 0) {
                            if (this.prefs.getBoolean("to_check_ttf_for_base", false)) {
                                this.activity.setTextWithFont(this.context, numberTV, aItem[0]);
                            } else {
                                // setTypeface(null, NORMAL) forces the default normal typeface
                                // whatever the layout declares, so a row without base fonts shows
                                // plain text.
                                numberTV.setTypeface(null,Typeface.NORMAL);
                                numberTV.setText(aItem[0]);
                            }
                        // Whatever the base flag is, the answer goes through
                        // setTextWithFontIfEnabled; upper-casing with Locale.US keeps the result
                        // independent of the device locale.
                        this.activity.setTextWithFontIfEnabled(this.context, answerTV, aItem[1].toUpperCase(Locale.US));
                        break;
                    }
                    break;
                case 1:
                    if (this.answerMode == 0) {
                        if (this.prefs.getBoolean("to_check_ttf_for_base", false)) {
                            this.activity.setTextWithFont(this.context, numberTV, aItem[0]);
                        } else {
                            numberTV.setTypeface(null,Typeface.NORMAL);
                            numberTV.setText(aItem[0]);
                        }
                        this.activity.setTextWithFontIfEnabled(this.context, answerTV, aItem[1].toUpperCase(Locale.US));
                    } else if (this.answerMode == 3) {
                        if (this.prefs.getBoolean("to_check_ttf_for_base", false)) {
                            this.activity.setTextWithFont(this.context, answerTV, aItem[1].toUpperCase(Locale.US));
                            this.activity.setTextWithFontAroundMatch(this.context, numberTV, aItem[0], str);
                        } else {
                            answerTV.setTypeface(null,Typeface.NORMAL);
                            answerTV.setText(aItem[1].toUpperCase(Locale.US));
                            this.activity.setTextWithFontAtMatch(this.context, numberTV, aItem[0], str);
                        }
                    } else if (this.answerMode == 4) {
                        if (this.prefs.getBoolean("to_check_ttf_for_base", false)) {
                            this.activity.setTextWithFont(this.context, numberTV, aItem[0]);
                        } else {
                            numberTV.setTypeface(null,Typeface.NORMAL);
                            numberTV.setText(aItem[0]);
                        }
                        this.activity.setTextWithFontIfEnabled(this.context, answerTV, aItem[1].toUpperCase(Locale.US));
                    }
                    break;
                // Same handling as case 1 for answerMode 3 and 4; answerMode 0 sets no text here.
                case 3:
                    if (this.answerMode == 3) {
                        if (this.prefs.getBoolean("to_check_ttf_for_base", false)) {
                            this.activity.setTextWithFont(this.context, answerTV, aItem[1].toUpperCase(Locale.US));
                            this.activity.setTextWithFontAroundMatch(this.context, numberTV, aItem[0], str);
                        } else {
                            answerTV.setTypeface(null,Typeface.NORMAL);
                            answerTV.setText(aItem[1].toUpperCase(Locale.US));
                            this.activity.setTextWithFontAtMatch(this.context, numberTV, aItem[0], str);
                        }
                    } else if (this.answerMode == 4) {
                        if (this.prefs.getBoolean("to_check_ttf_for_base", false)) {
                            this.activity.setTextWithFont(this.context, numberTV, aItem[0]);
                        } else {
                            numberTV.setTypeface(null,Typeface.NORMAL);
                            numberTV.setText(aItem[0]);
                        }
                        this.activity.setTextWithFontIfEnabled(this.context, answerTV, aItem[1].toUpperCase(Locale.US));
                    }
                    break;
            }
        } else {
            // Target fonts off but base fonts on: answerMode 3 sends the question through
            // setTextWithFontAfterPrefix with str. Otherwise only the question gets a font helper
            // and the answer is set plainly, with no typeface reset.
            if (this.prefs.getBoolean("to_check_ttf_for_base", false)) {
                switch (this.viewMode) {
                    case 0:
                        if (this.answerMode == 0) {
                            this.activity.setTextWithFont(this.context, numberTV, aItem[0]);
                            answerTV.setText(aItem[1].toUpperCase(Locale.US));
                        }
                        break;
                    case 1:
                        if (this.answerMode == 0) {
                            this.activity.setTextWithFont(this.context, numberTV, aItem[0]);
                            answerTV.setText(aItem[1].toUpperCase(Locale.US));
                        } else if (this.answerMode == 3) {
                            this.activity.setTextWithFontAfterPrefix(this.context, numberTV, aItem[0], str);
                            this.activity.setTextWithFont(this.context, answerTV, aItem[1].toUpperCase(Locale.US));
                        } else if (this.answerMode == 4) {
                            this.activity.setTextWithFont(this.context, numberTV, aItem[0]);
                            answerTV.setText(aItem[1].toUpperCase(Locale.US));
                        }
                        break;
                    case 3:
                        if (this.answerMode == 3) {
                            this.activity.setTextWithFontAfterPrefix(this.context, numberTV, aItem[0], str);
                            this.activity.setTextWithFont(this.context, answerTV, aItem[1].toUpperCase(Locale.US));
                        } else if (this.answerMode == 4) {
                            this.activity.setTextWithFont(this.context, numberTV, aItem[0]);
                            answerTV.setText(aItem[1].toUpperCase(Locale.US));
                        }
                        break;
                }
            } else {
                // With neither flag set, this is the one branch that fills both views for every
                // viewMode and answerMode pairing.
                numberTV.setTypeface(null,Typeface.NORMAL);
                answerTV.setTypeface(null,Typeface.NORMAL);
                numberTV.setText(aItem[0]);
                answerTV.setText(aItem[1].toUpperCase(Locale.US));
            }
        }
        // Field 2 is compared case-insensitively, and anything other than "true" (including
        // "false" or a typo) shows the wrong smiley; it is set as the background, not the image.
        if (aItem[2].equalsIgnoreCase("true")) {
            smileyIV.setBackground(DrawableUtils.getDrawable(this.context, R.drawable.smiley_right));
        } else {
            smileyIV.setBackground(DrawableUtils.getDrawable(this.context, R.drawable.smiley_wrong));
        }
        return v;
    }
}
