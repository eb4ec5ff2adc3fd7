/*
 * Fetches the upgrade-app list from a fixed server endpoint and parses its JSON into AppInfo
 * objects for packages not yet installed. It can also mirror the raw response into the cache
 * directory and queue icon downloads. Paths come from the static UpgradeCache.cacheDir, so that
 * field must be set first. A missing or failed response gives an empty list, and a parse error
 * gives the entries read so far.
 */
package com.nd.android.pandahome2.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.android.pandahome2.upgrade.net.Api;
import com.nd.android.pandahome2.net.ApiClient;
import com.nd.android.pandahome2.net.ApiResult;
import com.nd.android.pandahome2.net.IconDownloader;
import com.nd.android.pandahome2.net.ResultInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 升级应用加载器
 */
public class UpgradeLoader {

    /**
     * 加载升级应用
     * @param useCache  是否使用或者更新缓存
     * @return List
     */
	public static List loadUpgradeApps(Context context, boolean useCache) {
		List list = new LinkedList();
		HashMap map = new HashMap();
		
		ApiClient.getInstance(context).addCommonParams(map, "");
		ResultInfo ri = ApiClient.getInstance(context).request("http://upgrade.example/action.ashx/distributeaction/5036", map, "");
		ApiResult result = new ApiResult();
		result.data = null;
		if (ri != null) {
			result.copyFrom(ri);
			if (result.getInfo().isOk()) {
				String json_str = result.getInfo().getResponseJson();
				list = parseAppList(context, json_str);
				// With useCache true, a response whose text equals the cached file returns the
				// parsed list at once, skipping both the rewrite and the icon downloads.
				if (useCache) {
					File file = new File(UpgradeCache.cacheDir + "/upgradeapp");
					if (file.exists()) {
						try {
							StringBuffer buffer = new StringBuffer();
							FileInputStream fis = new FileInputStream(file);
							byte[] buf = new byte[1024];
							int len = 0;
							while ((len = fis.read(buf)) != -1)
								buffer.append(new String(buf, 0, len));
							fis.close();
							
							//和上次缓存结果一样，直接返回
							if (json_str.equals(buffer.toString()))
								return list;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
					//删除旧的缓存并写新的缓存
					if (!file.getParentFile().exists())
						file.getParentFile().mkdirs();
					else {
						File[] files = file.getParentFile().listFiles();
						for (File f : files) {
							f.delete();
						}
					}
					try {
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(json_str.getBytes());
						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					//下载图标
					IconDownloader d = IconDownloader.getInstance();
					// Icons are queued only for apps with no localPath, that is, with no
					// identifier.a file already in the cache directory.
					for (Iterator it = list.iterator(); it.hasNext(); ) {
						AppInfo appInfo = (AppInfo)it.next();
						if (TextUtils.isEmpty(appInfo.localPath))
							d.downloadIcon(appInfo);
					}
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 解析升级应用
	 */
	public static List parseAppList(Context context, String jstr) {
		List list = new LinkedList();
		try {
			JSONObject json = new JSONObject(jstr);
			JSONArray array = json.getJSONArray("List");
			for (int i = 0; i < array.length(); i++) {
				AppInfo info = new AppInfo();
				JSONObject obj = array.getJSONObject(i);
				info.name = obj.optString("Name");
				info.identifier = obj.optString("Identifier");
				info.desc = obj.optString("Desc");
				info.size = obj.optString("Size");
				info.iconUrl = obj.optString("IconUrl");
				info.downloadUrl = obj.optString("DownloadUlr");
				info.channelId = obj.optString("ChannelId");
				info.channelDesc = obj.optString("ChannelDesc");
				// Installed packages are dropped. An empty identifier counts as not installed and
				// is kept.
				if (!isPackageInstalled(context, info.identifier)) {
					File download = new File(UpgradeCache.cacheDir + '/' + info.identifier + ".a");
					if (isInCacheDir(download) && download.exists())
						info.localPath = UpgradeCache.cacheDir + '/' + info.identifier + ".a";
					// When the server gives no download URL, one is built from the identifier
					// through Api.
					if (TextUtils.isEmpty(info.downloadUrl))
						info.downloadUrl = Api.getSearchAppDownloadUrlAndroid(context, info.identifier, null, 35);
					list.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Uses the same canonical-parent check as IconDownloader, so the identifier.a path accepted
	 * here matches the one downloadIcon would write.
	 */
	private static boolean isInCacheDir(File f) {
		try {
			File base = new File(UpgradeCache.cacheDir + "/").getCanonicalFile();
			File parent = f.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Null or empty names count as not installed. Otherwise a getPackageInfo lookup with no flags
	 * that succeeds means installed, and NameNotFoundException means not installed.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		
		boolean result = false;
		PackageManager pm = context.getPackageManager();
		
		try {
			pm.getPackageInfo(packageName, 0);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		
		return result;
	}
	
}
