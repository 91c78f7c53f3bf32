package com.seltavik.ld.lang.activity;

import android.content.DialogInterface;

/**
 * Button listener that only cancels the dialog, which also fires any cancel listener set on it.
 */
public final class CancelDialogListener  implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog,
			int whichButton) {
		dialog.cancel();
	}

}
