/*
 * Holds one shared constant, DECISION_NONE_MARKER, created with the text NO_DECISION.
 */
package app.gate;

public abstract class Decision {
    public static final w3.a_2 DECISION_NONE_MARKER = new w3.a_2("NO_DECISION");
}
