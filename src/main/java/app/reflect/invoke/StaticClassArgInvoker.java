/*
 * Wraps a static method that is invoked with the given class plus Object.class as a second
 * argument.
 */
package app.reflect.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.gate.ArgInvoker;

public final class StaticClassArgInvoker extends ArgInvoker {

    public final Method method;

    public StaticClassArgInvoker(Method method) {
        this.method = method;
    }

    @Override
    public final Object invoke(Class clazz) throws IllegalAccessException, InvocationTargetException {
        checkArg(clazz);
        // The null receiver marks a static call, and the two arguments must fit the method's two
        // parameters.
        return this.method.invoke(null, clazz, Object.class);
    }
}
