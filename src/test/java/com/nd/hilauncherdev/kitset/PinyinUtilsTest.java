package com.nd.hilauncherdev.kitset;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Hanzi to pinyin, which the drawer's T9 and app search sort and match by. */
public class PinyinUtilsTest {

    @Test
    public void lettersAndReadingsOfHanziAndLatinRuns() {
        // Each hanzi gives its lower-case initial, while the Latin run QQ gives a single Q.
        assertEquals("zgQ", PinyinUtils.toFirstLetters("中国QQ"));
        // a hanzi of several readings gives them all, comma-separated
        assertEquals("wei xin,shen ", PinyinUtils.toPinyin("微信"));
    }
}
