/*
 * Updates a folder's shortcuts when a package is installed. FolderShortcutController registers it
 * for package-added broadcasts on folders of item types 2029 and 2030. For each shortcut whose
 * component belongs to the new package, it swaps in that package's launch intent, saves the intent
 * to the model, and refreshes the folder view.
 */
package com.nd.hilauncherdev.folder;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

import java.util.List;

class PackageAddedReceiver extends HiBroadcastReceiver {
    
    final FolderShortcutController owner;
    private FolderIconTextView iconView;
    
    public PackageAddedReceiver(FolderShortcutController owner, FolderIconTextView iconView) {
    	this.owner = owner;
    	this.iconView = iconView;
    }
    
    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The data URI has the form package:<name>, so its scheme-specific part is the package
        // name; for example, package:com.example.app gives com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (!StringUtils.isEmpty((CharSequence) packageName)) {
            for (ShortcutInfo info : (List<ShortcutInfo>) iconView.folderInfo.contents) {
                if (info != null && info.intent != null && info.componentName != null) {
                    // The match ignores case; items without an intent or component are skipped,
                    // and the view refreshes once for every matching item.
                    if (packageName.equalsIgnoreCase(info.componentName.getPackageName())) {
                        info.intent = PackageUtil.getLaunchIntent(ctx, packageName);
                        // The intent is stored as the URI string from toUri(0), keyed by the
                        // item's id.
                        BaseLauncherModel.updateItemIntent(ctx, info.id, info.intent.toUri(0));
                        iconView.refreshContent();
                    }
                }
            }
        }
    }
}
