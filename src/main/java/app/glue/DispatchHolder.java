package app.glue;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.TutorialActivity;
import com.callaza.beta.activities.settings.CreateOrEditAppLimitActivity;

import app.core.ApiClient;
import app.core.TimePickerHelper;
import app.listeners.DayClickCallback;
import app.listeners.NotificationPermissionManager;

import java.util.List;

import permissions.PermissionResultCallback;

/**
 * One class serves many callback roles; kind and the runtime type of target decide which methods
 * apply. Each method casts target to the type it needs, so calling one whose cast doesn't match
 * target throws ClassCastException. The app's roles: 27, MainActivity's battery-optimization
 * prompt (onAccept/onDecline); 28, TutorialActivity's observer of the app list (onChanged); 26, the
 * device-admin dialog's holder of its activity (target). The library-only roles are kept in
 * src/library-cases/app/glue/DispatchHolderLibraryCases.java, out of the build.
 */
public class DispatchHolder implements PermissionResultCallback, Observer, DayClickCallback {
    public Object target;
    public int kind;

    public DispatchHolder(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    /**
     * A null list is ignored; otherwise it is saved through the activity's application context.
     */
    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        if (list != null) {
            ApiClient.saveList(((android.app.Activity) this.target).getApplicationContext(), list);
        }
    }

    @Override
    public final void onAccept() {
        // Opens the system screen that asks to exempt this package from battery optimization,
        // identified by a "package:" URI.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + ((MainActivity) this.target).getPackageName()));
        ((MainActivity) this.target).startActivity(intent);
    }

    @Override
    public final void onDecline() {
        // Declining stores 1 under this key instead of opening settings.
        NotificationPermissionManager.getInstance().saveInt((MainActivity) this.target, "CHECK_BATTERY_OPTIMIZATION_PERMISSION_NEXT", 1, true);
    }

    @Override
    public final void onDayToggled(Button button, int i) {
        ((CreateOrEditAppLimitActivity) this.target).selectedDays.put(i, !(Boolean) ((CreateOrEditAppLimitActivity) this.target).selectedDays.get(i));
        // The button is redrawn from the already toggled selection.
        TimePickerHelper.updateDayButton(i, button, ((CreateOrEditAppLimitActivity) this.target).selectedDays);
    }
}
