/*
 * Gson type token for reading a list of ScheduleBackupStorage1 entries.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.callaza.beta.model.ScheduleBackupStorage1;

import java.util.ArrayList;

class BackupStorage1ListType extends TypeToken<ArrayList<ScheduleBackupStorage1>> {

    public BackupStorage1ListType() {
    }
}
