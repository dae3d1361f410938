package app.config;

import java.util.ArrayList;

/**
 * The first schedule while the onboarding wizard builds it (goal, time, apps, barrier); the last
 * step turns it into a Schedule.
 */
public final class ScheduleDraft {
    private static ScheduleDraft instance;

    public String name;
    /** Monday first, as in Schedule. */
    public boolean[] days = new boolean[7];
    /** "HH:mm" */
    public String startTime;
    public String endTime;
    public ArrayList<String> apps = new ArrayList<>();
    /** Tap pattern unless chosen otherwise. */
    public int barrierType = 3;
    public int barrierDifficulty = 2;
    public int setupMode;

    public static synchronized ScheduleDraft getInstance() {
        if (instance == null) {
            instance = new ScheduleDraft();
        }
        return instance;
    }

    public boolean isAllDay() {
        return "00:00".equals(startTime) && "23:59".equals(endTime);
    }
}
