package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.view.View;
import android.widget.ListView;

import com.seltavik.ld.lang.activity.HomePhoneActivity;
import com.seltavik.ld.lang.activity.SingleTabActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * One class serves several callback interfaces. kind, fixed at construction, picks the branch in
 * apply and in a.
 */
public final class CompositeCallback implements f9.b_2, d5.v_2.a_2, da.b_2.a_2, ja.c_2.a_2.a_3, t4.e_2, cc.s_2.a_2 {

    public final int kind;

    @Override
    public final Object apply(Object obj) {

        switch (kind) {
            case 2: {
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                t4.b_2 encoding = d5.v_2.x;
                // DISTINCT lists each context once even when many events reference it. The query
                // has no placeholders, hence the empty argument array.
                return (List) d5.v_2.O(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new d5.n_2(0));
            }

            case 3: {
                Cursor cursor = (Cursor) obj;
                t4.b_2 encoding = d5.v_2.x;
                // Reads column 0 of the next row, and returns null when no row remains.
                return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
            }

            default: {
                lb.b_2 message = (lb.b_2) obj;
                // getClass() throws NullPointerException on a null argument before any work is
                // done.
                message.getClass();
                pa.h_2 encoder = kb.t_2.a;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // An IOException is swallowed. The bytes written before it, possibly none, are
                // returned.
                try {
                    encoder.a(message, byteArrayOutputStream);
                } catch (IOException e) {
                }
                return byteArrayOutputStream.toByteArray();
            }
        }
    }

    @Override
    public final Object b(JsonReader jsonReader) {
        return da.b_2.b(jsonReader);
    }

    @Override
    public final void a(Object obj) {
        // Kind 0 and every other kind behave alike: they only print, and a status of 11 adds a
        // second line. No other action follows.
        switch (kind) {
            case 0: {
                v8.a_2 updateInfo = (v8.a_2) obj;
                View view = HomePhoneActivity.transparentView;
                System.out.println("InAppUpdate : onResume");
                if (updateInfo.k() == 11) {
                    System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
                }
                return;
            }

            default: {
                v8.a_2 updateInfo = (v8.a_2) obj;
                ListView listView = SingleTabActivity.baseLanguageList;
                System.out.println("InAppUpdate : onResume");
                if (updateInfo.k() == 11) {
                    System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
                }
                return;
            }
        }
    }

    /**
     * Casts obj and calls its a(). container is ignored.
     */
    @Override
    public final void c(Object obj, cc.o.a_2 container) {
        ((cc.d_2) obj).a();
    }

    public CompositeCallback(int k) {
        kind = k;
    }
}
