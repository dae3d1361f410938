/*
 * Immutable pair of a subscription id, which may be null, and its SubscriptionStatus; the
 * constructor throws when status is null, so getStatus never returns null.
 */
package push.registration;

import kotlin.jvm.internal.Intrinsics;

import com.onesignal.user.internal.subscriptions.SubscriptionStatus;

public final class PushStatusInfo {

    private final String id;
    private final SubscriptionStatus status;

    public PushStatusInfo(String str, SubscriptionStatus registrationStatus) {
        Intrinsics.checkNotNullParameter(registrationStatus, "status");
        this.id = str;
        this.status = registrationStatus;
    }

    public final String getId() {
        return this.id;
    }

    public final SubscriptionStatus getStatus() {
        return this.status;
    }
}
