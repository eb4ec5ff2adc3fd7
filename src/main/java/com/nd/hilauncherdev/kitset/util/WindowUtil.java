package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.view.Window;

/**
 * An unified way to access windows of activities.
 * 
 */
public class WindowUtil {
    
    /**
     * Hide title bar from the given activity.
     */
    public static void hideTitleBar(Activity activity) {
        // requestWindowFeature must be called before the activity sets its content view, or
        // Android throws an exception.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
