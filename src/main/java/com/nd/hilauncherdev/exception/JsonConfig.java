package com.nd.hilauncherdev.exception;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 服务端返回的 json 对象. 取不到的键: 字符串为 null, 数字为 0, 对象与数组为 null.
 */
public class JsonConfig {

    private final JSONObject json;

    /**
     * Null text and malformed JSON both surface as WrappedException, so callers handle a single
     * exception type.
     */
    public JsonConfig(String text) throws WrappedException {
        if (text == null) {
            throw new WrappedException("no json");
        }
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new WrappedException(e);
        }
    }

    public JsonConfig(JSONObject json) {
        this.json = json;
    }

    public boolean has(String key) {
        // A key that is present but holds JSON null counts as absent.
        return json.has(key) && !json.isNull(key);
    }

    public String getString(String key) {
        // Going through has makes a JSON null give null rather than the text "null".
        return has(key) ? json.optString(key) : null;
    }

    public int getInt(String key) {
        // Missing and non-numeric values both give 0, which cannot be told from a real 0; use has
        // when that matters.
        return json.optInt(key, 0);
    }

    public long getLong(String key) {
        return json.optLong(key, 0L);
    }

    public Object get(String key) {
        Object v = json.opt(key);
        // JSONObject.NULL is mapped to null, so callers need only one null check.
        return v == JSONObject.NULL ? null : v;
    }

    public JsonConfig getObject(String key) {
        JSONObject o = json.optJSONObject(key);
        // A value that is not an object gives null.
        return o == null ? null : new JsonConfig(o);
    }

    public JsonConfig getJsonObject(String key) {
        return getObject(key);
    }

    public JsonArrayWrapper getArray(String key) {
        JSONArray a = json.optJSONArray(key);
        return a == null ? null : new JsonArrayWrapper(a);
    }

    public JsonArrayWrapper getJsonArray(String key) {
        return getArray(key);
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
