package com.callaza.beta.model;

/** Oldest stored form of a schedule: each entry wraps the schedule under "schedule". */
public class ScheduleBackupStorage1 {
    private Schedule schedule;

    public Schedule getSchedule() {
        return schedule;
    }
}
