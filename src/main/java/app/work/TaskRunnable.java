/*
 * Forwards an int and a payload to a TaskListener, or builds and posts a notification, depending
 * on mode. Mode 0 reaches the listener through a TaskHolder and mode 1 uses owner directly. Any
 * other mode, including the 2 set by the NotificationFactory constructor, builds the notification
 * from the factory and posts it with 15. If building throws ConcurrentModificationException, it
 * asks the factory to retry a bounded number of times.
 */
package app.work;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.ConcurrentModificationException;

import app.notifications.NotificationHelper;
import app.tasks2.TaskHolder;
import app.timer.NotificationFactory;

public final class TaskRunnable implements Runnable {
    public final int arg;
    public final Object owner;
    public final int mode;
    public final Object payload;

    /**
     * arg carries the attempt count that the retry limit in run checks.
     */
    public TaskRunnable(NotificationFactory factory, Context context, int attempt) {
        this.mode = 2;
        this.owner = factory;
        this.payload = context;
        this.arg = attempt;
    }

    /**
     * A type other than 0 or 1 makes run cast owner to NotificationFactory and payload to Context,
     * so callers must pass those types in that case.
     */
    public TaskRunnable(Object task, int result, Serializable data, int type) {
        this.mode = type;
        this.owner = task;
        this.arg = result;
        this.payload = data;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((TaskListener) ((TaskHolder) owner).listener).deliver(arg, payload);
                break;

            case 1:
                ((TaskListener) owner).deliver(arg, payload);
                break;

            default:
                NotificationFactory factory = (NotificationFactory) owner;
                Context context = (Context) payload;
                Log.i("TEST_NOTIFICATION", "Starting in different thread for time");

                try {
                    Notification notification = factory.build(context);
                    Log.i("TEST_NOTIFICATION", "Time retrieved, updating notification");

                    NotificationHelper helper = NotificationHelper.getHelper(context);
                    helper.postNotification(context, notification, 15);
                } catch (ConcurrentModificationException e) {
                    // Each retry passes arg + 1 to factory.retry. Starting from 0, this allows
                    // attempts 1, 2 and 3, and at arg 3 or more the exception is dropped without a
                    // retry.
                    if (arg < 3) {
                        int nextAttempt = arg + 1;
                        NotificationFactory factoryRef = (NotificationFactory) owner;
                        Context contextRef = (Context) payload;
                        factoryRef.retry(contextRef, nextAttempt);
                    }
                }
                break;
        }
    }
}
