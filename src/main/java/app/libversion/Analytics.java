/*
 * Routes several app flows through one callback class whose role comes from type. Instances built
 * from a Context with any type but 29, such as the lazily created shared one from getInstance,
 * wrap a MixpanelAPI that events, people properties and counters go to, and building one enqueues
 * the hourly RegularUpdateWorker. As a LiveData observer, onChanged hands each emitted list to
 * handleList, which by type fills the app list cache, adds schedule goals, refreshes the barrier
 * settings list or the whitelisted contacts, and queues database deletes. As an offerings listener
 * it updates a HomeFragment, and type 29 keeps a contacts list that saveContacts writes back to
 * the preferences key its constructor reads.
 */
package app.libversion;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import executor.BackgroundExecutor;

import cache.AppListCache;

import checks.NullChecks;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.revenuecat.purchases.PurchasesError;
import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleGoalActivity;
import com.callaza.beta.activities.settings.BarrierConfigActivity;
import com.callaza.beta.activities.settings.WhitelistContactsActivity;
import com.callaza.beta.local_db.AppDatabase;
import com.callaza.beta.model.Schedule;

import formats.DateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.barrier.model.AppInfo;
import app.barrier.model.AppRepository;
import app.barrier.model.Contact;
import app.barrier.model.Converters;
import app.barrier.model.DaoInsertTask;
import app.barrier.model.SoftwareBarrier;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.NotificationPermissionManager;

import app.callaza.tasks.SwitchRunnable;
import app.onboarding.OfferingsListener;
import app.onboarding.PurchasesManager;

import app.common.ContextTask;

import app.barrier.BarrierManager;
import app.barrier.HomeFragment;

import app.data.entity.AnalyticsParam;

import app.gate.DateUtils;

import app.glue.SelectableItemAdapter;

import app.gate.AppUtils;
import app.core.Prefs;

/**
 * Shared implementation behind several unrelated callbacks; {@link #type} selects the role and
 * {@link #target} holds the object that role works on.
 */
public class Analytics implements Observer, OfferingsListener {
  public static volatile Analytics sharedInstance;
  public static Analytics contextInstance;
  public static Analytics contactsInstance;
  /**
   * Selects the role. The constructors and the switches in onChanged and handleList read it, and
   * each method casts target to the class its role expects.
   */
  public int type;
  /**
   * Runtime class depends on type. HashSet is the default, ArrayList for 9 and 29, HashMap for 12
   * and the MixpanelAPI for 28. The role constructors store the passed object, and types 5 and 15
   * leave it null.
   */
  public Object target;

  /**
   * For example, new Analytics(3) falls through every check to an empty HashSet, the Set that
   * LibraryVersionFormatter.describe locks and reads; only 5, 9, 12 and 15 leave that default.
   */
  public Analytics(int type) {
    this.type = type;
    if (type != 5) {
      if (type != 9) {
        if (type != 12) {
          if (type != 15) {
            this.target = new HashSet<>();
            return;
          }
          return;
        }
        this.target = new HashMap<>();
        return;
      }
      this.target = new ArrayList<>();
      return;
    }
    // Type 5 (an empty CameraX capture configuration, library code) is left out: target stays null.
  }

  /**
   * Type 29 loads the cached contact list. Every other type attaches the MixpanelAPI and enqueues
   * DAILY_UPDATE_WORK.
   */
  public Analytics(Context context, int type) {
    this.type = type;
    if (type != 29) {
      // MixpanelAPI keeps at most one instance per token and application context. It is null when
      // INTERNET is not granted.
      this.target =
          MixpanelAPI.getInstance(context, context.getString(R.string.mixpanel_token), false);
      // ExistingPeriodicWorkPolicy.KEEP leaves an already enqueued DAILY_UPDATE_WORK as it is, so
      // building another such instance neither restarts the one-hour period nor queues a second
      // copy.
      PeriodicWorkRequest request =
          new PeriodicWorkRequest.Builder(RegularUpdateWorker.class, 1, TimeUnit.HOURS).build();
      WorkManager.getInstance(context)
          .enqueueUniquePeriodicWork("DAILY_UPDATE_WORK", ExistingPeriodicWorkPolicy.KEEP, request);
      return;
    }
    // The empty list is set first so target is an ArrayList even without a cache; when
    // contacts_cache exists, the list decoded from its JSON replaces it, and saveContacts writes
    // that same key.
    this.target = new ArrayList<>();
    if (Prefs.contains(context, "contacts_cache")) {
      ArrayList list = Converters.toContacts(Prefs.getString(context, "contacts_cache"));
      Log.d("ContactsCacheManager", "Conversion of cached contacts complete.");
      this.target = list;
    }
  }

  public Analytics(Location location) {
    this.type = 14;
    this.target = location;
  }

  public Analytics(SignInHubActivity activity) {
    this.type = 13;
    this.target = activity;
  }

  public Analytics(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  /**
   * Builds the shared type 28 instance on the first call and returns that same object afterwards;
   * only the context of that first call reaches MixpanelAPI and WorkManager, and later contexts
   * are ignored.
   */
  public static Analytics getInstance(Context context) {
    if (contextInstance == null) {
      contextInstance = new Analytics(context, 28);
    }
    return contextInstance;
  }

  public static Analytics get(Context context) {
    return getInstance(context);
  }

  /**
   * The key is the fixed prefix followed by today's date formatted with DateFormat.DDMMYYYY, so it
   * differs on each calendar day; it goes with the context and value to ContextTask kind 3 on the
   * background executor, and this method returns without waiting for it.
   */
  public static void scheduleBarrierOverrideEvent(Context context, String value) {
    String prefKey =
        "barrier_override_sent_to_mixpanel"
            + DateUtils.format(DateFormat.DDMMYYYY, DateUtils.now());
    BackgroundExecutor.get().execute(new ContextTask(3, context, prefKey, value));
  }

  public static void logBarrierOverride(Context context, String value) {
    scheduleBarrierOverrideEvent(context, value);
  }

  /**
   * setTag here, like logBarrierOverride and the static trackEvent below, only schedules that
   * per-day task with value passed unchanged.
   */
  public static void setTag(Context context, String value) {
    scheduleBarrierOverrideEvent(context, value);
  }

  public static void trackEvent(Context context, String value) {
    scheduleBarrierOverrideEvent(context, value);
  }

  /**
   * Every branch, default included, passes obj cast to List to handleList, so the role is really
   * chosen there; a null emission passes the cast and reaches handleList as null.
   */
  @Override
  public final void onChanged(Object obj) {
    switch (this.type) {
      case 23:
        handleList((List) obj);
        return;
      case 24:
        handleList((List) obj);
        return;
      case 25:
        handleList((List) obj);
        return;
      default:
        handleList((List) obj);
        return;
    }
  }

  /**
   * target must be the HomeFragment this instance was built with. Once attached, the reply enables
   * the free-trial button, stores the yearly package found by its identifier and passes it to
   * updatePremiumCard.
   */
  @Override
  public final void onSuccess() {
    // A reply that comes after the Home tab went away (its screen was recreated, e.g. for a new
    // theme) is dropped: the fragment has no context any more.
    if (!((HomeFragment) this.target).isAdded()) {
      return;
    }
    ((HomeFragment) this.target).startFreeTrialButton.setEnabled(true);
    ((HomeFragment) this.target).yearlyPackage =
        PurchasesManager.getInstance(((HomeFragment) this.target).requireContext())
            .findPackage("callaza_subscription_yearly:p1y");
    ((HomeFragment) this.target).updatePremiumCard(((HomeFragment) this.target).yearlyPackage);
  }

  /**
   * target must be the MixpanelAPI, so only instances built from a Context with a type other than
   * 29 can call this; the people property name is raised by value, e.g. 1.0 adds one.
   */
  public final void recordMetric(String name, double value) {
    ((MixpanelAPI) this.target).getPeople().increment(name, value);
  }

  public final void increment(String name, double value) {
    recordMetric(name, value);
  }

  public final void logCount(String name, double value) {
    recordMetric(name, value);
  }

  /**
   * Applies a list emitted to onChanged according to type, and target must be the object each case
   * casts it to. Case 23 stores the list, null included, as the shared app list cache.
   */
  public final void handleList(List list) {
    switch (this.type) {
      case 23:
        AppListCache.getInstance().apps = list;
        return;
      case 24:
        // Apps kept by AppUtils.filterInstalled that are not marked unblocked are added to the
        // activity's goals as new AppInfo copies; a null list adds nothing.
        if (list != null) {
          for (AppInfo appInfo :
              (ArrayList<AppInfo>)
                  AppUtils.filterInstalled(
                      ((CreateFirstScheduleGoalActivity) this.target).getApplicationContext(), list)) {
            if (!appInfo.unblocked) {
              ((CreateFirstScheduleGoalActivity) this.target).goals.add(new AppInfo(appInfo));
            }
          }
        }
        return;
      case 25:
        if (list != null) {
          Log.d("BarrierConfigActivity", "Software barrier list size: " + list.size());
          // The copy is shallow: the loop below sets active on the same SoftwareBarrier objects
          // the emitted list holds.
          ArrayList<SoftwareBarrier> arrayList = new ArrayList<>(list);
          Iterator<SoftwareBarrier> it = arrayList.iterator();
          while (it.hasNext()) {
            SoftwareBarrier softwareBarrier = it.next();
            softwareBarrier.active = false;
            // Only barriers whose barrierType equals the activity's end active and take its
            // barrierDifficulty; e.g. with barrierType 2 and a list of types 1, 2 and 3, only the
            // second is active and the other two are set false.
            if (softwareBarrier.barrierType == ((BarrierConfigActivity) this.target).barrierType) {
              softwareBarrier.active = true;
              softwareBarrier.difficultyLevel = ((BarrierConfigActivity) this.target).barrierDifficulty;
            }
          }
          ((BarrierConfigActivity) this.target).barriers = arrayList;
          ((BarrierConfigActivity) this.target).barrierAdapter = new SelectableItemAdapter(
              (BarrierConfigActivity) this.target, ((BarrierConfigActivity) this.target).barriers);
          ((BarrierConfigActivity) this.target).barriersListView.setAdapter(((BarrierConfigActivity) this.target).barrierAdapter);
          BarrierManager barrierManager = BarrierManager.getInstance();
          Context applicationContext = ((BarrierConfigActivity) this.target).getApplicationContext();
          ArrayList<SoftwareBarrier> newBarriers = new ArrayList<>();
          ArrayList<SoftwareBarrier> storedBarriers = BarrierManager.createBarrierItems(applicationContext);
          ArrayList storedNames = new ArrayList<>();
          // Barriers are matched by name to the available barrier types. Those whose name is not
          // among them go to DaoInsertTask with code 3 (delete from software_barriers) on the
          // database executor.
          for (SoftwareBarrier storedBarrier : storedBarriers) {
            storedNames.add(storedBarrier.name);
          }
          for (SoftwareBarrier barrier : (List<SoftwareBarrier>) list) {
            if (!storedNames.contains(barrier.name)) {
              newBarriers.add(barrier);
            }
          }
          // The delete task is queued only when at least one emitted barrier has an unknown name,
          // so a fully matched list leaves the database alone.
          if (newBarriers.size() > 0) {
            AppRepository repository = ((BarrierConfigActivity) this.target).viewModel3.repository;
            for (SoftwareBarrier barrier : newBarriers) {
              Objects.toString(barrier);
            }
            AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(repository, newBarriers, 3));
          }
        }
        return;
      default:
        // A null list, like an empty one, makes the activity load contacts itself through
        // loadContacts; only a non-empty list is shown directly.
        if (list != null) {
          Log.w("WhitelistContacts", "New list of contacts with size " + list.size());
          if (list.isEmpty()) {
            WhitelistContactsActivity activity = (WhitelistContactsActivity) this.target;
            activity.loadContacts();
          } else {
            WhitelistContactsActivity activity = (WhitelistContactsActivity) this.target;
            activity.showContacts(list);
            NotificationPermissionManager permission = NotificationPermissionManager.getInstance();
            Context baseContext = ((WhitelistContactsActivity) this.target).getBaseContext();
            // With contacts permission, whitelisted entries no longer found among the device
            // contacts (by Contact.equals) go to DaoInsertTask with code 5.
            if (NotificationPermissionManager.hasContactsPermission(baseContext)) {
              // The comparison runs only after showContacts, so the screen already shows the
              // emitted list before any cleanup is queued.
              List deviceContacts = UnblockedSchedules.contactsStore().readContacts((WhitelistContactsActivity) this.target);
              ArrayList<Contact> removedContacts = new ArrayList<>();
              for (Contact contact : (List<Contact>) list) {
                if (!deviceContacts.contains(contact)) {
                  removedContacts.add(contact);
                }
              }
              Log.w("WhitelistContacts", "Deleting contacts:");
              for (Contact contact : removedContacts) {
                Log.w("WhitelistContacts", contact.name);
              }
              AppRepository repository = ((WhitelistContactsActivity) this.target).viewModel4.repository;
              for (Contact contact : removedContacts) {
                Objects.toString(contact);
              }
              // Unlike the barrier case, this task is queued even when removedContacts is empty.
              AppDatabase.databaseWriteExecutor.execute(new DaoInsertTask(repository, removedContacts, 5));
            }
          }
        } else {
          WhitelistContactsActivity activity = (WhitelistContactsActivity) this.target;
          activity.loadContacts();
        }
        return;
    }
  }

  /**
   * Uses the same isAdded guard as onSuccess, then reports the fetch failure with screen, message
   * and code through the shared type 28 instance and calls updatePremiumCard with null in place of
   * a package.
   */
  @Override
  public final void onError(PurchasesError purchasesError) {
    if (!((HomeFragment) this.target).isAdded()) {
      return;
    }
    getInstance(((HomeFragment) this.target).requireContext())
        .trackEvent("REVENUE_CAT_FETCH_PACKAGE_ERROR", new AnalyticsParam("screen", "HomeFragment"), new AnalyticsParam("error message", purchasesError.getMessage()), new AnalyticsParam("error code", purchasesError.getCode()));
    HomeFragment fragment = (HomeFragment) this.target;
    fragment.updatePremiumCard(null);
  }

  /**
   * Each param gives first as key and second as value. A put that throws, as org.json does for a
   * null key or a NaN or infinite number, only drops that param, and a null value leaves its key
   * out. The event is sent only while the user has not opted out, and target must be the
   * MixpanelAPI.
   */
  public final void trackEvent(String string, AnalyticsParam... params) {
    JSONObject jSONObject = new JSONObject();
    for (AnalyticsParam analyticsParam : params) {
      try {
        jSONObject.put((String) analyticsParam.first, analyticsParam.second);
      } catch (JSONException ignored) {
      }
    }
    MixpanelAPI client = (MixpanelAPI) this.target;
    if (!client.hasOptedOutTracking()) {
      client.track(string, jSONObject);
    }
  }

  public final void logEvent(String string, AnalyticsParam... params) {
    trackEvent(string, params);
  }

  public final void track(String string, AnalyticsParam... params) {
    trackEvent(string, params);
  }

  /**
   * logScreen and log send the name with an empty properties object.
   */
  public final void logScreen(String string) {
    trackEvent(string);
  }

  public final void log(String string) {
    trackEvent(string);
  }

  /**
   * Sends the event with value under key, or with no properties when key is null.
   */
  public final void logProperty(Object value, String string, String key) {
    if (key == null) {
      trackEvent(string);
    } else {
      trackEvent(string, new AnalyticsParam(key, value));
    }
  }

  /**
   * Sends nine properties describing the schedule; e.g. two distracting app packages give
   * number_of_blocked_apps 2 and blocked_apps as the list's toString, like [a, b], while days uses
   * Arrays.toString and barrier_name comes from NullChecks.getBarrierName for the barrier type.
   */
  public final void trackScheduleEvent(String eventName, Schedule schedule) {
    trackEvent(
        eventName,
        new AnalyticsParam("schedule_on", Boolean.valueOf(schedule.isActive())),
        new AnalyticsParam(
            "number_of_blocked_apps",
            Integer.valueOf(schedule.getDistractingAppsPackageNames().size())),
        new AnalyticsParam(
            "blocked_apps",
            schedule.getDistractingAppsPackageNames().toString()),
        new AnalyticsParam("days", Arrays.toString(schedule.getDays())),
        new AnalyticsParam("start_time", schedule.getStartTimeHHmm()),
        new AnalyticsParam("end_time", schedule.getEndTimeHHmm()),
        new AnalyticsParam(
            "barrier_difficulty_level",
            Integer.valueOf(schedule.getBarrierDifficulty())),
        new AnalyticsParam(
            "barrier_type",
            Integer.valueOf(schedule.getBarrierType())),
        new AnalyticsParam(
            "barrier_name",
            NullChecks.getBarrierName(schedule.getBarrierType())));
  }

  public final void logScheduleEvent(String eventName, Schedule schedule) {
    trackScheduleEvent(eventName, schedule);
  }

  /**
   * Sets one people property, name to value, unless the user opted out; a JSONException while
   * building it, as for a null name or a non-finite double, is logged and nothing is sent.
   */
  public final void setUserProperty(Object value, String name) {
    MixpanelAPI.People people = ((MixpanelAPI) this.target).getPeople();
    if (!((MixpanelAPI) this.target).hasOptedOutTracking()) {
      try {
        people.set(new JSONObject().put(name, value));
      } catch (JSONException e) {
        Log.e(
            "MixpanelAPI.API",
            "set",
            e);
      }
    }
  }

  public final void setProperty(Object value, String name) {
    setUserProperty(value, name);
  }

  public final void logFlag(Object value, String name) {
    setUserProperty(value, name);
  }

  public final void logValue(Object value, String name) {
    setUserProperty(value, name);
  }

  /**
   * Swaps to the value-first order of setUserProperty; value is autoboxed to Double, so a NaN ends
   * as a logged JSONException instead of a property.
   */
  public final void setDoubleProperty(String name, double value) {
    setUserProperty(value, name);
  }

  public final void identify(String value, String name) {
    setUserProperty(value, name);
  }

  /**
   * target must be the contacts ArrayList of type 29. Each contact in list replaces the first
   * cached entry equal to it with a new Contact built from it and its selected flag, appended at
   * the end; e.g. a cache A, B, C updated with an equal B becomes A, C, new B, and an unmatched
   * contact is simply appended.
   */
  public final void saveContacts(List list, Context context, boolean persist) {
    ArrayList arrayList;

    Iterator it = list.iterator();
    while (it.hasNext()) {
      Contact contact = (Contact) it.next();
      ((ArrayList) target).remove(contact);
      Contact contact2 = new Contact(contact, contact.selected);
      ((ArrayList) target).add(contact2);
    }
    // Only with persist true and a non-null context is the whole cache, not just the changed
    // contacts, written as Gson JSON under contacts_cache, the key the type 29 constructor reads
    // back.
    if (persist && context != null) {
      arrayList = (ArrayList) this.target;
      Gson gson = new Gson();
      String json = gson.toJson(arrayList);
      Log.d("JSONConverter", "Converted " + arrayList + " to String: " + json);
      Log.d("Converters", "Converted cache arrayList to String: "
          + json);

      Prefs.putString(context, "contacts_cache", json);
      Log.d("ContactsCacheManager", "Storing serialized app cache info list complete.");
    }
  }

  /**
   * The hourly DAILY_UPDATE_WORK; its body is SwitchRunnable kind 22.
   */
  public static class RegularUpdateWorker extends Worker {
    public final Context appContext;

    public RegularUpdateWorker(Context context, WorkerParameters params) {
      super(context, params);
      this.appContext = context;
    }

    @Override
    public Result doWork() {
      new SwitchRunnable(this, 22).run();
      return Result.success();
    }
  }
}
