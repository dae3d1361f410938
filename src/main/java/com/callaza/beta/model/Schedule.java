package com.callaza.beta.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A blocking schedule: the apps it blocks on the chosen days between start and end time, and the
 * barrier (type and difficulty 1-5) that unblocks them. Stored as JSON (pref "schedules_storage").
 * Two schedules are equal when their names are, ignoring case, as names identify schedules.
 */
public class Schedule {
    private String scheduleName;
    /** Monday first: index 0 is Monday, 6 is Sunday. */
    private boolean[] days;
    /** "HH:mm" */
    private String startTime;
    private String endTime;
    private ArrayList<String> distractingAppsPackageNames;
    private boolean active;
    private long timeCreated;
    private int barrierType;
    private int barrierDifficulty;
    /** Epoch millis until which the schedule is switched off, 0 for none. */
    private long disabledUntil;

    public Schedule(String scheduleName, boolean[] days, String startTime, String endTime,
                    ArrayList<String> distractingAppsPackageNames, boolean active, long timeCreated,
                    int barrierType, int barrierDifficulty, long disabledUntil) {
        this.scheduleName = scheduleName;
        this.days = days;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distractingAppsPackageNames = distractingAppsPackageNames;
        this.active = active;
        this.timeCreated = timeCreated;
        this.barrierType = barrierType;
        this.barrierDifficulty = barrierDifficulty;
        this.disabledUntil = disabledUntil;
    }

    public Schedule(String scheduleName, boolean[] days, String startTime, String endTime,
                    ArrayList<String> distractingAppsPackageNames, boolean active, long timeCreated,
                    int barrierType, int barrierDifficulty) {
        this(scheduleName, days, startTime, endTime, distractingAppsPackageNames, active, timeCreated,
                barrierType, barrierDifficulty, 0L);
    }

    /** A copy with its own days and app list. */
    public Schedule(Schedule other) {
        this(other.scheduleName, other.days == null ? null : other.days.clone(), other.startTime,
                other.endTime, other.distractingAppsPackageNames == null ? null
                        : new ArrayList<>(other.distractingAppsPackageNames),
                other.active, other.timeCreated, other.barrierType, other.barrierDifficulty,
                other.disabledUntil);
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public boolean[] getDays() {
        return days;
    }

    public String getStartTimeHHmm() {
        return startTime;
    }

    public String getEndTimeHHmm() {
        return endTime;
    }

    public int getStartHour() {
        return Integer.parseInt(startTime.substring(0, 2));
    }

    public int getStartMinute() {
        return Integer.parseInt(startTime.substring(3, 5));
    }

    public int getEndHour() {
        return Integer.parseInt(endTime.substring(0, 2));
    }

    public int getEndMinute() {
        return Integer.parseInt(endTime.substring(3, 5));
    }

    /** Whole day: from 00:00 to 23:59. */
    public boolean isAllDay() {
        return "00:00".equals(startTime) && "23:59".equals(endTime);
    }

    public ArrayList<String> getDistractingAppsPackageNames() {
        return distractingAppsPackageNames;
    }

    public void setDistractingAppsPackageNames(ArrayList<String> distractingAppsPackageNames) {
        this.distractingAppsPackageNames = distractingAppsPackageNames;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public int getBarrierType() {
        return barrierType;
    }

    public void setBarrierType(int barrierType) {
        this.barrierType = barrierType;
    }

    public int getBarrierDifficulty() {
        return barrierDifficulty;
    }

    public long getDisabledUntil() {
        return disabledUntil;
    }

    public void setDisabledUntil(long disabledUntil) {
        this.disabledUntil = disabledUntil;
    }

    /** True when a stored schedule lacks a field it needs (an older or broken format). */
    public boolean hasNullValue() {
        return scheduleName == null || days == null || startTime == null || endTime == null
                || distractingAppsPackageNames == null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Schedule && scheduleName != null
                && scheduleName.equalsIgnoreCase(((Schedule) o).scheduleName);
    }

    @Override
    public int hashCode() {
        return scheduleName == null ? 0 : scheduleName.toLowerCase().hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "Schedule{" + scheduleName + ", days=" + Arrays.toString(days) + ", " + startTime + "-"
                + endTime + ", apps=" + distractingAppsPackageNames + ", active=" + active
                + ", barrier=" + barrierType + "/" + barrierDifficulty + ", disabledUntil="
                + disabledUntil + "}";
    }
}
