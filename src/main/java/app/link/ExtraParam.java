package app.link;

import java.io.Serializable;

/**
 * One intent extra for OnboardingNavigator: key, a type code (2 = boolean) and the value.
 */
public final class ExtraParam {
    public final String key;
    public final int type;
    public final Serializable value;

    public ExtraParam(String key, int type, Serializable value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }
}
