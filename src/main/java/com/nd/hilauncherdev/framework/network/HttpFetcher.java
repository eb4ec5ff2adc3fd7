package com.nd.hilauncherdev.framework.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GET 一个地址的文本内容
 */
public class HttpFetcher {

    /** 出错或非 200 时为 null */
    public static String fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s per read, so a stalled server ends in null instead of
            // blocking.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream and never 0 for a non-empty buffer, so > 0 ends
                // the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // Always decoded as UTF-8, whatever charset the server declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Every failure, including a malformed URL, comes back as null.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String getContent(String url) {
        return fetch(url);
    }
}
