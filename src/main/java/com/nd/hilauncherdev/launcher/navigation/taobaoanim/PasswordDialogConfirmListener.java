package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

/**
 * Opens the campaign's landing page in the browser.
 */
class PasswordDialogConfirmListener {

    /**
     * Holds only the static helper below.
     */
    private PasswordDialogConfirmListener() {
    }

    /**
     * NEW_TASK lets this start from any context, not only an activity.
     */
    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SystemUtil.startActivitySafely(context, intent);
    }
}
