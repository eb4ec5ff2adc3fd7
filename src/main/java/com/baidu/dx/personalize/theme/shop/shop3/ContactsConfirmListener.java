package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.DialogInterface;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.kitset.util.ApkUtils;

import java.io.File;

/**
 * Confirms the contacts app recommendation: installs the downloaded APK when it is there,
 * otherwise opens the app's market page.
 */
class ContactsConfirmListener implements DialogInterface.OnClickListener {
    final ThemeShopV2ThemeDetailNewActivity activity;
    private final boolean downloaded;
    private final File apkFile;

    ContactsConfirmListener(ThemeShopV2ThemeDetailNewActivity activity, boolean downloaded, File apkFile) {
        this.activity = activity;
        this.downloaded = downloaded;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apkFile is used only when downloaded is true.
        if (downloaded) {
            ApkUtils.installApk(activity, apkFile);
        } else {
            // Opens the market page for this package, passing the recommendation title.
            ApkUtils.openInMarket(activity, "com.nd.desktopcontacts", activity.getString(R.string.theme_recommend_contacts));
        }
        // The dialog closes after either action.
        dialog.dismiss();
    }
}
