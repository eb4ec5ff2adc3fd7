package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.recommend.RecommendAppHelper;

/**
 * 启动界面, 找不到目标时提示而不崩溃
 * A recommended app that isn't installed yet is handed to RecommendAppHelper (download or details).
 */
public class ActivityLauncher {

    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // A recommended component is handed off before any launch is tried and counts as started.
        if (RecommendAppHelper.isRecommendedComponent(context, intent.getComponent())) {
            RecommendAppHelper.launchRecommended(context, intent.getComponent());
            return true;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires NEW_TASK. The
            // flag is added to the caller's intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static boolean startActivity(Context context, Intent intent) {
        return startActivitySafely(context, intent);
    }

    public static boolean startSafely(Context context, Intent intent) {
        return startActivitySafely(context, intent);
    }

    public static boolean launch(Context context, Intent intent) {
        return startActivitySafely(context, intent);
    }

    public static boolean launchActivity(Context context, Intent intent) {
        return startActivitySafely(context, intent);
    }

    /** 从 view 启动时带上它在屏幕上的位置 */
    public static boolean launch(View view, Context context, Intent intent) {
        // Records the view's on-screen rectangle on the intent as its source bounds. This is
        // skipped when there is no view.
        if (view != null && intent != null) {
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            intent.setSourceBounds(new android.graphics.Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight()));
        }
        return startActivitySafely(context, intent);
    }
}
