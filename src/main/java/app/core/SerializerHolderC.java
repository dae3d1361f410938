/*
 * Holds one shared OnboardingGate, built with argument 3.
 */
package app.core;

import app.callaza.tasks.OnboardingGate;

public abstract class SerializerHolderC {

    public static final OnboardingGate SERIALIZER =
            new OnboardingGate(3);

}
