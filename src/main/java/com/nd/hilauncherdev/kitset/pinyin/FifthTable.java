package com.nd.hilauncherdev.kitset.pinyin;

/**
 * Readings of the hanzi U+8F9F..U+9FA5 (36767..40869), index = code point - 36767; built on first use
 * from the pinyin4j data.
 */
public class FifthTable {

    private static String[] pinyins;

    /**
     * Synchronized, so concurrent first calls build the table once; every later call returns the
     * same array.
     */
    public static synchronized String[] getPinyins() {
        if (pinyins == null) {
            pinyins = HanziReadings.table(36767, 40869);
        }
        return pinyins;
    }
}
