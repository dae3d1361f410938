/*
 * Declares two constants, AUTO and EXPLICIT_ONLY, with no fields or methods.
 */
package app.runner;

public enum FlushBehavior {
    AUTO,
    EXPLICIT_ONLY
}
