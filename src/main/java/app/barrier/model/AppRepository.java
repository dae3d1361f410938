/*
 * Gets the app's Room dao and turns several SELECT queries into LiveData that rerun whenever their
 * listed tables change. Four of these streams are kept in fields for callers: app info sorted by
 * label, software barriers, contacts and app limits. Each query is wrapped in a QueryTask together
 * with the dao and is driven by the database's invalidation tracker.
 */
package app.barrier.model;

import android.app.Application;

import com.callaza.beta.local_db.AppDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class AppRepository {
    public static AppRepository instance;

    public final QueryDatabase dao;
    public final LiveData appInfos;
    public final LiveData barriers;
    public final LiveData contacts;
    public final LiveData limits;

    /**
     * The database taken from the dao here is reused for every stream built below.
     */
    public AppRepository(Application application) {
        this.dao = AppDatabase.getInstance(application).dao();
        QueryDatabase queryDatabase2 = this.dao;
        queryDatabase2.getClass();
        // The 0 passed to acquire declares that the query has no bind arguments.
        RoomSQLiteQuery foldersQuery = RoomSQLiteQuery.acquire("SELECT * FROM app_info_table ORDER BY label ASC", 0);
        RoomDatabase database = queryDatabase2.database;
        // This stream recomputes when app_info_table is invalidated; false means the query does
        // not run inside a transaction.
        LiveData foldersInvalidationTracker = database.getInvalidationTracker().createLiveData(new String[]{"app_info_table"}, false, new QueryTask(queryDatabase2, foldersQuery, 0));
        this.appInfos = foldersInvalidationTracker;
        QueryDatabase queryDatabase3 = this.dao;
        RoomSQLiteQuery foldersQuery2 = RoomSQLiteQuery.acquire("SELECT * FROM widget_info", 0);
        database.getInvalidationTracker().createLiveData(new String[]{"widget_info"}, false, new QueryTask(queryDatabase3, foldersQuery2, 1));
        QueryDatabase queryDatabase4 = this.dao;
        RoomSQLiteQuery foldersQuery3 = RoomSQLiteQuery.acquire("SELECT * FROM folder_info", 0);
        database.getInvalidationTracker().createLiveData(new String[]{"folder_info"}, false, new QueryTask(queryDatabase4, foldersQuery3, 2));
        QueryDatabase queryDatabase5 = this.dao;
        RoomSQLiteQuery foldersQuery4 = RoomSQLiteQuery.acquire("SELECT * FROM app_info_table", 0);
        database.getInvalidationTracker().createLiveData(new String[]{"grid_table", "app_info_table"}, true, new QueryTask(queryDatabase5, foldersQuery4, 3));
        QueryDatabase queryDatabase6 = this.dao;
        RoomSQLiteQuery foldersQuery5 = RoomSQLiteQuery.acquire("SELECT * FROM software_barriers", 0);
        // true runs the query inside a transaction, so each read sees one consistent state of
        // software_barriers.
        this.barriers = database.getInvalidationTracker().createLiveData(new String[]{"software_barriers"}, true, new QueryTask(queryDatabase6, foldersQuery5, 4));
        QueryDatabase queryDatabase7 = this.dao;
        RoomSQLiteQuery foldersQuery6 = RoomSQLiteQuery.acquire("SELECT * FROM contacts", 0);
        this.contacts = database.getInvalidationTracker().createLiveData(new String[]{"contacts"}, true, new QueryTask(queryDatabase7, foldersQuery6, 5));
        QueryDatabase queryDatabase8 = this.dao;
        RoomSQLiteQuery foldersQuery7 = RoomSQLiteQuery.acquire("SELECT * FROM app_limits", 0);
        // Like the barriers and contacts streams, this one reruns after writes to its table while
        // it has active observers.
        this.limits = database.getInvalidationTracker().createLiveData(new String[]{"app_limits"}, true, new QueryTask(queryDatabase8, foldersQuery7, 6));
    }
}
