/*
 * Stand-in routes of the plugin part:
 * - /Android/GetData.aspx?action=6&iconPage=P&dataType=1&sp=N: the recommended apps of channel N
 *   (items of stubs/data/plugin/iconrec.json whose "Sp" lists N), 10 a page, in the
 *   {Code, Content:{IconRec:{Items:[...]}}} form RecommendManager reads.
 * - /action.ashx/distributeaction/5036: the upgradable apps (stubs/data/plugin/upgrade-apps.json) as
 *   {List:[...]}, with the ResultCode/ResultMessage headers that ApiClient reads; a request without the
 *   client's PID header gets ResultCode 1.
 * - /plugin/icons/NAME: the app icons under stubs/data/plugin/icons.
 * - /plugin/files/NAME: the plugin packages under stubs/data/plugin/files (the app-store plugin that
 *   the launcher's plugin registry names; its manifest is stubs/data/plugin/market).
 * - /himarket/updateinfo?pn=P&vc=V: the market's sizes for package P when its version there
 *   (stubs/data/plugin/market-update.json) is newer than V, else zero sizes.
 * - /clientupdate/check?pkg=P&vc=V: the update client's check (stubs/data/plugin/clientupdate.json):
 *   status "1" with the offered version's fields when it is newer than V, else status "0".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

public final class PluginRoutes {

    private static final int PAGE_SIZE = 10;

    private PluginRoutes() {
    }

    public static void install() {
        StandInServer server = StandInServer.get();
        server.route("/Android/GetData.aspx", PluginRoutes::iconRecommend);
        server.route("/action.ashx/distributeaction/5036", PluginRoutes::upgradeApps);
        server.route("/plugin/icons/", exchange -> file(exchange, "icons", "image/png"));
        server.route("/plugin/files/", exchange -> file(exchange, "files", "application/octet-stream"));
        server.route("/himarket/updateinfo", PluginRoutes::marketUpdate);
        server.route("/clientupdate/check", PluginRoutes::clientUpdate);
    }

    static void clientUpdate(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            JSONObject offered = new JSONObject(StandInServer.readData("plugin/clientupdate.json"))
                    .optJSONObject(params.getOrDefault("pkg", ""));
            JSONObject answer;
            if (offered != null && offered.getInt("versionCode") > parseInt(params.get("vc"), 0)) {
                answer = new JSONObject(offered.toString()).put("status", "1");
            } else {
                answer = new JSONObject().put("status", "0");
            }
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    static void iconRecommend(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            if (!"6".equals(params.get("action"))) {
                StandInServer.send(exchange, 200, "application/json; charset=utf-8", "{\"Code\":1,\"Content\":{}}");
                return;
            }
            int sp = parseInt(params.get("sp"), 0);
            int page = Math.max(1, parseInt(params.get("iconPage"), 1));
            JSONArray all = new JSONArray(StandInServer.readData("plugin/iconrec.json"));
            JSONArray matching = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject item = all.getJSONObject(i);
                JSONArray sps = item.getJSONArray("Sp");
                for (int j = 0; j < sps.length(); j++) {
                    if (sps.getInt(j) == sp) {
                        JSONObject copy = new JSONObject(item.toString());
                        copy.remove("Sp");
                        matching.put(copy);
                        break;
                    }
                }
            }
            JSONArray items = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.length(), page * PAGE_SIZE); i++) {
                items.put(matching.get(i));
            }
            JSONObject iconRec = new JSONObject().put("Items", items).put("PageIndex", page)
                    .put("Total", matching.length());
            JSONObject answer = new JSONObject().put("Code", 0).put("Content", new JSONObject().put("IconRec", iconRec));
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    static void upgradeApps(HttpExchange exchange) throws IOException {
        StandInServer.body(exchange);
        if (exchange.getRequestHeaders().getFirst("PID") == null) {
            exchange.getResponseHeaders().set("ResultCode", "1");
            exchange.getResponseHeaders().set("ResultMessage", "missing client parameters");
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", "");
            return;
        }
        try {
            JSONObject answer = new JSONObject().put("List", new JSONArray(StandInServer.readData("plugin/upgrade-apps.json")));
            exchange.getResponseHeaders().set("ResultCode", "0");
            exchange.getResponseHeaders().set("ResultMessage", "ok");
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    /** A file of stubs/data/plugin/DIR, served at /plugin/DIR/NAME. */
    static void file(HttpExchange exchange, String dir, String contentType) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(("/plugin/" + dir + "/").length());
        File file = StandInServer.data("plugin/" + dir + "/" + name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !file.isFile()) {
            StandInServer.send(exchange, 404, "text/plain", "no file " + name);
            return;
        }
        StandInServer.send(exchange, 200, contentType, Files.readAllBytes(file.toPath()));
    }

    static void marketUpdate(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            JSONObject all = new JSONObject(StandInServer.readData("plugin/market-update.json"));
            JSONObject pkg = all.optJSONObject(params.getOrDefault("pn", ""));
            JSONObject answer = new JSONObject().put("FileSize", 0).put("DiffSize", 0);
            if (pkg != null && pkg.getInt("versionCode") > parseInt(params.get("vc"), 0)) {
                answer.put("FileSize", pkg.getLong("FileSize")).put("DiffSize", pkg.getLong("DiffSize"));
            }
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
