/*
 * Seek bar listener for the potpurri player's pitch control: each progress change is stored as
 * host.playerState.playbackSpeed, shown in host.summaryText and logged to analytics.
 */
package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import java.io.PrintStream;
import app.analytics.AnalyticsTracker;


/**
 * Same pitch handling as the word-detail panel, but it writes to playerState and summaryText and logs
 * under "turboplay_from_potpurri".
 */
public final class PotpurriPitchSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    public final RepeatSelectionHolder host;


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("progress value :-");
        sb.append(i);
        printStream.println(sb.toString());
        // The progress is multiplied by 0.1 as a double and then narrowed to float, so progress 12
        // gives 1.2 and progress 0 gives 0.0.
        float f = (float) (((double) i) * 0.1d);
        PrintStream printStream2 = System.out;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("progress value after change :- ");
        sb2.append(f);
        printStream2.println(sb2.toString());
        // The summary text and the event below read the speed back from playerState, so both show
        // exactly the stored float.
        this.host.playerState.playbackSpeed = f;
        TextView textView = this.host.summaryText;
        StringBuilder sb3 = new StringBuilder();
        sb3.append((String) this.host.labels.get("lblPitchValues"));
        sb3.append(": ");
        sb3.append(this.host.playerState.playbackSpeed);
        textView.setText(sb3.toString());
        // An event such as pitch_set_1.2 is logged on every change. The fromUser flag is ignored,
        // so setProgress calls made by code are logged as well.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(this.host.activity);
        StringBuilder sb4 = new StringBuilder();
        sb4.append("pitch_set_");
        sb4.append(this.host.playerState.playbackSpeed);
        tracker.logEvent("user_action", "turboplay_from_potpurri", sb4.toString());
    }

    public PotpurriPitchSeekListener(RepeatSelectionHolder RepeatSelectionHolder) {
        this.host = RepeatSelectionHolder;
    }
}
