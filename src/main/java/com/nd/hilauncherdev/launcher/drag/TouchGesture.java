package com.nd.hilauncherdev.launcher.drag;

/**
 * Identifies multi touch gestures.
 */
public enum TouchGesture {

    MULTI_UP,
    MULTI_DOWN,
    OTHER,
    NONE;    
}
