package sql.types;

import com.google.gson.TypeAdapter;

import app.serialization.AdapterFactory;
import va.a_2;
import va.c_2;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Json Serializer for Timestamp
 */
public final class SqlTimestampAdapter extends TypeAdapter<Timestamp> {

    public static final AdapterFactory FACTORY = new AdapterFactory(5);

    public final TypeAdapter<Date> delegate;

    public SqlTimestampAdapter(TypeAdapter<Date> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Timestamp read(a_2 in) {
        Date date = delegate.read(in);
        // Only whole milliseconds survive; nanoseconds below a millisecond are dropped. Null stays
        // null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(c_2 out, Timestamp value)  {
        // A Timestamp is a java.util.Date, so the delegate can format it directly.
        delegate.write(out, value);
    }
}
