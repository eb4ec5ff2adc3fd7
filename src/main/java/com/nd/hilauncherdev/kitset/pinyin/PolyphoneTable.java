package com.nd.hilauncherdev.kitset.pinyin;

import java.util.Set;
import java.util.TreeSet;

/**
 * Every pinyin syllable (no tones) that some hanzi U+4E00..U+9FA5 reads as, sorted; used to cut a
 * pinyin string into syllables. Built on first use from the pinyin4j data.
 */
public class PolyphoneTable {

    private static String[] syllables;

    public static synchronized String[] getSyllables() {
        if (syllables == null) {
            // The TreeSet removes duplicates across all 20902 code points and keeps the syllables
            // in alphabetical order. The first call walks every one of those code points.
            Set<String> all = new TreeSet<String>();
            for (int c = 19968; c <= 40869; c++) {
                all.addAll(HanziReadings.of((char) c));
            }
            syllables = all.toArray(new String[0]);
        }
        return syllables;
    }
}
