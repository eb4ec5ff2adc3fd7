package com.nd.hilauncherdev.wallpaper.swapwallpaper.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.database.WallpaperDbHelper;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.WallpaperListFetcher;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.kitset.Md5Util;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.wallpaper.swapwallpaper.model.WallpaperFetchResult;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一键换壁纸: 从本地壁纸库(表 Wallpaper)取一张未用过的壁纸设为桌面壁纸; 库中没有时从壁纸服务器取一页
 * 新壁纸入库(WallpaperLoadTask). 结果发给 SwapWallpaperManager 的 handler: what 0 + 图片路径为已换,
 * what 1 + 提示文字(arg1)为没有换.
 */
public class WallpaperDownloader {

	/** 一页取的壁纸数 */
	static final int FETCH_COUNT = 30;

	/** 一键换壁纸的壁纸列表地址, 后接 "&Tagid=类型" */
	static final String LIST_URL = "http://wallpaper.example/pic/launcher/list.aspx?act=412&dst=0&mt=4&pid=6&iv=5";

	/** 正在取壁纸(一次只取一张) */
	static volatile boolean loading = false;

	private static WallpaperDownloader instance;

	/** 未用过的壁纸, 所选类型的全部壁纸, 服务器新取到的壁纸 */
	List wallpapers;
	List typeWallpapers;
	List fetchedItems;

	/** 缓存数改了, 下次取壁纸时先按新缓存数清理 */
	boolean deleteOneKey;

	/** 正在设置的壁纸 */
	ThemeItem selectedItem;

	/** 一键换壁纸的设置("swapWallpaper") */
	SharedPreferences settings;

	PreferenceStore preferenceStore;

	/** 排队等 wifi 的下载 */
	boolean pending;

	private Context context;

	public static synchronized WallpaperDownloader getInstance() {
		if (instance == null) {
			instance = new WallpaperDownloader();
		}
		return instance;
	}

	private void init(Context context) {
		if (this.context == null) {
			// The application context is kept because this singleton outlives any activity passed
			// in; only the first call sets it.
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			settings = this.context.getSharedPreferences("swapWallpaper", Context.MODE_PRIVATE);
			preferenceStore = new PreferenceStore(settings);
		}
	}

	/** 取一张壁纸并设置; 正在取时不重复 */
	public void startDownload(Context context, Handler handler, int position) {
		init(context);
		// A direct start clears any download queued by queueDownload.
		pending = false;
		// loading is cleared in sendWallpaperResult and sendEmptyResult; until one runs, further
		// requests return at once.
		if (loading) {
			return;
		}
		loading = true;
		ExecutorUtils.executeCached(new WallpaperLoadTask(this, settings, this.context, handler, position));
	}

	/** 不在 wifi 下: 下载排到下次 startDownload, 现在只回报没有换 */
	public void queueDownload(Context context, Handler handler, int position) {
		init(context);
		pending = true;
		ExecutorUtils.executeCached(new WallpaperRefreshTask(this, this.context, handler, position));
	}

	/** 用户不下载: 取消排队的下载 */
	public void cancelDownload(Context context, Handler handler, int position) {
		init(context);
		pending = false;
		ExecutorUtils.executeCached(new WallpaperRefreshTask(this, this.context, handler, position));
	}

	/** SQL 中 n 个参数的占位 "?,?,?" */
	String typeIdPlaceholders(String[] ids) {
		StringBuilder sb = new StringBuilder();
		// A null or empty array gives "", one id gives "?", and three give "?,?,?".
		for (int i = 0; ids != null && i < ids.length; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/** 当前壁纸在表中的 id; 还没有时为 -1 */
	int getCurrentId() {
		return selectedItem == null ? -1 : selectedItem.id;
	}

	/** 从服务器取一页壁纸; tagid 为 "&Tagid=3|5" 或 "" */
	WallpaperFetchResult requestWallpapers(String tagid) {
		WallpaperFetchResult result = new WallpaperFetchResult();
		PagedResult page = WallpaperListFetcher.fetchWallpapers(context, LIST_URL + tagid, 1, FETCH_COUNT);
		result.setCode(page.isLoaded() ? -1 : 0);
		result.getList().addAll(page.items);
		return result;
	}

	/**
	 * 新取到的壁纸中库里还没有的(按地址比较), 记为所选的第一个类型, 文件名取地址的摘要
	 */
	List<ThemeItem> buildWallpaperRows(List fetched, List known) {
		// Setting "3,5" files every row under type "3"; when unset, rows go under "0".
		String typeId = settings.getString("wallpaper_type_id", "0").split(",")[0];
		List<ThemeItem> rows = new ArrayList<ThemeItem>();
		for (Object o : fetched) {
			WallpaperItem w = (WallpaperItem) o;
			ThemeItem row = new ThemeItem();
			row.key = w.url;
			row.folder = typeId;
			// The same url always gives the same file name, so a refetched wallpaper maps to its
			// earlier file.
			row.thumbPath = Md5Util.digestHexOf(w.url) + ".jpg";
			// Rows without a url are dropped, as are rows equal to one in known or one already
			// built from this page.
			if (w.url != null && (known == null || !known.contains(row)) && !rows.contains(row)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * 下载(若还没有)并设置这张壁纸, 记为已用; 下载失败时回报没有换
	 */
	void sendWallpaperResult(Context context, Handler handler, int position, ThemeItem item) {
		String path = item.author;
		// An existing file is reused without downloading.
		if (path == null || !new File(path).exists()) {
			// A null path cannot be downloaded to, so it counts as a failure.
			if (path == null || !FileUtils.downloadFile(item.key, path)) {
				sendEmptyResult(context, handler, position);
				return;
			}
		}
		WallpaperFiles.setWallpaperFromPath(context, path);
		WallpaperDbHelper db = new WallpaperDbHelper(context);
		try {
			// Marked used only after it is set, so a failed download leaves it selectable next
			// time.
			db.execSQL("update Wallpaper set isUsed=1 where id=?", new Object[]{item.id});
		} finally {
			db.close();
		}
		// Cleared before the message is sent, so the handler can start the next swap at once.
		loading = false;
		Message.obtain(handler, 0, path).sendToTarget();
	}

	/** 回报没有换到新壁纸 */
	void sendEmptyResult(Context context, Handler handler, int position) {
		loading = false;
		Message.obtain(handler, 1, R.string.swap_wallpaper_msg2, 0, null).sendToTarget();
	}

	/**
	 * 壁纸目录中的文件超过 limit 张时, 从最旧的删起, 当前壁纸不删
	 */
	static void clearCache(WallpaperDownloader manager, Context context, int currentId, int limit) {
		File[] files = new File(WallpaperFiles.getHotDirPath()).listFiles();
		if (files == null || files.length <= limit) {
			return;
		}
		// The current file is protected only while selectedItem still has currentId.
		String current = manager.selectedItem != null && manager.selectedItem.id == currentId ? manager.selectedItem.author : null;
		Arrays.sort(files, new LastModifiedComparator());
		// The skipped current file and failed deletes do not reduce surplus, so later files are
		// tried: 35 files with limit 30 deletes 5.
		int surplus = files.length - limit;
		for (int i = 0; i < files.length && surplus > 0; i++) {
			if (files[i].getAbsolutePath().equals(current)) {
				continue;
			}
			if (files[i].delete()) {
				surplus--;
			}
		}
	}

	/** 一键换壁纸设置的写入, 立即提交 */
	static class PreferenceStore {
		private final SharedPreferences prefs;

		PreferenceStore(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		void putLong(String key, long value) {
			prefs.edit().putLong(key, value).commit();
		}
	}
}
