package com.callaza.beta.testing;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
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
    private static final long LIMIT_NANOS = TimeUnit.MINUTES.toNanos(2);
    /** What a wait that gave up left busy. */
    private static String stuck;
    /** The app's server queue, and its calls whose network part ended: their reply was posted. */
    private static RequestQueue watched;
    private static final Set<Request<?>> answered = ConcurrentHashMap.newKeySet();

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
        FocusMode.unblocked = false;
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
        settle(deadline());
    }

    /**
     * Settles until the condition holds: for what the app hands to threads it does not own (the
     * stand-in server, DataStore, the blocker's timer).
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = deadline();
        settle(deadline);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() - deadline >= 0) {
                // the app itself settled, so only this wait fails
                throw new AssertionError("waited " + TimeUnit.NANOSECONDS.toSeconds(LIMIT_NANOS)
                        + " s for a condition that never held");
            }
            Thread.yield();
            settle(deadline);
        }
    }

    /**
     * A wait ends when the app is done, or fails once it has taken far longer than any job here
     * needs (a server call's time-outs end within seconds): then it names what is still busy, and
     * every later wait of the test JVM fails at once, as it would wait on the same.
     */
    private static long deadline() {
        if (stuck != null) {
            throw new AssertionError("an earlier wait never ended; still busy: " + stuck);
        }
        return System.nanoTime() + LIMIT_NANOS;
    }

    private static void giveUpAfter(long deadline, String busy) {
        if (System.nanoTime() - deadline >= 0) {
            stuck = busy;
            throw new AssertionError("waited " + TimeUnit.NANOSECONDS.toSeconds(LIMIT_NANOS)
                    + " s and still busy: " + busy);
        }
    }

    private static void settle(long deadline) {
        int quiet = 0;
        while (quiet < 2) {
            if (crash.get() != null) {
                throw new AssertionError("crashed on another thread", crash.get());
            }
            shadowOf(Looper.getMainLooper()).idle();
            List<String> busy = new ArrayList<>();
            for (Map.Entry<String, ThreadPoolExecutor> pool : pools().entrySet()) {
                ThreadPoolExecutor executor = pool.getValue();
                if (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) {
                    busy.add(pool.getKey() + " (" + executor.getActiveCount() + " running, "
                            + executor.getQueue().size() + " queued)");
                    drain(executor, deadline, busy.toString());
                }
            }
            busy.addAll(serverCallsInFlight());
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                busy.add("the main looper");
            }
            if (busy.isEmpty()) {
                quiet++;
            } else {
                quiet = 0;
                giveUpAfter(deadline, busy.toString());
                Thread.yield();
            }
        }
    }

    private static Map<String, ThreadPoolExecutor> pools() {
        Map<String, ThreadPoolExecutor> pools = new LinkedHashMap<>();
        pools.put("AppDatabase.databaseWriteExecutor", (ThreadPoolExecutor) AppDatabase.databaseWriteExecutor);
        try {
            pools.put("Room's disk-IO executor",
                    (ThreadPoolExecutor) field(field(ArchTaskExecutor.getInstance(), "mDelegate"), "mDiskIO"));
            if (field(null, BackgroundExecutor.class, "instance") != null) {
                // the single thread behind Executors.newSingleThreadExecutor's wrapper
                pools.put("BackgroundExecutor", (ThreadPoolExecutor) field(BackgroundExecutor.getExecutor(), "e"));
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
    private static void drain(ThreadPoolExecutor pool, long deadline, String busy) {
        int threads = pool.getMaximumPoolSize();
        CyclicBarrier all = new CyclicBarrier(threads + 1);
        for (int i = 0; i < threads; i++) {
            pool.execute(() -> {
                try {
                    all.await();
                } catch (InterruptedException | BrokenBarrierException e) {
                    // the wait below gave up
                }
            });
        }
        try {
            all.await(Math.max(0, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
        } catch (TimeoutException e) {
            giveUpAfter(deadline, busy);
        } catch (InterruptedException | BrokenBarrierException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server calls not yet ended, by URL. A call whose reply was posted to the main looper and
     * is no longer there can never end: Robolectric drops what a test leaves on the looper, so a
     * call still open when its test ended (tests settle in their @After) fails here at once.
     */
    private static List<String> serverCallsInFlight() {
        List<String> calls = new ArrayList<>();
        boolean lost = false;
        try {
            RequestQueue queue = (RequestQueue) field(null, ApiClient.class, "queue");
            if (queue == null) {
                return calls;
            }
            if (queue != watched) {
                watched = queue;
                queue.addRequestEventListener((request, event) -> {
                    if (event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED) {
                        answered.add(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        answered.remove(request);
                    }
                });
            }
            Set<?> current = (Set<?>) field(queue, "mCurrentRequests");
            synchronized (current) {
                for (Object request : current) {
                    calls.add("server call " + ((Request<?>) request).getUrl());
                    lost |= answered.contains(request);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (lost && shadowOf(Looper.getMainLooper()).isIdle()) {
            stuck = calls + ", answered, but the reply left the main looper without being delivered";
            throw new AssertionError("still busy: " + stuck);
        }
        return calls;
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
