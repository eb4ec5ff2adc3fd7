/*
 * Icon plugin for shortcuts whose app may not be installed. loadIcon hides the icon and passes
 * enabled shortcuts that have an intent and a component to a PackageIconLoader on a background
 * executor. That loader rebuilds the icon only while the intent cannot be resolved. When a
 * package-added broadcast names the shortcut's package, the shortcut's intent is updated and
 * saved, and the view is refreshed and reloaded. One shared instance serves every view.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 *
 * 应用安装监听图标
 */
public class PackageAddedIcon extends BaseIconPlugin {

    private static PackageAddedIcon instance = null;

    private PackageAddedIcon() {
    }

    /**
     * Lazily creates the shared instance on first use and returns the same object afterwards.
     */
    public static PackageAddedIcon getInstance() {
        if (instance == null) {
            instance = new PackageAddedIcon();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView launcherIconView) {
        IntentFilter[] intentfilter = super.getFilters(launcherIconView);
        // An EMPTY_FILTERS result is passed straight through, so such a view also gets no
        // package-added filter.
        if (intentfilter == EMPTY_FILTERS) {
            return intentfilter;
        }

        // Package-added broadcasts carry a package: data URI, so they need a separate filter that
        // declares that scheme.
        IntentFilter packageAddedFilter = new IntentFilter();
        packageAddedFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageAddedFilter.addDataScheme("package");
        // The result holds two filters: the package filter in slot 0 and only the first inherited
        // filter copied into slot 1.
        IntentFilter intentFilterArray[] = new IntentFilter[2];
        intentFilterArray[0] = packageAddedFilter;
        System.arraycopy(intentfilter, 0, intentFilterArray, 1, 1);
        return intentFilterArray;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView launcherIconView) {
        // If the parent handles the intent, processing stops; any action other than package-added
        // is left unclaimed with false.
        if (super.handleBroadcast(context, intent, launcherIconView)) {
            return true;
        }
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return false;
        }
        Uri uri = intent.getData();
        // The package name is the URI's scheme-specific part, e.g. package:com.example.app gives
        // com.example.app.
        String pkgName = uri.getSchemeSpecificPart();
        if ((!StringUtils.isEmpty(pkgName))) {
            ShortcutInfo shortcutinfo = launcherIconView.getTagInfo();
            if ((shortcutinfo != null) && (shortcutinfo.componentName != null)) {
                // The broadcast package is compared case-insensitively with the package of the
                // shortcut's component.
                if (pkgName.equalsIgnoreCase(shortcutinfo.componentName.getPackageName())) {
                    Intent pkgIntent = PackageUtil.getLaunchIntent(LauncherApp.getAppContext(), pkgName);
                    // If the installed package has no launch intent, the shortcut is left
                    // unchanged and the broadcast is not claimed.
                    if (pkgIntent == null) {
                        return false;
                    }
                    final ShortcutInfo info = (ShortcutInfo) launcherIconView.getTag();
                    // Once the package is installed the shortcut is repointed at its real launch
                    // intent and the new URI is saved under the item's id.
                    info.intent = pkgIntent;
                    BaseLauncherModel.updateItemIntent(LauncherApp.getAppContext(), info.id, pkgIntent.toUri(0));
                    // The view is both refreshed and reloaded, so it picks up the shortcut's new
                    // intent.
                    launcherIconView.refresh();
                    launcherIconView.reloadIcon();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object obj, Context context, Handler handler) {
        // The icon is hidden on every call and the method returns null on every path. A bitmap
        // reaches the shortcut only through the background loader writing shortcutinfo.icon.
        iconState.setIconVisible(false);
        if ((obj != null) && (obj instanceof ShortcutInfo)) {
            ShortcutInfo shortcutinfo = (ShortcutInfo) obj;
            // Disabled shortcuts, or those without an intent or component, start no background
            // load.
            if (shortcutinfo.disabled)
                return null;
            if (shortcutinfo.intent == null)
                return null;
            if (shortcutinfo.componentName == null)
                return null;

            Runnable runnable = new PackageIconLoader(this, context, shortcutinfo, handler);
            // The loader runs off the calling thread and reports back through the handler passed
            // in here.
            ExecutorUtils.executeSingle(runnable);
        }
        return null;
    }


}
