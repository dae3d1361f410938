package com.callaza.beta.app_blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.callaza.beta.R;
import com.callaza.beta.broadcast_receivers.BootBroadcastReceiver;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.notifications.NotificationListener;
import com.callaza.beta.testing.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import androidx.camera.core.impl.HiddenNotificationStore;
import app.barrier.model.Contact;
import app.billing.ScheduleManager;
import app.config.SubscriptionConfig;
import app.libversion.Analytics;
import kotlin.coroutines.EmptyCoroutineContext;
import timers.ServiceTimerTask;

/** The blocker service, its restart and watchdog, and silenced notifications. */
@RunWith(RobolectricTestRunner.class)
public class BlockAppsServiceTest {
    private static final boolean[] EVERY_DAY = {true, true, true, true, true, true, true};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AppState.reset();
    }

    @After
    public void tearDown() {
        AppState.settle();
    }

    private void addSchedule(String packageName, boolean active, long disabledUntil) {
        ScheduleManager.getInstance().addSchedule(app, new Schedule("Focus", EVERY_DAY, "00:00", "23:59",
                new ArrayList<>(Arrays.asList(packageName)), active, 1000L, 3, 2, disabledUntil));
    }

    private void inFront(String packageName) {
        shadowOf(app.getSystemService(UsageStatsManager.class))
                .addEvent(packageName, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /**
     * Waits until the service's timer has run one whole pass after this call (the pass after the
     * next one has started), then runs what it posted on the main thread.
     */
    private List<View> overlaysAfterAPass(BlockAppsService service) throws ReflectiveOperationException {
        Field queue = Timer.class.getDeclaredField("queue");
        queue.setAccessible(true);
        Object tasks = queue.get(service.blockTimer);
        Field array = tasks.getClass().getDeclaredField("queue");
        array.setAccessible(true);
        TimerTask pass = null;
        synchronized (tasks) {
            for (TimerTask task : (TimerTask[]) array.get(tasks)) {
                if (task instanceof ServiceTimerTask) {
                    pass = task;
                }
            }
        }
        long last = pass.scheduledExecutionTime();
        for (int started = 0; started < 2; ) {
            Thread.yield();
            if (pass.scheduledExecutionTime() != last) {
                last = pass.scheduledExecutionTime();
                started++;
            }
        }
        AppState.settle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    private String nextStartedService() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void appOfActiveScheduleInFrontIsBlocked() throws ReflectiveOperationException {
        addSchedule("com.instagram.android", true, 0L);
        ServiceController<BlockAppsService> service = Robolectric.buildService(BlockAppsService.class).create().startCommand(0, 1);
        try {
            inFront("com.whatsapp");
            assertEquals(0, overlaysAfterAPass(service.get()).size());

            inFront("com.instagram.android");
            List<View> overlays = overlaysAfterAPass(service.get());
            assertEquals(1, overlays.size());
            TextView name = overlays.get(0).findViewById(R.id.blocked_app_name);
            assertTrue(name.getText().toString().endsWith("is blocked"));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void bootStartsBlockerAndRestoresSchedules() {
        // switched off until a time now past: after the reboot it is on again
        addSchedule("com.instagram.android", false, System.currentTimeMillis() - 1000);
        AppState.reset();

        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(BlockAppsService.class.getName(), nextStartedService());
        Schedule restored = ScheduleManager.getInstance().findScheduleByName("Focus");
        assertTrue(restored.isActive());
        assertEquals(0L, restored.getDisabledUntil());
    }

    @Test
    public void stoppedBlockerIsRestartedAndWarnedAboutAtMostTwice() {
        new BlockAppsServiceRestarter().onReceive(app, new Intent("restart.block.apps"));
        assertEquals(BlockAppsService.class.getName(), nextStartedService());

        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, EmptyCoroutineContext.INSTANCE,
                null, null, null, null);
        for (int i = 0; i < 3; i++) {
            new CheckIfBlockingActiveWorker(app, params).doWork();
        }
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(2, posted.size());
        assertEquals(app.getString(R.string.title_blocking_apps_has_stopped),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    private StatusBarNotification post(NotificationListener listener, String packageName, String title, int id) {
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title)
                .setContentText("hi").setSmallIcon(R.drawable.ic_callaza_notification).build();
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, id, null, 1000,
                0, 0, notification, Process.myUserHandle(), System.currentTimeMillis());
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        return sbn;
    }

    private boolean stillShown(NotificationListener listener, StatusBarNotification sbn) {
        for (StatusBarNotification active : listener.getActiveNotifications()) {
            if (active.getKey().equals(sbn.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void notificationsOfBlockedAppsAreHiddenExceptWhitelistedContactsWithPremium() {
        addSchedule("com.whatsapp", true, 0L);
        Contact anna = new Contact("1", "Anna");
        anna.selected = true;
        new Analytics(app, 29).saveContacts(Collections.singletonList(anna), app, true);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        StatusBarNotification other = post(listener, "com.other.app", "Bob", 1);
        StatusBarNotification bob = post(listener, "com.whatsapp", "Bob", 2);
        // without premium the whitelist does not apply
        StatusBarNotification annaFree = post(listener, "com.whatsapp", "Anna", 3);
        assertTrue(stillShown(listener, other));
        assertFalse(stillShown(listener, bob));
        assertFalse(stillShown(listener, annaFree));
        assertEquals(Arrays.asList("Bob", "Anna"), hiddenTitles("com.whatsapp"));

        SubscriptionConfig.getInstance(app).configPremium = true;
        StatusBarNotification annaPremium = post(listener, "com.whatsapp", "Anna", 4);
        assertTrue(stillShown(listener, annaPremium));
        assertEquals(2, hiddenTitles("com.whatsapp").size());
        List<Notification> reposted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, reposted.size());
        assertEquals("Anna", reposted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    private List<String> hiddenTitles(String packageName) {
        List<String> titles = new ArrayList<>();
        for (notifications.NotificationData data : HiddenNotificationStore.getInstance().hiddenByPackage.get(packageName).notifications) {
            titles.add(data.title);
        }
        return titles;
    }
}
