/*
 * Throttles and dispatches report messages. maybeSend sends at most once per ReportKey within 30
 * seconds of elapsed realtime, recording the time before handing the message to a SendTask on the
 * main-thread executor. The installation id sent with each message comes from a supplier built
 * from the key, falling back to SignInState when that supplier has no value. A second supplier is
 * built from the wall clock. percentile picks a nearest-rank element from a list of longs.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.async.ClockFactory;
import app.async.MainThreadExecutor;
import app.async.ProcessNames;
import app.async.WallClock;
import app.background2.ReportMessage;
import app.clock.UptimeSupplier;
import app.clock.WallTimeSupplier;
import app.send.SendTask;
import app.signin.SignInState;
import app.suppliers.TimeSupplier;

public final class ReportSender {
    public static SenderHolder sharedHolder;

    public final HashMap lastSentTimes;
    public final HashMap retryCounts;
    public final MessageListener callback;
    public final String key;
    public final String packageName;
    public final WallClock settings;
    public final TimeSupplier idTask;
    public final TimeSupplier infoTask;
    public final String versionName;

    public ReportSender(Context context, WallClock clock, ReportListener listener, String key) {
        this.lastSentTimes = new HashMap();
        this.retryCounts = new HashMap();
        this.packageName = context.getPackageName();
        this.versionName = ProcessNames.getProcessName(context);
        this.settings = clock;
        this.callback = listener;
        this.key = key;
        ClockFactory idFactory = ClockFactory.getInstance();
        UptimeSupplier idSupplier = new UptimeSupplier(key, 1);
        // getClass() serves only as a null check on each factory instance.
        idFactory.getClass();
        this.idTask = ClockFactory.createSupplier(idSupplier);
        ClockFactory infoFactory = ClockFactory.getInstance();
        WallTimeSupplier infoSupplier = new WallTimeSupplier(clock, 1);
        infoFactory.getClass();
        this.infoTask = ClockFactory.createSupplier(infoSupplier);
    }

    /**
     * The index is ceil(percent / 100 * size) - 1, floored at 0. For 10 elements, 90 gives index 8
     * and 95 gives index 9; an empty list still asks for index 0. Elements must be Long.
     */
    public static long percentile(WrappedList list, double percent) {
        return ((Long) list.get(Math.max((int) Math.ceil((percent / 100.0d) * ((double) list.size())) - 1, 0))).longValue();
    }

    public final void maybeSend(final SendRequest request, final ReportKey key) {
        long realtime = SystemClock.elapsedRealtime();
        if (shouldSend(key, realtime)) {
            // The send time is stored before dispatch, so a repeat call for the same key within 30
            // seconds is skipped even if the send has not run yet.
            this.lastSentTimes.put(key, realtime);
            send(request.getMessage(), key, getInstallId());
        }
    }

    public final void send(final ReportMessage reportMessage, final ReportKey reportKey, final String str) {
        Object lock = ClockFactory.LOCK;
        MainThreadExecutor.INSTANCE.execute(new SendTask(this, reportMessage, reportKey, str, 7));
    }

    public final String getInstallId() {
        return this.idTask.isPresent() ? (String) this.idTask.get() : SignInState.INSTANCE.fallbackId(this.key);
    }

    /**
     * A key never seen before always passes. Otherwise more than 30,000 ms must have elapsed, so
     * exactly 30 seconds still blocks.
     */
    public final boolean shouldSend(ReportKey reportKey, long now) {
        HashMap hashMap = this.lastSentTimes;
        if (hashMap.get(reportKey) == null) {
            return true;
        }
        return now - ((Long) hashMap.get(reportKey)).longValue() > TimeUnit.SECONDS.toMillis(30L);
    }
}
