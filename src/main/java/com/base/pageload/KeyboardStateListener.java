package com.base.pageload;

import java.util.ArrayList;

/**
 * Cuts the blocks that PageFilterRules lists for a search engine out of a fetched page.
 */
public class KeyboardStateListener {

    private KeyboardStateListener() {
    }

    /**
     * Returns the page without the matched blocks; a page of an engine without rules, or a null
     * page, comes back unchanged.
     */
    public static String processPage(String url, String html) {
        if (url == null || html == null) {
            return html;
        }
        ArrayList rules = PageFilterRules.getInstance().getRules(url);
        if (rules == null) {
            return html;
        }
        // Rules are regular expressions applied in list order, each one to the output of the one
        // before, so an earlier rule can change what a later one matches.
        for (int i = 0; i < rules.size(); i++) {
            html = html.replaceAll((String) rules.get(i), "");
        }
        return html;
    }
}
