/*
 * Database operations whose parameters match Android's SQLiteDatabase insert, update, delete and
 * query. Here query returns nothing and passes its results to the supplied block.
 */
package app.database;

import android.content.ContentValues;

import kotlin.jvm.functions.Function1;

public interface OsDatabaseApi {
    void insert(String table, String nullColumnHack, ContentValues values);
    int update(String table, ContentValues values, String whereClause, String[] whereArgs);
    void delete(String table, String whereClause, String[] whereArgs);
    void query(String table, String[] columns, String selection, String[] selectionArgs,
               String groupBy, String having, String orderBy, String limit, Function1 block);
    void insertOrThrow(String table, String nullColumnHack, ContentValues values);
}
