/*
 * Probes once, in a static initializer, whether java.sql.Date can be loaded, and records the
 * answer in SQL_AVAILABLE. It then sets the static type and factory fields from the SQL adapter
 * classes, or to null when java.sql is absent. Callers therefore check SQL_AVAILABLE, or null,
 * before using any field.
 */
package sql.types;

import app.serialization.AdapterFactory;

/**
 * Provides the java.sql Date, Time and Timestamp adapters when java.sql is available.
 */
public abstract class SqlTypeAdapters {

    public static final boolean SQL_AVAILABLE;
    public static SqlTypeFactory sqlDateType;
    public static SqlTypeFactory sqlTimestampType;
    public static AdapterFactory sqlDateFactory;
    public static AdapterFactory sqlTimeFactory;
    public static AdapterFactory sqlTimestampFactory;

    static {
        boolean isAvailable;
        try {
            // Loading by name avoids a hard link to java.sql, so a runtime without it reaches the
            // catch instead of failing.
            Class.forName("java.sql.Date");
            isAvailable = true;
        } catch (ClassNotFoundException classNotFound) {
            isAvailable = false;
        }
        SQL_AVAILABLE = isAvailable;
        if(SQL_AVAILABLE) {
            sqlDateType = new SqlTypeFactory(java.sql.Date.class, 0);
            sqlTimestampType = new SqlTypeFactory(java.sql.Timestamp.class, 1);
            sqlDateFactory = SqlDateAdapter.FACTORY;
            sqlTimeFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampFactory = SqlTimestampAdapter.FACTORY;
        } else {
            // Every field is nulled, so none is usable without java.sql.
            sqlDateType = null;
            sqlTimestampType = null;
            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }
}
