/*
 * Stand-in routes of the app drawer (issue 8):
 * - POST /service.ashx?act=208&...: the update check of AppUpgradeManager. The form field
 *   installedSofts lists "package,versionCode,versionName;" per installed app; the answer is
 *   {Code:0, Result:[{name, identifier, versionName, versionCode, size, downloadUrl}]} with the apps
 *   of stubs/data/drawer/upgrades.json that are installed in an older version. Another act gets
 *   Code 1.
 * The recommended-app folders (GetData.aspx, action 6) are answered by PluginRoutes.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class DrawerRoutes {

    private DrawerRoutes() {
    }

    public static void install() {
        StandInServer.get().route("/service.ashx", DrawerRoutes::upgrades);
    }

    static void upgrades(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            JSONObject answer = new JSONObject();
            if (!"208".equals(params.get("act"))) {
                StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.put("Code", 1).toString());
                return;
            }
            Map<String, Integer> installed = new HashMap<>();
            for (String soft : params.getOrDefault("installedSofts", "").split(";")) {
                String[] parts = soft.split(",");
                if (parts.length >= 2) {
                    try {
                        installed.put(parts[0], Integer.parseInt(parts[1]));
                    } catch (NumberFormatException e) {
                        // a malformed entry is skipped
                    }
                }
            }
            JSONArray all = new JSONArray(StandInServer.readData("drawer/upgrades.json"));
            JSONArray result = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject app = all.getJSONObject(i);
                Integer have = installed.get(app.getString("identifier"));
                if (have != null && have < app.getInt("versionCode")) {
                    result.put(app);
                }
            }
            answer.put("Code", 0).put("Result", result);
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }
}
