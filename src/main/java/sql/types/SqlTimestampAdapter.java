/*
 * Adapts Timestamp by reusing a java.util.Date adapter. Reads convert the delegate's Date to a
 * Timestamp, and writes pass the Timestamp through directly.
 */
package sql.types;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Json Serializer for Timestamp
 */
public final class SqlTimestampAdapter extends TypeAdapter<Timestamp> {

    public final TypeAdapter<Date> delegate;

    public SqlTimestampAdapter(TypeAdapter<Date> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = delegate.read(in);
        // A null from the delegate, as for JSON null, stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends java.util.Date, so it is accepted as is; the delegate's format decides
        // what precision survives.
        delegate.write(out, value);
    }
}
