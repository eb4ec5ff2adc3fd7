/*
 * Sends requests to a theme and module web service and parses the JSON replies into PagedResult
 * objects. Each public request method puts its arguments into a JSONObject and encrypts the text
 * with HttpRequest2.encrypt. It then posts that text, with the common parameters, to
 * THEME_MODULE_SERVER followed by an action number: 4019 returns categories, and 4017 and 4020
 * return modules. A reply is parsed only when its summary reports success; RecordCount goes into
 * the page info and each list entry becomes a SlidingThemeItem or a WebAppEntry. reportError posts
 * a message to SOON_SERVER and returns whether that request succeeded.
 */
package com.nd.hilauncherdev.webapp.loader;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.dx.personalize.theme.shopapi.SlidingThemeItem;
import com.nd.hilauncherdev.net.HttpRequest2;
import com.nd.hilauncherdev.net.HttpResponse2;
import com.nd.hilauncherdev.online.model.page.PageInfo;
import com.nd.hilauncherdev.online.model.page.PagedResult;

/**
 * 4020: 获取应用分类下应用列表
 * {"TypeId":平台ID,"PageIndex":0,"PageSize":15,"CatId":1}
 * 此处CatId代表应用分类的ID
 */
public class WebAppRequests {

	private static final String THEME_MODULE_SERVER = "http://server.example/action.ashx/ThemeAction/";

	private static final String SOON_SERVER = "http://server.example/action.ashx/soonaction/";
	/////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 请求模块类型列表
	 * @param placeId 平台ID
	 */
	public static PagedResult requestTypeList(Context context, int placeId) {
		// If building or encrypting the JSON fails, the empty string is still sent as the
		// parameter.
		String params = "";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("TypeId", placeId);

			String reqParam = jsonParams.toString();

			params = HttpRequest2.encrypt(reqParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Action 4019 is answered with a category list, so the reply goes to the category parser.
		return postTypeRequest(context, 4019, params);
	}

	/**
	 * 分页和查询
	 * @param typeId 平台ID
	 * @param pageIndex 页号
	 * @param pageSize 每页总数量
	 */
	public static PagedResult requestThemePage(Context context, int typeId, int pageIndex, int pageSize) {
		String params = "";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("TypeId", typeId);
			jsonParams.put("PageIndex", pageIndex);
			jsonParams.put("PageSize", pageSize);

			String reqParam = jsonParams.toString();

			params = HttpRequest2.encrypt(reqParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Action 4017 pages through the modules of one platform without any category filter.
		return postModuleRequest(context, 4017, params);
	}
	
	/**
	 * 根据应用分类获取应用列表，支持分页
	 * @param typeId 平台ID
	 * @param pageIndex 页号
	 * @param pageSize 每页总数量
	 */
	public static PagedResult requestCategoryThemes(Context context, int categoryId, int typeId,
			int pageIndex, int pageSize) {
		// Same payload as requestThemePage plus CatId, sent as action 4020.
		String params = "";
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("TypeId", typeId);
			jsonParams.put("PageIndex", pageIndex);
			jsonParams.put("PageSize", pageSize);
			jsonParams.put("CatId", categoryId);

			String reqParam = jsonParams.toString();

			params = HttpRequest2.encrypt(reqParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postModuleRequest(context, 4020, params);
	}

	/////////////////////////////////////////////////////////////////////////////////////
	
	private static SlidingThemeItem parseCategory(JSONObject jsonItem) {
		SlidingThemeItem item = new SlidingThemeItem();
		// optInt and optString give 0 and the empty string for missing keys, so fields are filled
		// with blanks rather than null.
		item.themeId = jsonItem.optInt("CatId");
		item.title = jsonItem.optString("Name");
		item.path = jsonItem.optString("CoverUrl");
		return item;
	}
	
	private static WebAppEntry parseModule(int placeId, String imgPre, JSONObject jsonItem) {
		WebAppEntry sub = new WebAppEntry();

		// Concatenation turns the numeric id into text; a missing ModuleId becomes "0".
		sub.id = "" + jsonItem.optInt("ModuleId");
		sub.name = jsonItem.optString("Name");
		sub.themeId = jsonItem.optInt("ThemeId");

		sub.type = jsonItem.optInt("Type");
		sub.price = jsonItem.optInt("Price");

		try {
			sub.identifier = jsonItem.optString("Identifier");
			sub.direction = jsonItem.optInt("Direction");
			sub.fullscreen = jsonItem.optInt("FullScreen");
			sub.version = jsonItem.optString("Version");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 相对路径的图标加上ImgPre前缀
		sub.iconUrl = joinImageUrl(imgPre, jsonItem.optString("Icon"));
		sub.desc = jsonItem.optString("Desc");

		sub.downloadUrl = jsonItem.optString("DownloadUrl");
		// the adapter, the store and the client read the same module under their own names
		sub.pkg = sub.webAppId = sub.appUrl = sub.identifier;
		sub.title = sub.appName = sub.name;
		// webUrl and crawUrl both hold the download URL.
		sub.webUrl = sub.crawUrl = sub.downloadUrl;
		
		return sub;
	}

	private static PagedResult postTypeRequest(Context context, int action, String param) {
		HashMap<String, String> params = new HashMap<String, String>();
		HttpRequest2.addCommonParams(params, context.getApplicationContext(), param);

		HttpRequest2 request = new HttpRequest2(buildThemeUrl(action));
		HttpResponse2 response = request.execute(params, param);

		PagedResult result = new PagedResult();
		// With no response, the returned PagedResult has no summary copied in and no items.
		if (response != null) {
			result.setSummary(response);
			if (result.getSummary().isSuccess()) {
				parseCategories(result);
			}
		}
		return result;
	}

	private static PagedResult postModuleRequest(Context context, int action, String param) {
		HashMap<String, String> params = new HashMap<String, String>();
		HttpRequest2.addCommonParams(params, context.getApplicationContext(), param);

		// postTypeRequest and postModuleRequest send the same way and differ only in which parser
		// runs on success.
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(action));
		HttpResponse2 response = request.execute(params, param);

		PagedResult result = new PagedResult();
		if (response != null) {
			result.setSummary(response);
			if (result.getSummary().isSuccess()) {
				parseModules(result);
			}
		}
		return result;
	}
	
	private static void parseCategories(PagedResult result) {
		String content = result.getSummary().getBody();
		try {
			// A body that is not JSON throws here, which ends up as error code 8800.
			JSONObject jsonRoot = new JSONObject(content);

			// 解析页面信息
			parseRecordCount(jsonRoot, result.getPageInfo());

			// getJSONArray throws when CatList is missing, so a missing list counts as an error
			// while a missing count reads as 0.
			JSONArray themeItems = jsonRoot.getJSONArray("CatList");
			for (int i = 0; i < themeItems.length(); i++) {
				JSONObject jsonItem = themeItems.getJSONObject(i);
				result.items.add(parseCategory(jsonItem));
			}
		} catch (Exception e) {
			// Items already added before the failure stay in the result next to the error code.
			result.getSummary().setErrorCode(8800);
			e.printStackTrace();
		}
	}

	private static void parseModules(PagedResult result) {
		String content = result.getSummary().getBody();
		try {
			JSONObject jsonRoot = new JSONObject(content);

			int pid = jsonRoot.optInt("PlaceId");
			// ImgPre is the prefix for relative icon paths; if it is absent, the empty string is
			// used.
			String imgPre = jsonRoot.optString("ImgPre");

			// 解析页面信息
			parseRecordCount(jsonRoot, result.getPageInfo());

			JSONArray themeItems = jsonRoot.getJSONArray("ModuleList");
			for (int i = 0; i < themeItems.length(); i++) {
				JSONObject jsonItem = themeItems.getJSONObject(i);
				result.items.add(parseModule(pid, imgPre, jsonItem));
			}
		} catch (Exception e) {
			// Modules parsed before the failure are kept, and the summary is marked with 8800.
			result.getSummary().setErrorCode(8800);
			e.printStackTrace();
		}
	}
	
	private static String buildThemeUrl(int action) {
		return THEME_MODULE_SERVER + action;
	}

	private static void parseRecordCount(JSONObject jsonRoot, PageInfo pageInfo) {
		// A missing RecordCount gives 0.
		pageInfo.totalRecordNums = jsonRoot.optInt("RecordCount");
	}

	private static String joinImageUrl(String prefix, String path) {
		// Paths starting with http in any case are kept as they are; any other path is prefixed,
		// so "a.png" with prefix "p/" becomes "p/a.png".
		if (path == null || !path.toLowerCase().startsWith("http")) {
			return prefix + path;
		}
		return path;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	public static boolean reportError(Context context, String errMsg) {
		// Returns true only when a response arrived and reports success; any exception gives
		// false.
		boolean ok = false;
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("ErrMsg", errMsg);
			
			String param = HttpRequest2.encrypt(jsonParams.toString());
			
			HashMap<String, String> params = new HashMap<String, String>();
			HttpRequest2.addCommonParams(params, context.getApplicationContext(), param);

			// Action 3002 goes to SOON_SERVER instead of the theme server.
			HttpRequest2 request = new HttpRequest2(buildSoonUrl(3002));
			HttpResponse2 response = request.execute(params, param);

			if (response != null && response.isSuccess()) {
				ok = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	private static String buildSoonUrl(int action) {
		return SOON_SERVER + action;
	}
	
}
