/*
 * Runs one prepared Room query and turns its rows into a list of model objects, as a Callable
 * whose call() can be invoked repeatedly with the same bound query. queryType picks the mapping in
 * queryAll: 0 gives AppInfo, 1 WidgetItemInfo, 2 FolderInfo, 3 GridSnapshot, 4 SoftwareBarrier, 5
 * Contact, and any other value AppLimit. For case 3, each AppInfo is paired with its grid cells
 * from QueryDatabase.attachGridCells. The query must return the columns its mapping asks for by
 * name, or getColumnIndexOrThrow throws IllegalArgumentException. The query goes back to Room's
 * pool in finalize, not after each call.
 */
package app.barrier.model;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class QueryTask implements Callable {
    /**
     * Read by both call and queryAll; any value other than 0 to 5, including a negative one, takes
     * the AppLimit mapping.
     */
    public final int queryType;
    public final QueryDatabase database;
    /**
     * Owned by this task. It is released only in finalize, so it stays bound and usable across
     * repeated calls until the task is collected.
     */
    public final RoomSQLiteQuery query;

    public QueryTask(QueryDatabase queryDatabase, RoomSQLiteQuery sqlQuery, int i) {
        this.queryType = i;
        this.database = queryDatabase;
        this.query = sqlQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.queryType) {
            case 0:
                return queryAll();
            case 1:
                return queryAll();
            case 2:
                return queryAll();
            case 3:
                return queryAll();
            case 4:
                return queryAll();
            case 5:
                return queryAll();
            default:
                return queryAll();
        }
    }

    @Override
    public final void finalize() {
        int i = this.queryType;
        RoomSQLiteQuery sqlQuery = this.query;
        switch (i) {
            case 0:
                sqlQuery.release();
                return;
            case 1:
                sqlQuery.release();
                return;
            case 2:
                sqlQuery.release();
                return;
            case 3:
                sqlQuery.release();
                return;
            case 4:
                sqlQuery.release();
                return;
            case 5:
                sqlQuery.release();
                return;
            default:
                sqlQuery.release();
                return;
        }
    }

    /**
     * Each case opens a cursor on the query, looks up column indexes by name once and builds one
     * object per row. The objects go into a list presized to the row count, and the cursor is
     * closed in finally even if mapping throws. Cases 0 to 2 read without a transaction. Case 3
     * onward wrap the read in one and call setTransactionSuccessful only after every row is
     * mapped, so an exception ends the transaction without that mark.
     */
    public final ArrayList queryAll() {
        int columnIndexOrThrow;
        int columnIndexOrThrow2;
        int columnIndexOrThrow3;
        int columnIndexOrThrow4;
        int columnIndexOrThrow5;
        int columnIndexOrThrow6;
        int columnIndexOrThrow7;
        int columnIndexOrThrow8;
        int columnIndexOrThrow9;
        int columnIndexOrThrow10;
        int columnIndexOrThrow11;
        String string;
        String string2;
        QueryDatabase queryDatabase = this.database;
        RoomSQLiteQuery sqlQuery2 = this.query;
        switch (this.queryType) {
            case 0:
                Cursor query = DBUtil.query(queryDatabase.database, sqlQuery2, false);
                try {
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "package_name");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "label");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "is_focus_app");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "itemType");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "container");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "screen");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "cellX");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "cellY");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "spanX");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "spanY");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "isGesture");
                    // Presized to the row count so the list does not need to grow during the loop.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        AppInfo appInfo = new AppInfo();
                        // Text columns are checked for NULL and stored as null; integer columns
                        // are read directly with no NULL check.
                        if (query.isNull(columnIndexOrThrow12)) {
                            appInfo.packageName = null;
                        } else {
                            appInfo.packageName = query.getString(columnIndexOrThrow12);
                        }
                        if (query.isNull(columnIndexOrThrow13)) {
                            string = null;
                        } else {
                            string = query.getString(columnIndexOrThrow13);
                        }
                        appInfo.label = string;
                        // The is_focus_app column is stored in unblocked: any nonzero value gives
                        // true and 0 gives false. isGesture below follows the same rule.
                        appInfo.unblocked = query.getInt(columnIndexOrThrow14) != 0;
                        appInfo.itemType = query.getInt(columnIndexOrThrow15);
                        // container is read as a long, while the other placement fields are read
                        // as ints.
                        appInfo.container = query.getLong(columnIndexOrThrow16);
                        appInfo.screen = query.getInt(columnIndexOrThrow17);
                        appInfo.cellX = query.getInt(columnIndexOrThrow18);
                        appInfo.cellY = query.getInt(columnIndexOrThrow19);
                        appInfo.spanX = query.getInt(columnIndexOrThrow20);
                        appInfo.spanY = query.getInt(columnIndexOrThrow21);
                        appInfo.isGesture = query.getInt(columnIndexOrThrow22) != 0;
                        arrayList.add(appInfo);
                    }
                    // The return inside try still runs the finally, so the cursor is closed before
                    // the list reaches the caller.
                    return arrayList;
                } finally {
                    query.close();
                }
            case 1:
                Cursor query2 = DBUtil.query(queryDatabase.database, sqlQuery2, false);
                try {
                    // Column id goes to widgetId and widget_id goes to boundWidgetId. A row with
                    // id 4 and widget_id 27 gives widgetId 4 and boundWidgetId 27.
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "widget_id");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query2, "itemType");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query2, "container");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query2, "screen");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query2, "cellX");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query2, "cellY");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query2, "spanX");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query2, "spanY");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query2, "isGesture");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        // The constructor sets boundWidgetId to -1, but every row overwrites it
                        // from widget_id.
                        WidgetItemInfo widgetItemInfo = new WidgetItemInfo();
                        widgetItemInfo.widgetId = query2.getInt(columnIndexOrThrow23);
                        widgetItemInfo.boundWidgetId = query2.getInt(columnIndexOrThrow24);
                        widgetItemInfo.itemType = query2.getInt(columnIndexOrThrow25);
                        widgetItemInfo.container = query2.getLong(columnIndexOrThrow26);
                        widgetItemInfo.screen = query2.getInt(columnIndexOrThrow27);
                        widgetItemInfo.cellX = query2.getInt(columnIndexOrThrow28);
                        widgetItemInfo.cellY = query2.getInt(columnIndexOrThrow29);
                        widgetItemInfo.spanX = query2.getInt(columnIndexOrThrow30);
                        widgetItemInfo.spanY = query2.getInt(columnIndexOrThrow31);
                        widgetItemInfo.isGesture = query2.getInt(columnIndexOrThrow32) != 0;
                        arrayList2.add(widgetItemInfo);
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                }
            case 2:
                Cursor query3 = DBUtil.query(queryDatabase.database, sqlQuery2, false);
                try {
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query3, "id");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query3, "folder_name");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query3, "apps_in_folder");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(query3, "itemType");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(query3, "container");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(query3, "screen");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(query3, "cellX");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(query3, "cellY");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(query3, "spanX");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(query3, "spanY");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(query3, "isGesture");
                    ArrayList arrayList3 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        FolderInfo folderInfo = new FolderInfo();
                        folderInfo.folderId = query3.getInt(columnIndexOrThrow33);
                        if (query3.isNull(columnIndexOrThrow34)) {
                            string2 = null;
                        } else {
                            string2 = query3.getString(columnIndexOrThrow34);
                        }
                        folderInfo.name = string2;
                        // apps_in_folder holds the folder's package list as one string.
                        // Converters.toStringList turns it into a list, and a NULL column is
                        // passed on as null.
                        folderInfo.packageNames = Converters.toStringList(query3.isNull(columnIndexOrThrow35) ? null : query3.getString(columnIndexOrThrow35));
                        folderInfo.itemType = query3.getInt(columnIndexOrThrow36);
                        folderInfo.container = query3.getLong(columnIndexOrThrow37);
                        folderInfo.screen = query3.getInt(columnIndexOrThrow38);
                        folderInfo.cellX = query3.getInt(columnIndexOrThrow39);
                        folderInfo.cellY = query3.getInt(columnIndexOrThrow40);
                        folderInfo.spanX = query3.getInt(columnIndexOrThrow41);
                        folderInfo.spanY = query3.getInt(columnIndexOrThrow42);
                        folderInfo.isGesture = query3.getInt(columnIndexOrThrow43) != 0;
                        arrayList3.add(folderInfo);
                    }
                    return arrayList3;
                } finally {
                    query3.close();
                }
            case 3:
                RoomDatabase sqlDatabase = queryDatabase.database;
                // One transaction spans this app query and the grid_table query in
                // attachGridCells, so both read the same database state.
                sqlDatabase.beginTransaction();
                try {
                    // Passing true lets Room copy the result into an in-memory cursor, which suits
                    // the two passes this case makes over the cursor.
                    Cursor query4 = DBUtil.query(sqlDatabase, sqlQuery2, true);
                    try {
                        columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query4, "package_name");
                        columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query4, "label");
                        columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query4, "is_focus_app");
                        columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query4, "itemType");
                        columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query4, "container");
                        columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query4, "screen");
                        columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query4, "cellX");
                        columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query4, "cellY");
                        columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query4, "spanX");
                        columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query4, "spanY");
                        columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query4, "isGesture");
                        // Collect the distinct package names first, then load their grid cells in one pass
                        ArrayMap arrayMap = new ArrayMap();
                        // Null package names never become keys, so they are never sent to
                        // attachGridCells.
                        while (query4.moveToNext()) {
                            String string3 = query4.isNull(columnIndexOrThrow) ? null : query4.getString(columnIndexOrThrow);
                            if (string3 != null && !arrayMap.containsKey(string3)) {
                                arrayMap.put(string3, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row. Without this, the second loop would
                        // find the cursor already past the end and return an empty list.
                        query4.moveToPosition(-1);
                        // Fills the lists held in arrayMap before the second pass hands them out.
                        queryDatabase.attachGridCells(arrayMap);
                        // Holds one GridSnapshot per cursor row, including rows whose appInfo is
                        // null.
                        ArrayList arrayList4 = new ArrayList(query4.getCount());
                        while (query4.moveToNext()) {
                            AppInfo appInfo2;
                            // A row whose eleven mapped columns are all NULL yields a null appInfo
                            // instead of an AppInfo full of default values.
                            if (query4.isNull(columnIndexOrThrow) && query4.isNull(columnIndexOrThrow2) && query4.isNull(columnIndexOrThrow3) && query4.isNull(columnIndexOrThrow4) && query4.isNull(columnIndexOrThrow5) && query4.isNull(columnIndexOrThrow6) && query4.isNull(columnIndexOrThrow7) && query4.isNull(columnIndexOrThrow8) && query4.isNull(columnIndexOrThrow9) && query4.isNull(columnIndexOrThrow10) && query4.isNull(columnIndexOrThrow11)) {
                                appInfo2 = null;
                            } else {
                                appInfo2 = new AppInfo();
                                appInfo2.packageName = query4.isNull(columnIndexOrThrow) ? null : query4.getString(columnIndexOrThrow);
                                appInfo2.label = query4.isNull(columnIndexOrThrow2) ? null : query4.getString(columnIndexOrThrow2);
                                appInfo2.unblocked = query4.getInt(columnIndexOrThrow3) != 0;
                                appInfo2.itemType = query4.getInt(columnIndexOrThrow4);
                                appInfo2.container = query4.getLong(columnIndexOrThrow5);
                                appInfo2.screen = query4.getInt(columnIndexOrThrow6);
                                appInfo2.cellX = query4.getInt(columnIndexOrThrow7);
                                appInfo2.cellY = query4.getInt(columnIndexOrThrow8);
                                appInfo2.spanX = query4.getInt(columnIndexOrThrow9);
                                appInfo2.spanY = query4.getInt(columnIndexOrThrow10);
                                appInfo2.isGesture = query4.getInt(columnIndexOrThrow11) != 0;
                            }
                            String string4 = query4.isNull(columnIndexOrThrow) ? null : query4.getString(columnIndexOrThrow);
                            // A named package gets its list from the map, so rows that repeat a
                            // package name share one list instance. For example, rows for a, a and
                            // b give the first two snapshots the same list of a's cells. A NULL
                            // package name gets a fresh empty list.
                            ArrayList arrayList5 = string4 != null ? (ArrayList) arrayMap.getOrDefault(string4, null) : new ArrayList();
                            GridSnapshot gridSnapshot = new GridSnapshot();
                            gridSnapshot.appInfo = appInfo2;
                            gridSnapshot.entities = arrayList5;
                            arrayList4.add(gridSnapshot);
                        }
                        // Marked successful only after every row is mapped; endTransaction in the
                        // outer finally ends the transaction either way.
                        sqlDatabase.setTransactionSuccessful();
                        return arrayList4;
                    } finally {
                        query4.close();
                    }
                } finally {
                    sqlDatabase.endTransaction();
                }
            case 4:
                RoomDatabase sqlDatabase2 = queryDatabase.database;
                // This single read still runs inside a transaction that is marked successful only
                // once the list is complete; cases 5 and default do the same.
                sqlDatabase2.beginTransaction();
                try {
                    Cursor query5 = DBUtil.query(sqlDatabase2, sqlQuery2, false);
                    try {
                        int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(query5, "name");
                        int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(query5, "difficulty_level");
                        int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(query5, "is_active");
                        int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(query5, "barrier_type");
                        ArrayList arrayList6 = new ArrayList(query5.getCount());
                        while (query5.moveToNext()) {
                            String string5 = query5.isNull(columnIndexOrThrow44) ? null : query5.getString(columnIndexOrThrow44);
                            int i8 = query5.getInt(columnIndexOrThrow45);
                            boolean z3 = query5.getInt(columnIndexOrThrow46) != 0;
                            int i9 = query5.getInt(columnIndexOrThrow47);
                            // The constructor's argument order differs from the column order:
                            // difficulty_level, barrier_type, name, then is_active as a boolean
                            // that is true for any nonzero value.
                            arrayList6.add(new SoftwareBarrier(i8, i9, string5, z3));
                        }
                        sqlDatabase2.setTransactionSuccessful();
                        return arrayList6;
                    } finally {
                        query5.close();
                    }
                } finally {
                    sqlDatabase2.endTransaction();
                }
            case 5:
                RoomDatabase sqlDatabase3 = queryDatabase.database;
                sqlDatabase3.beginTransaction();
                try {
                    Cursor query6 = DBUtil.query(sqlDatabase3, sqlQuery2, false);
                    try {
                        int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(query6, "name");
                        int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(query6, "id");
                        int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(query6, "is_enabled");
                        ArrayList arrayList7 = new ArrayList(query6.getCount());
                        while (query6.moveToNext()) {
                            String string6 = query6.isNull(columnIndexOrThrow48) ? null : query6.getString(columnIndexOrThrow48);
                            String string7 = query6.isNull(columnIndexOrThrow49) ? null : query6.getString(columnIndexOrThrow49);
                            // The id column goes first and name second to the Contact constructor;
                            // a nonzero is_enabled sets selected.
                            Contact contact = new Contact(string7, string6);
                            contact.selected = query6.getInt(columnIndexOrThrow50) != 0;
                            arrayList7.add(contact);
                        }
                        sqlDatabase3.setTransactionSuccessful();
                        return arrayList7;
                    } finally {
                        query6.close();
                    }
                } finally {
                    sqlDatabase3.endTransaction();
                }
            default:
                // Reached by any queryType not matched above, including negative values.
                RoomDatabase sqlDatabase4 = queryDatabase.database;
                sqlDatabase4.beginTransaction();
                try {
                    Cursor query7 = DBUtil.query(sqlDatabase4, sqlQuery2, false);
                    try {
                        int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(query7, "uuid");
                        int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(query7, "days");
                        int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(query7, "time_limit_mins");
                        int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(query7, "package_names");
                        final ArrayList arrayList8 = new ArrayList(query7.getCount());
                        while (query7.moveToNext()) {
                            String string8 = query7.isNull(columnIndexOrThrow51) ? null : query7.getString(columnIndexOrThrow51);
                            // days is stored as one string, which Converters.fromStringToBooleans
                            // turns into a boolean array. package_names likewise becomes a list
                            // through toStringList, and a NULL column is passed on as null.
                            boolean[] fromStringToBooleans = Converters.fromStringToBooleans(query7.isNull(columnIndexOrThrow52) ? null : query7.getString(columnIndexOrThrow52));
                            int i10 = query7.getInt(columnIndexOrThrow53);
                            ArrayList stringList = Converters.toStringList(query7.isNull(columnIndexOrThrow54) ? null : query7.getString(columnIndexOrThrow54));
                            // AppLimit receives uuid, days, time_limit_mins and package_names in
                            // that order.
                            arrayList8.add(new AppLimit(string8, fromStringToBooleans, i10, stringList));
                        }
                        sqlDatabase4.setTransactionSuccessful();
                        return arrayList8;
                    } finally {
                        query7.close();
                    }
                } finally {
                    sqlDatabase4.endTransaction();
                }
        }
    }
}
