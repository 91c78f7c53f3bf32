/*
 * With kind 0, the click is passed on to the activity's selected-category view. Any other kind
 * opens SettingSelectionActivity with the extra settingSelection set to 0.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.SettingSelectionActivity;
import com.seltavik.ld.lang.activity.SettingsActivity;

public final class SettingsClickListener implements android.view.View.OnClickListener{

	public final SettingsActivity activity;
	public final int kind;
	public SettingsClickListener(SettingsActivity activity,int kind) {
		this.kind=kind;
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		if(kind==0){
			activity.tvSelectedCategory.performClick();
		}else{
				Context context = activity;
		        Intent lngIntent = new Intent(context
		                , SettingSelectionActivity.class);
		        String lng = "Language selection Page";
		        lngIntent.putExtra(null, lng);
		        lng = "settingSelection";
		        lngIntent.putExtra(lng, 0);
		        // 0x20000000 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top of
		        // the stack is reused rather than a second one being started.
		        lngIntent.addFlags(0x20000000);
		        context.startActivity(lngIntent);
			}
	}
}
