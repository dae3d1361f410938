package registration;

/**
 * How the user signed up or in; {@link #method} is the value stored under "registration_method"
 * and sent with the sign-up and login events.
 */
public enum RegistrationMethod {
    EMAIL("email"),
    GOOGLE_SSO("google_sso");

    public final String method;

    RegistrationMethod(String method) {
        this.method = method;
    }
}
