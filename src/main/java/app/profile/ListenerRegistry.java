/*
 * Holds an account name, access token and permission list given at construction, plus one static
 * listener set shared by all instances. Both getters run under ExceptionGuard: they return null
 * when the guard reports the class or instance disabled, and otherwise return the field, passing
 * any Throwable to ExceptionGuard.handle and returning null.
 */
package app.profile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import safety.ExceptionGuard;

public final class ListenerRegistry {
    /**
     * CopyOnWriteArraySet lets callers iterate the set while others add or remove entries, without
     * locking.
     */
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final String accountName;
    public final String accessToken;
    public final List permissions;

    public ListenerRegistry(String accountName, List permissions, String accessToken) {
        this.accountName = accountName;
        this.accessToken = accessToken;
        this.permissions = permissions;
    }

    public static final CopyOnWriteArraySet getListeners() {
        if (ExceptionGuard.isDisabled(ListenerRegistry.class)) {
            return null;
        }
        try {
            return listeners;
        } catch (Throwable e) {
            ExceptionGuard.handle(ListenerRegistry.class, e);
            return null;
        }
    }

    public final String getAccountName() {
        if (ExceptionGuard.isDisabled(this)) {
            return null;
        }
        try {
            return this.accountName;
        } catch (Throwable e) {
            ExceptionGuard.handle(this, e);
            return null;
        }
    }
}
