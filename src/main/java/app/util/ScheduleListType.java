/*
 * Gson type token for ArrayList<Schedule>, used by loadSchedules when parsing stored JSON.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;

class ScheduleListType extends TypeToken<ArrayList<Schedule>> {

    public ScheduleListType() {
    }
}
