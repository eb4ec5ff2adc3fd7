package com.nd.hilauncherdev.framework.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * GET 一个地址，按给定字符集返回文本；可换地址重复使用
 */
public class HttpRequest {

    private String url;
    private final String charset;

    public HttpRequest(String url, String charset) {
        this.url = url;
        this.charset = charset;
    }

    public void setUrl(String url) {
        // The next execute uses the new url; the charset stays.
        this.url = url;
    }

    /**
     * headers 为附加的请求头；出错或非 200 时为 null
     */
    public String execute(Map headers) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (headers != null) {
                for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Keys and values pass through String.valueOf, so a null value is sent as the
                    // text "null"; setRequestProperty replaces a header of the same name.
                    conn.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // An unknown charset name throws here and ends in null, like any other error.
                return new String(out.toByteArray(), charset);
            } finally {
                // Closes the stream even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
