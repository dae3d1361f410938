/*
 * Pairs a reference to an in-app message with the result of an action on it.
 */
package app.inappmessage2;

public interface InAppAction {
    InAppMessageRef getMessage();

    InAppActionResult getResult();
}
