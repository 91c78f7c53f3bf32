/*
 * SQLite helper for a named database at schema version 2. Its create and upgrade hooks do nothing,
 * so it builds no tables, and each open turns off write-ahead logging after the default open
 * handling.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SyncDatabaseHelper extends SQLiteOpenHelper {
    public SyncDatabaseHelper(Context context, String name) {
        super(context, name, null, 2);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        database.disableWriteAheadLogging();
    }
}
