/*
 * Stand-in for the app's servers (their hostnames are placeholders under .example): one small HTTP
 * server on this machine, port 80, to which stubs/hosts points every host. Each part adds its routes
 * (a class in this package whose install() calls route()); get() installs them all when it starts the
 * server, and the answers are computed from the data files under stubs/data.
 * The same routes are served over HTTPS on port 443 with the self-signed certificate (CN and
 * subjectAltName config.launcher.example, *.example) in stubs/data/standin.p12, made once with:
 *   keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -startdate 2000/01/01 -validity 36500
 *     -dname "CN=config.launcher.example" -ext "SAN=dns:config.launcher.example,dns:*.example"
 *     -storetype PKCS12 -keystore standin.p12 -storepass standin -keypass standin
 * A test that fetches an https:// address makes the client trust it with sslContext().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServer {

    private static StandInServer instance;

    private final HttpServer server;

    private final HttpsServer https;

    private StandInServer(HttpServer server, HttpsServer https) {
        this.server = server;
        this.https = https;
    }

    /**
     * Starts the server once (on -Dstandin.address, default 127.0.0.1, ports 80 and 443) with every
     * part's routes, and returns it.
     * Each Robolectric sandbox (tests drawn with native graphics run in one of their own) loads this
     * class anew, so the running servers are kept in the system properties, where every sandbox
     * finds them; the routes are those of the sandbox that last called get(), so a test reads the
     * reports and lists of its own sandbox's route classes.
     */
    public static synchronized StandInServer get() {
        if (instance == null) {
            Object[] running = (Object[]) System.getProperties().get("standin.servers");
            if (running == null) {
                try {
                    String address = System.getProperty("standin.address", "127.0.0.1");
                    HttpServer s = HttpServer.create(new InetSocketAddress(address, 80), 0);
                    HttpsServer t = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                    t.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                    s.start();
                    t.start();
                    running = new Object[] {s, t};
                    System.getProperties().put("standin.servers", running);
                } catch (IOException | GeneralSecurityException e) {
                    throw new IllegalStateException("stand-in server can't start", e);
                }
            }
            instance = new StandInServer((HttpServer) running[0], (HttpsServer) running[1]);
        }
        if (System.getProperties().get("standin.routes") != StandInServer.class) {
            System.getProperties().put("standin.routes", StandInServer.class);
            AnalyticsRoutes.install();
            DrawerRoutes.install();
            FeedbackRoutes.install();
            KitsetRoutes.install();
            LauncherRoutes.install();
            NavRoutes.install();
            PluginRoutes.install();
            PthemeRoutes.install();
            SettingsRoutes.install();
            TaobaoRoutes.install();
            WallRoutes.install();
            WeatherRoutes.install();
            WebconnectRoutes.install();
        }
        return instance;
    }

    /**
     * A TLS context of the runtime's first TLS provider (under Robolectric, Conscrypt: the JDK's own
     * provider can't start a handshake while Conscrypt comes first) that holds the stand-in's
     * certificate both as its key and as the one certificate it trusts.
     */
    public static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = Files.newInputStream(data("standin.p12").toPath())) {
            store.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "standin".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /** Serves every request (HTTP and HTTPS) whose path starts with the given prefix. */
    public StandInServer route(String pathPrefix, HttpHandler handler) {
        for (HttpServer each : new HttpServer[] {server, https}) {
            try {
                each.removeContext(pathPrefix);
            } catch (IllegalArgumentException notThere) {
                // first time
            }
            each.createContext(pathPrefix, handler);
        }
        return this;
    }

    /** A data file under stubs/data. */
    public static File data(String name) {
        File dir = new File("stubs/data");
        if (!dir.isDirectory()) {
            dir = new File(System.getProperty("user.dir"), "../stubs/data");
        }
        return new File(dir, name);
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
    }

    /** Query and (url-encoded) form parameters of a request. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), out);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(exchange.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body(exchange), StandardCharsets.UTF_8), out);
        }
        return out;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> out) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        send(exchange, code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }
}
