/*
 * Supplies the OsDatabaseApi used for database work.
 */
package app.database;

public interface OsDatabaseSource {
    OsDatabaseApi getOs();
}
