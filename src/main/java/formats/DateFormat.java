package formats;

/**
 * The date patterns the app formats with (SimpleDateFormat syntax, device locale); see
 * app.gate.DateUtils.format.
 */
public enum DateFormat {
    /** 24-hour time, e.g. "21:05". */
    HHMM("HH:mm"),
    /** Day, e.g. "31/12/2024"; one text per calendar day, also used in preference keys. */
    DDMMYYYY("dd/MM/yyyy"),
    DDMMYYYYHHMM("dd/MM/yyyy HH:mm"),
    /** e.g. "Tue 31 Dec 2024 21:05". */
    EDDMMMYYYYHHMM("EEE dd MMM yyyy HH:mm");

    public final String pattern;

    DateFormat(String pattern) {
        this.pattern = pattern;
    }
}
