/*
 * Stand-in for the weather server (weather.example): city weather, city search and hot list, and
 * the city at a position, all computed from stubs/data/weather/cities.json. Each city there has a
 * weekly pattern of seven days (weather text, high, low) that the route lays over the calendar, so
 * the forecast moves on day by day; the current temperature is taken between the day's low and
 * high by the hour. The almanac databases are made from stubs/data/weather/almanac.json with
 * Android's SQLite (the stand-in runs in the tests' Robolectric, whose native runtime has the one
 * SQLite on the classpath that works on every machine).
 */
package standin;

import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WeatherRoutes {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

    private WeatherRoutes() {
    }

    public static void install() {
        StandInServer server = StandInServer.get();
        server.route("/weather/city", WeatherRoutes::city);
        server.route("/weather/locate", WeatherRoutes::locate);
        server.route("/weather/search", WeatherRoutes::search);
        server.route("/weather/icon/", exchange -> StandInServer.send(exchange, 404, "text/plain", "no icon"));
        server.route("/weather/almanac/", WeatherRoutes::almanac);
    }

    static JSONArray cities() throws IOException {
        try {
            return new JSONObject(StandInServer.readData("weather/cities.json")).getJSONArray("cities");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject findCity(String code) throws IOException, JSONException {
        JSONArray cities = cities();
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getString("code").equals(code)) {
                return cities.getJSONObject(i);
            }
        }
        return null;
    }

    /** The pattern day of a date: the week's pattern laid over the days since 1970. */
    private static JSONObject patternDay(JSONObject city, LocalDate date) throws JSONException {
        JSONArray days = city.getJSONArray("days");
        return days.getJSONObject((int) Math.floorMod(date.toEpochDay(), (long) days.length()));
    }

    /** GET ?code=: the city's weather in the parts the app stores (forecast, now, sun, pm, warning). */
    private static void city(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            JSONObject city = findCity(params.getOrDefault("code", ""));
            if (city == null) {
                StandInServer.send(exchange, 404, "application/json", "{\"error\":\"unknown city\"}");
                return;
            }
            LocalDateTime now = LocalDateTime.now(ZONE);
            LocalDate today = now.toLocalDate();
            JSONObject answer = new JSONObject();

            JSONObject forecast = new JSONObject();
            forecast.put("city", city.getString("name"));
            forecast.put("citycode", city.getString("code"));
            forecast.put("pubtime", today + " " + String.format("%02d:00", now.getHour() < 8 ? 0 : 8));
            JSONArray days = new JSONArray();
            for (int i = -1; i <= 5; i++) {
                LocalDate date = today.plusDays(i);
                JSONObject pattern = patternDay(city, date);
                JSONObject day = new JSONObject();
                day.put("date", date.toString());
                day.put("week", WEEK[date.getDayOfWeek().getValue() - 1]);
                day.put("desc", pattern.getString("desc"));
                day.put("high", String.valueOf(pattern.getInt("high")));
                day.put("low", String.valueOf(pattern.getInt("low")));
                days.put(day);
            }
            forecast.put("days", days);
            answer.put("forecast", forecast);

            JSONObject todayPattern = patternDay(city, today);
            int high = todayPattern.getInt("high");
            int low = todayPattern.getInt("low");
            // coldest at 5:00, warmest at 14:00
            int hour = now.getHour();
            double warmth = hour >= 5 && hour <= 14 ? (hour - 5) / 9.0 : hour > 14 ? (29 - hour) / 15.0 : (5 - hour) / 15.0;
            JSONObject current = new JSONObject(city.getJSONObject("now").toString());
            current.put("desc", todayPattern.getString("desc"));
            current.put("temp", String.valueOf(Math.round(low + (high - low) * warmth)));
            current.put("time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            answer.put("now", current);

            JSONObject sun = new JSONObject();
            sun.put("sysdate", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            sun.put("sunrise", city.getString("sunrise"));
            sun.put("sunset", city.getString("sunset"));
            sun.put("gmt", "8");
            answer.put("sun", sun);

            JSONObject pm = new JSONObject();
            pm.put("us", air(city.getJSONObject("pm").getJSONObject("us"), today));
            pm.put("gov", air(city.getJSONObject("pm").getJSONObject("gov"), today));
            answer.put("pm", pm);
            answer.put("warning", new JSONArray());
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    /**
     * GET /weather/almanac/Calendar.db_YEAR_1: the year's almanac, an SQLite file with the tables
     * advices (id, des) and calendar (date, appropriate, avoid, chong), its days taking the data
     * file's pattern of days laid over the calendar; a year outside the file's years is refused.
     */
    private static void almanac(HttpExchange exchange) throws IOException {
        Matcher name = Pattern.compile("/weather/almanac/Calendar\\.db_(\\d+)_1").matcher(exchange.getRequestURI().getPath());
        try {
            JSONObject almanac = new JSONObject(StandInServer.readData("weather/almanac.json"));
            JSONObject years = almanac.getJSONObject("years");
            int year = name.matches() ? Integer.parseInt(name.group(1)) : 0;
            if (year < years.getInt("from") || year > years.getInt("to")) {
                StandInServer.send(exchange, 404, "text/plain", "no almanac");
                return;
            }
            File file = File.createTempFile("almanac", ".db");
            file.delete();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.beginTransaction();
            db.execSQL("CREATE TABLE advices (id INTEGER PRIMARY KEY, des TEXT)");
            db.execSQL("CREATE TABLE calendar (date TEXT, appropriate INTEGER, avoid INTEGER, chong INTEGER)");
            JSONArray advices = almanac.getJSONArray("advices");
            for (int i = 0; i < advices.length(); i++) {
                db.execSQL("INSERT INTO advices VALUES (?, ?)", new Object[] { i, advices.getString(i) });
            }
            JSONArray days = almanac.getJSONArray("days");
            for (LocalDate date = LocalDate.of(year, 1, 1); date.getYear() == year; date = date.plusDays(1)) {
                JSONArray day = days.getJSONArray((int) Math.floorMod(date.toEpochDay(), (long) days.length()));
                // 1970-01-01 was a snake day (the sixth sign); a day clashes with the sign six on
                db.execSQL("INSERT INTO calendar VALUES (?, ?, ?, ?)",
                        new Object[] { date.toString(), day.getInt(0), day.getInt(1), Math.floorMod(date.toEpochDay() + 11, 12L) });
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            byte[] bytes = Files.readAllBytes(file.toPath());
            file.delete();
            StandInServer.send(exchange, 200, "application/octet-stream", bytes);
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }

    /** One air report: the AQI of the data file, moved by the weekday, with its grade. */
    private static JSONObject air(JSONObject base, LocalDate today) throws JSONException {
        int aqi = base.getInt("aqi") + (today.getDayOfWeek() == DayOfWeek.MONDAY ? 20 : 0);
        String grade = aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : aqi <= 300 ? "重度污染" : "严重污染";
        JSONObject air = new JSONObject();
        air.put("airgrd", String.valueOf(aqi));
        air.put("hint", grade);
        air.put("pm25", String.valueOf(aqi * 3 / 4));
        air.put("pm10", base.getString("pm10"));
        air.put("SO2", "10");
        air.put("NO2", "30");
        air.put("advice", aqi <= 100 ? "适宜外出" : "减少外出");
        air.put("other", "");
        air.put("rank", "");
        return air;
    }

    /** GET ?lat=&lon=: the nearest city of the data file within 1.5 degrees, else citycode "error". */
    private static void locate(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        try {
            double lat = Double.parseDouble(params.getOrDefault("lat", "NaN"));
            double lon = Double.parseDouble(params.getOrDefault("lon", "NaN"));
            JSONArray cities = cities();
            JSONObject best = null;
            double bestDistance = 1.5 * 1.5;
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                double dLat = city.getDouble("lat") - lat;
                double dLon = city.getDouble("lon") - lon;
                double distance = dLat * dLat + dLon * dLon;
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    best = city;
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("citycode", best == null ? "error" : best.getString("code"));
            answer.put("cityname", best == null ? "" : best.getString("name"));
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (NumberFormatException | JSONException e) {
            StandInServer.send(exchange, 400, "text/plain", "bad position");
        }
    }

    /**
     * GET ?key=&by=: cities whose name, pinyin or pinyin initials (by=name, pinyin, initials; any
     * of them when by is missing) start with the key (all hot cities when the key is empty), as
     * [{code, name, province}].
     */
    private static void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String key = params.getOrDefault("key", "").trim().toLowerCase();
        try {
            JSONArray cities = cities();
            JSONArray found = new JSONArray();
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                String by = params.getOrDefault("by", "");
                boolean match = key.isEmpty() ? city.optBoolean("hot")
                        : by.equals("name") ? city.getString("name").startsWith(key)
                        : by.equals("pinyin") ? city.getString("pinyin").startsWith(key)
                        : by.equals("initials") ? city.getString("initials").startsWith(key)
                        : city.getString("name").startsWith(key) || city.getString("pinyin").startsWith(key)
                                || city.getString("initials").startsWith(key);
                if (match) {
                    JSONObject item = new JSONObject();
                    item.put("code", city.getString("code"));
                    item.put("name", city.getString("name"));
                    item.put("province", city.getString("province"));
                    found.put(item);
                }
            }
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", found.toString());
        } catch (JSONException e) {
            StandInServer.send(exchange, 500, "text/plain", e.toString());
        }
    }
}
