/*
 * Handles a choice in the target-language list of TargetSelectionDialog. It plays a short fade on
 * the tapped row, closes the popup and marks that entry selected. It saves the entry's name and id
 * plus the calling_for_target_language flag to preferences, then shows its translation name on
 * targetButton. Ids 37 and 45 get a typeface loaded from the asset named by R.string.TTF_Oriya or
 * R.string.TTF_Punjabi; every other id resets the button to the default typeface.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;
import com.seltavik.ld.lang.activity.TargetSelectionDialog;
import com.ma.ldlang.europe2.R;

public final class TargetLanguageSelectListener implements AdapterView.OnItemClickListener {
    public final TargetSelectionDialog dialog;

    public TargetLanguageSelectListener(TargetSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TargetSelectionDialog targetSelectionDialog = this.dialog;
        Animation slide = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        // A 10 ms fade_in is close to instant, so the row flashes briefly before the popup is
        // dismissed.
        slide.setDuration(10);
        view.startAnimation(slide);
        targetSelectionDialog.languagePopup.dismiss();
        // Only this entry's flag is set; other entries are not reset here.
        targetSelectionDialog.targetLanguages.get(position).selected = true;
        targetSelectionDialog.activityHelper = new ActionBarHomeActivity();
        targetSelectionDialog.prefsEditor = targetSelectionDialog.prefs.edit();
        targetSelectionDialog.prefsEditor.putString("target_language_name", targetSelectionDialog.targetLanguages.get(position).name);
        targetSelectionDialog.prefsEditor.putInt("target_language_id", targetSelectionDialog.targetLanguages.get(position).id);
        targetSelectionDialog.prefsEditor.putBoolean("calling_for_target_language", true);
        // commit() writes synchronously, so all three values are saved before the button text
        // changes.
        targetSelectionDialog.prefsEditor.commit();
        String option_selected = targetSelectionDialog.targetLanguages.get(position).translationName.toString();
        if (targetSelectionDialog.targetLanguages.get(position).id == 37) {
            TargetSelectionDialog targetSelectionDialog1 = this.dialog;
            ActionBarHomeActivity activityHelper = targetSelectionDialog1.activityHelper;
            TextView targetButton = targetSelectionDialog1.targetButton;
            activityHelper.getClass();
            // The typeface is loaded from assets again on every pick of this id.
            targetButton.setTypeface(Typeface.createFromAsset(targetSelectionDialog1.getAssets(), targetSelectionDialog1.getString(R.string.TTF_Oriya)));
            targetButton.setText(option_selected);
        } else if (targetSelectionDialog.targetLanguages.get(position).id == 45) {
            TargetSelectionDialog targetSelectionDialog2 = this.dialog;
            ActionBarHomeActivity activityHelper = targetSelectionDialog2.activityHelper;
            TextView targetButton = targetSelectionDialog2.targetButton;
            activityHelper.getClass();
            targetButton.setTypeface(Typeface.createFromAsset(targetSelectionDialog2.getAssets(), targetSelectionDialog2.getString(R.string.TTF_Punjabi)));
            targetButton.setText(option_selected);
        } else {
            // setTypeface(null, 0) selects the default typeface in normal style, which undoes a
            // font set by an earlier pick of 37 or 45.
            targetSelectionDialog.targetButton.setTypeface(null, 0);
            targetSelectionDialog.targetButton.setText(option_selected);
        }
    }
}
