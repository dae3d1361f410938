/*
 * Holds the Room database together with the insert and delete-or-update adapters built on it, and
 * loads grid_table cells for a set of package names. The constructor builds InsertionAdapters for
 * codes 0 to 9 and DeletionOrUpdateAdapters for codes 0 to 6, keeping some of them in fields.
 * attachGridCells fills lists that the caller has already put in an ArrayMap keyed by package
 * name. QueryTask builds that map from an app query and reads the lists back afterward.
 */
package app.barrier.model;

import android.database.Cursor;

import androidx.collection.ArrayMap;

import com.callaza.beta.local_db.AppDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class QueryDatabase {
    public final DeletionOrUpdateAdapters barrierHolder;
    public final InsertionAdapters barrierDao;
    public final InsertionAdapters ruleDao;
    public final DeletionOrUpdateAdapters scheduleHolder;
    public final InsertionAdapters scheduleDao;
    public final DeletionOrUpdateAdapters toggleHolder;
    public final InsertionAdapters folderDao;
    public final InsertionAdapters widgetDao;
    public final DeletionOrUpdateAdapters itemHolder;
    public final InsertionAdapters appDao;
    public final InsertionAdapters gridDao;
    public final RoomDatabase database;

    public QueryDatabase(AppDatabase database) {
        this.database = database;
        this.barrierDao = new InsertionAdapters(database, 1);
        new InsertionAdapters(database, 2);
        new InsertionAdapters(database, 3);
        this.ruleDao = new InsertionAdapters(database, 4);
        this.scheduleDao = new InsertionAdapters(database, 5);
        this.folderDao = new InsertionAdapters(database, 6);
        this.widgetDao = new InsertionAdapters(database, 7);
        this.appDao = new InsertionAdapters(database, 8);
        this.gridDao = new InsertionAdapters(database, 9);
        new InsertionAdapters(database, 0);
        this.barrierHolder = new DeletionOrUpdateAdapters(this, database, 0);
        new DeletionOrUpdateAdapters(this, database, 1);
        new DeletionOrUpdateAdapters(this, database, 2);
        this.scheduleHolder = new DeletionOrUpdateAdapters(this, database, 3);
        this.toggleHolder = new DeletionOrUpdateAdapters(this, database, 4);
        this.itemHolder = new DeletionOrUpdateAdapters(this, database, 5);
        new DeletionOrUpdateAdapters(this, database, 6);
    }

    /**
     * Adds one GridEntity to a key's list for every grid_table row whose package_name matches that
     * key. Keys with no rows, or with a null list, are left as they are, and an empty map returns
     * without querying.
     */
    public final void attachGridCells(ArrayMap arrayMap) {
        ArrayList arrayList;
        Set keySet = arrayMap.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large maps are handled in batches of 999 keys
        if (arrayMap.size() > 999) {
            // Each chunk holds the same list objects as the caller's map, so results land in the
            // caller's lists. The 999 bound keeps the IN clause within SQLite's traditional
            // bound-parameter limit. For 2,100 keys the recursive calls get 999, 999 and 102 keys,
            // and each of those is small enough to take the query path.
            ArrayMap arrayMap2 = new ArrayMap(999);
            int i = arrayMap.size();
            int i2 = 0;
            int i3 = 0;
            while (i2 < i) {
                arrayMap2.put(arrayMap.keyAt(i2), arrayMap.valueAt(i2));
                i2++;
                i3++;
                if (i3 == 999) {
                    attachGridCells(arrayMap2);
                    arrayMap2.clear();
                    i3 = 0;
                }
            }
            // Flushes the last partial chunk; when the key count is an exact multiple of 999, i3
            // is back at 0 and nothing is left.
            if (i3 > 0) {
                attachGridCells(arrayMap2);
                return;
            }
            return;
        }
        // Adds one placeholder per key, so three keys give IN (?,?,?).
        StringBuilder m = new StringBuilder("SELECT `id`,`package_name`,`screen`,`cellX`,`cellY` FROM `grid_table` WHERE `package_name` IN (");
        int size = keySet.size();
        for (int i4 = 0; i4 < size; i4++) {
            m.append("?");
            if (i4 < size - 1) {
                m.append(",");
            }
        }
        m.append(")");
        // The argument count equals the number of placeholders, one per key.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(m.toString(), size + 0);
        // SQLite parameters are 1-based. A null key binds NULL, which an IN list never matches.
        int i5 = 1;
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (str == null) {
                acquire.bindNull(i5);
            } else {
                acquire.bindString(i5, str);
            }
            i5++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "package_name");
            // Without a package_name column no row can be matched, so the lists stay as they were.
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
                if (string != null && (arrayList = (ArrayList) arrayMap.getOrDefault(string, null)) != null) {
                    // Reads by fixed positions taken from the SELECT order: 1 is package_name, 2
                    // is screen, 3 is cellX and 4 is cellY, and id at 0 goes into position.
                    // Reordering the SQL column list breaks this mapping.
                    GridEntity gridEntity = new GridEntity(query.getInt(2), query.getInt(3), query.getInt(4), query.isNull(1) ? null : query.getString(1));
                    gridEntity.position = query.isNull(0) ? null : query.getString(0);
                    arrayList.add(gridEntity);
                }
            }
        } finally {
            // Runs even when mapping throws, so the cursor is never left open.
            query.close();
        }
    }
}
