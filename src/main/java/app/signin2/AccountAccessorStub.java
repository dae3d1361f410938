/*
 * Abstract binder stub for AccountAccessor that is built with null and 0. ResolveAccountResponse
 * reads its defaultFlags of 0 while resolving accessors.
 */
package app.signin2;

import binder.BinderStub;

public abstract class AccountAccessorStub extends BinderStub implements AccountAccessor {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    protected AccountAccessorStub() {
        super(null, 0);
    }
}
