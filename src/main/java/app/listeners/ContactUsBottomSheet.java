/*
 * Bottom sheet that shows a translated "get in touch" heading and attaches click listeners to the
 * social-media buttons. Each listener gets this fragment as its target, so it can reach the
 * fragment's context, its strings map and showToast. The translations are loaded in onCreateView,
 * so strings stays null until the view has been created. On older Android versions showToast
 * colours the toast according to a stored theme preference.
 */
package app.listeners;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.ma.ldlang.europe2.R;

import java.util.HashMap;

public class ContactUsBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    public TextView contactUsLabel;
    public LinearLayout twitterButton, fbButton, instaButton;
    public static final int DEFAULT_MODE = 0;
    /**
     * Label-name-to-text lookup filled from ActionBarHomeActivity.getTranslations() when the view
     * is created; keys include lblSettingGetInTouch and msgInternetErrorAlert.
     */
    public HashMap<String, String> strings;

    /**
     * Shows msg as a long toast. Below API 30 it also centres the toast and colours its text and
     * background to match the stored theme choice. show() is called at the end even when styling
     * was skipped or failed.
     */
    public final void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        // Toast views can only be styled below API 30; tint to match the selected theme
        if (Build.VERSION.SDK_INT < 30) {
            try {
                toast.setGravity(Gravity.CENTER, 0, 0);

                View view = toast.getView();
                TextView text = view.findViewById(android.R.id.message);
                // The preference falls back to SYSTEMDEFAULT when unset. Only a stored DARKMODE or
                // LIGHTMODE, compared ignoring case, picks a fixed colour scheme.
                if (getContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0)
                        .getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
                    System.out.println("Theme :  dark theme");
                    text.setTextColor(getResources().getColor(R.color.white));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                } else if (getContext().getSharedPreferences("com.seltavik.ld.lang.portuguese.myPref", 0)
                        .getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
                    System.out.println("Theme : light theme");
                    text.setTextColor(getResources().getColor(R.color.black));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                } else {
                    // Any other stored value follows the device's current night mode.
                    System.out.println("Theme : system default");
                    // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits. If they are
                    // neither YES nor NO, neither branch runs and the toast keeps its default
                    // look.
                    if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        System.out.println("Theme : system default : dark theme");
                        text.setTextColor(getResources().getColor(R.color.white));
                        view.getBackground().setColorFilter(getResources().getColor(R.color.game_color), PorterDuff.Mode.SRC_IN);
                    } else if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                        System.out.println("Theme : system default : light theme");
                        text.setTextColor(getResources().getColor(R.color.black));
                        view.getBackground().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN);
                    }
                }
            } catch (Resources.NotFoundException | NullPointerException e) {
                // A null toast view or message view, or a missing colour resource, lands here. The
                // styling is abandoned but the toast is still shown below.
                System.out.println("Toast Exception :- " + e);
                e.printStackTrace();
            }
        }
        toast.show();
    }

    /**
     * Builds the sheet's view, loads the translations into strings, looks up the buttons and
     * labels by id, sets the heading text and attaches the click listeners before returning the
     * view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
         view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        strings = ActionBarHomeActivity.getTranslations();
        view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        fbButton = view.findViewById(R.id.fbBtn);
        twitterButton = view.findViewById(R.id.twiterBtn);
        instaButton = view.findViewById(R.id.instaBtn);
        LinearLayout tumblrButton = view.findViewById(R.id.tumblrBtn);
        contactUsLabel = view.findViewById(R.id.tv_contact_us);
        TextView facebookLabel = view.findViewById(R.id.tv_fac);
        TextView tumblrLabel = view.findViewById(R.id.tv_tumblr);
        TextView instaLabel = view.findViewById(R.id.tv_insta);
        TextView twitterLabel = view.findViewById(R.id.tv_twiter);
        // If the translations have no entry for this key, get returns null and that null is what
        // the label receives.
        contactUsLabel.setText(strings.get("lblSettingGetInTouch"));

        // The int given to each listener selects its branch. For MultiActionClickListener, action
        // 0 casts its target to this class and opens a Twitter page when a network is available;
        // otherwise it shows msgInternetErrorAlert through showToast.
        fbButton.setOnClickListener(new ActionClickListener(0, this));
        twitterButton.setOnClickListener(new MultiActionClickListener(0, this));
        instaButton.setOnClickListener(new MultiClickListener(1, this));
        return view;
    }
}
