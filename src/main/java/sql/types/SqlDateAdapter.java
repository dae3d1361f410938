/*
 * Converts java.sql.Date to and from JSON strings with one shared SimpleDateFormat, guarding each
 * use with a lock on the adapter. JSON null maps to a Java null both ways, and unparseable text
 * raises JsonSyntaxException.
 */
package sql.types;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Json Serializer for java.sql.Date
 */
public final class SqlDateAdapter extends TypeAdapter<Date> {

    /**
     * Abbreviated month name, unpadded day and four-digit year, with month names taken from the
     * default locale.
     */
    public final SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        Date date;

        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            date = null;
        } else {
            String str = in.nextString();
            try {
                // SimpleDateFormat is not thread-safe, so parse and format share this lock.
                synchronized (this) {
                    // The parsed java.util.Date is carried over through its epoch milliseconds.
                    date = new Date(formatter.parse(str).getTime());
                }
            } catch (ParseException e) {
                // The message names the bad text and the JSON path just read.
                throw new JsonSyntaxException("Failed parsing '" + str + "' as SQL Date; at path " + in.getPreviousPath(), e);
            }
        }

        return date;
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            String dateFormatAsString;

            synchronized (this) {
                dateFormatAsString = formatter.format(value);
            }

            out.value(dateFormatAsString);
        }
    }
}
