package com.nd.hilauncherdev.kitset.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Readings of a range of hanzi from the pinyin4j data (com.belerweb:pinyin4j), in the format of
 * FirstTable: lowercase, no tones, "u:" for ü, several readings joined by ',' and "none" for a code
 * point without a reading.
 */
final class HanziReadings {

    /**
     * Shared by every call. It is configured once in the static block and not changed afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as "u:", so lü comes out as "lu:".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
    }

    private HanziReadings() {
    }

    /** The distinct readings of one char, in pinyin4j's order. */
    static Set<String> of(char c) {
        // Readings that differ only in tone collapse into one entry once tones are stripped. The
        // first-seen order is kept.
        Set<String> readings = new LinkedHashSet<String>();
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // pinyin4j returns null for a char that is not a hanzi, which gives an empty set.
            if (all != null) {
                for (String r : all) {
                    readings.add(r);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // the format above is a valid combination
        }
        return readings;
    }

    /** One entry per code point from start to end (inclusive). */
    static String[] table(int start, int end) {
        String[] table = new String[end - start + 1];
        for (int c = start; c <= end; c++) {
            Set<String> readings = of((char) c);
            StringBuilder sb = new StringBuilder();
            for (String r : readings) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(r);
            }
            // A code point with no reading is stored as "none", never as an empty string.
            table[c - start] = sb.length() == 0 ? "none" : sb.toString();
        }
        return table;
    }
}
