/*
 * Waits for a package to be installed that the list is currently downloading, then rebuilds the
 * activity's adapter from the same intents and source so the list reflects the new app. It also
 * deletes the leftover download file for that package.
 */
package com.nd.hilauncherdev.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.ResolveListAdapter;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.FileUtils;

import java.io.File;

class PackageAddedReceiver extends BroadcastReceiver {

	final AppResolverSelectActivity activity;

	PackageAddedReceiver(AppResolverSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			// A package: URI carries the package name as its scheme-specific part.
			String packageName = intent.getData()
					.getSchemeSpecificPart();

			if (packageName != null
					&& packageName.length() != 0
					&& activity.resolverAdapter
					.isDownloading(packageName)) {
				// The new adapter replaces the old one in the activity's field, so later clicks
				// and download updates use it.
				activity.resolverAdapter = new ResolveListAdapter(activity.context, activity.intent, activity.getIntent(), activity.fromSource);
				activity.resolverAdapter.setSource(activity.fromSource);
				activity.appListView.setAdapter(activity.resolverAdapter);
				// The path joins the download directory and the package name with no separator
				// added here.
				File downloadingFile = new File(AppDataPaths.APK_DOWNLOAD_DIR
						+ packageName);
				if (downloadingFile.exists()) {
					FileUtils.deleteFile(downloadingFile.getAbsolutePath());
				}
			}
		}
	}
}
