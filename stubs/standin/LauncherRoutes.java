/*
 * Stand-in routes of the launcher part: the two client configs the home screen fetches from
 * /commonuse/clientconfig.ashx (DxExceptionCfg: remote crash rules; DxDockRecommendApp: apps
 * recommended for the dock actions), the icons and APKs those recommendations point at, and the
 * crash report POST (commonaction 4). The documents are stubs/data/launcher/clientconfig/NAME.json;
 * a client whose ver is at least the document's "version" gets an empty answer. Other config names
 * go on to the kitset routes.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LauncherRoutes {

    private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*(\\d+)");

    private LauncherRoutes() {
    }

    public static void install() {
        StandInServer.get()
                .route("/commonuse/clientconfig.ashx", NavRoutes::clientConfig)
                .route("/launcher/dock/", LauncherRoutes::dockFile)
                .route("/action.ashx/commonaction/4", LauncherRoutes::crashReport);
    }

    static void clientConfig(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String name = params.getOrDefault("cname", "");
        File file = StandInServer.data("launcher/clientconfig/" + name + ".json");
        if (!name.matches("[A-Za-z0-9_]+") || !file.isFile()) {
            KitsetRoutes.clientConfig(exchange);
            return;
        }
        String doc = StandInServer.readData("launcher/clientconfig/" + name + ".json");
        Matcher m = VERSION.matcher(doc);
        int serverVersion = m.find() ? Integer.parseInt(m.group(1)) : 0;
        int clientVersion;
        try {
            clientVersion = Integer.parseInt(params.getOrDefault("ver", "-1").trim());
        } catch (NumberFormatException e) {
            clientVersion = -1;
        }
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", clientVersion >= serverVersion ? "" : doc);
    }

    /** Icons (.png) and packages (.apk) of the dock recommendations. */
    static void dockFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/launcher/dock/".length());
        File file = StandInServer.data("launcher/dock/" + name);
        if (!name.matches("[a-z0-9_]+\\.(png|apk)") || !file.isFile()) {
            StandInServer.send(exchange, 404, "text/plain", "no file " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
        StandInServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** Accepts a crash report: a JSON object with the error fields and Interfacecode 4. */
    static void crashReport(HttpExchange exchange) throws IOException {
        String body = new String(StandInServer.body(exchange), "UTF-8");
        if (!"POST".equals(exchange.getRequestMethod()) || !body.contains("\"errorinfo\"")) {
            StandInServer.send(exchange, 400, "application/json; charset=utf-8", "{\"Code\":1}");
            return;
        }
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", "{\"Code\":0}");
    }
}
