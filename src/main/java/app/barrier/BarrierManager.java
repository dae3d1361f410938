package app.barrier;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.callaza.beta.R;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;
import java.util.List;

import app.libversion.Analytics;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import app.barrier.fragment.BaseBarrierFragment;
import app.barrier.fragment.ChargingBarrierFragment;
import app.barrier.fragment.QrBarrierFragment;
import app.barrier.fragment.ScrollBarrierFragment;
import app.barrier.fragment.ShakeBarrierFragment;
import app.barrier.fragment.TagBarrierFragment;
import app.barrier.fragment.TapPatternBarrierFragment;
import app.barrier.fragment.WalkBarrierFragment;
import app.barrier.model.SoftwareBarrier;
import app.onboarding.ScheduleUnavailableException;
import app.billing.ScheduleManager;
import app.text.StringUtils;

/**
 * Which type target holds depends on the constructor used, and each method casts it without
 * checking. The list constructor suits findBarrierItem, a BarrierHost suits onChanged (the
 * HomeFragment) and onSuccess (the QR fragment). Calling a method on an instance built for
 * another role throws ClassCastException.
 */
public final class BarrierManager implements Observer, OnSuccessListener {

    public static BarrierManager INSTANCE;
    public Object target;

    // Holds the barrier item list
    public BarrierManager(final int kind) {
        target = new ArrayList<SoftwareBarrier>();
    }

    public BarrierManager(final BarrierHost host) {
        target = host;
    }

    // Singleton method
    public static BarrierManager getInstance() {
        // The instance is created lazily without synchronization, so two threads racing on the
        // first call can each build one.
        if (INSTANCE == null) {
            INSTANCE = new BarrierManager(2);
        }
        return INSTANCE;
    }

    /**
     * Get a list of the available barrier types.
     */
    public static ArrayList<SoftwareBarrier> createBarrierItems(final Context context) {
        // A null context returns an empty list rather than throwing. findBarrierItem will then try
        // to rebuild it on every call.
        final ArrayList<SoftwareBarrier> barrierList = new ArrayList<>();
        if (context != null) {
            final SoftwareBarrier shakeBarrier =
                    new SoftwareBarrier(2, 0, context.getString(R.string.barrier_shake),
                            false);
            final SoftwareBarrier qrBarrier = new SoftwareBarrier(2, 2,
                    context.getString(R.string.barrier_qr), false);
            final SoftwareBarrier tapPatternBarrier =
                    new SoftwareBarrier(2, 3,
                            context.getString(R.string.barrier_tap_pattern), false);
            final SoftwareBarrier scrollingBarrier =
                    new SoftwareBarrier(2, 4,
                            context.getString(R.string.barrier_scroll), false);
            final SoftwareBarrier randomBarrier = new SoftwareBarrier(2, 5,
                    context.getString(R.string.barrier_random), false);
            final SoftwareBarrier chargingBarrier =
                    new SoftwareBarrier(2, 7,
                            context.getString(R.string.barrier_charging), false);
            // The walk barrier is offered only on Android 10 (Q) and above. It is added before the
            // others, so on those devices it comes first in the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final SoftwareBarrier walkBarrier = new SoftwareBarrier(
                        2,
                        8,
                        context.getString(R.string.walk_barrier),
                        false
                );
                barrierList.add(walkBarrier);
            }
            
            // This label is a literal, unlike the others, which come from string resources.
            final SoftwareBarrier tagBarrier =
                    new SoftwareBarrier(2, 6, "Focus Tag", false);
            
            barrierList.add(shakeBarrier);
            barrierList.add(qrBarrier);
            barrierList.add(tapPatternBarrier);
            barrierList.add(scrollingBarrier);
            barrierList.add(randomBarrier);
            barrierList.add(chargingBarrier);
            barrierList.add(tagBarrier);
        }

        return barrierList;
    }

    public static BaseBarrierFragment createBarrierFragment(final Context context,
                                                            final int barrierType,
                                                            final int difficulty,
                                                            final Analytics tracker,
                                                            final boolean disableTimeExtension) {
        final BaseBarrierFragment fragment;

        switch (barrierType) {
            case 0:
                fragment = new ShakeBarrierFragment();
                final Bundle bundle = new Bundle();
                bundle.putInt("DIFFICULTY_LEVEL", difficulty);
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new QrBarrierFragment();
                break;
            case 3:
                fragment = TapPatternBarrierFragment.newInstance(difficulty);
                break;
            case 4:
                fragment = new ScrollBarrierFragment();
                final Bundle scrollBundle = new Bundle();
                scrollBundle.putInt("DIFFICULTY_LEVEL", difficulty);
                fragment.setArguments(scrollBundle);
                break;
            case 5:
                // Math.random() is in [0, 1), so on Android 10 (Q) and above this gives 0 to 3
                // inclusive. With 0.99 it gives (int) 3.96 = 3, the walk barrier. Below Q only 0 to
                // 2 is possible, leaving out the walk barrier. The default branch cannot be reached
                // unless the multiplier changes.
                final int random = (int) (Math.random()
                        * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 4.0 : 3.0));
                switch (random) {
                    case 0:
                        fragment = new ShakeBarrierFragment();
                        final Bundle shakeBundle = new Bundle();
                        shakeBundle.putInt("DIFFICULTY_LEVEL", difficulty);
                        fragment.setArguments(shakeBundle);
                        break;
                    case 1:
                        fragment = new ScrollBarrierFragment();
                        final Bundle scrollBundleRand = new Bundle();
                        scrollBundleRand.putInt("DIFFICULTY_LEVEL", difficulty);
                        fragment.setArguments(scrollBundleRand);
                        break;
                    case 2:
                        fragment = TapPatternBarrierFragment.newInstance(difficulty);
                        break;
                    case 3:
                        fragment = new WalkBarrierFragment();
                        final Bundle walkBundle = new Bundle();
                        walkBundle.putInt("DIFFICULTY_LEVEL", difficulty);
                        fragment.setArguments(walkBundle);
                        break;
                    default:
                        throw new IllegalArgumentException(
                                StringUtils.concat("Random integer too high: ", random));
                }
                // Ensures the singleton's barrier list is built. The returned item is not used
                // here.
                getInstance().findBarrierItem(context, barrierType);
                break;
            case 6:
                fragment = new TagBarrierFragment();
                break;
            case 7:
                fragment = new ChargingBarrierFragment();
                break;
            case 8:
                fragment = new WalkBarrierFragment();
                final Bundle bundle1 = new Bundle();
                bundle1.putInt("DIFFICULTY_LEVEL", difficulty);
                fragment.setArguments(bundle1);
                break;
            default:
                throw new IllegalArgumentException(
                        StringUtils.concat("Unknown barrier type provided: ", barrierType));
        }

        // For the random case the fragment receives type 5, not the type of the barrier actually
        // shown.
        fragment.extensionOverride = disableTimeExtension;
        fragment.setBarrierType(barrierType);
        fragment.tracker = tracker;
        return fragment;
    }

    /**
     * @param schedules: All of the active schedules to choose from.
     * @return The schedule with the highest barrier difficulty.
     */
    public static Schedule pickHardestSchedule(ArrayList<Schedule> schedules) {
        // Callers must not pass an empty list. getActiveSchedule checks the fallback list for this
        // but not the current list.
        if (schedules.isEmpty()) {
            throw new IllegalArgumentException("Empty schedule provided!");
        }

        Schedule hardest = schedules.get(0);

        for (Schedule schedule : schedules) {
            // A strict comparison means ties keep the earliest schedule in list order.
            if (schedule.getBarrierDifficulty() > hardest.getBarrierDifficulty()) {
                hardest = schedule;
            }
        }

        return hardest;
    }

    /**
     * A schedule using the tag barrier takes precedence over any harder one. Only when none exists
     * is the highest difficulty chosen.
     */
    public static Schedule getActiveSchedule() {
        try {

            final ArrayList<Schedule> schedules =
                    ScheduleManager.getInstance().getCurrentSchedules();
            Schedule schedule = findTagSchedule(schedules);

            if (schedule == null) {
                schedule = pickHardestSchedule(schedules);
            }

            return schedule;

        } catch (final ScheduleUnavailableException e) {
            // If current schedules are unavailable, all known schedules are used instead. Here an
            // empty list yields null rather than an exception.
            final ArrayList<Schedule> schedules =
                    (ArrayList<Schedule>) ScheduleManager.getInstance().schedules;

            if (schedules.isEmpty()) {
                return null;
            }

            Schedule schedule = findTagSchedule(schedules);

            if (schedule == null) {
                schedule = pickHardestSchedule(schedules);
            }

            return schedule;
        }
    }

    // Returns the first schedule using the tag barrier (type 6)
    public static Schedule findTagSchedule(final ArrayList<Schedule> schedules) {
        // Scans in list order, so with several tag schedules the first one wins.
        for (final Schedule schedule : schedules) {
            if (schedule.getBarrierType() == 6) {
                return schedule;
            }
        }

        return null;
    }

    @Override
    public final void onChanged(final Object result) {
        // The observed value is expected to be a Boolean. target must be the HomeFragment passed
        // through the ScreenHost constructor.
        final Boolean isGranted = (Boolean) result;
        HomeFragment fragment = (HomeFragment) target;
        // The unblocked layout is shown only while the observed mode (after the charging
        // override) is not blocked.
        fragment.updateLayoutVisibility(!isGranted);

        // 7: charging barrier
        if (ScheduleManager.getInstance().hasCurrentSchedulesOfType(7)) {
            ((HomeFragment) target).updateScheduleCard();
        }
    }

    /**
     * Helper method that for a given barrier type search for barrier object from the barrier item
     * list. The list is built first if it is still empty.
     */
    public final SoftwareBarrier findBarrierItem(final Context context, final int typeId) {
        // The list is built on first use. If no item matches, null is returned, so callers must
        // handle a missing type.
        if (((ArrayList) target).isEmpty()) {
            target = createBarrierItems(context);
        }

        for (final Object item : (ArrayList) target) {
            if (((SoftwareBarrier) item).barrierType == typeId) {
                return (SoftwareBarrier) item;
            }
        }

        return null;
    }

    @Override
    public final void onSuccess(final Object result) {
        final List list = (List) result;
        Log.d("QR-Barrier", "Successfully scanned barcode.");

        // target must be the QrBarrierFragment. Each result is an ML Kit barcode.
        for (final Barcode barcode : (List<Barcode>) list) {
            // The computed area is not used by the checks below.
            final Rect rect = getBarcodeArea(barcode);

            final Point[] corners = barcode.getCornerPoints();
            final String rawValue = barcode.getRawValue();
            final int valType = barcode.getValueType();

            Log.d("QR-Barrier",
                    String.format("Barcode detected. Corners: %s, raw value: %s, value type: %s",
                            corners, rawValue, valType));

            for (final Barcode item : (List<Barcode>) list) {
                // A code with no URL is ignored, as is one whose URL is null.
                final Barcode.UrlBookmark codeData = item.getUrl();
                if (codeData != null && codeData.getUrl() != null) {
                    onScannedText(codeData.getUrl());
                }
            }
        }
    }

    /**
     * Handles the text of a scanned code. analyzerBound acts as a one-shot latch: once a matching
     * code unlocks the barrier, later detections do nothing.
     */
    public final void onScannedText(final String rawContent) {
        final QrBarrierFragment fragment = (QrBarrierFragment) target;
        // Only codes pointing to the expected domain unlock the barrier
        if (!fragment.analyzerBound && rawContent != null && rawContent.contains("focustag.example")) {
            // The latch is set before unlocking so that a re-entrant or repeated
            // detection cannot unlock twice.
            fragment.analyzerBound = true;
            fragment.unlockBarrier();
        }
    }

    /**
     * Returns the axis-aligned bounding box of the corner points. For example, corners (10,20),
     * (50,20), (50,60) and (10,60) give Rect(10, 20, 50, 60).
     */
    private Rect getBarcodeArea(final Barcode barcode) {
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        final Point[] corners = barcode.getCornerPoints();
        // With no corners the sentinels remain, producing an inverted Rect from
        // MAX_VALUE to MIN_VALUE rather than an empty one at the origin.
        if (corners != null) {
            for (final Point corner : corners) {
                left = Math.min(left, corner.x);
                right = Math.max(right, corner.x);
                top = Math.min(top, corner.y);
                bottom = Math.max(bottom, corner.y);
            }
        }

        return new Rect(left, top, right, bottom);
    }
}
