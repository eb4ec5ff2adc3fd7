/*
 * Stand-in routes of the navigation page (issue 9):
 * - GET /commonuse/clientconfig.ashx?cname=DianxinScreenZero&ver=N: the navigation tabs document
 *   that loader.NavigationDataManager reads, stubs/data/nav/DianxinScreenZero.json, with its "ver"
 *   in the "Ver" response header. A client that already has that version (or a newer one) gets the
 *   header and an empty body. Other names go on to LauncherRoutes (and from there KitsetRoutes).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NavRoutes {

    private static final Pattern VER = Pattern.compile("\"ver\"\\s*:\\s*(\\d+)");

    private NavRoutes() {
    }

    public static void install() {
        StandInServer.get().route("/commonuse/clientconfig.ashx", NavRoutes::clientConfig);
    }

    static void clientConfig(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        if (!"DianxinScreenZero".equals(params.get("cname"))) {
            LauncherRoutes.clientConfig(exchange);
            return;
        }
        String doc = StandInServer.readData("nav/DianxinScreenZero.json");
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
