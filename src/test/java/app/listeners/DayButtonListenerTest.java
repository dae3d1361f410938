package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Button;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayButtonListenerTest {
    @Test
    public void clickReportsItsDayAndButton() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        Button[] seenButton = new Button[1];
        int[] seenDay = {-1};
        button.setOnClickListener(new DayButtonListener(3, button, (b, day) -> {
            seenButton[0] = b;
            seenDay[0] = day;
        }));
        button.performClick();
        assertSame(button, seenButton[0]);
        assertEquals(3, seenDay[0]);
    }
}
