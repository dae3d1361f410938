package com.callaza.beta.testing;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Stream;

import androidx.lifecycle.ViewModelProvider;

import app.core.FocusMode;
import executor.BackgroundExecutor;

/**
 * Test helper: the app keeps its state in static singletons, which outlive a Robolectric test
 * (each test gets fresh preferences, not fresh statics). reset() drops every static field of an
 * app class that holds an instance of that class, and the static state of FocusMode and Prefs, so
 * the next getInstance reads the new test's preferences, as after a restart of the process.
 */
public final class AppState {
    private static List<String> classes;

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
        finishBackgroundTasks();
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
     * The last test's tasks on the app's background thread finish first: run on, they would read
     * and replace this test's singletons (an AppConfig made from prefs without the install version).
     */
    private static void finishBackgroundTasks() {
        try {
            Field instance = BackgroundExecutor.class.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null) {
                ((ExecutorService) BackgroundExecutor.getExecutor()).submit(() -> { }).get(20, TimeUnit.SECONDS);
            }
        } catch (TimeoutException e) {
            // A task that waits on the last test's main looper never ends; it is left behind.
        } catch (ReflectiveOperationException | InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
