package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import android.content.Context;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItemData;
import com.nd.hilauncherdev.framework.network.HttpRequest;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 热词服务：桌面热词滚动条、导航页热词和搜索联想、搜索框中的在线应用搜索及应用详情。
 * 热词条目为DownloadInfo：sourceId 为显示文字，displayName 为类型代码，description 为链接，
 * packageName 为图标地址。
 */
public class HotWordProvider2 {

	/**
	 * Every request here, and the update query in QueryUrls, goes to this one address with an act
	 * parameter.
	 */
	static final String HOTWORD_URL = "http://hotword.example/hotword.ashx";

	/** 最近一次取到的热词 */
	public static List hotList = new ArrayList();

	/** 热词刷新间隔（秒），由服务端下发 */
	private static int refreshInterval = 30 * 60;

	/** 导航页热词页数，由服务端下发 */
	private static int pageCount = 1;

	/**
	 * In seconds. This stays 30 minutes until a hot-item fetch returns a positive Interval.
	 */
	public static int getRefreshInterval() {
		return refreshInterval;
	}

	public static int getHotCount() {
		return hotList == null ? 0 : hotList.size();
	}

	/**
	 * This stays 1 until a page fetch returns a positive PageCount.
	 */
	public static int getPageCount() {
		return pageCount;
	}

	public static boolean checkNetworkAvailable(Context context) {
		return DeviceUtil.isNetworkAvailable(context);
	}

	/**
	 * 从服务端取热词列表：{Interval, Items:[{Name, Type, Url, Icon}]}；失败时为空列表
	 */
	public static List fetchRemoteHotItems() throws Exception {
		// A failed request gives an empty list. hotList is never set here.
		List result = new ArrayList();
		JSONObject json = request("act=hot");
		if (json == null) {
			return result;
		}
		// A zero, negative or missing Interval keeps the previous value.
		if (json.optInt("Interval") > 0) {
			refreshInterval = json.optInt("Interval");
		}
		JSONArray items = json.optJSONArray("Items");
		for (int i = 0; items != null && i < items.length(); i++) {
			// getJSONObject throws on an entry that is not an object, and the exception reaches
			// the caller.
			JSONObject item = items.getJSONObject(i);
			DownloadInfo info = new DownloadInfo(item.optString("Name"), item.optString("Url"), item.optString("Type"));
			info.packageName = item.optString("Icon");
			result.add(info);
		}
		return result;
	}

	/**
	 * 从offset开始的至多limit个热词，不足时从头补齐；includeApps为false时跳过应用热词（类型"4"）
	 */
	public static List getCombinedHotItems(Context context, int offset, int limit, boolean includeApps) {
		// Reads the static list once, so a reassignment during the call does not change the list
		// being read.
		List source = hotList;
		List result = new ArrayList();
		if (source == null || source.size() == 0 || limit <= 0) {
			return result;
		}
		List candidates = new ArrayList();
		for (Object o : source) {
			if (includeApps || !"4".equals(((DownloadInfo) o).displayName)) {
				candidates.add(o);
			}
		}
		int size = candidates.size();
		// No item repeats and no more than the candidates are returned. For example, 5 candidates,
		// offset 3 and limit 4 give indices 3, 4, 0, 1. A negative offset counts as 0. With no
		// candidates the loop never runs, so there is no modulo by zero.
		for (int i = 0; i < Math.min(limit, size); i++) {
			result.add(candidates.get((Math.max(offset, 0) + i) % size));
		}
		return result;
	}

	/**
	 * 导航页的一页热词：{PageCount, Items:[{Name, Icon, Type, Url}]}
	 */
	public static List fetchHotPage(int page, boolean refresh) {
		// Returns null when the request fails, but an empty list when Items is missing, so callers
		// can tell the two apart.
		JSONObject json = request("act=page&page=" + page + (refresh ? "&refresh=1" : ""));
		if (json == null) {
			return null;
		}
		if (json.optInt("PageCount") > 0) {
			pageCount = json.optInt("PageCount");
		}
		List result = new ArrayList();
		JSONArray items = json.optJSONArray("Items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			SearchItemData data = new SearchItemData();
			data.label = item.optString("Name");
			data.iconUrl = item.optString("Icon");
			data.subtitle = item.optString("Type");
			data.linkUrl = item.optString("Url");
			result.add(data);
		}
		return result;
	}

	/**
	 * 第index组搜索热词（文字）：{Words:[...]}
	 */
	public static String[] loadHotWords(int index) {
		// Returns null when the request fails or Words is missing.
		JSONObject json = request("act=words&index=" + index);
		JSONArray words = json == null ? null : json.optJSONArray("Words");
		if (words == null) {
			return null;
		}
		String[] result = new String[words.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = words.optString(i);
		}
		return result;
	}

	/**
	 * 输入联想词：{Items:["..."]}
	 */
	public static List fetchSuggestions(CharSequence constraint) {
		// A null constraint is sent as an empty keyword.
		JSONObject json = request("act=suggest&kw=" + encode(constraint));
		JSONArray items = json == null ? null : json.optJSONArray("Items");
		if (items == null) {
			return null;
		}
		List result = new ArrayList();
		for (int i = 0; i < items.length(); i++) {
			result.add(items.optString(i));
		}
		return result;
	}

	/**
	 * 在线搜索应用：{Items:[{Name, Package, Icon, Size, Version, VersionCode, Desc, DownloadUrl, Keyword}]}；
	 * 从不返回null
	 */
	public static List<DownloadInfo> searchOnline(Context context, CharSequence key) {
		List<DownloadInfo> result = new ArrayList<DownloadInfo>();
		JSONObject json = request("act=search&kw=" + encode(key));
		JSONArray items = json == null ? null : json.optJSONArray("Items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			// Each search result gets type "4", the app type that getCombinedHotItems skips when
			// includeApps is false.
			DownloadInfo info = new DownloadInfo(item.optString("Name"), item.optString("Desc"), "4");
			// If Keyword is missing, the searched text is used.
			info.appName = item.optString("Keyword", String.valueOf(key));
			info.packageName = item.optString("Package");
			info.iconUrl = item.optString("Icon");
			info.savePath = item.optString("DownloadUrl");
			info.size = item.optString("Size");
			info.md5 = item.optString("Desc");
			info.versionName = item.optString("Version");
			info.versionCode = item.optInt("VersionCode");
			info.progress = info.versionCode;
			result.add(info);
		}
		return result;
	}

	/**
	 * 取应用详情填入下载请求（标题、说明、图标、版本、下载地址）；成功返回true
	 */
	public static boolean fillResourceDetail(DownloadRequest hotword) {
		// Without a package name, returns false and sends no request.
		if (hotword == null || hotword.getPackageName() == null) {
			return false;
		}
		JSONObject json = request("act=detail&identifier=" + encode(hotword.getPackageName()));
		// A missing Code defaults to -1, so only an explicit Code 0 counts as success.
		if (json == null || json.optInt("Code", -1) != 0) {
			return false;
		}
		JSONObject detail = json.optJSONObject("Result");
		if (detail == null) {
			return false;
		}
		// Fields are set only after every check has passed, so a failed call leaves the request
		// unchanged.
		hotword.setTitle(detail.optString("Name"));
		hotword.setDescription(detail.optString("Desc"));
		hotword.setIconUrl(detail.optString("Icon"));
		hotword.setVersion(detail.optString("Version"));
		hotword.setUrl(detail.optString("DownloadUrl"));
		return true;
	}

	/**
	 * Network errors, an empty body and malformed JSON all come back as null.
	 */
	private static JSONObject request(String query) {
		try {
			String body = new HttpRequest(HOTWORD_URL + "?" + query, "UTF-8").execute(null);
			return body == null ? null : new JSONObject(body);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Null text is encoded as an empty string, and a failure also yields an empty string.
	 */
	private static String encode(CharSequence text) {
		try {
			return URLEncoder.encode(text == null ? "" : text.toString(), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
