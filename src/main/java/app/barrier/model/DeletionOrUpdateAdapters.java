/*
 * Builds Room delete statements for seven entity tables; kind picks both the SQL text and how the
 * key is bound. Room asks createQuery for the statement, then calls bind for each entity to
 * delete, which fills the single placeholder with that entity's key. The two switches must pick
 * the same table for a given kind, or one entity type's key would be matched against another
 * table's column.
 */
package app.barrier.model;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Kinds 0 to 6 delete one row by its key; kind must match the entity type passed to bind.
 */
public final class DeletionOrUpdateAdapters extends EntityDeletionOrUpdateAdapter {
    // Selects which entity table and statement this adapter handles.
    public final int kind;
    public final Object payload;

    /**
     * The database goes to Room's base class, which compiles and runs the statement; kind never
     * changes afterwards, so one instance serves exactly one table.
     */
    public DeletionOrUpdateAdapters(Object payload, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Each case casts obj to its table's entity type, so a mismatched kind throws
        // ClassCastException before anything is bound. A null text key is bound as SQL NULL, which
        // matches no row because NULL = NULL is not true in SQL.
        switch (this.kind) {
            case 0:
                String packageName = ((AppInfo) obj).packageName;
                if (packageName == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, packageName);
                    return;
                }
            case 1:
                // Numeric ids are primitive longs here, so they need no null branch.
                statement.bindLong(1, ((WidgetItemInfo) obj).widgetId);
                return;
            case 2:
                statement.bindLong(1, ((FolderInfo) obj).folderId);
                return;
            case 3:
                String barrierName = ((SoftwareBarrier) obj).name;
                if (barrierName == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, barrierName);
                    return;
                }
            case 4:
                String contactName = ((Contact) obj).name;
                if (contactName == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, contactName);
                    return;
                }
            case 5:
                String uuid = ((AppLimit) obj).uuid;
                if (uuid == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, uuid);
                    return;
                }
            // Default covers kind 6 and every other value, so any out-of-range kind deletes from
            // grid_table using the GridEntity position.
            default:
                String gridId = ((GridEntity) obj).position;
                if (gridId == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, gridId);
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `app_info_table` WHERE `package_name` = ?";
            case 1:
                return "DELETE FROM `widget_info` WHERE `id` = ?";
            case 2:
                return "DELETE FROM `folder_info` WHERE `id` = ?";
            case 3:
                return "DELETE FROM `software_barriers` WHERE `name` = ?";
            case 4:
                return "DELETE FROM `contacts` WHERE `name` = ?";
            case 5:
                return "DELETE FROM `app_limits` WHERE `uuid` = ?";
            // Same fallback as bind: any kind outside 0 to 5 targets grid_table, keeping both
            // switches in step.
            default:
                return "DELETE FROM `grid_table` WHERE `id` = ?";
        }
    }
}
