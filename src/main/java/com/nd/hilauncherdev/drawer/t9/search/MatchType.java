/*
 * Result kinds returned by T9Matcher.match; only TYPE_NO_MATCH keeps an app out of T9Searcher's
 * results.
 */
package com.nd.hilauncherdev.drawer.t9.search;

public enum MatchType {
    /**
     * 不可能命中。
     */
    TYPE_NO_MATCH,
    /**
     * 名称精确匹配。
     */
    TYPE_NAME_PRECISION_MATCH,
    /**
     * 名称模糊匹配。
     */
    TYPE_NAME_FUZZY_MATCH
}
