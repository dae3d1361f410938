/*
 * Serves several callback roles through one class. It turns a JSON reply with a user's fields into
 * a UserProfile and stores it as the current profile, and it logs request errors. It also casts
 * input to byte[] as a converter, builds a WorkerProvider from a component lookup, and reads a
 * Long from a flag holder. The class has no instance fields, so the six static instances differ
 * only by identity and behave the same in every role.
 */
package app.profile;

import identity.ProfileStore;
import identity.RequestException;
import identity.UserProfile;

import metrics.FlagRegistry;
import metrics.FlagSource;

import async.Worker;
import async.WorkerProvider;

import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.y6_2;

import convert.Converter;

import functions.Transform;

import checks.NullChecks;

import java.util.List;

import components.ComponentLookup;
import components.InstanceFactory;

import org.json.JSONObject;

import callbacks.AbstractEntrySet;

public final class ProfileRequestCallback implements AbstractEntrySet, FlagSource, Converter, Transform, InstanceFactory {
    public static final ProfileRequestCallback accessInstance;
    public static final ProfileRequestCallback errorInstance;
    public static final ProfileRequestCallback graphInstance;
    public static boolean loggingEnabled = false;
    public static final ProfileRequestCallback timeoutInstance;
    public static final ProfileRequestCallback tokenInstance;
    public static final ProfileRequestCallback userInstance;

    @Override
    public final Object apply(Object obj) {
        // This is only a cast: an argument that is not a byte[] throws ClassCastException, and
        // null passes through.
        return (byte[]) obj;
    }

    @Override
    public final Object create(ComponentLookup lookup) {
        return new WorkerProvider(lookup.getProvider(Worker.class));
    }

    @Override
    public final void onCompleted(JSONObject json) {
        // With a null json the id is null, so only a warning is logged and the stored profile is
        // left unchanged.
        String id = json == null ? null : json.optString("id");
        if (id == null) {
            Parcelable.Creator<UserProfile> creator = UserProfile.CREATOR;
            Log.w("l0", "No user ID returned on Me request");
            return;
        }
        String link = json.optString("link");
        // The explicit null fallback means a missing picture key gives a null picture Uri instead
        // of parsing a string.
        String picture = json.optString("profile_picture", null);
        UserProfile profile = new UserProfile(id, json.optString("first_name"), json.optString("middle_name"), json.optString("last_name"), json.optString("name"), link != null ? Uri.parse(link) : null, picture != null ? Uri.parse(picture) : null);
        // The new profile replaces the current one on the shared ProfileStore instance.
        ProfileStore.Companion.getInstance().setCurrentProfile(profile, true);
    }

    @Override
    public final void onError(RequestException exception) {
        Parcelable.Creator<UserProfile> creator = UserProfile.CREATOR;
        Log.e("l0", NullChecks.concat(exception, "Got unexpected exception: "));
    }

    @Override
    public final Object getTimeout() {
        List list = FlagRegistry.flags;
        ((a7_2) y6_2.G.zza()).getClass();
        // The value is read again on each call, unboxed from Long and then boxed again for the
        // Object return.
        return ((Long) a7_2.C.b()).longValue();
    }

    static {
        errorInstance = new ProfileRequestCallback();
        graphInstance = new ProfileRequestCallback();
        tokenInstance = new ProfileRequestCallback();
        userInstance = new ProfileRequestCallback();
        accessInstance = new ProfileRequestCallback();
        timeoutInstance = new ProfileRequestCallback();
    }
}
