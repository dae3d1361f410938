/*
 * Forwards to ViewGroup.suppressLayout, calling it directly on API 29 and later. On older releases
 * it tries the call, and after one NoSuchMethodError the static flag stops further attempts.
 */
package app.core;

import android.os.Build;
import android.view.ViewGroup;

public abstract class LayoutSuppressor {
   public static boolean suppressLayoutSupported = true;

   public static void suppressLayout(ViewGroup group, boolean suppress) {
      if (Build.VERSION.SDK_INT >= 29) {
         group.suppressLayout(suppress);
      } else if (suppressLayoutSupported) {
         try {
            group.suppressLayout(suppress);
         } catch (NoSuchMethodError e) {
            suppressLayoutSupported = false;
         }
      }

   }
}
