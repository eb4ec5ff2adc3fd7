/*
 * Talks to the HTTP API that feeds the widget and turns its JSON replies into lists. Each public
 * method builds a JSON request body, posts it with headers from HttpRequest2.fillHeaders, parses
 * the reply and returns a new LinkedList. That list is empty rather than null when the reply is
 * missing or unusable. getPromoters yields full ProductInfo items, getMeetingplaces yields
 * MeetingplaceInfo items, and getSuggestions yields ProductInfo items carrying only a title and
 * clickUrl. The static urlParam is shared between calls: each accepted promoter reply stores the
 * server's url_params, and the next promoter request sends it back.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.online.model.page.PageHolder;
import com.nd.hilauncherdev.net.HttpRequest2;
import com.nd.hilauncherdev.net.HttpResponse2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaobaoApi {
	/**
	 * Stays empty until a promoter reply supplies url_params; while it is empty, the UrlParam
	 * field is left out of the request.
	 */
	public static String urlParam = "";

	/**
	 * 获取导购列表
	 */
	public static List getPromoters(Context context) {
		List promoterList = new LinkedList();
		JSONArray jsonArray = requestPromoters(context);
		// A null array from the request means no data, so the empty list is returned.
		if (jsonArray != null) {
			try {
				// A malformed entry throws into the catch below, which ends the loop; entries
				// already added are still returned.
				for (int i = 0; i < jsonArray.length(); i++) {
					ProductInfo info = new ProductInfo();
					JSONObject object = jsonArray.getJSONObject(i);
					info.promoter = object.optString("promoter");
					info.category = object.optInt("category");
					info.clickUrl = object.optString("url_click");
					info.imageUrl = object.optString("img").replace("", "");
					info.title = object.optString("title");
					// optDouble yields NaN when the field is missing or not numeric, and
					// getPriceText then falls back from promoPrice to price.
					info.price = object.optDouble("price");
					info.promoPrice = object.optDouble("promoprice");
					promoterList.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return promoterList;
	}

	/**
	 * 请求导购列表数据
	 */
	private static JSONArray requestPromoters(Context context) {
		// If building the body fails, param stays empty and the request is still sent.
		String param = "";
		JSONObject jsonReq = new JSONObject();
		try {
			jsonReq.put("SlotId", 65562);
			jsonReq.put("LayoutType", 12);
			jsonReq.put("RequestCount", 14);
			if (!TextUtils.isEmpty(urlParam)) {
				jsonReq.put("UrlParam", urlParam);
			}

			param = toJson(jsonReq);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "http://api.service.example/action.ashx/distributeaction/5034";
		HashMap headerMap = new HashMap();
		HttpRequest2.fillHeaders(headerMap, context.getApplicationContext(), param);
		// A null response skips all parsing, and the method returns null.
		HttpResponse2 response = new HttpRequest2(url).post(headerMap, param);
		PageHolder fraSearchBoxContainer = new PageHolder();
		if (response != null) {
			// The response is wrapped in a PageHolder so that its success flag is checked before
			// the body is read; a reply that is not a success returns null.
			fraSearchBoxContainer.setData(response);
			if (fraSearchBoxContainer.getData().isSuccess()) {
				String lResponse = fraSearchBoxContainer.getData().getResponseBody();
				try {
					JSONObject object = new JSONObject(lResponse);
					// Only status 1 is accepted; any other status, or a missing status field
					// (getInt throws), ends in the catch and returns null.
					if (object != null && 1 == object.getInt("status")) {
						String lTaobaoSlotId = object.getString("");
						// getString throws if url_params is missing, so the call then returns null
						// and urlParam keeps its previous value.
						urlParam = object.getString("url_params");
						com.nd.hilauncherdev.framework.network.HttpRequester slotRequest = new com.nd.hilauncherdev.framework.network.HttpRequester(
								lTaobaoSlotId);
						slotRequest.execute(null);
						// The promoters array is returned unchanged; getPromoters maps each
						// element to a ProductInfo.
						JSONArray jsonArray = object.getJSONArray("promoters");
						return jsonArray;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	private static String toJson(JSONObject jsonObject) {
		return jsonObject.toString();
	}

	/**
	 * 获取馆铺推荐
	 */
	public static List getMeetingplaces(Context context) {
		List meetingplaceList = new LinkedList();
		JSONObject jsonObject = new JSONObject();
		try {
			// Asks the common action for the parameter named TaobaoMeetingplaceList.
			jsonObject.put("ParamName", "TaobaoMeetingplaceList");
			jsonObject.put("DefaultValue", "");

			String param = jsonObject.toString();
			String url = "http://api.service.example/action.ashx/commonaction/6";
			HashMap headerMap = new HashMap();
			HttpRequest2.fillHeaders(headerMap, context, param);
			HttpResponse2 hResponse = new HttpRequest2(url).post(headerMap, param);
			// There is no success-flag check on this path; a body that is not the expected JSON
			// throws into the catch, and the list built so far is returned.
			if (hResponse != null) {
				jsonObject = new JSONObject(hResponse.getResponseBody());
				String value = jsonObject.getString("Value");

				// Value holds the array as a JSON string, so it is parsed a second time.
				JSONArray jsonArray = new JSONArray(value);
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					String name = jsonObject.optString("Name");
					String iconUrl = jsonObject.optString("IconUrl");
					String meetingplaceUrl = jsonObject.optString("MeetingplaceUrl");

					// Entries missing a name, icon or link are skipped, so every returned item has
					// all three fields non-empty.
					if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(meetingplaceUrl)) {
						MeetingplaceInfo meetingplaceInfo = new MeetingplaceInfo();
						meetingplaceInfo.name = name;
						meetingplaceInfo.iconUrl = iconUrl;
						meetingplaceInfo.meetingplaceUrl = meetingplaceUrl;
						meetingplaceList.add(meetingplaceInfo);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return meetingplaceList;
	}

	/**
	 * 获取列表
	 */
	public static List getSuggestions(Context context, int apiType, String keyword, int pageIndex, int pageSize) {
		List suggestions = new LinkedList();
		JSONArray jsonArray = requestSuggestions(context, apiType, keyword, pageIndex, pageSize);
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					ProductInfo info = new ProductInfo();
					JSONObject object = jsonArray.getJSONObject(i);
					String title = object.optString("word");
					String clickUrl = object.optString("url");

					// Only word and url are read, and entries missing either are dropped. Other
					// ProductInfo fields keep their defaults, with zero prices, so getPriceText
					// would give ".00".
					if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(clickUrl)) {
						info.title = title;
						info.clickUrl = clickUrl;
						suggestions.add(info);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return suggestions;
	}

	/**
	 * 请求数据
	 */
	private static JSONArray requestSuggestions(Context context, int apiType, String keyword, int pageIndex, int pageSize) {
		String param = "";
		JSONObject jsonReq = new JSONObject();
		try {
			jsonReq.put("ApiType", apiType);
			// Keyword is sent only for apiType 3; the other types ignore the keyword argument.
			if (apiType == 3) {
				jsonReq.put("Keyword", keyword);
			}
			jsonReq.put("PageIndex", pageIndex);
			jsonReq.put("PageSize", pageSize);
			param = toJson(jsonReq);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "http://api.service.example/action.ashx/otheraction/9013";
		HashMap headerMap = new HashMap();
		HttpRequest2.fillHeaders(headerMap, context.getApplicationContext(), param);
		HttpResponse2 response = new HttpRequest2(url).post(headerMap, param);
		PageHolder fraSearchBoxContainer = new PageHolder();
		if (response != null) {
			fraSearchBoxContainer.setData(response);
			if (fraSearchBoxContainer.getData().isSuccess()) {
				String lResponse = fraSearchBoxContainer.getData().getResponseBody();
				try {
					JSONObject object = new JSONObject(lResponse);
					if (object != null) {
						JSONObject jsonObject;
						// Result carries nested JSON; getString returns a nested object as JSON
						// text, so each level is re-parsed with new JSONObject.
						String value = object.getString("Result");
						JSONArray jsonArray = null;
						// apiType picks the wrapper key, e.g. type 2 goes Result →
						// tbk_search_hot_words_response → results → tbk_link_word; types 1 and 2
						// share that tail, while type 3 ends in results.tbk_search_suggestion.
						switch (apiType) {
						case 1:
							value = new JSONObject(value).getString("tbk_link_words_response");
							jsonObject = new JSONObject(value);
							break;
						case 2:
							value = new JSONObject(value).getString("tbk_search_hot_words_response");
							jsonObject = new JSONObject(value);
							break;
						case 3:
							value = new JSONObject(value).getString("tbk_search_suggest_response");
							value = new JSONObject(value).getString("results");
							value = new JSONObject(value).getString("tbk_search_suggestion");
							// Type 3 returns straight from here and skips the shared tail below.
							jsonArray = new JSONArray(value);
							return jsonArray;
						default:
							jsonObject = null;
							break;
						}

						// This is the shared tail for types 1 and 2: results, then tbk_link_word,
						// parsed as an array.
						value = jsonObject.getString("results");
						value = new JSONObject(value).getString("tbk_link_word");
						jsonArray = new JSONArray(value);
						return jsonArray;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Reached on a null or unsuccessful response or on any parse failure; getSuggestions then
		// returns an empty list.
		return null;
	}
}
