package sql.types;

import com.google.gson.TypeAdapter;
import com.google.gson.a0_2;

import app.serialization.AdapterFactory;
import va.a_2;
import va.b_2;
import va.c_2;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Json Serializer for Time
 */
public final class SqlTimeAdapter extends TypeAdapter<Time> {

    public static final AdapterFactory FACTORY = new AdapterFactory(4);

    /**
     * Not thread-safe, hence the locks below. Example output: "01:05:09 PM".
     */
    public final SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(a_2 in) {
        Time time;

        if (in.q0() == b_2.NULL) {
            in.m0();
            time = null;
        } else {
            String str = in.o0();
            try {
                synchronized (this) {
                    // Only time fields are parsed, so the date part falls on 1 January 1970 in the
                    // default time zone.
                    Date date = formatter.parse(str);
                    time = new Time(date.getTime());
                }
            } catch (ParseException e) {
                throw new a0_2("Failed parsing '" + str + "' as SQL Time; at path " + in.c0(), e);
            }
        }

        return time;
    }

    @Override
    public void write(c_2 out, Time value)  {
        if (value == null) {
            out.c0();
        } else {
            String timeFormatAsString;

            synchronized (this) {
                timeFormatAsString = formatter.format(value);
            }

            out.i0(timeFormatAsString);
        }
    }
}
