package app.barrier.model;

import dbstatement.BindableStatement;

import app.gate.WorkTypeConverters;

import app.link.Database;
import app.link.StatementAdapter;

import workdata.WorkConstraints;
import workdata.WorkData;

import workspec.WorkRecord;

/**
 * Kinds 0 to 6 delete one row by its key, and any other kind updates a full WorkSpec row; kind
 * must match the entity type passed to bind.
 */
public final class DeletionOrUpdateAdapters extends StatementAdapter {
    // Selects which entity table and statement this adapter handles.
    public final int kind;
    public final Object payload;

    public DeletionOrUpdateAdapters(Object payload, Database database, int kind) {
        // The 0 passed to the superclass is kept as given; its meaning lives in StatementAdapter.
        super(database, 0);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void bind(BindableStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                String packageName = ((AppInfo) obj).packageName;
                // A null key binds NULL, and in SQL `= NULL` matches no row, so deleting an entity
                // whose key is null removes nothing.
                if (packageName == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, packageName);
                    return;
                }
            case 1:
                statement.bindLong(1, ((WidgetItemInfo) obj).id);
                return;
            case 2:
                statement.bindLong(1, ((FolderInfo) obj).id);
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
            case 6:
                String gridId = ((GridEntity) obj).id;
                if (gridId == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, gridId);
                    return;
                }
            // Bind order must follow the SET column list exactly: 27 columns, then the WHERE id as
            // parameter 28.
            default:
                WorkRecord workRecord = (WorkRecord) obj;
                String id = workRecord.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                // Enum-like fields go through WorkTypeConverters so the stored integers match
                // whatever the read side decodes.
                statement.bindLong(2, WorkTypeConverters.stateToInt(workRecord.state));
                String workerClassName = workRecord.workerClassName;
                if (workerClassName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, workerClassName);
                }
                String inputMergerClassName = workRecord.inputMergerClassName;
                if (inputMergerClassName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, inputMergerClassName);
                }
                // A null byte array from the conversion is bound as SQL NULL rather than an empty
                // blob.
                byte[] inputBytes = WorkData.toByteArray(workRecord.input);
                if (inputBytes == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, inputBytes);
                }
                byte[] outputBytes = WorkData.toByteArray(workRecord.output);
                if (outputBytes == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindBlob(6, outputBytes);
                }
                statement.bindLong(7, workRecord.initialDelay);
                statement.bindLong(8, workRecord.intervalDuration);
                statement.bindLong(9, workRecord.flexDuration);
                statement.bindLong(10, workRecord.runAttemptCount);
                statement.bindLong(11, WorkTypeConverters.backoffPolicyToInt(workRecord.backoffPolicy));
                statement.bindLong(12, workRecord.backoffDelayDuration);
                statement.bindLong(13, workRecord.lastEnqueueTime);
                statement.bindLong(14, workRecord.minimumRetentionDuration);
                statement.bindLong(15, workRecord.scheduleRequestedAt);
                statement.bindLong(16, workRecord.runInForeground ? 1L : 0L);
                statement.bindLong(17, WorkTypeConverters.outOfQuotaPolicyToInt(workRecord.outOfQuotaPolicy));
                statement.bindLong(18, workRecord.periodCount);
                statement.bindLong(19, workRecord.generation);
                WorkConstraints constraints = workRecord.constraints;
                // Without constraints, all eight constraint columns (20 to 27) are bound NULL so
                // the parameter count stays at 28.
                if (constraints == null) {
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                } else {
                    statement.bindLong(20, WorkTypeConverters.networkTypeToInt(constraints.requiredNetworkType));
                    statement.bindLong(21, constraints.requiresCharging ? 1L : 0L);
                    statement.bindLong(22, constraints.requiresDeviceIdle ? 1L : 0L);
                    statement.bindLong(23, constraints.requiresBatteryNotLow ? 1L : 0L);
                    statement.bindLong(24, constraints.requiresStorageNotLow ? 1L : 0L);
                    statement.bindLong(25, constraints.triggerContentUpdateDelay);
                    statement.bindLong(26, constraints.triggerMaxContentDelay);
                    // This blob is bound directly with no null check, unlike the input and output
                    // blobs above.
                    statement.bindBlob(27, WorkTypeConverters.contentUriTriggersToByteArray(constraints.contentUriTriggers));
                }
                // The WHERE clause binds the id again.
                String whereId = workRecord.id;
                if (whereId == null) {
                    // A null id binds NULL in the WHERE, which matches no row, so the update
                    // changes nothing.
                    statement.bindNull(28);
                    return;
                } else {
                    statement.bindString(28, whereId);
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
            case 6:
                return "DELETE FROM `grid_table` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint violation cancel this statement, leaving the row as
                // it was.
                return "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?";
        }
    }
}
