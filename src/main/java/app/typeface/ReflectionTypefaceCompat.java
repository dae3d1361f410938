/*
 * Creates a Typeface by calling the static Typeface.createFromFamiliesWithDefault through
 * reflection. findCreateMethod resolves that method for a given family class. createTypeface wraps
 * one family object in a one-element array and invokes the method through the familyClass and
 * createMethod fields held by ReflectionTypefaceBase.
 */
package app.typeface;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionTypefaceCompat extends ReflectionTypefaceBase {
    @Override
    public final Typeface createTypeface(Object paramObject) {
        try {
            // The array's element type must be familyClass so that it matches the array parameter
            // type resolved in findCreateMethod. Reflection failures are rethrown as unchecked
            // RuntimeException.
            Object arrayInstance = Array.newInstance(this.familyClass, 1);
            Array.set(arrayInstance, 0, paramObject);
            Method method = this.createMethod;
            Typeface typeface = (Typeface) method.invoke(null, new Object[]{arrayInstance, "sans-serif", Integer.valueOf(-1), Integer.valueOf(-1)});
            return typeface;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateMethod(Class klass) throws NoSuchMethodException {
        Class<Typeface> cls = Typeface.class;
        // Array.newInstance(klass, 1).getClass() yields the array class of klass, because
        // getDeclaredMethod matches exact parameter types. setAccessible lets a non-public method
        // be invoked.
        Method method = cls.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(klass, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE});
        method.setAccessible(true);
        return method;
    }
}
