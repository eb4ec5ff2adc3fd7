package com.nd.hilauncherdev.launcher.config;

/**
 * A check or a piece of work that answers whether it accepted (or did) its job.
 */
public interface ItemFilter {

    /**
     * true means accepted or done. needsDrawerFix stops at the first true.
     */
    boolean accept();
}
