package com.nd.hilauncherdev.kitset.util;

import java.text.Collator;
import java.util.Locale;

/**
 * 名称排序
 */
public class CompareUtils {

    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    /** 按当地习惯比较 (中文按拼音), 空串排在最后 */
    public static int compareLocalized(String a, String b) {
        // Null and empty names sort after every non-empty one, and two of them compare equal.
        if (a == null || a.length() == 0) {
            return b == null || b.length() == 0 ? 0 : 1;
        }
        if (b == null || b.length() == 0) {
            return -1;
        }
        // A Collator instance is not thread-safe, so the shared one is locked for each compare.
        synchronized (COLLATOR) {
            return COLLATOR.compare(a.trim(), b.trim());
        }
    }
}
