/*
 * Window helpers; requestNoTitle asks the activity's window for FEATURE_NO_TITLE, which Android
 * requires before content is added.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Window;

/**
 * 
 * Description: window相关操作
 * 
 */
public class WindowUtils {
    private static Rect r = new Rect();
    private static int[] invalidPosition = new int[] { -1, -1 };

    public static void requestNoTitle(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
