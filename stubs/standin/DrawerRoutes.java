/*
 * Stand-in routes of the app drawer:
 * - POST /service.ashx?act=208&...: the update check of AppUpgradeManager. The form field
 *   installedSofts lists "package,versionCode,versionName;" per installed app; the answer is
 *   {Code:0, Result:[{name, identifier, versionName, versionCode, size, downloadUrl}]} with the apps
 *   of stubs/data/drawer/upgrades.json that are installed in an older version. Another act gets
 *   Code 1.
 * - GET /hotword.ashx?act=...: the hot words of drawer.view.searchbox.hotsearch.HotWordProvider2 and
 *   QueryUrls, from stubs/data/drawer/hotwords.json: act=hot {Interval, Items:[{Name, Type, Url,
 *   Icon}]}; act=page&page=N one page of the navigation hot words {PageCount, Items} (N wraps);
 *   act=words&index=N one group of search words {Words} (N wraps); act=suggest&kw= the hot words,
 *   words and app names that contain kw {Items:[..]}, at most 10; act=search&kw= the apps whose
 *   name or package contains kw {Items:[{Name, Package, Icon, Size, Version, VersionCode, Desc, DownloadUrl,
 *   Keyword}]}; act=detail&identifier= {Code:0, Result:app} or Code 1 for an unknown package;
 *   act=update the Wi-Fi download {FileId, Url}. Another act gets 404.
 * - GET /icons/NAME: the hot words' and apps' icons named in hotwords.json, all the placeholder
 *   stubs/data/drawer/icon.png; another name gets 404.
 * The recommended-app folders (GetData.aspx, action 6) are answered by PluginRoutes.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class DrawerRoutes {

    private DrawerRoutes() {
    }

    public static void install() {
        StandInServer.get().route("/service.ashx", DrawerRoutes::upgrades);
        StandInServer.get().route("/hotword.ashx", DrawerRoutes::hotwords);
        StandInServer.get().route("/icons/", DrawerRoutes::icon);
    }

    static void icon(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!StandInServer.readData("drawer/hotwords.json").contains(path + "\"")) {
            StandInServer.send(exchange, 404, "text/plain", "no icon " + path);
            return;
        }
        StandInServer.send(exchange, 200, "image/png", Files.readAllBytes(StandInServer.data("drawer/icon.png").toPath()));
    }

    static void hotwords(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            JSONObject data = new JSONObject(StandInServer.readData("drawer/hotwords.json"));
            JSONObject answer = new JSONObject();
            String act = params.getOrDefault("act", "");
            String kw = params.getOrDefault("kw", "").toLowerCase();
            JSONArray apps = data.getJSONArray("apps");
            switch (act) {
            case "hot":
                answer.put("Interval", data.getInt("interval")).put("Items", data.getJSONArray("hot"));
                break;
            case "page": {
                JSONArray pages = data.getJSONArray("pages");
                answer.put("PageCount", pages.length()).put("Items", pages.get(index(params.get("page"), pages.length())));
                break;
            }
            case "words": {
                JSONArray words = data.getJSONArray("words");
                answer.put("Words", words.get(index(params.get("index"), words.length())));
                break;
            }
            case "suggest": {
                JSONArray items = new JSONArray();
                JSONArray hot = data.getJSONArray("hot");
                for (int i = 0; i < hot.length(); i++) {
                    suggest(items, hot.getJSONObject(i).getString("Name"), kw);
                }
                JSONArray groups = data.getJSONArray("words");
                for (int i = 0; i < groups.length(); i++) {
                    for (int j = 0; j < groups.getJSONArray(i).length(); j++) {
                        suggest(items, groups.getJSONArray(i).getString(j), kw);
                    }
                }
                for (int i = 0; i < apps.length(); i++) {
                    suggest(items, apps.getJSONObject(i).getString("Name"), kw);
                }
                answer.put("Items", items);
                break;
            }
            case "search": {
                JSONArray items = new JSONArray();
                for (int i = 0; i < apps.length() && !kw.isEmpty(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    if (app.getString("Name").toLowerCase().contains(kw) || app.getString("Package").toLowerCase().contains(kw)) {
                        items.put(new JSONObject(app.toString()).put("Keyword", params.get("kw")));
                    }
                }
                answer.put("Items", items);
                break;
            }
            case "detail": {
                answer.put("Code", 1);
                for (int i = 0; i < apps.length(); i++) {
                    if (apps.getJSONObject(i).getString("Package").equals(params.get("identifier"))) {
                        answer.put("Code", 0).put("Result", apps.getJSONObject(i));
                    }
                }
                break;
            }
            case "update":
                answer = data.getJSONObject("update");
                break;
            default:
                StandInServer.send(exchange, 404, "text/plain", "unknown act " + act);
                return;
            }
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    private static int index(String value, int count) {
        try {
            return Math.floorMod(Integer.parseInt(value), count);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static void suggest(JSONArray items, String word, String kw) {
        if (items.length() < 10 && !kw.isEmpty() && word.toLowerCase().contains(kw)) {
            items.put(word);
        }
    }

    static void upgrades(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            JSONObject answer = new JSONObject();
            if (!"208".equals(params.get("act"))) {
                StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.put("Code", 1).toString());
                return;
            }
            Map<String, Integer> installed = new HashMap<>();
            for (String soft : params.getOrDefault("installedSofts", "").split(";")) {
                String[] parts = soft.split(",");
                if (parts.length >= 2) {
                    try {
                        installed.put(parts[0], Integer.parseInt(parts[1]));
                    } catch (NumberFormatException e) {
                        // a malformed entry is skipped
                    }
                }
            }
            JSONArray all = new JSONArray(StandInServer.readData("drawer/upgrades.json"));
            JSONArray result = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject app = all.getJSONObject(i);
                Integer have = installed.get(app.getString("identifier"));
                if (have != null && have < app.getInt("versionCode")) {
                    result.put(app);
                }
            }
            answer.put("Code", 0).put("Result", result);
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }
}
