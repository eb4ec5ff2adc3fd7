/*
 * Builds JSON request bodies for a remote theme shop, posts them with shared headers, and turns
 * the JSON replies into model objects. Most public methods put their parameters into a JSONObject,
 * run its text through passThrough, and post it to a URL made from an integer action code. Some
 * post through a shared helper (requestShopData, requestModules, requestDailyThemes) and some post
 * inline. List calls return a PagedResult whose items list is filled with parsed entries;
 * single-object calls return a ThemeState whose payload holds one value. The body is parsed only
 * after the response status is copied in and reports success. All members are static, so calls
 * share no state.
 */
package com.baidu.dx.personalize.theme.shopapi;

import android.content.Context;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.baidu.dx.personalize.theme.shop.shop3.model.BannerItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopCategory;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopListItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopSection;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.TextStyle;
import com.nd.hilauncherdev.net.HttpRequest2;
import com.nd.hilauncherdev.net.HttpResponse2;
import com.nd.hilauncherdev.online.model.item.WidgetInfo;
import com.nd.hilauncherdev.online.model.page.PageInfo;
import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless set of static request and parse methods. Every request method except submitStatAsync
 * returns only after request.post has produced a response, and does its parsing on the same
 * thread.
 */
public class ShopApi {
	/**
	 * HttpRequest2.fillHeaders receives the exact string that is posted next, so every caller
	 * finishes building and passing through the body before calling this.
	 */
	private static void addCommonParams(HashMap<String, String> map, Context context, String stringPostData) {
		HttpRequest2.fillHeaders(map, context, stringPostData);
	}

	/**
	 * Shared path for plain theme lists. If post returns null, the PagedResult is returned with
	 * its summary never set and no items. Otherwise the response is stored as the summary, and the
	 * body is parsed only when that summary reports success.
	 */
	private static PagedResult requestShopData(Context context, int action, String stringPostData, boolean showPrice) {
		HashMap<String, String> postData = new HashMap<String, String>();
		// The application context is used rather than the caller's context, so a short-lived
		// Activity passed in is not given to the header code.
		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(action));
		HttpResponse2 response = request.post(postData, stringPostData);
		PagedResult retData = new PagedResult();
		if (null != response) {
			retData.setSummary(response);
			if (retData.getSummary().isSuccess()) {
				parseThemeList(retData, showPrice);
			}
		}

		return retData;
	}

	/**
	 * Reads the image prefix and the paging counts, then converts each ThemeList entry with
	 * parseTheme. ThemeList is read with getJSONArray, so a body without it throws and lands in
	 * the catch after the page info has already been filled.
	 */
	private static void parseThemeList(PagedResult result, boolean showPrice) {
		String content = result.getSummary().getBody();
		try {
			JSONObject jsonObj = new JSONObject(content);
			String imgBaseUrl = jsonObj.optString("ImgPre");
			parsePageInfo(jsonObj, result.getPageInfo());
			JSONArray arrThemes = jsonObj.getJSONArray("ThemeList");
			int count = arrThemes.length();
			for (int i = 0; i < count; i++) {
				JSONObject themeObj = arrThemes.getJSONObject(i);
				ShopBaseItem theme = parseTheme(imgBaseUrl, themeObj);
				// Entries whose key equals this one fixed id are dropped, so items can hold fewer
				// entries than the server sent for the page.
				if (!"360725".equals(theme.getKey())) {
					result.items.add(theme);
				}
			}
		}catch (Exception ex) {
			// On any parse error the result code is replaced with 8800. Items added before the
			// failing entry stay in the list.
			result.getSummary().setResultCode(8800);
			ex.printStackTrace();
		}
	}

	/**
	 * Copies reply fields into a ShopBaseItem. Each JSON key goes into the setter shown next to
	 * it, whatever the setter's name suggests; for example, DownloadUrl is stored through
	 * setDownloadCount. optString yields an empty string for a missing key, so no field is null.
	 */
	private static ShopBaseItem parseTheme(String imgBaseUrl, JSONObject themeObj) {
		ShopBaseItem theme = new ShopBaseItem();
		theme.setKey(themeObj.optString("ThemeId"));     //id
		theme.setAuthor(themeObj.optString("Name"));    //name
		theme.setPrice(themeObj.optString("Hot"));      //热度
		theme.setUpdateTime(themeObj.optString("Star"));
		theme.setExtraInfo(themeObj.optString("Desc"));     //描述
		theme.setDownloadCount(themeObj.optString("DownloadUrl"));
		theme.setVersion(themeObj.optString("DownloadNum"));
		// A relative Icon path gets the ImgPre prefix; an absolute http path is kept as is (see
		// buildImageUrl).
		theme.setIconUrl(buildImageUrl(imgBaseUrl, themeObj.optString("Icon")));
		final String resType = themeObj.optString("ResType");
		// Selected is true only for the two ResType values tested below. A missing ResType comes
		// back from optString as an empty string and falls to the last branch, which gives false.
		if (resType == null) {
			theme.setSelected(false);
		} else if (resType.equals("82012")) {
			theme.setSelected(true);
		} else if (resType.equals("82011")) {
			theme.setSelected(true);
		} else {
			theme.setSelected(false);
		}
		// optInt gives 0 when ThemeType is absent or not numeric.
		theme.setLayoutType(themeObj.optInt("ThemeType"));
		return theme;
	}

	/**
	 * Fetches the category list with an empty body under action 4001. CatList is optional: if it
	 * is missing, the result has an empty items list and no error code is set.
	 */
	public static PagedResult requestCategories(Context context) {
		HashMap<String, String> postData = new HashMap<String, String>();
		String stringPostData = "";

		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(4001));
		HttpResponse2 response = request.post(postData, stringPostData);
		PagedResult retData = new PagedResult();

		if (null != response) {
			retData.setSummary(response);

			if (retData.getSummary().isSuccess()) {
				String content = retData.getSummary().getBody();
				try {
					JSONObject jsonObj = new JSONObject(content);
					JSONArray arrCategories = jsonObj.optJSONArray("CatList");

					if (null != arrCategories) {
						int count = arrCategories.length();
						for (int i = 0; i < count; i++) {
							JSONObject categoryObj = arrCategories.getJSONObject(i);
							ShopCategory category = parseCategory(categoryObj);

							retData.items.add(category);
						}
					}
				}
				catch (Exception ex) {
					retData.getSummary().setResultCode(8800);
					ex.printStackTrace();
				}
			}
		}

		return retData;
	}

	/**
	 * Missing keys give 0 for id and an empty string for title and icon, because opt getters never
	 * throw here.
	 */
	private static ShopCategory parseCategory(JSONObject categoryObj) {
		ShopCategory category = new ShopCategory();

		category.id = categoryObj.optInt("CatId");
		category.title = categoryObj.optString("Name");
		category.iconUrl = categoryObj.optString("CoverUrl");

		return category;
	}

	/**
	 * Posts a page request for one category, for example
	 * {"CatId":5,"PageIndex":1,"PageSize":20,"Mo":2}, to action 4002. If building the JSON fails,
	 * the empty body is still posted.
	 */
	public static PagedResult requestCategoryThemes(Context context, int categoryId, int pageIndex, int pageSize) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("CatId", categoryId);
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);
			rootObj.put("Mo", 2);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestShopData(context, 4002, stringPostData, false);
	}

	/**
	 * SubjectId is sent only when it is non-zero, so 0 asks for the list without a subject filter.
	 * ResTypes is always the same fixed three-value list.
	 */
	public static PagedResult requestSubjectThemes(Context context, int mo, int stype, int subjectId, int pageIndex, int pageSize) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("Mo", mo);
			rootObj.put("St", stype);

			if (subjectId != 0) {
				rootObj.put("SubjectId", subjectId);
			}

			rootObj.put("ResTypes", "82000,82301,82011");
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestShopData(context, 4003, stringPostData, false);
	}

	/**
	 * Same shape as requestCategoryThemes, but it filters by TagId and posts to action 4005.
	 */
	public static PagedResult requestTagThemes(Context context, int tagId, int pageIndex, int pageSize) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("TagId", tagId);
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);
			rootObj.put("Mo", 2);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestShopData(context, 4005, stringPostData, false);
	}

	public static PagedResult requestSearchThemes(Context context, String key, int pageIndex, int pageSize) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			// Adding an empty string turns a null key into the text "null", so the Key field is
			// always present. Putting a null value into a JSONObject would remove the key instead.
			rootObj.put("Key", passThrough(key + ""));
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);
			rootObj.put("Mo", 2);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestShopData(context, 4007, stringPostData, false);
	}

	/**
	 * lockTheme chooses which ResTypes list is sent and is also forwarded to requestShopData as
	 * its showPrice argument.
	 */
	public static PagedResult requestNewThemes(Context context, int pageIndex, int pageSize, boolean lockTheme) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);
			rootObj.put("Mo", 2);
			if(lockTheme){
				rootObj.put("ResTypes", "82011,82012");
			}else{
				rootObj.put("ResTypes", "82000,82301,82011");
			}

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestShopData(context, 4008, stringPostData, lockTheme);
	}

	/**
	 * 以日期分主题组
	 */
	public static PagedResult requestThemesBetween(Context context, String startTime, String endTime, int mo, int pageSize) {
		// The default window is the last 72 hours (259200000 ms). It is kept when the times cannot
		// be parsed.
		long startDate = System.currentTimeMillis() - 259200000L;
		long endDate = System.currentTimeMillis();
		// Start and end are parsed one after the other. If endTime fails after startTime
		// succeeded, the parsed start is kept with the default end, which is the current time.
		try {
			startDate = TimeUtils.parseDate(startTime).getTime();
			endDate = TimeUtils.parseDate(endTime).getTime();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("StartDate", startDate);
			rootObj.put("EndDate", endDate);
			// Mo is left out unless it is positive. pageSize is sent as MustHasNumber instead of
			// PageSize, and no page index is sent.
			if (mo > 0) {
				rootObj.put("Mo", mo);
			}
			rootObj.put("MustHasNumber", pageSize);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// The reply is grouped by day, so this goes through requestDailyThemes and not the flat
		// list parser.
		return requestDailyThemes(context, 4046, stringPostData);
	}

	/**
	 * Fetches one series by SerialId from action 4047. On success the payload is a ShopListItem;
	 * otherwise the payload stays at ThemeState's default.
	 */
	public static ThemeState requestSerialTheme(Context context, String id) {
		HashMap<String, String> postData = new HashMap<String, String>();
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("SerialId", id);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(4047));
		HttpResponse2 response = request.post(postData, stringPostData);
		ThemeState retData = new ThemeState();

		if (null != response) {
			// copyFrom stores the response status. getState reads it back, both for the success
			// check and for the body.
			retData.copyFrom(response);

			if (retData.getState().isSuccess()) {
				String content = retData.getState().getBody();
				try {
					JSONObject jsonObj = new JSONObject(content);

					// The parser does not read an id from the reply, so the requested id is set as
					// the key on the returned item right after parsing.
					retData.payload = parseSerialTheme(jsonObj);
					((ShopListItem)retData.payload).setKey(id);
				}
				catch (Exception ex) {
					retData.getState().setResultCode(8800);
					ex.printStackTrace();
				}
			}
		}

		return retData;
	}

	/**
	 * Maps the series header and its ResList members. Price is read as an int and turned into
	 * text, so a missing price becomes "0". Layout type 2, tag "36" and series flag 1 are set on
	 * every result, whatever the reply contains.
	 */
	private static ShopListItem parseSerialTheme(JSONObject jsonObj) throws JSONException {
		ShopListItem theme = new ShopListItem();
		theme.setAuthor(jsonObj.optString("Name"));
		theme.setTitle(jsonObj.optString("MarkName"));
		theme.setSummary(jsonObj.optString("Size"));
		theme.setSource(jsonObj.optString("UploadTime"));
		theme.setExtraInfo(jsonObj.optString("Desc"));
		theme.setIconUrl(jsonObj.optString("IconUrl"));
		theme.setPreviewUrl(String.valueOf(jsonObj.optInt("Price")));
		theme.setTypeCode(jsonObj.optInt("ResStatus"));
		theme.setVersion(jsonObj.optString("DownloadNum"));

		theme.setLayoutType(2);
		theme.setTag("36");
		theme.setSeriesFlag(1);

		// ResList is optional; without it the series has no member items, but parsing still
		// succeeds.
		JSONArray arrItems = jsonObj.optJSONArray("ResList");
		if (null != arrItems) {
			int count = arrItems.length();
			for(int i=0; i<count; i++) {
				JSONObject itemObj = arrItems.getJSONObject(i);

				ShopBaseItem item = new ShopBaseItem();
				item.setKey(itemObj.optString("ResId"));
				item.setAuthor(itemObj.optString("Name"));
				item.setTypeCode(itemObj.optInt("ResStatus"));
				item.setDownloadCount(itemObj.optString("DownloadUrl"));
				item.setPreviewUrl(String.valueOf(itemObj.optInt("Price")));

				// The member's priority is whatever ColorUtils.getLightVariant returns for the
				// ColorCode text.
				item.setPriority(ColorUtils.getLightVariant(itemObj.optString("ColorCode")));

				JSONArray arrPreviews = itemObj.optJSONArray("Preview");
				// Only the first Preview URL is used, as the icon. An empty or missing array
				// leaves the icon unset.
				if (null != arrPreviews && arrPreviews.length() > 0) {
					item.setIconUrl(arrPreviews.getString(0));
				}

				theme.getItems().add(item);
			}
		}

		return theme;
	}

	/**
	 * Fetches a single theme detail by ThemeId from action 4010. The payload becomes a ThemeDetail
	 * only if the body parses.
	 */
	public static ThemeState requestThemeDetail(Context context, String themeId) {
		HashMap<String, String> postData = new HashMap<String, String>();
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("ThemeId", themeId);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(4010));
		HttpResponse2 response = request.post(postData, stringPostData);
		ThemeState retData = new ThemeState();

		if (null != response) {
			retData.copyFrom(response);

			if (retData.getState().isSuccess()) {
				String content = retData.getState().getBody();
				try {
					JSONObject jsonObj = new JSONObject(content);

					// Any exception from parseThemeDetail, such as a missing Imgs array, skips the
					// key assignment below and leaves the payload unset.
					retData.payload = parseThemeDetail(jsonObj);
					((ThemeDetail)retData.payload).setKey(themeId);
				}
				catch (Exception ex) {
					retData.getState().setResultCode(8800);
					ex.printStackTrace();
				}
			}
		}

		return retData;
	}

	/**
	 * Reply keys are copied into setters whose names do not match; for example, CateName goes to
	 * setDetailUrl and Author to setCoverUrl. Unlike the series parser, Price is kept as raw text
	 * here.
	 */
	private static ThemeDetail parseThemeDetail(JSONObject jsonObj) throws JSONException {
		ThemeDetail detail = new ThemeDetail();

		detail.setKey(jsonObj.optString("ThemeId"));
		detail.setAuthor(jsonObj.optString("Name"));
		detail.setVersion(jsonObj.optString("DownloadNum"));
		detail.setUpdateTime(jsonObj.optString("Star"));
		detail.setPrice(jsonObj.optString("Hot"));

		detail.setDetailUrl(jsonObj.optString("CateName"));
		detail.setCoverUrl(jsonObj.optString("Author"));
		detail.setCategory(jsonObj.optString("Version"));
		detail.setPrice2(jsonObj.optString("Size"));

		detail.setExtraInfo(jsonObj.optString("Desc"));

		ArrayList<String> images = new ArrayList<String>();
		// getJSONArray throws when Imgs is absent. That exception propagates to
		// requestThemeDetail, which then records 8800.
		JSONArray jsonArray = jsonObj.getJSONArray("Imgs");
		if (null != jsonArray) {
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				images.add(jsonArray.getString(i));
			}
		}
		detail.setImages(images);

		detail.setIconUrl(jsonObj.optString("Icon"));
		detail.setPreviewUrl(jsonObj.optString("Price"));
		detail.setDownloadCount(jsonObj.optString("DownloadUrl"));
		detail.setFreeFlag(jsonObj.optString("Free"));
		detail.setState(jsonObj.optInt("Attributes"));

		return detail;
	}

	/**
	 * Lists themes by the author's name, posted to action 4037 through the shared theme-list path.
	 */
	public static PagedResult requestAuthorThemes(Context context, String authorName, int pageIndex, int pageSize) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("Author", authorName);
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);
			rootObj.put("Mo", 2);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestShopData(context, 4037, stringPostData, false);
	}

	/**
	 * Parses a reply that holds a list of days, each with its own Themes array. No page info is
	 * read, and no entries are dropped by key. For each day with a Themes array, a ShopSection
	 * titled with the formatted Day value is added to items, and its themes go into section.items,
	 * not into the top-level list. Days without Themes produce no section.
	 */
	private static PagedResult requestDailyThemes(Context context, int action, String stringPostData) {
		HashMap<String, String> postData = new HashMap<String, String>();
		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(action));
		HttpResponse2 response = request.post(postData, stringPostData);
		PagedResult retData = new PagedResult();
		// Unlike the other helpers, the response is stored and tested without a null check first.
		retData.setSummary(response);

		if (retData.getSummary().isSuccess()) {
			String content = retData.getSummary().getBody();
			try {
				JSONObject jsonObj = new JSONObject(content);
				String imgBaseUrl = jsonObj.optString("ImgPre");
				JSONArray dayList = jsonObj.optJSONArray("List");
				if (null != dayList) {
					int count = dayList.length();
					for (int i = 0; i < count; i++) {
						JSONObject threeListObj = dayList.getJSONObject(i);
						long day = threeListObj.optLong("Day");
						JSONArray arrThemes = threeListObj.optJSONArray("Themes");
						if (null != arrThemes) {
							ShopSection section = new ShopSection();
							// Day is treated as epoch milliseconds and formatted by
							// TimeUtils.formatDate for the section title.
							section.title = TimeUtils.formatDate(new Date(day));
							// The section is added before its themes are parsed. If a later theme
							// fails, the partly filled section stays in the list.
							retData.items.add(section);
							int nums = arrThemes.length();
							for (int j = 0; j < nums; j++) {
								JSONObject themeObj = arrThemes.getJSONObject(j);
								ShopBaseItem theme = parseTheme(imgBaseUrl, themeObj);

								section.items.add(theme);
							}
						}
					}
				}
			}
			catch (Exception ex) {
				retData.getSummary().setResultCode(8800);
				ex.printStackTrace();
			}
		}

		return retData;
	}

	/**
	 * Same request flow as requestShopData, but the successful body goes to parseModuleList, which
	 * builds ThemeConfig entries.
	 */
	private static PagedResult requestModules(Context context, int action, String stringPostData) {
		HashMap<String, String> postData = new HashMap<String, String>();
		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(action));
		HttpResponse2 response = request.post(postData, stringPostData);
		PagedResult retData = new PagedResult();

		if (null != response) {
			retData.setSummary(response);
			if (retData.getSummary().isSuccess()) {
				parseModuleList(retData);
			}
		}

		return retData;
	}

	/**
	 * Posts TypeId, an optional Mo that is sent only when positive, and paging to action 4017.
	 * Replies are module lists.
	 */
	public static PagedResult requestThemesByType(Context context, int typeId, int mo, int pageIndex, int pageSize) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("TypeId", typeId);
			if (mo > 0) {
				rootObj.put("Mo", mo);
			}
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestModules(context, 4017, stringPostData);
	}

	/**
	 * Reads PlaceId, ImgPre and the page counts, then builds one ThemeConfig per ModuleList entry.
	 * A missing ModuleList throws into the catch after the page info is set.
	 */
	private static void parseModuleList(PagedResult result) {
		String content = result.getSummary().getBody();
		try {
			JSONObject jsonObj = new JSONObject(content);
			int typeId = jsonObj.optInt("PlaceId");
			String imgBaseUrl = jsonObj.optString("ImgPre");
			parsePageInfo(jsonObj, result.getPageInfo());
			JSONArray arrModules = jsonObj.getJSONArray("ModuleList");
			int count = arrModules.length();
			for (int i = 0; i < count; i++) {
				JSONObject moduleObj = arrModules.getJSONObject(i);
				ThemeConfig module = parseModule(typeId, imgBaseUrl, moduleObj);

				result.items.add(module);
			}
		}
		catch (Exception ex) {
			result.getSummary().setResultCode(8800);
			ex.printStackTrace();
		}
	}

	/**
	 * The mo argument is sent as TypeId together with ModuleId to action 4022. It is also stored
	 * as the result's height, because the reply's own value is not used for that field.
	 */
	public static ThemeState requestModuleDetail(Context context, int mo, int moduleId) {
		HashMap<String, String> postData = new HashMap<String, String>();
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("TypeId", mo);
			rootObj.put("ModuleId", moduleId);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(4022));
		HttpResponse2 response = request.post(postData, stringPostData);
		ThemeState retData = new ThemeState();

		if (null != response) {
			retData.copyFrom(response);
			if (retData.getState().isSuccess()) {
				String content = retData.getState().getBody();
				try {
					JSONObject jsonObj = new JSONObject(content);

					ThemeConfig theme = new ThemeConfig();
					String imgBaseUrl = jsonObj.optString("ImgPre");

					// Each reply key is stored in the ThemeConfig field assigned below, whatever
					// the field's name suggests; for example, Author goes to thumbnailUrl and Size
					// to priority.
					theme.thumbnailUrl = jsonObj.optString("Author");
					theme.id = jsonObj.optInt("ModuleId");
					theme.name = jsonObj.optString("Name");
					theme.width = jsonObj.optInt("ThemeId");
					theme.height = mo;
					theme.downloads = jsonObj.optInt("Free");
					theme.versionCode = jsonObj.optInt("Price");
					theme.sortOrder = jsonObj.optInt("PromationPrice");

					// Imgs is required: a reply without it throws, records 8800 and leaves the
					// payload unset. The image entries are added as they come, without the ImgPre
					// prefix.
					JSONArray arrImgs = jsonObj.getJSONArray("Imgs");
					if (null != arrImgs) {
						int imgCount = arrImgs.length();
						for (int j = 0; j < imgCount; j++) {
							theme.items.add(arrImgs.getString(j));
						}
					}
					theme.author = buildImageUrl(imgBaseUrl, jsonObj.optString("Icon"));
					theme.rating = jsonObj.optInt("IsCollect");

					theme.previewUrl = jsonObj.optString("Desc");
					theme.downloadUrl = jsonObj.optString("DownloadUrl");
					theme.priority = jsonObj.optInt("Size");

					retData.payload = theme;
				}
				catch (Exception ex) {
					retData.getState().setResultCode(8800);
					ex.printStackTrace();
				}
			}
		}

		return retData;
	}

	/**
	 * Builds one module entry. typeId is received but not read here, and Type goes into height.
	 */
	private static ThemeConfig parseModule(int typeId, String imgBaseUrl, JSONObject moduleObj) {
		ThemeConfig module = new ThemeConfig();
		module.id = moduleObj.optInt("ModuleId");
		module.name = moduleObj.optString("Name");
		module.width = moduleObj.optInt("ThemeId");
		module.height = moduleObj.optInt("Type");
		module.versionCode = moduleObj.optInt("Price");
		module.author = buildImageUrl(imgBaseUrl, moduleObj.optString("Icon"));
		module.previewUrl = moduleObj.optString("Desc");
		module.downloadUrl = moduleObj.optString("DownloadUrl");

		return module;
	}

	/**
	 * Fetches a list of keywords from action 4025. Type is sent only when positive, so 0 or a
	 * negative value asks for all types. Page info is parsed before the list, so it is set even
	 * when KeyList is missing.
	 */
	public static PagedResult requestKeyList(Context context, int type, int pageIndex, int pageSize) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			if (type > 0) {
				rootObj.put("Type", type);
			}
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		HashMap<String, String> postData = new HashMap<String, String>();
		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(4025));
		HttpResponse2 response = request.post(postData, stringPostData);
		PagedResult retData = new PagedResult();

		if (null != response) {
			retData.setSummary(response);

			if (retData.getSummary().isSuccess()) {
				String content = retData.getSummary().getBody();
				try {
					JSONObject jsonObj = new JSONObject(content);
					JSONArray arrKeys = jsonObj.optJSONArray("KeyList");
					parsePageInfo(jsonObj, retData.getPageInfo());
					if (null != arrKeys) {
						int count = arrKeys.length();
						for (int i = 0; i < count; i++) {
							TextStyle key = new TextStyle();
							Object object = arrKeys.get(i);
							// Entries may be objects, which must have both Name and ImgUrl because
							// getString throws otherwise, or bare strings stored as the title. Any
							// other value type fails the cast and records 8800 for the whole
							// result.
							if (object instanceof JSONObject) {
								JSONObject itemObj = arrKeys.getJSONObject(i);
								key.title = itemObj.getString("Name");
								key.subtitle = itemObj.getString("ImgUrl");
							} else {
								key.title = (String) object;
							}

							retData.items.add(key);
						}
					}
				}
				catch (Exception ex) {
					retData.getSummary().setResultCode(8800);
					ex.printStackTrace();
				}
			}
		}

		return retData;
	}

	/**
	 * Searches modules by keyword under action 4027 through requestModules. A null key is removed
	 * by put, so the field is simply left out.
	 */
	public static PagedResult requestThemesByKey(Context context, int typeId, int mo, String key, int pageIndex, int pageSize) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("TypeId", typeId);
			if (mo > 0) {
				rootObj.put("Mo", mo);
			}
			rootObj.put("Key", key);
			rootObj.put("PageIndex", pageIndex);
			rootObj.put("PageSize", pageSize);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestModules(context, 4027, stringPostData);
	}

	/**
	 * Concatenating an empty string turns a null themeId into "null" so the field is always sent.
	 * The reply is parsed as a plain theme list through requestShopData.
	 */
	public static PagedResult requestThemeExtras(Context context, String themeId, int mo) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("ThemeId", themeId + "");
			if (mo > 0) {
				rootObj.put("Mo", mo);
			}

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		return requestShopData(context, 4035, stringPostData, false);
	}

	/**
	 * Banner request with Mo fixed at 2.
	 */
	public static PagedResult requestDefaultBanners(Context context) {
		return requestBannerList(context, 2);
	}

	/**
	 * Unlike the other builders, Mo is sent for 0 and left out only when it is negative. The
	 * reply's BannerList goes to action 4040's parser below.
	 */
	public static PagedResult requestBannerList(Context context, int mo) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			if (mo >= 0) {
				rootObj.put("Mo", mo);
			}

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		HashMap<String, String> postData = new HashMap<String, String>();
		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildThemeUrl(4040));
		HttpResponse2 response = request.post(postData, stringPostData);
		PagedResult retData = new PagedResult();

		if (null != response) {
			retData.setSummary(response);

			if (retData.getSummary().isSuccess()) {
				String content = retData.getSummary().getBody();
				try {
					JSONObject jsonObj = new JSONObject(content);

					parsePageInfo(jsonObj, retData.getPageInfo());
					JSONArray arrItems = jsonObj.optJSONArray("BannerList");
					if (null != arrItems) {
						int count = arrItems.length();
						for(int i=0; i<count; i++) {
							JSONObject itemObj = arrItems.getJSONObject(i);

							BannerItem item = new BannerItem();
							// All five keys are read with throwing getters, so one incomplete
							// banner stops the loop, records 8800 and keeps only the earlier
							// banners. LinkUrl is stored in extra and IconUrl in linkUri.
							item.categoryId = itemObj.getInt("Id");
							item.name = itemObj.getString("Name");
							item.extra = itemObj.getString("LinkUrl");
							item.linkUri = itemObj.getString("IconUrl");
							item.actionType = itemObj.getInt("Type");

							retData.items.add(item);
						}
					}
				}
				catch (Exception ex) {
					retData.getSummary().setResultCode(8800);
					ex.printStackTrace();
				}
			}
		}

		return retData;
	}

	/**
	 * Posts to the distribute action 5017 instead of the theme actions. A fresh items list
	 * replaces the default before any parsing, and a parse error records 5017001 rather than 8800.
	 */
	public static PagedResult requestVersionList(Context context, String ver) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("ver", ver);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		PagedResult result = new PagedResult();
		result.items = new ArrayList<Object>();

		HashMap<String, String> postData = new HashMap<String, String>();
		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildDistributeUrl(5017));
		HttpResponse2 response = request.post(postData, stringPostData);
		if (null != response) {
			result.setSummary(response);
			if (result.getSummary().isSuccess()) {
				String string = result.getSummary().getBody();
				try {
					JSONObject node = new JSONObject(string);
					// The reply's Ver value is kept as the result's title.
					result.setTitle(node.optString("Ver"));
					JSONArray array = node.getJSONArray("List");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ModuleInfo info = parseResItem(item);
						result.items.add(info);
					}
				} catch (Exception ex) {
					result.getSummary().setResultCode(5017001);
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Every key is read with getString, so a single missing field throws and ends the caller's
	 * loop. Keys are stored in setters with different names; for example, ResId goes to setName
	 * and LinUrl to setPreviewUrl.
	 */
	private static ModuleInfo parseResItem(JSONObject node) throws JSONException {
		ModuleInfo info = new ModuleInfo();
		info.setName(node.getString("ResId"));
		info.setKey(node.getString("ResType"));
		info.setAuthor(node.getString("ResName"));
		info.setDescription(node.getString("Identifier"));
		info.setPrice(node.getString("ResSize"));
		info.setPreviewUrl(node.getString("LinUrl"));
		info.setDownloadUrl(node.getString("IconUrl"));
		info.setSize(node.getString("PreviewUrl"));
		info.setVersion(node.getString("Desc"));
		return info;
	}


	/**
	 * Width and height of 0 make requestAdsBySize leave both size fields out of the body.
	 */
	public static PagedResult requestAds(Context context, String position) {
		return requestAdsBySize(context, position, 0, 0);
	}

	/**
	 * Posts Position plus any non-zero size to the other-action endpoint 9004. Zero means the size
	 * is not sent, so no request can ask for a size of exactly 0.
	 */
	public static PagedResult requestAdsBySize(Context context, String position, int width, int height) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("Position", position);
			if (width != 0){
				rootObj.put("Width", width);
			}
			if (height != 0) {
				rootObj.put("Height", height);
			}

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		HashMap<String, String> postData = new HashMap<String, String>();
		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildOtherUrl(9004));
		HttpResponse2 response = request.post(postData, stringPostData);
		PagedResult retData = new PagedResult();

		if (null != response) {
			retData.setSummary(response);

			if (retData.getSummary().isSuccess()) {
				parseAdList(retData);
			}
		}

		return retData;
	}

	/**
	 * Builds one WidgetInfo per AdList entry. Height goes into column, Width into row, ImgUrl into
	 * packageName, LinkUrl into className and Action into iconPath. AdId, Position, Height, Width
	 * and ShowTime are required ints, and a missing one ends parsing with 8800. AdList itself is
	 * optional.
	 */
	private static void parseAdList(PagedResult result) {
		String content = result.getSummary().getBody();
		try {
			JSONObject jsonObj = new JSONObject(content);
			JSONArray arrAdList = jsonObj.optJSONArray("AdList");
			if (null != arrAdList) {
				int count = arrAdList.length();
				for (int i = 0; i < count; i++) {
					JSONObject ad = arrAdList.getJSONObject(i);
					WidgetInfo info = new WidgetInfo();
					info.index = ad.getInt("AdId");
					info.type = ad.getInt("Position");
					info.title = ad.optString("Title");
					info.column = ad.getInt("Height");
					info.row = ad.getInt("Width");
					info.packageName = ad.optString("ImgUrl");
					info.className = ad.optString("LinkUrl");
					info.iconPath = ad.optString("Action");
					info.durationMillis = ad.getInt("ShowTime");

					result.items.add(info);
				}
			}
		}
		catch (Exception ex) {
			result.getSummary().setResultCode(8800);
			ex.printStackTrace();
		}
	}

	/**
	 * Puts ad entries in front of the existing banners, changing the banners list in place. Only
	 * ads whose type is 1 are converted, and each gets actionType 888; their relative order is
	 * kept. Example: banners [B1, B2] with ads [A of type 1, C of type 2] becomes [A as banner,
	 * B1, B2]. Every ads element is cast to WidgetInfo, so any other element throws.
	 */
	@SuppressWarnings("unchecked")
	public static void mergeBanners(Context context, ArrayList banners, ArrayList ads)  {
		if (null != ads && ads.size() > 0) {
			if (null == banners) {
				banners = new ArrayList();
			}
			ArrayList<BannerItem> added = new ArrayList<BannerItem>();
			for (int i = 0; i < ads.size(); i ++) {
				WidgetInfo info = (WidgetInfo) ads.get(i);
				if (info.type == 1){
					BannerItem item = new BannerItem();
					item.categoryId = info.index;
					item.name = info.title;
					item.extra = info.iconPath;
					item.linkUri = info.packageName;
					item.actionType = 888;

					added.add(item);
				}
			}
			// The converted ads come first, then the old banners. The original list is then
			// cleared and refilled so the caller's reference sees the new order.
			added.addAll(banners);
			banners.clear();
			banners.addAll(added);
		}
	}

	/**
	 * Appends the integer action code to the fixed theme-action base address; every theme request
	 * resolves its endpoint here.
	 */
	private static String buildThemeUrl(int action) {
		return "http://theme-server.example/action.ashx/ThemeAction/" + action;
	}

	/**
	 * Missing counts become 0 through optInt, so a reply without paging reports 0 pages and 0
	 * records.
	 */
	private static void parsePageInfo(JSONObject jsonObj, PageInfo pageInfo) {
		pageInfo.totalPages = jsonObj.optInt("PageCount");
		pageInfo.totalRecordNums = jsonObj.optInt("RecordCount");
    }

	private static String buildImageUrl(String imgBaseUrl, String relativeUrl) {
		if (null == relativeUrl || !relativeUrl.toLowerCase().startsWith("http")) {
			return imgBaseUrl + relativeUrl;
		}

		return relativeUrl;
	}

	/**
	 * Does nothing when the name already appears right after ? or &, so a parameter is never added
	 * twice. Otherwise each value is appended as its own name=value pair: "u" with ("k", "1", "2")
	 * gives "u?k=1&k=2". Values are appended without encoding.
	 */
	public static void appendQueryParam(StringBuffer urlBuffer, String paramName, String... paramValues) {
		if (urlBuffer.indexOf("?" + paramName + "=") == -1 &&
			urlBuffer.indexOf("&" + paramName + "=") == -1) {
			for (String paramValue : paramValues) {
				if (urlBuffer.indexOf("?") == -1) {
					urlBuffer.append("?");
				} else {
					urlBuffer.append("&");
				}
				urlBuffer.append(paramName);
				urlBuffer.append("=");
				urlBuffer.append(paramValue);
			}
		}
	}

	/**
	 * Returns its input unchanged. Every request body goes through it just before posting, so the
	 * posted text equals JSONObject.toString.
	 */
	private static String passThrough(String jsonString) {
		return jsonString;
	}

	/**
	 * Public counterpart of buildThemeUrl for the common-action endpoints. requestCoverUrl uses
	 * code 2.
	 */
	public static String buildCommonUrl(int type){
		return "http://theme-server.example/action.ashx/commonaction/" + type;
	}
	/**
	 * Sends an empty body to common action 2. The payload stays null unless the reply parses, and
	 * a parsed reply without CoverUrl gives an empty string.
	 */
	public static ThemeState requestCoverUrl(Context context) {
		HashMap<String, String> postData = new HashMap<String, String>();
		String stringPostData = "";

		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildCommonUrl(2));
		HttpResponse2 response = request.post(postData, stringPostData);
		ThemeState retData = new ThemeState();
		retData.payload = null;
		if (null != response) {
			retData.copyFrom(response);

			if (retData.getState().isSuccess()) {
				String content = retData.getState().getBody();
				try {
					JSONObject jsonObj = new JSONObject(content);
					retData.payload = jsonObj.optString("CoverUrl");
				}
				catch (Exception ex) {
					retData.getState().setResultCode(8800);
					ex.printStackTrace();
				}
			}
		}

		return retData;
	}

	/**
	 * Base for distribute actions, used by requestVersionList.
	 */
	private static String buildDistributeUrl(int action){
		return "http://theme-server.example/action.ashx/distributeaction/" + action;
	}

	/**
	 * Base for other actions, used by the ad request (9004) and the stat report (9005).
	 */
	private static String buildOtherUrl(int action){
		return "http://theme-server.example/action.ashx/otheraction/" + action;
	}

	/**
	 * Returns at once. The five values are handed unchanged to a DelayedCallTask run on
	 * ExecutorUtils' cached executor.
	 */
	public static void submitStatAsync(Context context, int packageName, int ca, int className, int type){
		ExecutorUtils.executeCached(new DelayedCallTask(context, packageName, ca, className, type));
	}

	/**
	 * The parameter names do not match what is sent: packageName goes out as ResId, ca as ResType,
	 * className as Position and type as StatType. The reply body is never read.
	 */
	static ThemeState reportStat(Context context, int packageName, int ca, int className, int type) {
		String stringPostData = "";

		JSONObject rootObj = new JSONObject();
		try {
			rootObj.put("ResId", packageName);
			rootObj.put("ResType", ca);
			rootObj.put("Position", className);
			rootObj.put("StatType", type);

			stringPostData = rootObj.toString();
			stringPostData = passThrough(stringPostData);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		HashMap<String, String> postData = new HashMap<String, String>();
		addCommonParams(postData, context.getApplicationContext(), stringPostData);
		HttpRequest2 request = new HttpRequest2(buildOtherUrl(9005));
		HttpResponse2 response = request.post(postData, stringPostData);
		ThemeState retData = new ThemeState();
		// The payload starts as Boolean false and becomes true only when a response arrives and
		// reports success, so a null response or a failed status both leave it false.
		retData.payload = false;

		if (null != response) {
			retData.copyFrom(response);

			if (retData.getState().isSuccess()) {
				retData.payload = true;
			}
		}

		return retData;
	}
}
