/*
 * Collects unrelated static helpers: SQLite table checks and file permissions, enabling an Android
 * component, UTF-8 byte decoding into chars, argument and range checks, log tagging, camera
 * rotation math, schedule list sorting, and task utilities built on TimeSupplier. The task helpers
 * share one pattern. They attach a listener on the direct executor as success listener, failure
 * listener and dispatcher-queued completion listener, then call drainListeners on the task.
 * getTaskResult turns a finished task into a value or an exception, and the await helpers call it
 * only once the task is complete. The UTF-8 helpers write into a caller's char array at a given
 * index and leave picking the sequence length from the lead byte to the caller.
 */
package app.util;

import support.SubmitRunnable;
import support.Logger;
import support.DbHelper;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.play_billing.o0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import common.SharedObject;
import app.comparators.ScheduleComparator;
import app.gate.AppLog;
import tasks.AllTasksListener;
import tasks.CompletionListener;
import tasks.LatchListener;
import tasks.ListenerAdapter;
import tasks.Task;
import tasks.TaskExecutors;
import tasks.TimeSupplier;
import app.tasks2.CollectionUtils;
import executor.BackgroundExecutor;
import app.text.StringUtils;
import checks.NullChecks;

public abstract class CoreUtils {
    public static final SharedObject SHARED_INSTANCE = new SharedObject();

    /**
     * Makes sure tableName exists and has the expected columns. It creates the table from
     * createTableSql when sqlite_master has no row for it. Every comma-separated name in
     * requiredColumns must then be present, migration SQL runs for optional columns that are
     * absent, and leftover columns are logged. Names are matched exactly with no trimming, so "a,
     * b" looks for " b". A name listed twice fails, because its first match removes it from the
     * set.
     */
    public static void ensureTableColumns(DbHelper helper, SQLiteDatabase db, String tableName, String createTableSql, String requiredColumns, String[] migrationSql) {
        Cursor tableCursor = null;
        Logger logger = helper.logger;
        // Starts true so that a failed sqlite_master query still leads to the CREATE statement
        // below.
        boolean tableMissing = true;
        try {
            tableCursor = db.query("SQLITE_MASTER", new String[] { "name" }, "name=?", new String[] { tableName }, null, null, null);
            tableMissing = !tableCursor.moveToFirst();
        } catch (SQLiteException e) {
            logger.logTableError(tableName, e, "Error querying for table");
        } finally {
            if (tableCursor != null) {
                tableCursor.close();
            }
        }
        if (tableMissing) {
            db.execSQL(createTableSql);
        }
        try {
            Set<String> hashSet = new HashSet();
            // LIMIT 0 returns no rows but still exposes the column names. The capacity 22 is the
            // length of "SELECT * FROM " (14) plus " LIMIT 0" (8).
            tableCursor = db.rawQuery(new StringBuilder((tableName.length() + 22)).append("SELECT * FROM ").append(tableName).append(" LIMIT 0").toString(), null);
            try {
                Collections.addAll(hashSet, tableCursor.getColumnNames());
            } finally {
                tableCursor.close();
            }
            for (String column : requiredColumns.split(",")) {
                // Uses remove rather than contains, so whatever is left afterwards is the set of
                // columns nobody asked for.
                if (!hashSet.remove(column)) {
                    // The capacity 35 covers "Table " (6) plus " is missing required column: "
                    // (29).
                    throw new SQLiteException(new StringBuilder(((String.valueOf(tableName).length() + 35) + String.valueOf(column).length())).append("Table ").append(tableName).append(" is missing required column: ").append(column).toString());
                }
            }
            // migrationSql holds pairs of a column name and the SQL that adds that column.
            if (migrationSql != null) {
                // Steps by two. With an odd-length array, migrationSql[i + 1] goes out of range,
                // but only when the last name is absent from the table.
                for (int i = 0; i < migrationSql.length; i += 2) {
                    if (!hashSet.remove(migrationSql[i])) {
                        db.execSQL(migrationSql[i + 1]);
                    }
                }
            }
            // Extra columns are only logged and do not fail the check.
            if (!hashSet.isEmpty()) {
                logger.logTableError(tableName, TextUtils.join(", ", hashSet), "Table has extra columns. table, columns");
            }
        } catch (SQLiteException e22) {
            helper.fallbackLogger.logFailure(tableName, "Failed to verify columns on table that was just created");
            throw e22;
        }
    }

    /**
     * Limits the database file to owner read and write. It first clears both for everyone
     * (ownerOnly false), then grants them back to the owner only. Doing the clearing second would
     * strip the owner's access as well. A failed step is only logged as a warning, and the
     * remaining steps still run.
     */
    public static void restrictDatabaseFile(DbHelper helper, SQLiteDatabase db) {
        File databaseFile = new File(db.getPath());
        boolean readable = databaseFile.setReadable(false, false);
        Logger logger = helper.logger;
        if (!readable) {
            logger.warn("Failed to turn off database read permission");
        }
        if (!databaseFile.setWritable(false, false)) {
            logger.warn("Failed to turn off database write permission");
        }
        if (!databaseFile.setReadable(true, true)) {
            logger.warn("Failed to turn on database read permission for owner");
        }
        if (!databaseFile.setWritable(true, true)) {
            logger.warn("Failed to turn on database write permission for owner");
        }
    }

    /**
     * Compares length bytes of aBytes from aPos with bBytes from bPos. A length of 0 returns true.
     * A range running past either array throws ArrayIndexOutOfBoundsException unless a mismatch is
     * found first.
     */
    public static final boolean regionMatches(int aPos, int bPos, int length, byte[] aBytes, byte[] bBytes) {
        NullChecks.requireNonNull(aBytes, "a");
        NullChecks.requireNonNull(bBytes, "b");
        for (int i = 0; i < length; i++) {
            if (aBytes[aPos + i] != bBytes[bPos + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the enabled setting 1 unless the current setting is already 1. For settings other
     * than 1 and 2, the write is also skipped when the package's activities, services or providers
     * list the class as enabled. A current value of 2 always leads to the write, and receivers are
     * never searched.
     */
    public static void ensureComponentEnabled(PackageManager packageManager, ComponentName componentName) {
        switch (packageManager.getComponentEnabledSetting(componentName)) {
            case 1:
                return;
            case 2:
                break;
            default:
                String packageName = componentName.getPackageName();
                String className = componentName.getClassName();
                try {
                    ComponentInfo componentInfo = null;
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 516);
                    ComponentInfo[][] objArr = new ComponentInfo[][]{packageInfo.activities, packageInfo.services, packageInfo.providers};

                    // Labelled so that a match exits both loops at once; the first entry with an
                    // equal name wins.
                    search:
                    for (ComponentInfo[] componentInfoArr : objArr) {
                        // Any of the three arrays may be null, and a null array is skipped.
                        if (componentInfoArr != null) {
                            for (ComponentInfo componentInfo3 : componentInfoArr) {
                                if (componentInfo3.name.equals(className)) {
                                    componentInfo = componentInfo3;
                                    break search;
                                }
                            }
                        }
                    }

                    if ((componentInfo != null) && componentInfo.isEnabled()) {
                        return;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Package not found; the component is enabled anyway.
                }
                // Reached when the class was not found, its entry is not enabled, or the package
                // lookup failed.
                break;
        }

        packageManager.setComponentEnabledSetting(componentName, 1, 1);
    }

    /**
     * True for any byte outside -128..-65 (0x80..0xBF), that is, anything other than a UTF-8
     * continuation byte of the form 10xxxxxx.
     */
    public static boolean isNotContinuation(byte b) {
        return b > (byte) -65;
    }

    /**
     * Decodes a two-byte sequence into one char. A lead byte below -62 (0xC2) is either an
     * overlong form (0xC0 or 0xC1) or a continuation byte, so it is rejected. Example: 0xC3 0xA9
     * gives 0x29 | (0x03 << 6) = 0xE9.
     */
    public static void decodeTwoByte(byte b1, byte b2, char[] chars, int index) throws o0_2 {
        if (b1 < (byte) -62 || isNotContinuation(b2)) {
            throw o0_2.a();
        }
        chars[index] = (char) ((b2 & 63) | ((b1 & 31) << 6));
    }

    /**
     * Decodes a three-byte sequence into one char. Once b2 is known to be a continuation byte,
     * lead 0xE0 with b2 below 0xA0 is rejected as overlong. Lead 0xED with b2 at or above 0xA0 is
     * rejected because it would encode a surrogate. Example: 0xE2 0x82 0xAC gives (2 << 12) | (2
     * << 6) | 0x2C = 0x20AC.
     */
    public static void decodeThreeByte(byte b1, byte b2, byte b3, char[] chars, int index) throws o0_2 {
        if (!isNotContinuation(b2)) {
            if (b1 == (byte) -32 && b2 < (byte) -96) {
                throw o0_2.a();
            } else if (b1 == (byte) -19 && b2 >= (byte) -96) {
                throw o0_2.a();
            } else if (!isNotContinuation(b3)) {
                chars[index] = (char) ((b3 & 63) | (((b1 & 15) << 12) | ((b2 & 63) << 6)));
                return;
            }
        }
        // Reached for a bad second or third byte as well as for the two rejected ranges.
        throw o0_2.a();
    }

    /**
     * Decodes a four-byte sequence into a surrogate pair at index and index + 1, so chars needs
     * room for two. The shifted sum is in 0..2^30-1 only when the code point lies in
     * 0x10000..0x10FFFF. For lead 0xF0, b2 must be at least 0x90. For lead 0xF4, b2 must be below
     * 0x90. Leads 0xF5 and above always fail.
     */
    public static void decodeFourByte(byte b1, byte b2, byte b3, byte b4, char[] chars, int index) throws o0_2 {
        if (!isNotContinuation(b2) && ((b2 + 112) + (b1 << 28)) >> 30 == 0 && !isNotContinuation(b3) && !isNotContinuation(b4)) {
            // Example: 0xF0 0x9F 0x98 0x80 gives code point 0x1F600. The high char is (0x1F600 >>>
            // 10) + 55232 (0xD7C0, which is 0xD800 with the 0x10000 offset folded in) = 0xD83D.
            // The low char is 0x200 + 0xDC00 = 0xDE00.
            int codePoint = (((b3 & 63) << 6) | (((b1 & 7) << 18) | ((b2 & 63) << 12))) | (b4 & 63);
            // Split the code point into a surrogate pair.
            chars[index] = (char) ((codePoint >>> 10) + 55232);
            chars[index + 1] = (char) ((codePoint & 1023) + 56320);
            return;
        }
        throw o0_2.a();
    }

    /**
     * Reads four bytes from index as a big-endian int. Only the first byte is left unmasked,
     * because shifting by 24 pushes its sign-extension bits out. Example: 0x12 0x34 0x56 0x78
     * gives 0x12345678.
     */
    public static final int readBigEndianInt(int index, byte[] bytes) {
        return (((bytes[index] << 24) | ((bytes[index + 1] & 255) << 16)) | ((bytes[index + 2] & 255) << 8)) | (bytes[index + 3] & 255);
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static boolean isAscii(byte b) {
        return b >= (byte) 0;
    }

    /**
     * A null str still produces a NullPointerException, whose message is then the text "null".
     */
    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(str));
        }
    }

    /**
     * Throws when offset or byteCount is negative (their OR is negative if either is), when offset
     * passes size, or when fewer than byteCount bytes follow offset. Comparing size - offset
     * avoids the overflow that offset + byteCount could hit. Example: size 10, offset 8, byteCount
     * 3 fails because 2 < 3.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static void checkState(String str, boolean z) {
        if (!z) {
            throw new IllegalStateException(str);
        }
    }

    /**
     * Bounds i to i2..i3, testing the lower bound first, so if i2 exceeds i3 a small i returns i2.
     * Example: clamp(5, 0, 3) returns 3.
     */
    public static int clamp(int i, int i2, int i3) {
        if (i < i2) {
            return i2;
        }
        return i > i3 ? i3 : i;
    }

    /**
     * The message is formatted with logTag as its only argument, and only when the derived tag is
     * loggable at debug level, so disabled logging skips the formatting.
     */
    public static void logDebug(String component, Object logTag, String message) {
        String tag = getLogTag(component);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(message, logTag));
        }
    }

    public static void logError(String component, String message, Exception exception) {
        String tag = getLogTag(component);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, exception);
        }
    }

    /**
     * Returns a TimeSupplier that has already failed with exception.
     */
    public static TimeSupplier failedTask(Exception exception) {
        TimeSupplier timeSupplier = new TimeSupplier();
        timeSupplier.setException(exception);
        return timeSupplier;
    }

    /**
     * Returns a TimeSupplier that has already succeeded with obj, which may be null.
     */
    public static TimeSupplier completedTask(Object obj) {
        TimeSupplier timeSupplier = new TimeSupplier();
        timeSupplier.setResult(obj);
        return timeSupplier;
    }

    /**
     * Adds the two rotations, or subtracts the destination rotation in the opposite-facing case.
     * Adding 360 before the modulo keeps the result non-negative for inputs in 0..359. Example:
     * source 270 and dest 90 give 180 when opposite-facing and 0 otherwise.
     */
    public static int getRelativeImageRotation(int destRotationDegrees, boolean isOppositeFacing, int sourceRotationDegrees) {
        int result;
        if (isOppositeFacing) {
            result = (sourceRotationDegrees - destRotationDegrees + 360) % 360;
        } else {
            result = (sourceRotationDegrees + destRotationDegrees) % 360;
        }
        if (AppLog.isLoggable("CameraOrientationUtil")) {
            AppLog.log("CameraOrientationUtil", String.format("getRelativeImageRotation: destRotationDegrees=%s, sourceRotationDegrees=%s, isOppositeFacing=%s, result=%s", Integer.valueOf(destRotationDegrees), Integer.valueOf(sourceRotationDegrees), Boolean.valueOf(isOppositeFacing), Integer.valueOf(result)), null);
        }
        return result;
    }

    /**
     * The 9-character prefix leaves 14 characters of str below API 26, so a 20-character name is
     * cut to 23 characters in total.
     */
    public static String getLogTag(String str) {
        if (Build.VERSION.SDK_INT < 26) {
            // Older platforms limit log tags to 23 characters.
            String tag = "TRuntime.".concat(str);
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return "TRuntime.".concat(str);
    }

    /**
     * Both sorts work in place and lock on CoreUtils.class, so an ascending and a descending sort
     * never overlap.
     */
    public static synchronized void sortByOrderAsc(ArrayList arrayList) {
        Collections.sort(arrayList, new ScheduleComparator(9));
    }

    public static synchronized void sortByOrderDesc(ArrayList arrayList) {
        Collections.sort(arrayList, new ScheduleComparator(10));
    }

    /**
     * Maps surface rotations 0..3 to 0, 90, 180 and 270 degrees; any other value throws.
     */
    public static int surfaceRotationToDegrees(int s) {
        switch (s) {
            case 0:
                return 0;
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                throw new IllegalArgumentException(StringUtils.format("Unsupported surface rotation: ", s));
        }
    }

    /**
     * Returns a TimeSupplier that AllTasksListener completes, sized to the list length. A null or
     * empty list yields an already completed task with a null result. Every element is
     * null-checked before any listener is attached, so a null entry fails without leaving
     * listeners on earlier tasks. Each element must be a TimeSupplier, or the cast throws partway
     * through the attaching loop.
     */
    public static TimeSupplier whenAllTasks(List tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return completedTask(null);
        }
        for (Task task : (List<Task>) tasks) {
            if (task == null) {
                throw new NullPointerException("null tasks are not accepted");
            }
        }

        TimeSupplier timeSupplier = new TimeSupplier();
        AllTasksListener allTasksListener = new AllTasksListener(tasks.size(), timeSupplier);
        for (Task task : (List<Task>) tasks) {
            BackgroundExecutor executor = TaskExecutors.directExecutor;
            task.addOnSuccessListener(executor, allTasksListener);
            task.addOnFailureListener(executor, allTasksListener);
            TimeSupplier taskImpl = (TimeSupplier) task;
            taskImpl.dispatcher.enqueue(new ListenerAdapter(executor, (CompletionListener) allTasksListener));
            taskImpl.drainListeners();
        }
        return timeSupplier;
    }

    /**
     * Expects a finished task. Success yields the result, and a cancelled TimeSupplier yields
     * CancellationException. Any other outcome wraps getException() in ExecutionException.
     */
    public static Object getTaskResult(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (((TimeSupplier) task).cancelled) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Blocks the calling background thread with no timeout until the task finishes, and returns at
     * once if the task is already complete. The listeners are registered before await so that the
     * latch can be released. Checked failures such as ExecutionException or InterruptedException
     * leave through sneakyThrow without being declared.
     */
    public static Object awaitTask(Task task) {
        try {
            CollectionUtils.assertNotOnMainThread("Must not be called on the main application thread");
            CollectionUtils.assertBackgroundThread();
            checkNotNull(task, "Task must not be null");
            if (task.isComplete()) {
                return getTaskResult(task);
            }
            LatchListener latchListener = new LatchListener();
            BackgroundExecutor backgroundExecutor = TaskExecutors.directExecutor;
            task.addOnSuccessListener(backgroundExecutor, latchListener);
            task.addOnFailureListener(backgroundExecutor, latchListener);
            TimeSupplier timeSupplier = (TimeSupplier) task;
            timeSupplier.dispatcher.enqueue(new ListenerAdapter(backgroundExecutor, (CompletionListener) latchListener));
            timeSupplier.drainListeners();
            ((CountDownLatch) latchListener.latch).await();
            return getTaskResult(task);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Follows the same flow as awaitTask but bounded: if await returns false, the latch was not
     * released in time and TimeoutException is thrown. Checked exceptions here stay declared
     * instead of going through sneakyThrow.
     */
    public static Object awaitTaskWithTimeout(TimeSupplier task, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        CollectionUtils.assertNotOnMainThread("Must not be called on the main application thread");
        CollectionUtils.assertBackgroundThread();
        checkNotNull(task, "Task must not be null");
        checkNotNull(unit, "TimeUnit must not be null");
        if (task.isComplete()) {
            return getTaskResult(task);
        }
        LatchListener latchListener = new LatchListener();
        BackgroundExecutor backgroundExecutor = TaskExecutors.directExecutor;
        task.addOnSuccessListener(backgroundExecutor, latchListener);
        task.addOnFailureListener(backgroundExecutor, latchListener);
        task.dispatcher.enqueue(new ListenerAdapter(backgroundExecutor, (CompletionListener) latchListener));
        task.drainListeners();
        if (((CountDownLatch) latchListener.latch).await(timeout, unit)) {
            return getTaskResult(task);
        }
        throw new TimeoutException("Timed out waiting for Task");
    }

    /**
     * Returns the TimeSupplier straight away, after handing it to the executor inside a
     * SubmitRunnable together with callable.
     */
    public static TimeSupplier submitTask(Executor executor, Callable callable) {
        checkNotNull(executor, "Executor must not be null");
        TimeSupplier timeSupplier = new TimeSupplier();
        executor.execute(new SubmitRunnable(timeSupplier, callable, 14));
        return timeSupplier;
    }

    /**
     * hashObject(obj) equals hashInt(obj.hashCode()), with null treated as 0. Multiplying as a
     * long and casting back keeps the same low 32 bits as int multiplication.
     */
    public static int hashObject(Object obj) {
        int hashCode;
        if (obj == null) {
            hashCode = 0;
        } else {
            hashCode = obj.hashCode();
        }

        return (int) (Integer.rotateLeft((int) (((long) hashCode) * -862048943), 15) * 461845907);
    }

    public static int hashInt(int value) {
        return (int) (Integer.rotateLeft((int) (((long) value) * -862048943), 15) * 461845907);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and thrown leaves unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
