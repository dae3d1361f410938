package suppression;

import checks.NullChecks;

import java.lang.reflect.Method;

public abstract class SuppressedReflection {
   /**
    * Null when Throwable has no public addSuppressed(Throwable). Callers must check before
    * invoking it.
    */
   public static final Method addSuppressedMethod;

   static {
      Method[] methods = Throwable.class.getMethods();
      NullChecks.checkNotNull(methods);

      Method found = null;
      for (Method method : methods) {
         if (NullChecks.areEqual(method.getName(), "addSuppressed")) {
            Class[] params = method.getParameterTypes();
            NullChecks.checkNotNullExpressionValue(params, "getParameterTypes(...)");
            // The name alone isn't enough. Only the overload with exactly one Throwable parameter
            // is kept.
            if (params.length == 1 && NullChecks.areEqual(params[0], Throwable.class)) {
               found = method;
               break;
            }
         }
      }

      addSuppressedMethod = found;

      // getSuppressed is looked up as well, but the result is not kept.
      for (int i = 0; i < methods.length && !NullChecks.areEqual(methods[i].getName(), "getSuppressed"); i++) {
      }
   }
}
