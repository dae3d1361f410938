/*
 * Pairs a FileSectionType with its raw bytes and a boolean flag. The array reference is stored as
 * given, with no copy.
 */
package app.work;

public final class FileSectionEntry {
    public final boolean flag;
    public final byte[] data;
    public final FileSectionType sectionType;

    public FileSectionEntry(FileSectionType type, byte[] array, boolean isFlagSet) {
        this.sectionType = type;
        this.data = array;
        this.flag = isFlagSet;
    }


}
