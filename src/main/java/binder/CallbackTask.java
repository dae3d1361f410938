/*
 * Packs one deferred callback into a Runnable: run switches on kind and casts payload, target and
 * code back to the types that kind expects. Each constructor fixes the kind and which slot holds
 * which object, so a task built with a generic constructor must pair a kind with objects of
 * matching types or run throws ClassCastException. Kind 9 tasks hold a copied list of callbacks,
 * kind 10 an Intent for an IntentCallback, and kind 13 or any unlisted kind reaches the
 * module-completion default branch.
 */
package binder;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Bundle;
import android.view.View;

import androidx.emoji2.text.k_2;
import androidx.work.impl.foreground.SystemForegroundService;

import futures.CombinedFuture;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import concurrent.Futures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import modules.ModuleManager;

import errors.ModuleException;

import app.libversion.Analytics;

import intents.IntentCallback;

import tasks.ListenableFuture;

import camera.CameraCaptureCallback;
import camera.CameraDeviceCallback;

import common.ProgressListener;

import checks.Preconditions;

import permissions.PermissionCallbacks;

import results.ActivityResult;

import contracts.ContractHolder;

public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run; 13 and any value outside 0 to 12 take the default branch.
     */
    public int kind;
    /**
     * Roles of payload and target depend on kind: kind 0 keeps the ResultParcel in payload and the
     * Bundle in target, while kind 10 keeps the Intent in payload and the callback in target.
     */
    public final Object payload;
    public final int code;
    public final Object target;

    /**
     * Generic form: data goes to payload and target to target, unlike the (Object, Object, int,
     * int) form whose argument order is payload, target, code, kind.
     */
    public CallbackTask(Object data, int code, Object target, int kind) {
        this.kind = kind;
        this.payload = data;
        this.code = code;
        this.target = target;
    }

    /**
     * Wraps one non-null callback in a single-element list and delegates to the list constructor,
     * which copies it into target with a null payload.
     */
    public CallbackTask(k_2 callback, int i) {
        this(Arrays.asList(Preconditions.checkNotNull(callback, "initCallback cannot be null")), i, (Throwable) null);
        this.kind = 9;
    }

    /**
     * The list is copied by the delegated constructor, so later changes to the caller's list are
     * not seen by run.
     */
    public CallbackTask(int i, ArrayList<k_2> list) {
        this(list, i, (Throwable) null);
        this.kind = 9;
    }

    /**
     * Kind 10: the Intent is later delivered to target, which run casts to IntentCallback.
     */
    public CallbackTask(Object target, Intent intent, int i) {
        this.target = target;
        this.payload = intent;
        this.kind = 10;
        this.code = i;

    }

    public CallbackTask(Object first, Object second, int third, int fourth) {
        this.kind = fourth;
        this.payload = first;
        this.target = second;
        this.code = third;
    }

    /**
     * Copying into a new ArrayList makes target independent of the caller's list; payload keeps
     * the Throwable argument, which the kind 9 branch of run never reads.
     */
    public CallbackTask(List<k_2> initCallbacks, int i, Throwable metadataLoadStateOrThrowable) {
        this.kind = 9;
        Preconditions.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        this.target = new ArrayList(initCallbacks);
        this.code = i;
        this.payload = metadataLoadStateOrThrowable;
    }

    /**
     * Kind 13 has no case label, so run handles it in the default branch.
     */
    public CallbackTask(ModuleManager moduleManager, int id, String requestId) {
        this.kind = 13;
        this.target = moduleManager;
        this.code = id;
        this.payload = requestId;
    }

    @Override
    public final void run() {
        int i = 0;
        switch (this.kind) {
            case 0:
                // Kind 0 forwards the stored result code and Bundle, possibly null, to the
                // ResultParcel.
                ResultParcel resultParcel = (ResultParcel) this.payload;
                int resultCode = this.code;
                Bundle bundle = (Bundle) this.target;
                resultParcel.onResult(resultCode, bundle);
                return;
            case 1:
                androidx.activity.result.g_2 resultDispatcher = (androidx.activity.g_2) this.payload;
                ActivityResult activityResult = (ActivityResult) this.target;
                Object result = activityResult.data;
                // The code maps to a key through resultDispatcher.a; with no key the result is
                // dropped.
                String key = (String) resultDispatcher.a.get(this.code);
                if (key != null) {
                    androidx.activity.result.e_2 callbackInfo = (androidx.activity.result.e_2) resultDispatcher.e.get(key);
                    if (callbackInfo != null) {
                        androidx.activity.result.b_2 resultCallback = callbackInfo.a;
                        if (resultCallback != null) {
                            // The callback fires only when removing the key from d succeeds; if
                            // the key was not in d, the result is dropped.
                            if (resultDispatcher.d.remove(key)) {
                                resultCallback.e(result);
                            }
                            return;
                        }
                    }
                    // No usable callback: the key is removed from g and the result is stored in f
                    // under that key.
                    resultDispatcher.g.remove(key);
                    resultDispatcher.f.put(key, result);
                }
                return;
            case 2:
                androidx.activity.g_2 registry = (androidx.activity.g_2) this.payload;
                int requestCode = this.code;
                Intent intent = new Intent();
                // Kind 2 reports a failed IntentSender launch as an Intent with this action and
                // the exception as extra, passed to registry.a with 0 as second argument.
                intent.setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                intent.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.target);
                registry.a(requestCode, 0, intent);
                return;
            case 3:
                ContractHolder contractHolder = (ContractHolder) this.payload;
                throw null;
            case 4:
                CameraCaptureCallback cameraCaptureCallback = (CameraCaptureCallback) this.payload;
                // Kinds 4 and 5 forward code to the wrapped camera callback together with the
                // session or device held in target.
                cameraCaptureCallback.callback.onCaptureSequenceAborted((CameraCaptureSession) (this.target), this.code);
                return;
            case 5:
                CameraDeviceCallback cameraDeviceCallback = (CameraDeviceCallback) this.payload;
                cameraDeviceCallback.callback.onError((CameraDevice) (this.target), this.code);
                return;
            case 6:
                CombinedFuture combinedFuture = (CombinedFuture) this.payload;
                ListenableFuture listenableFuture = (ListenableFuture) this.target;
                AtomicInteger remaining = combinedFuture.remaining;
                List list = combinedFuture.values;
                boolean done = combinedFuture.isDone();
                boolean propagateCancel = combinedFuture.propagateCancel;
                // code is this input's slot in values.
                int index = this.code;

                // A value is recorded only while the combined future is still pending and values
                // exists; otherwise the else branch below applies.
                if (!done && list != null) {
                    try {
                        // The input must already be done; getDone then returns its value or throws
                        // its outcome.
                        Preconditions.checkState("Tried to set value from future which is not done", listenableFuture.isDone());
                        Object value = Futures.getDone(listenableFuture);
                        list.set(index, value);
                    } catch (CancellationException e) {
                        // Cancellation of an input cancels the combined future only when
                        // propagateCancel is set; otherwise the slot keeps its previous content.
                        if (propagateCancel) {
                            combinedFuture.cancel(false);
                        }
                    } catch (ExecutionException e) {
                        // Execution and runtime failures reach onFailure only with
                        // propagateCancel, while an Error always does.
                        if (propagateCancel) {
                            combinedFuture.callback.onFailure(e.getCause());
                        }
                    } catch (RuntimeException e) {
                        if (propagateCancel) {
                            combinedFuture.callback.onFailure(e);
                        }
                    } catch (Error e) {
                        combinedFuture.callback.onFailure(e);
                    } finally {
                        // finally runs on success and on every caught failure, so each run
                        // decrements remaining. Example: with remaining at 2, the first completion
                        // leaves 1 and does nothing more; the second reaches 0 and onSuccess gets
                        // a copy of values.
                        int remainingCount = remaining.decrementAndGet();
                        Preconditions.checkState("Less than 0 remaining futures", remainingCount >= 0);
                        if (remainingCount == 0) {
                            List currentValues = combinedFuture.values;
                            if (currentValues != null) {
                                combinedFuture.callback.onSuccess(new ArrayList(currentValues));
                            } else {
                                // With values gone at zero, the combined future must already be
                                // done.
                                Preconditions.checkState(null, combinedFuture.isDone());
                            }
                        }
                    }
                } else {
                    // Arriving here with the combined future done or values null is allowed only
                    // when propagateCancel is set.
                    Preconditions.checkState("Future was done before all dependencies completed", propagateCancel);
                }
                return;
            case 7:
                Activity activity = (Activity) this.payload;
                String[] requestedPermissions = (String[]) this.target;
                // Kind 7 requests nothing: each grantResults entry is the current checkPermission
                // result for that permission and package, then the activity, which must implement
                // PermissionCallbacks, gets them with the stored request code.
                int[] grantResults = new int[requestedPermissions.length];
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int length = requestedPermissions.length;
                while (i < length) {
                    grantResults[i] = packageManager.checkPermission(requestedPermissions[i], packageName);
                    i++;
                }
                ((PermissionCallbacks) activity).onRequestPermissionsResult(this.code, requestedPermissions, grantResults);
                return;
            case 8:
                // Kind 8 reports code as progress; a null listener makes it a no-op.
                Analytics analytics = (Analytics) this.target;
                ProgressListener progressListener = (ProgressListener) analytics.target;
                if (progressListener != null) {
                    progressListener.onProgress(this.code);
                    return;
                }
                return;
            case 9:
                List callbacks = (List) this.target;
                int size = callbacks.size();
                // Kind 9 calls b on each callback when code is 1, and a on each for any other
                // code, in list order.
                if (this.code != 1) {
                    while (i < size) {
                        ((k_2) callbacks.get(i)).a();
                        i++;
                    }
                    return;
                }
                while (i < size) {
                    ((k_2) callbacks.get(i)).b();
                    i++;
                }
                return;
            case 10:
                IntentCallback intentCallback = (IntentCallback) this.target;
                int intentCode = this.code;
                Intent resultIntent = (Intent) this.payload;
                intentCallback.onIntent(intentCode, resultIntent);
                return;
            case 11:
                ((SystemForegroundService) this.payload).J.notify(this.code, (Notification) this.target);
                return;
            case 12:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.payload;
                bottomSheetBehavior.F((View) (this.target), this.code, false);
                return;
            default:
                // Default branch: a ModuleException from notifyModuleCompleted is logged and
                // swallowed, so run returns normally.
                ModuleManager moduleManager = (ModuleManager) this.target;
                int id = this.code;
                String requestId = (String) this.payload;
                try {
                    moduleManager.notifyModuleCompleted(requestId, id);
                    return;
                } catch (ModuleException e) {
                    Object[] args = {e};
                    ModuleManager.log.e("notifyModuleCompleted failed", args);
                    return;
                }
        }
    }
}
