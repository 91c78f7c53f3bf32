/*
 * Row click handler for the audio-update list. Each click flips the row's checkbox and copies the
 * new state into the matching item's selected flag in the adapter's list, so the list data and the
 * visible checkbox stay in step.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;

public final class AudioSelectionClickListener implements View.OnClickListener {
    public final AudioUpdateAdapter adapter;
    public final CheckBox checkBox;
    public final int position;

    public AudioSelectionClickListener(AudioUpdateAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AudioUpdateAdapter audioUpdateAdapter = this.adapter;
        CheckBox box = this.checkBox;
        int index = this.position;
        if (box.isChecked()) {
            box.setChecked(false);
            audioUpdateAdapter.audioItems.get(index).selected = Boolean.FALSE;
            return;
        }
        box.setChecked(true);
        audioUpdateAdapter.audioItems.get(index).selected = Boolean.TRUE;
    }
}
