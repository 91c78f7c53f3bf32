package app.model;

/**
 * One row change sent in an FCM data message: table, entity id, column and new value.
 */
public class UpdateEntry {
    public String entityId;
    public String tableName;
    public String columnName;
    public String value;
}
