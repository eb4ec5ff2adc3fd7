/*
 * Builds request URLs for a theme shop server, downloads the XML replies through
 * ThemeShopUtils.fetchContent and turns them into ShopBaseItem, ShopInfo, ThemeDetail and
 * page-info objects. Most constants are String.format templates. A public fetch method fills their
 * placeholders, and buildUrl then appends the device parameters and picks the host. Every template
 * also carries the device id, which is computed once during static initialization, so
 * ThemeShopUtils.getContext() must already work when the class is first touched. The list parsers
 * share one path: fetch, walk result/pageinfo/data, map each data child, and report a null reply
 * through setError(true) with an empty list.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

import android.content.Context;

import com.baidu.dx.personalize.theme.shop.ShopDeviceUtil;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopInfo;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.util.XmlNode;
import com.nd.hilauncherdev.framework.network.UrlUtils;
import com.nd.hilauncherdev.online.model.page.PageInfo;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.runtimestate.RuntimeStateHolder;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ShopApi {
	/**
	 * Already carries its own host, so passing it through buildUrl would put a second host prefix
	 * in front of it.
	 */
	private static final String commentListUrl = "http://comments.example/port/common_getinfo.php?comment=%s&datatype=xml&charset=utf-8&ps=%s&pi=1&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());
	private static final String commentPostUrl = "http://comments.example/port/common_comment_action.php?identy=sj&comment=%s&datatype=xml&charset=utf-8&charset_from=utf-8&username=%s&content=%s&digg=%s&ps=%s&pi=1&op=comment&vcode=1&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	/**
	 * Relative paths such as this one have no host and are meant to go through buildUrl, which
	 * adds the common parameters and the server prefix.
	 */
	private static final String resourceDataUrl = "Service/GetResourceData.aspx?mt=4&qt=110&id=%s&imei="
			+ com.baidu.dx.personalize.theme.shop.ShopDeviceUtil.getDeviceId4(com.baidu.dx.personalize.theme.shop.ThemeShopUtils.getContext());

	private static final String recommendUrl = "theme.ashx/recommend?mt=4&st=16&co=1&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String newRecommendUrl = "theme.ashx/NewRecommned?mt=4&day=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String sameThemesUrl = "theme.ashx/same?mt=4&cid=%s&id=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	/**
	 * The two slots are page size then page index, so String.format(themeListUrl, "20", "1") asks
	 * for the first page of 20 items.
	 */
	private static final String themeListUrl = "theme.ashx?mt=4&qt=103&st=4&ps=%s&pi=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String topThemesUrl = "theme.ashx?mt=4&st=16&co=1&ps=%s&pi=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String themeByTypeUrl = "theme.ashx?mt=4&st=11&co=1&ps=%s&pi=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String likeUrl = "theme.ashx/Like?mt=4&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String guessLikeUrl = "theme.ashx/GuessLike?mt=4&tfv=40000&tagid=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	/**
	 * Its four slots are st, mo, ps and pi in that order. buildUrl later appends its own &mo=2, so
	 * a URL built from this template carries mo twice.
	 */
	private static final String themeSortUrl = "theme.ashx?mt=4&st=%s&mo=%s&ps=%s&pi=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String countUrl = "theme.ashx/Count?mt=4&st=16&co=1&counttype=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String hotSearchKeyUrl = "theme.ashx/hotsearchkey?mt=4&qt=101&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String authorThemesUrl = "theme.ashx/AuthorThemes?mt=4&qt=101&tfv=40000&ps=%s&pi=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	/**
	 * Absolute like the comment URLs, and fixed to this host whatever
	 * ThemeShopUtils.useMainServer() returns at call time.
	 */
	private static final String themeCatUrl = "http://themes.example/Theme.ashx/ThemeCat?mt=4&tfv=40000&qt=101&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String coverUrl = "theme.ashx/CoverUrl?mt=4&tfv=40000&qt=101&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String themeCatBbxUrl = "http://themes-global.example/Theme.ashx/ThemeCat?mt=4&tfv=40000&qt=101&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String themeCategoryUrl = "theme.ashx?mt=4&cid=%s&ps=%s&pi=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String authorUrl = "theme.ashx/Author?mt=4&st=4&ps=%s&pi=%s&author=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String themeDetailUrl = "theme.ashx/ThemeDetail?mt=4&themeid=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String registerUrl = "theme.ashx/reguser?username=%s&password=%s&nickname=%s&email=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String addFavUrl = "theme.ashx/addfav?uid=%s&nickname=%s&themeid=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String delFavUrl = "theme.ashx/delfav?uid=%s&themeid=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String favThemesUrl = "theme.ashx/favtheme?uid=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String isFavUrl = "theme.ashx/isfav?mt=4&tfv=40000&uid=%s&themeid=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String searchUrl = "theme.ashx?mt=4&kw=%s&ps=%s&pi=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String luckUrl = "theme.ashx/luck?mt=4&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String loginCheckUrl = "theme.ashx/logincheck?username=%s&password=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	private static final String orderListUrl = "mobilepay/orderlist.aspx?mt=4&qt=101&tfv=40000&ps=%s&pi=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());


	private static final String tpbThemeDataUrl = "tpbtheme/getdata.aspx?mt=4&qt=101&tfv=40000&themeid=%s&imei="
			+ ShopDeviceUtil.getDeviceId4(ThemeShopUtils.getContext());

	/**
	 * Evaluated once during class initialization, so its network type and host choice reflect that
	 * moment. The result ends in ...&mo=2&NewTheme=0&pid=106 (or NewTheme=1), with pid placed
	 * after the host flag.
	 */
	public final static String getDataUrl = buildUrl("android/getdata.aspx?mt=4&tfv=40000&action=2") + "&pid=106";

	/**
	 * Shared mutable instance, so a change made through one caller is seen by every other caller.
	 */
	public static PageInfo defaultPageInfo = new PageInfo();

    public static boolean loaded = false;

	/**
	 * Reads the four counters from child elements of a pageinfo node, converting each text value
	 * through ThemeShopUtils.toInt.
	 */
	public static PageInfo parsePageInfo(XmlNode n) {
		PageInfo pageInfo = new PageInfo();
		pageInfo.totalRecordNums = ThemeShopUtils.toInt(n.getValue("recordnum", null));
		pageInfo.pageSize = ThemeShopUtils.toInt(n.getValue("pagesize", null));
		pageInfo.currentPageNum = ThemeShopUtils.toInt(n.getValue("pageindex", null));
		pageInfo.totalPages = ThemeShopUtils.toInt(n.getValue("pagenum", null));
		return pageInfo;
	}

	public static String buildUrl(Context ctx, String url) {
		StringBuffer sb = new StringBuffer(url);
		ShopApi.appendCommonParams(ctx == null ? ThemeShopUtils.getContext() : ctx, sb);
		String result = sb.toString();

		result = result + "&mo=2";

		// The host is chosen again on every call. The main server gets NewTheme=0 and the other
		// host gets NewTheme=1.
		if (ThemeShopUtils.useMainServer()) {
			result = "http://themes.example/" + (result + "&NewTheme=0");
		} else {
			result = "http://themes-global.example/" + (result + "&NewTheme=1");
		}

		return result;

	}

	public static String buildUrl(String url) {
		return buildUrl(null, url);
	}

	/**
	 * With enableTemplate set, &mo=1 is appended after the &mo=2 that buildUrl already placed, so
	 * the request carries both values. The result is null only when the fetch returns null.
	 */
	public static ThemeDetail loadThemeDetail(boolean enableTemplate) {
		String urlLucks = buildUrl(luckUrl);
		String luckStr = ThemeShopUtils.fetchContent(enableTemplate ? urlLucks + "&mo=1" : urlLucks, "utf-8");
		return parseThemeDetail(luckStr);
	}

	public static ThemeDetail getThemeDetail(String themeid) {
		// themeid is inserted without URL encoding.
		String url = buildUrl(String.format(themeDetailUrl, themeid + ""));
		String detailStr = ThemeShopUtils.fetchContent(url, "utf-8");
		return parseThemeDetail(detailStr);
	}

	/**
	 * pageNum fills the pi slot. The reply is parsed as a list of authors, each holding its own
	 * themes.
	 */
	public static ThemeCatalogResponse fetchAuthorThemes(int pageNum, int pageSize) {
        // the page size sent is always 3; pageSize is not used
        String url = buildUrl(String.format(authorThemesUrl, 3 + "", pageNum + ""));
		return parseAuthorPage(url);
	}

	/**
	 * cid and id fill the template in that order. A null reply yields a response flagged as an
	 * error with an empty item list.
	 */
	public static ThemeListResponse fetchSameThemes(String cid, String id) {
		String url = buildUrl(String.format(sameThemesUrl, cid, id));
		return parseThemePage(url);
	}

	/**
	 * Only NEWEST (counttype 1) and EDITOR (counttype 2) send a request. Any other SortType
	 * returns 0 without touching the network.
	 */
	public static int fetchCount(SortType sortType) {
		String url = "";
		switch (sortType) {
			case NEWEST:
				url = String.format(countUrl, "1");
				break;
			case EDITOR:
				url = String.format(countUrl, "2");
				break;
			default:
				return 0;
		}
		url = buildUrl(url);
        String text = ThemeShopUtils.fetchContent(url, "utf-8");
        int count =0;
        // A null reply, a missing result/data/item level or a count that fails to parse all leave
        // count at 0, so callers cannot tell "no items" from "request failed".
        if (text != null) {
            XmlNode root = XmlNode.parse(text, null);
            XmlNode result = root == null ? null : root.getChild("result");
            XmlNode data = result == null ? null : result.getChild("data");
            XmlNode item = data == null ? null : data.getChild("item");
            if (item != null) {
                try {
                    count = Integer.valueOf(Integer.parseInt(item.getValue("count", "0")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
		return count;
	}

	/** Downloads an image into the image cache, where ThemeShopUtils.getLocalPath(url, IMAGE_CACHE_DIR) finds it. */
	public static void downloadImage(String url) {
		ThemeShopUtils.downloadIfAbsent(url, ThemeShopUtils.getLocalPath(url, ThemeShopUtils.IMAGE_CACHE_DIR));
	}

	/**
	 * Downloads only when no file exists yet at the cache path. An existing file is kept as is,
	 * whatever its content.
	 */
	public static void cacheFile(String url) {
		String id = ThemeShopUtils.cacheDir;
		String path = ThemeShopUtils.getCachePath(url, id);

		File file = new File(path);
		if (!file.exists()) {
			ThemeShopUtils.downloadFile(url, path);
		}

	}

	/**
	 * Maps one child of the data node into a ShopBaseItem. Each value is looked up by element name
	 * and stored as a string without conversion.
	 */
	private static ShopBaseItem parseTheme(XmlNode itemNode) {
		ShopBaseItem sb = new ShopBaseItem();
		sb.setKey(itemNode.getValue("id", null));
		sb.setAuthor(itemNode.getValue("name", null).replace("&#183;", "-"));
		sb.setIconUrl(itemNode.getValue("largepostersurl", null));
		sb.setSize(itemNode.getValue("postersurl", null));
		sb.setPreviewUrl(itemNode.getValue("coinprice", null));
		sb.setPrice(itemNode.getValue("diggnum", null));
		sb.setUpdateTime(itemNode.getValue("starnum", null));
		sb.setVersion(itemNode.getValue("downnum", null));
		return sb;
	}

	/**
	 * Returns null only for a null reply. The ThemeDetail is created before parsing, so a failure
	 * anywhere in the result/data/item chain or in a later getter is caught and logged. The caller
	 * then receives a partly filled object whose remaining setters, preview URLs included, were
	 * never called.
	 */
	private static ThemeDetail parseThemeDetail(String text) {
		ThemeDetail themeDetail = null;
		if (text != null) {
			themeDetail = new ThemeDetail();
			try {
				XmlNode itemNode = XmlNode.parse(text, null).getChild("result").getChild("data").getChild("item");
				themeDetail.setId(itemNode.getValue("id", null));
				themeDetail.setDescription(itemNode.getValue("descript", null));
				themeDetail.setName(itemNode.getValue("name", null).replace("&#183;", "-"));
				themeDetail.setSize(itemNode.getValue("size", null));
				themeDetail.setDownloadCount(itemNode.getValue("downnum", null));
				themeDetail.setAuthor(itemNode.getValue("author", null));
				themeDetail.setDownloadUrl(itemNode.getValue("downloadurl", null));
				themeDetail.setPosterUrl(itemNode.getValue("postersurl", null));
				themeDetail.setLargePosterUrl(itemNode.getValue("largepostersurl", ""));
				themeDetail.setCoinPrice(itemNode.getValue("coinprice", null));
				themeDetail.setCategoryId(itemNode.getValue("cid", null));
				themeDetail.setPreviewUrl(itemNode.getValue("previewurl", null));
				themeDetail.setDiggNum(itemNode.getValue("diggnum", null));
				themeDetail.setStarCount(itemNode.getValue("starnum", null));
				themeDetail.setCommentUrl(itemNode.getValue("commenturl", null));
				themeDetail.setAuthorLogo(itemNode.getValue("authorlogo", null));
				themeDetail.setCategoryId(itemNode.getValue("cid", null));
				themeDetail.setVersion(itemNode.getValue("version", null));
				themeDetail.setResStatus(itemNode.getValue("resstatus", "0"));

				// Each child of the preview element contributes its text, in document order. With
				// no preview element the list is set empty rather than left unset.
				List<String> previewUrls = new ArrayList<String>();
				XmlNode previewNode = itemNode.getChild("preview");
				if (previewNode != null) {
					Vector<XmlNode> subNodes = previewNode.getChildren();
					for (int i = 0; i < subNodes.size(); i++) {
						previewUrls.add(subNodes.get(i).getText());
					}
				}
				themeDetail.setPreviewUrls(previewUrls);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return themeDetail;

	}

	/**
	 * Follows the same steps as parseThemePage, but each data child becomes a ShopInfo through
	 * parseAuthor. Only a null reply sets the error flag. A reply with no result or data level
	 * gives an empty, non-error response that has no page info.
	 */
	private static ThemeCatalogResponse parseAuthorPage(String url) {
		ThemeCatalogResponse response = new ThemeCatalogResponse();
		String text = ThemeShopUtils.fetchContent(url, "utf-8");
		ArrayList<ShopInfo> items = new ArrayList<ShopInfo>();
        XmlNode pageInfoNode = null;
        XmlNode dataNode = null;
        Vector<XmlNode> itemNodes = null;
        XmlNode root = null;
		if (text == null) {
			response.setError(true);
			response.setItems(items);
			return response;

		}
        root = XmlNode.parse(text, null);
        XmlNode result = root == null ? null : root.getChild("result");
        pageInfoNode = result == null ? null : result.getChild("pageinfo");
        dataNode = result == null ? null : result.getChild("data");
        // A missing level collapses to an empty vector, so the loop below runs zero times instead
        // of failing.
        itemNodes = dataNode == null ? new Vector<XmlNode>() : dataNode.getChildren();

        if (pageInfoNode != null) {
            response.setPageInfo(ShopApi.parsePageInfo(pageInfoNode));

        }
		for (int i = 0; i < itemNodes.size(); i++) {
			items.add(parseAuthor(itemNodes.get(i)));
		}
		response.setItems(items);
		return response;
	}

	/**
	 * The author's id, name and logo come from attributes of the item node. Every child element is
	 * taken as one of that author's themes, with only its id, large poster and name read.
	 */
	private static ShopInfo parseAuthor(XmlNode itemNode) {
		ShopInfo sb = new ShopInfo();
		sb.setTitle(itemNode.getAttribute("authorId"));
		sb.setDescription(itemNode.getAttribute("author"));
		sb.setTargetUrl(itemNode.getAttribute("logo"));
		ArrayList<ShopBaseItem> items = new ArrayList<ShopBaseItem>();
		Vector<XmlNode> themes = itemNode.getChildren();
		for (int i = 0; i < themes.size(); i++) {
			ShopBaseItem item = new ShopBaseItem();
			XmlNode themeNode = themes.get(i);
			item.setKey(themeNode.getValue("id", null));
			item.setIconUrl(themeNode.getValue("largepostersurl", null));
			item.setAuthor(themeNode.getValue("name", null));
			items.add(item);
		}
		sb.setItems(items);
		return sb;
	}

	/**
	 * Same null-reply and missing-level handling as parseAuthorPage, with each data child mapped
	 * through parseTheme.
	 */
	private static ThemeListResponse parseThemePage(String url) {
		ThemeListResponse response = new ThemeListResponse();
		String text = ThemeShopUtils.fetchContent(url, "utf-8");
		ArrayList<ShopBaseItem> items = new ArrayList<ShopBaseItem>();
        XmlNode pageInfoNode = null;
        XmlNode dataNode = null;
        Vector<XmlNode> itemNodes = null;
        XmlNode root = null;
		if (text == null) {
			response.setError(true);
			response.setItems(items);
			return response;

		}
        root = XmlNode.parse(text, null);
        XmlNode result = root == null ? null : root.getChild("result");
        pageInfoNode = result == null ? null : result.getChild("pageinfo");
        dataNode = result == null ? null : result.getChild("data");
        // Missing levels give an empty vector here as well, so a reply without data yields zero
        // items and no page info.
        itemNodes = dataNode == null ? new Vector<XmlNode>() : dataNode.getChildren();

        if (pageInfoNode != null) {
            response.setPageInfo(ShopApi.parsePageInfo(pageInfoNode));
        }
		for (int i = 0; i < itemNodes.size(); i++) {
			items.add(parseTheme(itemNodes.get(i)));
		}
		response.setItems(items);
		return response;
	}

	/**
	 * Returns without appending anything when either argument is null. Model and manufacturer are
	 * percent-encoded through encodeUrl, while version, firmware and network type are appended
	 * exactly as DeviceUtil returns them.
	 */
	public static void appendCommonParams(Context ctx, StringBuffer url) {
		if (url == null || ctx == null) {
			return;
		}

		RuntimeStateHolder.getToken();
		UrlUtils.appendParams(url, "DivideVersion", DeviceUtil.getVersionName(ctx, ctx.getPackageName()));
		UrlUtils.appendParams(url, "supfirm", DeviceUtil.getFirmwareVersion());
		UrlUtils.appendParams(url, "nt", DeviceUtil.getNetworkType(ctx));

		UrlUtils.appendParams(url, "SupPhone", encodeUrl(DeviceUtil.getPhoneModel()));
		UrlUtils.appendParams(url, "company", encodeUrl(DeviceUtil.getManufacturer()));
		UrlUtils.appendParams(url, "ProjectSource", "7600");

	}

	/**
	 * URLEncoder writes spaces as "+", which is then rewritten to "%20", so "Galaxy S" becomes
	 * "Galaxy%20S". Because of url + "", a null input is encoded as the text "null". An encoding
	 * failure returns the empty string.
	 */
	public static String encodeUrl(String url) {
		String encodeUrl = "";
		try {
			encodeUrl = URLEncoder.encode(url + "", "UTF-8").replaceAll("\\+",
					"%20");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return encodeUrl;
	}
}
