/*
 * Loads the navigation tabs from a JSON config and hands them to a registered
 * NavigationDataListener as NavigationCategory trees. On launcher start, a background fetch
 * downloads the config over HTTP. A valid download is stored in LauncherPrefs together with its
 * version and time, and then triggers loadTabs. loadFromCache parses the stored content and falls
 * back to a bundled zip in assets; if the assets also fail, it starts a network fetch. The
 * callback must be set first, because loadTabs does nothing without it and parseTabs only delivers
 * results when it is present.
 */
package com.nd.hilauncherdev.launcher.navigation.loader;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.dx.personalize.theme.shop.ShopDeviceUtil;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.exception.ResponseChecker;
import com.nd.hilauncherdev.framework.network.HttpRequester;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationCategory;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationItem;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;
import com.nd.hilauncherdev.settings.LauncherSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航数据加载引擎
 */
public class NavigationDataManager implements LauncherStartListener {

	private static NavigationDataManager instance = null;
	// 版本头字段名
	private final String versionHeaderName = "Ver";

	private NavigationDataListener callback = null;

	public void setCallback(NavigationDataListener callback) {
		this.callback = callback;
	}

	private NavigationDataManager() {
	}

	/**
	 * Double-checked lazy creation: the lock is taken only while no instance exists yet.
	 */
	public static NavigationDataManager getInstance() {
		if (instance == null) {
			synchronized (NavigationDataManager.class) {
				if (instance == null)
					instance = new NavigationDataManager();
			}
		}
		return instance;
	}

	public void loadTabs() {
		// With no callback registered, this is a no-op, so parsed tabs would have nowhere to go.
		if (callback != null)
			ExecutorUtils.executeCached(new LoadTabsTask(this));
	}

	private String buildUrl() {
		StringBuilder builder = new StringBuilder();
		builder.append("http://config.example/commonuse/clientconfig.ashx?cname=DianxinScreenZero");
		// Sends the version code saved by the last valid download, which fetchFromNetwork updates
		// from the "Ver" response header.
		builder.append("&ver=")
				.append(LauncherPrefs.getInstance().getNavigationVersionCode());
		return builder.toString();
	}

	public void fetchInBackground() {
		ExecutorUtils.executeCached(new FetchTabsTask(this));
	}

	protected void fetchFromNetwork() {
		String url = buildUrl();
		if (LauncherSettings.getInstance2().isNetworkEnabled()) {
			HttpRequester client = new HttpRequester(url);
			HttpResponse response = client.execute((HashMap) null);
			if (response != null) {
				// A response without a "Ver" header is ignored completely: the body is not read
				// and nothing is stored.
				Header version = response.getLastHeader(versionHeaderName);
				if (version != null) {
					String versionString = version.getValue();
					// If reading the body throws, content stays empty, and ResponseChecker decides
					// whether that counts as valid.
					String content = "";
					try {
						content = readStream(response.getEntity().getContent());
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Only content that passes the check is stored. The version code and pull time
					// are advanced only in this branch, after the new content is saved and a
					// reload is requested.
					if (ResponseChecker.isValid(content)) {
						if (!LauncherPrefs.getInstance()
								.isNavigationPullDataSuccess()) {
							LauncherPrefs.getInstance()
									.setNavigationPullDataSuccess(true);
						}
						LauncherPrefs.getInstance().setNavigationContent(
								content);
						// 保存数据之后 load
						loadTabs();
						LauncherPrefs.getInstance()
								.setNavigationLastPullDataTime(System.currentTimeMillis());
						LauncherPrefs.getInstance().setNavigationVersionCode(
								versionString);
					}
				}
			}
		}
	}

	protected void loadDefaultFromAssets() {
		BufferedReader reader = null;
		try {
			// The zip's first entry must be named default_navigation.txt, and the whole JSON must
			// sit on its first line. Any other first entry means nothing is parsed and no fallback
			// runs.
			ZipInputStream zipInputStream = new ZipInputStream(AppContextHolder
					.getContext().getAssets().open("default_navigation.zip"));
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			if (zipEntry != null) {
				if ("default_navigation.txt".equals(zipEntry.getName())) {
					reader = new BufferedReader(
							new InputStreamReader(zipInputStream));
					parseTabs(reader.readLine().trim());
					zipInputStream.closeEntry();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Any failure here, such as a missing asset, an empty entry (where readLine returns
			// null), or a JSON error, leads to a background network fetch.
			fetchInBackground();
		}
	}

	protected void loadFromCache() {
		String content = LauncherPrefs.getInstance().getNavigationContent();
		// Null cached content makes parseTabs do nothing, with no fallback. Only a JSONException
		// switches to the assets.
		try {
			parseTabs(content);
		} catch (JSONException e) {
			loadDefaultFromAssets();
		}
	}

	private void parseTabs(String content) throws JSONException {
		try {
			if (content != null) {
				// Expected shape: response.tabs[] entries with title, type, id and a datas object.
				// Each value in that object holds an info object (title, id, images) and a datas
				// array of items.
				JSONObject object = new JSONObject(content);
				JSONObject response = object.getJSONObject("response");
				JSONArray tabsArray = response.getJSONArray("tabs");
				int size = tabsArray.length();
				List<NavigationCategory> tabsList = new ArrayList<NavigationCategory>();
				for (int i = 0; i < size; i++) {
					NavigationCategory tabCategory = new NavigationCategory();
					JSONObject tabObject = (JSONObject) tabsArray.get(i);
					String title = tabObject.optString("title");
					String type = tabObject.optString("type");
					// An unknown type string yields -1, which leaves the category's type at its
					// default.
					int tabType = parseTabType(type);
					if (tabType != -1) {
						tabCategory.setType(tabType);
					}
					tabCategory.setSubtitle(title);

					int id = tabObject.optInt("id");
					tabCategory.setColumns(id);
					JSONObject datasObject = (JSONObject) tabObject
							.opt("datas");
					// Every tab must have a datas object; if it is missing, datasObject is null
					// and this call throws.
					Iterator<String> keys = datasObject.keys();
					Map<String, NavigationCategory> childrenMap = new HashMap<String, NavigationCategory>();
					while (keys.hasNext()) {
						String key = keys.next();
						JSONObject data = (JSONObject) datasObject.opt(key);
						JSONArray tabChildDataArray = (JSONArray) data
								.opt("datas");
						int dataSize = tabChildDataArray.length();

						JSONObject childParent = (JSONObject) data.opt("info");
						String parentTitle = childParent.optString("title");
						int parentId = childParent.optInt("id");

						NavigationCategory childTabCategory = new NavigationCategory();
						// Each group under a tab becomes a child category of type 5. Its columns
						// hold the group's id, and its name holds the first 72*72 icon url.
						childTabCategory
								.setType(5);
						childTabCategory.setColumns(parentId);
						childTabCategory.setSubtitle(parentTitle);
						childTabCategory.setColumns(parentId);
						JSONArray tabImages = (JSONArray) childParent
								.opt("images");
						if (tabImages != null) {
							int imageSize = tabImages.length();
							for (int k = 0; k < imageSize; k++) {
								JSONObject imageObject = (JSONObject) tabImages
										.get(k);
								if (imageObject != null
										&& "72*72"
												.equals(imageObject
														.optString("resolution"))) {
									String url = imageObject.optString("url");
									if (url != null) {
										// 将小图标地址设置在父Item
										childTabCategory.setName(url);
									}
									break;
								}

							}
						}

						for (int j = 0; j < dataSize; j++) {
							JSONObject childItem = (JSONObject) tabChildDataArray
									.get(j);

							int adType = childItem.optInt("adType");
							// Only items with adType 3 are kept. A group with no such item is
							// never put in childrenMap and so never becomes a child.
							if (adType == 3) {
								NavigationItem navigationItem = new NavigationItem();
								navigationItem.setExtra(childItem
										.optString("id"));
								navigationItem.setUrl(childItem.optString("content"));

								JSONObject itemCategory = (JSONObject) childItem.opt("category");
								String itemTitle = childItem.optString("title");
								if (TextUtils.isEmpty(itemTitle)) {
									// An empty item title falls back to the title of its category
									// object, which must then be present.
									itemTitle = itemCategory.optString("title");
								}
								navigationItem.setTitle(itemTitle);
								
								boolean donghua = childItem.optBoolean("aDhighlight",false);
								navigationItem.setHighlighted(donghua);

								JSONArray images = (JSONArray) childItem
										.opt("images");
								if (images != null) {
									int imageSize = images.length();
									// Unlike the group loop above, this loop has no break, so the
									// last 72*72 image wins.
									for (int k = 0; k < imageSize; k++) {
										JSONObject imageObject = (JSONObject) images
												.get(k);
										if (imageObject != null
												&& "72*72"
														.equals(imageObject
																.optString("resolution"))) {
											String url = imageObject
													.optString("url");
											if (url != null) {
												navigationItem.setIconUrl(url);
											}
										}
									}
								}
								NavigationCategory hamburg = childTabCategory;
								if (hamburg != null) {
									hamburg.addItem(navigationItem);
									// The map key is the text after the last colon, for example
									// "tab:12" becomes "12". A key with no colon is used whole.
									// Groups with the same suffix replace each other.
									key = key.substring(key.lastIndexOf(":") + 1);
									childrenMap.put(key, hamburg);
								}
							}
						}
					}

					// 排序
					Set<String> ks = childrenMap.keySet();
					int[] curid = new int[ks.size()];
					Iterator<String> its = ks.iterator();
					int its_index = 0;
					while (its.hasNext()) {
						String sts = its.next();
						// Every suffix must parse as an integer. A NumberFormatException is not a
						// JSONException, so it escapes loadFromCache's fallback.
						curid[its_index] = Integer.valueOf(sts);
						its_index++;
					}
					// 动态排序
					sortAscending(curid);
					// Walking the ascending array backwards adds children in descending id order:
					// keys 3, 12 and 7 sort to [3, 7, 12] and are added as 12, 7, 3.
					for (int xi = curid.length - 1; xi >= 0; xi--) {
						tabCategory.addChild(childrenMap.get(String
								.valueOf(curid[xi])));
					}

					tabsList.add(tabCategory);
				}

				// Listeners are told only when at least one tab was parsed.
				if (tabsList.size() > 0 && callback != null)
					callback.onTabsLoaded(tabsList);
			}
		} catch (JSONException e) {

			throw e;
		}
	}

	// 动态排序
	public void sortAscending(int[] curid) {
		// Bubble sort in place: each pass moves the largest remaining value to the end, for
		// example [12, 3, 7] becomes [3, 7, 12].
		for (int i = curid.length - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				if (curid[j + 1] < curid[j]) {
					int temp = curid[j];
					curid[j] = curid[j + 1];
					curid[j + 1] = temp;
				}
			}
		}
	}

	private int parseTabType(String type) {
		// Case-insensitive mapping of the tab type string to 1 to 4; anything else, including an
		// empty string, gives -1.
		int tabType = -1;
		if ("recomment".equalsIgnoreCase(type)) {
			tabType = 1;
		} else if ("association".equalsIgnoreCase(type)) {
			tabType = 2;
		} else if ("website".equalsIgnoreCase(type)) {
			tabType = 3;
		} else if ("navigation".equalsIgnoreCase(type)) {
			tabType = 4;
		}
		return tabType;
	}

	/**
	 * 读网络响应数据
	 */
	private static String readStream(InputStream inputStream) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		try {
			String nextLine;
			// Lines are joined with no separators, so the result is the body with its line breaks
			// removed.
			while ((nextLine = reader.readLine()) != null) {
				stringBuilder.append(nextLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Socket, timeout and unknown-host errors return null. Any other IOException returns a
			// small JSON object whose responseHeader has status 200, and the lines read so far are
			// dropped.
			if (e instanceof SocketException
					|| e instanceof SocketTimeoutException
					|| e instanceof UnknownHostException) {
				return null;
			}
			JSONObject object = new JSONObject();
			JSONObject responseHeader = new JSONObject();
			try {
				responseHeader.put("status", 200);
				object.put("responseHeader", responseHeader);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return object.toString();
		}
		return stringBuilder.toString();
	}

	@Override
	public int getType() {
		return 1;
	}

	/**
	 * The fetch starts only when a network connection is reported; fetchFromNetwork also checks
	 * the launcher's network setting.
	 */
	@Override
	public void onLauncherStart(Context ctx) {
		if (ShopDeviceUtil.isNetworkConnected(ctx)) {
			fetchInBackground();
		}
	}

}
