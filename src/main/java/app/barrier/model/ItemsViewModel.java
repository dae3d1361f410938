/*
 * Gives UI code the shared AppRepository's LiveData streams and sends list writes to it. The
 * repository is a process-wide singleton created by the first ItemsViewModel constructed, so every
 * instance observes the same LiveData objects. Each write method walks its list, casting every
 * element, then queues a DaoInsertTask with an operation code on AppDatabase.databaseWriteExecutor
 * and returns at once. Results come back only through the repository's LiveData, never as return
 * values. The constructor and setFlagValue also publish values on ConfigCallback's filter and flag
 * LiveData.
 */
package app.barrier.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.callaza.beta.local_db.AppDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.config.ConfigCallback;
import app.filter.ConfigValue;
import androidx.lifecycle.LiveData;

public final class ItemsViewModel extends AndroidViewModel {
    public final AppRepository repository;
    public final LiveData appsLive;
    public final LiveData foldersLive;
    public final LiveData itemsLive;
    public final LiveData widgetsLive;
    // Display items of the installed apps, posted by AppInfoMapper.postToViewModel for the home screen.
    public final MutableLiveData items = new MutableLiveData();

    public ItemsViewModel(Application application) {
        super(application);
        // Created only when no repository exists yet; every later view model reuses
        // AppRepository.instance and its LiveData objects.
        if (AppRepository.instance == null) {
            AppRepository.instance = new AppRepository(application);
        }
        AppRepository build = AppRepository.instance;
        this.repository = build;
        // Each field takes the repository stream named on its right: itemsLive gets appInfos,
        // appsLive gets barriers, foldersLive gets contacts and widgetsLive gets limits.
        this.itemsLive = build.appInfos;
        this.appsLive = build.barriers;
        this.foldersLive = build.contacts;
        this.widgetsLive = build.limits;
        ConfigCallback configCallback = ConfigCallback.getInstance();
        // filterLive is created on first use. LiveData.setValue throws unless it is called on the
        // main thread, so this view model must be built there.
        if (((MutableLiveData) configCallback.filterLive) == null) {
            configCallback.filterLive = new MutableLiveData();
        }
        ((MutableLiveData) configCallback.filterLive).setValue(new ConfigValue(1));
    }

    /**
     * Publishes z on ConfigCallback.flagLive, creating that LiveData on the first call; like the
     * constructor, this must run on the main thread because it uses setValue.
     */
    public static void setFlagValue(boolean z) {
        ConfigCallback configCallback = ConfigCallback.getInstance();
        if (((MutableLiveData) configCallback.flagLive) == null) {
            configCallback.flagLive = new MutableLiveData();
        }
        ((MutableLiveData) configCallback.flagLive).setValue(Boolean.valueOf(z));
    }

    public final void insertItems(List list) {
        // Each element is cast to AppInfo, so a list holding anything else throws
        // ClassCastException before any write is queued.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppInfo appInfo = (AppInfo) it.next();
            Objects.toString(appInfo);
        }
        AppRepository appRepository = this.repository;
        // getClass() throws NullPointerException if repository is null, so that failure happens
        // before the task is built.
        appRepository.getClass();
        // The write runs on the database executor, so it completes after this call returns. The
        // final number selects the operation: 10 inserts (rows already stored are kept).
        AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(appRepository, list, 10));
    }

    public final void updateItems(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppInfo appInfo = (AppInfo) it.next();
            Objects.toString(appInfo);
        }
        AppRepository appRepository = this.repository;
        appRepository.getClass();
        AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(appRepository, list, 9));
    }

    public final void deleteItems(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppInfo appInfo = (AppInfo) it.next();
            Objects.toString(appInfo);
        }
        AppRepository appRepository = this.repository;
        appRepository.getClass();
        // The operation code 6 selects delete.
        AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(appRepository, list, 6));
    }

    /**
     * Elements must be Contact objects, checked by the casts below; the task gets operation code
     * 0.
     */
    public final void insertApps(List arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Contact contact = (Contact) it.next();
            Objects.toString(contact);
        }
        AppRepository appRepository = this.repository;
        appRepository.getClass();
        AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(appRepository, arrayList, 0));
    }
}
