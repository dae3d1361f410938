/*
 * Wraps a reflected instance method and its target so that the method can be invoked with a single
 * Class argument.
 */
package app.reflect.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.gate.ArgInvoker;

public final class InstanceMethodInvoker extends ArgInvoker {
    public final Method method;
    public final Object target;

    public InstanceMethodInvoker(Method method, Object obj) {
        this.method = method;
        this.target = obj;
    }

    @Override
    public final Object invoke(Class clazz) throws IllegalAccessException, InvocationTargetException {
        // checkArg, inherited from ArgInvoker, runs before the reflective call.
        checkArg(clazz);
        // Exceptions thrown inside the method surface wrapped in InvocationTargetException.
        return this.method.invoke(this.target, clazz);
    }
}
