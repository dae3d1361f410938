/*
 * Gson type token for reading a list of ScheduleBackupStorage2 entries.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.callaza.beta.model.ScheduleBackupStorage2;

import java.util.ArrayList;

class BackupStorage2ListType extends TypeToken<ArrayList<ScheduleBackupStorage2>> {

    public BackupStorage2ListType() {
    }
}
