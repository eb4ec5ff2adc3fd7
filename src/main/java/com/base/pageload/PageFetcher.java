/*
 * Downloads a page with a blocking GET and turns the bytes into a String. URLs containing
 * google.com are decoded as Big5 and then passed through ChineseConverter; all others use the
 * platform default charset. Any exception during the request, the read or the decode yields an
 * error page instead: the fixed message, or fallbackProvider's HTML when one is set.
 */
package com.base.pageload;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import text.chinese.convert.ChineseConverter;

import com.base.main.ErrorMessageProvider;

/**
 * @ClassName: PageFetcher
 * @Description: 网页抓取类，根据url抓去网页
 * 
 */
public class PageFetcher {
    /**
     * Static, so every call to fetch shares this one field and replaces its value.
     */
    private static HttpURLConnection conn;

    public static ErrorMessageProvider fallbackProvider;

    public static String fetch(String url) {
        String result = null;

        try {
            URL resourceURL = new URL(url);
            conn = (HttpURLConnection) resourceURL.openConnection();
            conn.setUseCaches(true);
            conn.setRequestMethod("GET");
            // 50000 ms is 50 seconds for connecting; no read timeout is set here.
            conn.setConnectTimeout(50000);

            byte[] data = readAll(conn.getInputStream());

            if (url.indexOf("google.com") >= 0) {
                String html = new String(data, "big5");// 页面原始编码格式
                System.out.println("谷歌繁体页面 = " + html);
                ChineseConverter converter = ChineseConverter.getInstance();
                html = converter.convert(html);
                result = html;
            } else {
                result = new String(data);
            }

            // Reached only when the fetch and decode succeed.
            onFetchFinished();

        } catch (Exception e) {
            e.printStackTrace();

            result = "网络异常。请刷新";
            System.out.println("网络异常。请刷新");
            
            if(fallbackProvider != null){
                result = fallbackProvider.getErrorHtml();
            }
        }

        return result;
    }

    public static void onFetchFinished() {
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it. Returns null if
     * reading fails.
     */
    private static byte[] readAll(InputStream is) {
        byte[] b = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int l;
            byte[] buff = new byte[1024];
            while ((l = is.read(buff)) != -1) {
                baos.write(buff, 0, l);
            }
            is.close();
            b = baos.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }
}
