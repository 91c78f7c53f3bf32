/*
 * When the dialog is cancelled, cancels the activity's load task, allowing it to be interrupted,
 * and then finishes the activity.
 */
package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

public final class AudioGameSample1CancelListener implements
		DialogInterface.OnCancelListener {
	public final AudioGameSample1 activity;
	public AudioGameSample1CancelListener(AudioGameSample1 activity) {
		this.activity = activity;
	}
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		this.activity.loadTask.cancel(true);
		activity.finish();
	}
}
