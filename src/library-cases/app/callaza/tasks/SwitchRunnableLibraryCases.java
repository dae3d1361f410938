package app.callaza.tasks;

import android.util.Log;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.revenuecat.purchases.amazon.AmazonBilling;

import billing.BillingTask;
import drag.DragHelper;
import executors.TaskExecutor;
import results.ResultManager;
import sheet.SettleTracker;
import support.ClearIconDelegate;
import support.DropdownIconDelegate;
import support.NullChecks;
import tasks.DelayedTask;

/**
 * The library-only cases 0 to 12 of SwitchRunnable (renamed internals of Material, OneSignal,
 * RevenueCat's Amazon billing and a task library). No app code constructs them and they have no
 * public API to point at, so they are kept here, out of the build (src/library-cases is no source root).
 */
final class SwitchRunnableLibraryCases implements Runnable {
   public final int taskId;
   public final Object payload;

   SwitchRunnableLibraryCases(Object obj, int id) {
      this.taskId = id;
      this.payload = obj;
   }

   @Override
   public final void run() {
      switch (this.taskId) {
      case 0:
         SocialLoginHelper helper = (SocialLoginHelper)this.payload;
         int requestCode = SocialLoginHelper.REQUEST_CODE;
         NullChecks.checkNotNullParameter(helper, "this$0");
         helper.dismiss();
         break;
      case 1:
         ResultManager manager = (ResultManager)this.payload;
         manager.getClass();
         androidx.camera.core.impl.LoadCompletedCallback managerTask = new androidx.camera.core.impl.LoadCompletedCallback(manager, 18);
         ((TaskExecutor)manager.executor).submit(managerTask);
         break;
      case 2:
         CarouselLayoutManager layoutManager = (CarouselLayoutManager)this.payload;
         layoutManager.p0();
         break;
      case 4:
         SettleTracker tracker = (SettleTracker)this.payload;
         // Reset before acting, so the tracker no longer records a pending callback while this one
         // runs.
         tracker.posted = false;
         DragHelper dragHelper = ((SideSheetBehavior)tracker.behavior).i;
         // While the drag helper is still settling, settling continues toward the target state.
         // Otherwise the target state is applied only when field h equals 2.
         if (dragHelper != null && dragHelper.isSettling()) {
            tracker.continueSettling(tracker.targetState);
         } else {
            SideSheetBehavior behavior = (SideSheetBehavior)tracker.behavior;
            if (behavior.h == 2) {
               behavior.t(tracker.targetState);
            }
         }
         break;
      case 5:
         ClearIconDelegate clearIconDelegate = (ClearIconDelegate)this.payload;
         boolean visible = true;
         clearIconDelegate.animateIcon(visible);
         break;
      case 6:
         DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate)this.payload;
         // The icon state and the stored flag are both read from the popup at run time, so they
         // stay in step even if the popup changed after this was posted.
         boolean popupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
         dropdownDelegate.setIconChecked(popupShowing);
         dropdownDelegate.popupShowing = popupShowing;
         break;
      case 7:
         TextInputLayout textInputLayout = (TextInputLayout)this.payload;
         textInputLayout.I.requestLayout();
         break;
      case 8:
         DelayedTask delayedTask = (DelayedTask)this.payload;
         Object lock = DelayedTask.LOCK;
         delayedTask.complete(false);
         break;
      case 9:
         com.onesignal.core.internal.application.impl.n_2.a((com.onesignal.common.threading.j_2)this.payload);
         break;
      case 10:
         com.onesignal.core.internal.purchases.impl.h_2.a((com.onesignal.core.internal.purchases.impl.h_2)this.payload);
         break;
      case 11:
         AmazonBilling.a((AmazonBilling)this.payload);
         break;
      case 12:
         AmazonBilling.b((BillingTask)this.payload);
         break;
      default:
      }
   }
}

// Cases no code of the app constructs (left out of SwitchRunnable):
      case 17:
         View progressView = (ProgressBar)((LoadingViews)this.payload).progressBar;
         if (progressView != null) {
            // 4 is View.INVISIBLE: the bar is hidden but keeps its layout space.
            int invisible = 4;
            progressView.setVisibility(invisible);
         }
         break;
      default:
         EmergencyStopper stopper = (EmergencyStopper)this.payload;
         boolean stoppedFlag = EmergencyStopper.stopped;
         stopper.getClass();
         NoticeManager.getInstance().getClass();
         NoticeManager.setVisible(stopper.context, false);
