/*
 * BaseActivity and BaseFragment use this to build the presenter (index 0) and model (index 1) from
 * their declared type arguments.
 */
package com.telbenix.tutuyoudian.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes an instance of a type argument of the object's generic superclass.
 */
public class TUtil {

    /**
     * Returns null when the superclass is raw or the type cannot be instantiated.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        // Only the direct superclass is read, so a subclass of a concrete screen class finds no
        // type arguments here.
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
            if (arg instanceof Class) {
                // Requires an accessible no-argument constructor. Without one, or for an index
                // past the argument list, the exception is printed and null is returned.
                return ((Class<T>) arg).newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
