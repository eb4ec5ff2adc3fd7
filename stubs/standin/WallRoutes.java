/*
 * Stand-in for the wallpaper server (wallpaper.example) and the ring server (ring.api.example,
 * ring.example): list pages (new by date, hot by downloads, one category, keyword search),
 * category lists with counts, and the image and audio files behind the items, all computed from
 * stubs/data/wall/wallpapers.json, rings.json and the files in stubs/data/wall/images and audio;
 * and the lock tab's list of lock screens (theme-shop action 4017, which SettingsRoutes hands on by
 * TypeId) from stubs/data/ptheme/modules.json.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class WallRoutes {

    static final String WALL = "http://wallpaper.example";
    static final String RING = "http://ring.api.example";
    /** Rings per page (the app sends only the page number). */
    static final int RING_PAGE = 4;
    /** Wallpapers per page when the request names none. */
    static final int WALL_PAGE = 6;

    private WallRoutes() {
    }

    public static void install() {
        StandInServer server = StandInServer.get();
        server.route("/pic/launcher/list.aspx", WallRoutes::wallpaperList);
        server.route("/pic/launcher/cat.aspx", WallRoutes::wallpaperCategories);
        server.route("/pic/file/", exchange -> file(exchange, "images", "/pic/file/", "image/png"));
        server.route("/ring/launcher/list.aspx", WallRoutes::ringList);
        server.route("/ring/pandahome/list.aspx", WallRoutes::ringList);
        server.route("/ring/launcher/cat.aspx", WallRoutes::ringCategories);
        server.route("/ring/file/", exchange -> file(exchange, "audio", "/ring/file/", "audio/wav"));
        server.route("/action.ashx/ThemeAction/4017", SettingsRoutes::modulesByType);
    }

    /** Theme-shop action 4017 (the lock tab): one page of the modules of the body's TypeId from ptheme/modules.json. */
    static void lockModules(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(StandInServer.body(exchange), java.nio.charset.StandardCharsets.UTF_8));
            JSONObject data = new JSONObject(StandInServer.readData("ptheme/modules.json"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject m : list(data.getJSONArray("Modules"))) {
                if (m.optInt("TypeId") == request.optInt("TypeId")) {
                    found.add(m.put("Type", m.optInt("TypeId")));
                }
            }
            int size = Math.max(1, request.optInt("PageSize", 10));
            int from = Math.max(0, (request.optInt("PageIndex", 1) - 1) * size);
            JSONObject answer = new JSONObject().put("PlaceId", request.optInt("TypeId")).put("ImgPre", data.getString("ImgPre"))
                    .put("PageCount", (found.size() + size - 1) / size).put("RecordCount", found.size())
                    .put("ModuleList", new JSONArray(found.subList(Math.min(from, found.size()), Math.min(found.size(), from + size))));
            exchange.getResponseHeaders().set("ResultCode", "0");
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString());
        }
    }

    private static JSONObject data(String name) throws IOException {
        try {
            return new JSONObject(StandInServer.readData("wall/" + name));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private static int param(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Filters and orders by act: 410/510 newest first, 412/512 most downloaded first, 414/515 one cid, 411/514 keyword. */
    private static List<JSONObject> select(List<JSONObject> all, Map<String, String> params, String hotKey) throws JSONException {
        int act = param(params, "act", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all) {
            if ((act == 414 || act == 515) && o.getInt("cid") != param(params, "cid", -1)) {
                continue;
            }
            if ((act == 411 || act == 514) && !o.getString("name").toLowerCase().contains(params.getOrDefault("keyword", "").toLowerCase())) {
                continue;
            }
            out.add(o);
        }
        if (act == 412 || act == 512) {
            out.sort(Comparator.comparingInt((JSONObject o) -> o.optInt(hotKey)).reversed());
        } else {
            out.sort(Comparator.comparing((JSONObject o) -> o.optString("date")).reversed());
        }
        return out;
    }

    private static long size(String dir, String file) {
        return StandInServer.data("wall/" + dir + "/" + file).length();
    }

    /** One page: pi from 1, ps items (default size); answers {"Code":0,"Result":{"atLastPage","items"}}. */
    private static JSONObject page(List<JSONObject> items, int page, int size) throws JSONException {
        int from = Math.max(0, (page - 1) * size);
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            out.put(items.get(i));
        }
        JSONObject result = new JSONObject();
        result.put("atLastPage", from + size >= items.size());
        result.put("items", out);
        return new JSONObject().put("Code", 0).put("Result", result);
    }

    private static void wallpaperList(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject w : select(list(data("wallpapers.json").getJSONArray("wallpapers")), params, "hot")) {
                String file = w.getString("file");
                items.add(new JSONObject().put("resId", w.getInt("resId")).put("name", w.getString("name"))
                        .put("author", w.getString("author"))
                        .put("thumbUrl", WALL + "/pic/file/" + file + "_s.png")
                        .put("previewUrl", WALL + "/pic/file/" + file + ".png")
                        .put("url", WALL + "/pic/file/" + file + ".png")
                        .put("size", size("images", file + ".png")));
            }
            JSONObject answer = page(items, param(params, "pi", 1), param(params, "ps", WALL_PAGE));
            StandInServer.send(exchange, 200, "application/json", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "application/json", "{\"Code\":1}");
        }
    }

    private static void wallpaperCategories(HttpExchange exchange) throws IOException {
        try {
            JSONObject data = data("wallpapers.json");
            List<JSONObject> wallpapers = list(data.getJSONArray("wallpapers"));
            JSONArray out = new JSONArray();
            for (JSONObject c : list(data.getJSONArray("categories"))) {
                int cid = c.getInt("cid");
                List<JSONObject> in = new ArrayList<>();
                for (JSONObject w : wallpapers) {
                    if (w.getInt("cid") == cid) {
                        in.add(w);
                    }
                }
                String icon = in.isEmpty() ? "" : WALL + "/pic/file/" + in.get(0).getString("file") + "_s.png";
                out.put(new JSONObject().put("cid", cid).put("name", c.getString("name")).put("count", in.size())
                        .put("icon", icon)
                        .put("url", WALL + "/pic/launcher/list.aspx?act=414&cid=" + cid + "&dst=0&mt=4&pid=6&iv=5"));
            }
            StandInServer.send(exchange, 200, "application/json", new JSONObject().put("Code", 0).put("Result", out).toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "application/json", "{\"Code\":1}");
        }
    }

    private static void ringList(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject r : select(list(data("rings.json").getJSONArray("rings")), params, "downloadNumber")) {
                String file = r.getString("file") + ".wav";
                long bytes = size("audio", file);
                items.add(new JSONObject().put("resId", r.getInt("resId")).put("name", r.getString("name"))
                        .put("author", r.getString("author"))
                        .put("size", String.format("%.2fKB", bytes / 1024.0))
                        .put("downloadNumber", String.valueOf(r.getInt("downloadNumber")))
                        .put("detailUrl", RING + "/ring/file/" + file)
                        .put("downloadUrl", RING + "/ring/file/" + file));
            }
            JSONObject answer = page(items, param(params, "pi", 1), RING_PAGE);
            StandInServer.send(exchange, 200, "application/json", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "application/json", "{\"Code\":1}");
        }
    }

    private static void ringCategories(HttpExchange exchange) throws IOException {
        try {
            JSONObject data = data("rings.json");
            List<JSONObject> rings = list(data.getJSONArray("rings"));
            JSONArray out = new JSONArray();
            for (JSONObject c : list(data.getJSONArray("categories"))) {
                int cid = c.getInt("cid");
                int count = 0;
                for (JSONObject r : rings) {
                    if (r.getInt("cid") == cid) {
                        count++;
                    }
                }
                out.put(new JSONObject().put("cid", cid).put("name", c.getString("name")).put("count", count)
                        .put("icon", WALL + "/pic/file/" + c.getString("icon") + "_s.png")
                        .put("summary", c.getString("summary"))
                        .put("url", RING + "/ring/launcher/list.aspx?mt=4&act=515&cid=" + cid + "&iv=5&pid=6"));
            }
            StandInServer.send(exchange, 200, "application/json", new JSONObject().put("Code", 0).put("Result", out).toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "application/json", "{\"Code\":1}");
        }
    }

    private static void file(HttpExchange exchange, String dir, String prefix, String type) throws IOException {
        String name = new File(exchange.getRequestURI().getPath().substring(prefix.length())).getName();
        File f = StandInServer.data("wall/" + dir + "/" + name);
        if (name.isEmpty() || !f.isFile()) {
            StandInServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        StandInServer.send(exchange, 200, type, Files.readAllBytes(f.toPath()));
    }
}
