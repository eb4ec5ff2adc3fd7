/*
 * Fetches the dock recommendation config, sending the stored version, and lets parseRecommendApps
 * check and store it. It then downloads each returned app's icon into HotWordProvider.cacheDir.
 * Any exception is printed and ends the run.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.app.dockrecommend.DockRecommendApp;
import com.nd.hilauncherdev.framework.network.HttpFetcher;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.widget.baidu.HotWordProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

class DockRecommendTask implements Runnable {
	final DockRecommendManager manager;
	private final Context context;

	DockRecommendTask(DockRecommendManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			String url = String
					.format("http://config.example/commonuse/clientconfig.ashx?cname=DxDockRecommendApp&ver=%s",
							LauncherPrefs.getInstance().getDockRecommAppVersion());
			String jsonText = HttpFetcher.fetch(url);
			List<DockRecommendApp> apps = DockRecommendManager.parseRecommendApps(context,
					jsonText);
			// Null means nothing newer was stored, so no icons are downloaded.
			if (apps != null) {
				for (int i = 0; i < apps.size(); i++) {
					DockRecommendApp app = apps.get(i);
					String key = app.getPckName()
							+ "_"
							+ FileUtils.getFileNameFromUrl(app.getIconUrl(), false);
					String target = HotWordProvider.cacheDir + key;
					// An icon whose resolved path falls outside the cache directory is skipped.
					if (!isInsideDir(HotWordProvider.cacheDir, target)) {
						continue;
					}
					ThemeShopUtils.downloadFile(app.getIconUrl(), target);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static boolean isInsideDir(String dir, String path) throws IOException {
		String base = new File(dir == null ? "" : dir).getCanonicalPath();
		// The trailing separator makes the prefix test match whole directory names, so a base of
		// /x/cache does not accept /x/cacheOld/f.
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		// Canonicalizing resolves ".." segments, so a key containing "../" is judged by where it
		// actually lands.
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base);
	}
}
