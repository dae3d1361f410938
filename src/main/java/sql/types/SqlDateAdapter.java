package sql.types;

import com.google.gson.TypeAdapter;
import com.google.gson.a0_2;

import app.serialization.AdapterFactory;
import va.a_2;
import va.b_2;
import va.c_2;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Json Serializer for java.sql.Date
 */
public final class SqlDateAdapter extends TypeAdapter<Date> {

    public static final AdapterFactory FACTORY = new AdapterFactory(3);

    /**
     * SimpleDateFormat is not thread-safe and this pattern follows the default locale, e.g. "Jan
     * 5, 2020" in English.
     */
    public final SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(a_2 in) {
        Date date;

        if (in.q0() == b_2.NULL) {
            in.m0();
            date = null;
        } else {
            String str = in.o0();
            try {
                synchronized (this) {
                    // The pattern has no time fields, so the result falls at local midnight.
                    date = new Date(formatter.parse(str).getTime());
                }
            } catch (ParseException e) {
                throw new a0_2("Failed parsing '" + str + "' as SQL Date; at path " + in.c0(), e);
            }
        }

        return date;
    }

    @Override
    public void write(c_2 out, Date value)  {
        if (value == null) {
            out.c0();
        } else {
            String dateFormatAsString;

            synchronized (this) {
                dateFormatAsString = formatter.format(value);
            }

            out.i0(dateFormatAsString);
        }
    }
}
