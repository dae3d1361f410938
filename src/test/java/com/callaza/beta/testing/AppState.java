package com.callaza.beta.testing;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.RequestQueue;
import com.callaza.beta.local_db.AppDatabase;

import app.core.ApiClient;
import app.core.FocusMode;
import executor.BackgroundExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the app keeps its state in static singletons, which outlive a Robolectric test
 * (each test gets fresh preferences, not fresh statics). reset() drops every static field of an
 * app class that holds an instance of that class, and the static state of FocusMode and Prefs, so
 * the next getInstance reads the new test's preferences, as after a restart of the process.
 */
public final class AppState {
    private static List<String> classes;
    private static final AtomicReference<Throwable> crash = new AtomicReference<>();

    private AppState() {
    }

    private static List<String> appClasses() throws IOException {
        if (classes == null) {
            classes = new ArrayList<>();
            Path root = Paths.get("target", "build-src");
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".java")).forEach(p -> {
                    String name = root.relativize(p).toString();
                    classes.add(name.substring(0, name.length() - 5).replace('/', '.'));
                });
            }
        }
        return classes;
    }

    public static void reset() {
        // A crash on another thread fails the test that waits on it, with its stack trace (without
        // a default handler, Mixpanel's would end the JVM silently).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.compareAndSet(null, e));
        // The last test's tasks finish first: run on, they would read and replace this test's
        // singletons.
        settle();
        ClassLoader loader = AppState.class.getClassLoader();
        try {
            for (String name : appClasses()) {
                Class<?> type;
                try {
                    type = Class.forName(name, false, loader);
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    int mods = field.getModifiers();
                    if (Modifier.isStatic(mods) && !Modifier.isFinal(mods) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        FocusMode.enabled = false;
        FocusMode.unlockActive = false;
        FocusMode.charging = false;
        try {
            Field loaded = FocusMode.class.getDeclaredField("loaded");
            loaded.setAccessible(true);
            loaded.set(null, false);
            // AndroidX keeps the first test's Application in its view model factory; view models
            // (and through them the Room database) would be made with it.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.core.Prefs.cache = null;
        app.core.Prefs.settingsCache = null;
    }

    /**
     * Runs the main looper until the app has nothing left to do now: its background executor, the
     * database executors (the app's writes, Room's queries and invalidations) and its calls to the
     * server are all done, and nothing they posted waits on the main looper. Work that the app
     * delays (postDelayed, timers) is not waited for.
     */
    public static void settle() {
        int quiet = 0;
        while (quiet < 2) {
            if (crash.get() != null) {
                throw new AssertionError("crashed on another thread", crash.get());
            }
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (ThreadPoolExecutor pool : pools()) {
                if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                    drain(pool);
                    busy = true;
                }
            }
            if (busy || serverCallsInFlight() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
                Thread.yield();
            } else {
                quiet++;
            }
        }
    }

    /**
     * Settles until the condition holds: for what the app hands to threads it does not own (the
     * stand-in server, DataStore, the blocker's timer). No time limit: a job that never ends is
     * ended by surefire's.
     */
    public static void waitFor(BooleanSupplier condition) {
        settle();
        while (!condition.getAsBoolean()) {
            Thread.yield();
            settle();
        }
    }

    private static List<ThreadPoolExecutor> pools() {
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        pools.add((ThreadPoolExecutor) AppDatabase.databaseWriteExecutor);
        try {
            pools.add((ThreadPoolExecutor) field(field(ArchTaskExecutor.getInstance(), "mDelegate"), "mDiskIO"));
            if (field(null, BackgroundExecutor.class, "instance") != null) {
                // the single thread behind Executors.newSingleThreadExecutor's wrapper
                pools.add((ThreadPoolExecutor) field(BackgroundExecutor.getExecutor(), "e"));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return pools;
    }

    /**
     * Waits until every task handed to the pool so far has ended: one marker per thread, each
     * waiting for the others, can only all run once the threads have finished what came before.
     */
    private static void drain(ThreadPoolExecutor pool) {
        int threads = pool.getMaximumPoolSize();
        CyclicBarrier all = new CyclicBarrier(threads + 1);
        for (int i = 0; i < threads; i++) {
            pool.execute(() -> await(all));
        }
        await(all);
    }

    private static void await(CyclicBarrier barrier) {
        try {
            barrier.await();
        } catch (InterruptedException | BrokenBarrierException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean serverCallsInFlight() {
        try {
            RequestQueue queue = (RequestQueue) field(null, ApiClient.class, "queue");
            if (queue == null) {
                return false;
            }
            Set<?> current = (Set<?>) field(queue, "mCurrentRequests");
            synchronized (current) {
                return !current.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                return field(owner, type, name);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
