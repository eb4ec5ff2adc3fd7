package com.nd.hilauncherdev.kitset.pinyin;

/**
 * Readings of the hanzi U+7F37..U+8F9E (32567..36766), index = code point - 32567; built on first use
 * from the pinyin4j data.
 */
public class FourthTable {

    private static String[] pinyins;

    /**
     * Synchronized, so concurrent first calls build the table once; every later call returns the
     * same array.
     */
    public static synchronized String[] getPinyins() {
        if (pinyins == null) {
            pinyins = HanziReadings.table(32567, 36766);
        }
        return pinyins;
    }
}
