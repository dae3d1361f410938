package app.billing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.callaza.beta.model.Schedule;
import com.callaza.beta.testing.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScheduleManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AppState.reset();
    }

    @After
    public void tearDown() {
        AppState.settle();
    }

    @Test
    public void savedScheduleIsLoadedAfterRestart() {
        boolean[] weekdays = {true, true, true, true, true, false, false};
        Schedule work = new Schedule("Work", weekdays, "09:00", "17:00",
                new ArrayList<>(Arrays.asList("com.instagram.android", "com.twitter.android")),
                true, 1000L, 0, 4);
        ScheduleManager.getInstance().addSchedule(context, work);

        AppState.reset();
        ScheduleManager.getInstance().refreshSchedules(context, false, null);

        ArrayList<Schedule> loaded = (ArrayList<Schedule>) ScheduleManager.getInstance().schedules;
        assertEquals(1, loaded.size());
        Schedule back = loaded.get(0);
        assertEquals("Work", back.getScheduleName());
        assertArrayEquals(weekdays, back.getDays());
        assertEquals("09:00", back.getStartTimeHHmm());
        assertEquals("17:00", back.getEndTimeHHmm());
        assertEquals(Arrays.asList("com.instagram.android", "com.twitter.android"), back.getDistractingAppsPackageNames());
        assertEquals(0, back.getBarrierType());
        assertEquals(4, back.getBarrierDifficulty());
    }
}
