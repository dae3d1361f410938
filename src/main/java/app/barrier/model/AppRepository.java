package app.barrier.model;

import android.app.Application;

import com.callaza.beta.local_db.AppDatabase;

import app.link.QueryLiveData;
import app.link.SqlDatabase;
import app.link.SqlQuery;

public final class AppRepository {
    public static AppRepository instance;

    public final QueryDatabase dao;
    public final QueryLiveData appInfos;
    public final QueryLiveData barriers;
    public final QueryLiveData contacts;
    public final QueryLiveData limits;

    /**
     * Loads the shared database at construction; each query below becomes live data that reruns
     * when its listed tables change.
     */
    public AppRepository(Application application) {
        this.dao = AppDatabase.getInstance(application).dao();
        QueryDatabase queryDatabase2 = this.dao;
        queryDatabase2.getClass();
        // App infos are ordered by label, so observers get them alphabetically.
        SqlQuery foldersQuery = SqlQuery.acquire(0, "SELECT * FROM app_info_table ORDER BY label ASC");
        SqlDatabase database = queryDatabase2.database;
        QueryLiveData foldersInvalidationTracker = database.invalidationTracker.createLiveData(new String[]{"app_info_table"}, false, new QueryTask(queryDatabase2, foldersQuery, 0));
        this.appInfos = foldersInvalidationTracker;
        QueryDatabase queryDatabase3 = this.dao;
        SqlQuery foldersQuery2 = SqlQuery.acquire(0, "SELECT * FROM widget_info");
        // Widget, folder and grid live data are built but not kept, so nothing here can observe
        // them.
        database.invalidationTracker.createLiveData(new String[]{"widget_info"}, false, new QueryTask(queryDatabase3, foldersQuery2, 1));
        QueryDatabase queryDatabase4 = this.dao;
        SqlQuery foldersQuery3 = SqlQuery.acquire(0, "SELECT * FROM folder_info");
        database.invalidationTracker.createLiveData(new String[]{"folder_info"}, false, new QueryTask(queryDatabase4, foldersQuery3, 2));
        QueryDatabase queryDatabase5 = this.dao;
        SqlQuery foldersQuery4 = SqlQuery.acquire(0, "SELECT * FROM app_info_table");
        // Grid data watches both grid_table and app_info_table yet queries only app_info_table, so
        // changes to either table rerun it.
        database.invalidationTracker.createLiveData(new String[]{"grid_table", "app_info_table"}, true, new QueryTask(queryDatabase5, foldersQuery4, 3));
        QueryDatabase queryDatabase6 = this.dao;
        SqlQuery foldersQuery5 = SqlQuery.acquire(0, "SELECT * FROM software_barriers");
        // The true flag is passed for barriers, contacts and limits but false for app infos,
        // widgets and folders.
        this.barriers = database.invalidationTracker.createLiveData(new String[]{"software_barriers"}, true, new QueryTask(queryDatabase6, foldersQuery5, 4));
        QueryDatabase queryDatabase7 = this.dao;
        SqlQuery foldersQuery6 = SqlQuery.acquire(0, "SELECT * FROM contacts");
        this.contacts = database.invalidationTracker.createLiveData(new String[]{"contacts"}, true, new QueryTask(queryDatabase7, foldersQuery6, 5));
        QueryDatabase queryDatabase8 = this.dao;
        SqlQuery foldersQuery7 = SqlQuery.acquire(0, "SELECT * FROM app_limits");
        this.limits = database.invalidationTracker.createLiveData(new String[]{"app_limits"}, true, new QueryTask(queryDatabase8, foldersQuery7, 6));
    }
}
