package push.registration;

import f8.f_2;

import push.status.RegistrationStatus;

/**
 * Pairs a registration status with an id; id may be null.
 */
public final class PushStatusInfo {

    private final String id;
    private final RegistrationStatus status;

    public PushStatusInfo(String str, RegistrationStatus registrationStatus) {
        // status is checked for null at construction, while id is accepted unchecked.
        f_2.h(registrationStatus, "status");
        this.id = str;
        this.status = registrationStatus;
    }

    public final String getId() {
        return this.id;
    }

    public final RegistrationStatus getStatus() {
        return this.status;
    }
}
