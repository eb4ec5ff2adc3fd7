package com.nd.hilauncherdev.theme.parse.model;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 主题包的配置 panda_theme.xml: 根元素 &lt;theme&gt; 下每个子元素是一项, 元素名为键, 文本为值
 * (例 &lt;id&gt;blue&lt;/id&gt;&lt;name&gt;Blue&lt;/name&gt;&lt;key_show_dock_text&gt;1&lt;/key_show_dock_text&gt;).
 */
public class Config {

    /**
     * LinkedHashMap keeps document order for keys(). If an element name repeats, the later value
     * replaces the earlier one.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public String getValue(String key) {
        return values.get(key);
    }

    /**
     * def is used only when the key is absent. An empty element gives "", not def.
     */
    public String getValue(String key, String def) {
        String v = values.get(key);
        return v == null ? def : v;
    }

    public Set<String> keys() {
        return values.keySet();
    }

    /**
     * Any failure gives null: a missing file, an I/O error, or a document that is not in theme
     * format.
     */
    public static Config fromFile(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                return parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Config fromAsset(Context context, String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return parse(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** 解析失败(不是panda_theme.xml的格式)时抛出异常 */
    public static Config parse(InputStream in) throws Exception {
        // The input is always read as UTF-8. Only direct children of the root become entries, and
        // values are trimmed, e.g. <theme><id> blue </id></theme> gives id = "blue".
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(in, "UTF-8");
        Config config = new Config();
        int depth = 0;
        String key = null;
        StringBuilder text = new StringBuilder();
        for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
            if (ev == XmlPullParser.START_TAG) {
                depth++;
                // The root element must be <theme>, otherwise parsing throws and the from* methods
                // return null.
                if (depth == 1 && !"theme".equals(parser.getName())) {
                    throw new IllegalArgumentException("not a theme config: " + parser.getName());
                }
                if (depth == 2) {
                    key = parser.getName();
                    // The text is reset for each entry, so text from one entry never carries into
                    // the next.
                    text.setLength(0);
                }
            } else if (ev == XmlPullParser.TEXT && depth == 2) {
                text.append(parser.getText());
            } else if (ev == XmlPullParser.END_TAG) {
                // The key is cleared after storing, so closing tags of nested elements cannot
                // store it a second time.
                if (depth == 2 && key != null) {
                    config.values.put(key, text.toString().trim());
                    key = null;
                }
                depth--;
            }
        }
        return config;
    }
}
