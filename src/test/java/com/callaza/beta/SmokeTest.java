package com.callaza.beta;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.WelcomeToCallazaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void freshStartOpensWelcome() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeToCallazaActivity.class.getName(), next.getComponent().getClassName());
    }
}
