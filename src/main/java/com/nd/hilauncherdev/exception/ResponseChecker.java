package com.nd.hilauncherdev.exception;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回内容是否可用: 一个带 response 对象的 json
 */
public class ResponseChecker {

    private ResponseChecker() {
    }

    public static boolean isValid(String content) {
        // Null and whitespace-only content are rejected before any parsing.
        if (content == null || content.trim().length() == 0) {
            return false;
        }
        try {
            // Valid only when the top level is an object holding an object under "response"; a
            // string or array there fails.
            return new JSONObject(content).optJSONObject("response") != null;
        } catch (JSONException e) {
            return false;
        }
    }
}
