package com.callaza.beta.model;

import java.util.ArrayList;

/** Stored form of a schedule from before barriers: it gets the tap pattern, difficulty 2. */
public class ScheduleBackupStorage2 {
    private String name;
    private boolean[] days;
    private String startTime;
    private String endTime;
    private ArrayList<String> apps;
    private boolean active;

    public Schedule getSchedule() {
        if (name == null || days == null || startTime == null || endTime == null || apps == null) {
            return null;
        }
        return new Schedule(name, days, startTime, endTime, apps, active, 0L, 3, 2);
    }
}
