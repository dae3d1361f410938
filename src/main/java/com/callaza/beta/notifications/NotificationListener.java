/*
 * Listens for posted notifications and suppresses those from packages listed in the schedules
 * returned by getUnblockedCurrentSchedules. Each posted notification first refreshes schedules and
 * may switch focus mode back on. A matching notification is cancelled and, for packages with an
 * AppBarrier entry, kept in HiddenNotificationStore grouped by package. If its title names a
 * selected contact, it is instead shown again through NotificationHelper with a stable per-text id
 * and a per-package group summary.
 */
package com.callaza.beta.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.camera.core.impl.HiddenNotificationStore;

import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;
import java.util.HashMap;

import storage.AppSettingsStore;

import formats.DateFormat;

import entities.AppBarrier;
import app.barrier.model.Contact;

import app.libversion.Analytics;

import notifications.NotificationData;
import notifications.NotificationHelper;
import notifications.PackageNotifications;

import app.core.AppInfoMapper;
import app.core.FocusMode;

import app.config.BlockingTimers;
import app.config.SubscriptionConfig;

import app.billing.ScheduleManager;

import app.gate.AppUtils;
import app.gate.DateUtils;

import app.data.AppDataStore;
import appdata.OfferingsRefreshCallback;

public class NotificationListener extends NotificationListenerService {

    /**
     * Returns the extra's toString, or an empty string when the notification, its Notification or
     * the extra is missing, so callers can use contains and equals on the result without null
     * checks.
     */
    public static String getExtraText(StatusBarNotification sbNotification, String extraData) {
        if (sbNotification != null
                && sbNotification.getNotification() != null) {
            // Get the extra data from the Notification object
            Object obj = sbNotification.getNotification().extras.get(extraData);
            // If the object is not null, return its string representation
            if (obj != null) {
                return obj.toString();
            }
        }
        // If any of the checks fail, return an empty string
        return "";
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification sbNotification) {
        String notificationPackage = sbNotification.getPackageName();

        // Runs on every posted notification, skipped once initFailed is set, so schedule state is
        // refreshed before the matching below.
        if (!ScheduleManager.getInstance().initFailed) {
            ScheduleManager.getInstance().refreshSchedules(this, false, null);
        }

        // Focus mode is switched back on only when it is off, focusModeSetBackMode is 0 and
        // isAnyDisplayOff holds; the value passed is the negation of FocusMode.unblocked, and
        // current schedules are started afterwards.
        if (!FocusMode.isEnabled(this) && (BlockingTimers.getInstance(this).focusModeSetBackMode == 0) && AppUtils.isAnyDisplayOff(this)) {
            FocusMode.setEnabled(this, !FocusMode.unblocked, true);
            ScheduleManager.getInstance().startCurrentSchedules(this);
        }
        boolean isBlucked = false;
        // A notification is suppressed if its package appears in the distracting list of any
        // unblocked current schedule; the loop stops at the first match.
        for (Schedule schedule : ScheduleManager.getInstance().getUnblockedCurrentSchedules(this)) {
            if (schedule.getDistractingAppsPackageNames().contains(notificationPackage)) {
                isBlucked = true;
                break;
            }
        }

        if (isBlucked) {
            // Lazily creates the shared OfferingsRefreshCallback instance that the re-post branch
            // reads.
            if (OfferingsRefreshCallback.instance == null) {
                OfferingsRefreshCallback.instance = new OfferingsRefreshCallback(26);
            }
            Context applicationContext = getApplicationContext();
            //check if notification is wanted (if it's from user favorite contact)
            boolean notificationWanted = false;
            // Contacts are consulted only when accessCheckByNestedPurchaseCards passes; otherwise
            // notificationWanted stays false and every matching notification is cancelled.
            if (SubscriptionConfig.getInstance(applicationContext).accessCheckByNestedPurchaseCards(applicationContext) && sbNotification.getNotification() != null) {

                String bigTitle = getExtraText(sbNotification, "android.title");
                String bigText = getExtraText(sbNotification, "android.text");

                UnblockedSchedules contactStore = UnblockedSchedules.contactsStore();
                ArrayList<String> contactNames = new ArrayList<>();
                // Load the contacts once from the shared store
                if ((ArrayList) contactStore.contactCache == null) {
                    if (Analytics.contactsInstance == null) {
                        Analytics.contactsInstance = new Analytics(applicationContext, 29);
                    }
                    // The cache is filled once from the shared Analytics contacts instance and
                    // reused for later notifications.
                    contactStore.contactCache = (ArrayList) Analytics.contactsInstance.target;
                }
                for (Contact contact : (ArrayList<Contact>) contactStore.contactCache) {
                    // Only contacts marked selected count as wanted senders.
                    if (contact.selected)
                        contactNames.add(contact.name);
                }

                for (String contactName : contactNames) {
                    // Plain, case-sensitive substring match on the title: a selected contact "Ann"
                    // matches the title "Anna Smith" but not "ANN", and an empty name matches
                    // every title.
                    if (bigTitle.contains(contactName)) {
                        notificationWanted = true;
                        break;
                    }
                }
            }

            if (!notificationWanted) {
                try {
                    // Cancelling can throw SecurityException; it is logged and the notification is
                    // still recorded below.
                    cancelNotification(sbNotification.getKey());
                } catch (SecurityException e) {
                    Log.w("[NotificationListener]", "Exception occurred: " + e.getLocalizedMessage());
                }

                String notificationPackageName = sbNotification.getPackageName();
                Notification notification = sbNotification.getNotification();

                // Get the title and text of the notification
                String title = getExtraText(sbNotification, "android.title");
                String text = getExtraText(sbNotification, "android.text");
                String timestamp = DateUtils.format(DateFormat.HHMM, DateUtils.now());

                // Create the notification data object
                int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationHelper.getInstance(getApplicationContext()).getChannelImportance(notification.getChannelId()) : 0;
                // The timestamp is the current time formatted as DateFormat.HHMM, not the time the
                // notification was posted.
                NotificationData nd = new NotificationData(title, text, timestamp, importance, notification.getSmallIcon() ,notification.contentIntent);

                HiddenNotificationStore hiddenNotifications = HiddenNotificationStore.getInstance();

                // Kept only for packages with an AppBarrier entry, and never when title or text is
                // the literal string null in any letter case.
                if ((AppBarrier) AppSettingsStore.getInstance(getApplicationContext()).appBarriers.get(notificationPackageName) != null
                        && !(title == null || text == null || "null".equalsIgnoreCase(text) || "null".equalsIgnoreCase(title))) {
                    // The first hidden notification creates the package's entry; later ones are
                    // appended unless contains finds an equal NotificationData already in the
                    // list.
                    if (!hiddenNotifications.hiddenByPackage.containsKey(notificationPackageName)) {
                        PackageNotifications packageNotifications = new PackageNotifications(notificationPackageName, nd);
                        hiddenNotifications.hiddenByPackage.put(notificationPackageName, packageNotifications);

                    } else {
                        Log.i("TESTYUU", "Already stored, adding second or more for " + notificationPackageName);
                        PackageNotifications packageNotifications = hiddenNotifications.hiddenByPackage.get(notificationPackageName);
                        ArrayList notificationDataList = packageNotifications.notifications;
                        if (!notificationDataList.contains(nd)) {
                            notificationDataList.add(nd);
                        }
                    }
                }
            } else {
                // Re-post the wanted notification and count it per package
                if (OfferingsRefreshCallback.instance == null) {
                    OfferingsRefreshCallback.instance = new OfferingsRefreshCallback(26);
                }
                OfferingsRefreshCallback notificationStore = OfferingsRefreshCallback.instance;
                StatusBarNotification notification = sbNotification;

                // Nothing is re-posted for a notification without a Notification object.
                if (notification.getNotification() == null) {
                    return;
                }

                Notification notif = notification.getNotification();

                String notificationTitle = getExtraText(notification, "android.title");
                String notificationText = getExtraText(notification, "android.text");
                String packageName = notification.getPackageName();
                // Channel importance is read only on Android O and later, where channels exist;
                // earlier versions use 0.
                int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationHelper.getInstance(getApplicationContext()).getChannelImportance(notif.getChannelId()) : 0;
                PendingIntent pendingIntent = notif.contentIntent;
                Icon icon = notif.getSmallIcon();

                // packageTexts collects every re-posted text per package, duplicates included; its
                // list size drives the group summary below.
                if (!((HashMap) notificationStore.packageTexts).containsKey(packageName)) {
                    ArrayList<String> textArrayList = new ArrayList<>();
                    textArrayList.add(notificationText);

                    ((HashMap) notificationStore.packageTexts).put(packageName, textArrayList);
                } else {
                    ((ArrayList) ((HashMap) notificationStore.packageTexts).get(packageName)).add(notificationText);
                }

                // Each distinct text gets an id the first time it is seen, so a later notification
                // with the same text reuses that id when shown.
                if (!((HashMap) notificationStore.textIds).containsKey(notificationText)) {
                    int notificationId = HiddenNotificationStore.getInstance().getNotificationId();
                    ((HashMap) notificationStore.textIds).put(notificationText, notificationId);


                }

                int textId = ((HashMap) notificationStore.textIds).get(notificationText) == null
                        ? HiddenNotificationStore.getInstance().getNotificationId() : (Integer) ((HashMap) notificationStore.textIds).get(notificationText);

                Bitmap appBitmap = AppUtils.drawableToBitmap(AppDataStore.getInstance().getAppIcon(getApplicationContext(), packageName));
                String appName = AppInfoMapper.getAppName(getApplicationContext(), packageName);


                NotificationHelper.getInstance(getApplicationContext()).showNotification(getApplicationContext(), notificationTitle, notificationText, importance,
                        pendingIntent, textId, icon,
                        appBitmap, appName);

                // A summary appears once a package has more than one re-posted text: the first
                // notification leaves size 1, the second makes it 2 and triggers showGroupSummary
                // with the package's group id.
                if (((ArrayList) ((HashMap) notificationStore.packageTexts).get(packageName)).size() > 1) {
                    int packageGroupId = HiddenNotificationStore.getInstance().packageNotificationId(packageName);

                    String finalNotificationText = appName + " " + getApplicationContext().getString(R.string.whitelisted_contacts);
                    NotificationHelper.getInstance(getApplicationContext()).showGroupSummary(getApplicationContext(), packageGroupId, appName, finalNotificationText, packageName, icon);
                }
            }
        }
    }


    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null
                || sbn.getNotification() == null
                || sbn.getNotification().extras == null) {
            return;
        }
        String notificationPackage = sbn.getPackageName();
        CharSequence notificationContent = sbn.getNotification().extras.getCharSequence("android.text");
        String contentString = "";
        if (notificationContent != null) {
            contentString = notificationContent.toString();
        }
    }

    @Override
    public final IBinder onBind(Intent mIntent) {
        IBinder mIBinder = super.onBind(mIntent);

        return mIBinder;
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
    }
}
