/*
 * Wraps one app shortcut for T9 matching. The constructor strips punctuation from the title into
 * text, then builds a PinyinChar per character and a letter string holding one letter per
 * character of text. T9Matcher reads these and writes the match fields (matchStart, matchLength,
 * matchedText, matchType, fullMatch) back into the same object, so each item serves a single
 * query.
 */
package com.nd.hilauncherdev.drawer.t9.search;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nd.hilauncherdev.kitset.PinyinUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class PinyinItem {

    public String text;

    public String sortKey;

    public ShortcutInfo appInfo;

    public String fullPinyin;


    public String initials;


    /**
     * Stays -1 until T9Matcher records where the query matched.
     */
    public int matchStart = -1;

    public String matchedText;

    public int matchLength = 0;

    /**
     * Set only on the pinyin substring path in T9Matcher, and compared first by PinyinComparator.
     */
    public Boolean fullMatch;

    public MatchType matchType;

    public PinyinChar[] chars;

    public PinyinItem(ShortcutInfo appInfo) {
        String regExp = "[\u00a0 `~!@#$%^&*()-+._\"\\=|{}':;',//[//]<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
        Pattern p = Pattern.compile(regExp);
        // Removes every character matched by the pattern from the trimmed title, then trims again.
        Matcher m = p.matcher(appInfo.title.toString().trim());

        text = m.replaceAll("").trim();
        this.appInfo = appInfo;
        fullMatch = false;
        buildPinyin();
    }

    /**
     * 以|为分割符列出多音字各读音组合对应的首字母串
     */
    private void buildPinyin() {
        // An empty text leaves sortKey, chars, fullPinyin and initials null; T9Matcher checks text
        // before it touches them.
        if (TextUtil.isEmpty(text)) {
            return;
        }
        sortKey = PinyinUtils.toUpperSimplePinyin(text);

        StringBuilder temp = new StringBuilder();
        int length = text.length();
        PinyinChar[] chars = this.chars = new PinyinChar[length];
        // Each row holds one character's readings from splitChar; rows for separators stay unused
        // placeholders.
        String[][] charsPinyin = new String[length][3];
        int maxPinyinCount = 0;
        boolean hasTone = false;
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);

            String pinyin = "";
            if (TextUtil.isSeparator(c)) {
                pinyin = Character.toString(c).trim();
            } else {
                charsPinyin[i] = PinyinUtils.splitChar(c);
                // Any character with more than one reading turns on the variant pass below;
                // maxPinyinCount takes the reading count of the last such character.
                if (charsPinyin[i].length > 1) {
                    maxPinyinCount = charsPinyin[i].length;
                    hasTone = true;
                }
                pinyin = charsPinyin[i][0].toLowerCase(Locale.CHINA)
                        .trim();
            }

            // A pinyin that trims to empty becomes a space, so charAt(0) always has a character
            // and each text character adds exactly one letter.
            if (pinyin.length() == 0) {
                pinyin = Character.toString(' ');
            }
            temp.append(pinyin.charAt(0));
            chars[i] = new PinyinChar(c, pinyin);
        }

        if (hasTone) {
            temp.delete(0, temp.length());
            // Builds one letter string per reading index t, joined by '|'. Characters with exactly
            // maxPinyinCount readings contribute reading t, all others their first reading. For
            // example, readings {x} and {p, q} give "xp|xq".
            for (int t = 0; t < maxPinyinCount; t++) {
                for (int i = 0; i < length; i++) {
                    char c = text.charAt(i);
                    String pinyin = "";
                    if (TextUtil.isSeparator(c)) {
                        pinyin = Character.toString(c);
                    } else {
                        if (charsPinyin[i].length == maxPinyinCount) {
                            pinyin = charsPinyin[i][t].toLowerCase(
                                    Locale.CHINA).trim();
                        } else {
                            pinyin = charsPinyin[i][0].toLowerCase(
                                    Locale.CHINA).trim();
                        }
                    }

                    if (pinyin.length() == 0) {
                        pinyin = Character.toString(' ');
                    }
                    temp.append(pinyin.charAt(0));
                }
                if (t != maxPinyinCount - 1) {
                    temp.append("|");
                }
            }

            fullPinyin = temp.toString();
            initials = PinyinChar.initialsOf(fullPinyin);
        } else {
            fullPinyin = temp.toString();
            initials = PinyinChar.initialsOf(fullPinyin);
        }
    }
}
