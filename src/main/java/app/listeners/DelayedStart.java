package app.listeners;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.provider.FirebasePerfProvider;

import app.db.QuickListSyncTask;
import metrics.ForegroundStateKind;
import metrics.ForegroundStateKind.PerformanceTraceBuilder;
import metrics.GaugeMetric;
import proto.ProtoMessage.AndroidAppInfoBuilder;
import timing.TimeStamp;

/**
 * kind selects the target's type: 0 means PlayerSettings, 1 means QuickListSyncTask, and anything
 * else means AppStartTrace.
 */
public final class DelayedStart implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedStart(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int selector = kind;
        int zero = 0;
        switch (selector) {
            case 0: {
                PlayerSettings player = (PlayerSettings) target;
                // A left cell whose text equals "null" (ignoring case) passes true as the last
                // highlight argument; otherwise it passes false.
                if (player.currentCell.word.equalsIgnoreCase("null")) {
                    PotpurriTableActivity host = (PotpurriTableActivity) player.tableController;
                    int row = player.currentRow;
                    host.highlightLeftCell(row, false, true);
                } else {
                    PotpurriTableActivity host = (PotpurriTableActivity) player.tableController;
                    int row = player.currentRow;
                    host.highlightLeftCell(row, false, false);
                }
                // The column is advanced before playRow, so playRow works on the next cell.
                player.currentCol++;
                player.playRow();
                return;
            }
            case 1: {
                QuickListSyncTask task = (QuickListSyncTask) target;
                int modeNone = QuickListSyncTask.MODE_NONE;
                task.getClass();
                System.out.println("quick list sync complete");
                // The sync callback runs on whatever thread runs this Runnable.
                task.callback.onSyncComplete();
                return;
            }
            default: {
                AppStartTrace trace = (AppStartTrace) target;
                // Only the first run records anything: D is set here, so later runs skip straight
                // to return.
                if (trace.D == null) {
                    TimeStamp start = AppStartTrace.a();
                    trace.u.getClass();
                    trace.D = new TimeStamp();
                    PerformanceTraceBuilder builder = trace.w;
                    builder.setStartTime(start.wallTime);
                    // Each duration subtracts readings of one clock. The class-load child spans
                    // from the provider's app start time to D, and the uptime child uses uptime on
                    // both ends.
                    builder.setDuration(trace.D.elapsedTime - start.elapsedTime);
                    PerformanceTraceBuilder classLoadBuilder = ForegroundStateKind.newBuilder();
                    classLoadBuilder.setName("_experiment_classLoadTime");
                    classLoadBuilder.setStartTime(FirebasePerfProvider.getAppStartTime().wallTime);
                    TimeStamp appStartTime = FirebasePerfProvider.getAppStartTime();
                    TimeStamp appStart = trace.D;
                    appStartTime.getClass();
                    classLoadBuilder.setDuration(appStart.elapsedTime - appStartTime.elapsedTime);
                    trace.w.addChild(classLoadBuilder.build());
                    PerformanceTraceBuilder uptimeBuilder = ForegroundStateKind.newBuilder();
                    uptimeBuilder.setName("_experiment_uptimeMillis");
                    uptimeBuilder.setStartTime(start.wallTime);
                    uptimeBuilder.setDuration(trace.D.uptime - start.uptime);
                    trace.w.addChild(uptimeBuilder.build());
                    AndroidAppInfoBuilder appBuilder = trace.w;
                    GaugeMetric gauge = trace.F.a();
                    appBuilder.ensureMutable();
                    ForegroundStateKind.addSession((ForegroundStateKind) appBuilder.message, gauge);
                    // D was just set, so the follow-up task is scheduled only when E is also
                    // non-null. b() runs only when s is set.
                    if ((trace.E != null && trace.D != null ? 1 : zero) != 0) {
                        AppStartTrace.J.execute(new DelayedPlayTask(6, trace));
                        if (trace.s) {
                            trace.b();
                        }
                    }
                }
                return;
            }
        }
    }
}
