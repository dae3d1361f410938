/*
 * Selects one of several comparison orders by kind at construction. compare casts both arguments
 * to the type that kind expects, so passing another type throws ClassCastException. The orders
 * cover sizes by area, byte arrays, sort keys with or without a crash guard, timed items, named
 * entries, and files by name prefix. Any kind not listed falls through to reversed file names.
 */
package app.background2;

import android.util.Size;

import com.amplifyframework.datastore.storage.sqlite.adapter.SQLiteColumn;
import com.amplifyframework.datastore.storage.sqlite.adapter.SQLiteTable;
import com.amplifyframework.util.FieldFinder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import checks.NullChecks;
import app.crash.CrashHandler;
import app.entries.Entry;
import app.entries.NamedEntry;
import app.files.FileConstants;
import app.guard.Guard;
import app.ranking.TimedItem;
import app.sort.SortKey;

public final class MultiComparator implements Comparator {
    public final int kind;
    public MultiComparator(int kind){
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (kind){
            case 0 -> {
                Size lhs = (Size) obj1;
                Size rhs = (Size) obj2;
                // Areas are multiplied as long, since 50000 by 50000 is 2.5 billion and would
                // overflow int; signum reduces the difference to -1, 0 or 1.
                return Long.signum( ((long) lhs.getWidth()) * lhs.getHeight() - ((long) rhs.getWidth()) * rhs.getHeight());
            }
            case 1 -> {
                androidx.camera.core.impl.b_2 entry1 = (androidx.camera.core.impl.b_2) obj1;
                androidx.camera.core.impl.b_2 entry2 = (androidx.camera.core.impl.b_2) obj2;
                MultiComparator comparator = androidx.camera.core.impl.m0_2.G;
                return entry1.a.compareTo(entry2.a);
            }
            case 2 -> {
                byte[] arr1 = (byte[]) obj1;
                byte[] arr2 = (byte[]) obj2;
                // Arrays of equal length compare byte by byte as signed values, so 0x80 (-128)
                // sorts before 0. Different lengths put the shorter first whatever the content:
                // {9} comes before {0, 0}.
                if(arr1.length == arr2.length){
                    for(int i = 0; i < arr1.length; i++) {
                        byte a = arr1[i];
                        byte b = arr2[i];
                        if(a!=b){
                            return a - b;
                        }
                    }
                    return 0;
                }
                return arr1.length - arr2.length;
            }
            case 3 ->{
                return SQLiteTable.a((SQLiteColumn) obj1, (SQLiteColumn) obj2);
            }
            case 4 ->{
                return FieldFinder.a((Field) obj1, (Field) obj2);
            }
            case 5 ->{
                SortKey sortEntry1 = (SortKey) obj1;
                SortKey sortEntry2 = (SortKey) obj2;
                final AtomicBoolean atomicBoolean = Guard.flag;
                int comparison = 0;
                // Once CrashHandler reports Guard as handled, every pair compares as 0. A
                // throwable from the null check or the key comparison is handed to CrashHandler
                // and also yields 0, so a failing comparison does not escape the sort.
                if (!CrashHandler.isHandled(Guard.class)){
                    try {
                        NullChecks.checkValue(sortEntry2, "o2");
                        comparison = sortEntry1.compareWith(sortEntry2);
                    } catch (Throwable throwable) {
                        CrashHandler.handle(Guard.class, throwable);
                    }
                }
                return comparison;
            }
            case 6 ->{
                SortKey sortEntry1 = (SortKey) obj1;
                SortKey sortEntry2 = (SortKey) obj2;
                // Same order as kind 5 without the guard, so a null second key or a failing
                // comparison propagates to the caller.
                NullChecks.checkValue(sortEntry2, "o2");
                return sortEntry1.compareWith(sortEntry2);
            }
            case 7 ->{
                TimedItem timedItem1 = (TimedItem) obj1;
                TimedItem timedItem2 = (TimedItem) obj2;
                NullChecks.checkValue(timedItem2, "o2");
                // A null timestamp on obj1 returns -1, or 0 when obj2's is also null. Otherwise newer
                // timestamps sort first.
                if(timedItem1.timestamp == null) {
                    return timedItem2.timestamp == null ? 0 : -1;
                }
                if(timedItem2.timestamp == null) {
                    return 1;
                }
                if(timedItem2.timestamp < timedItem1.timestamp) {
                    return -1;
                }
                // The timestamps are boxed, so they are compared through longValue; == on the
                // boxes would compare object identity.
                if(timedItem2.timestamp.longValue() == timedItem1.timestamp.longValue()) {
                    return 0;
                }
                return 1;
            }
            case 8 ->{
                Entry sortedContentEntry1 = (Entry) obj1;
                Entry sortedContentEntry2 = (Entry) obj2;
                // Both entries must be NamedEntry instances, or the casts throw; names use
                // String's natural order.
                return ((NamedEntry) sortedContentEntry1).name.compareTo( ((NamedEntry) sortedContentEntry2).name );
            }
            case 9 ->{
                File crashFile1 = (File) obj1;
                File crashFile2 = (File) obj2;
                Charset charset = FileConstants.charset;
                final String name1 = crashFile1.getName();
                final int prefixLength = FileConstants.indexPrefixLength;
                // Only the first indexPrefixLength characters count, so files that share that
                // prefix tie. A name shorter than the prefix throws
                // StringIndexOutOfBoundsException.
                return name1.substring(0, prefixLength).compareTo(crashFile2.getName().substring(0, prefixLength));
            }
            default -> {
                // Reverse order by file name
                File crashFile1 = (File) obj1;
                File crashFile2 = (File) obj2;
                Charset charset = FileConstants.charset;
                // Arguments are swapped to reverse the order, so b.txt sorts before a.txt.
                return crashFile2.getName().compareTo(crashFile1.getName());
            }
        }
    }
}
