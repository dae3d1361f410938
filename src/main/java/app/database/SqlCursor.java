/*
 * Reads query results row by row, with values fetched by column name; the Opt getters return boxed
 * or reference types, so they can stand for absent values.
 */
package app.database;

public interface SqlCursor {
    int getCount();
    boolean moveToFirst();
    boolean moveToNext();

    // Getters
    String getString(String columnName);
    String getOptString(String columnName);
    int getInt(String columnName);
    Integer getOptInt(String columnName);
    long getLong(String columnName);
    Long getOptLong(String columnName);
    float getFloat(String columnName);
    Float getOptFloat(String columnName);
}
