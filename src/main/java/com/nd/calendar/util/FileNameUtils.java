package com.nd.calendar.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server's JSON texts and takes file names out of URLs.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** Parses a JSON object, skipping a byte-order mark or anything before the first brace. */
    public static JSONObject parseJsonObject(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no text");
        }
        int start = json.indexOf('{');
        // Only start > 0 cuts. At 0 the text already begins with a brace. At -1 (no brace) the
        // text is passed whole, so JSONObject reports the error.
        return new JSONObject(start > 0 ? json.substring(start) : json);
    }

    public static JSONObject parseObject(String json) throws JSONException {
        return parseJsonObject(json);
    }

    /**
     * The last path segment of a URL without its query, e.g. "http://h/a/b.png?x=1" gives "b.png";
     * null when the URL is empty or ends with a slash.
     */
    public static String fileNameFrom(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        // With no slash, lastIndexOf gives -1 and the whole URL is the name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.length() == 0 ? null : name;
    }
}
