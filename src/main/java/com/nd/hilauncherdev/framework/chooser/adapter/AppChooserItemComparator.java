package com.nd.hilauncherdev.framework.chooser.adapter;

import java.util.Comparator;

/**
 * 按拼音排序; 不以字母开头的排在最前 (对应字母索引的 "#")
 */
public class AppChooserItemComparator implements Comparator<AppChooserItem> {

    @Override
    public int compare(AppChooserItem a, AppChooserItem b) {
        boolean letterA = startsWithLetter(a.pinyin);
        boolean letterB = startsWithLetter(b.pinyin);
        if (letterA != letterB) {
            // A name not starting with a letter sorts before letters, matching "#" at the top of
            // the index.
            return letterA ? 1 : -1;
        }
        return a.pinyin.compareTo(b.pinyin);
    }

    private static boolean startsWithLetter(String s) {
        // Only lowercase a to z count, which relies on setPinyin having lowercased; an empty
        // pinyin counts as a non-letter.
        return s.length() > 0 && s.charAt(0) >= 'a' && s.charAt(0) <= 'z';
    }
}
