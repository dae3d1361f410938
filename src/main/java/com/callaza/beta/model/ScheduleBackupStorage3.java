package com.callaza.beta.model;

import java.util.ArrayList;

/** Stored form of a schedule from before barrier difficulty: it gets difficulty 2. */
public class ScheduleBackupStorage3 {
    private String name;
    private boolean[] days;
    private String startTime;
    private String endTime;
    private ArrayList<String> apps;
    private boolean active;
    private int barrierType;

    public Schedule getSchedule() {
        if (name == null || days == null || startTime == null || endTime == null || apps == null) {
            return null;
        }
        return new Schedule(name, days, startTime, endTime, apps, active, 0L, barrierType, 2);
    }
}
