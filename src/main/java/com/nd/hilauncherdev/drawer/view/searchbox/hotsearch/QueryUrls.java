package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import com.nd.hilauncherdev.framework.network.HttpRequest;
import com.nd.hilauncherdev.settings.LauncherSettings;

import org.json.JSONObject;

/**
 * 查询Wifi下自动下载的资源：{FileId, Url}
 */
public class QueryUrls {

    static final String UPDATE_URL = HotWordProvider2.HOTWORD_URL + "?act=update";

    public static QueryResultInfo createQueryInfo() {
        String fileId = null;
        String url = null;
        try {
            String body = new HttpRequest(UPDATE_URL, "UTF-8").execute(null);
            if (body != null) {
                JSONObject json = new JSONObject(body);
                // The null fallback keeps a missing key as null rather than "".
                fileId = json.optString("FileId", null);
                url = json.optString("Url", null);
            }
        } catch (Exception e) {
            // On failure both values stay null, so the info is neither valid nor cached.
            e.printStackTrace();
        }
        // A null id is never counted as already downloaded.
        boolean cached = fileId != null && fileId.equals(LauncherSettings.getInstance2().getWifiAutoDownloadFileId());
        return new QueryResultInfo(fileId, url, cached);
    }
}
