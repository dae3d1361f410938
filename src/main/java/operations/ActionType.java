/*
 * The kind of change an operation makes: create, alter or none.
 */
package operations;

public enum ActionType {

    CREATE,

    ALTER,

    NONE
}
