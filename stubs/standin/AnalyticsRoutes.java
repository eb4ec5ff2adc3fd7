/*
 * Stand-in for the analytics servers (appuse / funcstatic .analytics.example, POST /api2.ashx)
 * and the crash server (crash.batsdk.example). The analytics handler reads the 16-byte packet
 * header (version, compressType, keyIndex = action, appId, platformType, screenLevel, saltOffset,
 * salt), keeps the body it can read (plain or gzip JSON), and answers a packet with code 0: for the
 * device report (action 5) its body is the send policy in stubs/data/analytics/policy.json. The
 * crash handler gunzips the report and answers {"errno":N}; N comes from
 * stubs/data/analytics/crash-reply.json. The sync handler answers 200.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class AnalyticsRoutes {

    /** One request packet as the server read it. */
    public static final class Packet {
        public int version;
        public int compressType;
        public int action;
        public int appId;
        public int platformType;
        public int screenLevel;
        /** The JSON body, or null when it could not be read (encrypted). */
        public String body;
    }

    private static final List<Packet> packets = Collections.synchronizedList(new ArrayList<Packet>());
    private static final List<String> crashReports = Collections.synchronizedList(new ArrayList<String>());

    private AnalyticsRoutes() {
    }

    public static void install() {
        StandInServer.get()
                .route("/api2.ashx", AnalyticsRoutes::analytics)
                .route("/batsdk/upload", AnalyticsRoutes::crash)
                .route("/batsdk/sync", AnalyticsRoutes::sync);
    }

    /** Analytics packets received so far. */
    public static List<Packet> packets() {
        return packets;
    }

    /** Crash reports received so far (unzipped text). */
    public static List<String> crashReports() {
        return crashReports;
    }

    private static void analytics(HttpExchange exchange) throws IOException {
        byte[] raw = StandInServer.body(exchange);
        if (raw.length < 16) {
            StandInServer.send(exchange, 400, "text/plain", "short packet");
            return;
        }
        ByteBuffer head = ByteBuffer.wrap(raw, 0, 16);
        Packet p = new Packet();
        p.version = head.get(0);
        p.compressType = head.get(1);
        p.action = head.get(2);
        p.appId = head.getInt(3);
        p.platformType = head.get(7);
        p.screenLevel = head.get(8);
        p.body = readable(raw, 16);
        packets.add(p);

        byte[] body = p.action == 5
                ? StandInServer.readData("analytics/policy.json").trim().getBytes(StandardCharsets.UTF_8)
                : new byte[0];
        // reply: compressType 0 (plain), keyIndex, code (4 bytes), reserved up to 16, then the body
        ByteBuffer reply = ByteBuffer.allocate(16 + body.length);
        reply.put(0, (byte) 0);
        reply.put(1, (byte) p.action);
        reply.putInt(2, 0);
        reply.position(16);
        reply.put(body);
        StandInServer.send(exchange, 200, "application/octet-stream", reply.array());
    }

    /** Plain JSON, or gzipped JSON; null for anything else. */
    private static String readable(byte[] raw, int offset) {
        if (raw.length == offset) {
            return "";
        }
        if (raw.length > offset + 1 && (raw[offset] & 0xff) == 0x1f && (raw[offset + 1] & 0xff) == 0x8b) {
            try {
                return new String(gunzip(new ByteArrayInputStream(raw, offset, raw.length - offset)), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return null;
            }
        }
        return raw[offset] == '{' ? new String(raw, offset, raw.length - offset, StandardCharsets.UTF_8) : null;
    }

    private static byte[] gunzip(InputStream in) throws IOException {
        try (GZIPInputStream gin = new GZIPInputStream(in)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = gin.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void crash(HttpExchange exchange) throws IOException {
        byte[] raw = StandInServer.body(exchange);
        String report;
        try {
            report = new String(gunzip(new ByteArrayInputStream(raw)), StandardCharsets.UTF_8);
        } catch (IOException notGzip) {
            StandInServer.send(exchange, 400, "text/plain", "not gzip");
            return;
        }
        crashReports.add(report);
        StandInServer.send(exchange, 200, "application/json", StandInServer.readData("analytics/crash-reply.json").trim());
    }

    private static void sync(HttpExchange exchange) throws IOException {
        StandInServer.body(exchange);
        StandInServer.send(exchange, 200, "application/json", "{}");
    }
}
