/*
 * Base class for upload requests. A subclass sets action, protocol and url, supplies buildBody,
 * and may override onResponse. encodeRequest builds the body and packs it with this request's
 * PacketEncoder, using action as the key index and protocol as the mode; a null body yields null.
 * parseResponse decodes the reply with a new PacketDecoder and calls onResponse only when the code
 * is 0. buildUrl adds params as a query string.
 */
package com.nd.analytics.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class ReportRequest {
    protected int action;   //操作类型
    protected int protocol;
    protected String url;   //请求地址
    protected Map params = new HashMap(5);

    private PacketEncoder encoder;  //包编码器
    private PacketDecoder decoder;  //包解码器

    public ReportRequest(Context context) {
        super();
        // The encoder takes AppConfig.uploadStatus as its app id and AppConfig.appVersion as its
        // app key.
        encoder = new PacketEncoder(context, AppConfig.uploadStatus, AppConfig.appVersion);
    }

    protected void putParam(String key, String value) {
        params.put(key, value);
    }

    private boolean decodeResponse(byte[] value) {
        decoder = new PacketDecoder(value);
        return decoder.decode();
    }

    /**
     * decoder is null until parseResponse has run.
     */
    protected int getResponseCode() {
        return decoder.getCode();
    }

    private String getResponseText() {
        return decoder.getBody();
    }

    protected abstract String buildBody();

    protected void onResponse(String body) {
    }

    public byte[] encodeRequest() {
        String body = buildBody();
        return encodeBody(body);
    }

    protected byte[] encodeBody(String body) {
        byte[] ret = null;

        if (body == null) {
            return ret;
        }

        encoder.setKeyIndex(action);
        encoder.setCompressType(protocol);
        encoder.setBody(body);
        ret = encoder.encode();
        return ret;
    }

    public int getAction() {
        return action;
    }

    /**
     * 解析响应包
     *
     * @param raw 响应数据
     * @return <b>true </b> 解析成功
     * <p/>
     * <b>false </b> 解析失败
     */
    public boolean parseResponse(byte[] raw) {
        // Returns true only for a reply that decoded and carries code 0; in that case onResponse
        // may still receive an empty body.
        boolean ret = false;

        if (raw != null) {
            if (decodeResponse(raw)) {
                int code = getResponseCode();
                if (code == 0) {
                    Logger.info("9Analytics", String.format("Action %d, Protocol action ok %d", action, code));
                    String body = getResponseText();
                    if (!TextUtils.isEmpty(body)) {
                        Logger.info("9Analytics", String.format("Action %d, Receive %s", action, body));
                    }
                    onResponse(body);
                    ret = true;
                } else {
                    Log.d("9Analytics", String.format("Action %d, Protocol action error %d", action, code));
                }
            } else {
                Log.d("9Analytics", String.format("Action %d, Protocol decode error", action));
            }
        }

        return ret;
    }

    public String buildUrl() {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            sb.append("?");
            int index = 0;
            for (Object o : params.entrySet()) {
                // Keys and values are cast to String. Only values are URL-encoded as UTF-8, and
                // entries follow HashMap order, not insertion order. The count puts '&' before
                // every entry but the first, as in a=1&b=2.
                Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
                try {
                    if (index++ >= 1) {
                        sb.append("&");
                    }
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

}
