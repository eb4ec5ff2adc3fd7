/*
 * Stand-in routes of the kitset part: the remote switch documents ("client configs") that
 * RemoteConfigLoader and UpdateManagerFactory fetch from /commonuse/clientconfig.ashx?cname=NAME&ver=N.
 * The document of each name is stubs/data/kitset/clientconfig/NAME.json; its "ver" is compared with
 * the client's: a client that already has that version (or a newer one) gets an empty answer, any
 * other client gets the document. An unknown name answers 404. Every part routes the path to
 * NavRoutes.clientConfig, which hands the names it lacks to LauncherRoutes, which hands them here.
 * Also the error report (CrashReporter through WebAppRequests.reportError): POST
 * /action.ashx/soonaction/3002 with the base64 of {"ErrMsg": text}; the text is kept and the answer
 * has ResultCode 0, or 1 when the body holds no ErrMsg.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KitsetRoutes {

    private static final Pattern VER = Pattern.compile("\"ver\"\\s*:\\s*(\\d+)");

    private static final Pattern ERR_MSG = Pattern.compile("\"ErrMsg\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** The error reports received, as the JSON-escaped ErrMsg text. */
    public static final List<String> errorReports = Collections.synchronizedList(new ArrayList<String>());

    private KitsetRoutes() {
    }

    public static void install() {
        StandInServer.get().route("/commonuse/clientconfig.ashx", NavRoutes::clientConfig)
                .route("/action.ashx/soonaction/3002", KitsetRoutes::errorReport);
    }

    static void errorReport(HttpExchange exchange) throws IOException {
        String json;
        try {
            json = new String(Base64.getDecoder().decode(StandInServer.body(exchange)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            json = "";
        }
        Matcher m = ERR_MSG.matcher(json);
        boolean ok = m.find();
        if (ok) {
            errorReports.add(m.group(1));
        }
        exchange.getResponseHeaders().set("ResultCode", ok ? "0" : "1");
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", "");
    }

    static void clientConfig(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String name = params.getOrDefault("cname", "");
        File file = StandInServer.data("kitset/clientconfig/" + name + ".json");
        if (!name.matches("[A-Za-z0-9_]+") || !file.isFile()) {
            StandInServer.send(exchange, 404, "text/plain", "no config " + name);
            return;
        }
        String doc = StandInServer.readData("kitset/clientconfig/" + name + ".json");
        int clientVersion = parseInt(params.get("ver"), -1);
        Matcher m = VER.matcher(doc);
        int serverVersion = m.find() ? Integer.parseInt(m.group(1)) : 0;
        if (clientVersion >= serverVersion) {
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", "");
        } else {
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", doc);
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
