/*
 * Writes a batch of items through one of the repository database's daos or holders, chosen by an
 * integer case index. Every branch follows the same steps: assert it is off the main thread, open
 * a transaction, hand the whole list to one target, mark success, and always end the transaction.
 * The list and index are fixed at construction, so one task performs one write.
 */
package app.barrier.model;

import java.util.List;

import androidx.room.RoomDatabase;

/**
 * As a Runnable it can be handed to a background executor or thread. It must not run on the main
 * thread.
 */
public final class DaoInsertTask implements Runnable {
    /**
     * Picks the target: 0 scheduleDao, 1 ruleDao, 2 appDao, 3 scheduleHolder, 4 widgetDao, 5
     * toggleHolder, 6 barrierHolder, 7 folderDao, 8 itemHolder, 9 barrierDao, and any other value
     * gridDao.
     */
    public final int caseIndex;
    public final AppRepository holder;
    /**
     * Passed on only as an Iterable, so the element type must match what the chosen target
     * accepts; nothing here checks it.
     */
    public final List items;

    public DaoInsertTask(AppRepository appRepository, List list, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = appRepository;
        this.items = list;
    }

    /**
     * Reads the three fields once and runs exactly one branch. For example, caseIndex 7 inserts
     * through folderDao, while 10 or -1 falls to the default and goes to gridDao.
     */
    @Override
    public final void run() {
        int i = this.caseIndex;
        AppRepository appRepository = this.holder;
        List list = this.items;
        switch (i) {
            case 0:
                QueryDatabase queryDatabase = appRepository.dao;
                RoomDatabase database = queryDatabase.database;
                // Room throws IllegalStateException here on the main thread unless the database
                // allows main-thread queries, so the task fails before any write.
                database.assertNotMainThread();
                // The whole list is written in one transaction, so either every item persists or
                // none does.
                database.beginTransaction();
                try {
                    queryDatabase.scheduleDao.insert((Iterable) list);
                    // Reached only if the write returned normally. If it throws, this step is
                    // skipped, endTransaction rolls back, and the exception leaves run.
                    database.setTransactionSuccessful();
                    return;
                } finally {
                    // Runs even after the return above and always closes the transaction,
                    // committing only when it was marked successful.
                    database.endTransaction();
                }
            case 1:
                QueryDatabase queryDatabase2 = appRepository.dao;
                RoomDatabase database2 = queryDatabase2.database;
                database2.assertNotMainThread();
                database2.beginTransaction();
                try {
                    queryDatabase2.ruleDao.insert((Iterable) list);
                    database2.setTransactionSuccessful();
                    return;
                } finally {
                    database2.endTransaction();
                }
            case 2:
                QueryDatabase queryDatabase3 = appRepository.dao;
                RoomDatabase database3 = queryDatabase3.database;
                database3.assertNotMainThread();
                database3.beginTransaction();
                try {
                    queryDatabase3.appDao.insert((Iterable) list);
                    database3.setTransactionSuccessful();
                    return;
                } finally {
                    database3.endTransaction();
                }
            case 3:
                QueryDatabase queryDatabase4 = appRepository.dao;
                RoomDatabase database4 = queryDatabase4.database;
                database4.assertNotMainThread();
                database4.beginTransaction();
                try {
                    // The holder branches (3, 5, 6 and 8) call handleMultiple instead of insert,
                    // inside the same transaction wrapping.
                    queryDatabase4.scheduleHolder.handleMultiple((Iterable) list);
                    database4.setTransactionSuccessful();
                    return;
                } finally {
                    database4.endTransaction();
                }
            case 4:
                QueryDatabase queryDatabase5 = appRepository.dao;
                RoomDatabase database5 = queryDatabase5.database;
                database5.assertNotMainThread();
                database5.beginTransaction();
                try {
                    queryDatabase5.widgetDao.insert((Iterable) list);
                    database5.setTransactionSuccessful();
                    return;
                } finally {
                    database5.endTransaction();
                }
            case 5:
                QueryDatabase queryDatabase6 = appRepository.dao;
                RoomDatabase database6 = queryDatabase6.database;
                database6.assertNotMainThread();
                database6.beginTransaction();
                try {
                    queryDatabase6.toggleHolder.handleMultiple((Iterable) list);
                    database6.setTransactionSuccessful();
                    return;
                } finally {
                    database6.endTransaction();
                }
            case 6:
                QueryDatabase queryDatabase7 = appRepository.dao;
                RoomDatabase database7 = queryDatabase7.database;
                database7.assertNotMainThread();
                database7.beginTransaction();
                try {
                    queryDatabase7.barrierHolder.handleMultiple((Iterable) list);
                    database7.setTransactionSuccessful();
                    return;
                } finally {
                    database7.endTransaction();
                }
            case 7:
                QueryDatabase queryDatabase8 = appRepository.dao;
                RoomDatabase database8 = queryDatabase8.database;
                database8.assertNotMainThread();
                database8.beginTransaction();
                try {
                    queryDatabase8.folderDao.insert((Iterable) list);
                    database8.setTransactionSuccessful();
                    return;
                } finally {
                    database8.endTransaction();
                }
            case 8:
                QueryDatabase queryDatabase9 = appRepository.dao;
                RoomDatabase database9 = queryDatabase9.database;
                database9.assertNotMainThread();
                database9.beginTransaction();
                try {
                    queryDatabase9.itemHolder.handleMultiple((Iterable) list);
                    database9.setTransactionSuccessful();
                    return;
                } finally {
                    database9.endTransaction();
                }
            case 9:
                QueryDatabase queryDatabase10 = appRepository.dao;
                RoomDatabase database10 = queryDatabase10.database;
                database10.assertNotMainThread();
                database10.beginTransaction();
                try {
                    queryDatabase10.barrierDao.insert((Iterable) list);
                    database10.setTransactionSuccessful();
                    return;
                } finally {
                    database10.endTransaction();
                }
            // Any caseIndex outside 0 to 9 lands here, so an unexpected index writes to gridDao
            // rather than failing.
            default:
                QueryDatabase queryDatabase11 = appRepository.dao;
                RoomDatabase database11 = queryDatabase11.database;
                database11.assertNotMainThread();
                database11.beginTransaction();
                try {
                    queryDatabase11.gridDao.insert((Iterable) list);
                    database11.setTransactionSuccessful();
                    return;
                } finally {
                    database11.endTransaction();
                }
        }
    }
}
