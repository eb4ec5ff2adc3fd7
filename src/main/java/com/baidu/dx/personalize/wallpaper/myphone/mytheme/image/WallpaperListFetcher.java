package com.baidu.dx.personalize.wallpaper.myphone.mytheme.image;

import android.content.Context;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeDetail;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.framework.network.HttpFetcher;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线壁纸列表与分类的请求和解析。
 * 返回的PagedResult：isLoaded()为true表示网络或解析出错，selected表示已到最后一页。
 */
public class WallpaperListFetcher {

    /** 壁纸分类地址 */
    static final String CATEGORY_URL = "http://wallpaper.example/pic/launcher/cat.aspx?act=413&mt=4&pid=6&iv=5";

    /**
     * 取一页壁纸：start为页码(从1开始)，count为每页个数。
     * 列表项：id、name、author，size为缩略图地址，previewUrl为预览图地址，url为原图地址
     */
    public static PagedResult fetchWallpapers(Context context, String url, int start, int count) {
        PagedResult result = new PagedResult();
        // "&" is used, so url must already carry a query string. The device parameters go last.
        String body = HttpFetcher.fetch(url + "&pi=" + start + "&ps=" + count + WallpaperFiles.buildDeviceQuery(context));
        try {
            JSONObject json = new JSONObject(body);
            // A missing Code throws and is caught, so it counts as an error just like a non-zero
            // value.
            if (json.getInt("Code") != 0) {
                result.setLoaded(true);
                return result;
            }
            JSONObject page = json.getJSONObject("Result");
            // When atLastPage is missing, the page is treated as the last one, which stops paging.
            result.selected = page.optBoolean("atLastPage", true);
            JSONArray items = page.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                WallpaperItem item = new WallpaperItem();
                // A non-integer resId aborts the loop. Items added before it stay in the result,
                // which is also marked as an error.
                item.id = String.valueOf(o.getInt("resId"));
                item.name = o.optString("name");
                item.author = o.optString("author");
                item.thumbUrl = o.optString("thumbUrl");
                item.size = item.thumbUrl;
                item.previewUrl = o.optString("previewUrl");
                item.url = o.optString("url");
                result.items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setLoaded(true);
        }
        return result;
    }

    /**
     * 取全部壁纸分类(一次取完)。分类项：name为分类名(也作为key)，previewUrl为显示的分类名，
     * description为分类图标地址，version为该分类壁纸列表地址
     */
    public static PagedResult fetchCategories(Context context) {
        PagedResult result = new PagedResult();
        String body = HttpFetcher.fetch(CATEGORY_URL + WallpaperFiles.buildDeviceQuery(context));
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("Code") != 0) {
                result.setLoaded(true);
                return result;
            }
            // Categories arrive in a single response, so the result is always the last page.
            result.selected = true;
            JSONArray items = json.getJSONArray("Result");
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.getJSONObject(i);
                ThemeDetail item = new ThemeDetail();
                item.name = o.optString("name");
                item.previewUrl = item.name;
                item.description = o.optString("icon");
                item.version = o.optString("url");
                // author carries the category count as text; a missing count gives "0".
                item.author = String.valueOf(o.optInt("count"));
                result.items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setLoaded(true);
        }
        return result;
    }

    /**
     * 推广位：无推广
     */
    public static Object fetchPromotion(Context context) {
        return null;
    }
}
