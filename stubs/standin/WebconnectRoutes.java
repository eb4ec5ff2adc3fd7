/*
 * Stand-in for the update server (update.example/index.ashx) and the file servers the download
 * service fetches from (download.example/webconnect/..., apps.example/soft/download.aspx). The
 * update answer compares the client's versioncode with stubs/data/webconnect/update.json; files
 * come from stubs/data/webconnect/files, with byte ranges so that a download can continue.
 * /webconnect/cut/<name> is a connection that drops once: a first request (no Range) gets the
 * whole length announced but only half the bytes; a request that continues (Range) gets the rest.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

public final class WebconnectRoutes {

    private WebconnectRoutes() {
    }

    public static void install() {
        StandInServer server = StandInServer.get();
        server.route("/index.ashx", WebconnectRoutes::update);
        server.route("/webconnect/files/", exchange -> serveFile(exchange, name(exchange, "/webconnect/files/"), false));
        server.route("/webconnect/cut/", exchange -> serveFile(exchange, name(exchange, "/webconnect/cut/"), true));
        server.route("/soft/download.aspx", exchange -> serveFile(exchange,
                StandInServer.params(exchange).getOrDefault("Identifier", "") + ".apk", false));
    }

    private static String name(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
    }

    /** GET ?qt=1502&versioncode=N...: code 0 and the new build when N is older, else code 9. */
    private static void update(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        if (!"1502".equals(params.get("qt"))) {
            StandInServer.send(exchange, 400, "text/plain", "unknown query");
            return;
        }
        try {
            JSONObject latest = new JSONObject(StandInServer.readData("webconnect/update.json"));
            int clientCode;
            try {
                clientCode = Integer.parseInt(params.getOrDefault("versioncode", ""));
            } catch (NumberFormatException e) {
                clientCode = -1;
            }
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
            if (clientCode < latest.getInt("versionCode")) {
                xml.append("<code>0</code>");
                tag(xml, "version", latest.getString("version"));
                tag(xml, "versionCode", String.valueOf(latest.getInt("versionCode")));
                tag(xml, "file", latest.getString("file"));
                tag(xml, "content", latest.getString("content"));
                tag(xml, "smartUpdateType", String.valueOf(latest.getInt("smartUpdateType")));
            } else {
                xml.append("<code>9</code>");
            }
            xml.append("</result>");
            StandInServer.send(exchange, 200, "text/xml; charset=utf-8", xml.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void tag(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>')
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    /** The file, or from the offset a "Range: bytes=N-" header asks for (206). */
    private static void serveFile(HttpExchange exchange, String name, boolean cut) throws IOException {
        File file = StandInServer.data("webconnect/files/" + name);
        if (name.isEmpty() || name.contains("..") || !file.isFile()) {
            StandInServer.send(exchange, 404, "text/plain", "no such file");
            return;
        }
        byte[] all = Files.readAllBytes(file.toPath());
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from >= all.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
            StandInServer.send(exchange, 416, "text/plain", "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
        }
        int length = all.length - from;
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, length);
        OutputStream out = exchange.getResponseBody();
        if (cut && from == 0) {
            out.write(all, from, length / 2);
            out.flush();
            exchange.close(); // the rest never comes
            return;
        }
        out.write(all, from, length);
        out.close();
    }
}
