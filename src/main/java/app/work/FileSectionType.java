/*
 * Lists the section kinds of a file, each tied to a numeric code from 0 to 4. fromValue maps a
 * code back to its constant.
 */
package app.work;

public enum FileSectionType {
    DEX_FILES(0),
    EXTRA_DESCRIPTORS(1),
    CLASSES(2),
    METHODS(3),
    AGGREGATION_COUNT(4);

    private final long mValue;

    private FileSectionType(long value) {
        this.mValue = value;
    }

    public long getValue() {
        return this.mValue;
    }

    /**
     * Scans values() linearly. An unknown code throws IllegalArgumentException, so 7 gives the
     * message "Unsupported FileSection Type 7".
     */
    public static FileSectionType fromValue(long value) {
        FileSectionType[] values = values();

        for(int i = 0; i < values.length; ++i) {
            if (values[i].getValue() == value) {
                return values[i];
            }
        }

        throw new IllegalArgumentException(Registry.concatWithLong("Unsupported FileSection Type ", value));
    }
}
