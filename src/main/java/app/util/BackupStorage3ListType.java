/*
 * Gson type token for reading a list of ScheduleBackupStorage3 entries.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.callaza.beta.model.ScheduleBackupStorage3;

import java.util.ArrayList;

class BackupStorage3ListType extends TypeToken<ArrayList<ScheduleBackupStorage3>> {

    public BackupStorage3ListType() {
    }
}
