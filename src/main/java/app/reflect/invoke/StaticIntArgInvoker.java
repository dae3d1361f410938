/*
 * Wraps a static method and a stored int, and invokes the method with the given class followed by
 * that int.
 */
package app.reflect.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.gate.ArgInvoker;

public final class StaticIntArgInvoker extends ArgInvoker {
    public final int arg;

    public final Method method;

    public StaticIntArgInvoker(int i, Method method) {
        this.method = method;
        this.arg = i;
    }

    @Override
    public final Object invoke(Class clazz) throws IllegalAccessException, InvocationTargetException {
        checkArg(clazz);
        // The int is boxed because Method.invoke takes Object arguments, and reflection unboxes it
        // again for an int parameter.
        return this.method.invoke(null, clazz, Integer.valueOf(this.arg));
    }
}
