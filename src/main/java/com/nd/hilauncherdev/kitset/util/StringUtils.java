package com.nd.hilauncherdev.kitset.util;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** 空串或只有空白 */
    public static boolean isEmptyText(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** 任一为空 */
    public static boolean isAnyEmpty(String... values) {
        // A null array counts as empty. An empty array returns false because no element is empty.
        if (values == null) {
            return true;
        }
        for (String v : values) {
            if (isEmpty(v)) {
                return true;
            }
        }
        return false;
    }

    /** 全部为空 */
    public static boolean isAllEmpty(String... values) {
        // Unlike isAnyEmpty, an empty array returns true.
        if (values == null) {
            return true;
        }
        for (String v : values) {
            if (!isEmpty(v)) {
                return false;
            }
        }
        return true;
    }

    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            // Surrounding whitespace is allowed: " 42 " gives 42. Overflow or a non-number gives
            // def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** SQL字符串里的单引号 */
    public static String escapeSql(String s) {
        // Doubles single quotes for SQL string literals: "it's" becomes "it''s".
        return s == null ? null : s.replace("'", "''");
    }

    public static String escape(CharSequence s) {
        return s == null ? null : escapeSql(s.toString());
    }

    /** 资源名: 小写, 路径与扩展名之外的字符换成下划线 */
    public static String normalizeName(String name) {
        if (name == null) {
            return null;
        }
        // Locale.ENGLISH keeps "I" lowering to "i" in every locale. Example: "My Icon-1" becomes
        // "my_icon_1".
        return name.trim().toLowerCase(Locale.ENGLISH).replace(' ', '_').replace('-', '_');
    }

    /** 去掉BOM与首尾空白 */
    public static String normalize(String s) {
        if (s == null) {
            // Null gives "" here, while most other methods in this class return null for null.
            return "";
        }
        if (s.length() > 0 && s.charAt(0) == '\uFEFF') {
            s = s.substring(1);
        }
        return s.trim();
    }

    public static String cleanJson(String s) {
        return normalize(s);
    }

    public static String decode(String s) {
        return normalize(s);
    }

    public static String getFileExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        // A dot before the last slash is in a directory name: "a.b/c" gives "", "a/b.tar.gz" gives
        // "gz", and ".hidden" gives "hidden".
        return dot < 0 || dot < slash ? "" : name.substring(dot + 1);
    }

    public static String getExtension(String name) {
        return getFileExtension(name);
    }

    /** "包名|类名" */
    public static String componentKey(ComponentName cn) {
        return cn == null ? null : cn.getPackageName() + "|" + cn.getClassName();
    }

    public static String getComponentKey(ResolveInfo ri) {
        if (ri == null || ri.activityInfo == null) {
            return null;
        }
        return componentKey(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
    }

    public static String getCursorString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // An absent column gives null instead of the exception getColumnIndexOrThrow would raise.
        return index < 0 ? null : cursor.getString(index);
    }

    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // URLEncoder encodes a space as "+", not "%20".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** 字节数转成 B/KB/MB/GB, 保留 digits 位小数 */
    public static String formatSize(long size, int digits) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024, stopping at TB. Example: 1536 with digits
        // 1 gives "1.5KB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            // Byte counts are printed as whole numbers with no decimals, e.g. "1023B".
            return size + units[0];
        }
        return String.format(Locale.ENGLISH, "%." + digits + "f", value) + units[unit];
    }

    public static String formatLengthCode(long length, int digits) {
        return formatSize(length, digits);
    }

    /** 时长: 天/时/分 */
    public static String formatTime(long millis) {
        long minutes = millis / 60000;
        // Seconds are dropped. Example: 90061000 ms is 1501 minutes, which gives "1d 1h 1m".
        return (minutes / 1440) + "d " + (minutes / 60 % 24) + "h " + (minutes % 60) + "m";
    }

    public static String colorToHex(int color) {
        // Always 8 hex digits including alpha: 0xFF00FF00 gives "#FF00FF00".
        return String.format("#%08X", color);
    }
}
