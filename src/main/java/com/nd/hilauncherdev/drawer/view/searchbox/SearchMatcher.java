/*
 * Tests whether a lowercased query matches, in order, a target made of space-separated pinyin
 * codes. The constructor builds two sets of prefix patterns: one per syllable from
 * PinyinUtils.splitBySyllable, and one per single character. matchWords applies the syllable
 * patterns to the target's tokens, while matchChars first spreads the target into one-character
 * tokens and applies the character patterns. Both reach matchTokens, which reports success and the
 * index of each matched token.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.text.TextUtils;

import com.nd.hilauncherdev.kitset.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchMatcher {
    String query;
    private Pattern[] wordPatterns;
    private Pattern[] charPatterns;

    public SearchMatcher(String query) {
        // The patterns come from the lowercased query and are case-sensitive, so uppercase letters
        // in a target never match them.
        this.query = query.toLowerCase();
        String[] splits = PinyinUtils.splitBySyllable(this.query);
        wordPatterns = new Pattern[splits.length];

        for (int i = 0; i < splits.length; i++) {
            // Each syllable becomes a prefix pattern, so "zh" matches "zhang"; regex
            // metacharacters in the query are matched literally.
            wordPatterns[i] = Pattern.compile(Pattern.quote(splits[i]) + ".*");
        }

        char[] chars = this.query.toCharArray();
        charPatterns = new Pattern[chars.length];

        for (int i = 0; i < chars.length; i++) {
            charPatterns[i] = Pattern.compile(Pattern.quote(String.valueOf(chars[i])) + ".*");
        }
    }

    public MatchResult matchWords(String pinyinCodes) {
        return matchPatterns(wordPatterns, pinyinCodes);
    }

    public MatchResult matchChars(String pinyinCodes) {

        MatchResult matchResult = null;

        if (!TextUtils.isEmpty(pinyinCodes)) {
            char[] chars = pinyinCodes.toCharArray();
            StringBuffer sbRebuild = new StringBuffer();
            for (int i = 0; i < chars.length; i++) {
                // A space after each character lets matchPatterns split "abc" into the tokens a, b
                // and c; split drops the trailing empty token.
                sbRebuild.append(chars[i] + " ");
            }
            matchResult = matchPatterns(charPatterns, sbRebuild.toString());

        } else {
            matchResult = new MatchResult(false);
        }

        return matchResult;
    }

    private MatchResult matchPatterns(Pattern[] patterns, String value) {
        if (TextUtils.isEmpty(value)) {
            return new MatchResult(false);
        }
        String[] codes = value.split(" ");
        return matchTokens(patterns, codes);
    }

    /**
     * Greedy in-order match: each pattern takes the first token at or after the previous match.
     * For example, patterns "zh.*" and "s.*" against tokens zhang, san give indices 0 and 1, but
     * against san, zhang they fail because no token follows zhang. With no patterns the loop is
     * skipped, so any non-empty target matches with an empty index array.
     */
    private MatchResult matchTokens(Pattern[] patterns, String[] targets) {

        MatchResult result = new MatchResult(false);

        if (targets == null || targets.length == 0) {
            return result;
        }

        List<Integer> indices = new ArrayList<Integer>(targets.length);
        for (int i = 0, offset = 0; i < patterns.length; i++) {
            Pattern pattern = patterns[i];
            boolean found = false;

            for (int j = offset; j < targets.length; j++) {
                String target = targets[j];

                // A token containing commas is tried word by word, and the first matching word
                // claims that token's index.
                if (target.contains(",")) {
                    String[] words = target.split(",");
                    for (String word : words) {
                        if (pattern.matcher(word).matches()) {
                            indices.add(j);
                            found = true;
                            offset = j + 1;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                } else if (pattern.matcher(target).matches()) {
                    indices.add(j);
                    found = true;
                    offset = j + 1;
                    break;
                }

            }

            if (!found) {
                return result;
            }
        }

        result.matched = true;
        result.indices = indices.toArray(new Integer[0]);
        return result;
    }

}
