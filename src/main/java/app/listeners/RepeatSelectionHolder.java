/*
 * Holds the views of the repeat-playback settings panel and turns taps on them into TurboPlayer
 * state. selectRepeatOption highlights one of five repeat-count labels and copies its number into
 * repeatLimit. setPitchVisible and setArrowExpanded each toggle a panel, swap an icon and set a
 * matching TurboPlayer flag. The constructor stores only the activity, three icons and the player.
 * The option labels and panels are public fields that the caller must assign before these methods
 * run, or they throw NullPointerException.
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

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.util.HashMap;

public final class RepeatSelectionHolder {

	public Activity activity;
	public HashMap<String, String> labels;
	/**
	 * This is the icon swapped by setPitchVisible; the constructor receives it as its fourth
	 * argument, after arrowIcon.
	 */
	public ImageView pitchIcon;
	public ImageView speakerIcon;
	public ImageView arrowIcon;
	public TextView repeatOption1;
	public TextView repeatOption2;
	public TextView repeatOption3;
	public TextView repeatOption4;
	public TextView repeatOption5;
	public LinearLayout pitchPanel;
	public LinearLayout arrowPanel;
	public SeekBar speedSeekBar;
	/**
	 * Shared playback state: every method here writes one of its fields, so the player sees the
	 * panel's choices without further calls.
	 */
	public TurboPlayer playerState;
	public TextView captionText;
	public TextView detailText;
	public TextView summaryText;
	public ImageView pitchIconUnused;

	public RepeatSelectionHolder(Activity activity, ImageView pitchIconUnused,
			ImageView arrowIcon, ImageView pitchIcon, TurboPlayer playerState) {
		this.activity = activity;
		this.pitchIconUnused = pitchIconUnused;
		this.arrowIcon = arrowIcon;
		this.playerState = playerState;
		this.pitchIcon = pitchIcon;
        activity.getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", Context.MODE_PRIVATE).edit();
        // The translation map is taken once from the home activity at construction.
        labels = ActionBarHomeActivity.getTranslations();
	}

	/**
	 * After each call, exactly one option has the highlight background and the bg_action_bar text
	 * color, and the other four have the spinner background and one fixed text color. The index is
	 * 1-based, matching the label numbers.
	 */
	public final void selectRepeatOption(int selectedIndex) {
		switch (selectedIndex) {
		case 2:
			repeatOption2.setBackgroundResource(R.drawable.bg_times_repeat);
			repeatOption2.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
			repeatOption1.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption3.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption4.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption5.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption1.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption3.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption4.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption5.setTextColor(Color.parseColor("#FFFFFF"));
			// The repeat count comes from the label's own text: if repeatOption2 reads "2",
			// repeatLimit becomes 2. getText is cast to String, so a non-String CharSequence
			// throws ClassCastException, and non-numeric text throws NumberFormatException before
			// repeatLimit changes.
			playerState.repeatLimit = Integer.parseInt((String) (repeatOption2)
					.getText());
			break;

		case 3:
			repeatOption3.setBackgroundResource(R.drawable.bg_times_repeat);
			repeatOption3.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
			repeatOption1.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption2.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption4.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption5.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption2.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption1.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption4.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption5.setTextColor(Color.parseColor("#FFFFFF"));
			playerState.repeatLimit = Integer.parseInt((String) (repeatOption3)
					.getText());
			break;

		case 4:
			repeatOption4.setBackgroundResource(R.drawable.bg_times_repeat);
			repeatOption4.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
			repeatOption1.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption3.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption2.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption5.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption2.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption3.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption1.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption5.setTextColor(Color.parseColor("#FFFFFF"));
			playerState.repeatLimit = Integer.parseInt((String) (repeatOption4)
					.getText());
			break;

		case 5:
			repeatOption5.setBackgroundResource(R.drawable.bg_times_repeat);
			repeatOption5.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
			repeatOption1.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption3.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption4.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption2.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption2.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption3.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption4.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption1.setTextColor(Color.parseColor("#FFFFFF"));
			playerState.repeatLimit = Integer.parseInt((String) (repeatOption5)
					.getText());
			break;

		// Any other index selects the first option
		case 1:
		default:
			repeatOption1.setBackgroundResource(R.drawable.bg_times_repeat);
			repeatOption1.setTextColor(activity.getResources().getColor(R.color.bg_action_bar));
			repeatOption2.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption3.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption4.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption5.setBackground(ContextCompat.getDrawable(activity, R.drawable.spinner));
			repeatOption2.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption3.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption4.setTextColor(Color.parseColor("#FFFFFF"));
			repeatOption5.setTextColor(Color.parseColor("#FFFFFF"));
			playerState.repeatLimit = Integer.parseInt((String) (repeatOption1)
					.getText());
			break;
		}

	}

	/**
	 * true hides the pitch panel, shows the disabled icon and clears guestMode. false shows the
	 * panel with the enabled icon and sets guestMode, so guestMode is true exactly while the panel
	 * is visible.
	 */
	public final void setPitchVisible(boolean visible) {
		if (visible) {
			pitchPanel.setVisibility(View.GONE);
			pitchIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pitch_disable_white));
			playerState.guestMode = false;

		} else {
			pitchPanel.setVisibility(View.VISIBLE);
			pitchIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pitch_enable_white));
			playerState.guestMode = true;
		}

	}

	/**
	 * true collapses the panel: down arrow, panel gone, stopRequested cleared. false expands it
	 * with the up arrow and sets stopRequested, so that flag follows the panel's visibility.
	 */
	public final void setArrowExpanded(boolean isNowCollapsed) {
		if (isNowCollapsed) {

			arrowIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.down_arrow));

			arrowPanel.setVisibility(View.GONE);
			playerState.stopRequested = false;

		} else {

			arrowIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.up_arrow));
			arrowPanel.setVisibility(View.VISIBLE);
			playerState.stopRequested = true;
		}

	}
}
