package com.nd.hilauncherdev.framework.network;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

/**
 * Apache HttpClient 的 GET: 出错重试 (HttpRetryHandler), 内容按 charset 解成字符串 (StringResponseHandler)
 */
public class HttpClientHelper {

    /**
     * Not private; the handlers are built with this helper.
     */
    final String charset;

    private final DefaultHttpClient client = new DefaultHttpClient();

    public HttpClientHelper(String charset) {
        this.charset = charset;
        // Set once, so every get through this client uses the same retry handler.
        client.setHttpRequestRetryHandler(new HttpRetryHandler(this));
    }

    /** 200 时为内容, 否则为状态码的文字 */
    public String get(String url) throws IOException {
        // Errors that persist after the retries surface as IOException.
        return (String) client.execute(new HttpGet(url), new StringResponseHandler(this));
    }
}
