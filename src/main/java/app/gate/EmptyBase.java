/*
 * Abstract class with no members, usable only as a base type.
 */
package app.gate;

public abstract class EmptyBase {
}
