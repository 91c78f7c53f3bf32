/*
 * On dialog cancel, cancels the activity's load task, allowing interruption, then finishes the
 * activity so it does not stay open.
 */
package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

public final class AudioSpeechGameCancelListener implements
DialogInterface.OnCancelListener {
	public final AudioSpeechGame activity;
	public AudioSpeechGameCancelListener(AudioSpeechGame activity) {
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		this.activity.loadTask.cancel(true);
		activity.finish();
	}
}
