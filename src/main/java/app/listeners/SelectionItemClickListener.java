/*
 * Returns the tapped list entry as the selection screen's result. It stores items[i] as the
 * selection, puts it in the result intent under "value" with RESULT_OK and finishes. The position
 * must be a valid index into items.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seltavik.ld.lang.activity.SelectionDialog;

public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectionDialog dialog;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SelectionDialog dialog = this.dialog;
        dialog.selection = dialog.items[i];
        Intent intent = new Intent();
        intent.putExtra("value", dialog.selection);
        dialog.setResult(Activity.RESULT_OK, intent);
        dialog.finish();
    }

    public SelectionItemClickListener(SelectionDialog selectionDialog) {
        this.dialog = selectionDialog;
    }
}
