/*
 * Stand-in routes of the navigation page:
 * - GET /commonuse/clientconfig.ashx?cname=DianxinScreenZero&ver=N: the navigation tabs document
 *   that loader.NavigationDataManager reads, stubs/data/nav/DianxinScreenZero.json, with its "ver"
 *   in the "Ver" response header. A client that already has that version (or a newer one) gets the
 *   header and an empty body.
 * - GET /commonuse/clientconfig.ashx?cname=DxhomeNav1111Ads&ver=N (over https at start): the
 *   campaign config that taobaoanim.NavAdConfigManager reads, stubs/data/nav/DxhomeNav1111Ads.json
 *   ("version", "start", "end", "url"); a client whose ver is at least its "version" gets an empty
 *   body. Other names go on to LauncherRoutes (and from there KitsetRoutes).
 * - POST /action.ashx/distributeaction/5014: the navigation statistics (NavigationStat): a JSON
 *   object with "ID" and "StatType" (and "Position" when the position is reported) is kept and
 *   answered {"Code":0}; anything else gets 400 and {"Code":1}.
 * - GET /nav/NAME (cdn.images.example): the icons that the tabs document names, all served as the
 *   one placeholder picture stubs/data/nav/icon.png; names the document doesn't hold get 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NavRoutes {

    /** The document's own version: "ver" in the tabs document, "version" in the campaign config. */
    private static final Pattern VER = Pattern.compile("\"ver(?:sion)?\"\\s*:\\s*(\\d+)");

    private static final List<JSONObject> STATS = Collections.synchronizedList(new ArrayList<JSONObject>());

    private NavRoutes() {
    }

    public static void install() {
        StandInServer.get().route("/commonuse/clientconfig.ashx", NavRoutes::clientConfig)
                .route("/action.ashx/distributeaction/5014", NavRoutes::stat)
                .route("/nav/", NavRoutes::icon);
    }

    static void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/nav/".length());
        String doc = StandInServer.readData("nav/DianxinScreenZero.json");
        if (name.isEmpty() || !doc.contains("/nav/" + name + "\"")) {
            StandInServer.send(exchange, 404, "text/plain", "no icon " + name);
            return;
        }
        StandInServer.send(exchange, 200, "image/png", Files.readAllBytes(StandInServer.data("nav/icon.png").toPath()));
    }

    /** The navigation stats received so far, oldest first. */
    public static List<JSONObject> stats() {
        return STATS;
    }

    static void stat(HttpExchange exchange) throws IOException {
        String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
        JSONObject stat = null;
        try {
            stat = new JSONObject(body);
        } catch (JSONException e) {
            // not JSON: refused below
        }
        if (!"POST".equals(exchange.getRequestMethod()) || stat == null || !stat.has("ID") || !stat.has("StatType")) {
            StandInServer.send(exchange, 400, "application/json; charset=utf-8", "{\"Code\":1}");
            return;
        }
        STATS.add(stat);
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", "{\"Code\":0}");
    }

    static void clientConfig(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        boolean ads = "DxhomeNav1111Ads".equals(params.get("cname"));
        if (!ads && !"DianxinScreenZero".equals(params.get("cname"))) {
            LauncherRoutes.clientConfig(exchange);
            return;
        }
        String doc = StandInServer.readData("nav/" + params.get("cname") + ".json");
        Matcher m = VER.matcher(doc);
        int serverVersion = m.find() ? Integer.parseInt(m.group(1)) : 0;
        int clientVersion;
        try {
            clientVersion = Integer.parseInt(params.getOrDefault("ver", "-1").trim());
        } catch (NumberFormatException e) {
            clientVersion = -1;
        }
        exchange.getResponseHeaders().add("Ver", String.valueOf(serverVersion));
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", clientVersion >= serverVersion ? "" : doc);
    }
}
