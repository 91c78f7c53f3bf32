/*
 * Reports the result of an edit-dialog sync back to the dialog. On completion and on failure
 * alike, the dialog shows its thank-you message, clears submitting and finishes. The two differ
 * only in existContributeCounter, which is set to true on completion and false on failure.
 */
package app.listeners;

import app.callback.SyncCallback;

import com.seltavik.ld.lang.activity.EditWordDialog;

/**
 * Ends the edit dialog when the sync finishes. Every callback posts its work to the dialog's UI
 * thread; onStart only logs.
 */
public final class EditWordSyncListener implements SyncCallback{

	public final EditWordDialog dialog;
	
	public EditWordSyncListener(EditWordDialog dialog) {
		this.dialog=dialog;
	}

	@Override
	public final void onStart() {
		dialog.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				System.out
				.println("Progress check : syncFavouriteCall clicked : Start : Visibility : visible");
			    }
				});
		
	}

	@Override
	public final void onFailure() {
		dialog.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dialog.showThankYouMessage();
				dialog.existContributeCounter = false;
				dialog.submitting = false;
				// finish is called last in both outcomes, after the message is shown and both
				// flags are set.
				dialog.finish();
				System.out
						.println("Progress check : syncFavouriteCall clicked : Failed : Visibility : Gone");
			    }
				});
		
		
	}

	@Override
	public final void onSyncComplete() {
		dialog.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dialog.showThankYouMessage();

				dialog.existContributeCounter = true;
				dialog.submitting = false;
				dialog.finish();
				System.out
						.println("Progress check : syncFavouriteCall clicked : Complete : Visibility : Gone");
			    }
				});
		
	}

}
