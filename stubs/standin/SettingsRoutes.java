/*
 * Stand-in for the web-app market of the settings part (server.example/action.ashx/...). The
 * request body is the base64 of a JSON object (HttpRequest2.encrypt); answers are computed from
 * stubs/data/settings: ThemeAction/4019 lists the categories, ThemeAction/4017 pages through all
 * web apps (PageIndex from 1, PageSize; other TypeIds are the lock tab's, see WallRoutes),
 * ThemeAction/4020 pages through those of one CatId; soonaction/3002 takes an error report
 * ({ErrMsg}) into KitsetRoutes' list (reports()). A header
 * ResultCode 0 marks success; a body that is not the expected JSON gets ResultCode 1.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class SettingsRoutes {

    /** The web-app market's place (the TypeId its tabs send). */
    static final int WEB_APPS = 81001;

    private SettingsRoutes() {
    }

    public static void install() {
        StandInServer server = StandInServer.get();
        server.route("/action.ashx/ThemeAction/4019", SettingsRoutes::categories);
        server.route("/action.ashx/ThemeAction/4017", SettingsRoutes::modulesByType);
        server.route("/action.ashx/ThemeAction/4020", exchange -> modules(exchange, true));
        server.route("/action.ashx/soonaction/3002", KitsetRoutes::errorReport);
    }

    /** The error messages received so far (KitsetRoutes keeps them), oldest first. */
    public static List<String> reports() {
        return new ArrayList<String>(KitsetRoutes.errorReports);
    }

    /**
     * Action 4017 lists the modules of the body's TypeId: the web apps for WEB_APPS (a base64 body),
     * the lock tab's modules (WallRoutes, a plain JSON body) for any other.
     */
    static void modulesByType(HttpExchange exchange) throws IOException {
        byte[] body = StandInServer.body(exchange);
        exchange.setStreams(new ByteArrayInputStream(body), null);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        int typeId;
        try {
            typeId = new JSONObject(text.startsWith("{") ? text
                    : new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8)).optInt("TypeId");
        } catch (JSONException | IllegalArgumentException e) {
            typeId = WEB_APPS;
        }
        if (typeId == WEB_APPS) {
            modules(exchange, false);
        } else {
            WallRoutes.lockModules(exchange);
        }
    }

    private static JSONObject request(HttpExchange exchange) throws IOException, JSONException {
        String raw = new String(StandInServer.body(exchange), StandardCharsets.UTF_8).trim();
        return new JSONObject(new String(Base64.getDecoder().decode(raw), StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int resultCode, String body) throws IOException {
        exchange.getResponseHeaders().set("ResultCode", String.valueOf(resultCode));
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", body);
    }

    private static void categories(HttpExchange exchange) throws IOException {
        try {
            request(exchange);
            JSONObject data = new JSONObject(StandInServer.readData("settings/webapp-categories.json"));
            data.put("RecordCount", data.getJSONArray("CatList").length());
            answer(exchange, 0, data.toString());
        } catch (JSONException | IllegalArgumentException e) {
            answer(exchange, 1, "");
        }
    }

    private static void modules(HttpExchange exchange, boolean byCategory) throws IOException {
        try {
            JSONObject req = request(exchange);
            int pageIndex = Math.max(1, req.optInt("PageIndex", 1));
            int pageSize = Math.max(1, req.optInt("PageSize", 10));
            int catId = req.optInt("CatId", -1);
            JSONObject data = new JSONObject(StandInServer.readData("settings/webapp-modules.json"));
            JSONArray all = data.getJSONArray("ModuleList");
            List<JSONObject> matching = new ArrayList<JSONObject>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject module = all.getJSONObject(i);
                if (!byCategory || module.optInt("CatId") == catId) {
                    matching.add(module);
                }
            }
            JSONArray page = new JSONArray();
            for (int i = (pageIndex - 1) * pageSize; i < matching.size() && i < pageIndex * pageSize; i++) {
                page.put(matching.get(i));
            }
            JSONObject out = new JSONObject();
            out.put("PlaceId", data.optInt("PlaceId"));
            out.put("ImgPre", data.optString("ImgPre"));
            out.put("RecordCount", matching.size());
            out.put("ModuleList", page);
            answer(exchange, 0, out.toString());
        } catch (JSONException | IllegalArgumentException e) {
            answer(exchange, 1, "");
        }
    }
}
