/*
 * Reads a dimension resource as its bare number, without converting units, through one shared
 * TypedValue.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    /**
     * Shared buffer reused on every call; the lock in getDimensionValue stops two threads from
     * filling it at once.
     */
    private static TypedValue typedValueCache = new TypedValue();

    public static int getDimensionValue(Context ctx, int resId) {
        synchronized (typedValueCache) {
            TypedValue value = typedValueCache;
            ctx.getResources().getValue(resId, value, true);
            // complexToFloat keeps the raw value and drops the unit, so a 48dip resource gives 48
            // rather than a pixel count; the cast truncates any fraction.
            return (int)TypedValue.complexToFloat(value.data);
        }
    }

}
