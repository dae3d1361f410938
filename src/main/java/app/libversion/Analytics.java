package app.libversion;

import accessibility.ViewCommand;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.d1_2;
import androidx.camera.core.impl.a1_2;
import androidx.camera.core.impl.k0;
import androidx.camera.core.impl.l0_2;
import androidx.camera.core.impl.m0_2;
import androidx.camera.core.impl.r_2;
import androidx.lifecycle.c0_2;
import androidx.viewpager2.widget.ViewPager2;

import appevents.AccessTokenAppIdPair;
import appevents.AppEvent;
import appevents.EventBatch;
import appevents.EventState;

import attribution.AttributionLookup;

import background.BackgroundExecutor;

import cache.AppListCache;

import checks.NullChecks;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.internal.measurement.i3_2;
import com.revenuecat.purchases.PurchasesError;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleGoalActivity;
import com.callaza.beta.activities.settings.BarrierConfigActivity;
import com.callaza.beta.activities.settings.WhitelistContactsActivity;
import com.callaza.beta.local_db.AppDatabase;
import com.callaza.beta.model.Schedule;

import connector.EventLogger;
import connector.EventLoggerImpl;

import crypto.EngineCreator;
import crypto.EngineRegistry;
import crypto.ProviderEngine;

import dates.DateFormat;

import events.EventReceiver;

import executors.SerialTaskExecutor;

import graphics.InsetValues;

import identifiers.Identifiers;

import instrument.CrashHandler;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import model.AppDao;
import app.barrier.model.AppInfo;
import model.AppRepository;
import app.barrier.model.Contact;
import model.Converters;
import model.DaoTask;
import app.barrier.model.SoftwareBarrier;

import org.json.JSONException;
import org.json.JSONObject;

import pager.PagerAccessibility;

import permissions.ContactsPermission;

import app.onboarding.OfferingsListener;
import app.onboarding.PurchasesManager;

import runnables.ContextTask;

import app.barrier.BarrierManager;
import app.barrier.HomeFragment;

import sdk.AppContextProvider;

import sessions.SessionWorker;
import sessions.TaskHolder;

import settings.SettingsCache;

import setup.SetupMarker;

import app.data.entity.AnalyticsParam;
import support.ExecutorHolder;

import tasks.CompletionListener;
import tasks.PendingTask;

import app.gate.DateUtils;

import tracking.PeopleProfile;
import tracking.TrackingClient;

import ui.BarrierAdapter;
import ui.WindowDelegate;

import util.AppUtils;
import util.LogHelper;
import app.core.Prefs;
import util.ServiceHolder;

import viewcompat.InsetsBuilder;
import viewcompat.InsetsBuilderApi29;
import viewcompat.InsetsBuilderApi30;
import viewcompat.InsetsBuilderBase;
import viewcompat.InsetsListener;
import viewcompat.ViewCompatState;
import viewcompat.ViewInsets;
import viewcompat.WindowInsetsWrapper;

import work.PeriodicPolicy;
import work.PeriodicRequest;
import work.PeriodicRequestBuilder;
import work.WorkPolicy;

import workimpl.EnqueueRunnable;
import workimpl.OperationResult;
import workimpl.UpdateCallback;
import workimpl.WorkChain;
import workimpl.WorkScheduler;

/**
 * Shared implementation behind several unrelated callbacks; {@link #type} selects the role and
 * {@link #target} holds the object that role works on.
 */
public class Analytics
    implements InsetsListener,
        d1_2,
        ViewCommand,
        ProviderEngine,
        EventReceiver,
        CompletionListener,
        c0_2,
        OfferingsListener {
  /**
   * Written and read without further locking; volatile makes a published instance visible to other
   * threads.
   */
  public static volatile Analytics sharedInstance;
  public static Analytics contextInstance;
  public static Analytics secondaryInstance;
  /**
   * Selects the role. The constructors and the switches in D and handleList read it, and each
   * method casts target to the class its role expects.
   */
  public int type;
  /**
   * Runtime class depends on type. HashSet is the default, ArrayList for 9 and 29, HashMap for 12
   * and r_2 for 5. The role constructors store the passed object, and type 15 leaves it null.
   */
  public Object target;

  /**
   * Only types 5, 9, 12 and 15 get special handling here. Every other type gets an empty HashSet.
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
    // Type 5 holds an empty r_2 configuration carrying a copy of the current tags.
    HashSet set = new HashSet<>();
    k0 options = k0.d();
    ArrayList list = new ArrayList<>();
    a1_2 tags = l0_2.c();
    Object staticValue = r_2.g;
    ArrayList setCopy = new ArrayList<>(set);
    m0_2 optionsCopy = m0_2.b(options);
    a1_2 emptyTags = a1_2.b;
    ArrayMap map = new ArrayMap<>();
    // Tags are copied key by key into a fresh ArrayMap before being wrapped, so target holds its
    // own tag map.
    for (String key : (Set<String>) tags.b()) {
      map.put(key, tags.a(key));
    }
    a1_2 tagsCopy = new a1_2(map);
    this.target = new r_2(setCopy, optionsCopy, -1, list, false, tagsCopy);
  }

  /**
   * The marker is not kept. Only the type is set, and target stays null.
   */
  public Analytics(SetupMarker marker) {
    this.type = 11;
  }

  /**
   * Type 29 loads the cached contact list. Every other type attaches a TrackingClient and enqueues
   * DAILY_UPDATE_WORK.
   */
  public Analytics(Context context, int type) {
    this.type = type;
    if (type != 29) {
      HashMap instances = TrackingClient.instances;
      TrackingClient client = null;
      if (context != null) {
        // Lookup and creation run under the instances lock, so at most one client is kept per
        // application context for this token.
        synchronized (TrackingClient.instances) {
          Context applicationContext = context.getApplicationContext();
          // Referral info is loaded at most once and shared by every client created afterwards.
          if (TrackingClient.referralInfo == null) {
            TrackingClient.referralInfo =
                TrackingClient.prefsLoader.load(
                    context, "com.mixpanel.android.mpmetrics.ReferralInfo", null);
          }
          Map map = (Map) TrackingClient.instances.get("YOUR_MIXPANEL_TOKEN");
          if (map == null) {
            map = new HashMap();
            TrackingClient.instances.put("YOUR_MIXPANEL_TOKEN", map);
          }
          client = (TrackingClient) map.get(applicationContext);
          // A client is created and cached only when INTERNET is granted. Otherwise nothing is
          // stored, so a later call checks again.
          if (client == null) {
            PackageManager packageManager = applicationContext.getPackageManager();
            String packageName = applicationContext.getPackageName();
            boolean hasInternet = false;
            if (packageManager != null && packageName != null) {
              // 0 is PackageManager.PERMISSION_GRANTED.
              if (packageManager.checkPermission("android.permission.INTERNET", packageName)
                  == 0) {
                hasInternet = true;
              } else {
                LogHelper.warn(
                    "MixpanelAPI.ConfigurationChecker",
                    "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!");
                if (LogHelper.isLoggable(4)) {
                  Log.i(
                      "MixpanelAPI.ConfigurationChecker",
                      "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />");
                }
              }
            } else {
              LogHelper.warn(
                  "MixpanelAPI.ConfigurationChecker",
                  "Can't check configuration when using a Context with null packageManager or packageName");
            }
            if (hasInternet) {
              client = new TrackingClient(applicationContext, TrackingClient.referralInfo);
              TrackingClient.attach(context, client);
              map.put(applicationContext, client);
            }
          }
          TrackingClient.checkContext(context);
        }
      }
      // Null when context is null, when INTERNET is not granted, or when the package info is
      // missing.
      this.target = client;
      PeriodicRequest request =
          (PeriodicRequest) new PeriodicRequestBuilder(TimeUnit.HOURS).build();
      WorkScheduler scheduler = WorkScheduler.getInstance(context);
      if (PeriodicPolicy.KEEP == PeriodicPolicy.UPDATE) {
        NullChecks.checkParameter(request, "workRequest");
        OperationResult operation = new OperationResult();
        UpdateCallback updateCallback = new UpdateCallback(request, scheduler, operation);
        ((SerialTaskExecutor) ((ExecutorHolder) scheduler.taskExecutor).executor)
            .execute(
                new EnqueueRunnable(
                    scheduler,
                    "DAILY_UPDATE_WORK",
                    operation,
                    updateCallback,
                    request,
                    0));
      } else {
        // Unique work name with KEEP: an already-enqueued request under DAILY_UPDATE_WORK is left
        // in place rather than replaced.
        WorkPolicy policy = WorkPolicy.KEEP;
        new WorkChain(
                scheduler,
                "DAILY_UPDATE_WORK",
                policy,
                Collections.singletonList(request))
            .enqueue();
      }
      return;
    }
    this.target = new ArrayList<>();
    // target stays an empty list unless contacts_cache is stored. In that case the decoded list
    // replaces it.
    if (Prefs.contains(context, "contacts_cache")) {
      ArrayList list = Converters.contactsFromString(Prefs.getString(context, "contacts_cache"));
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

  public Analytics(EngineCreator creator) {
    this(creator, 18);
  }

  public Analytics(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  public Analytics(ServiceHolder holder) {
    this.type = 6;
    this.target = holder;
  }

  /**
   * Lazily creates the type-28 tracking instance on first use. Later calls ignore the context
   * passed in.
   */
  public static Analytics getInstance(Context context) {
    if (contextInstance == null) {
      contextInstance = new Analytics(context, 28);
    }
    return contextInstance;
  }

  public static void scheduleBarrierOverrideEvent(Context context, String value) {
    // The key ends with today's date in DDMMYYYY form, so each calendar day gets its own key.
    String prefKey =
        "barrier_override_sent_to_mixpanel"
            + DateUtils.format(DateFormat.DDMMYYYY, DateUtils.now());
    BackgroundExecutor.get().execute(new ContextTask(3, context, prefKey, value));
  }

  @Override
  public final void D(Object obj) {
    // Every type delegates to handleList, which switches on type itself.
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

  @Override
  public void a(int i) {}

  @Override
  public void b(int i) {}

  /**
   * Adds each access-token/app pair's events to that pair's state. Pairs for which no state can be
   * built are skipped.
   */
  public final synchronized void dispatchEvents(EventBatch batch) {
    Set<Entry<AccessTokenAppIdPair, List<AppEvent>>> entries;
    if (!CrashHandler.isObjectCrashing(batch)) {
      try {
        entries = batch.events.entrySet();
        NullChecks.checkExpression(entries, "events.entries");
      } catch (Throwable th) {
        CrashHandler.handleThrowable(batch, th);
        entries = null;
      }
    } else {
      entries = null;
    }
    for (Entry<AccessTokenAppIdPair, List<AppEvent>> entry : entries) {
      EventState state = getOrCreateState((AccessTokenAppIdPair) entry.getKey());
      if (state != null) {
        List<AppEvent> value = entry.getValue();
        Iterator<AppEvent> it = value.iterator();
        while (it.hasNext()) {
          state.addEvent(it.next());
        }
      }
    }
  }

  /**
   * Totals the accumulated events across all states, locking each state while reading it. A state
   * flagged by CrashHandler, or whose read throws, counts as 0.
   */
  public final synchronized int countCachedEvents() {
    int total = 0;
    for (EventState state : (Collection<EventState>) ((HashMap) this.target).values()) {
      int size = 0;
      synchronized (state) {
        if (!CrashHandler.isObjectCrashing(state)) {
          try {
            size = state.accumulated.size();
          } catch (Throwable th) {
            CrashHandler.handleThrowable(state, th);
            size = 0;
          }
        }
      }
      total += size;
    }
    return total;
  }

  /**
   * Runs once offerings load. It re-enables the trial button and shows the yearly package, which
   * may be absent.
   */
  @Override
  public final void onSuccess() {
    ((HomeFragment) this.target).startFreeTrialButton.setEnabled(true);
    ((HomeFragment) this.target).yearlyPackage =
        PurchasesManager.getInstance(((HomeFragment) this.target).requireContext())
            .findPackage("callaza_subscription_yearly:p1y");
    ((HomeFragment) this.target).updatePremiumCard(((HomeFragment) this.target).yearlyPackage);
  }

  /**
   * Insets are rebuilt only when the delegate changes the top inset. Left, right and bottom are
   * kept, and the builder matches the API level (30+, 29, or older).
   */
  @Override
  public final WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper insets) {
    int oldTop = insets.top();
    int newTop = ((WindowDelegate) this.target).adjustTopInset(insets, null);
    if (oldTop != newTop) {
      int left = insets.left();
      int right = insets.right();
      int bottom = insets.bottom();
      int sdk = Build.VERSION.SDK_INT;
      InsetsBuilder builder;
      if (sdk >= 30) {
        builder = new InsetsBuilderApi30(insets);
      } else if (sdk >= 29) {
        builder = new InsetsBuilderApi29(insets);
      } else {
        builder = new InsetsBuilderBase(insets);
      }
      builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom));
      insets = builder.build();
    }
    WeakHashMap viewStates = ViewCompatState.viewStates;
    WindowInsets platformInsets = insets.toPlatform();
    // When the view returns different platform insets, they are rewrapped. Otherwise the incoming
    // wrapper is returned as is.
    if (platformInsets != null) {
      WindowInsets appliedInsets = ViewInsets.apply(view, platformInsets);
      if (!appliedInsets.equals(platformInsets)) {
        insets = WindowInsetsWrapper.fromPlatform(view, appliedInsets);
      }
    }
    return insets;
  }

  @Override
  public final void logAnalyticsEvent(Bundle bundle) {
    ((EventLoggerImpl) ((EventLogger) this.target)).logEvent("clx", "_ae", bundle);
  }

  /**
   * Returns the cached state, or builds one from the current identifiers and cached settings. When
   * the lookup yields none, returns null and caches nothing. Shares this instance's lock with
   * dispatchEvents and countCachedEvents.
   */
  public final synchronized EventState getOrCreateState(AccessTokenAppIdPair accessTokenAppIdPair) {
    EventState state = (EventState) ((HashMap) this.target).get(accessTokenAppIdPair);
    if (state == null) {
      Context context = AppContextProvider.getContext();
      Identifiers current = Identifiers.current;
      Identifiers identifiers = AttributionLookup.lookup(context);
      if (identifiers != null) {
        state = new EventState(identifiers, SettingsCache.load(context));
      }
    }
    if (state == null) {
      return null;
    }
    ((HashMap) this.target).put(accessTokenAppIdPair, state);
    return state;
  }

  public final void recordMetric(String name, double value) {
    ((TrackingClient) this.target).people.putNumber(name, value);
  }

  /**
   * Returns the map's live key view, not a copy, so later puts show through it.
   */
  public final synchronized Set<AccessTokenAppIdPair> getStateKeys() {
    Set<AccessTokenAppIdPair> set;
    set = ((HashMap) this.target).keySet();
    NullChecks.checkExpression(set, "stateMap.keys");
    return set;
  }

  /**
   * The index comes from the view passed in, but the page change goes to the accessibility's own
   * pager. It runs only while its W flag is true, with smooth scrolling, and always reports the
   * action as handled.
   */
  @Override
  public final boolean advance(View view) {
    ViewPager2 viewPager2 = (ViewPager2) view;
    PagerAccessibility accessibility = (PagerAccessibility) this.target;
    int currentItem = viewPager2.getCurrentItem() + 1;
    ViewPager2 viewPager22 = accessibility.viewPager;
    if (viewPager22.W) {
      viewPager22.c(currentItem, true);
    }
    return true;
  }

  /**
   * Type 23 stores the app list, 24 collects goal apps, 25 rebuilds the barrier list, and any
   * other type refreshes whitelisted contacts. target must be the activity for that type.
   */
  public final void handleList(List list) {
    switch (this.type) {
      case 23:
        AppListCache.getInstance().apps = list;
        return;
      case 24:
        if (list != null) {
          for (AppInfo appInfo :
              (ArrayList<AppInfo>)
                  AppUtils.filterInstalled(
                      ((CreateFirstScheduleGoalActivity) this.target).getApplicationContext(), list)) {
            // Only installed apps not marked unblocked become goals, each added as a copy.
            if (!appInfo.unblocked) {
              ((CreateFirstScheduleGoalActivity) this.target).goals.add(new AppInfo(appInfo));
            }
          }
        }
        return;
      case 25:
        if (list != null) {
          Log.d("BarrierConfigActivity", "Software barrier list size: " + list.size());
          // The copy is shallow, so the active and difficulty changes below also apply to the
          // elements of list.
          ArrayList<SoftwareBarrier> arrayList = new ArrayList<>(list);
          Iterator<SoftwareBarrier> it = arrayList.iterator();
          while (it.hasNext()) {
            SoftwareBarrier softwareBarrier = it.next();
            // Only the barrier type selected in the activity ends up active, and it takes the
            // activity's difficulty. All others are reset to inactive.
            softwareBarrier.active = false;
            if (softwareBarrier.barrierType == ((BarrierConfigActivity) this.target).barrierType) {
              softwareBarrier.active = true;
              softwareBarrier.difficultyLevel = ((BarrierConfigActivity) this.target).barrierDifficulty;
            }
          }
          ((BarrierConfigActivity) this.target).barriers = arrayList;
          ((BarrierConfigActivity) this.target).barrierAdapter = new BarrierAdapter(
              (BarrierConfigActivity) this.target, ((BarrierConfigActivity) this.target).barriers);
          ((BarrierConfigActivity) this.target).barriersListView.setAdapter(((BarrierConfigActivity) this.target).barrierAdapter);
          BarrierManager barrierManager = BarrierManager.getInstance();
          Context applicationContext = ((BarrierConfigActivity) this.target).getApplicationContext();
          ArrayList<SoftwareBarrier> newBarriers = new ArrayList<>();
          ArrayList<SoftwareBarrier> storedBarriers = BarrierManager.getStoredBarriers(applicationContext);
          ArrayList storedNames = new ArrayList<>();
          // Barriers are matched to stored ones by name. Only names not stored yet go to DaoTask
          // with code 3 on the database executor.
          for (SoftwareBarrier storedBarrier : storedBarriers) {
            storedNames.add(storedBarrier.name);
          }
          for (SoftwareBarrier barrier : (List<SoftwareBarrier>) list) {
            if (!storedNames.contains(barrier.name)) {
              newBarriers.add(barrier);
            }
          }
          if (newBarriers.size() > 0) {
            AppRepository repository = ((BarrierConfigActivity) this.target).repository;
            for (SoftwareBarrier barrier : newBarriers) {
              Objects.toString(barrier);
            }
            AppDao dao = repository.dao;
            AppDatabase.databaseExecutor.execute(new DaoTask(dao, newBarriers, 3));
          }
        }
        return;
      default:
        if (list != null) {
          Log.w("WhitelistContacts", "New list of contacts with size " + list.size());
          // A null or empty list triggers a fresh contact load instead of a display.
          if (list.isEmpty()) {
            WhitelistContactsActivity activity = (WhitelistContactsActivity) this.target;
            int screenCode = WhitelistContactsActivity.screenCode;
            activity.loadContacts();
          } else {
            WhitelistContactsActivity activity = (WhitelistContactsActivity) this.target;
            int screenCode = WhitelistContactsActivity.screenCode;
            activity.showContacts(list);
            ContactsPermission permission = ContactsPermission.getInstance();
            Context baseContext = ((WhitelistContactsActivity) this.target).getBaseContext();
            // With contacts permission, whitelisted entries no longer found among the device
            // contacts (by Contact.equals) go to DaoTask with code 5.
            if (ContactsPermission.isGranted(baseContext)) {
              List deviceContacts = i3_2.l().k((WhitelistContactsActivity) this.target);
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
              AppRepository repository = ((WhitelistContactsActivity) this.target).repository;
              for (Contact contact : removedContacts) {
                Objects.toString(contact);
              }
              AppDao dao = repository.dao;
              AppDatabase.databaseExecutor.execute(new DaoTask(dao, removedContacts, 5));
            }
          }
        } else {
          WhitelistContactsActivity activity = (WhitelistContactsActivity) this.target;
          int screenCode = WhitelistContactsActivity.screenCode;
          activity.loadContacts();
        }
        return;
    }
  }

  /**
   * Completes the holder's completion with null, whatever the task's result.
   */
  @Override
  public final void handleReminderResult(PendingTask task) {
    TaskHolder holder = (TaskHolder) this.target;
    int counter = SessionWorker.counter;
    holder.completion.complete(null);
  }

  /**
   * Records the failure with its code and message, then shows the premium card with no package.
   */
  @Override
  public final void onError(PurchasesError purchasesError) {
    getInstance(((HomeFragment) this.target).requireContext())
        .trackEvent("REVENUE_CAT_FETCH_PACKAGE_ERROR", new AnalyticsParam("screen", "HomeFragment"), new AnalyticsParam("error message", purchasesError.getMessage()), new AnalyticsParam("error code", purchasesError.getCode()));
    HomeFragment fragment = (HomeFragment) this.target;
    int screenCode = HomeFragment.screenCode;
    fragment.updatePremiumCard(null);
  }

  /**
   * Builds the event properties from params. A param that JSONObject rejects, such as one with a
   * null key, is skipped silently. Nothing is sent while tracking is disabled.
   */
  public final void trackEvent(String string, AnalyticsParam... params) {
    JSONObject jSONObject = new JSONObject();
    for (AnalyticsParam analyticsParam : params) {
      try {
        jSONObject.put((String) analyticsParam.first, analyticsParam.second);
      } catch (JSONException ignored) {
      }
    }
    TrackingClient client = (TrackingClient) this.target;
    if (!client.isTrackingDisabled()) {
      client.track(string, jSONObject, false);
    }
  }

  /**
   * Sends the schedule's full state: on flag, blocked app count and names, days, start and end
   * times, and barrier type, name and difficulty.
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
            NullChecks.barrierNameOf(schedule.getBarrierType())));
  }

  /**
   * Does nothing while tracking is disabled. A JSON failure is logged, not thrown.
   */
  public final void setUserProperty(Object value, String name) {
    PeopleProfile people = ((TrackingClient) this.target).people;
    if (!((TrackingClient) people.owner).isTrackingDisabled()) {
      try {
        people.applyUpdate(new JSONObject().put(name, value));
      } catch (JSONException e) {
        LogHelper.error(
            "MixpanelAPI.API",
            "set",
            e);
      }
    }
  }

  /**
   * Replaces each given contact in the cache with a fresh copy carrying its selected flag. remove
   * drops only the first equal entry, and a contact not yet cached is simply added.
   */
  public final void updateCache(List list, Context context, boolean persist) {
    ArrayList arrayList;

    Iterator it = list.iterator();
    while (it.hasNext()) {
      Contact contact = (Contact) it.next();
      ((ArrayList) target).remove(contact);
      Contact contact2 = new Contact(contact, contact.selected);
      ((ArrayList) target).add(contact2);
    }
    // Writing the whole cache to contacts_cache needs both the flag and a non-null context.
    if (persist && context != null) {
      arrayList = (ArrayList) this.target;
      com.google.gson.n_2 gson = new com.google.gson.n_2();
      String json = gson.h(arrayList);
      Log.d("JSONConverter", "Converted " + arrayList + " to String: " + json);
      Log.d("Converters", "Converted cache arrayList to String: "
          + json);

      Prefs.putString(context, "contacts_cache", json);
      Log.d("ContactsCacheManager", "Storing serialized app cache info list complete.");
    }
  }

  /**
   * Tries GmsCore_OpenSSL, then AndroidOpenSSL, skipping any that is not installed. The first
   * provider that creates the engine wins. If all fail or none exists, create is called with a
   * null provider, and its exception propagates.
   */
  @Override
  public final Object getCipherProviderResult(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
    Object result;
    EngineRegistry registry = EngineRegistry.instance;
    ArrayList<Provider> arrayList = new ArrayList<>();
    for (String providerName : new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL"}) {
      Provider provider = Security.getProvider(providerName);
      if (provider != null) {
        arrayList.add(provider);
      }
    }
    Exception firstFailure = null;
    for (Provider provider2 : arrayList) {
      try {
        result = ((EngineCreator) this.target).create(algorithm, provider2);
        return result;
      } catch (Exception e) {
        if (firstFailure == null) {
          firstFailure = e;
        }
      }
    }
    return ((EngineCreator) this.target).create(algorithm, null);
  }
}
