/*
 * Stand-in for the online theme shop server (theme-server.example): the JSON POST actions of
 * action.ashx/ThemeAction/<n> computed from stubs/data/ptheme/themes.json (4001 categories,
 * 4002 one category, 4005 one tag (TagId), 4037 one author, 4007 search by name, 4008 new themes
 * by date, 4046 the daily recommendations (the themes dated from StartDate to EndDate, ms, one
 * {Day, Themes} entry per day, newest first), 4010 one theme's detail, 4035 the themes related to one, i.e. the others of its
 * category; 4047 one series by SerialId with its themes as ResList), each list paged by the
 * request's PageIndex/PageSize; 4022 gives one module's detail (by TypeId and ModuleId) from
 * stubs/data/ptheme/modules.json; 4003 (subject themes: the weekly free ranking) pages the ranked
 * themes of stubs/data/ptheme/ranking.json in their rank order; 4027 searches the modules of one TypeId (lock screens, SMS) in
 * stubs/data/ptheme/modules.json by name, paged alike; 4025 lists the hot words of one Type from
 * stubs/data/ptheme/hotwords.json; otheraction/9004 (ads) answers an empty ad list ("no ad") and
 * 9005 (stats) is taken. The result code goes in the "ResultCode" header (0 ok, 1 unknown theme).
 * /themeshop/file/<name> serves the theme packages under stubs/data/ptheme/files/ (small .apt
 * zips: panda_theme.xml, a wallpaper and an icon) and the modules' packages the module actions name
 * (module<ModuleId>.zip: a module.xml of its id, name and type), 404 for any other name.
 * /themeshop/eventplan.ashx?catid=&pi=&ps= is an event plan's theme grid: the themes of that
 * category, newest first, paged by pi/ps, as {Code, Result:{pageIndex, pageSize, pageCount,
 * recordCount, imgPrefix, items:[{resId, name, icon, price}]}}.
 * commonaction/2 gives the first-use theme as {CoverUrl}: the package of the newest theme.
 * 4040 lists the shop's banners (Banners of the data file: Id, Name, Type, LinkUrl, IconUrl).
 * The daily list (4046) also carries each Series as an item of layout type 2 (ThemeType) with the
 * series id, on the day of its newest theme.
 * /theme.ashx/ answers the older XML client (shop3/data/ShopApi) from the same file:
 * ThemeDetail?themeid= one theme (404 when unknown), luck a theme at random, same?cid=&id= the
 * other themes of a category, AuthorThemes?ps=&pi= the authors with their themes (paged),
 * Count?counttype= the number of the newest day's themes (1) or of all themes (other).
 * /iphonetheme/scantest.aspx?resid= is a theme's QR page: its name, icon and shared link (HTML).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PthemeRoutes {

    private PthemeRoutes() {
    }

    public static void install() {
        StandInServer server = StandInServer.get();
        server.route("/action.ashx/ThemeAction/", PthemeRoutes::themeAction);
        server.route("/action.ashx/otheraction/", PthemeRoutes::otherAction);
        server.route("/themeshop/file/", PthemeRoutes::file);
        server.route("/themeshop/eventplan.ashx", PthemeRoutes::eventPlan);
        server.route("/action.ashx/commonaction/2", PthemeRoutes::cover);
        server.route("/theme.ashx/", PthemeRoutes::xmlAction);
        server.route("/iphonetheme/scantest.aspx", PthemeRoutes::qrPage);
    }

    private static JSONObject data() throws IOException {
        try {
            return new JSONObject(StandInServer.readData("ptheme/themes.json"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static int action(HttpExchange exchange, String prefix) {
        return Integer.parseInt(exchange.getRequestURI().getPath().substring(prefix.length()).replace("/", ""));
    }

    /** The data file's themes, in its order. */
    private static List<JSONObject> themes(JSONObject data) throws JSONException {
        JSONArray themes = data.getJSONArray("Themes");
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < themes.length(); i++) {
            all.add(themes.getJSONObject(i));
        }
        return all;
    }

    private static void answer(HttpExchange exchange, int resultCode, JSONObject body) throws IOException {
        exchange.getResponseHeaders().set("ResultCode", String.valueOf(resultCode));
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    private static void themeAction(HttpExchange exchange) throws IOException {
        try {
            String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
            // the category list (4001) posts no body
            JSONObject request = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            JSONObject data = data();
            List<JSONObject> all = themes(data);
            int action = action(exchange, "/action.ashx/ThemeAction/");
            switch (action) {
                case 4001: {
                    answer(exchange, 0, new JSONObject().put("CatList", data.getJSONArray("Categories")));
                    return;
                }
                case 4010: {
                    JSONObject theme = find(all, request.optString("ThemeId"));
                    if (theme == null) {
                        answer(exchange, 1, new JSONObject());
                    } else {
                        answer(exchange, 0, detail(data, theme));
                    }
                    return;
                }
                case 4025: {
                    answer(exchange, 0, hotwords(request));
                    return;
                }
                case 4022: {
                    JSONObject module = moduleDetail(request);
                    answer(exchange, module == null ? 1 : 0, module == null ? new JSONObject() : module);
                    return;
                }
                case 4047: {
                    JSONObject series = series(data, all, request.optString("SerialId"));
                    answer(exchange, series == null ? 1 : 0, series == null ? new JSONObject() : series);
                    return;
                }
                case 4027: {
                    answer(exchange, 0, searchModules(request));
                    return;
                }
                case 4040: {
                    JSONArray banners = data.getJSONArray("Banners");
                    for (int i = 0; i < banners.length(); i++) {
                        JSONObject b = banners.getJSONObject(i);
                        b.put("IconUrl", data.getString("ImgPre") + b.getString("IconUrl"));
                    }
                    answer(exchange, 0, new JSONObject().put("PageCount", 1).put("RecordCount", banners.length()).put("BannerList", banners));
                    return;
                }
                case 4003: {
                    List<JSONObject> ranked = themes(new JSONObject(StandInServer.readData("ptheme/ranking.json")));
                    answer(exchange, 0, page(data, ranked, request.optInt("PageIndex", 1), request.optInt("PageSize", 10)));
                    return;
                }
                case 4046: {
                    answer(exchange, 0, daily(data, all, request.optLong("StartDate"), request.optLong("EndDate")));
                    return;
                }
                case 4002: {
                    int catId = request.optInt("CatId");
                    all.removeIf(t -> t.optInt("CatId") != catId);
                    break;
                }
                case 4005: {
                    int tagId = request.optInt("TagId");
                    all.removeIf(t -> !hasTag(t, tagId));
                    break;
                }
                case 4037: {
                    String author = request.optString("Author");
                    all.removeIf(t -> !t.optString("Author").equals(author));
                    break;
                }
                case 4007: {
                    String key = request.optString("Key").toLowerCase();
                    all.removeIf(t -> !t.optString("Name").toLowerCase().contains(key));
                    break;
                }
                case 4035: {
                    JSONObject theme = find(all, request.optString("ThemeId"));
                    int catId = theme == null ? -1 : theme.optInt("CatId");
                    all.removeIf(t -> t == theme || t.optInt("CatId") != catId);
                    break;
                }
                default:
                    // 4008 and the other lists: every theme, newest first
                    break;
            }
            all.sort(Comparator.comparing((JSONObject t) -> t.optString("Date")).reversed());
            answer(exchange, 0, page(data, all, request.optInt("PageIndex", 1), request.optInt("PageSize", 10)));
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString());
        }
    }

    private static boolean hasTag(JSONObject theme, int tagId) {
        JSONArray tags = theme.optJSONArray("Tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            if (tags.optInt(i) == tagId) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(List<JSONObject> themes, String id) {
        for (JSONObject t : themes) {
            if (t.optString("ThemeId").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** A theme's detail as action 4010 gives it: the list fields plus size, author, images. */
    private static JSONObject detail(JSONObject data, JSONObject t) throws JSONException {
        String base = data.getString("ImgPre");
        JSONArray imgs = new JSONArray();
        JSONArray names = t.getJSONArray("Imgs");
        for (int i = 0; i < names.length(); i++) {
            imgs.put(base + names.getString(i));
        }
        return new JSONObject()
                .put("ThemeId", t.getString("ThemeId"))
                .put("Name", t.getString("Name"))
                .put("Author", t.getString("Author"))
                .put("CateName", t.getString("CateName"))
                .put("Version", t.getString("Version"))
                .put("Size", t.getString("Size"))
                .put("Desc", t.getString("Desc"))
                .put("DownloadNum", t.getString("DownloadNum"))
                .put("Hot", t.getString("Hot"))
                .put("Star", t.getString("Star"))
                .put("Free", t.getString("Free"))
                .put("Price", t.getString("Price"))
                .put("Icon", base + t.getString("Icon"))
                .put("Imgs", imgs)
                .put("DownloadUrl", "http://theme-server.example/themeshop/file/" + t.getString("ThemeId") + ".apt")
                .put("Attributes", 0);
    }

    /** Action 4047: the series of that id with its themes (id, name, download url, preview), null when unknown. */
    private static JSONObject series(JSONObject data, List<JSONObject> themes, String id) throws JSONException {
        JSONArray all = data.optJSONArray("Series");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (!s.getString("SerialId").equals(id)) {
                continue;
            }
            JSONArray resList = new JSONArray();
            JSONArray ids = s.getJSONArray("ThemeIds");
            for (int j = 0; j < ids.length(); j++) {
                JSONObject t = find(themes, ids.getString(j));
                resList.put(new JSONObject().put("ResId", t.getString("ThemeId")).put("Name", t.getString("Name"))
                        .put("Price", t.getInt("Price")).put("ResStatus", 0)
                        .put("DownloadUrl", "http://theme-server.example/themeshop/file/" + t.getString("ThemeId") + ".apt")
                        .put("Preview", new JSONArray().put(data.getString("ImgPre") + t.getJSONArray("Imgs").getString(0))));
            }
            return new JSONObject().put("Name", s.getString("Name")).put("MarkName", s.getString("MarkName"))
                    .put("Size", s.getString("Size")).put("Desc", s.getString("Desc")).put("Price", s.getInt("Price"))
                    .put("IconUrl", data.getString("ImgPre") + find(themes, ids.getString(0)).getString("Icon")).put("ResList", resList);
        }
        return null;
    }

    /** One page of a theme list in the list format: ImgPre, PageCount, RecordCount, ThemeList. */
    private static JSONObject daily(JSONObject data, List<JSONObject> themes, long start, long end) throws JSONException {
        java.util.TreeMap<Long, List<JSONObject>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        List<JSONObject> items = new ArrayList<>(themes);
        JSONArray series = data.optJSONArray("Series");
        for (int i = 0; series != null && i < series.length(); i++) {
            JSONObject s = series.getJSONObject(i);
            JSONObject newest = null;
            for (int j = 0; j < s.getJSONArray("ThemeIds").length(); j++) {
                JSONObject t = find(themes, s.getJSONArray("ThemeIds").getString(j));
                newest = newest == null || t.getString("Date").compareTo(newest.getString("Date")) > 0 ? t : newest;
            }
            items.add(new JSONObject(newest.toString()).put("ThemeId", s.getString("SerialId")).put("Name", s.getString("Name"))
                    .put("Desc", s.getString("Desc")).put("ThemeType", 2));
        }
        for (JSONObject t : items) {
            long day;
            try {
                day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).parse(t.getString("Date")).getTime();
            } catch (java.text.ParseException e) {
                continue;
            }
            if (day >= start && day <= end) {
                days.computeIfAbsent(day, d -> new ArrayList<>()).add(t);
            }
        }
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<Long, List<JSONObject>> e : days.entrySet()) {
            list.put(new JSONObject().put("Day", e.getKey())
                    .put("Themes", page(data, e.getValue(), 1, e.getValue().size()).getJSONArray("ThemeList")));
        }
        return new JSONObject().put("ImgPre", data.getString("ImgPre")).put("List", list);
    }

    private static JSONObject page(JSONObject data, List<JSONObject> themes, int pageIndex, int pageSize) throws JSONException {
        int size = Math.max(1, pageSize);
        int from = Math.max(0, (pageIndex - 1) * size);
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(themes.size(), from + size); i++) {
            JSONObject t = themes.get(i);
            list.put(new JSONObject()
                    .put("ThemeId", t.getString("ThemeId"))
                    .put("Name", t.getString("Name"))
                    .put("Hot", t.getString("Hot"))
                    .put("Star", t.getString("Star"))
                    .put("Desc", t.getString("Desc"))
                    .put("DownloadUrl", "http://theme-server.example/themeshop/file/" + t.getString("ThemeId") + ".apt")
                    .put("DownloadNum", t.getString("DownloadNum"))
                    .put("Icon", t.getString("Icon"))
                    .put("ResType", "82000")
                    .put("ThemeType", t.optInt("ThemeType", 1)));
        }
        return new JSONObject()
                .put("ImgPre", data.getString("ImgPre"))
                .put("PageCount", (themes.size() + size - 1) / size)
                .put("RecordCount", themes.size())
                .put("ThemeList", list);
    }

    /** Action 4025: one page of the words of the request's Type (all types when it names none), as KeyList. */
    private static JSONObject hotwords(JSONObject request) throws IOException, JSONException {
        JSONArray keys;
        try {
            keys = new JSONObject(StandInServer.readData("ptheme/hotwords.json")).getJSONArray("Keys");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        int type = request.optInt("Type", 0);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < keys.length(); i++) {
            JSONObject k = keys.getJSONObject(i);
            if (type == 0 || k.optInt("Type") == type) {
                found.add(k.getString("Name"));
            }
        }
        int size = Math.max(1, request.optInt("PageSize", 10));
        int from = Math.max(0, (request.optInt("PageIndex", 1) - 1) * size);
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            list.put(found.get(i));
        }
        return new JSONObject()
                .put("PageCount", (found.size() + size - 1) / size)
                .put("RecordCount", found.size())
                .put("KeyList", list);
    }

    /** Action 4027: the modules of the request's TypeId whose name holds its Key, in the module list format. */
    private static JSONObject searchModules(JSONObject request) throws IOException, JSONException {
        JSONObject data;
        try {
            data = new JSONObject(StandInServer.readData("ptheme/modules.json"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        int typeId = request.optInt("TypeId");
        String key = request.optString("Key").toLowerCase();
        JSONArray modules = data.getJSONArray("Modules");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < modules.length(); i++) {
            JSONObject m = modules.getJSONObject(i);
            if (m.optInt("TypeId") == typeId && m.optString("Name").toLowerCase().contains(key)) {
                found.add(m);
            }
        }
        int size = Math.max(1, request.optInt("PageSize", 10));
        int from = Math.max(0, (request.optInt("PageIndex", 1) - 1) * size);
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JSONObject m = found.get(i);
            list.put(new JSONObject()
                    .put("ModuleId", m.getInt("ModuleId"))
                    .put("Name", m.getString("Name"))
                    .put("ThemeId", m.getInt("ThemeId"))
                    .put("Type", typeId)
                    .put("Price", m.getInt("Price"))
                    .put("Icon", m.getString("Icon"))
                    .put("Desc", m.getString("Desc"))
                    .put("DownloadUrl", "http://theme-server.example/themeshop/file/module" + m.getInt("ModuleId") + ".zip"));
        }
        return new JSONObject()
                .put("PlaceId", typeId)
                .put("ImgPre", data.getString("ImgPre"))
                .put("PageCount", (found.size() + size - 1) / size)
                .put("RecordCount", found.size())
                .put("ModuleList", list);
    }

    /** Action 4022: the module of the request's TypeId and ModuleId with its author, size and images; null when unknown. */
    private static JSONObject moduleDetail(JSONObject request) throws IOException, JSONException {
        JSONObject data;
        try {
            data = new JSONObject(StandInServer.readData("ptheme/modules.json"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        JSONArray modules = data.getJSONArray("Modules");
        for (int i = 0; i < modules.length(); i++) {
            JSONObject m = modules.getJSONObject(i);
            if (m.optInt("TypeId") == request.optInt("TypeId") && m.optInt("ModuleId") == request.optInt("ModuleId")) {
                return new JSONObject()
                        .put("ImgPre", data.getString("ImgPre"))
                        .put("ModuleId", m.getInt("ModuleId"))
                        .put("Name", m.getString("Name"))
                        .put("Author", m.getString("Author"))
                        .put("ThemeId", m.getInt("ThemeId"))
                        .put("Free", m.getInt("Price") == 0 ? 1 : 0)
                        .put("Price", m.getInt("Price"))
                        .put("Icon", m.getString("Icon"))
                        .put("Imgs", new JSONArray().put(data.getString("ImgPre") + m.getString("Icon")))
                        .put("Desc", m.getString("Desc"))
                        .put("Size", m.getInt("Size"))
                        .put("DownloadUrl", "http://theme-server.example/themeshop/file/module" + m.getInt("ModuleId") + ".zip");
            }
        }
        return null;
    }

    private static void cover(HttpExchange exchange) throws IOException {
        StandInServer.body(exchange);
        try {
            JSONArray themes = data().getJSONArray("Themes");
            JSONObject newest = null;
            for (int i = 0; i < themes.length(); i++) {
                JSONObject t = themes.getJSONObject(i);
                if (newest == null || t.optString("Date").compareTo(newest.optString("Date")) > 0) {
                    newest = t;
                }
            }
            answer(exchange, 0, new JSONObject().put("CoverUrl",
                    "http://theme-server.example/themeshop/file/" + newest.getString("ThemeId") + ".apt"));
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString());
        }
    }

    private static void eventPlan(HttpExchange exchange) throws IOException {
        try {
            java.util.Map<String, String> params = StandInServer.params(exchange);
            JSONObject data = data();
            JSONArray themes = data.getJSONArray("Themes");
            List<JSONObject> found = new ArrayList<>();
            for (int i = 0; i < themes.length(); i++) {
                JSONObject t = themes.getJSONObject(i);
                if (String.valueOf(t.optInt("CatId")).equals(params.get("catid"))) {
                    found.add(t);
                }
            }
            found.sort(Comparator.comparing((JSONObject t) -> t.optString("Date")).reversed());
            int size = Math.max(1, Integer.parseInt(params.getOrDefault("ps", "10")));
            int index = Math.max(1, Integer.parseInt(params.getOrDefault("pi", "1")));
            JSONArray items = new JSONArray();
            for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) {
                JSONObject t = found.get(i);
                items.put(new JSONObject().put("resId", t.getString("ThemeId")).put("name", t.getString("Name"))
                        .put("icon", t.getString("Icon")).put("price", t.getString("Price")));
            }
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", new JSONObject().put("Code", 0)
                    .put("Result", new JSONObject().put("pageIndex", index).put("pageSize", size)
                            .put("pageCount", (found.size() + size - 1) / size).put("recordCount", found.size())
                            .put("imgPrefix", data.getString("ImgPre")).put("items", items)).toString());
        } catch (JSONException | NumberFormatException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString());
        }
    }

    private static String xml(String tag, Object value) {
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + tag + ">" + text + "</" + tag + ">";
    }

    /** A theme as the XML client's list and detail items hold it. */
    private static String xmlTheme(JSONObject data, JSONObject t) throws JSONException {
        String img = data.getString("ImgPre");
        StringBuilder preview = new StringBuilder();
        for (int i = 0; i < t.getJSONArray("Imgs").length(); i++) {
            preview.append(xml("img", img + t.getJSONArray("Imgs").getString(i)));
        }
        return "<item>" + xml("id", t.getString("ThemeId")) + xml("name", t.getString("Name")) + xml("author", t.getString("Author"))
                + xml("descript", t.getString("Desc")) + xml("size", t.getString("Size")) + xml("downnum", t.getString("DownloadNum"))
                + xml("downloadurl", "http://theme-server.example/themeshop/file/" + t.getString("ThemeId") + ".apt")
                + xml("largepostersurl", img + t.getString("Icon")) + xml("postersurl", img + t.getJSONArray("Imgs").getString(0))
                + xml("previewurl", img + t.getJSONArray("Imgs").getString(0)) + xml("coinprice", t.getString("Price"))
                + xml("cid", t.getInt("CatId")) + xml("diggnum", t.getString("Hot")) + xml("starnum", t.getString("Star"))
                + xml("version", t.getString("Version")) + xml("resstatus", 0) + "<preview>" + preview + "</preview></item>";
    }

    private static String xmlPage(int records, int size, int index, String items) {
        return "<result><pageinfo>" + xml("recordnum", records) + xml("pagesize", size) + xml("pageindex", index)
                + xml("pagenum", (records + size - 1) / size) + "</pageinfo><data>" + items + "</data></result>";
    }

    private static void xmlAction(HttpExchange exchange) throws IOException {
        try {
            java.util.Map<String, String> params = StandInServer.params(exchange);
            JSONObject data = data();
            List<JSONObject> all = themes(data);
            all.sort(Comparator.comparing((JSONObject t) -> t.optString("Date")).reversed());
            String name = exchange.getRequestURI().getPath().substring("/theme.ashx/".length());
            String body;
            if (name.equals("ThemeDetail") || name.equals("luck")) {
                JSONObject t = name.equals("luck") ? all.get(new java.util.Random().nextInt(all.size())) : find(all, params.get("themeid"));
                if (t == null) {
                    StandInServer.send(exchange, 404, "text/plain", "no such theme");
                    return;
                }
                body = "<result><data>" + xmlTheme(data, t) + "</data></result>";
            } else if (name.equals("same")) {
                StringBuilder items = new StringBuilder();
                int count = 0;
                for (JSONObject t : all) {
                    if (String.valueOf(t.getInt("CatId")).equals(params.get("cid")) && !t.getString("ThemeId").equals(params.get("id"))) {
                        items.append(xmlTheme(data, t));
                        count++;
                    }
                }
                body = xmlPage(count, Math.max(1, count), 1, items.toString());
            } else if (name.equals("AuthorThemes")) {
                java.util.TreeMap<String, List<JSONObject>> authors = new java.util.TreeMap<>();
                for (JSONObject t : all) {
                    authors.computeIfAbsent(t.getString("Author"), a -> new ArrayList<>()).add(t);
                }
                int size = Math.max(1, Integer.parseInt(params.getOrDefault("ps", "10")));
                int index = Math.max(1, Integer.parseInt(params.getOrDefault("pi", "1")));
                List<String> names = new ArrayList<>(authors.keySet());
                StringBuilder items = new StringBuilder();
                for (int i = (index - 1) * size; i < Math.min(names.size(), index * size); i++) {
                    List<JSONObject> own = authors.get(names.get(i));
                    items.append("<item authorId=\"").append(names.get(i)).append("\" author=\"").append(names.get(i))
                            .append("\" logo=\"").append(data.getString("ImgPre")).append(own.get(0).getString("Icon")).append("\">");
                    for (JSONObject t : own) {
                        items.append("<theme>").append(xml("id", t.getString("ThemeId"))).append(xml("name", t.getString("Name")))
                                .append(xml("largepostersurl", data.getString("ImgPre") + t.getString("Icon"))).append("</theme>");
                    }
                    items.append("</item>");
                }
                body = xmlPage(names.size(), size, index, items.toString());
            } else if (name.equals("Count")) {
                String newestDay = all.get(0).getString("Date");
                all.removeIf(t -> "1".equals(params.get("counttype")) && !t.optString("Date").equals(newestDay));
                body = "<result><data><item>" + xml("count", all.size()) + "</item></data></result>";
            } else {
                StandInServer.send(exchange, 404, "text/plain", "unknown action");
                return;
            }
            StandInServer.send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body);
        } catch (JSONException | NumberFormatException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString());
        }
    }

    private static void qrPage(HttpExchange exchange) throws IOException {
        try {
            JSONObject data = data();
            List<JSONObject> all = themes(data);
            JSONObject t = find(all, StandInServer.params(exchange).get("resid"));
            if (t == null) {
                StandInServer.send(exchange, 404, "text/html", "<html><body>no such theme</body></html>");
                return;
            }
            String link = "http://theme-shop.example/iphonetheme/detail_wap.aspx?themeid=" + t.getString("ThemeId") + "&amp;free=0";
            StandInServer.send(exchange, 200, "text/html; charset=utf-8", "<html><body><h3>" + t.getString("Name") + "</h3><img src=\""
                    + data.getString("ImgPre") + t.getString("Icon") + "\"/><p><a href=\"" + link + "\">" + link + "</a></p></body></html>");
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString());
        }
    }

    private static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/themeshop/file/".length());
        java.io.File file = StandInServer.data("ptheme/files/" + name);
        if (name.contains("/") || !file.isFile()) {
            StandInServer.send(exchange, 404, "text/plain", "no such file");
        } else {
            StandInServer.send(exchange, 200, "application/octet-stream", java.nio.file.Files.readAllBytes(file.toPath()));
        }
    }

    private static void otherAction(HttpExchange exchange) throws IOException {
        StandInServer.body(exchange);
        try {
            if (action(exchange, "/action.ashx/otheraction/") == 9004) {
                answer(exchange, 0, new JSONObject().put("AdList", new JSONArray()));
            } else {
                answer(exchange, 0, new JSONObject());
            }
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", e.toString());
        }
    }
}
