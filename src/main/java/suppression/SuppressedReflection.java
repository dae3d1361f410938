/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the class is initialised,
 * and keeps it in a static field for callers to invoke reflectively.
 */
package suppression;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class SuppressedReflection {
   /**
    * Null when Throwable has no public method with that name taking a single Throwable.
    */
   public static final Method addSuppressedMethod;

   static {
      Method[] methods = Throwable.class.getMethods();
      Intrinsics.checkNotNull(methods);

      Method found = null;
      for (Method method : methods) {
         if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
            Class[] params = method.getParameterTypes();
            Intrinsics.checkNotNullExpressionValue(params, "getParameterTypes(...)");
            // Checking the parameter list as well as the name picks only the one-argument
            // Throwable form.
            if (params.length == 1 && Intrinsics.areEqual(params[0], Throwable.class)) {
               found = method;
               break;
            }
         }
      }

      addSuppressedMethod = found;

      // getSuppressed is looked up as well, but the result is not kept.
      for (int i = 0; i < methods.length && !Intrinsics.areEqual(methods[i].getName(), "getSuppressed"); i++) {
      }
   }
}
