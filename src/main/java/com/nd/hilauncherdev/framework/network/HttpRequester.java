package com.nd.hilauncherdev.framework.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import java.util.Iterator;
import java.util.Map;

/**
 * GET 一个地址 (Apache HttpClient), 返回原始响应, 供调用方读响应头与内容
 */
public class HttpRequester {

    private final String url;

    public HttpRequester(String url) {
        this.url = url;
    }

    /**
     * headers 为附加的请求头, 可为 null; 出错时为 null
     */
    public HttpResponse execute(Map headers) {
        // A new client for each call, with a 15 s connect timeout and a 30 s socket timeout.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
        try {
            HttpGet get = new HttpGet(url);
            if (headers != null) {
                for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    get.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            // The entity is not read here; the caller has to consume or close it.
            return client.execute(get);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors come back as null, not as an exception.
            return null;
        }
    }
}
