package com.daldato.pandora.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

/**
 * A parsed APK: its PackageInfo and the intent filters of its components (PandoraIntentFilter,
 * target type 1 activity, 2 service, 3 receiver).
 */
public class PandoraPackageInfo {

	public PackageInfo linkedPackageInfo;
	public ArrayList<PandoraIntentFilter> intentFilters = new ArrayList<PandoraIntentFilter>();

	/** Points the package's and its components' paths at the APK file and the given data directory. */
	public void resetDirectories(String apkPath, String dataDir) {
		ApplicationInfo ai = linkedPackageInfo.applicationInfo;
		ai.sourceDir = apkPath;
		ai.publicSourceDir = apkPath;
		ai.dataDir = dataDir;
		ai.nativeLibraryDir = dataDir + "/lib";
		resetComponents(linkedPackageInfo.activities, ai);
		resetComponents(linkedPackageInfo.receivers, ai);
		resetComponents(linkedPackageInfo.services, ai);
		resetComponents(linkedPackageInfo.providers, ai);
	}

	/**
	 * Every component is pointed at the same ApplicationInfo object, so later changes to ai show
	 * through all of them. Null arrays are skipped.
	 */
	private static void resetComponents(ComponentInfo[] components, ApplicationInfo ai) {
		if (components != null) {
			for (ComponentInfo c : components) {
				c.applicationInfo = ai;
			}
		}
	}
}
