package com.callaza.beta.local_db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.barrier.model.QueryDatabase;
import kotlin.jvm.JvmClassMappingKt;

/**
 * The app's Room database: installed apps, grid items, software barriers, whitelisted contacts and
 * app limits. Written by hand (no annotation processor): the tables are created here and
 * {@link QueryDatabase} holds the statements and queries on them.
 */
public class AppDatabase extends RoomDatabase {
    public static final String NAME = "callaza_database";
    public static final String[] TABLES = {"app_info_table", "widget_info", "folder_info", "grid_table",
            "software_barriers", "contacts", "app_limits"};
    private static final String IDENTITY_HASH = "callaza-local-db-1";
    // Database writes (DaoInsertTask) run on this executor, off the main thread.
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);
    private static volatile AppDatabase instance;
    private volatile QueryDatabase dao;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new RoomDatabase.Builder<AppDatabase>(JvmClassMappingKt.getKotlinClass(AppDatabase.class), NAME,
                            AppDatabase::new, context.getApplicationContext())
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public QueryDatabase dao() {
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new QueryDatabase(this);
                }
            }
        }
        return dao;
    }

    static void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_info_table` (`package_name` TEXT NOT NULL, `label` TEXT, `is_focus_app` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `container` INTEGER NOT NULL, `screen` INTEGER NOT NULL, `cellX` INTEGER NOT NULL, `cellY` INTEGER NOT NULL, `spanX` INTEGER NOT NULL, `spanY` INTEGER NOT NULL, `isGesture` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `widget_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widget_id` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `container` INTEGER NOT NULL, `screen` INTEGER NOT NULL, `cellX` INTEGER NOT NULL, `cellY` INTEGER NOT NULL, `spanX` INTEGER NOT NULL, `spanY` INTEGER NOT NULL, `isGesture` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `folder_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folder_name` TEXT, `apps_in_folder` TEXT, `itemType` INTEGER NOT NULL, `container` INTEGER NOT NULL, `screen` INTEGER NOT NULL, `cellX` INTEGER NOT NULL, `cellY` INTEGER NOT NULL, `spanX` INTEGER NOT NULL, `spanY` INTEGER NOT NULL, `isGesture` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `grid_table` (`id` TEXT NOT NULL, `package_name` TEXT, `screen` INTEGER NOT NULL, `cellX` INTEGER NOT NULL, `cellY` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `software_barriers` (`name` TEXT NOT NULL, `difficulty_level` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `barrier_type` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`name` TEXT NOT NULL, `id` TEXT, `is_enabled` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_limits` (`uuid` TEXT NOT NULL, `days` TEXT, `time_limit_mins` INTEGER NOT NULL, `package_names` TEXT, PRIMARY KEY(`uuid`))");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                AppDatabase.createAllTables(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        performClear(false, TABLES);
    }
}
