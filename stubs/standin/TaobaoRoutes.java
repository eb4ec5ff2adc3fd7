/*
 * Stand-in routes of the shopping widget (widget.taobao.TaobaoApi) and the carousel widget; request
 * bodies are plain JSON:
 * - POST /action.ashx/distributeaction/5034 {SlotId, LayoutType, RequestCount[, UrlParam]}: the next
 *   RequestCount products of stubs/data/taobao/promoters.json as {status:1, "" (the slot URL the app
 *   pings), url_params (where the next page starts; the app sends it back as UrlParam), promoters:[...]};
 *   past the end the list is empty.
 * - POST /action.ashx/commonaction/6 {ParamName, DefaultValue}: {Value} = the named entry of
 *   stubs/data/taobao/params.json as a JSON string (TaobaoMeetingplaceList: the shop list), or the
 *   request's DefaultValue for an unknown name.
 * - GET /taobao/slot: the slot ping, answered 200 with no body.
 * - GET /taobao/img/NAME: the placeholder image stubs/data/taobao/image.png for every product and shop.
 * - POST /action.ashx/distributeaction/5017 {ver}: the recommendation carousel (widget.carousel) of
 *   stubs/data/taobao/carousel.json as {Ver, List:[{ResId, ResType, ResName, Identifier, ResSize,
 *   LinUrl, IconUrl, PreviewUrl, Desc}]}; the list is empty for a client that already has its Ver.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class TaobaoRoutes {

    private TaobaoRoutes() {
    }

    public static void install() {
        StandInServer.get()
                .route("/action.ashx/distributeaction/5034", TaobaoRoutes::promoters)
                .route("/action.ashx/commonaction/6", TaobaoRoutes::param)
                .route("/action.ashx/distributeaction/5017", TaobaoRoutes::carousel)
                .route("/taobao/slot", exchange -> StandInServer.send(exchange, 200, "text/plain", ""))
                .route("/taobao/img/", exchange -> StandInServer.send(exchange, 200, "image/png",
                        Files.readAllBytes(StandInServer.data("taobao/image.png").toPath())));
    }

    private static JSONObject request(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(new String(StandInServer.body(exchange), StandardCharsets.UTF_8));
    }

    private static void promoters(HttpExchange exchange) throws IOException {
        try {
            JSONObject req = request(exchange);
            int count = Math.max(1, req.optInt("RequestCount", 14));
            int start = Math.max(0, parseInt(req.optString("UrlParam", "0")));
            JSONObject data = new JSONObject(StandInServer.readData("taobao/promoters.json"));
            JSONArray all = data.getJSONArray("promoters");
            JSONArray page = new JSONArray();
            for (int i = start; i < all.length() && i < start + count; i++) {
                page.put(all.getJSONObject(i));
            }
            JSONObject answer = new JSONObject();
            answer.put("status", 1);
            answer.put("", data.getString(""));
            answer.put("url_params", String.valueOf(Math.min(all.length(), start + count)));
            answer.put("promoters", page);
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", "");
        }
    }

    private static void param(HttpExchange exchange) throws IOException {
        try {
            JSONObject req = request(exchange);
            JSONObject params = new JSONObject(StandInServer.readData("taobao/params.json"));
            Object value = params.opt(req.optString("ParamName"));
            JSONObject answer = new JSONObject();
            answer.put("Value", value == null ? req.optString("DefaultValue") : value.toString());
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", "");
        }
    }

    private static void carousel(HttpExchange exchange) throws IOException {
        try {
            JSONObject data = new JSONObject(StandInServer.readData("taobao/carousel.json"));
            boolean current = parseInt(request(exchange).optString("ver", "0")) >= parseInt(data.getString("Ver"));
            JSONObject answer = new JSONObject();
            answer.put("Ver", data.getString("Ver"));
            answer.put("List", current ? new JSONArray() : data.getJSONArray("List"));
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", "");
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
