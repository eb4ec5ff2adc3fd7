package com.nd.hilauncherdev.kitset.util;

import java.lang.reflect.Method;

/**
 * Calls methods found by reflection (framework methods that an older SDK may lack).
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /** The method's result on the target, or null when the call fails. */
    public static Object invoke(Method method, Object target, Object... args) {
        try {
            // A null result also comes from a void or null-returning method, so callers cannot
            // tell success from failure by null alone.
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
