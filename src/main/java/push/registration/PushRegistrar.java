package push.registration;

import ah.g_2;

/**
 * The result comes back as an Object together with the supplied continuation.
 */
public interface PushRegistrar {
    Object registerForPush(g_2 continuation);
}
