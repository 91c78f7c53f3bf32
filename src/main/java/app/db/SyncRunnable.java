/*
 * Runs one of five unrelated jobs, chosen by kind, on the object passed as payload; run casts
 * payload to the type that kind expects. Kind 0 completes a quick-list sync, and kind 1 creates
 * the data_migrations table. Kind 2 reports a backend timeout message, and kind 3 builds app-start
 * timing entries through AppStartTrace. Any other kind fills in the fields of a wb.e_2 payload and
 * drains its queued entries.
 */
package app.db;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.perf.metrics.AppStartTrace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SyncRunnable implements Runnable {

    /**
     * Selects the branch in run. A payload of any type other than the one that branch casts to
     * throws ClassCastException.
     */
    public final int kind;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                QuickListSyncTask target = (QuickListSyncTask) this.payload;
                System.out.println("quick list sync complete");
                target.callback.onSyncComplete();
                break;
            }
            case 1: {
                va.k1_2 target = (va.k1_2) this.payload;
                // The table's only column is its primary key, so each migration name can be stored
                // once.
                target.a.execSQL("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))");
                break;
            }
            case 2: {
                za.v_2 target = (za.v_2) this.payload;

                target.c = null;
                a1.v_2.j(target.a == ta.d0_2.UNKNOWN, "Timer should be canceled if we transitioned to a different state.");
                // Locale.ENGLISH keeps the %d formatting of 10 in ASCII digits whatever the device
                // locale.
                target.a(String.format(Locale.ENGLISH, "Backend didn't respond within %d seconds\n", 10));
                target.b(ta.d0_2.OFFLINE);
                break;
            }
            case 3: {
                AppStartTrace target = (AppStartTrace) this.payload;
                AppStartTrace trace = AppStartTrace.I;

                // Builds one parent entry named _as and three children whose starts and durations
                // come from the successive timestamps z, A, B and C. Each duration is the later t
                // minus the earlier t, so the children add up to the parent's span: t values 0,
                // 300, 450 and 900 give children of 300, 150 and 450 and a parent of 900.
                yb.m_2.a_2 generatedBuilder = yb.m_2.g0();
                generatedBuilder.y("_as");
                generatedBuilder.w(target.z.s);
                xb.j_2 timeStamp3 = target.z;
                xb.j_2 timeStamp4 = target.C;
                generatedBuilder.x(timeStamp4.t - timeStamp3.t);

                ArrayList arrayList = new ArrayList(3);

                yb.m_2.a_2 generatedBuilder2 = yb.m_2.g0();
                generatedBuilder2.y("_astui");
                generatedBuilder2.w(target.z.s);
                xb.j_2 timeStamp5 = target.z;
                xb.j_2 timeStamp6 = target.A;
                generatedBuilder2.x(timeStamp6.t - timeStamp5.t);
                yb.m_2 generatedMessage2 = (yb.m_2) generatedBuilder2.q();
                arrayList.add(generatedMessage2);

                yb.m_2.a_2 generatedBuilder3 = yb.m_2.g0();
                generatedBuilder3.y("_astfd");
                generatedBuilder3.w(target.A.s);
                xb.j_2 timeStamp7 = target.A;
                xb.j_2 timeStamp8 = target.B;
                generatedBuilder3.x(timeStamp8.t - timeStamp7.t);
                yb.m_2 generatedMessage3 = (yb.m_2) generatedBuilder3.q();
                arrayList.add(generatedMessage3);

                yb.m_2.a_2 generatedBuilder4 = yb.m_2.g0();
                generatedBuilder4.y("_asti");
                generatedBuilder4.w(target.B.s);
                xb.j_2 timeStamp9 = target.B;
                xb.j_2 timeStamp10 = target.C;
                generatedBuilder4.x(timeStamp10.t - timeStamp9.t);
                yb.m_2 generatedMessage4 = (yb.m_2) generatedBuilder4.q();
                arrayList.add(generatedMessage4);

                generatedBuilder.s();
                yb.m_2.Q(generatedBuilder.t, arrayList);

                // target.F must be set before this branch runs, since its a() result is attached
                // here.
                yb.k_2 build = target.F.a();
                generatedBuilder.s();
                yb.m_2.S(generatedBuilder.t, build);

                target.t.b(generatedBuilder.q(), yb.d_2.FOREGROUND_BACKGROUND);
                break;
            }
            default: {
                wb.e_2 target = (wb.e_2) this.payload;

                l9.e_2 firebaseApp = target.v;
                firebaseApp.a();
                Context applicationContext = firebaseApp.a;

                target.B = applicationContext;
                target.G = applicationContext.getPackageName();
                // These fields are filled first because the steps below read C, E and G.
                target.C = ob.a_2.e();
                target.D = new wb.c_2(applicationContext, new xb.g_2(100L, 1L, TimeUnit.MINUTES));
                target.E = nb.a_2.a();
                Object lock = wb.a_2.d;
                db.b_2<t4.g_2> provider = target.y;
                ob.a_2 configResolver = target.C;
                ob.f_2 configResolverInstance = ob.f_2.t;
                ob.f_2 result;

                // Creates the shared ob.f_2.t instance on first use; the class lock keeps two
                // threads from each creating one.
                synchronized (ob.f_2.class) {
                    if (ob.f_2.t == null) {
                        ob.f_2.t = new ob.f_2();
                    }
                    result = ob.f_2.t;
                }
                String localLogSourceName;

                // The log source name comes from a remote value found in ob.f_2.u, else from
                // configResolver.d, else FIREPERF; when mb.a_2.a is true, FIREPERF is used
                // directly. A name found through the map is also written to configResolver.c.
                if (!mb.a_2.a) {
                    long longValue = configResolver.a.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
                    Map<Long, String> map = ob.f_2.u;
                    if (map.containsKey(longValue) && (localLogSourceName = map.get(longValue)) != null) {
                        configResolver.c.e("com.google.firebase.perf.LogSourceName", localLogSourceName);
                    } else {
                        xb.e_2<String> configResult = configResolver.d(result);
                        if (configResult.b()) {
                            localLogSourceName = configResult.a();
                        } else {
                            localLogSourceName = "FIREPERF";
                        }
                    }
                } else {
                    localLogSourceName = "FIREPERF";
                }

                target.z = new wb.a_2(provider, localLogSourceName);

                nb.a_2 sessionManager2 = target.E;

                // Only a weak reference is registered, under the list's own lock, so registration
                // does not keep wb.e_2.K reachable.
                WeakReference weakReference = new WeakReference<>(wb.e_2.K);

                synchronized (sessionManager2.x) {
                    sessionManager2.x.add(weakReference);
                }

                yb.c_2.a_2 perfAppInfoBuilder = yb.c_2.Y();
                target.F = perfAppInfoBuilder;
                l9.e_2 firebaseApp2 = target.v;
                firebaseApp2.a();
                String str = firebaseApp2.c.b;
                perfAppInfoBuilder.s();
                yb.c_2.N(perfAppInfoBuilder.t, str);

                rc.x_2.a_2 androidAppInfoBuilder = yb.a_2.T();
                String packageName = target.G;
                androidAppInfoBuilder.s();
                yb.a_2.N((yb.a_2) androidAppInfoBuilder.t, packageName);
                androidAppInfoBuilder.s();
                yb.a_2.O((yb.a_2) androidAppInfoBuilder.t);
                Context context = target.B;
                String versionName;
                try {
                    // A missing package or a null versionName both become an empty string, so P
                    // never receives null.
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (versionName == null) {
                        versionName = "";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    versionName = "";
                }
                androidAppInfoBuilder.s();
                yb.a_2.P((yb.a_2) androidAppInfoBuilder.t, versionName);
                perfAppInfoBuilder.s();
                yb.c_2.R(perfAppInfoBuilder.t, (yb.a_2) androidAppInfoBuilder.q());
                // u_2 is set before the queue is drained. Each non-null polled entry is then
                // handed to target.A inside a v9.h_2 of kind 3, until t is empty.
                target.u_2.set(true);
                while (!target.t.isEmpty()) {
                    wb.b_2 pendingEvent = (wb.b_2) target.t.poll();
                    if (pendingEvent != null) {
                        target.A.execute(new v9.h_2(3, target, pendingEvent));
                    }
                }
                break;
            }
        }
    }

    public SyncRunnable(
            int kind,
            Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
