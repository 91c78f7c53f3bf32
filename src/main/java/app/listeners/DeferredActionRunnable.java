package app.listeners;

import android.view.View;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ld.lang.activity.SingleLanguageBePro;
import com.google.firebase.perf.metrics.AppStartTrace;

import app.db.FavouriteSyncTask;
import app.scheduling.ScheduledStep;
import app.scheduling.SchedulerTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Runnable whose action is selected by {@link #kind}. */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: // SingleLanguageBePro: priceText.setText(formattedPrice); progressBar.GONE; transparentImage.GONE
                SingleLanguageBePro fa = (SingleLanguageBePro)target;
                fa.priceText.setText(fa.formattedPrice);
                fa.progressBar.setVisibility(View.GONE);
                fa.transparentImage.setVisibility(View.GONE);
                return;
            case 1: // TurboPlayer: repeatIndex++; highlight the current cell; playCurrent
            {
            TurboPlayer inst = (TurboPlayer)target;
                inst.repeatIndex++;
                System.out.println("red theme :- 7");
                ((PotpurriTableActivity) inst.tableController).highlightGridCell(inst.currentRow, inst.currentCol, false, false);
                inst.playCurrent();
            return;
            }
            case 2: // FavouriteSyncTask: report the finished count sync
                FavouriteSyncTask syncTask = (FavouriteSyncTask)target;
                System.out.println("Edubank count sync complete");
                syncTask.callback.onSyncComplete();
                return;
            case 3:
                SchedulerTask schedulerTask = (SchedulerTask)target;
                schedulerTask.worker.post(new ScheduledStep(1, schedulerTask));
                return;
            case 4: // build overlays for every user's mutation queue, then drop the BUILD_OVERLAYS marker
                final va.y0_2 migrator = (va.y0_2) target;
                Boolean[] migrationBuilt = new Boolean[] { false };
                migrator.s.o0("SELECT migration_name FROM data_migrations").d(new va.s_2(1, migrationBuilt));

                if (migrationBuilt[0]) {
                    final HashSet<String> userIds = new HashSet<>();

                    // Collect the uid of every user that has a mutation queue.
                    migrator.s.o0("SELECT DISTINCT uid FROM mutation_queues").d(new va.t_2(2, userIds));
                    va.i0_2 documentCache = migrator.s.x;
                    for (String uid : userIds) {
                        sa.e_2 user = new sa.e_2(uid);
                        va.z0 persistence = migrator.s;
                        va.c0_2 mutationQueue = persistence.x(user, persistence.u(user));

                        Set documentKeys = new HashSet<>();
                        for (xa.g_2 batch : (ArrayList<xa.g_2>) (ArrayList) ((va.x0) mutationQueue).j()) {
                            documentKeys.addAll(batch.b());
                        }

                        va.b_2 overlayCache = migrator.s.s(user);
                        new va.j_2(documentCache, mutationQueue, overlayCache, migrator.s.u(user))
                            .g(documentCache.b(documentKeys));
                    }

                    va.z0 database = migrator.s;
                    Object[] args = new Object[1];
                    args[0] = "BUILD_OVERLAYS";
                    database.n0("DELETE FROM data_migrations WHERE migration_name = ?", args);
                }
                return;
            case 5: // create the document_overlays table and its indexes
                va.k1_2 schemaInitializer =  ((va.k1_2) target);

                schemaInitializer.a.execSQL(
                    "CREATE TABLE document_overlays ("
                        + "uid TEXT, "
                        + "collection_path TEXT, "
                        + "document_id TEXT, "
                        + "collection_group TEXT, "
                        + "largest_batch_id INTEGER, "
                        + "overlay_mutation BLOB, "
                        + "PRIMARY KEY (uid, collection_path, document_id)"
                        + ")");
                schemaInitializer.a.execSQL(
                    "CREATE INDEX batch_id_overlay ON document_overlays ("
                        + "uid, "
                        + "largest_batch_id"
                        + ")");
                schemaInitializer.a.execSQL(
                    "CREATE INDEX collection_group_overlay ON document_overlays ("
                        + "uid, "
                        + "collection_group"
                        + ")");


                return;
            default: // AppStartTrace: pass the built metric on with FOREGROUND_BACKGROUND state
                AppStartTrace appStartTrace = (AppStartTrace)target;
                rc.x_2.a_2 builder = appStartTrace.w;
                appStartTrace.t.b((yb.m_2) builder.q(), yb.d_2.FOREGROUND_BACKGROUND);
                return;
        }
    }
}
