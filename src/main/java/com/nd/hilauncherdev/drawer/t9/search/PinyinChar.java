package com.nd.hilauncherdev.drawer.t9.search;

import java.util.Locale;

/**
 * One character of an app title with its pinyin (fullPinyin) and the T9 digits of that pinyin
 * (initials). matched, consumed, indexed and index are T9Matcher's scratch state.
 */
public class PinyinChar {

    /** T9 digit for 'a'..'z'. */
    private static final String KEYS = "22233344455566677778889999";

    public char ch;

    public String fullPinyin;

    public String initials;

    public boolean matched;

    public boolean consumed;

    public boolean indexed;

    public int index;

    public PinyinChar(char ch, String pinyin) {
        this.ch = ch;
        this.fullPinyin = pinyin;
        // initials is null when pinyin is null.
        this.initials = initialsOf(pinyin);
    }

    /**
     * Maps each letter to its T9 key digit; every other character stays as it is.
     */
    public static String initialsOf(String pinyin) {
        if (pinyin == null) {
            return null;
        }
        // Locale.ENGLISH keeps the lowering independent of the device locale, for example the
        // Turkish dotted i.
        String lower = pinyin.toLowerCase(Locale.ENGLISH);
        StringBuilder sb = new StringBuilder(lower.length());
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            // For example, "zhang" gives "94264". Non-letters such as digits are copied unchanged.
            sb.append(c >= 'a' && c <= 'z' ? KEYS.charAt(c - 'a') : c);
        }
        return sb.toString();
    }
}
