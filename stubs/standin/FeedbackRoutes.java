/*
 * Stand-in routes of the feedback server (widget.feedback.FeedbackService):
 * - GET /GetResourceData.aspx?itemcode=5012&usercontact&bugcontent&phoneversion&softversion&imsi&imei&pt&sign:
 *   checks sign = lower-case MD5 of "5012/imsi/imei//phoneversion/softversion" and that there is a
 *   bugcontent; keeps the feedback and answers <result><code>0</code></result>, else <code>1</code>.
 * - GET /FeedBackList.aspx?lan=..&imei=..: an HTML page listing the feedback kept for that imei.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FeedbackRoutes {

    /** The feedback received, as {imei, usercontact, bugcontent}. */
    public static final List<String[]> received = new ArrayList<>();

    private FeedbackRoutes() {
    }

    public static void install() {
        StandInServer.get()
                .route("/GetResourceData.aspx", FeedbackRoutes::submit)
                .route("/FeedBackList.aspx", FeedbackRoutes::list);
    }

    private static String get(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    private static void submit(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.params(exchange);
        String signed = "5012/" + get(p, "imsi") + "/" + get(p, "imei") + "//" + get(p, "phoneversion") + "/" + get(p, "softversion");
        boolean ok = "5012".equals(p.get("itemcode")) && !get(p, "bugcontent").trim().isEmpty()
                && md5(signed).equals(p.get("sign"));
        if (ok) {
            synchronized (received) {
                received.add(new String[] {get(p, "imei"), get(p, "usercontact"), get(p, "bugcontent")});
            }
        }
        StandInServer.send(exchange, 200, "text/xml",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><code>" + (ok ? 0 : 1) + "</code></result>");
    }

    private static void list(HttpExchange exchange) throws IOException {
        String imei = get(StandInServer.params(exchange), "imei");
        StringBuilder html = new StringBuilder("<html><body><ul>");
        synchronized (received) {
            for (String[] r : received) {
                if (r[0].equals(imei)) {
                    html.append("<li>").append(r[2].replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
                }
            }
        }
        StandInServer.send(exchange, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
