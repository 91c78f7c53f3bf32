/*
 * Adapts an SQLiteProgram to a small binding interface, so the same binder serves both queries and
 * compiled statements; closing it closes the program.
 */
package app.database;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

public class SqlBinder implements Closeable
{
    public final SQLiteProgram program;
    
    public SqlBinder(final SQLiteProgram program) {
        this.program = program;
    }
    
    @Override
    public final void close() {
        this.program.close();
    }
    
    /**
     * SQLite parameter indices start at 1. bindString and bindDouble take the value first, while
     * the other methods take the index first.
     */
    public final void bindString(String s, final int n) {
        this.program.bindString(n, s);
    }
    public final void bindNull(final int n) {
        this.program.bindNull(n);
    }
    public final void bindLong(final int n, final long n2) {
        this.program.bindLong(n, n2);
    }
    public final void bindDouble(final double n, final int n2) {
        this.program.bindDouble(n2, n);
    }
    public final void bindBlob(final int n, final byte[] array) {
        this.program.bindBlob(n, array);
    }
}
