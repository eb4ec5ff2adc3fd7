package com.nd.hilauncherdev.drawer.view.searchbox;

/**
 * Result of a search match; indices is set only when matched is true.
 */
public class MatchResult {

    public Integer[] indices;

    public boolean matched;

    public MatchResult() {}

    // The flag is ignored; a new result always starts unmatched.
    public MatchResult(boolean matched) {
        this.matched = false;
    }
}
