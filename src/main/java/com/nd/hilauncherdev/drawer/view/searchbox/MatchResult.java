package com.nd.hilauncherdev.drawer.view.searchbox;

/**
 * Result of a search match; indices is set only when matched is true.
 */
public class MatchResult {

    public Integer[] indices;

    public boolean matched;

    public MatchResult() {}

    // A new result starts with the given flag.
    public MatchResult(boolean matched) {
        this.matched = matched;
    }
}
