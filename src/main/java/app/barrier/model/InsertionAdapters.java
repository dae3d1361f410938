/*
 * Builds Room insert statements for the app's entity tables; kind chooses the SQL in createQuery
 * and the field-to-column binding in bind. Room compiles the query text and then calls bind for
 * each entity, and bind must fill placeholders in the exact column order the query lists, counting
 * from one. Kinds 0 to 6 use INSERT OR REPLACE, so a row with an existing key is overwritten.
 * Kinds 7, 8 and the default use INSERT OR IGNORE, which leaves an existing row untouched. Each
 * replace and ignore pair for the same table shares one binder method, since both queries list the
 * same columns.
 */
package app.barrier.model;

import com.google.gson.Gson;
import com.callaza.beta.local_db.AppDatabase;

import java.util.ArrayList;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;

public final class InsertionAdapters extends EntityInsertionAdapter {
    // Selects which entity table and statement this adapter handles.
    public final int kind;

    /**
     * kind is fixed for the adapter's life; a value outside 0 to 8 falls through to the
     * app_info_table OR IGNORE case in both switches.
     */
    public InsertionAdapters(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * Fills the eleven app_info_table placeholders for kind 1 and the default kind; both switch
     * arms bind the same way, so kind only changes the conflict clause chosen in createQuery. A
     * null package name or label becomes SQL NULL.
     */
    public final void bindAppInfo(SupportSQLiteStatement statement, AppInfo entity) {
        switch (this.kind) {
            case 1: {
                String packageName = entity.packageName;
                if (packageName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, packageName);
                }
                String label = entity.label;
                if (label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, label);
                }
                // SQLite has no boolean type, so flags are stored as 1 or 0; unblocked fills the
                // is_focus_app column, so true binds 1.
                statement.bindLong(3, entity.unblocked ? 1L : 0L);
                statement.bindLong(4, entity.itemType);
                statement.bindLong(5, entity.container);
                statement.bindLong(6, entity.screen);
                statement.bindLong(7, entity.cellX);
                statement.bindLong(8, entity.cellY);
                statement.bindLong(9, entity.spanX);
                statement.bindLong(10, entity.spanY);
                statement.bindLong(11, entity.isGesture ? 1L : 0L);
                return;
            }
            default: {
                String packageName = entity.packageName;
                if (packageName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, packageName);
                }
                String label = entity.label;
                if (label == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, label);
                }
                statement.bindLong(3, entity.unblocked ? 1L : 0L);
                statement.bindLong(4, entity.itemType);
                statement.bindLong(5, entity.container);
                statement.bindLong(6, entity.screen);
                statement.bindLong(7, entity.cellX);
                statement.bindLong(8, entity.cellY);
                statement.bindLong(9, entity.spanX);
                statement.bindLong(10, entity.spanY);
                statement.bindLong(11, entity.isGesture ? 1L : 0L);
                return;
            }
        }
    }

    /**
     * Used by kinds 5 (replace) and 8 (ignore); binds name, id and selected in the contacts column
     * order, with selected going to is_enabled as 1 or 0.
     */
    public final void bindContact(SupportSQLiteStatement statement, Contact entity) {
        switch (this.kind) {
            case 5: {
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                String id = entity.id;
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                statement.bindLong(3, entity.selected ? 1L : 0L);
                return;
            }
            default: {
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                String id = entity.id;
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                statement.bindLong(3, entity.selected ? 1L : 0L);
                return;
            }
        }
    }

    /**
     * Used by kinds 4 (replace) and 7 (ignore); placeholders follow name, difficulty_level,
     * is_active and barrier_type, so active is stored as 1 or 0 in is_active.
     */
    public final void bindSoftwareBarrier(SupportSQLiteStatement statement, SoftwareBarrier entity) {
        switch (this.kind) {
            case 4: {
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                statement.bindLong(2, entity.difficultyLevel);
                statement.bindLong(3, entity.active ? 1L : 0L);
                statement.bindLong(4, entity.barrierType);
                return;
            }
            default: {
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                statement.bindLong(2, entity.difficultyLevel);
                statement.bindLong(3, entity.active ? 1L : 0L);
                statement.bindLong(4, entity.barrierType);
                return;
            }
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Each case casts obj to its table's entity type, so an entity of the wrong kind throws
        // ClassCastException at bind time instead of writing into the wrong columns.
        switch (this.kind) {
            case 0:
                // GridEntity's position fills the id column; grid_table stores only package name,
                // screen and cell coordinates, and its query lists no span or container columns.
                GridEntity gridEntity = (GridEntity) obj;
                String gridId = gridEntity.position;
                if (gridId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, gridId);
                }
                String gridPackageName = gridEntity.packageName;
                if (gridPackageName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, gridPackageName);
                }
                statement.bindLong(3, gridEntity.screen);
                statement.bindLong(4, gridEntity.cellX);
                statement.bindLong(5, gridEntity.cellY);
                return;
            case 1:
                bindAppInfo(statement, (AppInfo) obj);
                return;
            case 2:
                // widgetId feeds the nullif(?, 0) placeholder for id, so a widgetId of 0 is
                // written as NULL; boundWidgetId fills the separate widget_id column.
                WidgetItemInfo widgetItemInfo = (WidgetItemInfo) obj;
                statement.bindLong(1, widgetItemInfo.widgetId);
                statement.bindLong(2, widgetItemInfo.boundWidgetId);
                statement.bindLong(3, widgetItemInfo.itemType);
                statement.bindLong(4, widgetItemInfo.container);
                statement.bindLong(5, widgetItemInfo.screen);
                statement.bindLong(6, widgetItemInfo.cellX);
                statement.bindLong(7, widgetItemInfo.cellY);
                statement.bindLong(8, widgetItemInfo.spanX);
                statement.bindLong(9, widgetItemInfo.spanY);
                statement.bindLong(10, widgetItemInfo.isGesture ? 1L : 0L);
                return;
            case 3:
                FolderInfo folderInfo = (FolderInfo) obj;
                // The folder id also passes through nullif(?, 0), so a folderId of 0 is stored as
                // NULL rather than 0.
                statement.bindLong(1, folderInfo.folderId);
                String folderName = folderInfo.name;
                if (folderName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, folderName);
                }
                // The package list is stored as JSON text via Gson; a list holding the names a and
                // b becomes ["a","b"] in apps_in_folder. A new Gson instance is created on each
                // call.
                ArrayList appsInFolder = folderInfo.packageNames;
                String appsJson = new Gson().toJson(appsInFolder);
                if (appsJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, appsJson);
                }
                statement.bindLong(4, folderInfo.itemType);
                statement.bindLong(5, folderInfo.container);
                statement.bindLong(6, folderInfo.screen);
                statement.bindLong(7, folderInfo.cellX);
                statement.bindLong(8, folderInfo.cellY);
                statement.bindLong(9, folderInfo.spanX);
                statement.bindLong(10, folderInfo.spanY);
                statement.bindLong(11, folderInfo.isGesture ? 1L : 0L);
                return;
            case 4:
                bindSoftwareBarrier(statement, (SoftwareBarrier) obj);
                return;
            case 5:
                bindContact(statement, (Contact) obj);
                return;
            case 6:
                // days is serialized as a JSON boolean array, so {true, false} becomes
                // [true,false], and appsLimited as a JSON string array. timeLimitMins is bound
                // between them to match the column order uuid, days, time_limit_mins,
                // package_names.
                AppLimit appLimit = (AppLimit) obj;
                String uuid = appLimit.uuid;
                if (uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuid);
                }
                boolean[] days = appLimit.days;
                String daysJson = new Gson().toJson(days);
                if (daysJson == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, daysJson);
                }
                statement.bindLong(3, appLimit.timeLimitMins);
                ArrayList packageNames = appLimit.appsLimited;
                String packageNamesJson = new Gson().toJson(packageNames);
                if (packageNamesJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, packageNamesJson);
                }
                return;
            // Kinds 7 and 8 reuse the binders of kinds 4 and 5; only the conflict clause in
            // createQuery differs.
            case 7:
                bindSoftwareBarrier(statement, (SoftwareBarrier) obj);
                return;
            case 8:
                bindContact(statement, (Contact) obj);
                return;
            // The default case, reached by any kind outside 0 to 8, binds an AppInfo for the OR
            // IGNORE insert into app_info_table.
            default:
                bindAppInfo(statement, (AppInfo) obj);
                return;
        }
    }

    @Override
    public final String createQuery() {
        // Placeholder counts must equal the bind calls for each kind: eleven for app_info_table
        // and folder_info, ten for widget_info, five for grid_table, four for software_barriers
        // and app_limits, and three for contacts.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `grid_table` (`id`,`package_name`,`screen`,`cellX`,`cellY`) VALUES (?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `app_info_table` (`package_name`,`label`,`is_focus_app`,`itemType`,`container`,`screen`,`cellX`,`cellY`,`spanX`,`spanY`,`isGesture`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // nullif(?, 0) stores a bound 0 as NULL and passes any other value through
                // unchanged; for example, widgetId 0 inserts NULL while 7 inserts 7.
                return "INSERT OR REPLACE INTO `widget_info` (`id`,`widget_id`,`itemType`,`container`,`screen`,`cellX`,`cellY`,`spanX`,`spanY`,`isGesture`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `folder_info` (`id`,`folder_name`,`apps_in_folder`,`itemType`,`container`,`screen`,`cellX`,`cellY`,`spanX`,`spanY`,`isGesture`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `software_barriers` (`name`,`difficulty_level`,`is_active`,`barrier_type`) VALUES (?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `contacts` (`name`,`id`,`is_enabled`) VALUES (?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `app_limits` (`uuid`,`days`,`time_limit_mins`,`package_names`) VALUES (?,?,?,?)";
            case 7:
                // OR IGNORE skips a row that would break a constraint, such as a duplicate key, so
                // an existing barrier, contact or app keeps its stored values.
                return "INSERT OR IGNORE INTO `software_barriers` (`name`,`difficulty_level`,`is_active`,`barrier_type`) VALUES (?,?,?,?)";
            case 8:
                return "INSERT OR IGNORE INTO `contacts` (`name`,`id`,`is_enabled`) VALUES (?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `app_info_table` (`package_name`,`label`,`is_focus_app`,`itemType`,`container`,`screen`,`cellX`,`cellY`,`spanX`,`spanY`,`isGesture`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
