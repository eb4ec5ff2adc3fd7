/*
 * Fetches one page of event-plan themes and parses it into a ThemeListResponse. fetchPage adds
 * paging and common parameters to the caller's URL. parsePage then downloads the result as UTF-8.
 * On Code 0 it fills in page info and one ShopBaseItem per entry of items, using imgPrefix for
 * icons.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.data.ShopApi;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListResponse;
import com.nd.hilauncherdev.exception.JsonArrayWrapper;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.exception.WrappedException;
import com.nd.hilauncherdev.online.model.page.PageInfo;

import java.util.ArrayList;

public class EventPlanApi {

	public static ThemeListResponse fetchPage(String url, int pageIndex, int pageSize) {
		// This uses '&', so url must already contain a query. For example, page 2 with size 15
		// appends &pi=2&ps=15.
		url = url + "&pi=" + pageIndex + "&ps=" + pageSize;

		url = EventPlanApi.withCommonParams(url);

		return parsePage(url);
	}

	private static ThemeListResponse parsePage(String url) {

		ThemeListResponse res = new ThemeListResponse();
		String response = ThemeShopUtils.fetchText(url, "utf-8");
		ArrayList themes = new ArrayList();
		// An absent response is the only case flagged as an error; EveryDayView turns that flag
		// into its network-error state.
		if (response == null) {
			res.setError(true);
			res.setItems(themes);
			return res;
		}

		try {
			JsonConfig jsonConfig = new JsonConfig(response);

			// A non-zero Code leaves items null and the error flag unset; EveryDayView.showPage
			// turns the null list into an empty one.
			if (jsonConfig.getInt("Code") == 0) {
				jsonConfig = jsonConfig.getObject("Result");

				res.setPageInfo(parsePageInfo(jsonConfig));

				String imgPrefix = jsonConfig.getString("imgPrefix");
				JsonArrayWrapper liArr = jsonConfig.getArray("items");
				for (int i = 0; i < liArr.length(); i++) {
					JsonConfig emp = liArr.getObject(i);
					themes.add(parseTheme(emp, imgPrefix));
				}

				res.setItems(themes);
			}

		} catch (Exception e) {
			// Parse failures are swallowed and the partly filled response is returned, for example
			// with page info set but items still null.
			e.printStackTrace();
		}
		return res;

	}

	private static PageInfo parsePageInfo(JsonConfig config)
			throws WrappedException {
		PageInfo info = new PageInfo();
		info.currentPageNum = config.getInt("pageIndex");
		info.pageSize = config.getInt("pageSize");
		info.totalPages = config.getInt("pageCount");
		info.totalRecordNums = config.getInt("recordCount");
		return info;
	}

	/**
	 * The server's name becomes the author shown as the cell title, and icon gets imgPrefix
	 * prepended. price is kept in the preview URL slot, which ThemeGridAdapter reads back as the
	 * price.
	 */
	private static ShopBaseItem parseTheme(JsonConfig config, String imgPrefix) {
		ShopBaseItem theme = new ShopBaseItem();
		theme.setKey(config.getString("resId"));
		theme.setAuthor(config.getString("name"));
		theme.setIconUrl(imgPrefix + config.getString("icon"));
		theme.setSize(imgPrefix + config.getString("icon"));
		theme.setPreviewUrl(config.getString("price"));
		return theme;
	}

	/**
	 * Copies url into a buffer so the data package's ShopApi can append the common parameters.
	 */
	public static String withCommonParams(String url) {
		StringBuffer buffer = new StringBuffer(url);
		ShopApi.appendCommonParams(ThemeShopUtils.getContext(),buffer);
		return buffer.toString();
	}
}
