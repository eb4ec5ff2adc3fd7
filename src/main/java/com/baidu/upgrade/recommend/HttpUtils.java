/*
 * Sends form-encoded HTTP POST requests and returns the response body as a string, or null when
 * anything throws. postForm builds the request and creates a new client with a 5 s connect timeout
 * and a 30 s read timeout. It passes the response to a shared handler, which uses
 * readUnsignedShort and readEntity from this class to decode the body. The finally block always
 * aborts the request and shuts down the client's connection manager. The retry and response
 * handlers live in static fields, are created on first use, and are shared by every later call.
 */
package com.baidu.upgrade.recommend;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.CharArrayBuffer;

class HttpUtils {
    private static HttpRequestRetryHandler retryHandler;
    private static ResponseHandler responseHandler;

    /**
     * Sends an empty UTF-8 form body and returns whatever postForm returns, including null on
     * failure.
     */
    public static String post(String url) {
        return postForm(url, "UTF-8", null);
    }

    /**
     * Every key and value in params is cast to String, so a non-String entry throws and the catch
     * turns that into null. A non-200 status does not throw: the handler returns the status code
     * as text, for example "404".
     */
    public static String postForm(String url, String charset, HashMap params) {
        HttpPost postMethod = null;
        DefaultHttpClient httpClient = null;
        try {
            postMethod = new HttpPost(url);
            // Because the request asks for gzip, the response handler has to check the body for
            // gzip itself.
            postMethod.setHeader("Accept-Encoding", "gzip, deflate");
            List nvps = new ArrayList();
            if (params != null) {
                for (String name : (Set<String>) params.keySet()) {
                    nvps.add(new BasicNameValuePair(name, (String) params.get(name)));
                }
            }
            // The entity is set even when nvps is empty, so every call sends a form body.
            postMethod.setEntity(new UrlEncodedFormEntity(nvps, charset));
            httpClient = createClient();
            return (String) httpClient.execute(postMethod, createResponseHandler(charset));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // This also runs on success. By then the handler has already turned the body into a
            // String, so aborting and shutting down only free resources.
            releaseRequest(postMethod, httpClient);
        }
    }

    /**
     * A client is built for every request, so no connections are kept between calls; both timeouts
     * are in milliseconds.
     */
    private static DefaultHttpClient createClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(params);
        httpClient.setHttpRequestRetryHandler(createRetryHandler());
        return httpClient;
    }

    // The handler is created once; later calls reuse it with the first charset.
    private static ResponseHandler createResponseHandler(String charset) {
        if (responseHandler == null) {
            responseHandler = new StringResponseHandler(charset);
        }
        return responseHandler;
    }

    private static HttpRequestRetryHandler createRetryHandler() {
        if (retryHandler == null) {
            retryHandler = new RequestRetryHandler();
        }
        return retryHandler;
    }

    // Reads two bytes as a little-endian unsigned short.
    static int readUnsignedShort(byte[] b, int startPosition) {
        // The & 255 removes sign extension. The byte 0x8b is -117 as a Java byte and 139 after
        // masking, so the bytes {0x1f, 0x8b} give 0x1f | (0x8b << 8) = 0x8b1f.
        return (b[startPosition] & 255) | ((b[startPosition + 1] & 255) << 8);
    }

    private static void releaseRequest(HttpRequestBase request, HttpClient httpClient) {
        if (request != null) {
            request.abort();
        }
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * A null stream yields "", but a null entity throws. The header content length only sets the
     * buffer's starting size: -1 (unknown) falls back to 4096. For gzip bodies that length is the
     * compressed size, and the buffer grows as needed.
     */
    static String readEntity(HttpEntity entity, InputStream is, String charset) throws IOException {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        } else if (is == null) {
            return "";
        } else {
            // The length is cast to int just below, so a value over Integer.MAX_VALUE is rejected
            // first rather than wrapping to a negative size.
            if (entity.getContentLength() > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
            }
            int capacity = (int) entity.getContentLength();
            if (capacity < 0) {
                capacity = 4096;
            }
            Reader reader = new InputStreamReader(is, charset);
            CharArrayBuffer charArrayBuffer = new CharArrayBuffer(capacity);
            try {
                char[] tmp = new char[1024];
                while (true) {
                    // Each pass reads up to 1024 chars and appends them, until read returns -1 at
                    // the end of the stream.
                    int count = reader.read(tmp);
                    if (count == -1) {
                        break;
                    }
                    charArrayBuffer.append(tmp, 0, count);
                }
            } finally {
                // Closing the InputStreamReader also closes the stream it wraps.
                reader.close();
            }
            return charArrayBuffer.toString();
        }
    }

    public static String stripBom(String source) {
        // Drops one leading U+FEFF byte order mark so that JSON parsing accepts the text; null and
        // text without the mark are returned unchanged.
        if (source == null || !source.startsWith("\ufeff")) {
            return source;
        }
        return source.substring(1);
    }
}
