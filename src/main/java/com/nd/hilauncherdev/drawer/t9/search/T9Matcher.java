/*
 * Decides whether a T9 query matches one PinyinItem and records where it matched. match tries a
 * plain substring of the item's text first, then matchPinyin on the item's initials split into '|'
 * variants. When no variant contains the query, matchPinyin tries candidate start positions, and
 * computeMatchLength walks the PinyinChar array, using findBacktrackIndex and endIndex to let an
 * earlier character consume more of the query. The matched, consumed, indexed and index fields on
 * each PinyinChar are scratch state shared by these calls.
 */
package com.nd.hilauncherdev.drawer.t9.search;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class T9Matcher {

    public static MatchType match(String t9, PinyinItem item) {
        MatchType matchType = MatchType.TYPE_NO_MATCH;
        if (TextUtil.isEmpty(item.text)) {
            return matchType;
        }

        // Uses the untrimmed query, so a query with outer spaces only matches text that contains
        // those spaces.
        int index = item.text.indexOf(t9);
        if (index != -1) {
            item.matchStart = index;
            item.matchedText = t9;
            item.matchLength = t9.length();
            item.matchType = MatchType.TYPE_NAME_PRECISION_MATCH;
            return MatchType.TYPE_NAME_PRECISION_MATCH;
        }

        // Type 1 selects item.initials; from here on the trimmed query is used.
        if (matchPinyin(t9.trim(), item, 1)) {
            item.matchType = MatchType.TYPE_NAME_FUZZY_MATCH;
            return MatchType.TYPE_NAME_FUZZY_MATCH;
        }

        return matchType;
    }

    private static boolean matchPinyin(String t9, PinyinItem item, int type) {
        if (TextUtil.isEmpty(item.text) || TextUtil.isEmpty(t9)) {
            return false;
        }

        // Type 0 reads fullPinyin and any other value reads initials; match only passes 1.
        String given = type == 0 ? item.fullPinyin
                : item.initials;

        String[] les = given.split("\\|");

        for (int i = 0; i < les.length; i++) {
            int index = les[i].indexOf(t9);
            if (index != -1) {
                item.matchStart = index;
                item.matchedText = t9;
                item.matchLength = t9.length();
                // fullMatch is true only when the query spans the whole variant: query "ab" in
                // variant "ab" sets it, while in "abc" it stays false.
                if (item.matchLength == les[i].length()) {
                    item.fullMatch = true;
                } else {
                    item.fullMatch = false;
                }
                return true;
            }
        }

        // Fallback: start positions are chosen using only the first variant and the query's first
        // character.
        String check = les[0];
        char c = t9.charAt(0);
        String t9Text = Character.toString(c);

        // Separators are quoted so that a regex metacharacter is searched for literally.
        if (TextUtil.isSeparator(c)) {
            t9Text = Pattern.quote(Character.toString(c));
        }

        String str = check;

        // A Chinese first character is located in item.text, whose indexes line up with chars.
        if (TextUtil.isChinese(c)) {
            str = item.text;
        }

        Pattern pattern = Pattern.compile(t9Text);
        Matcher m = pattern.matcher(str);
        int start = 0;
        int length = 0;
        // Tries each occurrence in order and keeps the first start that yields a positive length;
        // if none does, length stays 0 and nothing is recorded.
        while (m.find()) {
            start = m.start();

            length = computeMatchLength(item, t9, start, type);
            if (length > 0) {
                break;
            }
        }

        boolean find = false;

        if (length > 0) {
            item.matchStart = start;
            item.matchLength = length;
            item.matchedText = t9;
            find = true;
        }

        return find;
    }

    /**
     * Returns how many PinyinChars, counted from start, cover the whole pattern, or 0. i walks the
     * characters and j walks the pattern; normally each character takes one letter, its first.
     * Trace: pattern "ab" over pinyins "a","b" from 0: i=0 takes 'a' (j=1); i=1 takes 'b' (j=2)
     * and is the last character; "b" starts with "b", so j=2; the loop ends with i=2, and 2-0=2 is
     * returned.
     */
    private static int computeMatchLength(PinyinItem item, String patter,
                                          int start, int type) {
        PinyinChar[] chars = item.chars;
        if (chars == null) {
            return 0;
        }

        int count = chars.length;

        int subCount = patter.length();

        // A start at or past the end of chars, which can come from scanning a longer string,
        // matches nothing.
        if (start >= count) {
            return 0;
        }

        int oldStart = start;

        int j = 0;
        int i;
        loop:
        for (i = start; i < count && j < subCount; i++) {
            PinyinChar pinyinChar = chars[i];
            if (pinyinChar == null) {
                continue;
            }

            String pinyin = type == 0 ? pinyinChar.fullPinyin
                    : pinyinChar.initials;
            if (TextUtil.isEmpty(pinyin)) {
                continue;
            }

            // A separator in the item is skipped without using a pattern letter, unless the
            // pattern has a separator at j too.
            if (TextUtil.isSeparator(pinyinChar.ch)
                    && !TextUtil.isSeparator(patter.charAt(j))) {
                pinyinChar.matched = false;
                pinyinChar.consumed = false;
                pinyinChar.indexed = false;
                continue;
            }

            // A Chinese pattern character must equal the item character exactly; on a mismatch the
            // walk backtracks.
            if (TextUtil.isChinese(patter.charAt(j))) {
                if (pinyinChar.ch == patter.charAt(j)) {
                    pinyinChar.matched = true;
                    pinyinChar.consumed = true;
                    j++;
                    continue;
                } else {
                    pinyinChar.matched = false;
                    pinyinChar.consumed = false;
                    int index = findBacktrackIndex(item, oldStart, i);
                    if (index != -1) {
                        // The loop's i++ then resumes at the character after the backtrack point.
                        i = index;
                        PinyinChar temp = chars[index];
                        j = endIndex(temp, type);
                        continue;
                    } else {
                        break loop;
                    }
                }
            }

            // matched means this character's whole pinyin occurs at pattern position j, which lets
            // it consume several letters on a later backtrack.
            if (patter.startsWith(pinyin, j)) {
                pinyinChar.matched = true;
                pinyinChar.consumed = false;
            } else {
                pinyinChar.matched = false;
                pinyinChar.consumed = false;
            }

            // The first letter differs: resume after the latest earlier character that is matched
            // but not yet consumed, with j moved past its whole pinyin by endIndex; if none is
            // left, stop.
            if (pinyin.charAt(0) != patter.charAt(j)) {
                pinyinChar.indexed = false;
                int index = findBacktrackIndex(item, oldStart, i);
                if (index != -1) {
                    i = index;
                    PinyinChar temp = chars[index];
                    j = endIndex(temp, type);
                    continue;
                } else {
                    break loop;
                }
            } else {
                // remember where the first letter matched in the input
                pinyinChar.index = j;
                pinyinChar.indexed = true;
                j++;
                // On the last character, the rest of the pattern from this letter must be a prefix
                // of its pinyin, so pinyin "ba" finishes the remainder "ba"; otherwise backtrack.
                if (i + 1 == count) {
                    if (pinyin.startsWith(patter.substring(j - 1))) {
                        j = subCount;
                    } else {
                        int index = findBacktrackIndex(item, oldStart, i);
                        if (index != -1) {
                            i = index;
                            PinyinChar temp = chars[index];
                            j = endIndex(temp, type);
                            continue;
                        } else {
                            break loop;
                        }
                    }
                } else {
                    continue;
                }
            }
        }

        // i already sits one past the last character used, so i - oldStart counts the characters.
        if (j >= subCount) {
            return i - oldStart;
        } else {
            // The pattern is not finished: scan back for an indexed character whose pinyin starts
            // with the remainder from its recorded index. Meeting a matched character first rules
            // out a match.
            for (int k = i - 1; k >= oldStart; k--) {
                if (chars[k].matched) {
                    return 0;
                } else if (chars[k].indexed) {

                    String temp = type == 0 ? chars[k].fullPinyin
                            : chars[k].initials;
                    if (temp.startsWith(patter.substring(chars[k].index))) {
                        return k - oldStart + 1;
                    }
                } else {
                    continue;
                }
            }
        }
        return 0;
    }

    private static int endIndex(PinyinChar temp, int type) {
        // The pattern position after a backtracked character has consumed its whole pinyin; index
        // 1 with a 3-letter pinyin gives 4.
        return type == 0 ? temp.index + temp.fullPinyin.length()
                : temp.index + temp.initials.length();
    }

    /**
     * Finds the nearest character at or before current, down to start, that is matched and not yet
     * consumed, and marks it consumed so each character serves at most one backtrack; returns -1
     * when there is none.
     */
    private static int findBacktrackIndex(PinyinItem item, int start,
                                          int current) {
        int index = -1;
        PinyinChar[] chars = item.chars;
        for (; current >= start; current--) {
            if (chars[current].matched && !chars[current].consumed) {
                index = current;
                chars[current].consumed = true;
                break;
            }
        }
        return index;
    }
}
