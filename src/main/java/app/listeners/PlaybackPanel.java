/*
 * Holds the views of a playback control panel and keeps them in step with a TurboPlayActivity's
 * settings. The constructor stores the activity, three icons and the settings object, and loads
 * the translation labels. The option text views and both containers are public fields that the
 * caller must assign before the other methods run. Option selection restyles five text views and
 * copies the chosen view's number into repeatCount. The two visibility methods each toggle a
 * container, swap an icon and write a flag on the same settings object.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.db.TurboPlayActivity;
import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.util.HashMap;

public final class PlaybackPanel {
    /**
     * Used as the Context for every drawable and color lookup.
     */
    public Activity activity;
    public ImageView toggleIcon;
    public ImageView arrowIcon;        // Switches between up and down arrow with arrowContainer
    public ImageView pitchIcon;
    public LinearLayout arrowContainer;

    /**
     * Translated UI strings keyed by label name; SwitchClickListener reads lblTurboPlayRepeat from
     * here for its toast.
     */
    public HashMap<String, String> labels;

    /**
     * Five option views whose text selectSpeed parses as an integer, so each must hold a plain
     * number such as "3".
     */
    public TextView speedOption1, speedOption2, speedOption3, speedOption4, speedOption5;
    public LinearLayout pitchContainer;
    public ImageView repeatIcon;
    public SeekBar speedBar;
    public TextView speedLabel;
    public TextView repeatLabel;

    public TextView pitchLabel;
    /**
     * Settings object whose repeatCount, isScrolling and isPitchActive fields this panel writes.
     */
    public TurboPlayActivity playerSettings;



    /**
     * Only the activity, the three icons and the settings object are set here. speedOption1 to
     * speedOption5, pitchContainer and arrowContainer stay null until the caller assigns them, and
     * the methods below throw NullPointerException if they run first.
     */
    public PlaybackPanel(Activity activity,ImageView toggleIcon, ImageView arrowIcon, ImageView pitchIcon, TurboPlayActivity turboPlayer) {
        this.activity=activity;
        this.toggleIcon = toggleIcon;
        this.arrowIcon = arrowIcon;
        this.playerSettings = turboPlayer;
        this.pitchIcon=pitchIcon;

        activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).edit();

        this.labels = ActionBarHomeActivity.getTranslations();

    }

    // Highlights the chosen option and takes its number as the repeat count
    public void selectSpeed(int position) {

        // Positions 2 to 5 pick the matching option; any other value, including 1, 0 or 6, falls
        // to default and picks option 1. For example, selectSpeed(9) highlights speedOption1 and
        // sets repeatCount from its text.
        switch (position) {
            default:
                // The chosen view gets the highlight background and the action-bar text color,
                // while the other four get the spinner background and white text, so exactly one
                // option looks selected.
                speedOption1.setBackgroundResource(R.drawable.bg_times_repeat);
                speedOption1.setTextColor(ContextCompat.getColor(activity, R.color.bg_action_bar));
                speedOption2.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption3.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption4.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption5.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption2.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption3.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption4.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption5.setTextColor(Color.parseColor("#FFFFFF"));
                // getText must return a String holding an integer. Another CharSequence type
                // throws ClassCastException, and non-numeric text throws NumberFormatException
                // after the views have already been restyled, leaving repeatCount unchanged.
                playerSettings.repeatCount =  Integer.parseInt((String) speedOption1.getText());
                break;
            case 2:
                // Each case repeats the same pattern with a different chosen view, so any styling
                // change must be made in all five branches.
                speedOption2.setBackgroundResource(R.drawable.bg_times_repeat);
                speedOption2.setTextColor(ContextCompat.getColor(activity, R.color.bg_action_bar));
                speedOption1.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption3.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption4.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption5.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption1.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption3.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption4.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption5.setTextColor(Color.parseColor("#FFFFFF"));
                playerSettings.repeatCount =  Integer.parseInt((String) speedOption2.getText());
                break;
            case 3:
                speedOption3.setBackgroundResource(R.drawable.bg_times_repeat);
                speedOption3.setTextColor(ContextCompat.getColor(activity, R.color.bg_action_bar));
                speedOption1.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption2.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption4.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption5.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption2.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption1.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption4.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption5.setTextColor(Color.parseColor("#FFFFFF"));
                playerSettings.repeatCount =  Integer.parseInt((String) speedOption3.getText());
                break;
            case 4:
                speedOption4.setBackgroundResource(R.drawable.bg_times_repeat);
                speedOption4.setTextColor(ContextCompat.getColor(activity, R.color.bg_action_bar));
                speedOption1.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption2.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption3.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption5.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption2.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption3.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption1.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption5.setTextColor(Color.parseColor("#FFFFFF"));
                playerSettings.repeatCount =  Integer.parseInt((String) speedOption4.getText());
                break;
            case 5:
                speedOption5.setBackgroundResource(R.drawable.bg_times_repeat);
                speedOption5.setTextColor(ContextCompat.getColor(activity, R.color.bg_action_bar));
                speedOption1.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption2.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption3.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption4.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
                speedOption2.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption3.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption4.setTextColor(Color.parseColor("#FFFFFF"));
                speedOption1.setTextColor(Color.parseColor("#FFFFFF"));
                playerSettings.repeatCount =  Integer.parseInt((String) speedOption5.getText());
                break;
        }
    }

    /**
     * Passing true hides the pitch container, shows the disabled pitch icon and clears
     * isScrolling; passing false shows the container and the enabled icon and sets isScrolling, so
     * the flag always matches the container's visibility.
     */
    public void setPitchVisible(boolean hide) {

        if (hide){

            System.out.println("llPitch is gone");
            pitchContainer.setVisibility(View.GONE);
            pitchIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pitch_disable_white));
            playerSettings.isScrolling=false;


        }else {

            pitchContainer.setVisibility(View.VISIBLE);
            System.out.println("llPitch is Visible");

            pitchIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pitch_enable_white));

            playerSettings.isScrolling=true;

        }

    }

    /**
     * Passing true collapses arrowContainer behind a down arrow and clears isPitchActive; passing
     * false expands it with an up arrow and sets isPitchActive, so that flag tracks whether this
     * container is shown.
     */
    public void setArrowVisible(boolean hide) {

        if (hide){

            arrowIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.down_arrow));
            arrowContainer.setVisibility(View.GONE);

            playerSettings.isPitchActive=false;

        }else {

            arrowIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.up_arrow));
            arrowContainer.setVisibility(View.VISIBLE);

            playerSettings.isPitchActive=true;

        }
    }

}
