/*
 * Converts java.sql.Time to and from JSON strings with a shared twelve-hour SimpleDateFormat,
 * locking the adapter around each parse and format. JSON null reads and writes as null, and text
 * that fails to parse becomes JsonSyntaxException.
 */
package sql.types;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Json Serializer for Time
 */
public final class SqlTimeAdapter extends TypeAdapter<Time> {

    /**
     * Zero-padded twelve-hour clock with seconds and an AM/PM marker, whose text follows the
     * default locale.
     */
    public final SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(JsonReader in) throws IOException {
        Time time;

        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            time = null;
        } else {
            String str = in.nextString();
            try {
                // SimpleDateFormat keeps mutable state, so concurrent reads and writes must not
                // overlap.
                synchronized (this) {
                    Date date = formatter.parse(str);
                    // Only the parsed instant's milliseconds are kept, wrapped as a Time.
                    time = new Time(date.getTime());
                }
            } catch (ParseException e) {
                // Includes the offending string and the JSON path to help locate bad input.
                throw new JsonSyntaxException("Failed parsing '" + str + "' as SQL Time; at path " + in.getPreviousPath(), e);
            }
        }

        return time;
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            String timeFormatAsString;

            synchronized (this) {
                timeFormatAsString = formatter.format(value);
            }

            out.value(timeFormatAsString);
        }
    }
}
