package com.nd.hilauncherdev.webconnect;

/** How a WebConnectManager request ended. */
public enum ConnectState {
    /**
     * NO_NETWORK means the request never ran; its status is FAILED and its error is null.
     */
    SUCCEED, NO_NETWORK, FAILED
}
