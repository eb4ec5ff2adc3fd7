/*
 * Holds the fields of one parsed link: eight named string fields filled from known JSON keys, plus
 * a lazily created map of any other key/value pairs. toString joins all of them with ampersands.
 */
package com.baidu.dx.personalize.uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * @description 用来存储uri中的数据
 */
public class UriData {
    public String act;
    public String type;
    public String localType;
    public String name;
    public String resId;
    public String placeId;
    public String url;
    public String localUrl;

    /**
     * This map stays null until the first putExtra; getExtra and toString both check for that.
     */
    private HashMap extras;

    public void putExtra(String key, String value) {
        if (null == extras) {
            extras = new HashMap();
        }
        extras.put(key, value);
    }

    public String getExtra(String key) {
        // Any key returns null until an extra has been stored.
        if (null == extras || extras.size() == 0) {
            return null;
        }
        return (String) extras.get(key);
    }

    @Override
    public String toString() {
        String ret = "act=" + act + "&type=" + type + "&localType=" + localType + "&name=" + name
                + "&resId=" + resId + "&placeId=" + placeId + "&url=" + url + "&localUrl="
                + localUrl;

        if (null != extras) {
            Set keys = extras.keySet();
            // Extras follow the fixed fields in HashMap iteration order, not insertion order.
            for (Iterator it = keys.iterator(); it.hasNext();) {
                String key = (String) it.next();
                ret += "&" + key + "=" + (String) extras.get(key);
            }
        }
        return ret;
    }
}
