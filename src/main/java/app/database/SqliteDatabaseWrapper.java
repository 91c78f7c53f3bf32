package app.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.io.IOException;

import n2.a_2;
import n2.b_2;
import n2.d_2;

// Wraps a framework SQLiteDatabase behind the database interface; method names follow that interface.
public final class SqliteDatabaseWrapper implements b_2
{
    /**
     * Empty selection arguments for rawQueryWithFactory; the real values are bound by the factory
     * instead.
     */
    public static final String[] EMPTY_ARGS = new String[0];
    public final SQLiteDatabase database;
    
    public SqliteDatabaseWrapper(final SQLiteDatabase sqLiteDatabase) {
        this.database = sqLiteDatabase;
    }
    
    public final void c() {
        this.database.beginTransaction();
    }
    
    @Override
    public final void close() throws IOException {
        this.database.close();
    }
    
    public final void e() {
        this.database.endTransaction();
    }
    
    public final void j(final String s) throws SQLException {
        this.database.execSQL(s);
    }
    
    public final String s() {
        return this.database.getPath();
    }
    
    public final Cursor H(final d_2 querySource) {
        // The null edit table gives a read-only cursor from the framework's point of view.
        return this.database.rawQueryWithFactory((SQLiteDatabase.CursorFactory)new QueryCursorFactory(querySource), querySource.e(), EMPTY_ARGS, (String)null);
    }
    
    public final Cursor B(final String s) {
        return this.H(new a_2(s, null));
    }
    
    public final void I() {
        this.database.setTransactionSuccessful();
    }
    
    // Binds the query's arguments to the compiled program before the cursor is created.
    public static final class QueryCursorFactory implements SQLiteDatabase.CursorFactory
    {
        public final d_2 querySource;
        
        public QueryCursorFactory(final d_2 querySource) {
            this.querySource = querySource;
        }
        
        @Override
        public final Cursor newCursor(final SQLiteDatabase sqLiteDatabase, final SQLiteCursorDriver sqLiteCursorDriver, final String s, final SQLiteQuery sqLiteQuery) {
            // Binding happens inside newCursor, before the SQLiteCursor exists, so the query runs
            // with the values the d_2 binds.
            this.querySource.c(new SqlBinder(sqLiteQuery));
            return (Cursor)new SQLiteCursor(sqLiteCursorDriver, s, sqLiteQuery);
        }
    }
}
