/*
 * Supplies one lazily created OsDatabase per provider instance, built from the application context
 * on the first getOs call and returned on every later call.
 */
package onesignal.db;

import com.onesignal.core.internal.application.impl.n_2;
import com.onesignal.session.internal.outcomes.impl.h0_2;

import onesignal.application.AppContext;
import app.database.OsDatabaseApi;
import app.database.OsDatabaseSource;

public final class OsDatabaseProvider implements OsDatabaseSource {
    /**
     * Null until the first getOs call, then reused.
     */
    private OsDatabase osDatabase;
    /**
     * Lock held while the database is created, so concurrent first calls build only one instance.
     */
    private final Object lock;
    private final AppContext _application;

    public OsDatabaseProvider(AppContext _application) {
        this._application = _application;
        this.lock = new Object();
    }

    @Override
    public OsDatabaseApi getOs() {
        // created lazily, checked again under the lock
        if (this.osDatabase == null) {
            synchronized (this.lock) {
                if (this.osDatabase == null) {
                    // The application context comes from casting the injected AppContext to n_2.
                    this.osDatabase = new OsDatabase(new h0_2(), ((n_2)this._application).getAppContext(), 0, 4, null);
                }
            }
        }
        OsDatabase osDatabase = this.osDatabase;
        return osDatabase;
    }
}
