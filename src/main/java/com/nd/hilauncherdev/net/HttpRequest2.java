package com.nd.hilauncherdev.net;

import android.content.Context;
import android.util.Base64;

import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务端接口请求: 公共参数放在请求头, 内容 POST.
 */
public class HttpRequest2 {

    /** 产品号与平台号, 同各接口地址里的 pid / mt */
    public static final String PID = "6";
    public static final String MT = "4";

    private final String url;

    public HttpRequest2(String url) {
        this.url = url;
    }

    /** 公共参数: 产品, 平台, 版本, 机型, 系统, 网络, 设备号 */
    public static void fillHeaders(Map map, Context context, String body) {
        map.put("PID", PID);
        map.put("MT", MT);
        map.put("DivideVersion", DeviceUtil.getVersionName(context));
        map.put("SupPhone", DeviceUtil.getPhoneModel());
        map.put("SupFirm", DeviceUtil.getFirmwareVersion());
        map.put("NT", DeviceUtil.getNetworkType(context));
        map.put("IMEI", DeviceUtil.getImei(context));
        map.put("CUID", NdAnalytics.getCUID(context));
        map.put("ProtocolVersion", "1.0");
        map.put("ContentLength", String.valueOf(body == null ? 0 : body.getBytes(StandardCharsets.UTF_8).length));
    }

    public static void addCommonParams(Map map, Context context, String body) {
        fillHeaders(map, context, body);
    }

    /** 没有 Context 时: 应用键与内容长度 */
    public static void addHeaderParams(Map map, String appKey, String body) {
        map.put("PID", PID);
        map.put("MT", MT);
        map.put("AppKey", appKey == null ? "" : appKey);
        map.put("ContentLength", String.valueOf(body == null ? 0 : body.getBytes(StandardCharsets.UTF_8).length));
    }

    /** 内容的传输编码 (base64) */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** 单项数值的统计 */
    public static void send(Context context, int eventId, String name, int value) {
        StatisticsAgent.onEvent(context, eventId, name + "=" + value);
    }

    public HttpResponse2 execute(Map headers, String body) {
        return post(headers, body);
    }

    /** POST, 网络出错时为 null */
    public HttpResponse2 post(Map headers, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Object o : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    if (e.getKey() != null && e.getValue() != null) {
                        conn.setRequestProperty(e.getKey().toString(), e.getValue().toString());
                    }
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                if (body != null) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            HttpResponse2 response = new HttpResponse2();
            response.setStatusCode(conn.getResponseCode());
            response.setStatusMessage(conn.getResponseMessage());
            response.setContentType(conn.getContentType());
            HashMap<String, String> responseHeaders = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    responseHeaders.put(e.getKey(), e.getValue().get(0));
                }
            }
            response.setHeaders(responseHeaders);
            String code = conn.getHeaderField("ResultCode");
            if (code != null) {
                try {
                    response.setErrorCode(Integer.parseInt(code.trim()));
                } catch (NumberFormatException e) {
                    response.setErrorCode(-1);
                }
            }
            String message = conn.getHeaderField("ResultMessage");
            if (message != null) {
                response.setStatusMessage(message);
            }
            InputStream in = response.getStatusCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            response.setBody(in == null ? null : read(in));
            return response;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
