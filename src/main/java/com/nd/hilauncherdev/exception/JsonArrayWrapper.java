package com.nd.hilauncherdev.exception;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务端返回的 json 数组
 */
public class JsonArrayWrapper {

    private final JSONArray array;

    public JsonArrayWrapper(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    /** 不是对象的元素为 null */
    public JsonConfig getObject(int index) {
        JSONObject o = array.optJSONObject(index);
        // A non-object element and an index out of range both give null instead of an exception.
        return o == null ? null : new JsonConfig(o);
    }

    public JsonConfig getJsonConfig(int index) {
        // Same as getObject.
        return getObject(index);
    }

    public String getString(int index) {
        // An index out of range gives null; a non-string value comes back as its text.
        return array.optString(index, null);
    }
}
