/*
 * Gson type token for ArrayList<Schedule>, used by toJson when writing schedules.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;

class ScheduleListWriteType extends TypeToken<ArrayList<Schedule>> {

    public ScheduleListWriteType() {
    }
}
