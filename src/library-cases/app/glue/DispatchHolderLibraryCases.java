package app.glue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.Button;

import androidx.appcompat.widget.b2_2;
import androidx.camera.core.impl.d1_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.messaging.FirebaseMessaging;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.TutorialActivity;
import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;

import accessibility.ViewCommand;

import app.core.ApiClient;
import app.core.TimePickerHelper;
import app.listeners.DayClickCallback;
import app.listeners.NotificationPermissionManager;

import cameracore.PreviewUseCase;

import capture.SessionController;
import capture.SessionOpener;

import collections.SmallMap;

import components.AppPackageHelper;
import components.ProvidedValue;

import dialogs.ConfirmationCallback;

import engines.CipherEngineFactory;
import engines.EngineProvider;

import fontprovider.FontEntry;

import fonts.StyleReader;

import futures.FutureListener;

import jsontree.GsonContext;
import jsontree.TreeReader;
import jsontree.TreeWriter;

import keysetcore.KeyRegistry;
import keysetcore.KeysetContainer;

import keysets.KeyEntry;
import keysets.KeyFormat;
import keysets.KeyMaterial;
import keysets.KeyState;
import keysets.KeysetBuilder;
import keysets.KeysetMessage;
import keysets.PrefixType;

import measurement.ErrorEventListener;
import measurement.EventLogger;

import messaging.TopicSyncer;

import pager.PagerAccessibilityProvider;

import profiles.DiagnosticsListener;

import providers.LazyValueProvider;
import providers.ValueProvider;

import random.RandomIds;

import reflection.InstanceFactory;

import support.LogHelper;
import support.ProfileInstallerHelper;

import targets.TargetOptions;

import tasks.PendingTask;
import tasks.PermissionListener;
import tasks.TaskCompleteListener;
import tasks.TaskContinuation;

import viewcompat.InsetsControllerApi30;
import viewcompat.InsetsControllerLegacy;
import viewcompat.ViewLayout;

import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

import javax.crypto.NoSuchPaddingException;

/**
 * The library-only roles of DispatchHolder (renamed internals of AppCompat, CameraX, Tink, Gson,
 * Firebase, ProfileInstaller, ViewPager2 and Material). No app code constructs them and they have
 * no public API to point at, so they are kept here, out of the build (src/library-cases is no source root).
 * One class serves many callback roles; kind and the runtime type of target decide which methods
 * apply. Each method casts target to the type it needs, so calling one whose cast doesn't match
 * target throws ClassCastException.
 */
class DispatchHolderLibraryCases implements b2_2, androidx.appcompat.widget.p_2, FutureListener, androidx.camera.core.impl.p0_2, d1_2, StyleReader,
        DiagnosticsListener, ViewCommand, ErrorEventListener, ValueProvider, EngineProvider, TaskContinuation, PermissionListener,
        TaskCompleteListener, InstanceFactory, com.google.gson.y_2, com.google.gson.q_2, ConfirmationCallback,
        androidx.lifecycle.c0_2, DayClickCallback {
    public Object target;
    public int kind;

    DispatchHolderLibraryCases(CipherEngineFactory factory) {
        this.kind = 20;
        this.target = factory;

    }

    /**
     * Kind 5 holds a camera config, and the preview defaults are applied at once.
     */
    DispatchHolderLibraryCases(androidx.camera.core.impl.k0 k0) {
        this.kind = 5;
        this.target = k0;
        applyTargetDefaults();
    }

    // Makes sure the config targets the preview use case and carries a unique target name.
    private void applyTargetDefaults() {
        // e throws IllegalArgumentException when the option is absent, and that case counts as
        // unset.
        Class cls = null;
        try {
            cls = (Class) ((androidx.camera.core.impl.k0) this.target).e(TargetOptions.targetClassOption);
        } catch (IllegalArgumentException e) {
        }
        // A target class already set to anything other than PreviewUseCase is rejected. Otherwise
        // PreviewUseCase is written, which changes nothing if it was already there.
        if (cls != null && !cls.equals(PreviewUseCase.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        } else {
            ((androidx.camera.core.impl.k0) this.target).m(TargetOptions.targetClassOption, PreviewUseCase.class);
            androidx.camera.core.impl.k0 config = (androidx.camera.core.impl.k0) this.target;
            androidx.camera.core.impl.b_2 nameOption = TargetOptions.targetNameOption;
            Object obj = null;
            try {
                obj = config.e(nameOption);
            } catch (IllegalArgumentException e4) {
            }
            // A name is generated only when none is set, so a caller's name is kept. Example:
            // "cameracore.PreviewUseCase-" followed by a 36-character random UUID.
            if (obj == null) {
                String canonicalName = PreviewUseCase.class.getCanonicalName();
                UUID randomUUID = UUID.randomUUID();
                StringBuilder sb4 = new StringBuilder();
                sb4.append(canonicalName);
                sb4.append("-");
                sb4.append(randomUUID);
                ((androidx.camera.core.impl.k0) this.target).m(TargetOptions.targetNameOption, sb4.toString());
            }
        }
    }

    /**
     * Kind 17 targets the view's overlay. Any other kind wraps an insets controller, using the API
     * 30 version on SDK 30 and above and the legacy one below.
     */
    DispatchHolderLibraryCases(View view, int kind) {
        this.kind = kind;
        if (this.kind != 17) {
            if (Build.VERSION.SDK_INT >= 30) {
                this.target = new InsetsControllerApi30(view);
            } else {
                this.target = new InsetsControllerLegacy(view);
            }
        } else this.target = view.getOverlay();
    }

    DispatchHolderLibraryCases(GsonContext context) {
        this.kind = 25;
        this.target = context;

    }


    DispatchHolderLibraryCases(WindowInsetsController windowInsetsController) {
        this.kind = 8;
        this.target = new InsetsControllerApi30(windowInsetsController);
    }

    /**
     * The list is copied, so later changes to the caller's list don't reach target.
     */
    DispatchHolderLibraryCases(ArrayList arrayList) {
        this.kind = 6;
        this.target = new ArrayList(arrayList);
    }

    /**
     * Kind 12 gets a ConcurrentHashMap and kind 14 a null target. Any other value is replaced by
     * kind 5 with a fresh config and preview defaults, so the passed kind is not kept.
     */
    DispatchHolderLibraryCases(int i) {
        this.kind = i;
        this.target = i == 12 ? new ConcurrentHashMap<>() : null;
        if (i != 12 && i != 14) {
            this.kind = 5;
            this.target = androidx.camera.core.impl.k0.d();
            applyTargetDefaults();
        }
    }

    /**
     * Always returns null, whatever the task.
     */
    @Override
    public final Object then(PendingTask task) {
        return null;
    }

    @Override
    public final androidx.camera.core.impl.n0_2 B() {
        return new androidx.camera.core.impl.n0_2(androidx.camera.core.impl.m0_2.b((androidx.camera.core.impl.k0) this.target));
    }

    @Override
    public final Object create() {
        return new LinkedHashMap();
    }



    /**
     * Target resolution and target aspect ratio exclude each other. Either one alone, or neither,
     * is accepted.
     */
    public final PreviewUseCase build() {
        androidx.camera.core.impl.k0 k0Var = (androidx.camera.core.impl.k0) this.target;
        androidx.camera.core.impl.b_2 resolutionOption = androidx.camera.core.impl.d0_2.c;
        Object obj = null;
        try {
            obj = k0Var.e(resolutionOption);
        } catch (IllegalArgumentException e4) {
        }
        if (obj != null) {
            androidx.camera.core.impl.k0 k0Var2 = (androidx.camera.core.impl.k0) this.target;
            androidx.camera.core.impl.b_2 aspectRatioOption = androidx.camera.core.impl.d0_2.e;
            Object obj2 = null;
            try {
                obj2 = k0Var2.e(aspectRatioOption);
            } catch (IllegalArgumentException e6) {
            }
            if (obj2 != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        return new PreviewUseCase(B());
    }

    /**
     * Synchronized on this, the same lock createKey takes (re-entrantly), so the id check and the
     * insert happen without another key being added in between.
     */
    public final synchronized void addKey(KeyFormat format) throws GeneralSecurityException {
        KeyEntry key = createKey(KeyRegistry.newKeyData(format), format.getPrefixType());
        com.google.crypto.tink.shaded.protobuf.a0_2 builder = (KeysetBuilder) this.target;
        builder.e();
        KeysetMessage.addKey((KeysetMessage) builder.G, key);
    }

    @Override
    public final Object get() {
        AppPackageHelper helper;
        Object value = ((LazyValueProvider) this.target).get();
        helper = new AppPackageHelper((ProvidedValue) value);
        return helper;
    }

    @Override
    public final void onSuccess(Object obj) {
        boolean scheduled;
        int i = this.kind;
        boolean shouldSync = false;
        if (i != 3) {
            FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
            TopicSyncer syncer = (TopicSyncer) obj;
            // A sync is scheduled only when e.i() is true, an operation is pending, and no sync is
            // already scheduled. Kind 3 does nothing.
            if (firebaseMessaging.e.i() && syncer.store.peekOperation() != null) {
                shouldSync = true;
            }
            if (shouldSync) {
                synchronized (syncer) {
                    // The flag is read under the syncer's own lock.
                    scheduled = syncer.syncScheduled;
                }
                if (!scheduled) {
                    syncer.scheduleSync(0L);
                }
            }
        }
    }

    public final KeyEntry createKey(KeyMaterial keyData, PrefixType prefixType) throws GeneralSecurityException {
        int id;
        synchronized (this) {
            // Draws random ids until one is not already in the keyset, so key ids stay unique
            // within it.
            do {
                id = RandomIds.nextInt();
            } while (hasKeyId(id));
            // UNKNOWN_PREFIX is rejected only after an id is drawn. New keys always start ENABLED.
            if (prefixType == PrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            com.google.crypto.tink.shaded.protobuf.a0_2 s = KeyEntry.newBuilder();
            s.e();
            KeyEntry.setKeyData((KeyEntry) s.G, keyData);
            s.e();
            KeyEntry.setKeyId((KeyEntry) s.G, id);
            KeyState status = KeyState.ENABLED;
            s.e();
            KeyEntry.setStatus((KeyEntry) s.G, status);
            s.e();
            KeyEntry.setPrefixType((KeyEntry) s.G, prefixType);
            return (KeyEntry) s.b();
        }
    }


    /**
     * A null element yields null instead of being parsed.
     */
    public final Object fromJson(com.google.gson.s_2 element, Type type) {
        com.google.gson.n_2 gson = ((GsonContext) this.target).gson;
        return element == null ? null : gson.d(new TreeReader(element), type);
    }

    /**
     * Matches the exact class only, so subclasses never match. Returns the first match, or null
     * when there is none.
     */
    public final androidx.camera.core.impl.o0_2 findByClass(Class cls) {
        for (androidx.camera.core.impl.o0_2 quirk : (List<androidx.camera.core.impl.o0_2>) this.target) {
            if (quirk.getClass() == cls) {
                return quirk;
            }
        }
        return null;
    }

    @Override
    public final boolean perform(View view) {
        // Kind 11 pages back one item. On the first page item is -1. Scrolling happens only when W
        // is true, yet true is returned either way.
        if (this.kind == 11) {
            ViewPager2 viewPager2 = (ViewPager2) view;
            PagerAccessibilityProvider provider = (PagerAccessibilityProvider) this.target;
            int item = viewPager2.getCurrentItem() - 1;
            ViewPager2 providerPager = provider.viewPager;
            if (providerPager.W) {
                providerPager.c(item, true);
            }
            return true;
        }
        // Only views that s accepts are moved. The return value reports whether the action
        // happened.
        boolean dismissible = ((SwipeDismissBehavior) this.target).s(view);
        if (dismissible) {
            // Layout direction 1 is right-to-left. Direction 0 under RTL, or 1 under LTR, slides
            // left. Example: width 300 gives an offset of -300. Alpha 0 then hides the view.
            boolean rtl = ViewLayout.getLayoutDirection(view) == 1;
            int direction = ((SwipeDismissBehavior) this.target).d;
            boolean toLeft = direction == 0 && rtl || direction == 1 && !rtl;
            int width = view.getWidth();
            if (toLeft) {
                width = -width;
            }
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
        }
        return dismissible;
    }

    public final synchronized KeysetContainer getKeysetHandle() {
        return KeysetContainer.fromKeyset((KeysetMessage) ((KeysetBuilder) this.target).b());
    }

    public final synchronized boolean hasKeyId(int i) {
        // Linear scan over the keyset's key list, so the cost grows with the number of keys.
        Iterator it = Collections.unmodifiableList(((KeysetMessage) ((KeysetBuilder) this.target).G).getKeyList()).iterator();
        while (it.hasNext()) {
            if (((KeyEntry) it.next()).getKeyId() == i) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void onComplete(PendingTask task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override
    public final void onEvent(String str, Bundle bundle) {
        String str3 = "_err";
        // Only a null or empty name is accepted. The event is always logged as "_err" with origin
        // "auto".
        if (!TextUtils.isEmpty(str)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        EventLogger logger = (EventLogger) this.target;
        logger.logEventInternal("auto", str3, bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final androidx.camera.core.impl.u_2 q() {
        return (androidx.camera.core.impl.u_2) this.target;
    }

    @Override
    public final int getWeight(Object obj) {
        return ((FontEntry) obj).weight;
    }

    public final com.google.gson.s_2 toJsonTree(Object obj) {
        com.google.gson.n_2 gson = ((GsonContext) this.target).gson;
        if (obj == null) {
            // Null maps to the shared u_2.F element. Otherwise the runtime class drives
            // serialization, unlike toJsonTreeAs, which uses the given class.
            return com.google.gson.u_2.F;
        }
        TreeWriter writer = new TreeWriter();
        gson.j(obj, obj.getClass(), writer);
        return writer.get();
    }


    public final com.google.gson.s_2 toJsonTreeAs(Object obj, Class cls) {
        com.google.gson.n_2 gson = ((GsonContext) this.target).gson;
        TreeWriter writer = new TreeWriter();
        gson.j(obj, cls, writer);
        return writer.get();
    }

    public final Object queryAsMap() {
        h3_2 source = (h3_2) this.target;
        Cursor query = source.a.query(source.b, h3_2.h, null, null, null);
        // A null cursor and an empty result both give an immutable empty map.
        if (query == null) {
            return Collections.emptyMap();
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows go in a SmallMap; more rows go in a HashMap sized to count with load
            // factor 1, so it doesn't rehash. With duplicate keys the later row wins.
            Map map = count <= 256 ? new SmallMap(count) : new HashMap(count, 1.0f);
            while (query.moveToNext()) {
                map.put(query.getString(0), query.getString(1));
            }
            return map;
        } finally {
            // The cursor is closed on every path after it was obtained, including the early empty
            // return.
            query.close();
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        ((SessionOpener) ((SessionController) this.target).openerHolder.opener).stop();
        synchronized (((SessionController) this.target).lock) {
            switch (((SessionController) this.target).state) {
                case OPENING:
                case CLOSED:
                case RELEASING:
                    // Cancellation is neither logged nor followed by finishClose. Other failures
                    // close only in OPENING, CLOSED or RELEASING.
                    if (!(th instanceof CancellationException)) {
                        LogHelper.error("CaptureSession", "Opening session with fail " + ((SessionController) this.target).state, th);
                        ((SessionController) this.target).finishClose();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final boolean isItalic(Object obj) {
        return ((FontEntry) obj).italic;
    }

    @Override
    public final Object obtain(String name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((CipherEngineFactory) this.target).newInstance(name, null);
    }

    @Override
    public final androidx.camera.core.impl.j0_2 x() {
        return (androidx.camera.core.impl.k0) this.target;
    }

    @Override
    public final void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onResult(int i, Object obj) {
        // The default callback runs first, then the result code is set on the receiver.
        ProfileInstallerHelper.defaultCallback.onResult(i, obj);
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

}
