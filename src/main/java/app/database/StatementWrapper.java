/*
 * Adds executeUpdateDelete to the binder for a compiled SQLiteStatement, returning the number of
 * rows the framework reports as changed.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

public final class StatementWrapper extends SqlBinder
{
    public final SQLiteStatement statement;
    
    public StatementWrapper(final SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }
    
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
