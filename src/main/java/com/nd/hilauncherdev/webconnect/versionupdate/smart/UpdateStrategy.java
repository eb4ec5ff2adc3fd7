package com.nd.hilauncherdev.webconnect.versionupdate.smart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.wallpaper.locker.app.R;

/**
 * Smart update through the app market: when the market app is installed it updates this app with
 * a patch instead of the full APK. The check says whether it can; starting it opens our page in
 * the market.
 */
public class UpdateStrategy {

    /**
     * The market app that performs the smart update; both the check and the launch use it.
     */
    static final String MARKET_PACKAGE = "com.baidu.appsearch";

    /** Whether the market app that does smart updates is installed. */
    public boolean isAvailable(Context context) {
        try {
            // Throws NameNotFoundException when the package isn't installed; flags 0 ask for no
            // extra package details.
            context.getPackageManager().getPackageInfo(MARKET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Tells the callback whether a smart update can be offered; the saved size isn't known here. */
    public void checkSmartUpdate(Context context, SmartUpdateCallback callback) {
        boolean available = isAvailable(context);
        // The saved size is always 0 here because it isn't known before the market app runs.
        callback.onSmartUpdateResult(new SmartUpdateInfo(available,
                context.getString(R.string.soft_update_btn_smart_tip), 0L, MARKET_PACKAGE));
    }

    /** Opens this app's page in the market app, which carries out the update. */
    public void startSmartUpdate(Context context, SmartUpdateInfo info) {
        // Points at this app's own package, whatever package the market app is.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Pins the intent to one market app so no other store answers it; MARKET_PACKAGE is used
        // when info or its package is null.
        intent.setPackage(info != null && info.marketPackage != null ? info.marketPackage : MARKET_PACKAGE);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no such app is installed; it isn't caught here.
        context.startActivity(intent);
    }
}
