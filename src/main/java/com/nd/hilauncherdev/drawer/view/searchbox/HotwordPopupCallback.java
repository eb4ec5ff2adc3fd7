package com.nd.hilauncherdev.drawer.view.searchbox;

/**
 * Told when the hot-word detail popup closes.
 */
public interface HotwordPopupCallback {

    /**
     * Carries no result. The implementer only learns that the popup has closed.
     */
    void onClose();
}
