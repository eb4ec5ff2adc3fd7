package com.nd.hilauncherdev.kitset.pinyin;

/**
 * Readings of the hanzi U+6ECF..U+7F36 (28367..32566), index = code point - 28367; built on first use
 * from the pinyin4j data.
 */
public class ThirdTable {

    private static String[] pinyins;

    public static synchronized String[] getPinyins() {
        if (pinyins == null) {
            pinyins = HanziReadings.table(28367, 32566);
        }
        return pinyins;
    }
}
